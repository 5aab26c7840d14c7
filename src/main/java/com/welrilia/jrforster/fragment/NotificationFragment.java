/*
 * Shows the user's notifications in a list and lets them delete one by swiping it left. findView
 * sets up the header, reads the user role and cached feature objects, and asks
 * NotificationPresentorImpl for the list. The presenter answers through setAdapter when there is
 * data or through showMessage when there is nothing to show. A left swipe opens a confirm dialog:
 * confirming sends that notification's id to the presenter's delete call, and cancelling puts the
 * row back. setAdapter also sends the unread total to the side menu fragment held by MainActivity.
 */
package com.welrilia.jrforster.fragment;

import android.graphics.Canvas;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.SearchView;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.welrilia.jrforster.PresentorImpl.NotificationPresentorImpl;
import com.welrilia.jrforster.R;
import com.welrilia.jrforster.activities.MainActivity;
import com.welrilia.jrforster.adapters.NotificationAdapter;
import com.welrilia.jrforster.base.BaseFragment;
import com.welrilia.jrforster.interfaces.OnAlertDialogFragmentListener;
import com.welrilia.jrforster.model.AllFeaturesResponse;
import com.welrilia.jrforster.model.GetCustomerFeatureResponse;
import com.welrilia.jrforster.model.NotifyResponse;
import com.welrilia.jrforster.presentor.NotificationListPresentor;
import com.welrilia.jrforster.utils.Constants;
import com.welrilia.jrforster.utils.PreferenceHandler;
import com.welrilia.jrforster.utils.Utilities;
import com.welrilia.jrforster.view.NotificationView;
import com.welrilia.jrforster.view.SideMenuView;

public class NotificationFragment extends BaseFragment implements NotificationView {


    /**
     * Root view inflated in setContentView; findView looks up the list and the placeholder inside
     * it, so this must be set first.
     */
    private View mNotifyView;

    private TextView noFavList;
    private RecyclerView rvFavList;

    /**
     * Adapter position of the row being swiped. It is kept in a field because the dialog buttons
     * that use it fire after onSwiped has returned.
     */
    private int mPosition;


    private String userType;
    /**
     * False only when the stored user type equals Constants.KEY_ROLE; any other value, including
     * the empty default, counts as a rep user.
     */
    private boolean isRepUser;

    private NotificationListPresentor mNotifyListPresentor;
    private NotificationAdapter mNotifyAdapter;
    /**
     * Last response passed to setAdapter; its unread total feeds the side menu.
     */
    private NotifyResponse mResult;
    private GetCustomerFeatureResponse customerFeatures;
    private AllFeaturesResponse allFeaturesResponse;

    private SearchView mSearchView;

    private boolean isCancelButtonVisible = false;
    private Fragment mFragment;
    private AllFeaturesResponse mAllFeaturesResponse;

