/*
 * Gson maps the top-level status code and message, then a "Result" object that holds the customer
 * list together with paging and delivery fields. Each list element becomes a Customer carrying
 * identity, contact, address, account and balance fields. Most of these are boxed types or strings
 * that stay null when their key is missing. Result and Customer are non-static inner classes of
 * the response, so Java serialization of either writes the enclosing response too.
 */
package com.welrilia.jrforster.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * A page of the rep's customers, with the defaults the rep's ordering screens use.
 */
public class GetRepCustomerResponse implements Serializable {

    @SerializedName("ResponseCode")
    @Expose
    private String responseCode;
    @SerializedName("Message")
    @Expose
    private String message;
    /**
     * A single object, not a list; if the Result key is missing this is null, and so is every path
     * into the customers.
     */
    @SerializedName("Result")
    @Expose
    private Result result;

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

    public Result getResult() {
        return result;
    }

    public void setResult(Result result) {
        this.result = result;
    }

    /**
     * Non-static inner class holding paging, delivery defaults and the customer list for one page.
     */
    public class Result implements Serializable {

        /**
         * Null when Customers is absent and empty when the array is empty; its elements are the
         * sibling Customer class, not a nested one.
         */
        @SerializedName("Customers")
        @Expose
        private List<Customer> customers = null;
        /**
         * Primitive int: a missing TotalPages reads 0, the same as a reply that really has zero
         * pages.
         */
        @SerializedName("TotalPages")
        @Expose
        private int totalPages;
        /**
         * Primitive: an absent CountryWide reads false, indistinguishable from an explicit false.
         */
        @SerializedName("CountryWide")
        @Expose
        private boolean countryWide;
        /**
         * Date and day are separate raw strings; nothing here parses them or checks that they
         * agree.
         */
        @SerializedName("DefaultDeliveryDate")
        @Expose
        private String defaultDeliveryDate;
        @SerializedName("DefaultDeliveryDay")
        @Expose
        private String defaultDeliveryDay;
        /**
         * Declared as ArrayList, so the setter accepts only an ArrayList; Gson builds one for the
         * JSON array.
         */
        @SerializedName("RunNumbers")
        @Expose
        private ArrayList<String> runNumbers = null;

        /**
         * Returns the live list; callers that edit it change this response.
         */
        public List<Customer> getCustomers() {
            return customers;
        }

        public void setCustomers(List<Customer> customers) {
            this.customers = customers;
        }

        public int getTotalPages() {
            return totalPages;
        }

        public void setTotalPages(int totalPages) {
            this.totalPages = totalPages;
        }

        public boolean getCountryWide() {
            return countryWide;
        }

        public void setCountryWide(boolean countryWide) {
            this.countryWide = countryWide;
        }

        public String getDefaultDeliveryDate() {
            return defaultDeliveryDate;
        }

        public void setDefaultDeliveryDate(String defaultDeliveryDate) {
            this.defaultDeliveryDate = defaultDeliveryDate;
        }

        public String getDefaultDeliveryDay() {
            return defaultDeliveryDay;
        }

        public void setDefaultDeliveryDay(String defaultDeliveryDay) {
            this.defaultDeliveryDay = defaultDeliveryDay;
        }

        /**
         * Returns the stored list itself; changes made through it alter this Result.
         */
        public ArrayList<String> getRunNumbers() {
            return runNumbers;
        }

        /**
         * Stores the caller's list itself, so later changes to it show through getRunNumbers.
         */
        public void setRunNumbers(ArrayList<String> runNumbers) {
            this.runNumbers = runNumbers;
        }
    }

    /**
     * Declared beside Result but used as its list element type; like Result it is a non-static
     * inner class.
     */
    public class Customer implements Serializable {

