package com.welrilia.jrforster.model;

import java.io.Serializable;

/**
 * Reply to login, OAuth token style: access_token on success, error_description otherwise.
 * UserID and CustomerID come as strings (the caller parses UserID with Integer.parseInt);
 * Role is "Customer" or "SalesRep".
 */
public class LoginResponse implements Serializable {

    String access_token, error_description, UserID, Name, Role, CustomerID;
    boolean IsParent;

    public String getAccess_token() {
        return access_token;
    }

    public void setAccess_token(String access_token) {
        this.access_token = access_token;
    }

    public String getError_description() {
        return error_description;
    }

    public void setError_description(String error_description) {
        this.error_description = error_description;
    }

    public String getUserID() {
        return UserID;
    }

    public void setUserID(String userID) {
        UserID = userID;
    }

    public String getName() {
        return Name;
    }

    public void setName(String name) {
        Name = name;
    }

    public String getRole() {
        return Role;
    }

    public void setRole(String role) {
        Role = role;
    }

    public String getCustomerID() {
        return CustomerID;
    }

    public void setCustomerID(String customerID) {
        CustomerID = customerID;
    }

    public boolean isParent() {
        return IsParent;
    }

    public void setParent(boolean parent) {
        IsParent = parent;
    }
}
