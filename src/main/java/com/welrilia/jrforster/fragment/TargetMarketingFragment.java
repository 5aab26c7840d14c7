/*
 * Shows a PDF from the cached customer features in a WebView and sets up the top bar according to
 * the host activity. The URL is the viewer prefix plus the first group's PDF file, and a progress
 * bar stays up until the WebView reports the page finished. When hosted by LoginActivity, the
 * fragment registers itself for the right icon. A click on that icon moves the login flow on to
 * the common PDF screen or into MainActivity.
 */
package com.welrilia.jrforster.fragment;

import android.content.Intent;
import android.graphics.Bitmap;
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
import com.welrilia.jrforster.model.AllFeaturesResponse;
import com.welrilia.jrforster.model.GetCustomerFeatureResponse;
import com.welrilia.jrforster.utils.Constants;
import com.welrilia.jrforster.utils.PreferenceHandler;
import com.welrilia.jrforster.utils.Utilities;

public class TargetMarketingFragment extends BaseFragment implements LoginActivity.OnRightIconClick {

    private View mTargetMarketingView;
    private WebView mWbPdf;
    private GetCustomerFeatureResponse customerFeatures;
    private AllFeaturesResponse allFeaturesResponse;

    @Override
    public View setContentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        mTargetMarketingView = inflater.inflate(R.layout.frag_pdf_view, null);
        initalizeView();
        return mTargetMarketingView;
    }

    private void initalizeView() {

        mWbPdf = (WebView) mTargetMarketingView.findViewById(R.id.wbPdf);


        // A null customer object, or one without PDF groups, leaves the page unloaded.
        customerFeatures = (GetCustomerFeatureResponse) Utilities.getInstance(getActivity()).readObjectFromSharedPreference("PEOPLE_PREFERENCES", PreferenceHandler.KEY_CUSTOMER_FAETURE);
        allFeaturesResponse = (AllFeaturesResponse) Utilities.getInstance(getActivity()).readObjectFromSharedPreference("PEOPLE_PREFERENCES", PreferenceHandler.KEY_FEATURE);


        hideSearchBar();
        // The host decides the bar, as in CommonPdfFragment: the login flow, a parent's too, opens
        // this screen in LoginActivity, whose top bar leads on.
        if (!(getActivity() instanceof LoginActivity)) {
            showToolBar();
            hideSearchMenu();
            hideLogoutMenu();
            setHeaderBarTitle(getString(R.string.title_notice_board));
            showForwardMenu();
        } else {
            ((LoginActivity) getActivity()).showTopbar();
            ((LoginActivity) getActivity()).setOnRightIconClick(TargetMarketingFragment.this);
        }


        mWbPdf = (WebView) mTargetMarketingView.findViewById(R.id.wbPdf);
        mWbPdf.setWebViewClient(new myWebClient());
        // Turns on JavaScript, a wide viewport with overview mode so the page fits the screen
        // width, and the built-in zoom controls.
        mWbPdf.getSettings().setJavaScriptEnabled(true);
        mWbPdf.getSettings().setUseWideViewPort(true);
        mWbPdf.getSettings().setLoadWithOverviewMode(true);
        mWbPdf.getSettings().setBuiltInZoomControls(true);
        showProgressbar();


        if (customerFeatures != null && customerFeatures.getResult() != null) {
            if (customerFeatures.getResult().getpDFDetails() != null && customerFeatures.getResult().getpDFDetails().getGroupDetails() != null && customerFeatures.getResult().getpDFDetails().getGroupDetails().size() > 0) {
                // Only the first PDF group is shown. Its file value is appended to
                // Constants.PDF_VIEWER as it is.
                mWbPdf.loadUrl(Constants.PDF_VIEWER + customerFeatures.getResult().getpDFDetails().getGroupDetails().get(0).getPdfFile());
            }
        }

    }

    /**
     * Keeps every followed link inside this WebView by loading it here and returning true, and
     * hides the progress bar once a page finishes.
     */
    public class myWebClient extends WebViewClient {
        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            super.onPageStarted(view, url, favicon);
        }

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            view.loadUrl(url);

            return true;
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url);
            hideProgressbar();
        }
    }

    @Override
    public void onRightClick() {

        // The common PDF screen opens only when the notice board flag is on and PDF details exist.
        // Otherwise MainActivity starts and this activity finishes, so Back does not return to it.
        if (customerFeatures != null && customerFeatures.getResult() != null && customerFeatures.getResult().getCustomerFeatures() != null && customerFeatures.getResult().getCustomerFeatures().isNoticeBoard() && customerFeatures.getResult().getpDFDetails() != null) {

            replaceFragment(R.id.activity_login_framelayout, new CommonPdfFragment(), CommonPdfFragment.class.getSimpleName(), false, getContext());

        } else {
            Intent i = new Intent(getContext(), MainActivity.class);
            startActivity(i);
            getActivity().finish();
        }
    }
}
