/*
 * Single-call contract that takes a scanned barcode string to be checked and returns nothing.
 */
package com.welrilia.jrforster.presentor;

public interface BarcodeScanPresentor {

    void verifyBarcode(String barcode);
}
