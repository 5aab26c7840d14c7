/*
 * Models a profile-update reply: a status flag, error text and code, and a Data wrapper whose User
 * gives an id, a modified stamp and a profile_pic string.
 */
package com.welrilia.jrforster.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class UpdateProfileResponse {

    boolean status;
    String error;
    Data data;
    String errorCode;

    public class User {
        @SerializedName("id")
        @Expose
        public String id;
        @SerializedName("modified")
        @Expose
        public String modified;
        @SerializedName("profile_pic")
        @Expose
        public String profilePic;

    }


    public class Data {

        @SerializedName("User")
        @Expose
        public User user;

    }



}
