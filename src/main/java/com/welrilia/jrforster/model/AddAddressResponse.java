/*
 * Holds the reply to an address request: a response code, a message and a nested Result whose only
 * value is the ID of the address.
 */
package com.welrilia.jrforster.model;

public class AddAddressResponse {
    String ResponseCode;
    String Message;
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

    public AddAddressResponse.Result getResult() {
        return Result;
    }

    public void setResult(AddAddressResponse.Result result) {
        Result = result;
    }

    /**
     * A non-static inner class, so code that builds one needs an enclosing response, as in
     * response.new Result().
     */
    public class Result {
        Integer AddressID;

        public Integer getAddressID() {
            return AddressID;
        }

        public void setAddressID(Integer addressId) {
            AddressID = addressId;
        }
    }
}
