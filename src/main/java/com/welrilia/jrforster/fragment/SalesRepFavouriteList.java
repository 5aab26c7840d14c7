/*
 * Lists the pantry lists of the customer chosen in HomeActivity and lets the rep add one. Both
 * actions call the Retrofit API directly through callbacks and share one failure handler. getLists
 * fetches and shows the lists. The add button opens a name dialog; addList posts the new list and,
 * on success, runs getLists again. Rows use the layout and holder defined in
 * SalesRepInvoiceRepFragment.
 */
package com.welrilia.jrforster.fragment;

import android.app.Dialog;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.welrilia.jrforster.R;
import com.welrilia.jrforster.activities.HomeActivity;
import com.welrilia.jrforster.api.ApiEndpointInterface;
import com.welrilia.jrforster.api.RetroUtils;
import com.welrilia.jrforster.base.BaseFragment;
import com.welrilia.jrforster.model.AddUpdateFavouriteListResponse;
import com.welrilia.jrforster.model.AddUpdatePantryListParam;
import com.welrilia.jrforster.model.GetFavouriteListParam;
import com.welrilia.jrforster.model.GetFavouriteListResponse;
import com.welrilia.jrforster.model.GetRepCustomerResponse;
import com.welrilia.jrforster.model.SessionTimeOutError;
import com.welrilia.jrforster.utils.DialogUtils;
import com.welrilia.jrforster.utils.Utilities;

import java.util.List;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

/**
 * The selected customer's favourite (pantry) lists as the rep sees them; the rep can add a list
 * for the customer.
 */
public class SalesRepFavouriteList extends BaseFragment {

    private RecyclerView rvRepList;
    private TextView txtRepListEmpty;
    /**
     * 0 when no customer is selected; used for both fetching and adding lists.
     */
    private Integer mCustomerId;

    public SalesRepFavouriteList() {

    }

