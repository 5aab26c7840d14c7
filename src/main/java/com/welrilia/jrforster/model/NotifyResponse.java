/*
 * Gson-mapped response holding a response code, a message and a Result that carries the
 * notification list and the unread total. Each @SerializedName gives the capitalised JSON key that
 * the field is read from.
 */
package com.welrilia.jrforster.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class NotifyResponse {

    @SerializedName("Result")
    @Expose
    public Result result;
    @SerializedName("ResponseCode")
    @Expose
    public String responseCode;
    @SerializedName("Message")
    @Expose
    public String message;

    public Result getResult() {
        return result;
    }

    public String getResponseCode() {
        return responseCode;
    }

    public String getMessage() {
        return message;
    }

    /**
     * Non-static inner class, so code that builds one with new needs an enclosing NotifyResponse
     * instance.
     */
    public class Result {

        @SerializedName("Notifications")
        @Expose
        public List<Notifications> notifications = null;
        @SerializedName("TotalUnread")
        @Expose
        public Integer totalUnread;

        public List<Notifications> getNotifications() {
            return notifications;
        }

        public Integer getTotalUnread() {
            return totalUnread;
        }
    }

    /**
     * One notification entry. CreatedDate is kept as the raw string from the JSON, and nothing
     * here parses it as a date.
     */
    public class Notifications {

        @SerializedName("CreatedDate")
        @Expose
        public String createdDate;

        @SerializedName("Message")
        @Expose
        public String message;

        @SerializedName("Type")
        @Expose
        public String type;

        @SerializedName("IsRead")
        @Expose
        public Boolean isRead;

        @SerializedName("ID")
        @Expose
        public Integer id;

        @SerializedName("CustomerID")
        @Expose
        public Integer customerID;

        @SerializedName("LinkUrl")
        @Expose
        public String linkUrl;

        public String getLinkUrl() {
            return linkUrl;
        }

        public void setLinkUrl(String linkUrl) {
            this.linkUrl = linkUrl;
        }

        public Integer getId() {
            return id;
        }

        public Integer getCustomerID() {
            return customerID;
        }

        public String getMessage() {
            return message;
        }

        public String getCreatedDate() {
            return createdDate;
        }

        public String getType() {
            return type;
        }

        public Boolean getIsRead() {
            return isRead;
        }
    }

}
