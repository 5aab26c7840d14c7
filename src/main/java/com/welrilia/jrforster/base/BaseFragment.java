package com.welrilia.jrforster.base;

import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.content.res.AppCompatResources;
import androidx.core.content.ContextCompat;
import androidx.core.graphics.drawable.DrawableCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.welrilia.jrforster.R;
import com.welrilia.jrforster.activities.MainActivity;
import com.welrilia.jrforster.interfaces.OnAlertDialogFragmentListener;
import com.welrilia.jrforster.utils.DialogUtils;


/**
 * Base of every screen. onCreateView hands over to setContentView, which each screen overrides.
 * The header, menu and cart-badge helpers reach the hosting BaseActionBarActivityClass and the
 * header fragment (R.id.activity_main_header_fragment) when the host has them, and do nothing
 * otherwise.
 */
public class BaseFragment extends Fragment implements View.OnClickListener {

    private Dialog mProgressDialog;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return setContentView(inflater, container, savedInstanceState);
    }

    /**
     * Builds the screen's view; every screen overrides it.
     */
    public View setContentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return null;
    }

    @Override
    public void onClick(View view) {
    }

    /**
     * Part of SideViewInfoView, ProductDetailView and SalesRepProductDetailView: screens that show
     * the product price refresh it after a special price is saved. The rep's side list and
     * customer-info screens show none and keep this empty version.
     */
    public void changeSpecialPrice() {
    }

    // ---------------------------------------------------------------- fragment transactions

    public void replaceFragment(int containerId, Fragment fragment, String tag, boolean addToBackStack, Context context) {
        commit(containerId, fragment, tag, addToBackStack, context, true);
    }

    public void addFragment(int containerId, Fragment fragment, String tag, boolean addToBackStack, Context context) {
        commit(containerId, fragment, tag, addToBackStack, context, false);
    }

    private void commit(int containerId, Fragment fragment, String tag, boolean addToBackStack, Context context, boolean replace) {
        if (!(context instanceof FragmentActivity)) {
            return;
        }
        FragmentTransaction transaction = ((FragmentActivity) context).getSupportFragmentManager().beginTransaction();
        if (replace) {
            transaction.replace(containerId, fragment, tag);
        } else {
            transaction.add(containerId, fragment, tag);
        }
        if (addToBackStack) {
            transaction.addToBackStack(tag);
        }
        transaction.commitAllowingStateLoss();
    }

    /**
     * Pops the top back stack entry.
     */
    public void popFragment(int containerId, Context context) {
        if (context instanceof FragmentActivity) {
            ((FragmentActivity) context).getSupportFragmentManager().popBackStack();
        }
    }

    /**
     * Pops the back stack down to and including the entry named tag.
     */
    public void popBackStack(Context context, String tag) {
        if (context instanceof FragmentActivity) {
            ((FragmentActivity) context).getSupportFragmentManager().popBackStack(tag, FragmentManager.POP_BACK_STACK_INCLUSIVE);
        }
    }

    /**
     * Goes back from the screen shown in containerId (see BaseActionBarActivityClass.onBackPress).
     */
    public void onBackPress(int viewId) {
        FragmentActivity activity = getActivity();
        if (activity instanceof BaseActionBarActivityClass) {
            ((BaseActionBarActivityClass) activity).onBackPress(viewId);
        } else if (activity != null) {
            activity.getSupportFragmentManager().popBackStack();
        }
    }

    // ---------------------------------------------------------------- progress, toast, dialogs

    public void showProgressbar() {
        if (getActivity() == null || (mProgressDialog != null && mProgressDialog.isShowing())) {
            return;
        }
        mProgressDialog = new Dialog(getActivity(), android.R.style.Theme_Translucent_NoTitleBar);
        mProgressDialog.setContentView(R.layout.progress_dialog);
        mProgressDialog.setCancelable(false);
        mProgressDialog.show();
    }

    /**
     * Safe from any thread: Dialog.dismiss posts to the dialog's thread.
     */
    public void hideProgressbar() {
        if (mProgressDialog != null) {
            mProgressDialog.dismiss();
            mProgressDialog = null;
        }
    }

    public void showToast(String message, int duration) {
        if (getActivity() != null) {
            Toast.makeText(getActivity(), message, duration).show();
        }
    }

    /**
     * Alert with an OK button that only closes it.
     */
    public void showDialog(String title, String message) {
        if (getActivity() != null) {
            DialogUtils.showMessageDialog(getActivity(), title, message, 0, getString(R.string.ok), null, null, 0);
        }
    }

    /**
     * Alert with one button labelled positiveButton and an optional image (0 for none).
     */
    public void showDialog(String title, String message, String positiveButton, int image) {
        if (getActivity() != null) {
            DialogUtils.showMessageDialog(getActivity(), title, message, image, positiveButton, null, null, 0);
        }
    }

    /**
     * Yes/No dialog reporting onPositiveButtonClick / onNegativeButtonClick with requestCode.
     */
    public void ShowDoubleButtonCustomDialog(String title, String message, OnAlertDialogFragmentListener listener, int requestCode) {
        if (getActivity() != null) {
            DialogUtils.showMessageDialog(getActivity(), title, message, 0, getString(R.string.core_yes), getString(R.string.core_no), listener, requestCode);
        }
    }

    /**
     * Confirmation for buy-in products: Continue reports onPositiveButtonClick, Cancel onNegativeButtonClick.
     */
    public void ShowBuyInProductCustomDialog(String title, String message, OnAlertDialogFragmentListener listener, int requestCode) {
        if (getActivity() != null) {
            DialogUtils.showMessageDialog(getActivity(), title, message, 0, getString(R.string.core_continue), getString(R.string.core_cancel), listener, requestCode);
        }
    }

    /**
     * One-button dialog reporting onPositiveButtonClick(requestCode).
     */
    public void ShowSingleButtonDialog(String title, String message, String buttonText, int image, OnAlertDialogFragmentListener listener, int requestCode) {
        if (getActivity() != null) {
            DialogUtils.showMessageDialog(getActivity(), title, message, image, buttonText, null, listener, requestCode);
        }
    }

    /**
     * Tells the user the cart was updated: the product name as title and the message (quantity and
     * unit) below it; an empty message shows the generic added-to-cart text.
     */
    public void productAddedToCartSuccessDialog(String productName, String message) {
        if (getActivity() != null) {
            DialogUtils.showMessageDialog(getActivity(), productName, message == null || message.isEmpty() ? getString(R.string.core_added_to_cart) : message,
                    0, getString(R.string.ok), null, null, 0);
        }
    }

    // ---------------------------------------------------------------- drawables

    public Drawable setVectorBackground(int drawableId) {
        return AppCompatResources.getDrawable(getActivity(), drawableId);
    }

    public Drawable setVectorBackgroundWithColor(int drawableId, int colorId) {
        Drawable drawable = AppCompatResources.getDrawable(getActivity(), drawableId);
        if (drawable == null) {
            return null;
        }
        drawable = DrawableCompat.wrap(drawable.mutate());
        DrawableCompat.setTint(drawable, ContextCompat.getColor(getActivity(), colorId));
        return drawable;
    }

    /**
     * Puts drawableId, tinted with colorId, at the end of the field.
     */
    public void setVectorDrawableColor(EditText editText, int drawableId, int colorId) {
        editText.setCompoundDrawablesRelativeWithIntrinsicBounds(null, null, setVectorBackgroundWithColor(drawableId, colorId), null);
    }

    // ---------------------------------------------------------------- header fragment hooks

    /**
     * Overridden by the header fragment.
     */
    public void setTitle(String title) {
    }

    /**
     * Overridden by the header fragment.
     */
    public void setLeftIcon(int resourceId) {
    }

    /**
     * Overridden by the header fragment.
     */
    public void hideRightIconButton() {
    }

    /**
     * Overridden by the header fragment; elsewhere it shows the host's toolbar.
     */
    public void showToolBar() {
        BaseFragment header = getHeader();
        if (header != null && header != this) {
            header.showToolBar();
        } else if (getBaseActivity() != null) {
            getBaseActivity().showToolBar();
        }
    }

    /**
     * Overridden by the header fragment; elsewhere it hides the host's toolbar.
     */
    public void hideToolBar() {
        BaseFragment header = getHeader();
        if (header != null && header != this) {
            header.hideToolBar();
        } else if (getBaseActivity() != null) {
            getBaseActivity().hideToolbar();
        }
    }

    public void setToolbarVisibility(boolean visible) {
        if (visible) {
            showToolBar();
        } else {
            hideToolBar();
        }
    }

    /**
     * Overridden by the header fragment.
     */
    public void setHeaderBackground(int resourceId) {
    }

    /**
     * Overridden by the header fragment.
     */
    public void setHeaderBarLineVisibility(int visibility) {
    }

    public void setHeaderBarTitle(String title) {
        BaseFragment header = getHeader();
        if (header != null) {
            header.setTitle(title);
        } else if (getBaseActivity() != null) {
            getBaseActivity().setHeaderTitle(title);
        }
    }

    public void setHeaderTitle(String title) {
        setHeaderBarTitle(title);
    }

    public void setHeaderBarleftIcon(int resourceId) {
        BaseFragment header = getHeader();
        if (header != null) {
            header.setLeftIcon(resourceId);
        } else if (getBaseActivity() != null) {
            getBaseActivity().setLeftIcon(resourceId);
        }
    }

    public void setLeftHeaderIcon(int resourceId) {
        setHeaderBarleftIcon(resourceId);
    }

    public void hideHeaderBarRightIcon() {
        BaseFragment header = getHeader();
        if (header != null) {
            header.hideRightIconButton();
        }
    }

    private BaseFragment getHeader() {
        if (getActivity() == null) {
            return null;
        }
        Fragment header = getActivity().getSupportFragmentManager().findFragmentById(R.id.activity_main_header_fragment);
        return header instanceof BaseFragment ? (BaseFragment) header : null;
    }

    // ---------------------------------------------------------------- host activity menu hooks

    private BaseActionBarActivityClass getBaseActivity() {
        return getActivity() instanceof BaseActionBarActivityClass ? (BaseActionBarActivityClass) getActivity() : null;
    }

    public void cartCount(Integer count) {
        if (getBaseActivity() != null) getBaseActivity().setCartCount(count);
    }

    public void clearCountValue() {
        if (getBaseActivity() != null) getBaseActivity().clearCartCount();
    }

    public void salesRepCartCount(Integer count, Double orderValue) {
        if (getBaseActivity() != null) getBaseActivity().setCartCount(count, orderValue);
    }

    public void salesRepClearCountValue() {
        if (getBaseActivity() != null) getBaseActivity().clearCartCount();
    }

    public void showMenuCartIcon() {
        if (getBaseActivity() != null) getBaseActivity().showMenuCartIcon();
    }

    public void hideMenuCartIcon() {
        if (getBaseActivity() != null) getBaseActivity().hideMenuCartIcon();
    }

    public void showOptionMenu() {
        if (getBaseActivity() != null) getBaseActivity().showOptionsMenu();
    }

    public void hideOptionMenu() {
        if (getBaseActivity() != null) getBaseActivity().hideOptionsMenu();
    }

    public void showLogoutMenu() {
        if (getBaseActivity() != null) getBaseActivity().showLogoutMenu();
    }

    public void hideLogoutMenu() {
        if (getBaseActivity() != null) getBaseActivity().hideLogoutMenu();
    }

    /**
     * The copy-list menu item, whose tap reaches the listener set by setOnRightIconClickListener.
     */
    public void showRightIcon() {
        if (getBaseActivity() != null) getBaseActivity().showCopyMenuIcon();
    }

    public void hideRightIcon() {
        if (getBaseActivity() != null) getBaseActivity().hideCopyMenuIcon();
    }

    /**
     * The save menu item, whose tap reaches the listener set by setOnSaveRightIconClickListener.
     */
    public void showSaveRightIcon() {
        if (getBaseActivity() != null) getBaseActivity().showMenuSaveIcon();
    }

    public void hideSaveIcon() {
        if (getBaseActivity() != null) getBaseActivity().hideMenuSaveIcon();
    }

    public void showSearchMenu() {
        if (getBaseActivity() != null) {
            getBaseActivity().showMenuSearchIcon();
            getBaseActivity().showSearchView();
        }
    }

    public void hideSearchMenu() {
        if (getBaseActivity() != null) {
            getBaseActivity().showHideSearchIcon();
            getBaseActivity().hideSearchView();
        }
    }

    public void showSearchBar() {
        if (getBaseActivity() != null) getBaseActivity().showMenuSearchBar();
    }

    public void hideSearchBar() {
        if (getBaseActivity() != null) getBaseActivity().hideMenuSearchBar();
    }

    public void showForwardMenu() {
        if (getBaseActivity() != null) getBaseActivity().showForwardMenu();
    }

    public void hideForwardMenu() {
        if (getBaseActivity() != null) getBaseActivity().hideForwardMenu();
    }

    public void showDownloadMenu() {
        if (getBaseActivity() != null) getBaseActivity().showDownloadView();
    }

    public void hideDownloadMenu() {
        if (getBaseActivity() != null) getBaseActivity().hideDownloadView();
    }

    public void showPricesLabel() {
        if (getBaseActivity() != null) getBaseActivity().showPricesLabel();
    }

    public void hidePricesLabel() {
        if (getBaseActivity() != null) getBaseActivity().hidePricesLabel();
    }

    public void showHelp() {
        if (getBaseActivity() != null) getBaseActivity().showHelp();
    }

    public void setIsFromAddItemToDefaultPantry(boolean isFromAddItemToDefaultPantry) {
        if (getBaseActivity() != null) getBaseActivity().setIsFromAddItemToDefaultPantry(isFromAddItemToDefaultPantry);
    }

    /**
     * Hands listener to MainActivity's copy-list (right) icon.
     */
    public void setOnRightIconClickListener(MainActivity.OnRightIconClick listener) {
        if (getActivity() instanceof MainActivity) {
            ((MainActivity) getActivity()).setOnRightIconClick(listener);
        }
    }

    /**
     * Hands listener to MainActivity's save icon.
     */
    public void setOnSaveRightIconClickListener(MainActivity.OnSaveRightIconClick listener) {
        if (getActivity() instanceof MainActivity) {
            ((MainActivity) getActivity()).setOnSaveRightIconClick(listener);
        }
    }
}
