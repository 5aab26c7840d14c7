/*
 * Backs the unit spinner of a cart line: each DynamicUOM in the list becomes one product_unit_view
 * row showing its description. The list must be non-null, because getCount reads its size
 * directly.
 */
package com.welrilia.jrforster.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.welrilia.jrforster.R;
import com.welrilia.jrforster.model.GetTempCartItemsResponse;

import java.util.List;

/**
 * Unit spinner of a cart line: one row per dynamic unit of measure, showing its description.
 */
public class CartUnitAdapter extends BaseAdapter {
    private List<GetTempCartItemsResponse.DynamicUOM> list;
    private Context context;

    public CartUnitAdapter(List<GetTempCartItemsResponse.DynamicUOM> list, Context context) {
        this.list = list;
        this.context = context;
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public GetTempCartItemsResponse.DynamicUOM getItem(int position) {
        // Returns the unit itself, so a selected spinner position maps straight back to its
        // DynamicUOM.
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Every row reports ID 0, so a selection has to be read by position or through getItem,
        // not by ID.
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View view = LayoutInflater.from(context).inflate(R.layout.product_unit_view, parent, false);
        TextView txtUnit = view.findViewById(R.id.txtUnit);
        // The description is the only field shown; the row is tied to its unit by position alone.
        txtUnit.setText(list.get(position).getuOMDesc());
        return view;
    }
}
