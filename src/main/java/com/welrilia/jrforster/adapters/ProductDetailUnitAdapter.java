/*
 * Feeds an AdapterView with the units of a product detail, one row per unit showing its
 * description. getItem returns the DynamicUOM itself, so a caller can read the chosen unit from a
 * position.
 */
package com.welrilia.jrforster.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.welrilia.jrforster.R;
import com.welrilia.jrforster.model.GetProductDetailResponse;

import java.util.List;

public class ProductDetailUnitAdapter extends BaseAdapter {
    private List<GetProductDetailResponse.DynamicUOM> list;
    private Context context;

    public ProductDetailUnitAdapter(List<GetProductDetailResponse.DynamicUOM> list, Context context) {
        this.list = list;
        this.context = context;
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public GetProductDetailResponse.DynamicUOM getItem(int position) {
        return list.get(position);
    }


    /**
     * Every row reports id 0, so callers must identify units by position, not by id.
     */
    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Each call inflates a new row view rather than reusing convertView.
        View view = LayoutInflater.from(context).inflate(R.layout.product_unit_view, parent, false);
        TextView txtUnit = view.findViewById(R.id.txtUnit);
        txtUnit.setText(list.get(position).getuOMDesc());
        return view;
    }
}
