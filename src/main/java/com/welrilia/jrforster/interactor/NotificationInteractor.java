/*
 * Fetches, reads and deletes notifications, with separate fetch and read calls for link
 * notifications, all driven by a NotifyParam. Both fetches answer on OnComplete and both reads on
 * OnReadComplete, nested in NotificationListPresentor.
 */
package com.welrilia.jrforster.interactor;

import android.app.Activity;

import com.welrilia.jrforster.model.NotifyParam;
import com.welrilia.jrforster.presentor.NotificationListPresentor;

public interface NotificationInteractor {

    void getAllLinkNotificationLists(Activity activity, NotifyParam notifyParam, NotificationListPresentor.OnComplete onComplete);

    void getAllNotificationLists(Activity activity, NotifyParam notifyParam, NotificationListPresentor.OnComplete onComplete);

    void readNotifications(Activity activity, NotifyParam notifyParam, NotificationListPresentor.OnReadComplete onComplete);

    void deleteNotifications(Activity activity, NotifyParam notifyParam, NotificationListPresentor.OnDeleteComplete onComplete);

    void readLinkNotifications(Activity activity, NotifyParam notifyParam, NotificationListPresentor.OnReadComplete onComplete);
}
