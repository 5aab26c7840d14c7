/*
 * Gson model of the order-history reply: a response code, a message and a list of Result rows, one
 * per past order. Annotated fields are filled through reflection under their @SerializedName keys;
 * Result is a non-static inner class, so outside code needs an enclosing instance to create one.
 * OrderStatusDesc alone has no annotations, so whether it is mapped depends on how the Gson
 * instance is built.
 */
package com.welrilia.jrforster.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class GetOrderHistoryResponse {

    @SerializedName("ResponseCode")
    @Expose
    private String responseCode;
    @SerializedName("Message")
    @Expose
    private String message;
    /**
     * Null when the reply lacks a Result key or holds JSON null there; check before looping.
     */
    @SerializedName("Result")
    @Expose
    private List<Result> result = null;

    public String getResponseCode() {
        return responseCode;
    }

    public void setResponseCode(String responseCode) {
        this.responseCode = responseCode;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public List<Result> getResult() {
        return result;
    }

    public void setResult(List<Result> result) {
        this.result = result;
    }


    public class Result {

        @SerializedName("CartID")
        @Expose
        private Integer cartID;
        /**
         * OrderNumber and Comment are typed Object, so a JSON string arrives as a String, a number
         * as a Double, and null stays null; cast only after an instanceof check.
         */
        @SerializedName("OrderNumber")
        @Expose
        private Object orderNumber;
        @SerializedName("CommentID")
        @Expose
        private Integer commentID;
        @SerializedName("Comment")
        @Expose
        private Object comment;
        /**
         * A numeric status held as Integer beside the String CheckOrderStatus; the two are stored
         * independently and this class does not derive one from the other.
         */
        @SerializedName("OrderStatus")
        @Expose
        private Integer orderStatus;
        @SerializedName("CheckOrderStatus")
        @Expose
        private String checkOrderStatus;
        @SerializedName("OrderDate")
        @Expose
        private String orderDate;
        @SerializedName("IsAutoOrdered")
        @Expose
        private Boolean isAutoOrdered;
        @SerializedName("Price")
        @Expose
        private Double price;
        private String OrderStatusDesc;

        public Integer getCartID() {
            return cartID;
        }

        public void setCartID(Integer cartID) {
            this.cartID = cartID;
        }

        public Object getOrderNumber() {
            return orderNumber;
        }

        public void setOrderNumber(Object orderNumber) {
            this.orderNumber = orderNumber;
        }

        public Integer getCommentID() {
            return commentID;
        }

        public void setCommentID(Integer commentID) {
            this.commentID = commentID;
        }

        public Object getComment() {
            return comment;
        }

        public void setComment(Object comment) {
            this.comment = comment;
        }

        public Integer getOrderStatus() {
            return orderStatus;
        }

        public void setOrderStatus(Integer orderStatus) {
            this.orderStatus = orderStatus;
        }

        public String getCheckOrderStatus() {
            return checkOrderStatus;
        }

        public void setCheckOrderStatus(String checkOrderStatus) {
            this.checkOrderStatus = checkOrderStatus;
        }

        public String getOrderDate() {
            return orderDate;
        }

        public void setOrderDate(String orderDate) {
            this.orderDate = orderDate;
        }

        /**
         * Returns the boxed value, so null when IsAutoOrdered was absent.
         */
        public Boolean getAutoOrdered() {
            return isAutoOrdered;
        }

        public void setAutoOrdered(Boolean autoOrdered) {
            isAutoOrdered = autoOrdered;
        }

        public Double getPrice() {
            return price;
        }

        public void setPrice(Double price) {
            this.price = price;
        }

        public String getOrderStatusDesc() {
            return OrderStatusDesc;
        }

        public void setOrderStatusDesc(String orderStatusDesc) {
            OrderStatusDesc = orderStatusDesc;
        }
    }

}
