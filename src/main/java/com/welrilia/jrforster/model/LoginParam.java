/*
 * Mutable holder of six login strings, each null until its setter runs; a caller fills it from the
 * form and reads the values back one at a time.
 */
package com.welrilia.jrforster.model;

/**
 * Values of the login form. Not sent as a body: the interactor passes each value as a
 * separate login argument.
 */
public class LoginParam {

    /**
     * Package-private and declared in one statement; the getters return the values exactly as set,
     * with no trimming, defaults or checks.
     */
    String UserName, Password, GrentType, DeviceToken, DeviceType, LoginType;

    public String getUserName() {
        return UserName;
    }

    public void setUserName(String userName) {
        UserName = userName;
    }

    public String getPassword() {
        return Password;
    }

    public void setPassword(String password) {
        Password = password;
    }

    public String getGrentType() {
        return GrentType;
    }

    public void setGrentType(String grentType) {
        GrentType = grentType;
    }

    public String getDeviceToken() {
        return DeviceToken;
    }

    public void setDeviceToken(String deviceToken) {
        DeviceToken = deviceToken;
    }

    public String getDeviceType() {
        return DeviceType;
    }

    public void setDeviceType(String deviceType) {
        DeviceType = deviceType;
    }

    public String getLoginType() {
        return LoginType;
    }

    public void setLoginType(String loginType) {
        LoginType = loginType;
    }
}
