/*
 * Works the same way as the product-list filter strip, but reports to LatestSpecialView. It keeps
 * one selected index and paints that chip white on colorPrimary and the rest black on white. On a
 * tap it moves the selection, rebinds all rows and passes the tapped filter's ID and position on,
 * so the specials list can reload. Nothing is highlighted until the first tap.
 */
package com.welrilia.jrforster.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.welrilia.jrforster.R;
import com.welrilia.jrforster.model.FilterResponse;
import com.welrilia.jrforster.view.LatestSpecialView;

import java.util.List;

/**
 * Horizontal strip of product filters on the latest specials screen. A tapped filter is
 * highlighted and reported to the view, which reloads the list with it.
 */
public class FilterAdapterLatestSpecial extends RecyclerView.Adapter<FilterAdapterLatestSpecial.Holder> {

    private Context mContext;
    private List<FilterResponse.Result> mFilterList;
    private LatestSpecialView mLatestSpecialView;
    /**
     * Starts at -1, which no row matches, so no chip is highlighted at first.
     */
    private int selectedPosition = -1;

    public FilterAdapterLatestSpecial(Context context, List<FilterResponse.Result> filterList, LatestSpecialView productListView) {
        mContext = context;
        mFilterList = filterList;
        mLatestSpecialView = productListView;
    }

    @Override
    public Holder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.row_filter, parent, false);
        return new Holder(view);
    }

    @Override
    public void onBindViewHolder(final Holder holder, int position) {
        holder.txtFilterName.setText(mFilterList.get(position).getFilterName());
        // Example: after the first chip is tapped, selectedPosition is 0 and only that chip turns
        // white on colorPrimary.
        holder.txtFilterName.setTextColor(ContextCompat.getColor(mContext, position == selectedPosition ? R.color.text_color_white : R.color.black));
        holder.txtFilterName.setBackgroundColor(ContextCompat.getColor(mContext, position == selectedPosition ? R.color.colorPrimary : R.color.text_color_white));
        holder.txtFilterName.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Uses the holder's position when the tap happens, not the position captured when
                // the row was bound.
                selectedPosition = holder.getAdapterPosition();
                // A full refresh is needed so the chip selected before also repaints to black on
                // white.
                notifyDataSetChanged();
                // The view gets both the filter ID and its index, for example the second chip's ID
                // and 1.
                mLatestSpecialView.selectFilter(mFilterList.get(selectedPosition).getFilterID(), selectedPosition);
            }
        });
    }

    @Override
    public int getItemCount() {
        // A null filter list gives an empty strip.
        return mFilterList != null ? mFilterList.size() : 0;
    }

    public class Holder extends RecyclerView.ViewHolder {
        TextView txtFilterName;

        public Holder(View itemView) {
            super(itemView);
            txtFilterName = itemView.findViewById(R.id.txtFilterName);
        }
    }
}
