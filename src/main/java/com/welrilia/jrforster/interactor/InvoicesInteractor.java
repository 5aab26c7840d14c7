/*
 * Fetches the invoice list and sends an invoice request, both built from GetInvoicesParam, each
 * answering on its own InvoicesPresentor callback.
 */
package com.welrilia.jrforster.interactor;

import android.app.Activity;

import com.welrilia.jrforster.model.GetInvoicesParam;
import com.welrilia.jrforster.presentor.InvoicesPresentor;

public interface InvoicesInteractor {

    void getInvoicesList(Activity activity, GetInvoicesParam param, InvoicesPresentor.OnGetInvoicesCompleted onGetInvoicesCompleted);

    void requestInvoices(Activity activity, GetInvoicesParam param, InvoicesPresentor.OnRequestForInvoices onRequestForInvoices);
}
