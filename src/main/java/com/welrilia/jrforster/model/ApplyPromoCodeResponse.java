/*
 * Holds the reply to applying a promo code. It has a status code, a message and a nested Result
 * with the item count, cart total, total with GST, discounted total and its own message.
 */
package com.welrilia.jrforster.model;

public class ApplyPromoCodeResponse {
    String ResponseCode;
    String Message;
    /**
     * The field name Result matches the nested type's name. Java tells them apart by context, so
     * getResult still returns the nested type.
     */
    Result Result;

    public String getResponseCode() {
        return ResponseCode;
    }

    public void setResponseCode(String responseCode) {
        ResponseCode = responseCode;
    }

    public String getMessage() {
        return Message;
    }

    public void setMessage(String message) {
        Message = message;
    }

    public Result getResult() {
        return Result;
    }

    public void setResult(Result result) {
        Result = result;
    }

    /**
     * Result's own Message field shadows the outer one, so Result.getMessage reads the inner
     * value, not the envelope's message. Message and TotalAmountWithDiscount are declared after
     * their accessors.
     */
    public class Result {

        Integer Count;
        Double CartTotal;
        Double TotalWithGST;

        public String getMessage() {
            return Message;
        }

        public void setMessage(String message) {
            Message = message;
        }

        String Message;

        public Integer getCount() {
            return Count;
        }

        public void setCount(Integer count) {
            Count = count;
        }

        public Double getCartTotal() {
            return CartTotal;
        }

        public void setCartTotal(Double cartTotal) {
            CartTotal = cartTotal;
        }

        public Double getTotalWithGST() {
            return TotalWithGST;
        }

        public void setTotalWithGST(Double totalWithGST) {
            TotalWithGST = totalWithGST;
        }

        public Double getTotalAmountWithDiscount() {
            return TotalAmountWithDiscount;
        }

        public void setTotalAmountWithDiscount(Double totalAmountWithDiscount) {
            TotalAmountWithDiscount = totalAmountWithDiscount;
        }

        Double TotalAmountWithDiscount;

    }
}
