/*
 * Renders the sales rep's home screen with a welcome line and entries for customer search, product
 * search and logout. The welcome text uses the user name stored in preferences, falling back to an
 * empty string. Every tap lands in the single onClick, which swaps in the chosen search fragment
 * in the main container. Logout asks for confirmation first; on the positive answer it clears the
 * login flag, opens LoginActivity and finishes the current activity.
 */
package com.welrilia.jrforster.fragment;

import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;

import com.welrilia.jrforster.R;
import com.welrilia.jrforster.activities.HomeActivity;
import com.welrilia.jrforster.activities.LoginActivity;
import com.welrilia.jrforster.base.BaseFragment;
import com.welrilia.jrforster.interfaces.OnAlertDialogFragmentListener;
import com.welrilia.jrforster.utils.PreferenceHandler;

public class SalesRepSearchScreen extends BaseFragment {

    private View mSearchScreenView;
    private TextView txtSearchCustomer, txtSearchProduct, txtUserName;
    private AppCompatImageView icLogout;

    @Override
    public View setContentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        mSearchScreenView = inflater.inflate(R.layout.frag_search_screen, null);
        initView();
        return mSearchScreenView;
    }

    private void initView() {
        txtUserName = mSearchScreenView.findViewById(R.id.txtUserName);
        txtSearchCustomer = mSearchScreenView.findViewById(R.id.txtSearchCustomer);
        txtSearchProduct = mSearchScreenView.findViewById(R.id.txtSearchProduct);
        icLogout = mSearchScreenView.findViewById(R.id.icLogout);
        setHeaderTitle(getString(R.string.search_title));
        ((HomeActivity) getActivity()).hideToolbar();
        txtUserName.setTypeface(Typeface.createFromAsset(getActivity().getAssets(), "Roboto-Regular_0.ttf"));
        txtSearchCustomer.setTypeface(Typeface.createFromAsset(getActivity().getAssets(), "Roboto-Regular_0.ttf"));
        txtSearchProduct.setTypeface(Typeface.createFromAsset(getActivity().getAssets(), "Roboto-Regular_0.ttf"));
        // Reads USER_NAME from preferences, so with no stored name the line shows only the welcome
        // string followed by a space.
        txtUserName.setText(getString(R.string.txt_welcome) + " " + PreferenceHandler.readString(getActivity(), "USER_NAME", ""));
        // The fragment itself is the click listener for all three views, so every tap goes through
        // onClick below.
        txtSearchCustomer.setOnClickListener(this);
        txtSearchProduct.setOnClickListener(this);
        icLogout.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // The base class handles the click first, then the view id selects the action.
        super.onClick(v);
        switch (v.getId()) {
            case R.id.txtSearchCustomer: {
                replaceFragment(R.id.activity_main_container_frame, new SalesRepCustomerFragment(), SalesRepCustomerFragment.class.getSimpleName(), true, getActivity());
                break;
            }
            case R.id.txtSearchProduct: {
                replaceFragment(R.id.activity_main_container_frame, new SalesRepSearchProduct(), SalesRepSearchProduct.class.getSimpleName(), true, getActivity());
                break;
            }
            case R.id.icLogout: {
                // Only the positive button acts; the other callbacks are empty, so cancelling or
                // pressing back keeps the user logged in. The request code passed is 1.
                ShowDoubleButtonCustomDialog(getString(R.string.app_name), getString(R.string.alert_logout), new OnAlertDialogFragmentListener() {
                    @Override
                    public void onPositiveButtonClick(int requestCode) {
                        // The flag is cleared before the login screen starts, so preference checks
                        // made from then on see the user as logged out.
                        PreferenceHandler.writeBoolean(getActivity(),
                                "IS_LOGIN", false);
                        //log out and return to the login screen
                        Intent intent =new Intent(getActivity(), LoginActivity.class);
                        getActivity().startActivity(intent);
                        // Finishing the activity leaves LoginActivity as the visible screen after
                        // logout.
                        getActivity().finish();
                    }

                    @Override
                    public void onBackPress(int requestCode) {
                    }

                    @Override
                    public void onNegativeButtonClick(int requestCode) {

                    }

                    @Override
                    public void onNeutralizeButtonClick(int requestCode) {

                    }

                    @Override
                    public void interfaceAttachError(int requestCode, String message) {

                    }
                }, 1);
                break;
            }

        }
    }

}
