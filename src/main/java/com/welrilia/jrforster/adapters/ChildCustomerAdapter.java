/*
 * Lists a parent customer's child accounts by customer and contact name, and passes a tapped
 * child's ID and name to CustomerView. addItem and clearData change the same list object the
 * caller passed in, which must therefore be non-null and modifiable. Both then refresh every row.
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
import com.welrilia.jrforster.model.ChildCustomerResponse;
import com.welrilia.jrforster.view.CustomerView;

import java.util.List;

/**
 * A parent customer's child accounts. Tapping one opens the app for that child.
 */
public class ChildCustomerAdapter extends RecyclerView.Adapter<ChildCustomerAdapter.ViewHolder> {

    private Context mContext;
    /**
     * The caller's own list, not a copy, so addItem and clearData change it for the caller as
     * well.
     */
    private List<ChildCustomerResponse.ChildCustomer> mList;
    private CustomerView mCustomerView;

    public ChildCustomerAdapter(Context context, List<ChildCustomerResponse.ChildCustomer> list, CustomerView customerView) {
        mContext = context;
        mList = list;
        mCustomerView = customerView;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.row_child_customer, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull final ViewHolder holder, int position) {
        ChildCustomerResponse.ChildCustomer customer = mList.get(position);
        holder.txtChildCustomerName.setText(customer.getCustomerName());
        holder.txtChildContactName.setText(customer.getContactName());
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int pos = holder.getAdapterPosition();
                // The position is NO_POSITION while the row is being removed, and can lie past the
                // end after clearData until the next layout. Taps in either state are ignored.
                if (pos == RecyclerView.NO_POSITION || pos >= mList.size()) return;
                // Looked up again at tap time rather than reusing the customer bound above, so the
                // tap follows the row's current position.
                ChildCustomerResponse.ChildCustomer chosen = mList.get(pos);
                mCustomerView.goCustomerApp(chosen.getCustomerID(), chosen.getCustomerName());
            }
        });
    }

    @Override
    public int getItemCount() {
        // The list is read directly, so it must never be null.
        return mList.size();
    }

    public void addItem(List<ChildCustomerResponse.ChildCustomer> customers) {
        // Appends without checking for duplicates, so adding the same batch twice shows those
        // children twice.
        mList.addAll(customers);
        notifyDataSetChanged();
    }

    /**
     * Empties the list and notifies the RecyclerView.
     */
    public void clearData() {
        mList.clear();
        notifyDataSetChanged();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        TextView txtChildCustomerName, txtChildContactName;

        public ViewHolder(View itemView) {
            super(itemView);
            txtChildCustomerName = itemView.findViewById(R.id.txtChildCustomerName);
            txtChildContactName = itemView.findViewById(R.id.txtChildContactName);
        }
    }
}
