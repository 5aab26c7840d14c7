/*
 * Hosts the sales-rep screens in one container frame and owns the shared toolbar, title, left
 * icon, search view and options menu that those screens switch on and off. onCreateOptionsMenu
 * picks the first screen from stored feature flags. Menu items open further screens or dialogs,
 * and the back button and left icon decide whether to leave a screen or offer to exit the app.
 * Screens register callbacks here and keep shared data on the activity: the customer comment, run
 * numbers, customer profile and invoice ID. Most menu helpers act only after onCreateOptionsMenu
 * has stored the menu, and location capture starts in onCreate only when the user type and
 * features allow it.
 */
package com.welrilia.jrforster.activities;

import android.annotation.SuppressLint;
import android.app.SearchManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Typeface;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.LayerDrawable;
import android.location.Location;
import android.os.Build;
import android.os.Bundle;
import android.text.InputType;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.EditorInfo;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.content.res.AppCompatResources;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.SearchView;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;

import com.welrilia.jrforster.R;
import com.welrilia.jrforster.base.BaseActionBarActivityClass;
import com.welrilia.jrforster.fragment.AllNotesFragment;
import com.welrilia.jrforster.fragment.BarcodeScanAllowPermissionFragment;
import com.welrilia.jrforster.fragment.SalesRepCartFragment;
import com.welrilia.jrforster.fragment.SalesRepCustomerFragment;
import com.welrilia.jrforster.fragment.SalesRepPantryListFragment;
import com.welrilia.jrforster.fragment.SalesRepSearchScreen;
import com.welrilia.jrforster.interfaces.OnAlertDialogFragmentListener;
import com.welrilia.jrforster.location.CustomLocationListener;
import com.welrilia.jrforster.location.LocationUtilClass;
import com.welrilia.jrforster.model.AllFeaturesResponse;
import com.welrilia.jrforster.model.GetCustomerCommentResponse;
import com.welrilia.jrforster.model.GetRepCustomerResponse;
import com.welrilia.jrforster.utils.Constants;
import com.welrilia.jrforster.utils.DialogUtils;
import com.welrilia.jrforster.utils.PreferenceHandler;
import com.welrilia.jrforster.utils.Utilities;
import com.welrilia.jrforster.view.ChangeOrderValueCallBack;
import com.welrilia.jrforster.view.CustomerInfoHideDetailCallBack;
import com.welrilia.jrforster.view.CustomerView;
import com.welrilia.jrforster.view.SalesRepPantryListCallBack;
import com.welrilia.jrforster.view.SalesRepSearchProductView;

import java.util.ArrayList;

/**
 * Implements CustomerInfoHideDetailCallBack to relay detail and cart events to the pantry list
 * screen, and CustomLocationListener so that LocationUtilClass can report back to this activity.
 */
public class HomeActivity extends BaseActionBarActivityClass implements CustomerInfoHideDetailCallBack, CustomLocationListener {


    //todo: views
    private TextView titleName;
    /**
     * Left toolbar icon. Its clicks go to onClick, which either stays or goes back depending on
     * the current screen, then collapses the search.
     */
    private AppCompatImageView imageView;
    /**
     * Public and also returned by setSearchView; it is null until onCreateOptionsMenu runs.
     */
    public SearchView mSearchView;
    private boolean isGlobalSearch = true;

    //todo: objects
    private Menu menu;
    /**
     * Set by a screen through setOnRightIconClick; the copy-pantry menu item calls it only when it
     * is non-null.
     */
    private OnRightIconClick onRightIconClick;
    private CustomerView mCustomerView;
    private SalesRepPantryListCallBack mSalesRepPantryListCallBack;
    private SalesRepSearchProductView mSalesRepSearchProductView;
    /**
     * Record which items the screens want shown. The copy, cart and logout flags are read by
     * setItemsVisibility when it restores items after search closes, so an item a screen hid stays
     * hidden. The show/hide helpers write these flags only once the menu exists.
     */
    private boolean isLatestSpecialIconVisible, isLogoutMenuIconVisible, isBarcodeMenuIconVisible,
            isInitialSearchClose, isCartMenuIconVisible, isCopyMenuIconVisible, isRepMenuIconVisible;
    /**
     * When registered, it receives the order value on every setCartCount call.
     */
    private ChangeOrderValueCallBack mChangeOrderValueCallBack;

