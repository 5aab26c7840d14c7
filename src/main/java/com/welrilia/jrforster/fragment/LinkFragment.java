package com.welrilia.jrforster.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.appcompat.widget.SearchView;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.welrilia.jrforster.PresentorImpl.NotificationPresentorImpl;
import com.welrilia.jrforster.R;
import com.welrilia.jrforster.activities.MainActivity;
import com.welrilia.jrforster.adapters.NotificationAdapter;
import com.welrilia.jrforster.base.BaseFragment;
import com.welrilia.jrforster.model.AllFeaturesResponse;
import com.welrilia.jrforster.model.GetCustomerFeatureResponse;
import com.welrilia.jrforster.model.NotifyResponse;
import com.welrilia.jrforster.presentor.NotificationListPresentor;
import com.welrilia.jrforster.utils.Constants;
import com.welrilia.jrforster.utils.PreferenceHandler;
import com.welrilia.jrforster.utils.Utilities;
import com.welrilia.jrforster.view.NotificationView;
import com.welrilia.jrforster.view.SideMenuView;

/**
 * Lists link notifications; the presenter answers through showMessage or setAdapter.
 */
public class LinkFragment extends BaseFragment implements NotificationView {

    private View mNotifyView;
    private NotificationListPresentor mNotifyListPresentor;
    private RecyclerView rvFavList;
    private TextView noFavList;
    private NotifyResponse mResult;
    private AllFeaturesResponse mAllFeaturesResponse;
    private NotificationAdapter mNotifyAdapter;
    private boolean isCancelButtonVisible=false;
    private SearchView mSearchView;
    private GetCustomerFeatureResponse customerFeatures;
    private AllFeaturesResponse allFeaturesResponse;
    private boolean isRepUser;
    private String userType;
    private Fragment mFragment;
    private int mPosition;

    /**
     * Method to set the content view
     *
     * @param inflater           Layout inflater
     * @param container          View group
     * @param savedInstanceState Bundle
     * @return mNotifyView as Content view
     */
    @Override
    public View setContentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Pan mode makes the keyboard shift the window instead of resizing the list.
        getActivity().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
        mNotifyView = inflater.inflate(R.layout.fragment_link, null);
        findView();
        return mNotifyView;
    }

    /**
     * Method to fing view by id
     */
    private void findView() {
        setHeaderBarTitle(getString(R.string.header_link));
        hideRightIcon();
        hideSaveIcon();
        showMenuCartIcon();
        showOptionMenu();
        setHeaderBarleftIcon(R.drawable.ic_sidemenu_menu);
        hideLogoutMenu();
        hideSearchMenu();

        userType = PreferenceHandler.readString(getActivity(), PreferenceHandler.USER_TYPE, "");
        // Only a user type equal to Constants.KEY_ROLE counts as non-rep; any other stored value
        // marks a rep user.
        if (userType.equals(Constants.KEY_ROLE)) {
            isRepUser = false;
        } else {
            isRepUser = true;
        }
        mAllFeaturesResponse = (AllFeaturesResponse) Utilities.getInstance(getActivity()).readObjectFromSharedPreference("PEOPLE_PREFERENCES", PreferenceHandler.KEY_FEATURE);
        // The progress bar is hidden again by showMessage or setAdapter.
        showProgressbar();
        mNotifyListPresentor = new NotificationPresentorImpl(getActivity(), this);
        // The callbacks use rvFavList and noFavList, which are assigned below. A reply must not
        // arrive before findView returns.
        mNotifyListPresentor.getAllLinkNotifyList();
        rvFavList = (RecyclerView) mNotifyView.findViewById(R.id.rvNotifyList);
        noFavList = (TextView) mNotifyView.findViewById(R.id.noNotifyList);
        rvFavList.addItemDecoration(new DividerItemDecoration(getActivity(), DividerItemDecoration.VERTICAL));
        rvFavList.setLayoutManager(new LinearLayoutManager(getContext()));

        search(((MainActivity) getActivity()).setSearchView());
        customerFeatures = (GetCustomerFeatureResponse) Utilities.getInstance(getActivity()).readObjectFromSharedPreference("PEOPLE_PREFERENCES", PreferenceHandler.KEY_CUSTOMER_FAETURE);

        ((MainActivity) getActivity()).setItemsVisibility(true);
        allFeaturesResponse = (AllFeaturesResponse) Utilities.getInstance(getActivity()).readObjectFromSharedPreference("PEOPLE_PREFERENCES", PreferenceHandler.KEY_FEATURE);

    }
    private void search(SearchView searchView) {
        mSearchView = searchView;
    }

    @Override
    public void showMessage(String pMessage) {
        // Any message from the presenter switches the screen to the empty-state view.
        hideProgressbar();
        noFavList.setVisibility(View.VISIBLE);
        rvFavList.setVisibility(View.GONE);
    }

    @Override
    public void readNotification(Integer notifyId) {
        // Progress stays up until the presenter's next showMessage or setAdapter.
        showProgressbar();
        mNotifyListPresentor.readLinkNotification(notifyId);
    }

    @Override
    public void setAdapter(NotificationAdapter notifyAdapter, NotifyResponse mResult) {
        // From here on, mResult means the parameter, which shadows the field.
        this.mResult = mResult;
        noFavList.setVisibility(View.GONE);
        rvFavList.setVisibility(View.VISIBLE);
        mNotifyAdapter = notifyAdapter;
        hideProgressbar();
        rvFavList.setAdapter(mNotifyAdapter);

        MainActivity mainActivity = (MainActivity) getActivity();
        if (mResult != null) {
            // The unread count goes to the side menu only when IS_PARENT is false or unset.
            // mainActivity.mFragment must be a SideMenuView, and getResult() must be non-null.
            boolean isParent= PreferenceHandler.readBoolean(getActivity(), "IS_PARENT",false);
            if (!isParent)
            {
                ((SideMenuView) mainActivity.mFragment).getNotificationCount(mResult.getResult().getTotalUnread());
            }
        }
    }
}
