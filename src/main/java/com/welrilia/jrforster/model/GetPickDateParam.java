/*
 * Request holder for pickup, address, delivery-flag and user IDs, kept in package-private boxed
 * fields with getter and setter pairs.
 */
package com.welrilia.jrforster.model;

public class GetPickDateParam {

    Integer PickupID;
    Integer AddressID;
    /**
     * Boxed and null until set; its accessors drop the Is prefix, as getDelivery and setDelivery.
     */
    Boolean IsDelivery;
    Integer UserID;

    public Integer getPickupID() {
        return PickupID;
    }

    public void setPickupID(Integer pickupID) {
        PickupID = pickupID;
    }

    public Integer getAddressID() {
        return AddressID;
    }

    public void setAddressID(Integer addressID) {
        AddressID = addressID;
    }

    public Boolean getDelivery() {
        return IsDelivery;
    }

    public void setDelivery(Boolean delivery) {
        IsDelivery = delivery;
    }

    public Integer getUserID() {
        return UserID;
    }

    public void setUserID(Integer userID) {
        UserID = userID;
    }
}
