/*
 * Shows a fixed web page in a WebView with JavaScript turned on, and keeps links the user follows
 * inside that same view. The base progress bar is shown before loading starts and hidden once a
 * page finishes. The header back icon returns through onBackPress, using the login activity's
 * frame layout id.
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

public class PrivacyPolicyFragment extends BaseFragment {
  private View mPrivacyPolicyView;
  private WebView wbPrivacy;
  private ImageView fragHeaderBackIcon;

  @Override
  public View setContentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    mPrivacyPolicyView = inflater.inflate(R.layout.frag_privacy_policy, null);
    initializeComponents();
    return mPrivacyPolicyView;
  }

  private void initializeComponents() {
    wbPrivacy = (WebView) mPrivacyPolicyView.findViewById(R.id.wbPrivacy);
    fragHeaderBackIcon = (ImageView) mPrivacyPolicyView.findViewById(R.id.frag_header_back_icon);
    showProgressbar();
    // The client is set before loadUrl so that both the first load and later link clicks report to
    // it, including the page-finished callback that hides the progress bar.
    wbPrivacy.setWebViewClient(new myWebClient());
    wbPrivacy.getSettings().setJavaScriptEnabled(true);
    wbPrivacy.loadUrl("https://www.company.example/press/");

    fragHeaderBackIcon.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View view) {
        onBackPress(R.id.activity_login_framelayout);
      }
    });
  }

  public class myWebClient extends WebViewClient {
    @Override
    public void onPageStarted(WebView view, String url, Bitmap favicon) {
      super.onPageStarted(view, url, favicon);
    }

    // Override page so it's load on my view only
    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
      // Returning true tells the WebView that the host handled the URL, and loading it here keeps
      // the navigation in this view instead of handing it to another app.
      view.loadUrl(url);
      return true;

    }

    @Override
    public void onPageFinished(WebView view, String url) {
      super.onPageFinished(view, url);
      // Only initializeComponents shows the progress bar, so pages reached later through links
      // only hide it and never show it again.
      hideProgressbar();
    }
  }
}
