/*
 * Carries the details of a new address for one customer: contact name, phone, street, suburb and
 * post code, plus the customer's ID. The fields have no JSON annotations, so Gson with default
 * naming would use the capitalized field names themselves, such as "ContactName", as the keys.
 */
package com.welrilia.jrforster.model;

public class AddAddressParam {
    String ContactName;
    String Phone;
    String StreetAddress;
    String Suburb;
    String PostCode;
    /**
     * A boxed Integer, so it stays null until set instead of defaulting to 0.
     */
    Integer CustomerID;

    public String getContactName() {
        return ContactName;
    }

    public void setContactName(String contactName) {
        ContactName = contactName;
    }

    public String getPhone() {
        return Phone;
    }

    public void setPhone(String phone) {
        Phone = phone;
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

    public String getPostCode() {
        return PostCode;
    }

    public void setPostCode(String postCode) {
        PostCode = postCode;
    }

    public Integer getCustomerID() {
        return CustomerID;
    }

    public void setCustomerID(Integer customerId) {
        CustomerID = customerId;
    }
}
