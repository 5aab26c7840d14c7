/*
 * Runs the app's main screen: a navigation drawer, a header fragment that supplies the toolbar,
 * and a container frame where pantry, product, cart, order, customer and search fragments are
 * swapped in through replaceFragment. onCreate reads the user type and cached feature objects from
 * shared preferences, shows a progress dialog, and starts a latest-specials request whose output
 * arrives through the LatestSpecialView callbacks and is kept for the slide-in latest-specials
 * panel. Visibility of options-menu items is recorded in boolean flags that hosted fragments set
 * through the show and hide methods, and setItemsVisibility replays those flags when the toolbar
 * search view opens or closes. onBackPressed decides between popping a frame, swapping in a
 * customer list and confirming exit, based on the visible fragment, the user type and the
 * parent-account preferences. Methods that touch menu assume onCreateOptionsMenu has already
 * stored it.
 */
package com.welrilia.jrforster.activities;

import android.app.Dialog;
import android.app.SearchManager;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.LayerDrawable;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.inputmethod.EditorInfo;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.ViewSwitcher;

import androidx.annotation.NonNull;
import androidx.appcompat.app.ActionBarDrawerToggle;
import androidx.appcompat.app.AppCompatDelegate;
import androidx.appcompat.widget.SearchView;
import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.iid.FirebaseInstanceId;
import com.google.firebase.iid.InstanceIdResult;
import com.welrilia.jrforster.PresentorImpl.LatestSpecialPresentorImpl;
import com.welrilia.jrforster.R;
import com.welrilia.jrforster.adapters.FilterAdapterLatestSpecial;
import com.welrilia.jrforster.adapters.LatestSpecialAdapter;
import com.welrilia.jrforster.api.ApiEndpointInterface;
import com.welrilia.jrforster.api.RetroUtils;
import com.welrilia.jrforster.base.BaseActionBarActivityClass;
import com.welrilia.jrforster.fragment.BarcodeScanAllowPermissionFragment;
import com.welrilia.jrforster.fragment.CategoriesFragment;
import com.welrilia.jrforster.fragment.ChildCustomerFragment;
import com.welrilia.jrforster.fragment.CommonPdfFragment;
import com.welrilia.jrforster.fragment.DatePickerFragment;
import com.welrilia.jrforster.fragment.FavouriteList;
import com.welrilia.jrforster.fragment.GetCustomerCommentFragment;
import com.welrilia.jrforster.fragment.HeaderFragment;
import com.welrilia.jrforster.fragment.InvoicesFragment;
import com.welrilia.jrforster.fragment.MyCartFragment;
import com.welrilia.jrforster.fragment.OrderDetailFragment;
import com.welrilia.jrforster.fragment.OrderHistoryFragment;
import com.welrilia.jrforster.fragment.PantryListFragment;
import com.welrilia.jrforster.fragment.PantryListLatestSpecialFragment;
import com.welrilia.jrforster.fragment.ProductDetailFragment;
import com.welrilia.jrforster.fragment.ProductListFragment;
import com.welrilia.jrforster.fragment.ProfileFragment;
import com.welrilia.jrforster.fragment.SalesRepCustomerFragment;
import com.welrilia.jrforster.fragment.SearchViewFragment;
import com.welrilia.jrforster.fragment.SideMenuFragment;
import com.welrilia.jrforster.fragment.TargetMarketingFragment;
import com.welrilia.jrforster.fragment.WelcomeMessageFragment;
import com.welrilia.jrforster.interfaces.OnAlertDialogFragmentListener;
import com.welrilia.jrforster.model.AllFeaturesResponse;
import com.welrilia.jrforster.model.GetCustomerCommentResponse;
import com.welrilia.jrforster.model.GetCustomerFeatureResponse;
import com.welrilia.jrforster.model.GetProductListResponse;
import com.welrilia.jrforster.model.HelpResponse;
import com.welrilia.jrforster.model.LatestSpecialResponse;
import com.welrilia.jrforster.utils.Constants;
import com.welrilia.jrforster.utils.DialogUtils;
import com.welrilia.jrforster.utils.CommonUtils;
import com.welrilia.jrforster.utils.PreferenceHandler;
import com.welrilia.jrforster.utils.Utilities;
import com.welrilia.jrforster.view.Callback;
import com.welrilia.jrforster.view.CustomerView;
import com.welrilia.jrforster.view.DatePickerDialogCallBack;
import com.welrilia.jrforster.view.LatestSpecialCallBack;
import com.welrilia.jrforster.view.LatestSpecialView;
import com.welrilia.jrforster.view.SideMenuView;

import java.util.Date;

import retrofit.RetrofitError;
import retrofit.client.Response;

/**
 * Many of the presenter and fragment callbacks further down have empty bodies; the ones that do
 * work are update, showDatePickerDialog, hideProgress, showLatestSpecialResult, showMessage and
 * setSelectedFragment. The class itself is also registered as the click listener for the
 * latest-specials button and the header back icon, and onClick tells them apart by view id.
 */
