/*
 * Gson-mapped record of one cart line: product id, quantity and price, user and customer ids, two
 * flags, a cart id, plus product name, code and stock on hand. Each accessor reads or writes one
 * field with no checks, and the JSON key for each field comes from its @SerializedName, not from
 * the field or accessor name.
 */
package com.welrilia.jrforster.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class GetTempCartItemsParam {

    @SerializedName("ProductID")
    @Expose
    public Integer productID;
    /**
     * Whole units only; a fractional Special.quantity such as 2.5 has to be turned into 2 or 3 by
     * the caller before it is set here.
     */
    @SerializedName("Quantity")
    @Expose
    public Integer quantity;
    @SerializedName("Price")
    @Expose
    public Double price;
    /**
     * The private fields are reachable only through their accessors, unlike the public productID,
     * quantity and price. With Gson's default settings a null field is left out of the JSON it
     * writes, so an object built without setUserID(...) carries no "UserID" key at all.
     */
    @SerializedName("UserID")
    @Expose
    private Integer userID;
    @SerializedName("CustomerID")
    @Expose
    private Integer customerID;
    @SerializedName("IsPlacedByRep")
    @Expose
    private Boolean isPlacedByRep;
    @SerializedName("IsSavedOrder")
    @Expose
    private Boolean isSavedOrder;
    /**
     * Read from and written to the "CartID" key even though the field and its accessors are
     * spelled cardID, so the JSON and the Java names differ here.
     */
    @SerializedName("CartID")
    @Expose
    private Integer cardID;
    @SerializedName("RecurrProdID")
    @Expose
    public Integer recurrProdID;

    @SerializedName("ProductName")
    @Expose
    public String productName;
    /**
     * An Integer, whereas Special.stockQuantity is a Double; copying across needs a conversion
     * that drops any fraction.
     */
    @SerializedName("StockOnHand")
    @Expose
    public Integer stockOnHand;
    @SerializedName("ProductCode")
    @Expose
    public String productCode;

    public Integer getProductID() {
        return productID;
    }

    public void setProductID(Integer productID) {
        this.productID = productID;
    }

    public Integer getQuantity() {
        return quantity;
    }

    public void setQuantity(Integer quantity) {
        this.quantity = quantity;
    }

    public Double getPrice() {
        return price;
    }

    public void setPrice(Double price) {
        this.price = price;
    }

    public Integer getUserID() {
        return userID;
    }

    public void setUserID(Integer userID) {
        this.userID = userID;
    }

    public Integer getCustomerID() {
        return customerID;
    }

    public void setCustomerID(Integer customerID) {
        this.customerID = customerID;
    }

    public Boolean getPlacedByRep() {
        return isPlacedByRep;
    }

    public void setPlacedByRep(Boolean placedByRep) {
        isPlacedByRep = placedByRep;
    }

    public Boolean getSavedOrder() {
        return isSavedOrder;
    }

    public void setSavedOrder(Boolean savedOrder) {
        isSavedOrder = savedOrder;
    }

    public Integer getCardID() {
        return cardID;
    }

    public void setCardID(Integer cardID) {
        this.cardID = cardID;
    }

    public Integer getRecurrProdID() {
        return recurrProdID;
    }

    public void setRecurrProdID(Integer recurrProdID) {
        this.recurrProdID = recurrProdID;
    }

    public String getProductName() {
        return productName;
    }

    public void setProductName(String productName) {
        this.productName = productName;
    }

    public Integer getStockOnHand() {
        return stockOnHand;
    }

    public void setStockOnHand(Integer stockOnHand) {
        this.stockOnHand = stockOnHand;
    }

    public String getProductCode() {
        return productCode;
    }

    public void setProductCode(String productCode) {
        this.productCode = productCode;
    }
}
