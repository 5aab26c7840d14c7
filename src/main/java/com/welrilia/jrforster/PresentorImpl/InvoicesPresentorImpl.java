/*
 * The presenter is also the interactor's callback. getInvoicesList shows progress, builds the
 * request from the stored customer id (0 if unset), and passes itself to InvoicesInteractorImpl.
 * The interactor then answers through one of the two callback methods.
 */
package com.welrilia.jrforster.PresentorImpl;

import android.app.Activity;

import com.welrilia.jrforster.adapters.GetInvoicesListAdapter;
import com.welrilia.jrforster.interactor.InvoicesInteractor;
import com.welrilia.jrforster.interactorimpl.InvoicesInteractorImpl;
import com.welrilia.jrforster.model.GetInvoicesParam;
import com.welrilia.jrforster.model.GetInvoicesResponse;
import com.welrilia.jrforster.presentor.InvoicesPresentor;
import com.welrilia.jrforster.utils.PreferenceHandler;
import com.welrilia.jrforster.view.InvoicesView;

import java.util.List;

/**
 * Loads the customer's invoices; a tapped invoice opens its PDF through the view.
 */
public class InvoicesPresentorImpl implements InvoicesPresentor, InvoicesPresentor.OnGetInvoicesCompleted {

    private Activity mActivity;
    private InvoicesView invoicesView;
    private InvoicesInteractor invoicesInteractor;

    public InvoicesPresentorImpl(Activity activity, InvoicesView invoicesView) {
        this.mActivity = activity;
        this.invoicesView = invoicesView;
        this.invoicesInteractor = new InvoicesInteractorImpl();
    }

    @Override
    public void getInvoicesList() {
        invoicesView.showProgress();
        GetInvoicesParam param = new GetInvoicesParam();
        param.setCustomerID(PreferenceHandler.readInteger(mActivity, PreferenceHandler.CUSTOMER_ID, 0));
        invoicesInteractor.getInvoicesList(mActivity, param, this);
    }

    @Override
    public void getInvoicesListSuccessfully(List<GetInvoicesResponse.Result> results) {
        // The view is handed to the adapter along with the results, so rows can reach it.
        invoicesView.setAdapter(new GetInvoicesListAdapter(invoicesView, mActivity, results));
    }

    @Override
    public void getInvoicesListFail(String message) {
        // On failure the view ends progress and shows the interactor's message through
        // noInvoicesList.
        invoicesView.hideProgress();
        invoicesView.noInvoicesList(message);
    }
}
