/*
 * Shows the customer's past orders to the rep as row_rep_order_history rows. Each row has a
 * labelled order number, date, status and a dollar price formatted by Utilities.getFormatedNumber.
 * A tap passes the cart ID and plain order number to SalesRepOrderHistoryView.goDetail. It reads
 * the same GetOrderHistoryResponse.Result as the customer order history adapter but formats the
 * row differently.
 */
package com.welrilia.jrforster.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.welrilia.jrforster.R;
import com.welrilia.jrforster.model.GetOrderHistoryResponse;
import com.welrilia.jrforster.utils.Utilities;
import com.welrilia.jrforster.view.SalesRepOrderHistoryView;

import java.util.List;

/**
 * Rows of the customer's past orders in the rep's order history; a tapped row opens its detail.
 */
public class SalesRepOrderHistoryAdapter extends RecyclerView.Adapter<SalesRepOrderHistoryAdapter.Holder> {

    private Context mContext;
    private List<GetOrderHistoryResponse.Result> mOrders;
    private SalesRepOrderHistoryView mView;

    public SalesRepOrderHistoryAdapter(Context context, List<GetOrderHistoryResponse.Result> orders, SalesRepOrderHistoryView view) {
        mContext = context;
        mOrders = orders;
        mView = view;
    }

    @Override
    public Holder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new Holder(LayoutInflater.from(mContext).inflate(R.layout.row_rep_order_history, parent, false));
    }

    @Override
    public void onBindViewHolder(final Holder holder, int position) {
        final GetOrderHistoryResponse.Result order = mOrders.get(position);
        // Computed once, so the label and the detail call use the same number; the detail gets the
        // plain number, not the labelled text.
        final String orderNumber = String.valueOf(order.getOrderNumber());
        // The number fills the rep_order_number format string, so the label wording lives in
        // resources.
        holder.txtOrderNumber.setText(mContext.getString(R.string.rep_order_number, orderNumber));
        holder.txtOrderDate.setText(order.getOrderDate());
        holder.txtOrderStatus.setText(order.getOrderStatusDesc());
        // A null price is shown as 0; otherwise the price's String.valueOf form goes through
        // getFormatedNumber after the dollar_sign string.
        holder.txtOrderPrice.setText(mContext.getString(R.string.dollar_sign) + Utilities.getFormatedNumber(String.valueOf(order.getPrice() == null ? 0 : order.getPrice())));
        // The listener is set on every bind, so a recycled row opens the order it shows now.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mView.goDetail(order.getCartID(), orderNumber);
            }
        });
    }

    @Override
    public int getItemCount() {
        // A null order list gives no rows.
        return mOrders != null ? mOrders.size() : 0;
    }

    public class Holder extends RecyclerView.ViewHolder {
        TextView txtOrderNumber, txtOrderDate, txtOrderStatus, txtOrderPrice;

        public Holder(View itemView) {
            super(itemView);
            txtOrderNumber = itemView.findViewById(R.id.txtRepOrderNumber);
            txtOrderDate = itemView.findViewById(R.id.txtRepOrderDate);
            txtOrderStatus = itemView.findViewById(R.id.txtRepOrderStatus);
            txtOrderPrice = itemView.findViewById(R.id.txtRepOrderPrice);
        }
    }
}
