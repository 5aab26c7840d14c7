/*
 * Shows the delivery screen. It sets the header bar title and puts the side-menu icon on its left,
 * then looks up the RecyclerView meant for the delivery list. Each setContentView call inflates a
 * new layout.
 */
package com.welrilia.jrforster.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.welrilia.jrforster.R;
import com.welrilia.jrforster.base.BaseFragment;

public class CheckDeliveryFragment extends BaseFragment {
    private View mCheckDeliveryView;
    private RecyclerView rvListCheckDelivery;

    @Override
    public View setContentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        mCheckDeliveryView = inflater.inflate(R.layout.frag_check_delivery, null);
        initializeView();
        return mCheckDeliveryView;
    }

    private void initializeView() {
        setHeaderBarTitle(getString(R.string.title_delivery));
        setHeaderBarleftIcon(R.drawable.ic_sidemenu_menu);
        rvListCheckDelivery = (RecyclerView) mCheckDeliveryView.findViewById(R.id.rvListCheckDelivery);
    }
}
