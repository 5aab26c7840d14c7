/*
 * Request body for a customer comment, which can be tied to a product and flagged as an invoice or
 * product comment. Each field is annotated with its JSON key, so the Java field names can change
 * without changing the JSON.
 */
package com.welrilia.jrforster.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class AddCustomerCommentParam {
    @Expose
    @SerializedName("CustomerID")
    private Integer customerID;
    @Expose
    @SerializedName("CommentDescription")
    private String commentDescription;
    /**
     * A primitive int, so unset means 0 and Gson always writes it. The boxed customerID is
     * different: it stays null and is left out under Gson's default settings.
     */
    @Expose
    @SerializedName("ProductID")
    private int productID;
    /**
     * Like isProduct, this primitive boolean defaults to false. Gson reads fields, not accessors,
     * so the names isInvoice and setInvoice have no effect on the key.
     */
    @Expose
    @SerializedName("IsInvoice")
    private boolean isInvoice;
    @Expose
    @SerializedName("IsProduct")
    private boolean isProduct;

    public Integer getCustomerID() {
        return customerID;
    }

    public void setCustomerID(Integer customerID) {
        this.customerID = customerID;
    }

    public String getCommentDescription() {
        return commentDescription;
    }

    public void setCommentDescription(String commentDescription) {
        this.commentDescription = commentDescription;
    }

    public int getProductID() {
        return productID;
    }

    public void setProductID(int productID) {
        this.productID = productID;
    }

    public boolean isInvoice() {
        return isInvoice;
    }

    public void setInvoice(boolean invoice) {
        isInvoice = invoice;
    }

    public boolean isProduct() {
        return isProduct;
    }

    public void setProduct(boolean product) {
        isProduct = product;
    }
}
