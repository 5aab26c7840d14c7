/*
 * Callback contract taking a NotificationAdapter with its NotifyResponse, a message string, or an
 * Integer notification id.
 */
package com.welrilia.jrforster.view;

import com.welrilia.jrforster.adapters.NotificationAdapter;
import com.welrilia.jrforster.model.NotifyResponse;

public interface NotificationView {
    void setAdapter(NotificationAdapter adapter, NotifyResponse notifyResponse);

    void showMessage(String message);

    void readNotification(Integer notificationId);
}
