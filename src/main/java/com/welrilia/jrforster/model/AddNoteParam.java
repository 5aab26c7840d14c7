/*
 * Carries a note to save against a customer, with the acting user's ID. The date-time is kept as a
 * plain String, so its format is whatever the caller puts in.
 */
package com.welrilia.jrforster.model;

public class AddNoteParam {
    Integer CustomerID, UserID;
    String Note, Datetime;

    public Integer getCustomerID() {
        return CustomerID;
    }

    public void setCustomerID(Integer customerId) {
        CustomerID = customerId;
    }

    public Integer getUserID() {
        return UserID;
    }

    public void setUserID(Integer userId) {
        UserID = userId;
    }

    public String getNote() {
        return Note;
    }

    public void setNote(String note) {
        Note = note;
    }

    public String getDatetime() {
        return Datetime;
    }

    public void setDatetime(String datetime) {
        Datetime = datetime;
    }
}
