/*
 * Drives the regular and link notification lists through one interactor. isLinkList remembers
 * which list was requested last. After a read or delete succeeds, reload requests that same list
 * again, so the view is rebuilt from a fresh answer rather than edited in place. Each request
 * carries the stored customer id, plus a notification id for read and delete.
 */
package com.welrilia.jrforster.PresentorImpl;

import android.app.Activity;

import com.welrilia.jrforster.adapters.NotificationAdapter;
import com.welrilia.jrforster.interactor.NotificationInteractor;
import com.welrilia.jrforster.interactorimpl.NotificationInteractorImpl;
import com.welrilia.jrforster.model.NotifyParam;
import com.welrilia.jrforster.model.NotifyResponse;
import com.welrilia.jrforster.presentor.NotificationListPresentor;
import com.welrilia.jrforster.utils.PreferenceHandler;
import com.welrilia.jrforster.view.NotificationView;

/**
 * Notifications (NotificationFragment) and link notifications (LinkFragment). Reading or deleting
 * one reloads the list, so the view gets the new unread count with the new adapter.
 */
public class NotificationPresentorImpl implements NotificationListPresentor, NotificationListPresentor.OnComplete,
        NotificationListPresentor.OnReadComplete, NotificationListPresentor.OnDeleteComplete {

    private Activity mActivity;
    private NotificationView notificationView;
    private NotificationInteractor notificationInteractor;
    /**
     * Written by the two list loaders and read by reload; false until one runs, so a reload before
     * any load fetches the regular list.
     */
    private boolean isLinkList = false;

    public NotificationPresentorImpl(Activity activity, NotificationView notificationView) {
        this.mActivity = activity;
        this.notificationView = notificationView;
        this.notificationInteractor = new NotificationInteractorImpl();
    }

    /**
     * The customer id defaults to 0 when none is stored, and list requests pass a null
     * notification id.
     */
    private NotifyParam param(Integer notificationID) {
        NotifyParam notifyParam = new NotifyParam();
        notifyParam.setCustomerID(PreferenceHandler.readInteger(mActivity, PreferenceHandler.CUSTOMER_ID, 0));
        notifyParam.setNotificationID(notificationID);
        return notifyParam;
    }

    @Override
    public void getAllNotifyList() {
        isLinkList = false;
        notificationInteractor.getAllNotificationLists(mActivity, param(null), this);
    }

    @Override
    public void getAllLinkNotifyList() {
        isLinkList = true;
        notificationInteractor.getAllLinkNotificationLists(mActivity, param(null), this);
    }

    @Override
    public void onSuccessfullyGetList(NotifyResponse notifyResponse) {
        // The adapter gets only getResult(), while the whole response goes to the view as well.
        notificationView.setAdapter(new NotificationAdapter(notificationView, mActivity, notifyResponse.getResult()), notifyResponse);
    }

    @Override
    public void onFail(String message) {
        notificationView.showMessage(message);
    }

    /**
     * readNotification and readLinkNotification differ only in the interactor endpoint; both
     * reload whichever list was loaded last.
     */
    @Override
    public void readNotification(Integer notificationID) {
        NotifyParam notifyParam = param(notificationID);
        notifyParam.setRead(true);
        notificationInteractor.readNotifications(mActivity, notifyParam, this);
    }

    @Override
    public void readLinkNotification(Integer notificationID) {
        NotifyParam notifyParam = param(notificationID);
        notifyParam.setRead(true);
        notificationInteractor.readLinkNotifications(mActivity, notifyParam, this);
    }

    @Override
    public void onReadSuccessfullyGetList(NotifyResponse notifyResponse) {
        reload();
    }

    @Override
    public void onReadFail(String message) {
        notificationView.showMessage(message);
    }

    @Override
    public void deleteNotification(Integer notificationID) {
        NotifyParam notifyParam = param(notificationID);
        // deleteAll false limits the delete to the given notification id.
        notifyParam.setDeleteAll(false);
        notificationInteractor.deleteNotifications(mActivity, notifyParam, this);
    }

    @Override
    public void onDeleteSuccessfullyGetList(NotifyResponse notifyResponse) {
        // The returned list is ignored; reload asks for it again through the list callback.
        reload();
    }

    @Override
    public void onDeleteFail(String message) {
        notificationView.showMessage(message);
    }

    private void reload() {
        if (isLinkList)
            getAllLinkNotifyList();
        else
            getAllNotifyList();
    }
}
