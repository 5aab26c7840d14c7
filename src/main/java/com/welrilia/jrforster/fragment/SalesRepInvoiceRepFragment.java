/*
 * Fetches and lists the invoices of the customer chosen in HomeActivity, with one row per invoice
 * showing its number, date and total. Tapping a row calls openPdf, which gives the invoice id to
 * HomeActivity, shows its download view, and opens PdfViewFragment with the PDF URL and invoice
 * number. RepRowHolder is declared here and is also used by the favourite list screen.
 */
package com.welrilia.jrforster.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.welrilia.jrforster.R;
import com.welrilia.jrforster.activities.HomeActivity;
import com.welrilia.jrforster.api.ApiEndpointInterface;
import com.welrilia.jrforster.api.RetroUtils;
import com.welrilia.jrforster.base.BaseFragment;
import com.welrilia.jrforster.model.GetInvoicesParam;
import com.welrilia.jrforster.model.GetInvoicesResponse;
import com.welrilia.jrforster.model.GetRepCustomerResponse;
import com.welrilia.jrforster.model.SessionTimeOutError;
import com.welrilia.jrforster.utils.Constants;
import com.welrilia.jrforster.utils.DialogUtils;
import com.welrilia.jrforster.utils.Utilities;

import java.util.List;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

/**
 * The selected customer's invoices as the rep sees them (number, date, total).
 */
public class SalesRepInvoiceRepFragment extends BaseFragment {

    private RecyclerView rvRepList;
    private TextView txtRepListEmpty;

    public SalesRepInvoiceRepFragment() {

    }

    @Override
    public View setContentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.frag_salesrep_list, null);
        rvRepList = view.findViewById(R.id.rvRepList);
        txtRepListEmpty = view.findViewById(R.id.txtRepListEmpty);
        // This screen shares the list layout but has no action, so its button is hidden.
        view.findViewById(R.id.btnRepListAction).setVisibility(View.GONE);
        rvRepList.setLayoutManager(new LinearLayoutManager(getContext()));
        setHeaderTitle(getString(R.string.rep_invoices_title));
        HomeActivity homeActivity = (HomeActivity) getActivity();
        homeActivity.showToolBar();
        homeActivity.hideSearchView();
        homeActivity.hideCopyMenuIcon();
        homeActivity.hideBarcodeMenu();
        GetRepCustomerResponse.Customer customer = homeActivity.getCustomerProfile();
        // With no selected customer, 0 is sent as the customer id.
        getInvoices(customer != null ? customer.getCustomerID() : 0);
        return view;
    }

    private void getInvoices(Integer customerId) {
        GetInvoicesParam param = new GetInvoicesParam();
        param.setCustomerID(customerId);
        showProgressbar();
        RetroUtils.getHostAdapter(getActivity(), "https://api.orders.example/app").create(ApiEndpointInterface.class).getInvoicesList(param, new Callback<GetInvoicesResponse>() {
            @Override
            public void success(GetInvoicesResponse response, Response raw) {
                hideProgressbar();
                if (getActivity() == null) {
                    return;
                }
                // On a non-empty result the adapter is set; otherwise no adapter is set and only
                // the empty text is shown.
                if (response.getResult() != null && response.getResult().size() > 0) {
                    rvRepList.setAdapter(new InvoiceAdapter(response.getResult()));
                } else {
                    txtRepListEmpty.setVisibility(View.VISIBLE);
                    txtRepListEmpty.setText(getString(R.string.rep_no_invoices));
                }
            }

            @Override
            public void failure(RetrofitError error) {
                hideProgressbar();
                // Session-timeout bodies open the logout popup as in the favourite list; other
                // failures show toasts instead of dialogs.
                if (error.getResponse() != null) {
                    try {
                        SessionTimeOutError sessionTimeOutError = (SessionTimeOutError) error.getBodyAs(SessionTimeOutError.class);
                        DialogUtils.showLogoutPopup(getActivity());
                    } catch (Exception e) {
                        e.printStackTrace();
                        if (getActivity() != null) {
                            showToast(getString(R.string.server_error), 1);
                        }
                    }
                } else if (getActivity() != null) {
                    showToast(getString(R.string.no_internet), 1);
                }
            }
        });
    }

    /**
     * The invoice's PDF, with the activity's download (send a copy) menu for it.
     */
    private void openPdf(String url, String invoiceNumber, int invoiceId) {
        Bundle pdf = new Bundle();
        pdf.putString(Constants.PDF_PATH, url);
        pdf.putString(Constants.KEY_INVOICES_NUMBER, invoiceNumber);
        ((HomeActivity) getActivity()).setInvoiceID(invoiceId);
        ((HomeActivity) getActivity()).showDownloadView();
        Fragment pdfOpen = new PdfViewFragment();
        pdfOpen.setArguments(pdf);
        replaceFragment(R.id.activity_main_container_frame, pdfOpen, PdfViewFragment.class.getSimpleName(), true, getActivity());
    }

    private class InvoiceAdapter extends RecyclerView.Adapter<RepRowHolder> {
        private List<GetInvoicesResponse.Result> mInvoices;

        InvoiceAdapter(List<GetInvoicesResponse.Result> invoices) {
            mInvoices = invoices;
        }

        @Override
        public RepRowHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return new RepRowHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.row_rep_simple, parent, false));
        }

        @Override
        public void onBindViewHolder(RepRowHolder holder, int position) {
            final GetInvoicesResponse.Result invoice = mInvoices.get(position);
            // The listener is reset on every bind and uses the final invoice of this position, so
            // a recycled row opens its current invoice.
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    openPdf(invoice.getPdfUrl(), invoice.getInvoiceNumber(), invoice.getInvoiceID());
                }
            });
            holder.txtTitle.setText(getString(R.string.rep_invoice_number, invoice.getInvoiceNumber()));
            // The detail reads as the date, three spaces, the dollar sign and the formatted total;
            // a null total is formatted as zero.
            holder.txtDetail.setText(invoice.getInvoiceDate() + "   " + getString(R.string.dollar_sign)
                    + Utilities.getFormatedNumber(String.valueOf(invoice.getInvoiceTotal() == null ? 0 : invoice.getInvoiceTotal())));
        }

        @Override
        public int getItemCount() {
            return mInvoices.size();
        }
    }

    /**
     * Being static and package-visible lets SalesRepFavouriteList's adapter create it without an
     * instance of this fragment.
     */
    static class RepRowHolder extends RecyclerView.ViewHolder {
        TextView txtTitle, txtDetail;

        RepRowHolder(View itemView) {
            super(itemView);
            txtTitle = itemView.findViewById(R.id.txtRepRowTitle);
            txtDetail = itemView.findViewById(R.id.txtRepRowDetail);
        }
    }
}
