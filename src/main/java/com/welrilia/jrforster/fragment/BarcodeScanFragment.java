/*
 * Runs a ZXing camera scanner and sends each decoded text to a presenter for verification, which
 * answers through the BarcodeScanView callbacks. The camera starts in onResume and stops in
 * onPause, so it runs only while the fragment is resumed. A verified barcode stops the camera and
 * opens a product search screen in a child container, passing the product code. A failed barcode
 * resumes the preview and shows an error panel for two seconds. A rescan link restarts the camera
 * after a success.
 */
package com.welrilia.jrforster.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.google.zxing.Result;
import com.welrilia.jrforster.PresentorImpl.BarcodeScanPresentorImpl;
import com.welrilia.jrforster.R;
import com.welrilia.jrforster.activities.HomeActivity;
import com.welrilia.jrforster.base.BaseFragment;
import com.welrilia.jrforster.model.BarcodeResult;
import com.welrilia.jrforster.presentor.BarcodeScanPresentor;
import com.welrilia.jrforster.utils.Constants;
import com.welrilia.jrforster.utils.Utilities;
import com.welrilia.jrforster.view.BarcodeScanView;

import java.util.Timer;
import java.util.TimerTask;

import me.dm7.barcodescanner.zxing.ZXingScannerView;

public class BarcodeScanFragment extends BaseFragment implements ZXingScannerView.ResultHandler, BarcodeScanView {

    private View mBarcodeScanView;
    /**
     * Created in findViews and added to the frame layout; the later code only builds a new
     * instance when this field is null.
     */
    private ZXingScannerView mScannerView;
    private BarcodeScanPresentor mBarcodePresentor;
    private TextView txtResult, txtRescan;
    private TextView txtPlaceMarkerMessage;
    private LinearLayout layoutBarcodeError;
    private boolean isSalesRepTab;

    @Override
    public View setContentView(LayoutInflater inflater, @Nullable ViewGroup viewGroup, @Nullable Bundle savedInstanceState) {
        mBarcodeScanView = inflater.inflate(R.layout.fragment_barcode_scan, null);
        findViews();
        return mBarcodeScanView;
    }

    private void findViews() {
        FrameLayout frameLayout = mBarcodeScanView.findViewById(R.id.frameLayout);
        mBarcodePresentor = new BarcodeScanPresentorImpl(getActivity(), this);
        layoutBarcodeError = mBarcodeScanView.findViewById(R.id.layoutBarcodeError);
        txtResult = mBarcodeScanView.findViewById(R.id.txtResult);
        txtRescan = mBarcodeScanView.findViewById(R.id.txtRescan);
        txtRescan.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // After a success the camera has been stopped, so the handler is set again, the
                // camera restarts, and the link hides itself.
                if (mScannerView == null)
                    mScannerView = new ZXingScannerView(getActivity());
                mScannerView.setResultHandler(BarcodeScanFragment.this);
                mScannerView.startCamera();
                txtRescan.setVisibility(View.GONE);
            }
        });
        txtPlaceMarkerMessage = mBarcodeScanView.findViewById(R.id.txt_place_message);
        mScannerView = new ZXingScannerView(getActivity());   // Programmatically initialize the scanner view
        frameLayout.addView(mScannerView);
        hideSearchBar();
        if (getArguments() != null) {
            isSalesRepTab = getArguments().getBoolean(Constants.KES_SALES_REP, false);
        }
        if (!isSalesRepTab) {
            setHeaderBarleftIcon(R.drawable.ic_sidemenu_menu);
            setHeaderBarTitle(getString(R.string.tittle_product_search));
            hideLogoutMenu();
            showMenuCartIcon();
            hideSearchMenu();
            hideRightIcon();
            hideSaveIcon();
            hideOptionMenu();
        } else {
            ((HomeActivity) getActivity()).hideBarcodeMenu();
            ((HomeActivity) getActivity()).hideSearchView();
            ((HomeActivity) getActivity()).hideCopyMenuIcon();
            ((HomeActivity) getActivity()).hideMenuCartIcon();
            ((HomeActivity) getActivity()).hideMenuCartIcon();
            setHeaderTitle(getString(R.string.tittle_product_search));
        }
    }

    @Override
    public void onResume() {
        if (mScannerView == null)
            mScannerView = new ZXingScannerView(getActivity());   // Programmatically initialize the scanner view
        // Decoded results from the scanner are delivered to handleResult on this fragment.
        mScannerView.setResultHandler(this);
        mScannerView.startCamera();
        // Only the default tab restores the menu icon, because the sales-rep branch in findViews
        // never sets a left icon.
        if (!isSalesRepTab) {
            setHeaderBarleftIcon(R.drawable.ic_sidemenu_menu);
        }
        super.onResume();
    }

    @Override
    public void onPause() {
        if (mScannerView != null)
            mScannerView.stopCamera();           // Stop camera on pause
        super.onPause();
    }

    @Override
    public void handleResult(Result rawResult) {
        // On success the camera is stopped, and the preview is resumed only for a null result here
        // or from onBarcodeScanFailure.
        if (rawResult != null) {
            txtResult.setText(" " + rawResult.getText());
            // The outcome of the check comes back through onBarcodeScanSuccess or
            // onBarcodeScanFailure.
            mBarcodePresentor.verifyBarcode(rawResult.getText());
        } else
            mScannerView.resumeCameraPreview(this);
    }

    @Override
    public void onBarcodeScanSuccess(BarcodeResult barcodeResult) {
        txtPlaceMarkerMessage.setVisibility(View.GONE);
        mScannerView.stopCamera();
        Bundle bundle = new Bundle();
        // Only the product code from the verified result is forwarded, not the raw scanned text
        // shown in txtResult.
        bundle.putString(Constants.KEY_PRODUCTID, barcodeResult.getResult().getProduct().getProductCode());
        bundle.putBoolean(Constants.KES_SALES_REP, isSalesRepTab);
        Fragment fragment = new BarcodeScanProductSearchFragment();
        fragment.setArguments(bundle);
          // The product screen goes into the child container, and this fragment stays in place
          // with its rescan link shown.
          Utilities.getInstance(getActivity()).replaceChildFragment(R.id.child_container_frame, fragment, BarcodeScanProductSearchFragment.class.getSimpleName(), true, this);
        txtRescan.setVisibility(View.VISIBLE);
    }

    @Override
    public void onBarcodeScanFailure(String message) {
        mScannerView.resumeCameraPreview(this);
        // The error text replaces the scanned text that handleResult put in the label.
        txtResult.setText(R.string.barcode_error);
        layoutBarcodeError.setVisibility(View.VISIBLE);
        // The task runs 2000 ms later on the Timer's own thread, so it posts the hide to the main
        // thread. A new Timer is created for every failure.
        new Timer().schedule(new TimerTask() {
            @Override
            public void run() {
                layoutBarcodeError.post(() -> layoutBarcodeError.setVisibility(View.INVISIBLE));
            }
        }, 2000);
    }

    @Override
    public void noInternet() {
        // Hides any spinner before the long toast, so progress does not stay up without a
        // connection.
        hideProgress();
        showToast(getString(R.string.no_internet), Toast.LENGTH_LONG);
    }

    @Override
    public void hideProgress() {
        hideProgressbar();
    }

    @Override
    public void showProgress() {
        showProgressbar();
    }
}
