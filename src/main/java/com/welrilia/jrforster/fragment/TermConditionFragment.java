/*
 * Shows the customer's terms and conditions text with Accept and Decline buttons inside the login
 * frame. Accept picks the next step from the cached feature flags: with parent and child accounts
 * it goes to the liquor control screen or straight into MainActivity; without them, to the liquor
 * control screen or the welcome message. Decline clears the login flag and puts the login screen
 * back in the login frame. Example: parent-child on and liquor popup off starts MainActivity and
 * finishes this activity.
 */
package com.welrilia.jrforster.fragment;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.text.method.ScrollingMovementMethod;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import com.welrilia.jrforster.R;
import com.welrilia.jrforster.activities.MainActivity;
import com.welrilia.jrforster.base.BaseFragment;
import com.welrilia.jrforster.model.AllFeaturesResponse;
import com.welrilia.jrforster.model.GetCustomerFeatureResponse;
import com.welrilia.jrforster.utils.PreferenceHandler;
import com.welrilia.jrforster.utils.Utilities;

public class TermConditionFragment extends BaseFragment {
    private View mTermConditionView;
    private TextView txtDsc;
    private Button btnDecline, btnAccept;
    private AllFeaturesResponse allFeaturesResponse;
    private GetCustomerFeatureResponse customerFeatures;

    @Override
    public View setContentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        mTermConditionView = inflater.inflate(R.layout.frag_term_condition, null);

        initializeViews();

        return mTermConditionView;
    }

    private void initializeViews() {
        txtDsc = (TextView) mTermConditionView.findViewById(R.id.txtDsc);
        btnDecline = (Button) mTermConditionView.findViewById(R.id.btnDecline);
        btnAccept = (Button) mTermConditionView.findViewById(R.id.btnAccept);

        // Both buttons use the Roboto Light font from assets; createFromAsset throws if the file
        // is missing.
        btnDecline.setTypeface(Typeface.createFromAsset(getActivity().getAssets(), "Roboto-Light_0.ttf"));
        btnAccept.setTypeface(Typeface.createFromAsset(getActivity().getAssets(), "Roboto-Light_0.ttf"));

        allFeaturesResponse = (AllFeaturesResponse) Utilities.getInstance(getActivity()).readObjectFromSharedPreference("PEOPLE_PREFERENCES", PreferenceHandler.KEY_FEATURE);

        customerFeatures = (GetCustomerFeatureResponse) Utilities.getInstance(getActivity()).readObjectFromSharedPreference("PEOPLE_PREFERENCES", PreferenceHandler.KEY_CUSTOMER_FAETURE);

        // Lets the text scroll inside the TextView when it is longer than the view.
        txtDsc.setMovementMethod(new ScrollingMovementMethod());

        if (customerFeatures != null && customerFeatures.getResult() != null && customerFeatures.getResult().getCustomerDetails() != null && !customerFeatures.getResult().getCustomerDetails().isEmpty()) {
            // Only the first customer detail is used. An empty list leaves the text unset.
            txtDsc.setText(customerFeatures.getResult().getCustomerDetails().get(0).getTermconditionMessage());
        }
        btnDecline.setVisibility(View.VISIBLE);
        btnDecline.setOnClickListener(this);
        btnAccept.setOnClickListener(this);
    }

    @SuppressLint("NonConstantResourceId")
    @Override
    public void onClick(View view) {
        super.onClick(view);
        switch (view.getId()) {
            case R.id.btnAccept:

                // In both branches the liquor control flag is checked first. The parent-child flag
                // only decides where a user without the popup goes: MainActivity or the welcome
                // message.
                if (allFeaturesResponse != null && allFeaturesResponse.getResult() != null && allFeaturesResponse.getResult().isParentChild()) {
                    if (allFeaturesResponse != null && allFeaturesResponse.getResult() != null && allFeaturesResponse.getResult().getLiquorControlPopup()) {
                        replaceFragment(R.id.activity_login_framelayout, new LiqourControlFragment(), LiqourControlFragment.class.getSimpleName(), false, getContext());
                    } else {
                        Intent intent = new Intent(getActivity(), MainActivity.class);
                        startActivity(intent);
                        getActivity().finish();
                    }
                } else {
                    if (allFeaturesResponse != null && allFeaturesResponse.getResult() != null && allFeaturesResponse.getResult().getLiquorControlPopup()) {
                        replaceFragment(R.id.activity_login_framelayout, new LiqourControlFragment(), LiqourControlFragment.class.getSimpleName(), false, getContext());
                    } else {
                        replaceFragment(R.id.activity_login_framelayout, new WelcomeMessageFragment(), WelcomeMessageFragment.class.getSimpleName(), false, getContext());
                    }
                }

                break;
            case R.id.btnDecline:
                // Written before the screen swap, so the stored login flag is already false when
                // the login screen shows.
                PreferenceHandler.writeBoolean(getContext(), "IS_LOGIN", false);
                // This tag is the full class name from getName, while the other replacements here
                // use getSimpleName; a lookup by tag must use the same form.
                replaceFragment(R.id.activity_login_framelayout, new LoginFragment(), LoginFragment.class.getName(), false, getActivity());

                break;
        }
    }
}
