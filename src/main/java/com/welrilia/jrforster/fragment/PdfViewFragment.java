/*
 * Shows an invoice PDF fetched from a URL. intializeView reads the URL and invoice number from the
 * arguments, sets the header and starts RetrievePdfTask. The task opens an HTTP connection off the
 * main thread and hands the response stream to the PDFView on the main thread. The progress bar
 * stays up until the viewer reports a load or an error, or until the download yields no stream.
 */
package com.welrilia.jrforster.fragment;

import android.graphics.Bitmap;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.github.barteksc.pdfviewer.PDFView;
import com.github.barteksc.pdfviewer.listener.OnErrorListener;
import com.github.barteksc.pdfviewer.listener.OnLoadCompleteListener;
import com.welrilia.jrforster.R;
import com.welrilia.jrforster.base.BaseFragment;
import com.welrilia.jrforster.utils.Constants;

import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

public class PdfViewFragment extends BaseFragment {
    private View mPdfView;
    private PDFView mPdfViewer;
    private String mPdf, mInvoiceNumber;
    private WebView mWbPdf;
    private Bitmap mBitmap;

    @Override
    public View setContentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        mPdfView = inflater.inflate(R.layout.frag_pdf_view, null);
        intializeView(mPdfView);
        return mPdfView;
    }

    private void intializeView(View mPdfView) {
        mWbPdf = mPdfView.findViewById(R.id.wbPdf);
        // The layout holds both a WebView and a PDFView; only the PDFView is shown.
        mWbPdf.setVisibility(View.GONE);
        // PDF_PATH must hold a URL string; it is passed unchanged to RetrievePdfTask.
        mPdf = getArguments().getString(Constants.PDF_PATH);
        mInvoiceNumber = getArguments().getString(Constants.KEY_INVOICES_NUMBER);
        mPdfViewer = mPdfView.findViewById(R.id.preview_pdf_viewer);
        mPdfViewer.setVisibility(View.VISIBLE);

        setHeaderBarTitle(getString(R.string.label_invoice) + " " + mInvoiceNumber);
        setHeaderBarleftIcon(R.drawable.back);
        showMenuCartIcon();
        showOptionMenu();
        hideLogoutMenu();
        showProgressbar();
        new RetrievePdfTask().execute(mPdf);
    }

    class RetrievePdfTask extends AsyncTask<String, Void, InputStream> {

        protected void onPreExecute() {
            super.onPreExecute();
            showProgressbar();
        }

        /**
         * Only the first argument is used. Any IOException yields null instead of a stream; this
         * covers a malformed URL and an HTTP error status that makes getInputStream throw.
         */
        protected InputStream doInBackground(String... strings) {
            InputStream inputStream = null;
            try {
                URL url = new URL(strings[0]);
                HttpURLConnection urlConnection = (HttpURLConnection) url.openConnection();
                urlConnection.setDoInput(true);
                urlConnection.connect();
                // The stream stays open and is read later by the PDFView on the main thread.
                inputStream = urlConnection.getInputStream();

            } catch (IOException e) {
                return null;
            }
            return inputStream;
        }

        /**
         * Runs on the main thread. A null stream means the download failed, and then only the
         * progress bar is cleared.
         */
        protected void onPostExecute(InputStream inputStream) {
            if (inputStream != null) {
                // spacing(10) puts a gap of 10 between pages. Both listeners clear the progress
                // bar, so it goes away whether rendering succeeds or fails.
                mPdfViewer.fromStream(inputStream)
                        .spacing(10)
                        .onLoad(new OnLoadCompleteListener() {
                            @Override
                            public void loadComplete(int nbPages) {
                                hideProgressbar();
                            }
                        })
                        .onError(new OnErrorListener() {
                            @Override
                            public void onError(Throwable t) {
                                hideProgressbar();
                            }
                        })
                        .load();
            }else {
                hideProgressbar();
            }
        }
    }

    /**
     * Keeps link navigation inside the WebView by loading each URL itself and returning true, and
     * hides the progress bar when a page finishes.
     */
    public class myWebClient extends WebViewClient {
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            super.onPageStarted(view, url, favicon);
        }

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            view.loadUrl(url);
            return true;
        }

        public void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url);

            hideProgressbar();
        }
    }

}
