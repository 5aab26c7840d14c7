/*
 * Screen callbacks for a barcode lookup: progress, no connection, a result or a failure message.
 */
package com.welrilia.jrforster.view;

import com.welrilia.jrforster.model.BarcodeResult;

public interface BarcodeScanView {

    void showProgress();

    void hideProgress();

    void noInternet();

    void onBarcodeScanSuccess(BarcodeResult barcodeResult);

    void onBarcodeScanFailure(String message);
}
