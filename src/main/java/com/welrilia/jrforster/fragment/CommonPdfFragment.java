/*
 * Shows the customer's common PDF in a WebView through Constants.PDF_VIEWER, using the
 * customer-feature response cached in shared preferences. When hosted by LoginActivity it also
 * shows that activity's top bar and becomes its right-icon listener, so the icon moves on to
 * MainActivity.
 */
package com.welrilia.jrforster.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.welrilia.jrforster.R;
import com.welrilia.jrforster.activities.LoginActivity;
import com.welrilia.jrforster.activities.MainActivity;
import com.welrilia.jrforster.base.BaseFragment;
import com.welrilia.jrforster.model.GetCustomerFeatureResponse;
import com.welrilia.jrforster.utils.Constants;
import com.welrilia.jrforster.utils.PreferenceHandler;
import com.welrilia.jrforster.utils.Utilities;

/**
 * Notice board: shows the customer's common PDF (PDFDetails.PdfFile) through the PDF viewer. In
 * the login flow the top bar's right icon moves on to MainActivity.
 */
public class CommonPdfFragment extends BaseFragment implements LoginActivity.OnRightIconClick {

    private View mCommonPdfView;
    private WebView mWbPdf;

    @Override
    public View setContentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        mCommonPdfView = inflater.inflate(R.layout.frag_pdf_view, null);
        mWbPdf = (WebView) mCommonPdfView.findViewById(R.id.wbPdf);
        // With a WebViewClient set, pages and links load inside this WebView instead of being
        // handed to another app.
        mWbPdf.setWebViewClient(new WebViewClient());
        // JavaScript is turned on for the viewer page that the URL below loads.
        mWbPdf.getSettings().setJavaScriptEnabled(true);

        // The top bar and the right-icon listener are set up only under LoginActivity; under any
        // other host onRightClick is not registered from here.
        if (getActivity() instanceof LoginActivity) {
            ((LoginActivity) getActivity()).showTopbar();
            ((LoginActivity) getActivity()).setOnRightIconClick(this);
        }

        // The cached feature response may be missing, in which case nothing is loaded and the
        // WebView stays blank.
        GetCustomerFeatureResponse customerFeatures = (GetCustomerFeatureResponse) Utilities.getInstance(getActivity()).readObjectFromSharedPreference("PEOPLE_PREFERENCES", PreferenceHandler.KEY_CUSTOMER_FAETURE);
        // PdfFile is typed Object in PDFDetails; only a plain file name or URL is shown.
        if (customerFeatures != null && customerFeatures.getResult() != null && customerFeatures.getResult().getpDFDetails() != null
                && customerFeatures.getResult().getpDFDetails().getPdfFile() instanceof String) {
            // The file value is appended as-is after the viewer prefix to build the URL.
            mWbPdf.loadUrl(Constants.PDF_VIEWER + customerFeatures.getResult().getpDFDetails().getPdfFile());
        }
        return mCommonPdfView;
    }

    @Override
    public void onRightClick() {
        // Finishing the login activity after starting MainActivity keeps Back from returning to
        // this screen.
        startActivity(new Intent(getActivity(), MainActivity.class));
        getActivity().finish();
    }
}