        /**
         * Boxed: null when absent. Compare ids with equals, since == on Integer only matches
         * reliably within -128 to 127.
         */
        @SerializedName("CustomerID")
        @Expose
        private Integer customerID;
        @SerializedName("CustomerName")
        @Expose
        private String customerName;
        @SerializedName("AlphaCode")
        @Expose
        private String alphaCode;
        /**
         * Firstname and ContactName are separate keys; nothing here joins them.
         */
        @SerializedName("Firstname")
        @Expose
        private String firstname;
        @SerializedName("ContactName")
        @Expose
        private String contactName;
        /**
         * Key ABN maps to the field aBN.
         */
        @SerializedName("ABN")
        @Expose
        private String aBN;
        /**
         * Address1 and Address2 are two raw lines; Suburb and PostCode come separately.
         */
        @SerializedName("Address1")
        @Expose
        private String address1;
        @SerializedName("Address2")
        @Expose
        private String address2;
        @SerializedName("Suburb")
        @Expose
        private String suburb;
        /**
         * A String, so a postcode with a leading zero keeps it.
         */
        @SerializedName("PostCode")
        @Expose
        private String postCode;
        /**
         * Phone1 and Phone2 are independent keys; either may be null.
         */
        @SerializedName("Phone1")
        @Expose
        private String phone1;
        @SerializedName("Phone2")
        @Expose
        private String phone2;
        /**
         * Raw text, not validated here.
         */
        @SerializedName("Email")
        @Expose
        private String email;
        /**
         * Held as a string exactly as sent; nothing here interprets it.
         */
        @SerializedName("DeliverySTOP")
        @Expose
        private String deliverySTOP;
        @SerializedName("SalesmanCode")
        @Expose
        private String salesmanCode;
        /**
         * A String, unlike the Double balances below, so any arithmetic with it needs parsing
         * first; Gson also reads a bare JSON number into it as text.
         */
        @SerializedName("CreditLimit")
        @Expose
        private String creditLimit;
        /**
         * AreaCode, AccountType and TermDescription are opaque strings passed through as sent.
         */
        @SerializedName("AreaCode")
        @Expose
        private String areaCode;
        @SerializedName("AccountType")
        @Expose
        private String accountType;
        @SerializedName("TermDescription")
        @Expose
        private String termDescription;
        /**
         * BalancePeriod1 to BalancePeriod5 are five separate boxed Doubles, each null on its own
         * when its key is missing, so summing them needs a null check per field.
         */
        @SerializedName("BalancePeriod1")
        @Expose
        private Double balancePeriod1;
        @SerializedName("BalancePeriod2")
        @Expose
        private Double balancePeriod2;
        @SerializedName("BalancePeriod3")
        @Expose
        private Double balancePeriod3;
        @SerializedName("BalancePeriod4")
        @Expose
        private Double balancePeriod4;
        @SerializedName("BalancePeriod5")
        @Expose
        private Double balancePeriod5;
        /**
         * Double, like the period balances; nothing here checks it against the others or against
         * TotalBalance.
         */
        @SerializedName("OverDueBalance")
        @Expose
        private Double overDueBalance;
        /**
         * TotalBalance is read as sent; nothing here computes it from the period balances, so the
         * two differ whenever the server's values do.
         */
        @SerializedName("TotalBalance")
        @Expose
        private Double totalBalance;
        @SerializedName("CurrentBalance")
        @Expose
        private Double currentBalance;
        /**
         * Key YTDSales maps to the field yTDSales, with accessors getyTDSales and setyTDSales;
         * MTDSales below follows the same pattern.
         */
        @SerializedName("YTDSales")
        @Expose
        private Double yTDSales;
        @SerializedName("MTDSales")
        @Expose
        private Double mTDSales;
        /**
         * PrevMonth is a boxed Double like the sales totals above; null when absent.
         */
        @SerializedName("PrevMonth")
        @Expose
        private Double prevMonth;
        /**
         * Double here, while GetCartCountResponse holds CartTotal as Float.
         */
        @SerializedName("CartTotal")
        @Expose
        private Double cartTotal;
        /**
         * Primitive, so a missing key reads as false rather than null.
         */
        @SerializedName("DebtorOnHold")
        @Expose
        private boolean debtorOnHold;

        /**
         * The accessors below are plain gets and sets with no conversion; a boxed getter returns
         * null rather than a default.
         */
        public Integer getCustomerID() {
            return customerID;
        }

        public void setCustomerID(Integer customerID) {
            this.customerID = customerID;
        }

        public String getCustomerName() {
            return customerName;
        }

        public void setCustomerName(String customerName) {
            this.customerName = customerName;
        }

        public String getAlphaCode() {
            return alphaCode;
        }

        public void setAlphaCode(String alphaCode) {
            this.alphaCode = alphaCode;
        }

        public String getFirstname() {
            return firstname;
        }

        public void setFirstname(String firstname) {
            this.firstname = firstname;
        }

        public String getContactName() {
            return contactName;
        }

        public void setContactName(String contactName) {
            this.contactName = contactName;
        }

        public String getaBN() {
            return aBN;
        }

        public void setaBN(String aBN) {
            this.aBN = aBN;
        }

