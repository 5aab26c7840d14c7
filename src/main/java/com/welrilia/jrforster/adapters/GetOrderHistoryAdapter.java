/*
 * Turns each GetOrderHistoryResponse.Result into a row_order_history row, showing number, date,
 * status and price in the four views ViewHolder finds once per inflated row. A tap passes that
 * row's cart ID and order number to OrderHistoryView.goDetail. The caller's list is held as is, so
 * the row count is its size whenever RecyclerView asks.
 */
package com.welrilia.jrforster.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.welrilia.jrforster.R;
import com.welrilia.jrforster.model.GetOrderHistoryResponse;
import com.welrilia.jrforster.view.OrderHistoryView;

import java.util.List;

/**
 * One row per past order: number, date, status and total. A tap opens the order detail.
 */
public class GetOrderHistoryAdapter extends RecyclerView.Adapter<GetOrderHistoryAdapter.ViewHolder> {
    private OrderHistoryView orderHistoryView;
    private Context mContext;
    private List<GetOrderHistoryResponse.Result> results;

    public GetOrderHistoryAdapter(OrderHistoryView orderHistoryView, Context context, List<GetOrderHistoryResponse.Result> results) {
        this.orderHistoryView = orderHistoryView;
        this.mContext = context;
        this.results = results;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.row_order_history, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        // The order is final so the click listener below keeps the order bound now, not whatever
        // the holder shows later.
        final GetOrderHistoryResponse.Result order = results.get(position);
        holder.txtOrderNumber.setText(String.valueOf(order.getOrderNumber()));
        holder.txtOrderDate.setText(order.getOrderDate());
        holder.txtOrderStatus.setText(order.getOrderStatusDesc());
        // A null price prints as 0.00, and 12.5 prints as 12.50, after the currency string.
        // String.format uses the default locale, so the decimal mark may be a comma.
        holder.txtPrice.setText(mContext.getString(R.string.title_currency) + String.format("%.2f", order.getPrice() != null ? order.getPrice() : 0.0));
        // The listener is replaced on every bind; without this a recycled row would still open the
        // order it showed before.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The number goes over as text, in the same String.valueOf form the row shows.
                orderHistoryView.goDetail(order.getCartID(), String.valueOf(order.getOrderNumber()));
            }
        });
    }

    @Override
    public int getItemCount() {
        return results.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        TextView txtOrderNumber, txtOrderDate, txtOrderStatus, txtPrice;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            txtOrderNumber = itemView.findViewById(R.id.txtOrderNumber);
            txtOrderDate = itemView.findViewById(R.id.txtOrderDate);
            txtOrderStatus = itemView.findViewById(R.id.txtOrderStatus);
            txtPrice = itemView.findViewById(R.id.txtPrice);
        }
    }
}
