package com.welrilia.jrforster.base;

import android.content.Context;
import android.widget.BaseAdapter;

import java.util.List;

/**
 * BaseAdapter over a list the subclass keeps; items are looked up by position in that list.
 */
public abstract class CustomBaseAdapter<T> extends BaseAdapter {

    protected Context mContext;

    public CustomBaseAdapter(Context context) {
        this.mContext = context;
    }

    public abstract void setList(List<T> list);

    public abstract List<T> getList();

    @Override
    public T getItem(int position) {
        return getList() != null && position < getList().size() ? getList().get(position) : null;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }
}
