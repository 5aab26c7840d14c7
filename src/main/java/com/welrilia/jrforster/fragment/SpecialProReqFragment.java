/*
 * Shows the special product request form: it inflates the layout, finds the submit button and the
 * request field, gives the button the bundled Roboto Light font, and routes its clicks to this
 * fragment's onClick.
 */
package com.welrilia.jrforster.fragment;

import android.graphics.Typeface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;

import com.welrilia.jrforster.R;
import com.welrilia.jrforster.base.BaseFragment;

public class SpecialProReqFragment extends BaseFragment {
    private View mSplProdReqView;
    private Button btnSubmit;
    private EditText etProductReq;

    @Override
    public View setContentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        mSplProdReqView = inflater.inflate(R.layout.dialog_spl_product_req, null);
        initializeUi();
        return mSplProdReqView;
    }

    private void initializeUi() {
        btnSubmit=(Button)mSplProdReqView.findViewById(R.id.btnSubmit);
        etProductReq=(EditText)mSplProdReqView.findViewById(R.id.etProductReq);
        // createFromAsset reads the font file from the app's assets on each call and throws if the
        // file is missing.
        btnSubmit.setTypeface(Typeface.createFromAsset(getActivity().getAssets(), "Roboto-Light_0.ttf"));
        btnSubmit.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        // BaseFragment handles the click first, before the button switch here.
        super.onClick(view);
        switch (view.getId())
        {
            case R.id.btnSubmit:

                break;
        }
    }
}
