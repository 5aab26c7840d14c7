/*
 * Carries the single barcode string sent for a scan lookup.
 */
package com.welrilia.jrforster.model;

public class BarcodeScanInputParam {
    String barcode;

    public String getBarcode() {
        return barcode;
    }

    public void setBarcode(String barcode) {
        this.barcode = barcode;
    }
}
