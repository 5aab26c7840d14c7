/*
 * Feeds a list of DynamicUOM entries to an AdapterView, one product_unit_view row per entry
 * showing its uOMDesc text.
 */
package com.welrilia.jrforster.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import com.welrilia.jrforster.R;
import com.welrilia.jrforster.model.LatestSpecialResponse;

import java.util.List;

/**
 * Row adapter for a product's units of measure in the latest specials list. Each row shows uOMDesc.
 */
public class LatestSpecialCartAdapter extends BaseAdapter {
    /**
     * Kept as passed in, not copied; getCount calls size on it, so it must not be null.
     */
    private List<LatestSpecialResponse.DynamicUOM> list;
    private Context context;

    public LatestSpecialCartAdapter(List<LatestSpecialResponse.DynamicUOM> list, FragmentActivity context) {
        this.list = list;
        this.context = context;
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public LatestSpecialResponse.DynamicUOM getItem(int position) {
        return list.get(position);
    }


    @Override
    public long getItemId(int position) {
        // Every row reports id 0, so the id passed to item listeners tells rows apart only through
        // position.
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Each call inflates a fresh row and ignores convertView, so no earlier row's text carries
        // over.
        View view = LayoutInflater.from(context).inflate(R.layout.product_unit_view, parent, false);
        TextView txtUnit = view.findViewById(R.id.txtUnit);
        txtUnit.setText(list.get(position).getuOMDesc());
        return view;
    }
}
