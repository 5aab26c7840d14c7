/*
 * Request data for notification actions: a customer ID, a notification ID, a read flag and a
 * delete-all flag. All four are boxed, so any value left unset stays null rather than zero or
 * false.
 */
package com.welrilia.jrforster.model;

public class NotifyParam {

    Integer CustomerID,NotificationID;
    Boolean isRead,deleteAll;

    public Boolean getDeleteAll() {
        return deleteAll;
    }

    public void setDeleteAll(Boolean deleteAll) {
        this.deleteAll = deleteAll;
    }

    public Integer getCustomerID() {
        return CustomerID;
    }

    public void setCustomerID(Integer customerID) {
        CustomerID = customerID;
    }

    /**
     * Returns the boxed read flag, which is null until setRead is called.
     */
    public Boolean getRead() {
        return isRead;
    }

    public void setRead(Boolean read) {
        isRead = read;
    }

    public Integer getNotificationID() {
        return NotificationID;
    }

    public void setNotificationID(Integer notificationID) {
        NotificationID = notificationID;
    }
}
