/*
 * Inflates the frag_order_info layout, runs findView on it and returns it as the fragment's
 * content view, without loading data or changing the header.
 */
package com.welrilia.jrforster.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.welrilia.jrforster.R;
import com.welrilia.jrforster.base.BaseFragment;

public class OrderInfoFragment extends BaseFragment{

    private View mOrderInfoView;

    @Override
    public View setContentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        mOrderInfoView = inflater.inflate(R.layout.frag_order_info, null);
        findView();
        return mOrderInfoView;
    }

    private void findView() {


    }


}
