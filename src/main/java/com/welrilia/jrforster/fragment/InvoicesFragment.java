/*
 * Invoice list screen: it sets up the shared header and menu through BaseFragment helpers, takes
 * the search view from MainActivity, builds a presenter and asks it for the list. The presenter
 * reports back through the InvoicesView callbacks: setAdapter fills the list, noInvoicesList swaps
 * in a message, and noInternet and setMessage show toasts. openPdf puts the URL and invoice number
 * into a bundle for PdfViewFragment, stores the invoice id on MainActivity, shows the download
 * menu and replaces the container with the PDF screen. goNext moves to PantryListFragment.
 */
package com.welrilia.jrforster.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.widget.SearchView;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.welrilia.jrforster.PresentorImpl.InvoicesPresentorImpl;
import com.welrilia.jrforster.R;
import com.welrilia.jrforster.activities.MainActivity;
import com.welrilia.jrforster.adapters.GetInvoicesListAdapter;
import com.welrilia.jrforster.base.BaseFragment;
import com.welrilia.jrforster.model.GetCustomerFeatureResponse;
import com.welrilia.jrforster.presentor.InvoicesPresentor;
import com.welrilia.jrforster.utils.Constants;
import com.welrilia.jrforster.utils.PreferenceHandler;
import com.welrilia.jrforster.utils.Utilities;
import com.welrilia.jrforster.view.InvoicesView;

public class InvoicesFragment extends BaseFragment implements InvoicesView{

    InvoicesPresentor invoicesPresentor;
    View mInvoicesView;
    private RecyclerView rvInvoicesList;
    private TextView noInvoicesList;
    /**
     * Kept from MainActivity so openPdf can collapse it when a PDF opens.
     */
    SearchView searchView;
    @Override
    public View setContentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        mInvoicesView = inflater.inflate(R.layout.frag_invoices, null);
        intializeUi();
        return mInvoicesView;
    }

    private void intializeUi() {
        hideRightIcon();
        hideSaveIcon();
        showMenuCartIcon();
        showOptionMenu();
        setHeaderBarTitle(getString(R.string.header_invoices));
        setHeaderBarleftIcon(R.drawable.ic_sidemenu_menu);
        hideLogoutMenu();
        showSearchMenu();
        // Only stores the returned search view; this screen installs no query listener.
        search(((MainActivity)getActivity()).setSearchView());
        rvInvoicesList = (RecyclerView) mInvoicesView.findViewById(R.id.rvInvoicesList);
        noInvoicesList = (TextView) mInvoicesView.findViewById(R.id.noInvoicesList);
        // The presenter gets this fragment as its view, so its results arrive through the
        // overrides below.
        invoicesPresentor = new InvoicesPresentorImpl(getActivity(), this);

        final GetCustomerFeatureResponse customerFeature = (GetCustomerFeatureResponse) Utilities.getInstance(getActivity()).readObjectFromSharedPreference("PEOPLE_PREFERENCES", PreferenceHandler.KEY_CUSTOMER_FAETURE);

       // The call returns nothing here; the list reaches the screen later through setAdapter or
       // noInvoicesList.
       invoicesPresentor.getInvoicesList();
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getContext());
        // Draws a divider between vertical rows.
        rvInvoicesList.addItemDecoration(new DividerItemDecoration(getActivity(), DividerItemDecoration.VERTICAL));
        rvInvoicesList.setLayoutManager(linearLayoutManager);
    }

    private void search(SearchView search) {
        searchView = search;
    }

    @Override
    public void showProgress() {
        showProgressbar();
    }

    @Override
    public void hideProgress() {
        hideProgressbar();
    }

    @Override
    public void noInternet() {
        hideProgress();
        showToast(getString(R.string.no_internet), 1);
    }

    @Override
    public void setAdapter(GetInvoicesListAdapter invoicesList) {
        // The download menu belongs to an open PDF (openPdf shows it), so showing the list hides
        // it.
        hideProgress();
        rvInvoicesList.setAdapter(invoicesList);
        hideDownloadMenu();
    }

    @Override
    public void openPdf(String url, String invoiceNumbr, int invoiceId) {
        Bundle pdf = new Bundle();
        pdf.putString(Constants.PDF_PATH, url);
        pdf.putString(Constants.KEY_INVOICES_NUMBER, invoiceNumbr);
        ((MainActivity) getActivity()).setInvoiceID(invoiceId);
        Fragment pdfOpen = new PdfViewFragment();
        showDownloadMenu();
        pdfOpen.setArguments(pdf);
       replaceFragment(R.id.activity_main_container_frame, pdfOpen, PdfViewFragment.class.getSimpleName(), true, getActivity());
        // Runs after the replacement, so a failure here is only printed and the PDF screen still
        // opens.
        try {
            searchView.onActionViewCollapsed();
            ((MainActivity) getActivity()).setItemsVisibility(true);
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    @Override
    public void goNext() {
        replaceFragment(R.id.activity_main_container_frame, new PantryListFragment(), PantryListFragment.class.getSimpleName(), false, getActivity());
    }

    @Override
    public void setMessage(String message) {
        showToast(message, 1);
    }

    @Override
    public void noInvoicesList(String message) {
        // The message view replaces the list: it becomes visible, the RecyclerView becomes GONE,
        // and the message is shown.
        noInvoicesList.setVisibility(View.VISIBLE);
        rvInvoicesList.setVisibility(View.GONE);
        noInvoicesList.setText(message);
    }
}
