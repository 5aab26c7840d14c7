/*
 * Builds the app's toolbar header once, caches it, and lets other screens change its title, icons,
 * background and visibility through public setters. setLeftIcon records whether the navigation
 * icon is the back drawable and locks or unlocks the MainActivity drawer to match. It also sends
 * toolbar navigation clicks to mLeftIcon, so onClick handles both through one id check. onClick
 * then goes back, or collapses search, restores menu items and toggles the drawer. Every setter
 * except showToolBar and hideToolBar uses views made in initializeComponents, so setContentView
 * must run first.
 */
package com.welrilia.jrforster.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.welrilia.jrforster.R;
import com.welrilia.jrforster.activities.MainActivity;
import com.welrilia.jrforster.base.BaseFragment;

public class HeaderFragment extends BaseFragment {

    /**
     * Cached root view: the null check in setContentView means inflation, view lookup and listener
     * wiring happen only on the first call.
     */
    private View mHeaderView;
    private Toolbar mToolBar;

    private ImageView mRightIcon, mLeftIcon;
    private TextView mTitle;

    ImageView mSaveRightIcon;

    /**
     * Written by setLeftIcon and read by onClick to choose between back navigation and the drawer.
     */
    boolean showingBackIcon=false;

    @Override
    public View setContentView(LayoutInflater pInflater, ViewGroup pContainer,
                               Bundle pBundle) {
        if (null == mHeaderView) {
            // Inflated without attaching to pContainer; the caller receives the detached root.
            mHeaderView = pInflater.inflate(R.layout.frag_header, null);
            initializeComponents();
        }
        return mHeaderView;
    }

    private void initializeComponents() {
        mToolBar = (Toolbar) mHeaderView.findViewById(R.id.frag_header_toolbar);
        mRightIcon = (ImageView) mToolBar.findViewById(R.id.frag_header_right_icon);
        mTitle = (TextView) mToolBar.findViewById(R.id.frag_header_title);
        mLeftIcon = (ImageView) mToolBar.findViewById(R.id.frag_header_left_icon);
        mSaveRightIcon = (ImageView) mToolBar.findViewById(R.id.frag_header_icon);

        // All three icons share this fragment's onClick, but only the left-icon id gets handling
        // beyond super.onClick.
        mRightIcon.setOnClickListener(this);
        mLeftIcon.setOnClickListener(this);
        mSaveRightIcon.setOnClickListener(this);

        mRightIcon.setVisibility(View.VISIBLE);
        mSaveRightIcon.setVisibility(View.VISIBLE);
    }

    public void setTitle(String pTitle) {
        mToolBar.setTitle(pTitle);
    }

    public void setRightIcon(int pResourceID) {
        // Goes through setVectorBackground, while setSaveRightIcon loads its drawable straight
        // from resources.
        mRightIcon.setImageDrawable(setVectorBackground(pResourceID));
    }


    public void setSaveRightIcon(int pResourceID) {
       mSaveRightIcon.setImageDrawable(getResources().getDrawable(pResourceID));
    }


    @Override
    public void setHeaderBackground(int pResourceID) {
        // pResourceID is a color resource, resolved to a color value before it is applied.
        mToolBar.setBackgroundColor(getResources().getColor(pResourceID));
    }

    @Override
    public void setHeaderBarLineVisibility(int pVisibilty) {

    }

    public void setLeftIcon(int pResourceID) {

        // Only the exact R.drawable.back id counts as back; any other id, such as the side-menu
        // icon, unlocks the drawer and clears the flag.
        if (pResourceID==R.drawable.back)
        {
            showingBackIcon=true;

            ((MainActivity) getActivity()).lockDrawer();
        }else {
            ((MainActivity) getActivity()).unlockDrawer();
            showingBackIcon=false;
        }
        // The icon goes on the toolbar's own navigation button, not on mLeftIcon. The listener
        // forwards each tap through callOnClick, so onClick sees the frag_header_left_icon id.
        // Each call replaces the previous listener.
        mToolBar.setNavigationIcon(pResourceID);
        mToolBar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mLeftIcon.callOnClick();
            }
        });
    }

    public void setHeaderBackGroundColor(int pResourceID, boolean pIsBorderVisible) {
        mToolBar.setBackgroundColor(getResources().getColor(pResourceID));
    }
    public void setHeaderVisibility(int pVisibilty) {
    }

    public Toolbar getToolbar(){
        // Every call clears padding and insets and installs this toolbar as the support action bar
        // again, which needs the host to be an AppCompatActivity.
        mToolBar.setPadding(0, 0, 0, 0);
        mToolBar.setContentInsetsAbsolute(0, 0);
        ((AppCompatActivity) getActivity()).setSupportActionBar(mToolBar);
        ((AppCompatActivity) getActivity()).getSupportActionBar().setDisplayShowTitleEnabled(true);
        ((AppCompatActivity) getActivity()).getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        ((AppCompatActivity) getActivity()).getSupportActionBar().setHomeButtonEnabled(true);
        return mToolBar;
    }

    @Override
    public void onClick(View view) {
        super.onClick(view);
        if (view.getId() == R.id.frag_header_left_icon) {

            // Set true when setLeftIcon last received the back drawable.
            if (showingBackIcon)
            {
                getActivity().onBackPressed();
            }else {
                // Any exception while collapsing search or restoring items is only printed, and
                // the drawer toggle below still runs.
                try {
                    ((MainActivity) getActivity()).mSearchView.onActionViewCollapsed();
                    ((MainActivity) getActivity()).setItemsVisibility(true);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                ((MainActivity) getActivity()).OpenCloseDrawer();
            }




        }

    }

    public void hideLeftIconButton() {
        // Removes only the toolbar navigation icon; showingBackIcon keeps its last value until
        // setLeftIcon is called again.
        mToolBar.setNavigationIcon(null);
    }

    public void hideRightIconButton() {
        // GONE also frees the icon's layout space, unlike INVISIBLE.
        mRightIcon.setVisibility(View.GONE);
    }
    public void hideRightSaveIconButton() {
        mSaveRightIcon.setVisibility(View.GONE);
    }
    public void showRightIconButton() {
        mRightIcon.setVisibility(View.VISIBLE);
    }
    public void showSaveRightIconButton() {
        mSaveRightIcon.setVisibility(View.VISIBLE);
    }


    /**
     * Method to show tool bar
     */
    @Override
    public void showToolBar() {
        // The null check lets this run before setContentView has created the toolbar.
        if (mToolBar != null) {
            mToolBar.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Method to hide tool bar
     */
    @Override
    public void hideToolBar() {
        if (mToolBar != null) {
            mToolBar.setVisibility(View.GONE);
        }
    }

    public interface OnBackIconClick {
        void onClick();
    }
}
