package com.welrilia.jrforster.base;

import android.view.View;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.welrilia.jrforster.R;

/**
 * Base of the two main activities: fragment transactions, back handling per container and toasts.
 * The header/menu methods below do nothing here; MainActivity and HomeActivity declare the same
 * public methods for the items they have, and BaseFragment reaches them through this class.
 */
public class BaseActionBarActivityClass extends AppCompatActivity implements View.OnClickListener {

    @Override
    public void onClick(View v) {
    }

    /**
     * Replaces the content of containerId with fragment, tagged tag; the back stack entry (when
     * asked for) is named tag as well.
     */
    public void replaceFragment(int containerId, Fragment fragment, String tag, boolean addToBackStack, FragmentActivity activity) {
        FragmentTransaction transaction = activity.getSupportFragmentManager().beginTransaction();
        transaction.replace(containerId, fragment, tag);
        if (addToBackStack) {
            transaction.addToBackStack(tag);
        }
        transaction.commitAllowingStateLoss();
    }

    /**
     * Pops the top back stack entry.
     */
    public void popFragment(int containerId, FragmentActivity activity) {
        activity.getSupportFragmentManager().popBackStack();
    }

    /**
     * Goes back from the fragment shown in containerId: when that fragment is the newest back stack
     * entry it is popped. Otherwise the main container pops the newest entry, or closes the
     * activity when there is none, and any other container just drops its fragment.
     */
    public void onBackPress(int containerId) {
        FragmentManager manager = getSupportFragmentManager();
        Fragment fragment = manager.findFragmentById(containerId);
        int count = manager.getBackStackEntryCount();
        if (count > 0 && fragment != null && fragment.getTag() != null
                && fragment.getTag().equals(manager.getBackStackEntryAt(count - 1).getName())) {
            manager.popBackStack();
        } else if (containerId == R.id.activity_main_container_frame) {
            if (count > 0) {
                manager.popBackStack();
            } else {
                finish();
            }
        } else if (fragment != null) {
            manager.beginTransaction().remove(fragment).commitAllowingStateLoss();
        }
    }

    public void showToast(String message, int duration) {
        Toast.makeText(this, message, duration).show();
    }

    // Header and menu hooks, declared again by the activities that have these items.

    public void setHeaderTitle(String title) {
    }

    public void setLeftIcon(int resourceId) {
    }

    public void showToolBar() {
    }

    public void hideToolbar() {
    }

    public void setCartCount(Integer count) {
    }

    public void setCartCount(Integer count, Double orderValue) {
    }

    public void clearCartCount() {
    }

    public void showMenuCartIcon() {
    }

    public void hideMenuCartIcon() {
    }

    public void showOptionsMenu() {
    }

    public void hideOptionsMenu() {
    }

    public void showLogoutMenu() {
    }

    public void hideLogoutMenu() {
    }

    public void showCopyMenuIcon() {
    }

    public void hideCopyMenuIcon() {
    }

    public void showMenuSaveIcon() {
    }

    public void hideMenuSaveIcon() {
    }

    public void showMenuSearchIcon() {
    }

    public void showHideSearchIcon() {
    }

    public void showSearchView() {
    }

    public void hideSearchView() {
    }

    public void showMenuSearchBar() {
    }

    public void hideMenuSearchBar() {
    }

    public void showForwardMenu() {
    }

    public void hideForwardMenu() {
    }

    public void showDownloadView() {
    }

    public void hideDownloadView() {
    }

    public void showPricesLabel() {
    }

    public void hidePricesLabel() {
    }

    public void showHelp() {
    }

    public void setIsFromAddItemToDefaultPantry(boolean isFromAddItemToDefaultPantry) {
    }
}
