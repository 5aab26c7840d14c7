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
import com.welrilia.jrforster.view.SalesRepProductListView;

import java.util.List;

/**
 * Horizontal strip of product filters above the rep's pantry list. The first filter is selected
 * at the start; a tapped filter is highlighted and reported to the view, which reloads the list.
 */
public class SalesRepFilterAdapter extends RecyclerView.Adapter<SalesRepFilterAdapter.Holder> {

    private Context mContext;
    private List<FilterResponse.Result> mFilterList;
    private SalesRepProductListView mSalesRepProductListView;
    private int selectedPosition = 0;

    public SalesRepFilterAdapter(Context context, List<FilterResponse.Result> filterList, SalesRepProductListView salesRepProductListView) {
        mContext = context;
        mFilterList = filterList;
        mSalesRepProductListView = salesRepProductListView;
    }

    @Override
    public Holder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.row_rep_filter, parent, false);
        return new Holder(view);
    }

    @Override
    public void onBindViewHolder(final Holder holder, int position) {
        boolean selected = position == selectedPosition;
        holder.txtFilterName.setText(mFilterList.get(position).getFilterName());
        holder.txtFilterName.setTextColor(ContextCompat.getColor(mContext, selected ? R.color.login_white : R.color.colorPrimary));
        holder.txtFilterName.setBackgroundResource(selected ? R.drawable.round_background_blue : R.drawable.round_background);
        holder.txtFilterName.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                selectedPosition = holder.getAdapterPosition();
                notifyDataSetChanged();
                mSalesRepProductListView.selectFilter(mFilterList.get(selectedPosition).getFilterID(), selectedPosition);
            }
        });
    }

    @Override
    public int getItemCount() {
        return mFilterList != null ? mFilterList.size() : 0;
    }

    /**
     * Back to the first filter, as when another pantry list is chosen; reported to the view as a
     * tap is, so the chosen list loads with it.
     */
    public void setInitialFilterValue() {
        selectedPosition = 0;
        notifyDataSetChanged();
        mSalesRepProductListView.selectFilter(mFilterList.get(0).getFilterID(), 0);
    }

    public class Holder extends RecyclerView.ViewHolder {
        TextView txtFilterName;

        public Holder(View itemView) {
            super(itemView);
            txtFilterName = itemView.findViewById(R.id.txtRepFilterName);
        }
    }
}
