/*
 * Builds the side drawer menu and turns its taps into screen changes in the main container. On
 * first view creation it reads the cached customer features from shared preferences, sets up
 * eleven-entry icon, visibility and label arrays, fills the list, and fakes a tap so a starting
 * screen opens without toggling the drawer. Each tap goes through onItemClick to
 * navigateToSelectedFragment, which switches on the list position and either replaces the
 * container fragment after a short delay or opens the special request or logout dialog. A
 * notification count request is sent on creation; its reply rebuilds the list so each item carries
 * the count, and special request replies end in a toast.
 */
package com.welrilia.jrforster.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;

import androidx.fragment.app.Fragment;

import com.welrilia.jrforster.PresentorImpl.SideViewListPresentorImpl;
import com.welrilia.jrforster.PresentorImpl.SpecialProdReqPresentorImpl;
import com.welrilia.jrforster.R;
import com.welrilia.jrforster.activities.LoginActivity;
import com.welrilia.jrforster.activities.MainActivity;
import com.welrilia.jrforster.adapters.SideMenuAdapter;
import com.welrilia.jrforster.base.BaseFragment;
import com.welrilia.jrforster.interfaces.OnAlertDialogFragmentListener;
import com.welrilia.jrforster.model.AllFeaturesResponse;
import com.welrilia.jrforster.model.GetCustomerFeatureResponse;
import com.welrilia.jrforster.model.SideMenuModel;
import com.welrilia.jrforster.presentor.SideViewListPresentor;
import com.welrilia.jrforster.presentor.SpecialProdReqPresentor;
import com.welrilia.jrforster.utils.CommonUtils;
import com.welrilia.jrforster.utils.PreferenceHandler;
import com.welrilia.jrforster.utils.Utilities;
import com.welrilia.jrforster.view.SideMenuView;
import com.welrilia.jrforster.view.SpecialProdReqCallBack;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.List;

public class SideMenuFragment extends BaseFragment implements AdapterView.OnItemClickListener, SideMenuView {

    private View mSideMenuView;

    /**
     * Delay in milliseconds between a menu tap and the fragment replacement that
     * navigateToNextScreen posts.
     */
    private static final int NAVIGATION_DELAY = 500;

    private SideMenuAdapter mSideMenuAdapter;

    /**
     * Built from the arrays below, so entry i here must stay in step with case i in
     * navigateToSelectedFragment.
     */
    private List<SideMenuModel> mSideMenuModelList;

    private ListView mSideMenuListView;

    /**
     * mItemImagesArray runs parallel to mItemTextArray and mItemVisibility. getSideMenuArrayList
     * loops over its length and indexes the other two with the same i, so a shorter partner array
     * throws ArrayIndexOutOfBoundsException.
     */
    private int[] mItemImagesArray, mSlectedItemImagesArray;

    private int[] mItemTextArray;

    private boolean[] mItemVisibility;

    private Handler mHandler;

    ImageView imgUser;
    /**
     * True until the first navigation. That first one comes from the automatic performItemClick in
     * setContentView and skips the drawer toggle.
     */
    boolean mIsFirstTime;
    private SideViewListPresentor mSideViewListPresentor;

    private SpecialProdReqPresentor specialProdReqPresentor;
    /**
     * Latest count from getNotificationCount, copied into every menu item each time the list is
     * rebuilt. It is 0 until the reply arrives.
     */
    int notifyCount = 0;

