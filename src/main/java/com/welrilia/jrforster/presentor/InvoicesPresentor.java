/*
 * Starts loading the invoice list. The list or a failure message comes back through
 * OnGetInvoicesCompleted, while OnRequestForInvoices reports either a success message or a bare
 * fail with no message.
 */
package com.welrilia.jrforster.presentor;

import com.welrilia.jrforster.model.GetInvoicesResponse;

import java.util.List;

public interface InvoicesPresentor {

    void getInvoicesList();

    interface OnGetInvoicesCompleted {
        void getInvoicesListSuccessfully(List<GetInvoicesResponse.Result> invoices);

        void getInvoicesListFail(String message);
    }

    interface OnRequestForInvoices {
        void onRequestForInvoicesSuccessfully(String message);

        void fail();
    }
}