        public String getAddress1() {
            return address1;
        }

        public void setAddress1(String address1) {
            this.address1 = address1;
        }

        public String getAddress2() {
            return address2;
        }

        public void setAddress2(String address2) {
            this.address2 = address2;
        }

        public String getSuburb() {
            return suburb;
        }

        public void setSuburb(String suburb) {
            this.suburb = suburb;
        }

        public String getPostCode() {
            return postCode;
        }

        public void setPostCode(String postCode) {
            this.postCode = postCode;
        }

        public String getPhone1() {
            return phone1;
        }

        public void setPhone1(String phone1) {
            this.phone1 = phone1;
        }

        public String getPhone2() {
            return phone2;
        }

        public void setPhone2(String phone2) {
            this.phone2 = phone2;
        }

        public String getEmail() {
            return email;
        }

        public void setEmail(String email) {
            this.email = email;
        }

        public String getDeliverySTOP() {
            return deliverySTOP;
        }

        public void setDeliverySTOP(String deliverySTOP) {
            this.deliverySTOP = deliverySTOP;
        }

        public String getSalesmanCode() {
            return salesmanCode;
        }

        public void setSalesmanCode(String salesmanCode) {
            this.salesmanCode = salesmanCode;
        }

        public String getCreditLimit() {
            return creditLimit;
        }

        public void setCreditLimit(String creditLimit) {
            this.creditLimit = creditLimit;
        }

        public String getAreaCode() {
            return areaCode;
        }

        public void setAreaCode(String areaCode) {
            this.areaCode = areaCode;
        }

        public String getAccountType() {
            return accountType;
        }

        public void setAccountType(String accountType) {
            this.accountType = accountType;
        }

        public String getTermDescription() {
            return termDescription;
        }

        public void setTermDescription(String termDescription) {
            this.termDescription = termDescription;
        }

        /**
         * Returns null when BalancePeriod1 was missing; adding it to a double unboxes it and
         * throws NullPointerException.
         */
        public Double getBalancePeriod1() {
            return balancePeriod1;
        }

        public void setBalancePeriod1(Double balancePeriod1) {
            this.balancePeriod1 = balancePeriod1;
        }

        public Double getBalancePeriod2() {
            return balancePeriod2;
        }

        public void setBalancePeriod2(Double balancePeriod2) {
            this.balancePeriod2 = balancePeriod2;
        }

        public Double getBalancePeriod3() {
            return balancePeriod3;
        }

        public void setBalancePeriod3(Double balancePeriod3) {
            this.balancePeriod3 = balancePeriod3;
        }

        public Double getBalancePeriod4() {
            return balancePeriod4;
        }

        public void setBalancePeriod4(Double balancePeriod4) {
            this.balancePeriod4 = balancePeriod4;
        }

        public Double getBalancePeriod5() {
            return balancePeriod5;
        }

        public void setBalancePeriod5(Double balancePeriod5) {
            this.balancePeriod5 = balancePeriod5;
        }

        public Double getOverDueBalance() {
            return overDueBalance;
        }

        public void setOverDueBalance(Double overDueBalance) {
            this.overDueBalance = overDueBalance;
        }

        public Double getTotalBalance() {
            return totalBalance;
        }

        public void setTotalBalance(Double totalBalance) {
            this.totalBalance = totalBalance;
        }

        public Double getCurrentBalance() {
            return currentBalance;
        }

        public void setCurrentBalance(Double currentBalance) {
            this.currentBalance = currentBalance;
        }

        public Double getyTDSales() {
            return yTDSales;
        }

        public void setyTDSales(Double yTDSales) {
            this.yTDSales = yTDSales;
        }

        public Double getmTDSales() {
            return mTDSales;
        }

        public void setmTDSales(Double mTDSales) {
            this.mTDSales = mTDSales;
        }

        public Double getPrevMonth() {
            return prevMonth;
        }

        public void setPrevMonth(Double prevMonth) {
            this.prevMonth = prevMonth;
        }

        public Double getCartTotal() {
            return cartTotal;
        }

        public void setCartTotal(Double cartTotal) {
            this.cartTotal = cartTotal;
        }

        /**
         * Unlike the boxed getters above, this one can never return null, so it can go straight
         * into an if without a null check.
         */
        public boolean getDebtorOnHold() {
            return debtorOnHold;
        }

        public void setDebtorOnHold(boolean debtorOnHold) {
            this.debtorOnHold = debtorOnHold;
        }
    }

}
