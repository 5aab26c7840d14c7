/*
 * Gson-mapped payment-save request whose public fields are set directly, with no accessors. Its
 * keys are lower or camel case, such as payResponse and userid, unlike the capitalised keys of
 * other requests.
 */
package com.welrilia.jrforster.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class SaveSubcriptionPaymentParams {

    @SerializedName("payResponse")
    @Expose
    public String payResponse;
    @SerializedName("customerId")
    @Expose
    public Integer customerId;
    @SerializedName("userid")
    @Expose
    public Integer userid;
    @SerializedName("recurringId")
    @Expose
    public Integer recurringId;
    @SerializedName("price")
    @Expose
    public Double price;

    @SerializedName("devicetype")
    @Expose
    public String devicetype;

}
