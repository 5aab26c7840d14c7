/*
 * Item enquiry request holding a product ID and a comment, both null until set and passed through
 * unchanged.
 */
package com.welrilia.jrforster.model;

public class SendItemEnquiryParam {

    String Comment;

    Integer ProductID;

    public Integer getProductID() {
        return ProductID;
    }

    public void setProductID(Integer productID) {
        ProductID = productID;
    }

    public String getComment() {
        return Comment;
    }

    public void setComment(String comment) {
        Comment = comment;
    }
}
