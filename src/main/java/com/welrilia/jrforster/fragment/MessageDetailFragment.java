/*
 * Shows the text of one message passed in the arguments under Constants.MESSAGE_DETAIL, with a
 * back icon and the message title in the header.
 */
package com.welrilia.jrforster.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.welrilia.jrforster.R;
import com.welrilia.jrforster.base.BaseFragment;
import com.welrilia.jrforster.utils.Constants;

/**
 * Shows one message opened from the profile screen (argument Constants.MESSAGE_DETAIL).
 */
public class MessageDetailFragment extends BaseFragment {

    @Override
    public View setContentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.frag_message_detail, null);
        setHeaderBarTitle(getString(R.string.orders_title_message));
        setHeaderBarleftIcon(R.drawable.back);
        TextView txtMessageDetail = view.findViewById(R.id.txtMessageDetail);
        // Without arguments the text view keeps its layout text; if the key is missing,
        // setText(null) leaves it empty.
        if (getArguments() != null)
            txtMessageDetail.setText(getArguments().getString(Constants.MESSAGE_DETAIL));
        return view;
    }
}