public class MainActivity extends BaseActionBarActivityClass implements Callback,
        DatePickerDialogCallBack, LatestSpecialView, CategoriesFragment.BackPressHandle {
    /**
     * Log tag used by the instance-ID completion listener in onCreate for both the failure warning
     * and the token debug line.
     */
    private static final String TAG = "MyFirebaseMsgService";
    /**
     * Action view of the search menu item, assigned in onCreateOptionsMenu and null before it
     * runs; the back-press branches wrap calls on it in try/catch, which also catches the
     * exception a null value would raise.
     */
    public SearchView mSearchView;

    /**
     * On-screen search button wired in setSerchBar; tapping it opens a SearchViewFragment in the
     * container frame.
     */
    public Button mSearchViewOnScreen;

    /**
     * On-screen barcode button wired in setSerchBar; showMenuSearchBar and hideMenuSearchBar both
     * set it to GONE.
     */
    public Button mScanBarOnScreen;

    /**
     * SideMenuFragment built in onCreate with the launch intent's extras as arguments;
     * onCreateOptionsMenu places it in the side-menu frame and update casts it to SideMenuView.
     */
    public Fragment mFragment;

    /**
     * Set to a new MyCartFragment each time the cart menu item is chosen; setAddressId calls into
     * it, so it is null until the cart item has been tapped at least once.
     */
    MyCartFragment mycartFragment;

    /**
     * Registered by a hosted fragment through setOnRightIconClick and fired by the copyPantry menu
     * item; while null that item does nothing.
     */
    private OnRightIconClick onRightIconClick;

    /**
     * Registered through setOnSaveRightIconClick and fired by the save menu item; while null that
     * item does nothing.
     */
    private OnSaveRightIconClick onSaveRightIconClick;

    /**
     * Receives every latest-specials result passed to showLatestSpecialResult, after the result is
     * stored locally.
     */
    private LatestSpecialCallBack mLatestSpecialCallBack;

    /**
     * Implemented by a fragment that wants the copyPantry toolbar item; one listener is held at a
     * time and a new registration replaces the old one.
     */
    public interface OnRightIconClick {
        public void onRightClick();
    }

    /**
     * Implemented by a fragment that wants the save toolbar item; as with OnRightIconClick, the
     * last registered listener wins.
     */
    public interface OnSaveRightIconClick {
        public void onSaveClick();
    }

    /**
     * Header fragment found in the layout by setDrawerLayout; its toolbar anchors the drawer
     * toggle, and its toolbar is hidden while the latest-specials panel is open and restored when
     * back closes it.
     */
    private HeaderFragment headerFragment;
    private Menu menu;
    private DrawerLayout mDrawer;
    /**
     * Flags written by the show and hide methods below. setItemsVisibility changes an item only
     * when its flag is true, so an item hidden through its hide method stays hidden when the
     * search view closes; for example hideMenuCartIcon clears isCartMenuIconVisible and
     * setItemsVisibility(true) then leaves the cart item alone.
     */
    boolean isCopyMenuIconVisible;
    boolean isCartMenuIconVisible;
    boolean isLatestSpecialIconVisible;
    boolean isLogoutMenuIconVisible;
    boolean isSearchMenuIconVisible;
    boolean isSearchBarIconVisible;
    boolean isSaveMenuIconVisible;
    /**
     * Loaded from the KEY_SAVE_CURRENT_TIME preference with default 0 in onCreate and again on the
     * cart item when the count is positive; the logout confirmation removes that key.
     */
    private long mSavedCurrentTime;
    /**
     * Last value passed to setCartCount; null until the first call, which is why the cart item
     * tests count != null before count > 0.
     */
    private Integer count;
    /**
     * Feature object read from the KEY_FEATURE preference; onCreateOptionsMenu dereferences its
     * result on tablets for non-customer users, and the cart item reads the on-hold posting and
     * date-picker flags from it.
     */
    private AllFeaturesResponse allFeaturesResponse;
    /**
     * Child 1 is shown when showHideLatestSpecial opens the latest-specials panel, and
     * onBackPressed returns it to child 0.
     */
    private ViewSwitcher mSwitcher;
    private ImageButton imgBtnLatestSpecial;
    /**
     * True from showHideLatestSpecial(true) until onBackPressed closes the panel; while true, back
     * presses are routed to the latest-specials frame before any other screen logic.
     */
    boolean isLatestSpecialOpen = false;
    private ImageView imgBack;
    /**
     * Copied into the arguments of every SearchViewFragment opened from the on-screen button or
     * the toolbar search view; changed through setIsFromAddItemToDefaultPantry.
     */
    private boolean isFromAddItemToDefaultPantry = false;

    /**
     * Read from the USER_TYPE preference with default "". A value equal to Constants.KEY_ROLE
     * selects the customer paths in onCreateOptionsMenu and onBackPressed; anything else,
     * including the empty default, selects the sales-rep paths and makes isRepUser true.
     */
    private String userType;
    private boolean isRepUser;
    /**
     * Both this and mCustomerFeatures are read from the same KEY_CUSTOMER_FAETURE preference; the
     * menu, search and cart logic consult mCustomerFeatures, loaded in initializaUiComponents.
     */
    private GetCustomerFeatureResponse customerFeatures;
    private GetCustomerFeatureResponse mCustomerFeatures;
    /**
     * Reset to false by the customer back-press path and by showDatePickerDialog.
     */
    private boolean productDateNotShown = false;
    /**
     * From the PDF_FEATURE_DISABLE intent extra, default false; for parent customer accounts it
     * decides in onCreateOptionsMenu whether the side menu or the child-customer list is placed
     * first.
     */
    private boolean isPdfDisable = false;
    /**
     * Holds the dialog created by showProgressbar so that hideProgress can dismiss it.
     */
    private Dialog dialog;
    private CustomerView mCustomerView;
    /**
     * Customer comment passed between screens through getCustomerComment, setCustomerComment and
     * clearCustomerComment; null after clearing or before any set.
     */
    private GetCustomerCommentResponse.Result mResult;
    /**
     * Written by setAddressId, which also persists it under ADDED_ADDRESS.
     */
    Integer addressID = 0;
    /**
     * Stored by setInvoiceID and sent by the download menu item to
     * DialogUtils.sendInvoiceCopyPopup; stays 0 until set.
     */
    int invoiceID = 0;


    /**
     * Latest-specials results delivered after this call go to the given callback; passing null
     * stops forwarding while results are still stored.
     */
    public void setLatestSpecialListener(LatestSpecialCallBack latestSpecialListener) {
        this.mLatestSpecialCallBack = latestSpecialListener;
    }

    public void setOnRightIconClick(OnRightIconClick onRightIconClick) {
        this.onRightIconClick = onRightIconClick;
    }

    public void setOnSaveRightIconClick(OnSaveRightIconClick onSaveRightIconClick) {
        this.onSaveRightIconClick = onSaveRightIconClick;
    }

    public void onCustomerListerner(CustomerView customerView) {
        this.mCustomerView = customerView;
    }


    /**
     * Builds a new full-screen translucent dialog with the progress layout on each call and stores
     * it in dialog; onCreate calls it right before the presenter request so hideProgress can close
     * it when the presenter reports back.
     */
    public void showProgressbar() {
        dialog = new Dialog(this, android.R.style.Theme_Translucent_NoTitleBar);
        dialog.setContentView(R.layout.progress_dialog);
        dialog.show();
    }
    /**
     * Label hidden by hidePricesLabel at the start of every back press and shown again by
     * showPricesLabel.
     */
    private TextView pricesLabel;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Lets AppCompat inflate vector drawables referenced from resources on older platform
        // versions.
        AppCompatDelegate.setCompatVectorFromResourcesEnabled(true);

        // Orientation is locked: landscape when Utilities.isTablet reports a tablet, portrait
        // otherwise.
        if (Utilities.isTablet(MainActivity.this))
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
        else
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);

        /**Set Status bar color for Lollipop onwards **/
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // The status bar color only takes effect when the window draws system bar backgrounds,
            // so the flag is added before both colors are set.
            Window window = getWindow();
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(getResources().getColor(R.color.colorPrimary));

            /**Set Navigation bar color for Lollipop onwards **/
            window.setNavigationBarColor(getResources().getColor(R.color.colorPrimary));
        }

        // setContentView has to come first: setDrawerLayout, initializaUiComponents and
        // setSerchBar all look up views or the header fragment from this layout.
        setContentView(R.layout.activity_main);
        pricesLabel = (TextView) findViewById(R.id.txtPricesLabel);
        setDrawerLayout();
        initializaUiComponents();
        // The launch extras become the side menu's arguments; the fragment is created here but
        // only placed on screen by onCreateOptionsMenu.
        Bundle b = getIntent().getExtras();
        mFragment = new SideMenuFragment();
        mFragment.setArguments(b);
        mSavedCurrentTime = PreferenceHandler.readLong(MainActivity.this, PreferenceHandler.KEY_SAVE_CURRENT_TIME, 0);
        // Feature objects cached in shared preferences by other screens; either read may yield
        // null, and later code checks mCustomerFeatures for null before use.
        customerFeatures = (GetCustomerFeatureResponse) Utilities.getInstance(this).readObjectFromSharedPreference("PEOPLE_PREFERENCES", PreferenceHandler.KEY_CUSTOMER_FAETURE);
        isPdfDisable = getIntent().getBooleanExtra("PDF_FEATURE_DISABLE", false);
        userType = PreferenceHandler.readString(MainActivity.this, PreferenceHandler.USER_TYPE, "");
        allFeaturesResponse = (AllFeaturesResponse) Utilities.getInstance(this).readObjectFromSharedPreference("PEOPLE_PREFERENCES", PreferenceHandler.KEY_FEATURE);

        // After every back-stack change, calls swipeClose on the PantryListFragment and the
        // ProductListFragment if each is still registered under its class-name tag, so both can be
        // called on one change.
        getSupportFragmentManager().addOnBackStackChangedListener(new FragmentManager.OnBackStackChangedListener() {
            public void onBackStackChanged() {
                PantryListFragment fragment = (PantryListFragment) getSupportFragmentManager().findFragmentByTag(PantryListFragment.class.getSimpleName());
                ProductListFragment fragment2 = (ProductListFragment) getSupportFragmentManager().findFragmentByTag(ProductListFragment.class.getSimpleName());
                if (fragment != null) {
                    fragment.swipeClose();

                }
                if (fragment2 != null) {
                    fragment2.swipeClose();
                }
            }
        });

        // The progress dialog stays up until the presenter calls hideProgress. isRepUser is set
        // here from userType, the same way onCreateOptionsMenu sets it later.
        isRepUser = !userType.equals(Constants.KEY_ROLE);
        showProgressbar();
        // The presenter gets this activity as both context and view, so the LatestSpecialView
        // methods further down are where its results, messages and progress calls land; isRepUser
        // tells it which kind of user is asking.
        LatestSpecialPresentorImpl latestSpecialPresentorImpl = new LatestSpecialPresentorImpl(MainActivity.this, MainActivity.this);
        latestSpecialPresentorImpl.getLatestSpecial(isRepUser);

        // Wires the on-screen search and barcode buttons; needs the layout set above.
        setSerchBar();


        // Asynchronous request for the Firebase instance ID; on failure a warning with the
        // exception is logged and the listener returns, on success the token is only written to
        // the debug log, not stored or sent from here.
        FirebaseInstanceId.getInstance().getInstanceId()
                .addOnCompleteListener(new OnCompleteListener<InstanceIdResult>() {
                    @Override
                    public void onComplete(@NonNull Task<InstanceIdResult> task) {
                        if (!task.isSuccessful()) {
                            Log.w(TAG, "getInstanceId failed", task.getException());
                            return;
                        }

                        // Get new Instance ID token
                        String token = task.getResult().getToken();
                        Log.d(TAG, token);
                    }
                });
    }

    /**
     * The on-screen search button opens a SearchViewFragment with three arguments:
     * isFromAddItemToDefaultPantry, KEYBOARD set to true, and isSearchPantry, which is true when
     * the container currently shows a PantryListFragment; for example searching from the pantry
     * list yields isSearchPantry true, from the cart it yields false.
     */
    public void setSerchBar() {
        mSearchViewOnScreen = findViewById(R.id.search);
        mSearchViewOnScreen.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The fragment in the container at tap time decides isSearchPantry.
                Fragment fragment = getSupportFragmentManager().findFragmentById(R.id.activity_main_container_frame);
                Bundle bundle = new Bundle();
                bundle.putBoolean("isFromAddItemToDefaultPantry", isFromAddItemToDefaultPantry);
                bundle.putBoolean(Constants.KEYBOARD, true);
                Fragment searchFragment = new SearchViewFragment();
                if (fragment instanceof PantryListFragment) {
                    bundle.putBoolean("isSearchPantry", true);
                } else {
                    bundle.putBoolean("isSearchPantry", false);
                }
                searchFragment.setArguments(bundle);
                replaceFragment(R.id.activity_main_container_frame, searchFragment, SearchViewFragment.class.getSimpleName(), true, MainActivity.this);
            }
        });

        // The barcode button opens the permission fragment for scanning, with the same fourth
        // argument (true) as the search screen.
        mScanBarOnScreen = findViewById(R.id.scanBarcode);
        mScanBarOnScreen.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                replaceFragment(R.id.activity_main_container_frame, new BarcodeScanAllowPermissionFragment(), BarcodeScanAllowPermissionFragment.class.getSimpleName(), true, MainActivity.this);

            }
        });
    }


    /**
     * Looks up the view switcher, the latest-specials button and the header back icon; both
     * buttons report to this activity's onClick, which routes them by view id.
     */
    private void initializaUiComponents() {
        mSwitcher = (ViewSwitcher) findViewById(R.id.ViewSwitcher);
        imgBtnLatestSpecial = (ImageButton) findViewById(R.id.imgBtnLatestSpecial);
        imgBack = (ImageView) findViewById(R.id.frag_header_back_icon);
        imgBtnLatestSpecial.setOnClickListener(this);
        imgBack.setOnClickListener(this);
        // Loaded here so the menu code has the customer feature flags by the time
        // onCreateOptionsMenu runs.
        mCustomerFeatures = (GetCustomerFeatureResponse) Utilities.getInstance(this).readObjectFromSharedPreference("PEOPLE_PREFERENCES", PreferenceHandler.KEY_CUSTOMER_FAETURE);
    }

    /**
     * Only delegates to the superclass; the new intent is not passed to setIntent, so getIntent
     * keeps returning the launch intent.
     */
    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
    }

    /**
     * Requires the header fragment to be present in the layout, since its toolbar is handed to the
     * drawer toggle. The overridden drawer callbacks only call super; syncState brings the toolbar
     * indicator in line with whether the drawer is currently open.
     */
    private void setDrawerLayout() {
        headerFragment = (HeaderFragment) getSupportFragmentManager().
                findFragmentById(R.id.activity_main_header_fragment);

        mDrawer = (DrawerLayout) findViewById(R.id.drawer_layout);
        ActionBarDrawerToggle actionBarDrawerToggle = new ActionBarDrawerToggle(this, mDrawer,
                headerFragment.getToolbar(), R.string.app_name, R.string.app_name) {
            @Override
            public void onDrawerClosed(View view) {
                super.onDrawerClosed(view);
            }

            @Override
            public void onDrawerOpened(View drawerView) {
                super.onDrawerOpened(drawerView);
            }

            @Override
            public void onDrawerSlide(View drawerView, float slideOffset) {
                super.onDrawerSlide(drawerView, slideOffset);

            }
        };
        actionBarDrawerToggle.setDrawerIndicatorEnabled(true);
        mDrawer.addDrawerListener(actionBarDrawerToggle);
        actionBarDrawerToggle.syncState();
    }

    /**
     * Toggles the start-edge drawer: closes it when open, opens it otherwise.
     */
    public void OpenCloseDrawer() {
        if (mDrawer.isDrawerOpen(GravityCompat.START)) {
            mDrawer.closeDrawer(GravityCompat.START);
        } else {
            mDrawer.openDrawer(GravityCompat.START);
        }

    }

    /**
     * Decision order: on the categories screen, open subcategories go back to the category list
     * and, when IS_PARENT_WITHOUT_CHILD is "true", an exit confirmation is shown; then an open
     * drawer is closed; then an open latest-specials panel is handled; then the comment screen is
     * popped; then the customer (KEY_ROLE) rules run; then the sales-rep detail screens are
     * popped; then tablets start HomeActivity; phones fall through to the sales-rep customer-list
     * rules.
     */
    @Override
    public void onBackPressed() {
        hidePricesLabel();
      // Stored as a string and compared ignoring case with "true"; with the empty default none of
      // the exit confirmations guarded by it appear.
      String hasChild=  PreferenceHandler.readString(MainActivity.this, "IS_PARENT_WITHOUT_CHILD", "");

        Fragment fragment = getSupportFragmentManager().findFragmentById(R.id.activity_main_container_frame);
        if (fragment != null) {
            // Fragments are added with their class simple name as tag, so the tag identifies the
            // screen; getTag is called on the fragment directly and must not be null here.
            if (fragment.getTag().equals(CategoriesFragment.class.getSimpleName())) {
                // this.fragment is the CategoriesFragment recorded through setSelectedFragment,
                // not the local fragment found in the container.
                if (this.fragment.isSubcategoriesShowing()) // Check if subcategories showing, then go back otherwise exit the activity.
                {
                    this.fragment.showCategories();
                    return;
                }
                // Exit confirmation with request code 101: the positive button finishes the
                // activity and the other callbacks leave the screen as it is. When the check
                // fails, handling continues with the drawer and later branches instead of
                // returning.
                if(hasChild.equalsIgnoreCase("true")) {
                    Utilities.getInstance(MainActivity.this).showDoubleOptionCustomAlertDialog(this.getString(R.string.app_name), this.getString(R.string.exit_app), new OnAlertDialogFragmentListener() {
                        @Override
                        public void onPositiveButtonClick(int requestCode) {
                            finish();
                        }

                        @Override
                        public void onNegativeButtonClick(int requestCode) {

                        }

                        @Override
                        public void onBackPress(int requestCode) {

                        }

                        @Override
                        public void onNeutralizeButtonClick(int requestCode) {

                        }

                        @Override
                        public void interfaceAttachError(int requestCode, String errorMessage) {

                        }
                    }, 101);
                    return;
                }
            }
            DrawerLayout drawer = (DrawerLayout) findViewById(R.id.drawer_layout);
            // An open drawer takes priority over every screen below; the back press only closes
            // it.
            if (drawer.isDrawerOpen(GravityCompat.START)) {
                drawer.closeDrawer(GravityCompat.START);
            } else if (isLatestSpecialOpen) {
                Fragment datePickerFragment = getSupportFragmentManager().findFragmentById(R.id.activity_main_latestFrag_frame);
                if (datePickerFragment != null && datePickerFragment instanceof DatePickerFragment) {
                    onBackPress(R.id.activity_main_latestFrag_frame);
                } else {
                    isLatestSpecialOpen = false;
                    HeaderFragment headerFragment = (HeaderFragment) getSupportFragmentManager().findFragmentById(R.id.activity_main_header_fragment);
                    headerFragment.setToolbarVisibility(true);
                    findViewById(R.id.headerLatestSpecial).setVisibility(View.GONE);
                    headerFragment = (HeaderFragment) getSupportFragmentManager().findFragmentById(R.id.activity_main_header_fragment);
                    headerFragment.setHeaderVisibility(View.VISIBLE);
                    onBackPress(R.id.activity_main_latestFrag_frame);
                    // Animations are cleared before switching back, so closing the panel does not
                    // replay the slide animations set by showHideLatestSpecial.
                    mSwitcher.setInAnimation(null);
                    mSwitcher.setOutAnimation(null);
                    mSwitcher.setDisplayedChild(0);
                    imgBtnLatestSpecial.setVisibility(View.VISIBLE);
                    // Undoes the lock applied when the panel was opened.
                    mDrawer.setDrawerLockMode(DrawerLayout.LOCK_MODE_UNLOCKED);
                }
            } else if (fragment != null && fragment instanceof GetCustomerCommentFragment) {
                onBackPress(R.id.activity_main_container_frame);
                try {
                    mSearchView.onActionViewCollapsed();
                    hideOptionsMenu();
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
            } else if (userType.equals(Constants.KEY_ROLE)) {
                // pantryListFragment is the instance recorded through setSelectedFragment; when it
                // was opened from the favourite list it handles its own back step.
                if (fragment.getTag().equals(PantryListFragment.class.getSimpleName())) {
                    if (pantryListFragment.isFromFavList()) {
                        pantryListFragment.onBackPress(R.id.activity_main_container_frame);
                    } else {
                        // For parent accounts the pantry list is a top-level screen: with
                        // IS_PARENT_WITHOUT_CHILD "true" back offers to exit, otherwise it swaps
                        // in the child-customer list; non-parent customers just pop the container.
                        if(PreferenceHandler.readBoolean(MainActivity.this, "IS_PARENT", false)){
                            if(hasChild.equalsIgnoreCase("true")) {
                                Utilities.getInstance(MainActivity.this).showDoubleOptionCustomAlertDialog(this.getString(R.string.app_name), this.getString(R.string.exit_app), new OnAlertDialogFragmentListener() {
                                    @Override
                                    public void onPositiveButtonClick(int requestCode) {
                                        finish();
                                    }

                                    @Override
                                    public void onNegativeButtonClick(int requestCode) {

                                    }

                                    @Override
                                    public void onBackPress(int requestCode) {

                                    }

                                    @Override
                                    public void onNeutralizeButtonClick(int requestCode) {

                                    }

                                    @Override
                                    public void interfaceAttachError(int requestCode, String errorMessage) {

                                    }
                                }, 101);
                            } else {
                                replaceFragment(R.id.activity_main_container_frame, new ChildCustomerFragment(), ChildCustomerFragment.class.getSimpleName(), false, this);
                            }
                        } else {
                            onBackPress(R.id.activity_main_container_frame);
                        }

                    }
                } else {
                    if (fragment != null && fragment instanceof ProductDetailFragment) {
                        onBackPress(R.id.activity_main_container_frame);
                    } else {
                        // For parent accounts on one of these top-level screens, back either
                        // confirms exit (IS_PARENT_WITHOUT_CHILD "true") or returns to the
                        // child-customer list; every other screen is popped.
                        if (PreferenceHandler.readBoolean(MainActivity.this, "IS_PARENT", false)
                                && fragment != null && (fragment instanceof ProfileFragment || fragment instanceof OrderHistoryFragment
                                || fragment instanceof FavouriteList || fragment instanceof CategoriesFragment
                                || fragment instanceof InvoicesFragment || fragment instanceof CommonPdfFragment || fragment instanceof TargetMarketingFragment
                                || fragment instanceof WelcomeMessageFragment)) {
                            if(hasChild.equalsIgnoreCase("true")) {
                                Utilities.getInstance(MainActivity.this).showDoubleOptionCustomAlertDialog(this.getString(R.string.app_name), this.getString(R.string.exit_app), new OnAlertDialogFragmentListener() {
                                    @Override
                                    public void onPositiveButtonClick(int requestCode) {
                                        finish();
                                    }

                                    @Override
                                    public void onNegativeButtonClick(int requestCode) {

                                    }

                                    @Override
                                    public void onBackPress(int requestCode) {

                                    }

                                    @Override
                                    public void onNeutralizeButtonClick(int requestCode) {

                                    }

                                    @Override
                                    public void interfaceAttachError(int requestCode, String errorMessage) {

                                    }
                                }, 101);
                                // Returning here skips the search-view collapse that follows,
                                // leaving the menu as it was while the dialog is up.
                                return;
                            }
                            replaceFragment(R.id.activity_main_container_frame, new ChildCustomerFragment(), ChildCustomerFragment.class.getSimpleName(), false, this);
                            try {
                                mSearchView.onActionViewCollapsed();
                                setItemsVisibility(true);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        } else {
                            onBackPress(R.id.activity_main_container_frame);
                        }
                        // Runs after both the replace and the pop, collapsing the toolbar search
                        // and restoring the flagged menu items.
                        try {
                            mSearchView.onActionViewCollapsed();
                            setItemsVisibility(true);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                    // Cleared on every customer back press that is not on the pantry list.
                    productDateNotShown = false;
                }
            } else if (fragment != null && (fragment instanceof DatePickerFragment || fragment instanceof MyCartFragment
                    || fragment instanceof ProductDetailFragment || fragment instanceof OrderDetailFragment || fragment instanceof ProductListFragment || fragment instanceof SearchViewFragment)) {

                // For sales-rep users these detail and search screens are popped, then the search
                // view is collapsed and menu items restored.
                onBackPress(R.id.activity_main_container_frame);
                try {
                    mSearchView.onActionViewCollapsed();
                    setItemsVisibility(true);
                } catch (Exception e) {
                    e.printStackTrace();
                }

            } else if (Utilities.isTablet(MainActivity.this)) {
                // On tablets the remaining screens start HomeActivity instead of popping; this
                // activity is not finished here.
                startActivity(new Intent(MainActivity.this, HomeActivity.class));
            } else {
                // On the sales-rep or child customer lists, back asks for confirmation before
                // finishing the activity.
                if (fragment != null && fragment instanceof SalesRepCustomerFragment ||
                        fragment instanceof ChildCustomerFragment) {
                    Utilities.getInstance(this).showDoubleOptionCustomAlertDialog(this.getString(R.string.app_name), this.getString(R.string.exit_app), new OnAlertDialogFragmentListener() {
                        @Override
                        public void onPositiveButtonClick(int requestCode) {
                            finish();
                        }

                        @Override
                        public void onNegativeButtonClick(int requestCode) {

                        }

                        @Override
                        public void onBackPress(int requestCode) {

                        }

                        @Override
                        public void onNeutralizeButtonClick(int requestCode) {

                        }

                        @Override
                        public void interfaceAttachError(int requestCode, String errorMessage) {

                        }
                    }, 101);
                } else if (fragment.getTag().equals(PantryListFragment.class.getSimpleName())) {
                    // Sales-rep pantry list: a favourites-list pantry handles its own back step,
                    // otherwise the sales-rep customer list replaces it.
                    if (pantryListFragment.isFromFavList()) {
                        pantryListFragment.onBackPress(R.id.activity_main_container_frame);
                    } else {
                        replaceFragment(R.id.activity_main_container_frame, new SalesRepCustomerFragment(), SalesRepCustomerFragment.class.getSimpleName(), false, this);
                        try {
                            mSearchView.onActionViewCollapsed();
                            setItemsVisibility(true);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                } else {
                    // Top-level screens return to the sales-rep customer list; anything else is
                    // passed to the recorded pantry list fragment, and nothing happens when none
                    // has been recorded.
                    if (fragment != null && (fragment instanceof ProfileFragment || fragment instanceof OrderHistoryFragment || fragment instanceof FavouriteList || fragment instanceof CategoriesFragment || fragment instanceof InvoicesFragment)) {
                        replaceFragment(R.id.activity_main_container_frame, new SalesRepCustomerFragment(), SalesRepCustomerFragment.class.getSimpleName(), false, this);
                        try {
                            mSearchView.onActionViewCollapsed();
                            setItemsVisibility(true);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    } else {
                        if (pantryListFragment != null) {
                            pantryListFragment.onBackPress(R.id.activity_main_container_frame);
                        }
                    }
                }
            }
        }
    }

    /**
     * Besides building the menu, this picks the first content screen: customers who are not
     * parents, and parents with isPdfDisable set, get the side menu; other parents get the
     * child-customer list; sales-rep users on a tablet without advanced pantry get the side menu;
     * all other sales-rep users get the sales-rep customer list. isRepUser is set again from the
     * same userType rule.
     */
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        this.menu = menu;
        getMenuInflater().inflate(R.menu.main2, menu);
        if (userType.equals(Constants.KEY_ROLE)) {
            isRepUser = false;
            // Email and notes items are hidden for customer users and left as inflated for
            // sales-rep users.
            this.menu.findItem(R.id.email).setVisible(false);
            this.menu.findItem(R.id.notes).setVisible(false);
            if(PreferenceHandler.readBoolean(MainActivity.this, "IS_PARENT", false)){
                if (isPdfDisable) {
                    replaceFragment(R.id.activity_main_side_menu, mFragment, SideMenuFragment.class.getSimpleName(), false, this);
                } else {
                    replaceFragment(R.id.activity_main_container_frame, new ChildCustomerFragment(), ChildCustomerFragment.class.getSimpleName(), false, this);
                }
            } else {
                replaceFragment(R.id.activity_main_side_menu, mFragment, SideMenuFragment.class.getSimpleName(), false, this);
            }

        } else {
            isRepUser = true;
            // allFeaturesResponse must be non-null on tablets for this check.
            if (Utilities.isTablet(MainActivity.this) && !allFeaturesResponse.getResult().getAdvancedPantry()) {
                replaceFragment(R.id.activity_main_side_menu, mFragment, SideMenuFragment.class.getSimpleName(), false, this);
            } else {
                replaceFragment(R.id.activity_main_container_frame, new SalesRepCustomerFragment(), SalesRepCustomerFragment.class.getSimpleName(), false, this);
            }

        }


        // Items are picked by position, so indices 2 and 4 depend on the order in R.menu.main2;
        // each is shown only when customer features are loaded and the matching flag is set, and
        // hidden when the features are null.
        menu.getItem(2).setVisible(mCustomerFeatures != null && mCustomerFeatures.getResult().getCustomerFeatures().isSearchProduct());
        menu.getItem(4).setVisible(mCustomerFeatures != null && mCustomerFeatures.getResult().getCustomerFeatures().isLatestSpecials());
        // Also clears isLatestSpecialIconVisible, so setItemsVisibility will not bring the
        // latest-specials item back.
        if (mCustomerFeatures != null && !mCustomerFeatures.getResult().getCustomerFeatures().isLatestSpecials()) {
            hideOptionsMenu();
        }
        // Retrieve the SearchView and plug it into SearchManager
        SearchManager searchManager = (SearchManager) getSystemService(SEARCH_SERVICE);
        mSearchView = (SearchView) menu.findItem(R.id.search).getActionView();
        SearchView.SearchAutoComplete searchAutoComplete = mSearchView.findViewById(R.id.search_src_text);
        mSearchView.setSearchableInfo(searchManager.getSearchableInfo(getComponentName()));
        mSearchView.setImeOptions(EditorInfo.IME_ACTION_SEARCH);
        ImageView searchIcon = (ImageView) mSearchView.findViewById(androidx.appcompat.R.id.search_button);
        searchIcon.setImageResource(R.drawable.ic_search_icon);
        // setCompoundDrawablesRelativeWithIntrinsicBounds needs API 17, hence the version check;
        // the padding is in pixels.
        if (Build.VERSION.SDK_INT >= 17) {
            searchAutoComplete.setCompoundDrawablesRelativeWithIntrinsicBounds(R.drawable.ic_search_icon, 0, 0, 0);
            searchAutoComplete.setCompoundDrawablePadding(20);
        }
        // Opening the search view hides the other flagged items and takes focus; from any screen
        // other than pantry list, product list, sales-rep customers and child customers it also
        // opens a SearchViewFragment, while those four screens stay in place.
        mSearchView.setOnSearchClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setItemsVisibility(false);
                mSearchView.setFocusable(true);
                mSearchView.requestFocusFromTouch();
                Fragment fragment = getSupportFragmentManager().findFragmentById(R.id.activity_main_container_frame);
                if (fragment != null) {
                    if (!(fragment instanceof PantryListFragment) && !(fragment instanceof ProductListFragment) &&
                            !(fragment instanceof SalesRepCustomerFragment) &&
                            !(fragment instanceof ChildCustomerFragment)) {
                        Bundle bundle = new Bundle();
                        bundle.putBoolean("isFromAddItemToDefaultPantry", isFromAddItemToDefaultPantry);
                        bundle.putBoolean(Constants.KEYBOARD, true);
                        Fragment searchFragment = new SearchViewFragment();
                        if (fragment instanceof PantryListFragment) {
                            bundle.putBoolean("isSearchPantry", true);
                        } else {
                            bundle.putBoolean("isSearchPantry", false);
                        }
                        searchFragment.setArguments(bundle);
                        replaceFragment(R.id.activity_main_container_frame, searchFragment, SearchViewFragment.class.getSimpleName(), true, MainActivity.this);
                    }
                }
            }
        });
        // Closing restores the flagged items, first forcing the cart flag on, except on the cart
        // and comment screens, where the latest-specials item is hidden instead. Returning false
        // lets SearchView clear and collapse as it normally does.
        mSearchView.setOnCloseListener(new SearchView.OnCloseListener() {
            @Override
            public boolean onClose() {
                Fragment fragment = getSupportFragmentManager().findFragmentById(R.id.activity_main_container_frame);
                if (fragment != null && !(fragment instanceof MyCartFragment) && !(fragment instanceof GetCustomerCommentFragment)) {
                    isCartMenuIconVisible = true;
                    setItemsVisibility(true);
                } else {
                    hideOptionsMenu();
                }
                return false;
            }
        });
        // Returning true makes the inflated menu visible.
        return true;
    }


    /**
     * Walks every item except the search item. Save, copyPantry and options change only when their
     * flag is set and the matching customer feature is enabled; cart and logout need only their
     * flag. Items without a flag here, such as help, download and right_icon, are not touched.
     * Requires menu to be set.
     */
    public void setItemsVisibility(boolean visible) {
        for (int i = 0; i < menu.size(); ++i) {
            MenuItem item = menu.getItem(i);
            if (item != menu.findItem(R.id.search)) {
                if (item.getItemId() == R.id.save && isSaveMenuIconVisible) {
                    if (mCustomerFeatures != null && mCustomerFeatures.getResult().getCustomerFeatures().isSaveOrder()) {
                        item.setVisible(visible);
                    }
                } else if (item.getItemId() == R.id.copyPantry && isCopyMenuIconVisible) {
                    if (mCustomerFeatures != null && mCustomerFeatures.getResult().getCustomerFeatures().isCopyPantryEnabled()) {
                        item.setVisible(visible);
                    }
                } else if (item.getItemId() == R.id.cart && isCartMenuIconVisible) {
                    item.setVisible(visible);
                } else if (item.getItemId() == R.id.options && isLatestSpecialIconVisible) {
                    if (mCustomerFeatures != null && mCustomerFeatures.getResult().getCustomerFeatures().isLatestSpecials()) {
                        item.setVisible(visible);
                    }
                } else if (item.getItemId() == R.id.logout && isLogoutMenuIconVisible) {
                    item.setVisible(visible);
                } else if (item.getItemId() == R.id.search && isSearchMenuIconVisible) {
                    item.setVisible(visible);
                }
            }
        }
    }


    public void hidePricesLabel() {
        pricesLabel.setVisibility(View.GONE);
    }

    public void showPricesLabel() {
        pricesLabel.setVisibility(View.VISIBLE);

    }

    /**
     * Like the other methods here without a null check, this must run after onCreateOptionsMenu,
     * since it dereferences menu directly.
     */
    public void showMenuSaveIcon() {
        isSaveMenuIconVisible = true;
        menu.findItem(R.id.save).setVisible(true);
    }

    public void showMenuSearchIcon() {
        isSearchMenuIconVisible = true;
        menu.findItem(R.id.search).setVisible(true);
    }

    /**
     * Hides the search item and clears its flag, so setItemsVisibility leaves it hidden.
     */
    public void showHideSearchIcon() {
        isSearchMenuIconVisible = false;
        menu.findItem(R.id.search).setVisible(false);
    }

    /**
     * Help visibility has no flag, so only showHelp and hideHelp change it.
     */
    public void showHelp( ) {

        menu.findItem(R.id.help).setVisible(true);
    }

    public void hideHelp( ) {

        menu.findItem(R.id.help).setVisible(false);
    }

    public void setInvoiceID( int invoiceID) {

        this.invoiceID = invoiceID;
    }

    public int getInvoiceID( ) {

        return this.invoiceID;
    }


    /**
     * Guards against being called before the menu exists; the download item has no flag and is
     * changed only here and in hideDownloadView.
     */
    public void showDownloadView() {
        if (menu != null) {
            menu.findItem(R.id.download).setVisible(true);

        }
    }

    public void hideDownloadView() {
        if (menu != null) {
            menu.findItem(R.id.download).setVisible(false);

        }
    }

    /**
     * Shows the on-screen search button and hides the barcode button; nothing happens before
     * setSerchBar has looked the button up.
     */
    public void showMenuSearchBar() {
        isSearchBarIconVisible = true;
        if (mSearchViewOnScreen != null) {
            mSearchViewOnScreen.setVisibility(View.VISIBLE);
            mScanBarOnScreen.setVisibility(View.GONE);
        }

    }

    public void hideMenuSearchBar() {
        isSearchBarIconVisible = true;
        if (mSearchViewOnScreen != null) {
            mSearchViewOnScreen.setVisibility(View.GONE);
            mScanBarOnScreen.setVisibility(View.GONE);
        }
    }

    public void hideMenuSaveIcon() {
        isSaveMenuIconVisible = false;
        menu.findItem(R.id.save).setVisible(false);
    }

    public void hideMenuCartIcon() {
        isCartMenuIconVisible = false;
        menu.findItem(R.id.cart).setVisible(false);
    }

    public void showCopyMenuIcon() {
        isCopyMenuIconVisible = true;
        menu.findItem(R.id.copyPantry).setVisible(true);
    }

    /**
     * Null-checked, so a fragment can call it before the menu exists; the flag is still recorded
     * and is honoured by setItemsVisibility later.
     */
    public void showMenuCartIcon() {
        isCartMenuIconVisible = true;
        if (menu != null) menu.findItem(R.id.cart).setVisible(true);
    }

    public void hideCopyMenuIcon() {
        isCopyMenuIconVisible = false;
        if (menu != null) menu.findItem(R.id.copyPantry).setVisible(false);
    }

    /**
     * Shows the latest-specials item only when every level of the customer-feature object is
     * present and latest specials are enabled; otherwise neither the flag nor the item changes.
     */
    public void showOptionsMenu() {
        if (mCustomerFeatures != null && mCustomerFeatures.getResult() != null && mCustomerFeatures.getResult().getCustomerFeatures() != null
                && mCustomerFeatures.getResult().getCustomerFeatures().isLatestSpecials()) {
            isLatestSpecialIconVisible = true;
            menu.findItem(R.id.options).setVisible(true);
        }
    }

    public void hideOptionsMenu() {
        isLatestSpecialIconVisible = false;
        menu.findItem(R.id.options).setVisible(false);
    }

    /**
     * Before the menu exists this does nothing, not even set the flag.
     */
    public void showLogoutMenu() {
        if (menu != null) {
            isLogoutMenuIconVisible = true;
            menu.findItem(R.id.logout).setVisible(true);
        }

    }

    /**
     * The forward item has no flag, so setItemsVisibility never changes it.
     */
    public void hideForwardMenu() {
        menu.findItem(R.id.right_icon).setVisible(false);
    }

    public void showForwardMenu() {
        menu.findItem(R.id.right_icon).setVisible(true);
    }

    public void hideLogoutMenu() {
        if (menu != null) {
            isLogoutMenuIconVisible = false;
            menu.findItem(R.id.logout).setVisible(false);
        }

    }

    /**
     * Renders the cart badge: inflates the counter layout, sets the layered cart drawable, writes
     * the count only when it is above zero, measures the view at its natural size with UNSPECIFIED
     * specs, lays it out and snapshots its drawing cache into a bitmap. For count 3 the icon
     * carries the text "3"; for 0 or null the counter text is left as inflated.
     */
    private BitmapDrawable buildCounterDrawable(Integer count) {
        View view = LayoutInflater.from(this).inflate(R.layout.counter_menu_item, null);
        LayerDrawable drawable = (LayerDrawable) getResources().getDrawable(R.drawable.ic_cart_counter);
        ((ImageView) view.findViewById(R.id.ivIcon)).setImageDrawable(drawable);
        if (count != null && count > 0) {
            TextView tvCounter = (TextView) view.findViewById(R.id.tvCounter);
            tvCounter.setText(String.valueOf(count));
        }
        view.measure(
                View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED),
                View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        view.layout(0, 0, view.getMeasuredWidth(), view.getMeasuredHeight());
        view.setDrawingCacheEnabled(true);
        view.setDrawingCacheQuality(View.DRAWING_CACHE_QUALITY_HIGH);
        // The bitmap is taken from the drawing cache before caching is turned off again.
        Bitmap bitmap = Bitmap.createBitmap(view.getDrawingCache());
        view.setDrawingCacheEnabled(false);
        return new BitmapDrawable(getResources(), bitmap);
    }


    /**
     * The up arrow finishes the activity instead of navigating within the fragments.
     */
    @Override
    public boolean onSupportNavigateUp() {
        finish();
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            // The help section is chosen from the container fragment: no fragment or the cart
            // gives "cartPage"; pantry list, product list and product detail give "DefaultPantry";
            // search and categories give "SearchPage"; order history gives "OrderHistory"; order
            // detail gives "Reorder"; any other screen keeps the "DefaultPantry" default.
            case R.id.help:

                Fragment fr = getSupportFragmentManager().findFragmentById(R.id.activity_main_container_frame);
                String section = "DefaultPantry";
                if (fr != null && !(fr instanceof MyCartFragment)) {

                    if (fr instanceof PantryListFragment || fr instanceof ProductListFragment || fr instanceof ProductDetailFragment) {
                        section = "DefaultPantry";
                    } else if (fr instanceof SearchViewFragment || fr instanceof CategoriesFragment) {
                        section = "SearchPage";
                    } else if(fr instanceof OrderHistoryFragment){
                        section = "OrderHistory";
                    } else if (fr instanceof OrderDetailFragment)
                        section = "Reorder";
                } else {
                    section = "cartPage";
                }


                // A new REST adapter and endpoint proxy are built on each help tap; the request
                // runs asynchronously and its result comes back in the callback below.
                ApiEndpointInterface restApi = RetroUtils.getHostAdapter(MainActivity.this, "https://app.example/service").create(ApiEndpointInterface.class);
                restApi.getHelpData(section,
                        new retrofit.Callback<HelpResponse>() {

                            @Override
                            public void success(HelpResponse response, Response retrofitResponse) {

                                // Shows the returned description in a one-button dialog with
                                // request code 1; the listener does nothing, so the dialog just
                                // closes.
                                Utilities.getInstance(MainActivity.this).showSingleOption_AlertDialog("Help",
                                        response.getDescription(),
                                        MainActivity.this.getString(R.string.ok), 0, new OnAlertDialogFragmentListener() {
                                            @Override
                                            public void onPositiveButtonClick(int requestCode) {

                                            }

                                            @Override
                                            public void onNegativeButtonClick(int requestCode) {

                                            }

                                            @Override
                                            public void onBackPress(int requestCode) {

                                            }

                                            @Override
                                            public void onNeutralizeButtonClick(int requestCode) {

                                            }

                                            @Override
                                            public void interfaceAttachError(int requestCode, String errorMessage) {

                                            }
                                        }, 1);
                            }

                            // A failed help request is ignored and shows nothing to the user.
                            @Override
                            public void failure(RetrofitError error) {

                            }
                        });

                break;
            case R.id.download:

                // Sends the invoice ID stored through setInvoiceID, which is 0 if no screen has
                // set one.
                DialogUtils.sendInvoiceCopyPopup(MainActivity.this, getInvoiceID());
                break;
            case R.id.options:
                // Opens the latest-specials list in the main container, separate from the slide-in
                // panel opened by the latest-specials button.
                replaceFragment(R.id.activity_main_container_frame, new PantryListLatestSpecialFragment(), PantryListLatestSpecialFragment.class.getSimpleName(), false, MainActivity.this);
                break;
            case R.id.cart:
                // A fresh cart fragment is kept in mycartFragment for setAddressId. If the first
                // customer detail is not on hold, given the on-hold posting setting, the cart
                // opens; if it is on hold and browsing is enabled for held customers, a toast is
                // shown and the cart stays closed; otherwise the cart opens. The nested count and
                // date-picker checks end in the same replaceFragment call, so only this hold check
                // changes the outcome.
                mycartFragment = new MyCartFragment();
                if (mCustomerFeatures != null && mCustomerFeatures.getResult() != null && mCustomerFeatures.getResult().getCustomerDetails() != null
                        && mCustomerFeatures.getResult().getCustomerDetails().size() > 0 && (!mCustomerFeatures.getResult().getCustomerDetails().get(0).getDebtorOnHold(this,
                        allFeaturesResponse.getResult().getAllowOnHoldPostingOrder()))) {

                    if (count != null && count > 0) {
                        // With items in the cart the saved time is re-read from preferences before
                        // opening the cart.
                        mSavedCurrentTime = PreferenceHandler.readLong(MainActivity.this, PreferenceHandler.KEY_SAVE_CURRENT_TIME, 0);

                        if (allFeaturesResponse != null && allFeaturesResponse.getResult() != null && allFeaturesResponse.getResult().isDatePickerEnabled()) {
                            replaceFragment(R.id.activity_main_container_frame, mycartFragment, MyCartFragment.class.getSimpleName(), true, MainActivity.this);
                        } else {
                            replaceFragment(R.id.activity_main_container_frame, mycartFragment, MyCartFragment.class.getSimpleName(), true, MainActivity.this);
                        }
                    } else {
                        replaceFragment(R.id.activity_main_container_frame, mycartFragment, MyCartFragment.class.getSimpleName(), true, MainActivity.this);
                    }
                } else {
                    if (mCustomerFeatures != null && mCustomerFeatures.getResult() != null && mCustomerFeatures.getResult().getCustomerFeatures() != null && mCustomerFeatures.getResult().getCustomerFeatures().isBrowsingEnabledForHoldCust()) {
                        showToast(getString(R.string.browsing_app), Toast.LENGTH_LONG);
                    } else {
                        if (count != null && count > 0) {
                            mSavedCurrentTime = PreferenceHandler.readLong(MainActivity.this, PreferenceHandler.KEY_SAVE_CURRENT_TIME, 0);

                            if (allFeaturesResponse != null && allFeaturesResponse.getResult() != null && allFeaturesResponse.getResult().isDatePickerEnabled()) {
                                replaceFragment(R.id.activity_main_container_frame, mycartFragment, MyCartFragment.class.getSimpleName(), true, MainActivity.this);
                            } else {
                                replaceFragment(R.id.activity_main_container_frame, mycartFragment, MyCartFragment.class.getSimpleName(), true, MainActivity.this);
                            }
                        } else {
                            replaceFragment(R.id.activity_main_container_frame, mycartFragment, MyCartFragment.class.getSimpleName(), true, MainActivity.this);
                        }
                    }
                }
                break;

            // Returns directly instead of reaching the superclass call at the end of the method.
            case android.R.id.home:
                finish();
                return true;
            case R.id.save:
                if (onSaveRightIconClick != null) {
                    onSaveRightIconClick.onSaveClick();
                }
                break;
            case R.id.logout:

                // Logout asks for confirmation first with request code 1; cancelling leaves the
                // session as it is.
                Utilities.getInstance(MainActivity.this).showDoubleOptionCustomAlertDialog(this.getString(R.string.app_name), this.getString(R.string.alert_logout),
                        new OnAlertDialogFragmentListener() {
                            @Override
                            public void onPositiveButtonClick(int requestCode) {

                                // Clears the saved time, the confirmed date and the login and parent
                                // flags before returning to login, so the next launch starts logged out.
                                PreferenceHandler.removeKey(MainActivity.this, PreferenceHandler.KEY_SAVE_CURRENT_TIME);
                                CommonUtils.clearDeliveryDate(MainActivity.this);
                                PreferenceHandler.writeBoolean(MainActivity.this, "IS_LOGIN", false);
                                PreferenceHandler.writeBoolean(MainActivity.this, "IS_PARENT", false);
                                Intent intent = new Intent(MainActivity.this, LoginActivity.class);
                                startActivity(intent);
                                finish();
                            }

                            @Override
                            public void onNegativeButtonClick(int requestCode) {

                            }

                            @Override
                            public void onBackPress(int requestCode) {

                            }

                            @Override
                            public void onNeutralizeButtonClick(int requestCode) {

                            }

                            @Override
                            public void interfaceAttachError(int requestCode, String errorMessage) {

                            }
                        }, 1);
                break;
            case R.id.copyPantry:
                // The copy action is carried out by whichever fragment registered through
                // setOnRightIconClick.
                if (onRightIconClick != null) {
                    onRightIconClick.onRightClick();
                }
                break;
            case R.id.right_icon:
                // For parent accounts a new SideMenuFragment replaces the side-menu frame; for
                // others this item does nothing.
                if(PreferenceHandler.readBoolean(MainActivity.this, "IS_PARENT", false)){
                    replaceFragment(R.id.activity_main_side_menu, new SideMenuFragment(), SideMenuFragment.class.getSimpleName(), false, this);
                }
                break;
        }

        // Every case that breaks out of the switch also reaches the superclass handler.
        return super.onOptionsItemSelected(item);
    }

    /**
     * The header back icon goes through the same onBackPressed logic as the system back key.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.imgBtnLatestSpecial:
                showHideLatestSpecial(true);
                break;
            case R.id.frag_header_back_icon:
                onBackPressed();
                break;
        }
    }

    /**
     * Forwards the image path to the side menu; relies on mFragment being a SideMenuView, and the
     * cast throws ClassCastException otherwise.
     */
    @Override
    public void update(String imagePath) {
        ((SideMenuView) mFragment).updateImage(imagePath);
    }

    /**
     * Returns the toolbar SearchView, which is null before onCreateOptionsMenu has run.
     */
    public SearchView setSearchView() {
        return mSearchView;
    }

    /**
     * Returns the on-screen search button, null before setSerchBar runs in onCreate.
     */
    public Button setSearchBar() {
        return mSearchViewOnScreen;
    }

    public GetCustomerCommentResponse.Result getCustomerComment() {
        return mResult;
    }

    public void clearCustomerComment() {
        mResult = null;
    }

    public void setCustomerComment(GetCustomerCommentResponse.Result result) {

        mResult = result;
    }

    /**
     * Stores the count and redraws the cart icon: a positive count gets a badge built by
     * buildCounterDrawable, for example 5 gives a cart with "5", while 0 or less restores the
     * plain cart icon. Needs a non-null count and an existing menu.
     */
    public void setCartCount(Integer count) {
        this.count = count;
        if (count > 0) {
            menu.findItem(R.id.cart).setIcon(buildCounterDrawable(count));
        } else {
            menu.findItem(R.id.cart).setIcon(R.drawable.ic_if_cart);
        }
    }

    /**
     * Resets only the icon; count keeps its last value, so the cart item's count checks still see
     * it.
     */
    public void clearCartCount() {
        menu.findItem(R.id.cart).setIcon(R.drawable.ic_if_cart);
    }

    /**
     * While locked closed the drawer cannot be opened by swiping; OpenCloseDrawer still calls
     * openDrawer directly.
     */
    public void lockDrawer() {
        mDrawer.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED);
    }

    public void unlockDrawer() {
        mDrawer.setDrawerLockMode(DrawerLayout.LOCK_MODE_UNLOCKED);
    }

    /**
     * Ignores every parameter: pops the current container fragment, clears productDateNotShown and
     * opens a fresh cart fragment with the same fourth argument as the cart menu item.
     */
    @Override
    public void showDatePickerDialog(GetProductListResponse.Product product, Integer quantityEditText, double Price, float taxPer, Integer minQuantity, Integer packSize, boolean isOnHold, boolean isProduct, boolean isPantry, String s, boolean isUpdated, String minQuanString, boolean showDatePicker, Date date, String text) {
        popFragment(R.id.activity_main_container_frame, MainActivity.this);
        productDateNotShown = false;
        replaceFragment(R.id.activity_main_container_frame, new MyCartFragment(), MyCartFragment.class.getSimpleName(), true, this);
    }

    /**
     * The callbacks from here through showGetFavListFail have empty bodies, so presenter calls to
     * them have no effect in this activity.
     */
    @Override
    public void getCount(Integer count) {

    }

    @Override
    public void noFilter() {

    }

    @Override
    public void goToCartScreen() {

    }

    @Override
    public void searchedProductFound() {

    }

    @Override
    public void noSearchedProductFound() {

    }

    @Override
    public void incrementPage() {

    }

    @Override
    public void sendItemEnquiry(String msg, Integer productId) {

    }

    @Override
    public void showSendItemEnquiryMessage(String message) {

    }

    @Override
    public void onFailed(String msg) {

    }

    @Override
    public void onSelectProduct(Integer productID) {

    }

    @Override
    public void showDeleteSavedMessage(String message) {

    }

    @Override
    public void samePantryExist(String message) {

    }

    @Override
    public void noPantryExist(String s) {

    }

    @Override
    public void amendOrderFail(String message) {

    }

    @Override
    public void amendSavedOrder() {

    }

    @Override
    public void setPantryListSorting(Integer[] photoresId, Integer position) {

    }

    @Override
    public void setFilterAdapter(FilterAdapterLatestSpecial filterAdapter) {

    }

    @Override
    public void onDeleteSucces(int position) {

    }

    @Override
    public void unFavSuccess(int pos) {

    }

    @Override
    public void showAddProductFail(String message) {

    }

    @Override
    public void productAddedSuccessfully() {

    }

    @Override
    public void productAddedFavListSuccessfully() {

    }

    @Override
    public void spinnerChanged() {

    }

    @Override
    public void deleteItemFromFavPantry(Integer pantryID, String message, int position) {

    }

    @Override
    public void selectProduct(String productCode) {

    }

    @Override
    public void selectFilter(Integer id, int pos) {

    }

    @Override
    public void showFavPantryMessage() {

    }

    @Override
    public void close() {

    }

    @Override
    public void showGetFavListFail(String message) {

    }

    /**
     * Closes the dialog from showProgressbar; before any dialog has been created it does nothing.
     */
    @Override
    public void hideProgress() {
        if (dialog != null) {
            dialog.dismiss();
        }
    }

    /**
     * Stores the result so showHideLatestSpecial can pass it to the panel fragment under the
     * "LatestSpecial" key, then forwards it to the registered callback if there is one. Opening
     * the panel before a result arrives passes null.
     */
    @Override
    public void showLatestSpecialResult(LatestSpecialResponse.Result result) {
        mLatestSpecialResult = result;
        if (mLatestSpecialCallBack != null) {
            mLatestSpecialCallBack.update(result);
        }
    }

    /**
     * Empty because the progress dialog is already shown by showProgressbar before the request
     * starts.
     */
    @Override
    public void showProgress() {

    }

    /**
     * Presenter messages are shown as long toasts.
     */
    @Override
    public void showMessage(String message) {
        showToast(message, Toast.LENGTH_LONG);
    }

    /**
     * CategoriesFragment recorded by setSelectedFragment and read by onBackPressed to step back
     * from subcategories; null until a categories screen reports itself.
     */
    private CategoriesFragment fragment;
    /**
     * Latest-specials result kept for the slide-in panel; null until the presenter delivers one.
     */
    private LatestSpecialResponse.Result mLatestSpecialResult;

    /**
     * These LatestSpecialView methods also have empty bodies here.
     */
    @Override
    public void noProduct() {

    }

    @Override
    public void setAdapter(LatestSpecialAdapter adapter, LatestSpecialResponse.Result latestSpecialResponse) {

    }

    @Override
    public void setValue(int position, LatestSpecialResponse.LatestSpecial latestSpecial) {

    }

    public void setIsFromAddItemToDefaultPantry(boolean isFromAddItemToDefaultPantry) {
        this.isFromAddItemToDefaultPantry = isFromAddItemToDefaultPantry;
    }

    /**
     * The popup, cart and favourite-list callbacks down to addToFavList have empty bodies in this
     * activity.
     */
    @Override
    public void showQuantityPopUP(LatestSpecialResponse.LatestSpecial latestSpecial, int position, Integer quantityEditText, Integer minQuantity, int TaxPer, Double price, Boolean packSize, String packSizeString, boolean showQtyPopup) {

    }

    @Override
    public void showBuyInPopUp(LatestSpecialResponse.LatestSpecial latestSpecial, Integer quantityEditText, float Price, Integer minQuantity, Double packSize, int position, Boolean selectedPack, String packSizeString) {

    }

    @Override
    public void addToCart(LatestSpecialResponse.LatestSpecial latestSpecial, Integer qty, float packSize, Integer pos, Double finalQty, int finalPos, Boolean finalPackSize, String minQuantity) {

    }

    @Override
    public void showDatePicker(LatestSpecialResponse.LatestSpecial latestSpecial, Integer qty, float finalQty, Integer pos, Double finalPos, int orderLimit, boolean finalPackSize, Boolean minQuantityString, String packSizeString, boolean showDatePicker) {

    }

    @Override
    public void removeFromFavList(LatestSpecialResponse.LatestSpecial latestSpecial, int pos) {

    }

    @Override
    public void addToFavList(LatestSpecialResponse.LatestSpecial latestSpecial, int pos) {

    }

    /**
     * Records the fragment only if it is a CategoriesFragment or PantryListFragment; other types
     * are ignored and the earlier record of each kind stays.
     */
    @Override
    public void setSelectedFragment(Fragment fragment) {
        if (fragment instanceof CategoriesFragment) {
            this.fragment = (CategoriesFragment) fragment;
        } else if (fragment instanceof PantryListFragment) {
            pantryListFragment = (PantryListFragment) fragment;
        }
    }

    /**
     * Pantry list recorded by setSelectedFragment and used by onBackPressed for the
     * favourites-list and fallback back steps.
     */
    private PantryListFragment pantryListFragment;

    /**
     * Stores the address ID and persists it under ADDED_ADDRESS; for 0 the cart fragment reloads
     * its address, which requires mycartFragment to have been set by the cart menu item.
     */
    public void setAddressId(Integer AddressID) {
        addressID = AddressID;
        PreferenceHandler.writeInteger(this, "ADDED_ADDRESS", addressID);
        if (addressID == 0) {
            mycartFragment.getAddress();
        }
    }

    /**
     * Loads the slide-in animation for the incoming view and the slide-out animation for the
     * outgoing one; the back icon is disabled while the incoming slide runs. With false only the
     * animations are set. With true the panel opens: flag set, panel fragment given the stored
     * result, toolbar hidden, panel header shown, child 1 displayed, button hidden and drawer
     * locked; onBackPressed reverses each of these.
     */
    private void showHideLatestSpecial(boolean isFromLatestSpecial) {
        Animation animationIn = AnimationUtils.loadAnimation(this, R.anim.slide_in_right);
        animationIn.setAnimationListener(new Animation.AnimationListener() {

            @Override
            public void onAnimationStart(Animation animation) {
                imgBack.setEnabled(false);
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                // The shadow view is hidden once the slide has finished, and the back icon works
                // again.
                findViewById(R.id.shadow).setVisibility(View.GONE);
                imgBack.setEnabled(true);
            }
        });
        Animation animationOut = AnimationUtils.loadAnimation(this, R.anim.slide_out_left);
        mSwitcher.setInAnimation(animationIn);
        mSwitcher.setOutAnimation(animationOut);
        if (isFromLatestSpecial) {
            isLatestSpecialOpen = true;
            PantryListLatestSpecialFragment pantryListLatestSpecialFragment = new PantryListLatestSpecialFragment();
            Bundle bundle = new Bundle();
            bundle.putSerializable("LatestSpecial", mLatestSpecialResult);
            pantryListLatestSpecialFragment.setArguments(bundle);
            // The panel fragment goes into its own frame, separate from the main container, so
            // closing it pops that frame only.
            replaceFragment(R.id.activity_main_latestFrag_frame, pantryListLatestSpecialFragment, PantryListLatestSpecialFragment.class.getSimpleName(), false, this);
            headerFragment.setToolbarVisibility(false);
            LinearLayout headerLatestSpecial = (LinearLayout) findViewById(R.id.headerLatestSpecial);
            headerLatestSpecial.setVisibility(View.VISIBLE);
            // Swallows clicks so they don't reach the views underneath
            headerLatestSpecial.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {

                }
            });
            mSwitcher.setDisplayedChild(1);
            imgBtnLatestSpecial.setVisibility(View.GONE);
            // Locking the drawer closed stops it being swiped open over the panel; onBackPressed
            // unlocks it when the panel closes.
            mDrawer.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED);
        }
    }
}