    @Override
    public View setContentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.frag_salesrep_list, null);
        rvRepList = view.findViewById(R.id.rvRepList);
        txtRepListEmpty = view.findViewById(R.id.txtRepListEmpty);
        Button btnAdd = view.findViewById(R.id.btnRepListAction);
        btnAdd.setText(getString(R.string.rep_add_list));
        btnAdd.setOnClickListener(this);
        rvRepList.setLayoutManager(new LinearLayoutManager(getContext()));
        setHeaderTitle(getString(R.string.rep_lists_title));
        HomeActivity homeActivity = (HomeActivity) getActivity();
        homeActivity.showToolBar();
        homeActivity.hideSearchView();
        homeActivity.hideCopyMenuIcon();
        homeActivity.hideBarcodeMenu();
        GetRepCustomerResponse.Customer customer = homeActivity.getCustomerProfile();
        mCustomerId = customer != null ? customer.getCustomerID() : 0;
        getLists();
        return view;
    }

    private ApiEndpointInterface api() {
        // Each request builds a new endpoint from the host adapter.
        return RetroUtils.getHostAdapter(getActivity(), "https://api.orders.example/app").create(ApiEndpointInterface.class);
    }

    private void getLists() {
        GetFavouriteListParam param = new GetFavouriteListParam();
        param.setCustomerID(mCustomerId);
        showProgressbar();
        api().getFavouriteList(param, new Callback<GetFavouriteListResponse>() {
            @Override
            public void success(GetFavouriteListResponse response, Response raw) {
                hideProgressbar();
                // The progress bar is hidden before this check, so a reply that arrives after the
                // fragment is detached still stops it but touches no views.
                if (getActivity() == null) {
                    return;
                }
                // A null or empty result shows the empty text and clears the adapter, so lists
                // from an earlier load disappear.
                boolean empty = response.getResult() == null || response.getResult().isEmpty();
                txtRepListEmpty.setVisibility(empty ? View.VISIBLE : View.GONE);
                txtRepListEmpty.setText(getString(R.string.txt_no_pantry));
                rvRepList.setAdapter(empty ? null : new ListAdapter(response.getResult()));
            }

            @Override
            public void failure(RetrofitError error) {
                onFailure(error);
            }
        });
    }

    @Override
    public void onClick(View view) {
        super.onClick(view);
        if (view.getId() == R.id.btnRepListAction) {
            final Dialog dialog = new Dialog(getActivity());
            dialog.setContentView(R.layout.dialog_input);
            ((TextView) dialog.findViewById(R.id.txtDialogTitle)).setText(R.string.rep_add_list);
            final EditText edName = dialog.findViewById(R.id.etDialogInput);
            edName.setHint(R.string.rep_enter_list_name);
            ((Button) dialog.findViewById(R.id.btnDialogPositive)).setText(R.string.ok);
            ((Button) dialog.findViewById(R.id.btnDialogNegative)).setText(R.string.rep_cancel);
            dialog.findViewById(R.id.btnDialogNegative).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog.dismiss();
                }
            });
            dialog.findViewById(R.id.btnDialogPositive).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog.dismiss();
                    // The name is trimmed, so a name made only of spaces reaches addList as empty
                    // and is rejected there.
                    addList(edName.getText().toString().trim());
                }
            });
            dialog.show();
        }
    }

    private void addList(String name) {
        if (name.isEmpty()) {
            showDialog(getString(R.string.app_name), getString(R.string.rep_enter_list_name));
            return;
        }
        AddUpdatePantryListParam param = new AddUpdatePantryListParam();
        // ID 0 with copy false is sent through the add-or-update call; this screen only adds, so
        // no existing list ID is ever sent.
        param.setPantryListID(0);
        param.setCustomerID(mCustomerId);
        param.setPantryListName(name);
        param.setCreatedByRepUser(true);
        param.setCopy(false);
        showProgressbar();
        api().addUpdateFavouriteList(param, new Callback<AddUpdateFavouriteListResponse>() {
            @Override
            public void success(AddUpdateFavouriteListResponse response, Response raw) {
                hideProgressbar();
                if (getActivity() == null) {
                    return;
                }
                // Success means the response code contains "200"; any other code shows the
                // server's message, and the list is not reloaded.
                if (response.getResponseCode().contains("200")) {
                    // The reload starts its own progress bar and replaces the adapter with the new
                    // result.
                    getLists();
                } else {
                    showDialog(getString(R.string.app_name), response.getMessage());
                }
            }

            @Override
            public void failure(RetrofitError error) {
                onFailure(error);
            }
        });
    }

    private void onFailure(RetrofitError error) {
        hideProgressbar();
        // With an HTTP response, a body that reads as SessionTimeOutError opens the logout popup,
        // and a body that cannot be read shows a server error dialog. With no response at all, a
        // no-internet toast is shown.
        if (error.getResponse() != null) {
            try {
                SessionTimeOutError sessionTimeOutError = (SessionTimeOutError) error.getBodyAs(SessionTimeOutError.class);
                DialogUtils.showLogoutPopup(getActivity());
            } catch (Exception e) {
                e.printStackTrace();
                if (getActivity() != null) {
                    showDialog(getString(R.string.app_name), getString(R.string.server_error));
                }
            }
        } else if (getActivity() != null) {
            showToast(getString(R.string.no_internet), 1);
        }
    }

    /**
     * Reuses the invoice screen's row holder and layout, so both screens' rows must keep the same
     * two text ids.
     */
    private class ListAdapter extends RecyclerView.Adapter<SalesRepInvoiceRepFragment.RepRowHolder> {
        private List<GetFavouriteListResponse.Result> mLists;

        ListAdapter(List<GetFavouriteListResponse.Result> lists) {
            mLists = lists;
        }

        @Override
        public SalesRepInvoiceRepFragment.RepRowHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return new SalesRepInvoiceRepFragment.RepRowHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.row_rep_simple, parent, false));
        }

        @Override
        public void onBindViewHolder(SalesRepInvoiceRepFragment.RepRowHolder holder, int position) {
            GetFavouriteListResponse.Result list = mLists.get(position);
            holder.txtTitle.setText(Utilities.toTitleCase(list.getPantryListName()));
            // Boolean.TRUE.equals treats null as false, so lists not marked as rep-created get an
            // empty detail line.
            holder.txtDetail.setText(Boolean.TRUE.equals(list.getCreatedByRepUser()) ? getString(R.string.rep_list_by_rep) : "");
        }

        @Override
        public int getItemCount() {
            return mLists.size();
        }
    }
}
