/*
 * Shows a fixed web page in a WebView with JavaScript on, keeping a progress bar up until the page
 * finishes, with a header back icon that goes back in the login frame.
 */
package com.welrilia.jrforster.fragment;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;

import com.welrilia.jrforster.R;
import com.welrilia.jrforster.base.BaseFragment;

public class TermsConditionFragment extends BaseFragment {

    private View mTermsConditionView;
    private WebView mWbTerms;
    private ImageView fragHeaderBackIcon;

    @Override
    public View setContentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        mTermsConditionView = inflater.inflate(R.layout.frag_terms_condition, null);
        initializeComponents();
        return mTermsConditionView;
    }

    private void initializeComponents() {
        mWbTerms = (WebView) mTermsConditionView.findViewById(R.id.wbTerms);
        fragHeaderBackIcon = (ImageView) mTermsConditionView.findViewById(R.id.frag_header_back_icon);

        // Shown before the load starts; only onPageFinished in myWebClient hides it.
        showProgressbar();
        mWbTerms.setWebViewClient(new myWebClient());
        mWbTerms.getSettings().setJavaScriptEnabled(true);
        mWbTerms.loadUrl("https://www.produce-supplier.example/press/");


        fragHeaderBackIcon.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View arg0) {
                // Passes the login frame id, so this screen is expected inside the login
                // activity's container.
                onBackPress(R.id.activity_login_framelayout);
            }
        });
    }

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
}
