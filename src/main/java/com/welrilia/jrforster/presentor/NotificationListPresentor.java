/*
 * Requests for the notification screen. Plain and link notifications are listed and marked read by
 * separate methods, and deleting takes a notification id. Each outcome carries a whole
 * NotifyResponse back through the callback pair for listing, reading or deleting.
 */
package com.welrilia.jrforster.presentor;

import com.welrilia.jrforster.model.NotifyResponse;

public interface NotificationListPresentor {

    void getAllNotifyList();

    void getAllLinkNotifyList();

    void readNotification(Integer notificationId);

    void readLinkNotification(Integer notificationId);

    void deleteNotification(Integer notificationId);

    interface OnComplete {
        void onSuccessfullyGetList(NotifyResponse notifyResponse);

        void onFail(String message);
    }

    interface OnReadComplete {
        void onReadSuccessfullyGetList(NotifyResponse notifyResponse);

        void onReadFail(String message);
    }

    interface OnDeleteComplete {
        void onDeleteSuccessfullyGetList(NotifyResponse notifyResponse);

        void onDeleteFail(String message);
    }
}
