/*
 * Registration request data: credentials, name, contact and business details, address parts,
 * device info and coordinates. Its getters and setters pass values straight through. Nothing here
 * checks that Password matches ConfirmPassword, that Email is well formed, or that any field is
 * non-empty.
 */
package com.welrilia.jrforster.model;

public class RegistrationParam {

    /**
     * All sixteen String fields start as null. Phone, Postcode and the coordinates are strings
     * too, so no numeric range or format applies to them.
     */
    String Email,Password,ConfirmPassword,FirstName,LastName,DeviceToken,DeviceType,UserName,Phone,BusinessName,latitude,longitude,ABN,StreetAddress,Suburb,Postcode;

    /**
     * Primitive int, so an unset value reads as 0 rather than null.
     */
    int UserTypeID;
    /**
     * Primitive flags default to false, so an unset choice cannot be told apart from an explicit
     * no.
     */
    boolean JoinMailingList,ExistingAccount;

    public String getEmail() {
        return Email;
    }

    public void setEmail(String email) {
        Email = email;
    }

    public String getPassword() {
        return Password;
    }

    public void setPassword(String password) {
        Password = password;
    }

    public String getConfirmPassword() {
        return ConfirmPassword;
    }

    /**
     * Stored independently of Password, so any match check has to be done by the caller.
     */
    public void setConfirmPassword(String confirmPassword) {
        ConfirmPassword = confirmPassword;
    }

    public String getFirstName() {
        return FirstName;
    }

    public void setFirstName(String firstName) {
        FirstName = firstName;
    }

    public String getLastName() {
        return LastName;
    }

    public void setLastName(String lastName) {
        LastName = lastName;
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

    public int getUserTypeID() {
        return UserTypeID;
    }

    public void setUserTypeID(int userTypeID) {
        UserTypeID = userTypeID;
    }

    public String getUserName() {
        return UserName;
    }

    public void setUserName(String userName) {
        UserName = userName;
    }

    public String getPhone() {
        return Phone;
    }

    public void setPhone(String phone) {
        Phone = phone;
    }

    public String getBusinessName() {
        return BusinessName;
    }

    public void setBusinessName(String businessName) {
        BusinessName = businessName;
    }

    public boolean isExistingAccount() {
        return ExistingAccount;
    }

    public void setExistingAccount(boolean existingAccount) {
        ExistingAccount = existingAccount;
    }

    public boolean isJoinMailingList() {
        return JoinMailingList;
    }

    public void setJoinMailingList(boolean joinMailingList) {
        JoinMailingList = joinMailingList;
    }

    /**
     * The accessor names keep the all-capitals field name ABN. setABN assigns through this because
     * its parameter has the same name as the field.
     */
    public String getABN() {
        return ABN;
    }

    public void setABN(String ABN) {
        this.ABN = ABN;
    }

    public String getStreetAddress() {
        return StreetAddress;
    }

    public void setStreetAddress(String streetAddress) {
        StreetAddress = streetAddress;
    }

    public String getSuburb() {
        return Suburb;
    }

    public void setSuburb(String suburb) {
        Suburb = suburb;
    }

    public String getPostcode() {
        return Postcode;
    }

    public void setPostcode(String postcode) {
        Postcode = postcode;
    }

    /**
     * Unlike the other String fields, latitude and longitude start with a lower-case letter, which
     * is why their setters need this to reach the field.
     */
    public String getLatitude() {
        return latitude;
    }

    public void setLatitude(String latitude) {
        this.latitude = latitude;
    }

    public String getLongitude() {
        return longitude;
    }

    public void setLongitude(String longitude) {
        this.longitude = longitude;
    }
}
