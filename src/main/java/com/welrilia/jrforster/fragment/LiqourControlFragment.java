/*
 * Warning screen built on the terms-and-conditions layout. It hides the decline button, fills the
 * label and description with the warning strings, and applies Roboto fonts from assets. It also
 * reads the cached customer-feature and feature objects from "PEOPLE_PREFERENCES". Accept starts
 * MainActivity and finishes the host activity.
 */
package com.welrilia.jrforster.fragment;

import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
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

public class LiqourControlFragment extends BaseFragment {

    private View mLiqourControlView;
    private TextView txtDateLebel, txtDsc;
    private Button btnAccept, btnDecline;
    private GetCustomerFeatureResponse customerFeatures;
    private AllFeaturesResponse allFeaturesResponse;


    @Override
    public View setContentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Reuses frag_term_condition, so the ids looked up below must exist in that layout.
        mLiqourControlView = inflater.inflate(R.layout.frag_term_condition, null);
        initializeViews();
        return mLiqourControlView;
    }

    private void initializeViews() {
        txtDateLebel = (TextView) mLiqourControlView.findViewById(R.id.txtDateLebel);
        txtDsc = (TextView) mLiqourControlView.findViewById(R.id.txtDsc);
        btnAccept = (Button) mLiqourControlView.findViewById(R.id.btnAccept);
        btnDecline = (Button) mLiqourControlView.findViewById(R.id.btnDecline);
        customerFeatures = (GetCustomerFeatureResponse) Utilities.getInstance(getActivity()).readObjectFromSharedPreference("PEOPLE_PREFERENCES", PreferenceHandler.KEY_CUSTOMER_FAETURE);
        allFeaturesResponse = (AllFeaturesResponse) Utilities.getInstance(getActivity()).readObjectFromSharedPreference("PEOPLE_PREFERENCES", PreferenceHandler.KEY_FEATURE);

        // Fonts are loaded by file name from the app's assets on every view setup.
        btnAccept.setTypeface(Typeface.createFromAsset(getActivity().getAssets(), "Roboto-Light_0.ttf"));
        // With decline hidden, accept is the only way forward from this screen.
        btnDecline.setVisibility(View.GONE);
        txtDateLebel.setText(getString(R.string.label_warning));
        txtDsc.setText(getString(R.string.liqour_message));
        txtDateLebel.setTypeface(Typeface.createFromAsset(getActivity().getAssets(), "Roboto-Bold_0.ttf"));
        btnAccept.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // super.onClick runs before the id check, so base-class handling applies to every click.
        super.onClick(v);
        if (v.getId() == R.id.btnAccept) {
                // Starts MainActivity with no extras, unlike ImagePopUp, which adds
                // PDF_FEATURE_DISABLE.
                Intent intentMain = new Intent(getActivity(), MainActivity.class);
                startActivity(intentMain);
                getActivity().finish();
        }
    }
}