    /**
     * Created only by getLocationUpdates and null otherwise, so permission results and onDestroy
     * skip it in that case.
     */
    private LocationUtilClass mLocationUtilClass;
    private GetCustomerCommentResponse.Result mResult;


    private ArrayList<String> mRunNumberList;
    private GetRepCustomerResponse.Customer mCustomerData;
    /**
     * Starts at 0 and is read through getPantryID for the customer email popup.
     */
    int pantryID = 0;
    private Toolbar mToolbar;
    /**
     * Starts at 0, is written by setInvoiceID and is read for the invoice download popup.
     */
    int invoiceID = 0;


    //todo: features
    private AllFeaturesResponse allFeaturesResponse;

    // Create Your Interfaces..........................................................................//

    public interface OnRightIconClick {
        /**
         * Called by the copy-pantry menu item on whichever screen registered itself through
         * setOnRightIconClick.
         */
        void onRightClick();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // ADJUST_RESIZE shrinks the window when the keyboard opens, so the search field and the
        // content above the keyboard stay visible.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        int currentapiVersion = Build.VERSION.SDK_INT;
        // setStatusBarColor and setNavigationBarColor exist from Lollipop, and
        // FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS is needed for those colours to be drawn.
        if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Window window = getWindow();
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(getResources().getColor(R.color.colorPrimary));
            window.setNavigationBarColor(getResources().getColor(R.color.colorPrimary));
        }
        setContentView(R.layout.activity_home);
        // The feature object is stored as a serialized preference under "PEOPLE_PREFERENCES";
        // onCreateOptionsMenu and onBackPressed check it for null before reading flags.
        allFeaturesResponse = (AllFeaturesResponse) Utilities.getInstance(this).readObjectFromSharedPreference("PEOPLE_PREFERENCES",
                PreferenceHandler.KEY_FEATURE);
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.LOLLIPOP) {
            Window window = this.getWindow();
        }

        titleName = (TextView) findViewById(R.id.titleName);
        imageView = (AppCompatImageView) findViewById(R.id.imageView);

        mToolbar = (Toolbar) findViewById(R.id.mToolbar);
        // The toolbar becomes the action bar so the options menu inflates into it. Its built-in
        // title is turned off because titleName shows the header text.
        setSupportActionBar(mToolbar);
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayShowTitleEnabled(false);
        }
        if (null != imageView) {
            // Clicks on the left icon are handled by this activity's onClick.
            imageView.setOnClickListener(this);
        }

        titleName.setTypeface(Typeface.createFromAsset(getAssets(), "Roboto-Medium_0.ttf"));

        // Location capture runs only when the stored user type differs from Constants.KEY_ROLE and
        // the capture-location feature is on.
        if (!PreferenceHandler.readString(this, PreferenceHandler.USER_TYPE, "").equals(Constants.KEY_ROLE)) {
            if (allFeaturesResponse.getResult().getCaptureSalesRepLocation()) {
                getLocationUpdates();
            }
        }

    }

    /**
     * It is used to get Pantry List Callback
     *
     * @param salesRepPantryListCallBack It is used to get Call Back when we check all pantry
     */
    public void onPantryListListerner(SalesRepPantryListCallBack salesRepPantryListCallBack) {
        this.mSalesRepPantryListCallBack = salesRepPantryListCallBack;
    }

    /**
     * It is used to get Customer List Callback
     *
     * @param customerView It is used to get Call Back when we set data in customer all pantry
     */
    public void onCustomerListerner(CustomerView customerView) {
        this.mCustomerView = customerView;
    }


    /**
     * It is used to get Search Product Callback
     *
     * @param salesRepSearchProductView It is used to get Call Back when we set in search results
     */

    public void onSearchProductListerner(SalesRepSearchProductView salesRepSearchProductView) {
        this.mSalesRepSearchProductView = salesRepSearchProductView;
    }

    public void setOnRightIconClick(OnRightIconClick onRightIconClick) {
        this.onRightIconClick = onRightIconClick;
    }


    /**
     * It is used to get Change Order Value Callback
     */
    public void onChangeOrderValueListerner(ChangeOrderValueCallBack changeOrderValueCallBack) {
        this.mChangeOrderValueCallBack = changeOrderValueCallBack;
    }


    /**
     * It is used to set Header Title
     */
    public void setHeaderTitle(String Title) {
        titleName.setText(Title);
    }

    /**
     * It is used to set Left Icon
     */
    public void setLeftIcon(int imageViewId) {
        // Takes a drawable resource id; what a click does stays in onClick and does not change
        // with the icon.
        imageView.setImageResource(imageViewId);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (mLocationUtilClass != null) {
            // Only the request code and the grant results are forwarded, and only when location
            // capture was started.
            mLocationUtilClass.onRequestPermissionsResult(requestCode, grantResults);
        }
    }

    /**
     * The rep's location is captured only while this screen lives; logging out finishes it.
     */
    @Override
    protected void onDestroy() {
        if (mLocationUtilClass != null) {
            mLocationUtilClass.stopLocationListener();
        }
        super.onDestroy();
    }

    @SuppressLint("RestrictedApi")
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // The menu is kept for all the show/hide helpers; until this runs those that check for
        // null do nothing. Email, notes and download start hidden, and screens turn them on later.
        this.menu = menu;
        getMenuInflater().inflate(R.menu.main2, menu);
        this.menu.findItem(R.id.email).setVisible(false);
        this.menu.findItem(R.id.notes).setVisible(false);
        this.menu.findItem(R.id.download).setVisible(false);

        // The starting screen is chosen here, not in onCreate. The search screen is used only when
        // both rep product browsing and advanced pantry are present and true; any null or false
        // value falls back to the customer list. The null checks come before the unboxing of the
        // Boolean flags. It is placed only while the container holds no fragment yet.
        if (getSupportFragmentManager().findFragmentById(R.id.activity_main_container_frame) != null) {
            // A screen is already shown; keep it.
        } else if (allFeaturesResponse != null && allFeaturesResponse.getResult() != null &&
                allFeaturesResponse.getResult().getRepProductBrowsing() != null &&
                allFeaturesResponse.getResult().getAdvancedPantry() != null &&
                allFeaturesResponse.getResult().getRepProductBrowsing() && allFeaturesResponse.getResult().getAdvancedPantry()) {
            replaceFragment(R.id.activity_main_container_frame, new SalesRepSearchScreen(),
                    SalesRepSearchScreen.class.getSimpleName(), false, this);
        } else {
            replaceFragment(R.id.activity_main_container_frame, new SalesRepCustomerFragment(),
                    SalesRepCustomerFragment.class.getSimpleName(), false, this);
        }
        // Links the search field to this activity's searchable configuration, gives the keyboard a
        // search action and turns off text suggestions.
        SearchManager searchManager = (SearchManager) getSystemService(Context.SEARCH_SERVICE);
        mSearchView = (SearchView) menu.findItem(R.id.search).getActionView();
        mSearchView.setSearchableInfo(searchManager.getSearchableInfo(getComponentName()));
        mSearchView.setImeOptions(EditorInfo.IME_ACTION_SEARCH);
        // The collapsed search button gets the custom icon. The text field shows the same icon at
        // its start with 20 px padding, on API 17 and up where relative compound drawables exist.
        ImageView searchClose = (ImageView) mSearchView.findViewById(R.id.search_button);
        searchClose.setImageResource(R.drawable.ic_search_icon);
        SearchView.SearchAutoComplete theTextArea = (SearchView.SearchAutoComplete) mSearchView.findViewById(R.id.search_src_text);
        theTextArea.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_FLAG_NO_SUGGESTIONS);
        Drawable searchDrawable = AppCompatResources.getDrawable(this, R.drawable.ic_search_icon);
        theTextArea.setHint(getString(R.string.search_title));
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
            theTextArea.setCompoundDrawablesRelativeWithIntrinsicBounds(searchDrawable, null, null, null);
            theTextArea.setCompoundDrawablePadding(20);
        }

        // Opening search hides copy, cart and logout (those currently wanted) and puts focus in
        // the field; onBackPressed and onClick bring them back through setItemsVisibility(true).
        mSearchView.setOnSearchClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setItemsVisibility(false);
                mSearchView.setFocusable(true);
                mSearchView.requestFocusFromTouch();
            }
        });
        // Returning true makes the inflated menu show.
        return true;
    }


    /**
     * It is used to get srearch view
     */
    public SearchView setSearchView() {
        // Despite its name this is a getter; it returns null before the menu is created.
        return mSearchView;
    }


    /**
     * It is used to set Item Visibility
     *
     * @param visible It is flag for view and hide
     */
    public void setItemsVisibility(boolean visible) {
        // Walks every item but changes only copyPantry, cart and logout, each only while its flag
        // is true. Example: cart flag true, copy flag false; a call with false then true hides and
        // reshows the cart, while copy stays as it was. Search and the other items are never
        // touched here.
        for (int i = 0; i < menu.size(); ++i) {
            MenuItem item = menu.getItem(i);
            if (item != menu.findItem(R.id.search)) {
                if (item.getItemId() == R.id.copyPantry) {
                    if (isCopyMenuIconVisible) {
                        item.setVisible(visible);
                    }
                } else if (item.getItemId() == R.id.cart) {
                    if (isCartMenuIconVisible) {
                        item.setVisible(visible);
                    }
                } else if (item.getItemId() == R.id.logout) {
                    if (isLogoutMenuIconVisible) {
                        item.setVisible(visible);
                    }
                }
            }
        }
    }

    @Override
    public void onClick(View v) {
        // Only the left icon id is handled.
        switch (v.getId()) {
            case R.id.imageView:
                Fragment fragment = getSupportFragmentManager().findFragmentById(R.id.activity_main_container_frame);


                if (fragment != null) {
                    // On the search screen the left icon does not go back; on any other screen it
                    // acts like the back button.
                    if (fragment instanceof SalesRepSearchScreen) {

                    } else {
                        onBackPressed();
                    }
                }

                // Search collapse and item restore run on every left-icon click. Any exception,
                // such as a search view not yet created, is printed and ignored.
                try {
                    mSearchView.onActionViewCollapsed();
                    setItemsVisibility(true);
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
                break;
        }
    }


    public void getLocationUpdates() {


        // This activity serves as both context and listener. The instance is kept so that
        // permission results and onDestroy can reach it.
        mLocationUtilClass = LocationUtilClass.getInstance(this, this, false);
        mLocationUtilClass.startLocationListener();


    }

    @SuppressLint("RestrictedApi")
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Each branch handles one item and then falls through to the superclass, whose result is
        // returned.
        switch (item.getItemId()) {

            case R.id.notes:

                // Notes, cart and scanner screens are opened with the boolean argument true, while
                // the start screen in onCreateOptionsMenu uses false.
                replaceFragment(R.id.activity_main_container_frame, new AllNotesFragment(),
                        AllNotesFragment.class.getSimpleName(), true, this);
                break;
            case R.id.copyPantry:
                if (onRightIconClick != null) {
                    onRightIconClick.onRightClick();
                }

                break;

            case R.id.download:
                // The invoice popup gets the ID last passed to setInvoiceID, or 0 if none was set.
                DialogUtils.sendInvoiceCopyPopup(this, getInvoiceID());

                break;

            case R.id.cart:

                replaceFragment(R.id.activity_main_container_frame, new SalesRepCartFragment(),
                        SalesRepCartFragment.class.getSimpleName(), true, this);

                break;

            case R.id.logout: {

                Utilities.getInstance(this).showDoubleOptionCustomAlertDialog(getString(R.string.app_name),
                        getString(R.string.alert_logout), new OnAlertDialogFragmentListener() {
                            @Override
                            public void interfaceAttachError(int requestCode, String message) {

                            }

                            @Override
                            public void onBackPress(int requestCode) {
                            }

                            @Override
                            public void onPositiveButtonClick(int requestCode) {
                                // A confirmed logout clears IS_LOGIN, opens LoginActivity and
                                // finishes this activity. Request code 1 identifies this dialog.
                                PreferenceHandler.writeBoolean(HomeActivity.this, "IS_LOGIN", false);
                                Intent intent = new Intent(HomeActivity.this, LoginActivity.class);
                                startActivity(intent);
                                finish();
                            }

                            @Override
                            public void onNegativeButtonClick(int requestCode) {

                            }

                            @Override
                            public void onNeutralizeButtonClick(int requestCode) {

                            }


                        }, 1);
                break;
            }

            case R.id.email: {
                // The customer copy popup receives the current pantry ID.
                DialogUtils.sendCustomerCopyPopup(this, getPantryID());
                break;
            }

            case R.id.scanBarcode: {

                Bundle bundle = new Bundle();
                // The scanner screen gets Constants.KES_SALES_REP set to true in its arguments.
                bundle.putBoolean(Constants.KES_SALES_REP, true);
                BarcodeScanAllowPermissionFragment fragment = new BarcodeScanAllowPermissionFragment();
                fragment.setArguments(bundle);
                replaceFragment(R.id.activity_main_container_frame, fragment,
                        BarcodeScanAllowPermissionFragment.class.getSimpleName(), true, this);
                break;
            }

        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * It is used to hide Menu Cart Icon
     */
    public void hideMenuCartIcon() {
        // The flag changes together with the item, so a later setItemsVisibility(true) won't bring
        // the cart back. Before the menu exists the call is ignored and the flag keeps its old
        // value.
        if (menu != null) {
            isCartMenuIconVisible = false;
            menu.findItem(R.id.cart).setVisible(false);
        }
    }

    /**
     * It is used to show Copy Menu Icon
     */
    public void showCopyMenuIcon() {
        if (menu != null) {
            // With the flag set, the copy item comes back each time search closes.
            isCopyMenuIconVisible = true;
            menu.findItem(R.id.copyPantry).setVisible(true);

        }
    }

    /**
     * It is used to show Menu Cart Icon
     */
    public void showMenuCartIcon() {
        if (menu != null) {
            isCartMenuIconVisible = true;
            menu.findItem(R.id.cart).setVisible(true);

        }
    }

    /**
     * It is used to hide Copy Menu Icon
     */
    public void hideCopyMenuIcon() {
        if (menu != null) {
            isCopyMenuIconVisible = false;
            menu.findItem(R.id.copyPantry).setVisible(false);

        }
    }

    /**
     * It is used to show Options
     */
    public void showOptionsMenu() {
        if (menu != null) {
            // The options item is tracked by isLatestSpecialIconVisible; setItemsVisibility never
            // touches it.
            isLatestSpecialIconVisible = true;
            menu.findItem(R.id.options).setVisible(true);
        }
    }


    public int getPantryID() {
        return pantryID;
    }

    public void setInvoiceID(int invoiceID) {
        this.invoiceID = invoiceID;
    }

    public int getInvoiceID() {
        return invoiceID;
    }

    /**
     * It is used to hide Options
     */
    public void hideOptionsMenu() {
        if (menu != null) {
            isLatestSpecialIconVisible = false;
            menu.findItem(R.id.options).setVisible(false);
        }
    }

    /**
     * It is used to show Logout
     */
    public void showLogoutMenu() {
        if (menu != null) {
            // With the flag set, logout reappears each time search closes; hideLogoutMenu clears
            // it.
            isLogoutMenuIconVisible = true;
            menu.findItem(R.id.logout).setVisible(true);
        }
    }

    /**
     * It is used to hide Logout
     */
    public void hideLogoutMenu() {
        if (menu != null) {
            isLogoutMenuIconVisible = false;
            menu.findItem(R.id.logout).setVisible(false);
        }
    }

    /**
     * It is used to show Bar Code
     */
    public void showBarcodeMenu() {
        if (menu != null) {
            // Barcode visibility is recorded, but setItemsVisibility leaves the scan item alone.
            isBarcodeMenuIconVisible = true;

            menu.findItem(R.id.scanBarcode).setVisible(true);
        }
    }

    /**
     * It is used to hide hide Bar Code
     */
    public void hideBarcodeMenu() {
        if (menu != null) {
            isBarcodeMenuIconVisible = false;

            menu.findItem(R.id.scanBarcode).setVisible(false);
        }
    }

    /**
     * It is used to show Image View
     */
    public void showImageView() {
        // Shows the left icon; no method here hides it.
        imageView.setVisibility(View.VISIBLE);
    }

    /**
     * It is used to hide Search View
     */
    public void hideSearchView() {
        // Unlike most helpers, this one has no null check, so it expects the menu to exist
        // already.
        menu.findItem(R.id.search).setVisible(false);
    }


    /**
     * It is used to show Search View
     */
    public void showSearchView() {
        if (menu != null) {
            menu.findItem(R.id.search).setVisible(true);
        }
    }

    /**
     * It is used to show Download View
     */
    public void showDownloadView() {
        // Download starts hidden in onCreateOptionsMenu; a screen calls this to offer the invoice
        // copy.
        if (menu != null) {
            menu.findItem(R.id.download).setVisible(true);
        }
    }

    /**
     * It is used to hide Download View
     */
    public void hideDownloadView() {
        if (menu != null) {
            menu.findItem(R.id.download).setVisible(false);
        }
    }

    @Override
    public void hideCustomerDetail(boolean isVisible) {
        // Relays from CustomerInfoHideDetailCallBack to the screen now in the container, only when
        // that is SalesRepPantryListFragment; with any other screen the call does nothing.
        Fragment fragment = getSupportFragmentManager().findFragmentById(R.id.activity_main_container_frame);
        if (fragment != null) {
            if (fragment instanceof SalesRepPantryListFragment) {
                ((SalesRepPantryListCallBack) fragment).hideDetails(isVisible);

            }
        }

    }

    @Override
    public void sentCartId(int cartId) {
        // Same routing as hideCustomerDetail, passing the cart ID on to the pantry list screen.
        Fragment fragment = getSupportFragmentManager().findFragmentById(R.id.activity_main_container_frame);
        if (fragment != null) {
            if (fragment instanceof SalesRepPantryListFragment) {
                ((SalesRepPantryListCallBack) fragment).sendCardId(cartId);

            }
        }

    }


    /**
     * It is used to set Cart Count
     *
     * @param size       It is size of list
     * @param orderValue It is Order Value
     */
    public void setCartCount(Integer size, Double orderValue) {
        // size is unboxed for the comparison, so callers pass a non-null count, and the menu must
        // exist. Example: setCartCount(3, 45.0) shows a cart badge reading "3" and passes 45.0 to
        // the order value callback; setCartCount(0, 0.0) restores the plain cart icon.
        if (size > 0) {
            menu.findItem(R.id.cart).setIcon(buildCounterDrawable(size));
        } else {
            menu.findItem(R.id.cart).setIcon(R.drawable.ic_if_cart);
        }

        if (mChangeOrderValueCallBack != null) {
            mChangeOrderValueCallBack.setOrderValue(orderValue);
        }
    }

    /**
     * It is used to clear Cart Count
     */
    public void clearCartCount() {
        // Resets only the icon; the order value callback is not called.
        menu.findItem(R.id.cart).setIcon(R.drawable.ic_if_cart);
    }


    /**
     * It is used to build Counter Drawable
     *
     * @param count It is count
     */
    private BitmapDrawable buildCounterDrawable(Integer count) {
        // Renders the counter layout off screen into a bitmap, because menu items take a drawable
        // as their icon, not a view.
        LayoutInflater inflater = LayoutInflater.from(this);
        View view = inflater.inflate(R.layout.counter_menu_item, null);

        LayerDrawable icon = (LayerDrawable) getResources().getDrawable(R.drawable.ic_cart_counter);

        ImageView iconImageView = (ImageView) view.findViewById(R.id.ivIcon);
        iconImageView.setImageDrawable(icon);

        // A null or non-positive count leaves the counter text as the layout defines it.
        if (count != null && count > 0) {
            TextView iconTextView = (TextView) view.findViewById(R.id.tvCounter);
            iconTextView.setText(String.valueOf(count));
        }

        // An UNSPECIFIED spec lets the view take its natural size; laying it out at 0,0 then gives
        // it bounds so its drawing cache can be built.
        int measureSpec = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
        view.measure(measureSpec, measureSpec);
        view.layout(0, 0, view.getMeasuredWidth(), view.getMeasuredHeight());
        view.setDrawingCacheEnabled(true);
        view.setDrawingCacheQuality(View.DRAWING_CACHE_QUALITY_HIGH);
        // createBitmap copies the cache, so the bitmap stays valid after the cache is disabled on
        // the next line.
        Bitmap bitmap = Bitmap.createBitmap(view.getDrawingCache());
        view.setDrawingCacheEnabled(false);
        return new BitmapDrawable(getResources(), bitmap);
    }


    @Override
    public boolean onSupportNavigateUp() {
        // Email and notes are shown again before the activity finishes; returning true marks the
        // up navigation as handled.
        showMenuRepIcon();
        finish();
        return true;
    }


    /**
     * It is used to set Customer Comment
     *
     * @param result It is result
     */
    public void setCustomerComment(GetCustomerCommentResponse.Result result) {

        // Comment, run numbers and customer profile are kept on the activity so that screens in it
        // can read back what another stored. clearCustomerComment sets the comment back to null.
        this.mResult = result;
    }

    /**
     * It is used to clear comment
     */
    public void clearCustomerComment() {
        this.mResult = null;

    }

    /**
     * It is used to get Customer Comment
     */
    public GetCustomerCommentResponse.Result getCustomerComment() {
        return mResult;
    }


    /**
     * It is used to get Rep Run Number
     */
    public ArrayList<String> getRepRunNumber() {
        return mRunNumberList;
    }

    /**
     * It is used to set  Rep Run Number
     *
     * @param repRunNumber It is run number
     */
    public void setRepRunNumber(ArrayList<String> repRunNumber) {
        this.mRunNumberList = repRunNumber;

    }

    /**
     * It is used to set Customer Profile
     *
     * @param Customer It is Customer
     */
    public void setCustomerProfileData(GetRepCustomerResponse.Customer Customer) {
        this.mCustomerData = Customer;

    }

    /**
     * It is used to get Customer Profile
     */
    public GetRepCustomerResponse.Customer getCustomerProfile() {
        return mCustomerData;
    }


    /**
     * It is used to clear search focus
     */
    public void clesrSearchFocus() {
        // Needs the search view from onCreateOptionsMenu; clearing focus drops the cursor from the
        // field.
        mSearchView.clearFocus();
    }


    @Override
    public void onConnectionFailed() {

    }

    @Override
    public void onLocationChanged(Location location) {

    }

    /**
     * It is used to hide Tool bar
     */
    public void hideToolbar() {
        // GONE hides the whole toolbar, including title, left icon and menu, and frees its space
        // in the layout.
        mToolbar.setVisibility(View.GONE);
    }

    /**
     * It is used to show Tool bar
     */
    public void showToolBar() {
        mToolbar.setVisibility(View.VISIBLE);
    }

    /**
     * It is used to handle back click here
     */
    @Override
    public void onBackPressed() {
        // The current screen is looked up once and used by both branches below.
        Fragment fragment = getSupportFragmentManager().findFragmentById(R.id.activity_main_container_frame);
        // This branch tests the same flags as onCreateOptionsMenu: rep product browsing and
        // advanced pantry. Here the exit prompt is tied to SalesRepSearchScreen; in the other
        // branch it is tied to SalesRepCustomerFragment.
        if (allFeaturesResponse != null && allFeaturesResponse.getResult() != null && allFeaturesResponse.getResult().getRepProductBrowsing() != null && allFeaturesResponse.getResult().getRepProductBrowsing()
                && allFeaturesResponse.getResult().getAdvancedPantry() != null && allFeaturesResponse.getResult().getAdvancedPantry()) {

            if (fragment != null) {
                // On the start screen back asks before exiting (request code 101); only the
                // positive button finishes the activity.
                if (fragment instanceof SalesRepSearchScreen) {
                    Utilities.getInstance(this).showDoubleOptionCustomAlertDialog(getString(R.string.app_name), getString(R.string.exit_app), new OnAlertDialogFragmentListener() {
                        @Override
                        public void interfaceAttachError(int requestCode, String message) {

                        }

                        @Override
                        public void onBackPress(int requestCode) {

                        }

                        @Override
                        public void onPositiveButtonClick(int requestCode) {
                            HomeActivity.this.finish();

                        }

                        @Override
                        public void onNegativeButtonClick(int requestCode) {

                        }


                        @Override
                        public void onNeutralizeButtonClick(int requestCode) {

                        }
                    }, 101);
                } else {
                    // Any other screen, or an empty container, goes to the inherited onBackPress
                    // with the container id.
                    onBackPress(R.id.activity_main_container_frame);
                }
            } else {
                onBackPress(R.id.activity_main_container_frame);

            }
            // After each back press the search collapses and copy, cart and logout are restored;
            // exceptions are printed and ignored.
            try {
                mSearchView.onActionViewCollapsed();
                setItemsVisibility(true);
            } catch (Exception ex) {
                ex.printStackTrace();
            }

        } else {
            if (fragment != null) {
                if (fragment instanceof SalesRepCustomerFragment) {
                    Utilities.getInstance(this).showDoubleOptionCustomAlertDialog(getString(R.string.app_name), getString(R.string.exit_app), new OnAlertDialogFragmentListener() {
                        @Override
                        public void interfaceAttachError(int requestCode, String message) {

                        }

                        @Override
                        public void onBackPress(int requestCode) {

                        }

                        @Override
                        public void onPositiveButtonClick(int requestCode) {
                            HomeActivity.this.finish();

                        }

                        @Override
                        public void onNegativeButtonClick(int requestCode) {

                        }


                        @Override
                        public void onNeutralizeButtonClick(int requestCode) {

                        }
                    }, 101);
                } else {
                    // Default back handling from the activity base class.
                    super.onBackPressed();

                }
            } else {
                super.onBackPressed();
            }
            // Same cleanup as in the first branch: the search collapses and the items come back.
            try {
                mSearchView.onActionViewCollapsed();
                setItemsVisibility(true);
            } catch (Exception ex) {
                ex.printStackTrace();
            }

        }
    }

    /**
     * It is used to hide Menu Rep  Icon
     */
    public void hideMenuRepIcon() {
        if (menu != null) {
            // Email and notes are always hidden and shown as a pair; isRepMenuIconVisible records
            // which.
            isRepMenuIconVisible = false;
            menu.findItem(R.id.email).setVisible(false);
            menu.findItem(R.id.notes).setVisible(false);
        }
    }

    /**
     * It is used to show Menu Rep Icon
     */
    public void showMenuRepIcon() {
        if (menu != null) {
            // Also called from onSupportNavigateUp just before the activity finishes.
            isRepMenuIconVisible = true;
            menu.findItem(R.id.email).setVisible(true);
            menu.findItem(R.id.notes).setVisible(true);
        }
    }
}
