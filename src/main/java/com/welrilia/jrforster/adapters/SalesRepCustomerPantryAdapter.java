/*
 * Supplies a Spinner with the customer's pantry lists. getView and getDropDownView share one bind
 * step and differ only in layout, so the closed spinner and its drop-down show the same
 * title-cased name. Ids come from the pantry list ID where there is one.
 */
package com.welrilia.jrforster.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.welrilia.jrforster.R;
import com.welrilia.jrforster.model.GetRepCustomerPantryResponse;
import com.welrilia.jrforster.utils.Utilities;

import java.util.List;

/**
 * Spinner of the customer's pantry lists in the rep's product list pane.
 */
public class SalesRepCustomerPantryAdapter extends BaseAdapter {

    private Context mContext;
    private List<GetRepCustomerPantryResponse.Result> mPantryLists;

    public SalesRepCustomerPantryAdapter(Context context, List<GetRepCustomerPantryResponse.Result> pantryLists) {
        mContext = context;
        mPantryLists = pantryLists;
    }

    @Override
    public int getCount() {
        // A null list gives zero entries instead of failing.
        return mPantryLists != null ? mPantryLists.size() : 0;
    }

    @Override
    public Object getItem(int position) {
        return mPantryLists.get(position);
    }

    @Override
    public long getItemId(int position) {
        Integer id = mPantryLists.get(position).getPantryListID();
        // A null pantry list ID falls back to the position, so entry 2 with no ID reports 2, and
        // entry 0 with ID 57 reports 57.
        return id == null ? position : id;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        return bind(position, convertView, parent, R.layout.spinner_run_number_list);
    }

    @Override
    public View getDropDownView(int position, View convertView, ViewGroup parent) {
        return bind(position, convertView, parent, R.layout.spinner_drop_down);
    }

    private View bind(int position, View convertView, ViewGroup parent, int layout) {
        // A recycled view is reused as it is; the cast needs each layout's root to be a TextView.
        TextView textView = (TextView) (convertView != null ? convertView : LayoutInflater.from(mContext).inflate(layout, parent, false));
        // The name is passed through Utilities.toTitleCase before it is shown, in both the closed
        // and the drop-down view.
        textView.setText(Utilities.toTitleCase(mPantryLists.get(position).getPantryListName()));
        return textView;
    }
}
