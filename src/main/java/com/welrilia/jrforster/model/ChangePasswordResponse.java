/*
 * Holds the single changePasswordResult string Gson reads from a change-password reply.
 */
package com.welrilia.jrforster.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class ChangePasswordResponse {

    @SerializedName("changePasswordResult")
    @Expose
    public String changePasswordResult;

}
