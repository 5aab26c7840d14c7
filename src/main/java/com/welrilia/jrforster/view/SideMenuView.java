/*
 * Callbacks for an image URL string, a message and an Integer notification count.
 */
package com.welrilia.jrforster.view;

public interface SideMenuView {
    void updateImage(String imageUrls);

    void showMessage(String message);

    void getNotificationCount(Integer notificationCount);
}
