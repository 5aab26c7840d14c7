/*
 * Lists the lines of one order as row_rep_order_detail rows and keeps the set of ticked product
 * IDs in the adapter. Checkbox changes, setAllSelected and getSelectedProducts all read or change
 * that one set. getSelectedProducts walks the lines in list order to build the result. Ticks are
 * kept by product ID, not by row, so they survive scrolling and rebinding.
 */
package com.welrilia.jrforster.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.welrilia.jrforster.R;
import com.welrilia.jrforster.model.GetOrderDetailResponse;
import com.welrilia.jrforster.utils.Utilities;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * Lines of one past order in the rep's order detail; each line can be ticked for a reorder.
 */
public class SalesRepOrderDetailAdapter extends RecyclerView.Adapter<SalesRepOrderDetailAdapter.Holder> {

    private Context mContext;
    private List<GetOrderDetailResponse.Result> mLines;
    /**
     * Keyed by product ID, so two lines with the same product share one tick state.
     */
    private Set<Integer> mSelected = new HashSet<>();

    public SalesRepOrderDetailAdapter(Context context, List<GetOrderDetailResponse.Result> lines) {
        mContext = context;
        mLines = lines;
    }

    @Override
    public Holder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new Holder(LayoutInflater.from(mContext).inflate(R.layout.row_rep_order_detail, parent, false));
    }

    @Override
    public void onBindViewHolder(final Holder holder, int position) {
        final GetOrderDetailResponse.Result line = mLines.get(position);
        holder.txtProductName.setText(line.getProductName());
        // The order unit name wins over the product's unit name; when both are null the unit is
        // left blank.
        String unit = line.getOrderUnitName() != null ? line.getOrderUnitName() : line.getUnitName();
        // A null quantity shows as 0. The rounded quantity, a space and the unit form the text,
        // and a null unit leaves only the trailing space.
        holder.txtQuantity.setText(Utilities.roundTwoFloat(line.getQuantity() == null ? 0 : line.getQuantity()) + " " + (unit == null ? "" : unit));
        // A null price is formatted as 0 and prefixed with the dollar_sign string.
        holder.txtPrice.setText(mContext.getString(R.string.dollar_sign) + Utilities.getFormatedNumber(String.valueOf(line.getPrice() == null ? 0 : line.getPrice())));
        // Clearing the old listener first stops the recycled row's previous listener from adding
        // or removing the earlier line's product ID when setChecked restores this line's state.
        holder.checkBox.setOnCheckedChangeListener(null);
        holder.checkBox.setChecked(mSelected.contains(line.getProductID()));
        holder.checkBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // Adding to a set ignores a product already ticked, and removing an absent one
                // does nothing.
                if (isChecked) {
                    mSelected.add(line.getProductID());
                } else {
                    mSelected.remove(line.getProductID());
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return mLines != null ? mLines.size() : 0;
    }

    /**
     * The line list must be non-null here, since it is iterated. Clearing first means false leaves
     * nothing ticked, and true ticks every line's product ID.
     */
    public void setAllSelected(boolean selected) {
        mSelected.clear();
        if (selected) {
            for (GetOrderDetailResponse.Result line : mLines) {
                mSelected.add(line.getProductID());
            }
        }
        // Rebinds every row, so each visible checkbox matches the new set.
        notifyDataSetChanged();
    }

    public Integer[] getSelectedProducts() {
        List<Integer> ids = new ArrayList<>();
        // Follows list order rather than set order, so IDs come out in display order and a product
        // on two lines appears twice.
        for (GetOrderDetailResponse.Result line : mLines) {
            if (mSelected.contains(line.getProductID())) {
                ids.add(line.getProductID());
            }
        }
        return ids.toArray(new Integer[0]);
    }

    public class Holder extends RecyclerView.ViewHolder {
        CheckBox checkBox;
        TextView txtProductName, txtQuantity, txtPrice;

        public Holder(View itemView) {
            super(itemView);
            checkBox = itemView.findViewById(R.id.chkRepOrderLine);
            txtProductName = itemView.findViewById(R.id.txtRepLineName);
            txtQuantity = itemView.findViewById(R.id.txtRepLineQuantity);
            txtPrice = itemView.findViewById(R.id.txtRepLinePrice);
        }
    }
}
