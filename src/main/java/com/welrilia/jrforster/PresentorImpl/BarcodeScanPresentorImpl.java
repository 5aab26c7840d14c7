/*
 * Shows progress, posts the scanned code to the verify endpoint, and hides progress in both
 * callbacks before passing on the outcome. On success BarcodeScanView gets onBarcodeScanSuccess
 * with the whole BarcodeResult; otherwise it gets onBarcodeScanFailure with a message. An error
 * that carries an HTTP response opens the logout popup instead, so the view gets no failure
 * callback in that case.
 */
package com.welrilia.jrforster.PresentorImpl;

import androidx.fragment.app.FragmentActivity;

import com.welrilia.jrforster.R;
import com.welrilia.jrforster.api.ApiEndpointInterface;
import com.welrilia.jrforster.api.RetroUtils;
import com.welrilia.jrforster.model.BarcodeResult;
import com.welrilia.jrforster.model.BarcodeScanInputParam;
import com.welrilia.jrforster.presentor.BarcodeScanPresentor;
import com.welrilia.jrforster.utils.DialogUtils;
import com.welrilia.jrforster.view.BarcodeScanView;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

/**
 * Looks a scanned code up on the server. A code that belongs to a product reports that product;
 * any other answer reports a failure, after which the scanner keeps scanning.
 */
public class BarcodeScanPresentorImpl implements BarcodeScanPresentor {

    private FragmentActivity mActivity;
    private BarcodeScanView mBarcodeScanView;

    public BarcodeScanPresentorImpl(FragmentActivity activity, BarcodeScanView barcodeScanView) {
        mActivity = activity;
        mBarcodeScanView = barcodeScanView;
    }

    @Override
    public void verifyBarcode(String barcode) {
        BarcodeScanInputParam param = new BarcodeScanInputParam();
        param.setBarcode(barcode);
        mBarcodeScanView.showProgress();
        RetroUtils.getHostAdapter(mActivity, "https://api.store.example/service").create(ApiEndpointInterface.class)
                .verifyBarcode(param, new Callback<BarcodeResult>() {
                    @Override
                    public void success(BarcodeResult barcodeResult, Response response) {
                        mBarcodeScanView.hideProgress();
                        // All three must hold: numeric code 200, a result, and a product inside
                        // it. A 200 with no product still fails, using the server's message.
                        if (barcodeResult.getResponseCode() == 200 && barcodeResult.getResult() != null && barcodeResult.getResult().getProduct() != null) {
                            mBarcodeScanView.onBarcodeScanSuccess(barcodeResult);
                        } else {
                            mBarcodeScanView.onBarcodeScanFailure(barcodeResult.getMessage());
                        }
                    }

                    @Override
                    public void failure(RetrofitError error) {
                        mBarcodeScanView.hideProgress();
                        if (error.getResponse() != null) {
                            DialogUtils.showLogoutPopup(mActivity);
                        } else {
                            // Without any response the message is the local server-error string.
                            mBarcodeScanView.onBarcodeScanFailure(mActivity.getString(R.string.server_error));
                        }
                    }
                });
    }
}
