/*
 * Binds the recurring cart's GetTempCartItemsResponse.CartItem lines to row_recurring_cart_item
 * rows, with a name, a unit and an editable whole-number quantity. Edits change the CartItem in
 * the caller's list first and then go to MyCartView.updateCartQuantityValue. Deletes go to
 * MyCartView.deleteRecItem by recurring product ID. The adapter never adds or removes rows itself,
 * so the caller must update the list and notify after a delete.
 */
package com.welrilia.jrforster.adapters;

import android.content.Context;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.welrilia.jrforster.R;
import com.welrilia.jrforster.model.GetTempCartItemsResponse;
import com.welrilia.jrforster.utils.Utilities;
import com.welrilia.jrforster.view.MyCartView;

import java.util.List;

/**
 * Lines of the recurring (standing) order. A quantity confirmed with Done is reported through
 * MyCartView.updateCartQuantityValue, the delete icon through MyCartView.deleteRecItem.
 */
public class GetRecurrtingCartItemsListAdapter extends RecyclerView.Adapter<GetRecurrtingCartItemsListAdapter.ViewHolder> {
    private MyCartView myCartView;
    private Context mContext;
    private List<GetTempCartItemsResponse.CartItem> results;

    public GetRecurrtingCartItemsListAdapter(MyCartView myCartView, Context mContext, List<GetTempCartItemsResponse.CartItem> results) {
        this.myCartView = myCartView;
        this.mContext = mContext;
        this.results = results;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.row_recurring_cart_item, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull final ViewHolder holder, int position) {
        final GetTempCartItemsResponse.CartItem item = results.get(position);
        // The product name must be non-null because it is trimmed directly; a null unit name shows
        // as an empty label.
        holder.txtDescription.setText(item.getProductName().trim());
        holder.txtUom.setText(item.getOrderUnitName() != null ? item.getOrderUnitName().trim() : "");
        // Quantities show rounded to whole numbers, so a stored 2.6 shows as 3 and 2.4 as 2.
        holder.etQuantity.setText(String.valueOf(Math.round(item.getQuantity())));
        holder.etQuantity.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Only the Done action is handled; other editor actions leave the item and the
                // field as they are.
                if (actionId == EditorInfo.IME_ACTION_DONE) {
                    String value = holder.etQuantity.getText().toString().trim();
                    // Empty or non-positive input keeps the stored quantity.
                    if (!value.isEmpty() && Utilities.parseQuantity(value) > 0f) {
                        // The item in the adapter's list is updated before the view is told, so a
                        // later rebind shows the new quantity.
                        item.setQuantity(Utilities.parseQuantity(value));
                        // The unit ID, price and product ID come from the same item, so the view
                        // gets the whole line with its new quantity.
                        myCartView.updateCartQuantityValue(item, item.getuOMID(), item.getPrice(), item.getProductID());
                    } else {
                        // Rejected input such as "" or "0" is replaced by the stored quantity, so
                        // the field never keeps a value that was not saved.
                        holder.etQuantity.setText(String.valueOf(Math.round(item.getQuantity())));
                    }
                }
                // Returning false leaves the event unconsumed, so the system still runs its own
                // Done handling after this.
                return false;
            }
        });
        holder.imgDelete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The line is named by its recurring product ID, not by its position, so the view
                // needs no index into this list.
                myCartView.deleteRecItem(item.getRecurrProdID());
            }
        });
    }

    @Override
    public int getItemCount() {
        return results.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        TextView txtDescription, txtUom;
        EditText etQuantity;
        ImageView imgDelete;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            txtDescription = itemView.findViewById(R.id.txtDescription);
            txtUom = itemView.findViewById(R.id.txtUom);
            etQuantity = itemView.findViewById(R.id.etQuantity);
            imgDelete = itemView.findViewById(R.id.imgRecDelete);
        }
    }
}
