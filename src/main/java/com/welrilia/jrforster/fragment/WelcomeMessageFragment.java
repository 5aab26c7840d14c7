/*
 * Shows a welcome title and description fetched by a WelcomePresentorImpl, and on Continue picks
 * the next screen of the login flow. setContentView inflates the layout, wires the button, shows a
 * progress bar and starts the request. The presenter gets this fragment as its view and answers
 * through showDate with a result or showMessage with a text, and both of these hide the progress
 * bar. goNext reads two cached responses from shared preferences. It replaces the login frame with
 * the first feature screen that applies, in a fixed order, or else starts MainActivity and
 * finishes the current activity.
 */
package com.welrilia.jrforster.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import com.welrilia.jrforster.PresentorImpl.WelcomePresentorImpl;
import com.welrilia.jrforster.R;
import com.welrilia.jrforster.activities.MainActivity;
import com.welrilia.jrforster.base.BaseFragment;
import com.welrilia.jrforster.model.AllFeaturesResponse;
import com.welrilia.jrforster.model.GetCustomerFeatureResponse;
import com.welrilia.jrforster.model.WelcomeMessageResponse;
import com.welrilia.jrforster.presentor.WelcomePresentor;
import com.welrilia.jrforster.utils.PreferenceHandler;
import com.welrilia.jrforster.utils.Utilities;
import com.welrilia.jrforster.view.WelcomeView;

/**
 * Shows the server's welcome message in the login flow. Continue leads to the notice board, the
 * image pop-up or the delivery date picker when the customer's features ask for them, otherwise
 * to MainActivity.
 */
public class WelcomeMessageFragment extends BaseFragment implements WelcomeView {

    /**
     * Set once in setContentView and used afterwards by the callbacks and the click handler; they
     * are null until then.
     */
    private View mWelcomeView;
    private TextView txtTitle, txtDsc;
    private Button btnContinue;
    private WelcomePresentor welcomePresentor;

    @Override
    public View setContentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflated with a null root, so the layout_ attributes on the XML root element are not
        // applied to this view.
        mWelcomeView = inflater.inflate(R.layout.frag_welcome_message, null);
        txtTitle = (TextView) mWelcomeView.findViewById(R.id.txtWelcomeTitle);
        txtDsc = (TextView) mWelcomeView.findViewById(R.id.txtWelcomeDsc);
        btnContinue = (Button) mWelcomeView.findViewById(R.id.btnWelcomeContinue);
        // The fragment itself is the click listener, and onClick sends the Continue button to
        // goNext.
        btnContinue.setOnClickListener(this);
        welcomePresentor = new WelcomePresentorImpl(getActivity(), this);
        // The progress bar is shown before the request starts, because each of showDate and
        // showMessage hides it when the answer arrives.
        showProgressbar();
        welcomePresentor.getWelcomeMessage();
        return mWelcomeView;
    }

    @Override
    public void showDate(WelcomeMessageResponse.Result result) {
        hideProgressbar();
        // A result without an intro leaves the texts from the layout in place; only the progress
        // bar is hidden.
        if (result.getIntro() != null) {
            txtTitle.setText(result.getIntro().getTitle());
            txtDsc.setText(result.getIntro().getDescription());
        }
    }

    @Override
    public void showMessage(String message) {
        hideProgressbar();
        showToast(message, Toast.LENGTH_LONG);
    }

    @Override
    public void onClick(View view) {
        // The base class's onClick still runs for every click before the Continue check.
        super.onClick(view);
        if (view.getId() == R.id.btnWelcomeContinue) {
            goNext();
        }
    }

    private void goNext() {
        // Both responses are read from the PEOPLE_PREFERENCES store and cast to their types.
        // Either may come back null, and each is null-checked before use.
        GetCustomerFeatureResponse customerFeatures = (GetCustomerFeatureResponse) Utilities.getInstance(getActivity()).readObjectFromSharedPreference("PEOPLE_PREFERENCES", PreferenceHandler.KEY_CUSTOMER_FAETURE);
        AllFeaturesResponse allFeaturesResponse = (AllFeaturesResponse) Utilities.getInstance(getActivity()).readObjectFromSharedPreference("PEOPLE_PREFERENCES", PreferenceHandler.KEY_FEATURE);
        GetCustomerFeatureResponse.Result result = customerFeatures != null ? customerFeatures.getResult() : null;
        // Customer feature screens are tried in order: target marketing, then notice board, then
        // image pop-up. The first match replaces the frame and returns. For example, with both
        // notice board and image pop-up on, only CommonPdfFragment is shown. All three checks need
        // both the feature flags and the PDF details to be present.
        if (result != null && result.getCustomerFeatures() != null && result.getpDFDetails() != null) {
            // Target marketing also needs at least one group in the PDF details; an empty or null
            // group list falls through to the notice board check.
            if (result.getCustomerFeatures().isTargetMarketing() && result.getpDFDetails().getGroupDetails() != null
                    && result.getpDFDetails().getGroupDetails().size() > 0) {
                replaceFragment(R.id.activity_login_framelayout, new TargetMarketingFragment(), TargetMarketingFragment.class.getSimpleName(), false, getActivity());
                return;
            }
            if (result.getCustomerFeatures().isNoticeBoard()) {
                replaceFragment(R.id.activity_login_framelayout, new CommonPdfFragment(), CommonPdfFragment.class.getSimpleName(), false, getActivity());
                return;
            }
            // The image pop-up needs an image name as well as its feature flag.
            if (result.getCustomerFeatures().isImagePopUp() && result.getpDFDetails().getImageName() != null) {
                replaceFragment(R.id.activity_login_framelayout, new ImagePopUp(), ImagePopUp.class.getSimpleName(), false, getActivity());
                return;
            }
        }
        // The date picker comes from the other cached response. It is checked only after none of
        // the customer feature screens matched, including when those details were absent.
        if (allFeaturesResponse != null && allFeaturesResponse.getResult() != null && allFeaturesResponse.getResult().isDatePickerEnabled()) {
            replaceFragment(R.id.activity_login_framelayout, new DatePickerFragment(), DatePickerFragment.class.getSimpleName(), false, getActivity());
            return;
        }
        // When no special screen applies, the main screen starts and the current activity
        // finishes, so Back does not return to the login flow.
        startActivity(new Intent(getActivity(), MainActivity.class));
        getActivity().finish();
    }
}
