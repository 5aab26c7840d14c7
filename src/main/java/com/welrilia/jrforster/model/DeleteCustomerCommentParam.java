/*
 * Carries the comment id and a product flag for deleting a customer comment, bound to the
 * CommentID and IsProduct keys.
 */
package com.welrilia.jrforster.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class DeleteCustomerCommentParam {

    @SerializedName("CommentID")
    @Expose
    private Integer commentID;
    /**
     * Package-private, unlike commentID, so same-package code can set it directly as well as
     * through setProduct.
     */
    @SerializedName("IsProduct")
    @Expose
    Boolean isProduct;

    public Integer getCommentID() {
        return commentID;
    }

    public void setCommentID(Integer commentID) {
        this.commentID = commentID;
    }

    public Boolean getProduct() {
        return isProduct;
    }

    public void setProduct(Boolean product) {
        isProduct = product;
    }
}
