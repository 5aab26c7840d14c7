/*
 * Shows an image whose URL comes from the cached customer-feature response, with an accept button
 * that returns to MainActivity. On each inflation it reads two objects from the
 * "PEOPLE_PREFERENCES" store. Picasso loads the image only when every link of the result,
 * PDF-details and image-name chain is non-null; otherwise the ImageView stays empty. Accept starts
 * MainActivity with PDF_FEATURE_DISABLE set to false and finishes the host activity.
 */
package com.welrilia.jrforster.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;

import com.welrilia.jrforster.R;
import com.welrilia.jrforster.activities.MainActivity;
import com.welrilia.jrforster.base.BaseFragment;
import com.welrilia.jrforster.model.AllFeaturesResponse;
import com.welrilia.jrforster.model.GetCustomerFeatureResponse;
import com.welrilia.jrforster.utils.PreferenceHandler;
import com.welrilia.jrforster.utils.Utilities;
import com.squareup.picasso.Picasso;

public class ImagePopUp extends BaseFragment{

    private View mTargetMarketingView;
   private ImageView mWbPdf;
    private Button btnAccept;
    private GetCustomerFeatureResponse customerFeatures;
    private AllFeaturesResponse allFeaturesResponse;


    @Override
    public View setContentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflated again on every setContentView call, unlike the cached header view.
        mTargetMarketingView = inflater.inflate(R.layout.fragment_image_pop_up, null);
        initalizeView();
        return mTargetMarketingView;
    }

    private void initalizeView() {
        mWbPdf = (ImageView) mTargetMarketingView.findViewById(R.id.wbPdf);
        // The cast assumes the object stored under this key has this type; a non-null object of
        // another type throws ClassCastException.
        customerFeatures = (GetCustomerFeatureResponse) Utilities.getInstance(getActivity()).readObjectFromSharedPreference("PEOPLE_PREFERENCES", PreferenceHandler.KEY_CUSTOMER_FAETURE);
        allFeaturesResponse = (AllFeaturesResponse) Utilities.getInstance(getActivity()).readObjectFromSharedPreference("PEOPLE_PREFERENCES", PreferenceHandler.KEY_FEATURE);
        mWbPdf = (ImageView) mTargetMarketingView.findViewById(R.id.wbPdf);
        btnAccept = (Button) mTargetMarketingView.findViewById(R.id.btnAccept);
        btnAccept.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intentMain = new Intent(getActivity(), MainActivity.class);
                intentMain.putExtra("PDF_FEATURE_DISABLE", false);
                startActivity(intentMain);
                // Finishing after startActivity takes this screen off the task, so back from
                // MainActivity does not return here.
                getActivity().finish();
            }
        });
        // Each getter in the chain is checked in order, so a missing result or PDF-details object
        // skips loading instead of throwing.
        if (customerFeatures != null && customerFeatures.getResult() != null && customerFeatures.getResult().getpDFDetails() != null && customerFeatures.getResult().getpDFDetails().getImageName() != null ){
            String imageOnline = customerFeatures.getResult().getpDFDetails().getImageName();
            // spaces in the image URL are encoded before loading
            Picasso.with(getActivity()).load(imageOnline.replace(" ", "%20")).into(mWbPdf);

        }
    }
}
