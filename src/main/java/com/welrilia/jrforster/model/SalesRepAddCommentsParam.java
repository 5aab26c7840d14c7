/*
 * Gson-mapped request to add a comment for a customer. It carries the comment text, a customer ID,
 * a product ID and two flags, IsProduct and IsInvoice, under the capitalised keys given by
 * @SerializedName.
 */
package com.welrilia.jrforster.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class SalesRepAddCommentsParam {
    @SerializedName("CommentDescription")
    @Expose
    private String commentDescription;



    @SerializedName("CustomerID")
    @Expose
    private Integer customerID;

    /**
     * Boxed, so it is left null when no product is given.
     */
    @SerializedName("ProductID")
    @Expose
    private Integer productID;



    /**
     * Boxed, so null when unset. The accessors are named getProduct and setProduct, dropping the
     * is prefix, and likewise getInvoice and setInvoice serve isInvoice.
     */
    @SerializedName("IsProduct")
    @Expose
    private Boolean isProduct;


    @SerializedName("IsInvoice")
    @Expose
    private Boolean isInvoice;

    public Integer getCustomerID() {
        return customerID;
    }

    public void setCustomerID(Integer customerID) {
        this.customerID = customerID;
    }

    public Integer getProductID() {
        return productID;
    }

    public void setProductID(Integer productID) {
        this.productID = productID;
    }

    public Boolean getProduct() {
        return isProduct;
    }

    public void setProduct(Boolean product) {
        isProduct = product;
    }

    public Boolean getInvoice() {
        return isInvoice;
    }

    public void setInvoice(Boolean invoice) {
        isInvoice = invoice;
    }


    public String getCommentDescription() {
        return commentDescription;
    }

    public void setCommentDescription(String commentDescription) {
        this.commentDescription = commentDescription;
    }
}
