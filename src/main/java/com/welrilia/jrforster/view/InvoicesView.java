package com.welrilia.jrforster.view;

import com.welrilia.jrforster.adapters.GetInvoicesListAdapter;

public interface InvoicesView {

    void showProgress();

    void hideProgress();

    void noInternet();

    void goNext();

    void setAdapter(GetInvoicesListAdapter invoicesList);

    void noInvoicesList(String message);

    void setMessage(String message);

    /**
     * url is the invoice PDF address; invoiceNumbr is its printed number, invoiceId its id.
     */
    void openPdf(String url, String invoiceNumbr, int invoiceId);
}
