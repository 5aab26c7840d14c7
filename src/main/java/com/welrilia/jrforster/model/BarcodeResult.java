/*
 * Holds the reply to a barcode lookup: an integer status code, a message, and a Result wrapping
 * one Product with its name and code.
 */
package com.welrilia.jrforster.model;

public class BarcodeResult {

    /**
     * Read as a primitive int, so a missing code reads as 0, unlike the String ResponseCode fields
     * in the other replies.
     */
    private int ResponseCode;
    private String Message;
    private Result Result;

    public int getResponseCode() {
        return ResponseCode;
    }

    public void setResponseCode(int responseCode) {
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
     * Wraps a single product, which is null when the reply omits it.
     */
    public class Result {

        private Product product;

        public Product getProduct() {
            return product;
        }

        public void setProduct(Product product) {
            this.product = product;
        }

    }


    /**
     * Non-static inner class like Result. Result.product is matched by its lowercase field name,
     * while Product's own fields use capitalised names.
     */
    public class Product {

        private String ProductName;
        private String ProductCode;

        public String getProductName() {
            return ProductName;
        }

        public void setProductName(String productName) {
            ProductName = productName;
        }

        public String getProductCode() {
            return ProductCode;
        }

        public void setProductCode(String productCode) {
            ProductCode = productCode;
        }

        private String Description;

    }
}