    @Override
    public View setContentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Pan mode moves the window up for the soft keyboard instead of resizing the layout.
        getActivity().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
        mNotifyView = inflater.inflate(R.layout.fragment_notification, null);
        findView();
        return mNotifyView;
    }

    private void findView() {
        setHeaderBarTitle(getString(R.string.header_notification));
        hideRightIcon();
        hideSaveIcon();
        showMenuCartIcon();
        showOptionMenu();
        setHeaderBarleftIcon(R.drawable.ic_sidemenu_menu);
        hideLogoutMenu();
        hideSearchMenu();
        // The user type defaults to an empty string, so the equals call below never runs on null.
        userType = PreferenceHandler.readString(getActivity(), PreferenceHandler.USER_TYPE, "");
        if (userType.equals(Constants.KEY_ROLE)) {
            isRepUser = false;
        } else {
            isRepUser = true;
        }
        // Feature flags are read from the object cached in shared preferences under KEY_FEATURE.
        // The result is null if nothing was cached.
        mAllFeaturesResponse = (AllFeaturesResponse) Utilities.getInstance(getActivity()).
                readObjectFromSharedPreference("PEOPLE_PREFERENCES", PreferenceHandler.KEY_FEATURE);

        // The progress bar stays up until the presenter calls back into setAdapter or showMessage,
        // and both of those hide it.
        showProgressbar();
        mNotifyListPresentor = new NotificationPresentorImpl(getActivity(), this);
        mNotifyListPresentor.getAllNotifyList();
        rvFavList = mNotifyView.findViewById(R.id.rvNotifyList);

        noFavList = mNotifyView.findViewById(R.id.noNotifyList);

        // Adds row dividers and a vertical layout manager; the adapter itself only arrives later
        // in setAdapter.
        rvFavList.addItemDecoration(new DividerItemDecoration(getActivity(), LinearLayoutManager.VERTICAL));
        rvFavList.setLayoutManager(new LinearLayoutManager(getContext()));

        // The cast requires the host activity to be MainActivity; the same holds for each later
        // MainActivity cast in this class.
        search(((MainActivity) getActivity()).setSearchView());

        customerFeatures = (GetCustomerFeatureResponse) Utilities.getInstance(getActivity()).
                readObjectFromSharedPreference("PEOPLE_PREFERENCES", PreferenceHandler.KEY_CUSTOMER_FAETURE);
        ((MainActivity) getActivity()).setItemsVisibility(true);

        allFeaturesResponse = (AllFeaturesResponse) Utilities.getInstance(getActivity()).
                readObjectFromSharedPreference("PEOPLE_PREFERENCES", PreferenceHandler.KEY_FEATURE);
        // Swipe handling is attached last, after the RecyclerView reference has been set.
        initSwipe();
    }

    private void search(SearchView searchView) {

        mSearchView = searchView;

    }

    @Override
    public void showMessage(String message) {
        hideProgressbar();
        noFavList.setVisibility(View.VISIBLE);
        rvFavList.setVisibility(View.GONE);
    }

    @Override
    public void readNotification(Integer id) {
        showProgressbar();
        mNotifyListPresentor.readNotification(id);
    }

    @Override
    public void setAdapter(NotificationAdapter notificationAdapter, NotifyResponse notifyResponse) {
        // The adapter is stored so that the swipe callbacks can read its notification list and
        // restore rows.
        mResult = notifyResponse;
        noFavList.setVisibility(View.GONE);
        rvFavList.setVisibility(View.VISIBLE);
        mNotifyAdapter = notificationAdapter;
        hideProgressbar();
        rvFavList.setAdapter(notificationAdapter);
        if(notifyResponse != null){
            MainActivity mainActivity = (MainActivity) getActivity();
            // The unread count goes to the side menu only when IS_PARENT is false or unset. In
            // that case the activity's mFragment must be a SideMenuView, or the cast fails.
            if (!PreferenceHandler.readBoolean(getActivity(), "IS_PARENT", false)) {
                SideMenuView sideMenuView = (SideMenuView) mainActivity.mFragment;
                sideMenuView.getNotificationCount(mResult.getResult().getTotalUnread());
            }
        }
    }

    private void initSwipe() {
        // Drag flags are 0 and LEFT is the only swipe direction, so rows can be swiped left but
        // cannot be dragged or swiped right.
        ItemTouchHelper.SimpleCallback simpleCallback = new ItemTouchHelper.SimpleCallback
                (0, ItemTouchHelper.LEFT) {
            @Override
            public boolean onMove(@NonNull RecyclerView recyclerView, @NonNull RecyclerView.ViewHolder viewHolder, @NonNull RecyclerView.ViewHolder target) {
                return true;
            }

            @Override
            public void onSelectedChanged(@Nullable RecyclerView.ViewHolder viewHolder, int actionState) {
                // Only the foreground layer of the row is handed to the default UI helper. That
                // layer slides while the rest of the holder stays in place.
                if (viewHolder != null) {
                    final NotificationAdapter.Holder notifyHolder = (NotificationAdapter.Holder) viewHolder;
                    RelativeLayout viewForeground = notifyHolder.viewForeground;
                    ItemTouchHelper.Callback.getDefaultUIUtil().onSelected(viewForeground);
                }
            }

            @Override
            public void onSwiped(@NonNull RecyclerView.ViewHolder viewHolder, int direction) {

                // The position is read before the dialog opens; the confirm and cancel handlers
                // below both use this stored value.
                mPosition = viewHolder.getAdapterPosition();
                // 4 is the value of ItemTouchHelper.LEFT, the only swipe direction enabled above.
                if (direction == 4) {
                    ShowDoubleButtonCustomDialog(getString(R.string.app_name), getActivity().getString(R.string.alert_favorite_list_delete), new OnAlertDialogFragmentListener() {

                        @Override
                        public void onPositiveButtonClick(int dialogID) {
                            showProgressbar();
                            // The id comes from the adapter's list at the swiped position. For
                            // example, swiping the third row (position 2) deletes the notification
                            // at index 2 of getNotifications().
                            mNotifyListPresentor.deleteNotification(mNotifyAdapter.mCategoriesList.getNotifications().get(mPosition).getId());
                        }

                        @Override
                        public void onNegativeButtonClick(int dialogID) {
                            // Cancelling asks the adapter to redraw the row that the swipe moved
                            // off screen.
                            mNotifyAdapter.restoreItem(mPosition);
                        }

                        @Override
                        public void interfaceAttachError(int dialogID, String result) {

                        }

                        @Override
                        public void onBackPress(int dialogID) {

                        }

                        @Override
                        public void onNeutralizeButtonClick(int dialogId) {

                        }
                    }, 1);
                }
            }

            @Override
            public void onChildDraw(@NonNull Canvas c, @NonNull RecyclerView recyclerView, @NonNull RecyclerView.ViewHolder viewHolder, float dX, float dY, int actionState, boolean isCurrentlyActive) {
                // Only swipe movement is drawn. super.onChildDraw is not called, so just the
                // foreground is translated, not the whole item view.
                if (actionState == ItemTouchHelper.ACTION_STATE_SWIPE) {

                    View foregroundView = ((NotificationAdapter.Holder) viewHolder).viewForeground;
                    // A negative dX is a leftward offset; for example, dX -120 slides the
                    // foreground 120 pixels left. Positive offsets are not drawn.
                    if (dX < 0) {
                        ItemTouchHelper.Callback.getDefaultUIUtil().onDraw(c, recyclerView, foregroundView, dX, dY, actionState, isCurrentlyActive);
                    }
                }

            }

            @Override
            public void clearView(@NonNull RecyclerView recyclerView, @NonNull RecyclerView.ViewHolder viewHolder) {
                final NotificationAdapter.Holder notifyHolder = (NotificationAdapter.Holder) viewHolder;
                final RelativeLayout foreground = notifyHolder.viewForeground;
                // Resets the foreground translation when the swipe ends or is cancelled, so a
                // reused holder starts unshifted.
                ItemTouchHelper.Callback.getDefaultUIUtil().clearView(foreground);
            }

            @Override
            public int convertToAbsoluteDirection(int flags, int layoutDirection) {
                return super.convertToAbsoluteDirection(flags, layoutDirection);
            }
        };
        ItemTouchHelper itemTouchHelper = new ItemTouchHelper(simpleCallback);
        // Binds the callback to the notification list so that touches on its rows drive the
        // methods above.
        itemTouchHelper.attachToRecyclerView(rvFavList);
    }
}
