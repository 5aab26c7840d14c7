/*
 * Carries the request data for applying a coupon code to a cart: customer, user and cart ids plus
 * the coupon text.
 */
package com.welrilia.jrforster.model;

public class ApplyCouponPromo {

    /**
     * Boxed Integers, so an id left unset stays null rather than 0.
     */
    Integer CustomerID;
    Integer UserID;
    Integer CartID;
    String Coupon;

    public Integer getCustomerID() {
        return CustomerID;
    }

    public void setCustomerID(Integer customerID) {
        CustomerID = customerID;
    }

    public Integer getUserID() {
        return UserID;
    }

    public void setUserID(Integer userID) {
        UserID = userID;
    }

    public Integer getCartID() {
        return CartID;
    }

    public void setCartID(Integer cartID) {
        CartID = cartID;
    }

    public String getCoupon() {
        return Coupon;
    }

    public void setCoupon(String coupon) {
        Coupon = coupon;
    }
}