    @Override
    public View setContentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        // The inflated view is kept in a field. When the fragment's view is created again, the
        // same view is returned and neither the setup nor the notification request runs a second
        // time.
        if (mSideMenuView == null) {
            mSideMenuView = inflater.inflate(R.layout.frag_side_menu, null);
            mIsFirstTime = true;


            // Both objects come from shared preferences. If the customer one is missing, no
            // arrays, adapter or click listener are set up and the menu stays empty.
            GetCustomerFeatureResponse customerResponse = (GetCustomerFeatureResponse) Utilities.getInstance(getActivity()).readObjectFromSharedPreference("PEOPLE_PREFERENCES", PreferenceHandler.KEY_CUSTOMER_FAETURE);
            AllFeaturesResponse allFeaturesResponse = (AllFeaturesResponse) Utilities.getInstance(getActivity()).readObjectFromSharedPreference("PEOPLE_PREFERENCES", PreferenceHandler.KEY_FEATURE);

            if(customerResponse!=null) {
                mItemImagesArray =      new int[]{
                        R.drawable.ic_recent_new,
                        R.drawable.ic_star_new,
                        R.drawable.ic_oder_new,
                        R.drawable.ic_invoice_new,
                        R.drawable.ic_slide_menu_product_search,
                        R.drawable.ic_specials_new,
                        R.drawable.ic_email_new,
                        R.drawable.ic_link,
                        R.drawable.ic_slide_menu_user,
                        R.drawable.ic_specialprice,
                        R.drawable.ic_logout_new
                };

                boolean hasFeatures = customerResponse.getResult() != null && customerResponse.getResult().getCustomerFeatures() != null;
                // Entries follow the order of mItemImagesArray. Order history and invoices follow
                // the customer's feature flags; product search and latest specials depend on the
                // first customer detail not being a retail user; the link and special request
                // entries are marked not to be shown.
                mItemVisibility = new boolean[]{
                        true,
                        true,
                        hasFeatures && customerResponse.getResult().getCustomerFeatures().isOrderHistory(),
                        hasFeatures && customerResponse.getResult().getCustomerFeatures().isInvoice(),
                        hasFeatures && !customerResponse.getResult().getCustomerDetails().get(0).isRetailUser(),
                        hasFeatures && !customerResponse.getResult().getCustomerDetails().get(0).isRetailUser(),
                        true,
                        false,
                        true,
                        false,
                        true
                };


                mItemTextArray =        new int[]{
                        R.string.frag_menu_order,
                        R.string.frag_menu_fav_list,
                        R.string.frag_menu_history,
                        R.string.frag_menu_invoices,
                        R.string.title_category,
                        R.string.frag_menu_latest_special,
                        R.string.frag_menu_notification,
                        R.string.frag_menu_link,
                        R.string.frag_menu_my_profile,
                        R.string.frag_spl_prod_req,
                        R.string.frag_menu_logout
                };

                if (customerResponse != null && customerResponse.getResult() != null && customerResponse.getResult().getCustomerFeatures() != null) {
                    initializeComponents();

                    // The starting screen is chosen by the position argument given to
                    // performItemClick, since that is what navigateToSelectedFragment switches on.
                    // Example: with pantry list on and a non-retail user the position is 4, so
                    // CategoriesFragment opens; a retail user gets 0, the pantry list; with pantry
                    // off and product search on it is 4; otherwise 3, the invoices.
                    if (customerResponse != null && customerResponse.getResult().getCustomerFeatures().isPantryList()) {
                        if (!customerResponse.getResult().getCustomerDetails().get(0).isRetailUser()) {
                            mSideMenuListView.performItemClick(mSideMenuListView.getAdapter().getView(1, null, null), 4, mSideMenuListView.getAdapter().getItemId(1));
                        } else {
                            mSideMenuListView.performItemClick(mSideMenuListView.getAdapter().getView(1, null, null), 0, mSideMenuListView.getAdapter().getItemId(1));
                        }

                    } else if (customerResponse != null && customerResponse.getResult().getCustomerFeatures().isSearchProduct()) {
                        mSideMenuListView.performItemClick(mSideMenuListView.getAdapter().getView(2, null, null), 4, mSideMenuListView.getAdapter().getItemId(2));
                    } else {
                        mSideMenuListView.performItemClick(mSideMenuListView.getAdapter().getView(3, null, null), 3, mSideMenuListView.getAdapter().getItemId(3));
                    }
                } else {
                    // Reached when the cached response has no result or no feature block; the menu
                    // list is not set up in that case.
                    showDialog(getString(R.string.error), getString(R.string.server_error));

                }
            }

            // Created and called whether or not the menu was built. The progress bar shown here is
            // hidden in getNotificationCount when the count comes back.
            mSideViewListPresentor = new SideViewListPresentorImpl(getActivity(), SideMenuFragment.this, "");

            showProgressbar();
            mSideViewListPresentor.getAllNotifyList();

        }
        return mSideMenuView;
    }

    /**
     * Must run after the arrays are filled in setContentView, because getSideMenuArrayList reads
     * them. It also creates the Handler and the special request presenter that later taps rely on.
     */
    private void initializeComponents() {
        mSideMenuListView = (ListView) mSideMenuView.findViewById(R.id.frag_side_menu_listView);
        mSideMenuModelList = getSideMenuArrayList();

        mSideMenuAdapter = new SideMenuAdapter(getActivity());
        mSideMenuAdapter.setList(mSideMenuModelList);

        mSideMenuListView.setAdapter(mSideMenuAdapter);
        // Single choice mode lets the list keep at most one checked row.
        mSideMenuListView.setChoiceMode(ListView.CHOICE_MODE_SINGLE);
        mSideMenuListView.setOnItemClickListener(this);

        // Created on the thread running setContentView, so posted navigations run on that thread's
        // looper.
        mHandler = new Handler();


        imgUser = (ImageView) mSideMenuView.findViewById(R.id.imageView);

        specialProdReqPresentor = new SpecialProdReqPresentorImpl(getActivity(), this);

    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
        // Clearing the selected state of all side menu items
        if (mSideMenuAdapter != null) {
            for (int i = 0; i < mSideMenuModelList.size(); i++) {
                if (i == position) {
                    mSideMenuModelList.get(i).setSelected(false);
                } else {
                    mSideMenuModelList.get(i).setSelected(false);
                }
            }

            // Handing the list back and notifying makes the adapter redraw its rows with the
            // updated selected flags.
            mSideMenuAdapter.setList(mSideMenuModelList);
            mSideMenuAdapter.notifyDataSetChanged();
        }

        // Navigating to proper fragment as per item selection
        navigateToSelectedFragment(position);
    }


    private void navigateToSelectedFragment(int position) {
        // The first call, from the automatic tap in setContentView, only clears the flag. Later
        // taps call OpenCloseDrawer on the host, which must be MainActivity or the cast throws
        // ClassCastException.
        if (mIsFirstTime) {
            mIsFirstTime = false;
        } else {
            ((MainActivity) getActivity()).OpenCloseDrawer();
        }

        switch (position) {
            case 0: {
                // Pantry Screen
                navigateToNextScreen(new PantryListFragment());
                break;
            }

            case 1: {
                // Favorites Screen
                navigateToNextScreen(new FavouriteList());
                break;
            }

            case 2: {
                // Order History Screen
                navigateToNextScreen(new OrderHistoryFragment());
                break;
            }

            case 3: {
                // Invoices Screen
                navigateToNextScreen(new InvoicesFragment());
                break;
            }

            case 4: {
                // Product Search Screen
                setIsFromAddItemToDefaultPantry(false);
                navigateToNextScreen(new CategoriesFragment());
                break;
            }
            case 5: {
                // Latest Specials Screen
                navigateToNextScreen(new PantryListLatestSpecialFragment());
                break;
            }
            case 6: {
                // Notifications Screen
                navigateToNextScreen(new NotificationFragment());
                break;
            }
            case 7: {
                // Links Screen
                navigateToNextScreen(new LinkFragment());
                break;
            }
            case 8: {
                // Profile Screen
                navigateToNextScreen(new ProfileFragment());
                break;
            }

            case 9: {
                // Special product request dialog
                CommonUtils.showSplProductReqDialog(getActivity(), new SpecialProdReqCallBack() {
                    @Override
                    public void sendRequestListener(String string) {
                        showProgressbar();
                        specialProdReqPresentor.sendSplReqProd(string);
                    }
                });
                break;
            }

            case 10: {
                // Asks for confirmation first. Only the positive button acts; the other callbacks
                // are left empty.
                ShowDoubleButtonCustomDialog(getString(R.string.app_name), getActivity().getString(R.string.alert_logout), new OnAlertDialogFragmentListener() {
                    @Override
                    public void onBackPress(int i) {

                    }

                    @Override
                    public void onPositiveButtonClick(int i) {

                        // Clears the saved time, the confirmed date and the login flag before
                        // LoginActivity starts. finish() keeps Back from returning to this screen.
                        PreferenceHandler.removeKey(getContext(), PreferenceHandler.KEY_SAVE_CURRENT_TIME);
                        CommonUtils.clearDeliveryDate(getContext());
                        PreferenceHandler.writeBoolean(getContext(), "IS_LOGIN", false);
                        Intent in = new Intent(getActivity(), LoginActivity.class);
                        getActivity().startActivity(in);
                        getActivity().finish();

                    }

                    @Override
                    public void onNeutralizeButtonClick(int i) {

                    }

                    @Override
                    public void onNegativeButtonClick(int i) {

                    }

                    @Override
                    public void interfaceAttachError(int i, String s) {

                    }
                }, 1);
                break;
            }
        }
    }

    private void navigateToNextScreen(final Fragment fragment) {
        // The replacement is posted rather than done at once, so it runs NAVIGATION_DELAY (500) ms
        // after the tap, after the drawer call in navigateToSelectedFragment. The fragment's
        // simple class name is used as its tag.
        mHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                replaceFragment(R.id.activity_main_container_frame, fragment, fragment.getClass().getSimpleName(), false, getActivity());
            }
        }, NAVIGATION_DELAY);
    }


    private List<SideMenuModel> getSideMenuArrayList() {
        // Makes new model objects on each call, so flags set on the old list are not carried over.
        List<SideMenuModel> mSideMenuModelList = new ArrayList<SideMenuModel>();
        for (int i = 0; i < mItemImagesArray.length; i++) {
            SideMenuModel mSideMenuModel = new SideMenuModel();
            mSideMenuModel.setItemDrawable(mItemImagesArray[i]);
            mSideMenuModel.setToBeShown(mItemVisibility[i]);
            mSideMenuModel.setItemName(getString(mItemTextArray[i]));
            // Every entry gets the same count value.
            mSideMenuModel.setCount(notifyCount);
            mSideMenuModelList.add(mSideMenuModel);
        }

        return mSideMenuModelList;
    }

    @Override
    public void updateImage(String url) {

        try {
            // Picasso fetches the image asynchronously and sets it into the header image. An
            // exception thrown while starting the request is printed and otherwise ignored.
            Picasso.with(getActivity()).load(url).into(imgUser);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void showMessage(String message) {
        // Called when a special product request finishes. The presenter's text is not shown; the
        // fixed request message string is toasted instead.
        hideProgressbar();
        showToast(getString(R.string.msg_spl_prod_req), 1);
    }

    @Override
    public void getNotificationCount(Integer notifyCnt) {

        hideProgressbar();
        notifyCount = notifyCnt;
        // No adapter exists when the cached customer features were missing, so in that case only
        // the count is stored.
        if (mSideMenuAdapter == null) {
            return;
        }
        mSideMenuModelList = getSideMenuArrayList();

        mSideMenuAdapter.setList(mSideMenuModelList);
        // Setting the adapter again makes the list redraw every row with the new count.
        mSideMenuListView.setAdapter(mSideMenuAdapter);

    }
}
