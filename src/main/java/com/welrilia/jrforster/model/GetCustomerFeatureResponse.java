/*
 * Holds the parsed reply of a customer-feature request. Gson fills the top-level ResponseCode,
 * Message and Result fields by matching each @SerializedName key exactly. Result then holds the
 * feature switches, customer and contact records, delivery-charge rows and PDF catalogue data,
 * each as its own nested inner class. Apart from getDebtorOnHold(Context, boolean), every method
 * only returns or replaces one field. A missing JSON key leaves primitive booleans false and
 * leaves boxed numbers, Booleans, strings and lists null, so readers must check boxed values for
 * null before unboxing them.
 */
package com.welrilia.jrforster.model;

import android.content.Context;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.welrilia.jrforster.utils.PreferenceHandler;

import java.io.Serializable;
import java.util.List;

/**
 * Root object Gson builds from the reply. responseCode and message are kept as raw text, so any
 * success check here is a string comparison. result is null when the Result key is absent or JSON
 * null, so guard it before calling its getters.
 */
public class GetCustomerFeatureResponse implements Serializable {

    /**
     * These fields are public and also have getters and setters, so other code may touch them
     * either way; both paths read and write the same storage.
     */
    @SerializedName("ResponseCode")
    @Expose
    public String responseCode;
    @SerializedName("Message")
    @Expose
    public String message;
    /**
     * A single Result object, not an array: every feature flag, customer record and catalogue
     * entry in the reply is reached through this one reference.
     */
    @SerializedName("Result")
    @Expose
    public Result result;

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

    /**
     * Returns the stored Result itself rather than a copy, so changes made through it are visible
     * to every holder of this response.
     */
    public Result getResult() {
        return result;
    }

    public void setResult(Result result) {
        this.result = result;
    }

    /**
     * Container for the five payload sections. Being a non-static inner class, code outside Gson
     * can only create one through an existing response, written as response.new Result().
     */
    public class Result implements Serializable {

        /**
         * The keys customerFeatures and customerDetails start in lower case, while ContactDetails,
         * DeliveryCharges and PDFDetails are capitalised. Gson matches names exactly, so each key
         * must keep its own casing for the field to fill.
         */
        @SerializedName("customerFeatures")
        @Expose
        private CustomerFeatures customerFeatures;

        /**
         * The explicit null is the same as the default: a reply without this key leaves no list at
         * all rather than an empty one, so check for null before iterating.
         */
        @SerializedName("customerDetails")
        @Expose
        private List<CustomerDetail> customerDetails = null;

        @SerializedName("ContactDetails")
        @Expose
        private List<ContactDetail> contactDetails = null;

        /**
         * Rows of delivery charges in the order the reply lists them. Nothing in this class sorts
         * or picks among them.
         */
        @SerializedName("DeliveryCharges")
        @Expose
        private List<DeliveryCharge> deliveryCharges = null;

        /**
         * The field is named after the PDFDetails key, so its accessors are getpDFDetails and
         * setpDFDetails, not getPDFDetails.
         */
        @SerializedName("PDFDetails")
        @Expose
        private PDFDetails pDFDetails;

        public CustomerFeatures getCustomerFeatures() {
            return customerFeatures;
        }

        public void setCustomerFeatures(CustomerFeatures customerFeatures) {
            this.customerFeatures = customerFeatures;
        }

        /**
         * Hands back the list held here, not a copy. Adding or removing items through it changes
         * this Result directly.
         */
        public List<CustomerDetail> getCustomerDetails() {
            return customerDetails;
        }

        public void setCustomerDetails(List<CustomerDetail> customerDetails) {
            this.customerDetails = customerDetails;
        }

        public List<ContactDetail> getContactDetails() {
            return contactDetails;
        }

        public void setContactDetails(List<ContactDetail> contactDetails) {
            this.contactDetails = contactDetails;
        }

        /**
         * Returns null when the reply carried no DeliveryCharges array; an empty JSON array gives
         * an empty list instead.
         */
        public List<DeliveryCharge> getDeliveryCharges() {
            return deliveryCharges;
        }

        public void setDeliveryCharges(List<DeliveryCharge> deliveryCharges) {
            this.deliveryCharges = deliveryCharges;
        }

        public PDFDetails getpDFDetails() {
            return pDFDetails;
        }

        public void setpDFDetails(PDFDetails pDFDetails) {
            this.pDFDetails = pDFDetails;
        }

    }

    /**
     * One delivery-charge row. The three amounts are boxed Double, so any of them may be null, and
     * each must be checked before arithmetic or unboxing.
     */
    public class DeliveryCharge implements Serializable {

        @SerializedName("OrderValue")
        @Expose
        private Double orderValue;
        @SerializedName("DeliveryFee")
        @Expose
        private Double deliveryFee;
        @SerializedName("NonDeliveryDaysFee")
        @Expose
        private Double nonDeliveryDaysFee;
        /**
         * Both the field and its JSON key are spelled FrightMessage. Renaming only one side breaks
         * the mapping and leaves the value null.
         */
        @SerializedName("FrightMessage")
        @Expose
        private String frightMessage;
        @SerializedName("NonDeliveryDaysMessage")
        @Expose
        private String nonDeliveryDaysMessage;

        /**
         * Returns null rather than 0.0 when OrderValue was absent. Writing double v =
         * row.getOrderValue() then throws NullPointerException.
         */
        public Double getOrderValue() {
            return orderValue;
        }

        public void setOrderValue(Double orderValue) {
            this.orderValue = orderValue;
        }

        /**
         * Same nullable rule as the other amounts. A JSON value of 5 arrives as 5.0, because the
         * field is a Double.
         */
        public Double getDeliveryFee() {
            return deliveryFee;
        }

        public void setDeliveryFee(Double deliveryFee) {
            this.deliveryFee = deliveryFee;
        }

        public Double getNonDeliveryDaysFee() {
            return nonDeliveryDaysFee;
        }

        public void setNonDeliveryDaysFee(Double nonDeliveryDaysFee) {
            this.nonDeliveryDaysFee = nonDeliveryDaysFee;
        }

        public String getFrightMessage() {
            return frightMessage;
        }

        public void setFrightMessage(String frightMessage) {
            this.frightMessage = frightMessage;
        }

        public String getNonDeliveryDaysMessage() {
            return nonDeliveryDaysMessage;
        }

        public void setNonDeliveryDaysMessage(String nonDeliveryDaysMessage) {
            this.nonDeliveryDaysMessage = nonDeliveryDaysMessage;
        }

    }

    /**
     * Top-level PDF data. pdfFile and pDFProducts are typed Object, so Gson stores whatever JSON
     * shape arrives: a string, a number as Double, a boolean, a List or a Map. Callers must check
     * the runtime type before casting.
     */
    public class PDFDetails implements Serializable {
        @SerializedName("ImageName")
        @Expose
        public String imageName;
        /**
         * A primitive flag: a missing or null IsGrouped leaves it false instead of null.
         */
        @SerializedName("IsGrouped")
        @Expose
        public boolean isGrouped;
        /**
         * This is the same PdfFile key that GroupDetail reads, but here it is typed Object rather
         * than String, so the two levels accept different JSON shapes.
         */
        @SerializedName("PdfFile")
        @Expose
        public Object pdfFile;
        @SerializedName("PDFProducts")
        @Expose
        public Object pDFProducts;
        /**
         * List of groups; it stays null when GroupDetails is absent, whatever isGrouped says.
         */
        @SerializedName("GroupDetails")
        @Expose
        public List<GroupDetail> groupDetails = null;

        /**
         * The accessor pair follows the bean pattern for a boolean property named grouped. Gson
         * ignores these methods and works on the field and its IsGrouped key.
         */
        public boolean isGrouped() {
            return isGrouped;
        }

        public void setGrouped(boolean grouped) {
            isGrouped = grouped;
        }

        public Object getPdfFile() {
            return pdfFile;
        }

        public void setPdfFile(Object pdfFile) {
            this.pdfFile = pdfFile;
        }

        /**
         * The lower-case p in getpDFProducts mirrors the field name; the value may be any of the
         * Object shapes described on the class.
         */
        public Object getpDFProducts() {
            return pDFProducts;
        }

        public void setpDFProducts(Object pDFProducts) {
            this.pDFProducts = pDFProducts;
        }

        public String getImageName() {
            return imageName;
        }

        public void setImageName(String imageName) {
            this.imageName = imageName;
        }

        public List<GroupDetail> getGroupDetails() {
            return groupDetails;
        }

        public void setGroupDetails(List<GroupDetail> groupDetails) {
            this.groupDetails = groupDetails;
        }
    }

    /**
     * One named group inside the PDF data. Unlike PDFDetails, its PdfFile is read as text, and an
     * object or array there makes Gson throw. Its PDFProducts must be an array of product objects.
     */
    public class GroupDetail implements Serializable {
        /**
         * A boxed Integer, so a group without GroupID keeps null here rather than 0.
         */
        @SerializedName("GroupID")
        @Expose
        public Integer groupID;
        @SerializedName("GroupName")
        @Expose
        public String groupName;
        @SerializedName("PdfFile")
        @Expose
        public String pdfFile;
        /**
         * Typed list of products. Each element becomes a PDFProduct, and a missing key leaves the
         * list null.
         */
        @SerializedName("PDFProducts")
        @Expose
        public List<PDFProduct> pDFProducts = null;

        public Integer getGroupID() {
            return groupID;
        }

        public void setGroupID(Integer groupID) {
            this.groupID = groupID;
        }

        public String getGroupName() {
            return groupName;
        }

        public void setGroupName(String groupName) {
            this.groupName = groupName;
        }

        public String getPdfFile() {
            return pdfFile;
        }

        public void setPdfFile(String pdfFile) {
            this.pdfFile = pdfFile;
        }

        public List<PDFProduct> getpDFProducts() {
            return pDFProducts;
        }

        public void setpDFProducts(List<PDFProduct> pDFProducts) {
            this.pDFProducts = pDFProducts;
        }
    }

    /**
     * One product line in a PDF group, holding its names and codes, image references, unit and
     * filter ids, prices, flags and quantity. Boxed fields stay null when their key is absent.
     */
    public class PDFProduct implements Serializable {
        @SerializedName("ProductID")
        @Expose
        public Integer productID;
        @SerializedName("ProductName")
        @Expose
        public String productName;
        @SerializedName("ProductCode")
        @Expose
        public String productCode;
        @SerializedName("Description")
        @Expose
        public String description;
        /**
         * Both image fields are stored exactly as the reply sends them; nothing here resolves them
         * to a full location.
         */
        @SerializedName("ProductImage")
        @Expose
        public String productImage;
        @SerializedName("ProductImageThumb")
        @Expose
        public String productImageThumb;
        /**
         * uOMID and uOMDesc keep the UOMID and UOMDesc casing, so their accessors are getuOMID and
         * getuOMDesc.
         */
        @SerializedName("UOMID")
        @Expose
        public Integer uOMID;
        @SerializedName("UOMDesc")
        @Expose
        public String uOMDesc;
        @SerializedName("FilterID")
        @Expose
        public Integer filterID;
        @SerializedName("FilterName")
        @Expose
        public String filterName;
        /**
         * Price and CompanyPrice are Float, so a JSON decimal such as 12.5 maps directly.
         * SpecialPrice below is an Integer and takes only whole numbers; a value such as 12.5
         * there makes Gson throw while parsing the whole reply.
         */
        @SerializedName("Price")
        @Expose
        public Float price;
        @SerializedName("CompanyPrice")
        @Expose
        public Float companyPrice;
        @SerializedName("SpecialPrice")
        @Expose
        public Integer specialPrice;
        /**
         * The four flags below are primitive booleans, so an absent or null key reads as false
         * rather than null.
         */
        @SerializedName("IsActive")
        @Expose
        public boolean isActive;
        @SerializedName("IsSpecial")
        @Expose
        public boolean isSpecial;
        @SerializedName("IsAvailable")
        @Expose
        public boolean isAvailable;
        @SerializedName("PiecesAndWeight")
        @Expose
        public boolean piecesAndWeight;
        /**
         * A boxed Integer: a product without Quantity holds null, not 0, so add a null check
         * before any arithmetic on it.
         */
        @SerializedName("Quantity")
        @Expose
        public Integer quantity;

        public Integer getProductID() {
            return productID;
        }

        public void setProductID(Integer productID) {
            this.productID = productID;
        }

        public String getProductName() {
            return productName;
        }

        public void setProductName(String productName) {
            this.productName = productName;
        }

        public String getProductCode() {
            return productCode;
        }

        public void setProductCode(String productCode) {
            this.productCode = productCode;
        }

        public String getDescription() {
            return description;
        }

        public void setDescription(String description) {
            this.description = description;
        }

        public String getProductImage() {
            return productImage;
        }

        public void setProductImage(String productImage) {
            this.productImage = productImage;
        }

        public String getProductImageThumb() {
            return productImageThumb;
        }

        public void setProductImageThumb(String productImageThumb) {
            this.productImageThumb = productImageThumb;
        }

        public Integer getuOMID() {
            return uOMID;
        }

        public void setuOMID(Integer uOMID) {
            this.uOMID = uOMID;
        }

        public String getuOMDesc() {
            return uOMDesc;
        }

        public void setuOMDesc(String uOMDesc) {
            this.uOMDesc = uOMDesc;
        }

        public Integer getFilterID() {
            return filterID;
        }

        public void setFilterID(Integer filterID) {
            this.filterID = filterID;
        }

        public String getFilterName() {
            return filterName;
        }

        public void setFilterName(String filterName) {
            this.filterName = filterName;
        }

        /**
         * Returns the boxed Float. Compare or unbox it only after a null check.
         */
        public Float getPrice() {
            return price;
        }

        public void setPrice(Float price) {
            this.price = price;
        }

        public Float getCompanyPrice() {
            return companyPrice;
        }

        public void setCompanyPrice(Float companyPrice) {
            this.companyPrice = companyPrice;
        }

        /**
         * Whole-number value only, unlike the Float prices. Mixing it with price in a calculation
         * needs an explicit conversion.
         */
        public Integer getSpecialPrice() {
            return specialPrice;
        }

        public void setSpecialPrice(Integer specialPrice) {
            this.specialPrice = specialPrice;
        }

        public boolean isActive() {
            return isActive;
        }

        public void setActive(boolean active) {
            isActive = active;
        }

        public boolean isSpecial() {
            return isSpecial;
        }

        public void setSpecial(boolean special) {
            isSpecial = special;
        }

        public boolean isAvailable() {
            return isAvailable;
        }

        public void setAvailable(boolean available) {
            isAvailable = available;
        }

        public boolean isPiecesAndWeight() {
            return piecesAndWeight;
        }

        public void setPiecesAndWeight(boolean piecesAndWeight) {
            this.piecesAndWeight = piecesAndWeight;
        }

        public Integer getQuantity() {
            return quantity;
        }

        public void setQuantity(Integer quantity) {
            this.quantity = quantity;
        }
    }

    /**
     * Contact entry from the ContactDetails array. The four values are plain strings with no
     * format check here, and any of them may be null when its key is missing.
     */
    public class ContactDetail implements Serializable {

        @SerializedName("Name")
        @Expose
        private String name;
        @SerializedName("Email")
        @Expose
        private String email;
        @SerializedName("Phone1")
        @Expose
        private String phone1;
        @SerializedName("Phone2")
        @Expose
        private String phone2;

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getEmail() {
            return email;
        }

        public void setEmail(String email) {
            this.email = email;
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

    }

    /**
     * Full account record. The ids are boxed Integer and most flags are boxed Boolean, so each can
     * be null. Balances, limits and sales figures are kept as strings and must be parsed before
     * any arithmetic.
     */
    public class CustomerDetail implements Serializable {

        @SerializedName("UserID")
        @Expose
        public Integer userID;
        @SerializedName("FirstName")
        @Expose
        public String firstName;
        @SerializedName("LastName")
        @Expose
        public String lastName;
        @SerializedName("CustomerID")
        @Expose
        public Integer customerID;
        @SerializedName("ContactName")
        @Expose
        public String contactName;
        @SerializedName("CustomerName")
        @Expose
        public String customerName;
        /**
         * A boxed Boolean; its accessors are getActive and setActive rather than isActive.
         */
        @SerializedName("IsActive")
        @Expose
        public Boolean isActive;
        @SerializedName("ProfileImage")
        @Expose
        public String profileImage;
        @SerializedName("IsRep")
        @Expose
        public Boolean isRep;
        /**
         * The key keeps the IsSundayrdering spelling. Gson matches it exactly, so the reply must
         * use the same name for this field to fill.
         */
        @SerializedName("IsSundayrdering")
        @Expose
        public Boolean isSundayrdering;
        @SerializedName("Phone1")
        @Expose
        public String phone1;
        @SerializedName("Phone2")
        @Expose
        public String phone2;
        @SerializedName("AccountType")
        @Expose
        public String accountType;
        /**
         * The raw hold flag, possibly null. Two accessors read it: the plain getter, and the
         * overload that applies the guest and auto-order rules.
         */
        @SerializedName("DebtorOnHold")
        @Expose
        public Boolean debtorOnHold;
        /**
         * The field aBN binds the ABN key, so its accessors are getaBN and setaBN.
         */
        @SerializedName("ABN")
        @Expose
        public String aBN;
        @SerializedName("AlphaCode")
        @Expose
        public String alphaCode;
        @SerializedName("Address1")
        @Expose
        public String address1;
        @SerializedName("Address2")
        @Expose
        public String address2;
        @SerializedName("City")
        @Expose
        public String city;
        @SerializedName("Fax")
        @Expose
        public String fax;
        @SerializedName("Email")
        @Expose
        public String email;
        @SerializedName("PostCode")
        @Expose
        public String postCode;
        @SerializedName("SalesmanCode")
        @Expose
        public String salesmanCode;
        @SerializedName("Suburb")
        @Expose
        public String suburb;
        @SerializedName("StateName")
        @Expose
        public String stateName;
        @SerializedName("Warehouse")
        @Expose
        public String warehouse;
        /**
         * CreditLimit through TermconditionMessage are all String, even the amounts. Gson turns a
         * JSON number such as 150.5 into the text "150.5", so callers parse it before comparing or
         * adding.
         */
        @SerializedName("CreditLimit")
        @Expose
        public String creditLimit;
        @SerializedName("DeliverySTOP")
        @Expose
        public String deliverySTOP;
        @SerializedName("CurrentBalance")
        @Expose
        public String currentBalance;
        @SerializedName("OverDueBalance")
        @Expose
        public String overDueBalance;
        @SerializedName("TotalBalance")
        @Expose
        public String totalBalance;
        @SerializedName("YTDSales")
        @Expose
        public String yTDSales;
        @SerializedName("MTDSales")
        @Expose
        public String mTDSales;
        @SerializedName("PrevMonth")
        @Expose
        public String prevMonth;
        @SerializedName("PriceCode")
        @Expose
        public String priceCode;
        @SerializedName("BalancePeriod1")
        @Expose
        public String balancePeriod1;
        @SerializedName("BalancePeriod2")
        @Expose
        public String balancePeriod2;
        @SerializedName("BalancePeriod3")
        @Expose
        public String balancePeriod3;
        @SerializedName("TermconditionMessage")
        @Expose
        public String termconditionMessage;
        public String RunNo;

        /**
         * A primitive, unlike the other customer flags, so a missing IsRetailUser reads as false.
         */
        @SerializedName("IsRetailUser")
        @Expose
        private boolean isRetailUser;

        public Integer getUserID() {
            return userID;
        }

        public void setUserID(Integer userID) {
            this.userID = userID;
        }

        public String getFirstName() {
            return firstName;
        }

        public void setFirstName(String firstName) {
            this.firstName = firstName;
        }

        public String getLastName() {
            return lastName;
        }

        public void setLastName(String lastName) {
            this.lastName = lastName;
        }

        public Integer getCustomerID() {
            return customerID;
        }

        public void setCustomerID(Integer customerID) {
            this.customerID = customerID;
        }

        public String getContactName() {
            return contactName;
        }

        public void setContactName(String contactName) {
            this.contactName = contactName;
        }

        public String getCustomerName() {
            return customerName;
        }

        public void setCustomerName(String customerName) {
            this.customerName = customerName;
        }

        /**
         * Returns the boxed value: a test like if (detail.getActive()) throws NullPointerException
         * when the field is null.
         */
        public Boolean getActive() {
            return isActive;
        }

        public void setActive(Boolean active) {
            isActive = active;
        }

        public String getProfileImage() {
            return profileImage;
        }

        public void setProfileImage(String profileImage) {
            this.profileImage = profileImage;
        }

        public Boolean getRep() {
            return isRep;
        }

        public void setRep(Boolean rep) {
            isRep = rep;
        }

        public Boolean getSundayrdering() {
            return isSundayrdering;
        }

        public void setSundayrdering(Boolean sundayrdering) {
            isSundayrdering = sundayrdering;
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

        public String getAccountType() {
            return accountType;
        }

        public void setAccountType(String accountType) {
            this.accountType = accountType;
        }

        /**
         * Plain accessor for the raw flag, which may be null. It applies none of the rules in the
         * overload that takes a Context.
         */
        public Boolean getDebtorOnHold() {
            return debtorOnHold;
        }

        public void setDebtorOnHold(Boolean debtorOnHold) {
            this.debtorOnHold = debtorOnHold;
        }

        public String getaBN() {
            return aBN;
        }

        public void setaBN(String aBN) {
            this.aBN = aBN;
        }

        public String getAlphaCode() {
            return alphaCode;
        }

        public void setAlphaCode(String alphaCode) {
            this.alphaCode = alphaCode;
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

        public String getCity() {
            return city;
        }

        public void setCity(String city) {
            this.city = city;
        }

        public String getFax() {
            return fax;
        }

        public void setFax(String fax) {
            this.fax = fax;
        }

        public String getEmail() {
            return email;
        }

        public void setEmail(String email) {
            this.email = email;
        }

        public String getPostCode() {
            return postCode;
        }

        public void setPostCode(String postCode) {
            this.postCode = postCode;
        }

        public String getSalesmanCode() {
            return salesmanCode;
        }

        public void setSalesmanCode(String salesmanCode) {
            this.salesmanCode = salesmanCode;
        }

        public String getSuburb() {
            return suburb;
        }

        public void setSuburb(String suburb) {
            this.suburb = suburb;
        }

        public String getStateName() {
            return stateName;
        }

        public void setStateName(String stateName) {
            this.stateName = stateName;
        }

        public String getWarehouse() {
            return warehouse;
        }

        public void setWarehouse(String warehouse) {
            this.warehouse = warehouse;
        }

        public String getCreditLimit() {
            return creditLimit;
        }

        public void setCreditLimit(String creditLimit) {
            this.creditLimit = creditLimit;
        }

        public String getDeliverySTOP() {
            return deliverySTOP;
        }

        public void setDeliverySTOP(String deliverySTOP) {
            this.deliverySTOP = deliverySTOP;
        }

        public String getCurrentBalance() {
            return currentBalance;
        }

        public void setCurrentBalance(String currentBalance) {
            this.currentBalance = currentBalance;
        }

        public String getOverDueBalance() {
            return overDueBalance;
        }

        public void setOverDueBalance(String overDueBalance) {
            this.overDueBalance = overDueBalance;
        }

        public String getTotalBalance() {
            return totalBalance;
        }

        public void setTotalBalance(String totalBalance) {
            this.totalBalance = totalBalance;
        }

        public String getyTDSales() {
            return yTDSales;
        }

        public void setyTDSales(String yTDSales) {
            this.yTDSales = yTDSales;
        }

        public String getmTDSales() {
            return mTDSales;
        }

        public void setmTDSales(String mTDSales) {
            this.mTDSales = mTDSales;
        }

        public String getPrevMonth() {
            return prevMonth;
        }

        public void setPrevMonth(String prevMonth) {
            this.prevMonth = prevMonth;
        }

        public String getPriceCode() {
            return priceCode;
        }

        public void setPriceCode(String priceCode) {
            this.priceCode = priceCode;
        }

        public String getBalancePeriod1() {
            return balancePeriod1;
        }

        public void setBalancePeriod1(String balancePeriod1) {
            this.balancePeriod1 = balancePeriod1;
        }

        public String getBalancePeriod2() {
            return balancePeriod2;
        }

        public void setBalancePeriod2(String balancePeriod2) {
            this.balancePeriod2 = balancePeriod2;
        }

        public String getBalancePeriod3() {
            return balancePeriod3;
        }

        public void setBalancePeriod3(String balancePeriod3) {
            this.balancePeriod3 = balancePeriod3;
        }

        public String getTermconditionMessage() {
            return termconditionMessage;
        }

        public void setTermconditionMessage(String termconditionMessage) {
            this.termconditionMessage = termconditionMessage;
        }

        /**
         * The getter and setter names follow the capitalised field RunNo, so both are still
         * getRunNo and setRunNo.
         */
        public String getRunNo() {
            return RunNo;
        }

        public void setRunNo(String runNo) {
            RunNo = runNo;
        }

        /**
         * Bean-style pair for a primitive, so the result is never null.
         */
        public boolean isRetailUser() {
            return isRetailUser;
        }

        public void setRetailUser(boolean retailUser) {
            isRetailUser = retailUser;
        }

        /**
         * Decides the effective hold state. A guest session always counts as on hold, and a
         * non-guest account is on hold only when debtorOnHold is true and the call is not for
         * auto-ordering. Unlike the plain getter, it returns only true or false, never null.
         */
        public Boolean getDebtorOnHold(Context context, boolean isAutoOrder) {
            // The guest check runs first, so a guest is treated as on hold whatever debtorOnHold
            // and isAutoOrder hold.
            if (PreferenceHandler.readBoolean(context, "IS_GUEST", false)) {
                return true;
            } else if (Boolean.TRUE.equals(debtorOnHold) && !isAutoOrder) {
                // debtorOnHold is known to be TRUE at this point, so this branch yields true.
                return debtorOnHold;
            } else {
                // Covers debtorOnHold false or null, and any auto-order call for a non-guest.
                return false;
            }
        }

    }

    /**
     * Feature switches for the account. Almost every flag is a primitive boolean that defaults to
     * false, so a switch missing from the reply reads as off; only iD and userID are boxed and may
     * be null. Fields and accessors are interleaved rather than grouped, so locate a switch by its
     * JSON key.
     */
    public class CustomerFeatures implements Serializable {
        /**
         * The field iD binds the upper-case ID key, so its accessors are getiD and setiD.
         */
        @SerializedName("ID")
        @Expose
        private Integer iD;
        @SerializedName("UserID")
        @Expose
        private Integer userID;
        @SerializedName("IsShowPrice")
        @Expose
        private boolean isShowPrice;
        @SerializedName("IsShowStock")
        @Expose
        private boolean isShowStock;
        @SerializedName("IsSundayOrdering")
        @Expose
        private boolean isSundayOrdering;
        @SerializedName("IsInvoice")
        @Expose
        private boolean isInvoice;
        @SerializedName("IsShelfFeature")
        @Expose
        private boolean isShelfFeature;
        @SerializedName("IsCoreItems")
        @Expose
        private boolean isCoreItems;
        @SerializedName("IsSuggestiveSell")
        @Expose
        private boolean isSuggestiveSell;
        @SerializedName("IsAutoOrdering")
        @Expose
        private boolean isAutoOrdering;
        @SerializedName("IsNextDeliveryDate")
        @Expose
        private boolean isNextDeliveryDate;
        @SerializedName("IsPONumber")
        @Expose
        private boolean isPONumber;
        @SerializedName("IsPDF")
        @Expose
        private boolean isPDF;
        @SerializedName("IsDynamicUOM")
        @Expose
        private boolean isDynamicUOM;
        /**
         * Both dates stay as the raw strings from the reply; this class never parses or compares
         * them.
         */
        @SerializedName("CreatedDate")
        @Expose
        private String createdDate;
        @SerializedName("ModifiedDate")
        @Expose
        private String modifiedDate;

        @SerializedName("IsAllowUserToAddPantry")
        @Expose
        private boolean isAllowUserToAddPantry;

        @SerializedName("IsBarCodeScanningEnabled")
        @Expose
        private boolean isBarCodeScanningEnabled;

        @SerializedName("IsShowBrand")
        @Expose
        private boolean isShowBrand;
        @SerializedName("IsShowSupplier")
        @Expose
        private boolean isShowSupplier;
        @SerializedName("IsShowProductLongDetail")
        @Expose
        private boolean isShowProductLongDetail;

        @SerializedName("IsDisplayUnitsPerCarton")
        @Expose
        private boolean isDisplayUnitsPerCarton;

        @SerializedName("IsFreightChargeApplicable")
        @Expose
        private boolean isFreightChargeApplicable;

        @SerializedName("IsBrowsingEnabledForHoldCust")
        @Expose
        private boolean isBrowsingEnabledForHoldCust;

        @SerializedName("IsAddItemToDefaultPantry")
        @Expose
        private boolean isAddItemToDefaultPantry;
        @SerializedName("IsAddItemToPantry")
        @Expose
        private boolean isAddItemToPantry;

        @SerializedName("IsCopyPantryEnabled")
        @Expose
        private boolean isCopyPantryEnabled;

        @SerializedName("IsHighlightStock")
        @Expose
        private boolean isHighlightStock;
        @SerializedName("IsStripePayment")
        @Expose
        private boolean isStripePayment;

        @SerializedName("IsNonDeliveryDayOrdering")
        @Expose
        private boolean isNonDeliveryDayOrdering;

        @SerializedName("IsProductComment")
        @Expose
        private boolean isProductComment;
        @SerializedName("IsSpecialProductRequest")
        @Expose
        private boolean isSpecialProductRequest;
        @SerializedName("IsMOQ")
        @Expose
        private boolean isMOQ;
        @SerializedName("IsMaxOQ")
        @Expose
        private boolean isMaxOQ;
        /**
         * The field isIsInvoicePdf binds the IsInvoicePdf key, and its accessors keep the doubled
         * prefix: isIsInvoicePdf and setIsInvoicePdf.
         */
        @SerializedName("IsInvoicePdf")
        @Expose
        private boolean isIsInvoicePdf;
        private boolean IsAllowDecimal;
        @SerializedName("IsImagePopUp")
        @Expose
        private boolean isImagePopUp;

        public boolean isImagePopUp() {
            return isImagePopUp;
        }

        public void setImagePopUp(boolean imagePopUp) {
            isImagePopUp = imagePopUp;
        }

        public Integer getiD() {
            return iD;
        }

        public void setiD(Integer iD) {
            this.iD = iD;
        }

        public Integer getUserID() {
            return userID;
        }

        public void setUserID(Integer userID) {
            this.userID = userID;
        }

        /**
         * The field this reads is declared just below. Declaration order inside a class matters to
         * neither Java nor Gson.
         */
        public boolean isSearchProduct() {
            return isSearchProduct;
        }

        public void setSearchProduct(boolean searchProduct) {
            isSearchProduct = searchProduct;
        }

        @SerializedName("IsSearchProduct")
        @Expose
        private boolean isSearchProduct;

        //Latest Specials
        public boolean isLatestSpecials() {
            // A primitive switch: false both when IsLatestSpecials is false and when the key is
            // absent, so the two cases cannot be told apart.
            return isLatestSpecials;
        }

        public void setLatestSpecials(boolean latestSpecials) {
            isLatestSpecials = latestSpecials;
        }

        @SerializedName("IsLatestSpecials")
        @Expose
        private boolean isLatestSpecials;

        //Check Delivery
        public boolean isCheckDelivery() {
            // This switch and the two Check Delivery flags that follow are independent fields; no
            // method here ties them together.
            return isCheckDelivery;
        }

        public void setCheckDelivery(boolean checkDelivery) {
            isCheckDelivery = checkDelivery;
        }

        @SerializedName("IsCheckDelivery")
        @Expose
        private boolean isCheckDelivery;

        //Check Delivery Detail
        public boolean isCheckDeliveryDetail() {
            return isCheckDeliveryDetail;
        }

        public void setCheckDeliveryDetail(boolean checkDeliveryDetail) {
            isCheckDeliveryDetail = checkDeliveryDetail;
        }

        @SerializedName("IsCheckDeliveryDetail")
        @Expose
        private boolean isCheckDeliveryDetail;

        //Check Delivery Comment
        public boolean isCheckDeliveryComment() {
            return isCheckDeliveryComment;
        }

        public void setCheckDeliveryComment(boolean checkDeliveryComment) {
            isCheckDeliveryComment = checkDeliveryComment;
        }

        @SerializedName("IsCheckDeliveryComment")
        @Expose
        private boolean isCheckDeliveryComment;

        //notice board
        public boolean isNoticeBoard() {
            return isNoticeBoard;
        }

        public void setNoticeBoard(boolean noticeBoard) {
            isNoticeBoard = noticeBoard;
        }

        @SerializedName("IsNoticeBoard")
        @Expose
        private boolean isNoticeBoard;

        //invoice
        public boolean isInvoice() {
            // Reads the IsInvoice field declared near the top of the class. The separate
            // isIsInvoicePdf flag governs the IsInvoicePdf key.
            return isInvoice;
        }

        public void setInvoice(boolean invoice) {
            isInvoice = invoice;
        }

        //order history
        public boolean isOrderHistory() {
            return isOrderHistory;
        }

        public void setOrderHistory(boolean orderHistory) {
            isOrderHistory = orderHistory;
        }

        @SerializedName("IsOrderHistory")
        @Expose
        private boolean isOrderHistory;

        //pantry
        public boolean isPantryList() {
            // isPantryList, isPantrySorting and the pantry-adding switches are separate flags, and
            // no method in this class combines them.
            return isPantryList;
        }

        public void setPantryList(boolean pantryList) {
            isPantryList = pantryList;
        }

        @SerializedName("IsPantryList")
        @Expose
        private boolean isPantryList;

        //pantry sorting
        public boolean isPantrySorting() {
            return isPantrySorting;
        }

        public void setPantrySorting(boolean pantrySorting) {
            isPantrySorting = pantrySorting;
        }

        @SerializedName("IsPantrySorting")
        @Expose
        private boolean isPantrySorting;

        //purchase history
        public boolean isPurchaseHistory() {
            return isPurchaseHistory;
        }

        public void setPurchaseHistory(boolean purchaseHistory) {
            isPurchaseHistory = purchaseHistory;
        }

        @SerializedName("IsPurchaseHistory")
        @Expose
        private boolean isPurchaseHistory;

        public boolean isNextDeliveryDate() {
            return isNextDeliveryDate;
        }

        public void setNextDeliveryDate(boolean nextDeliveryDate) {
            isNextDeliveryDate = nextDeliveryDate;
        }

        public boolean isShowPrice() {
            return isShowPrice;
        }

        public void setShowPrice(boolean showPrice) {
            isShowPrice = showPrice;
        }

        public boolean isShowStock() {
            return isShowStock;
        }

        public void setShowStock(boolean showStock) {
            isShowStock = showStock;
        }

        public boolean isSundayOrdering() {
            return isSundayOrdering;
        }

        public void setSundayOrdering(boolean sundayOrdering) {
            isSundayOrdering = sundayOrdering;
        }

        public boolean isPONumber() {
            return isPONumber;
        }

        /**
         * The parameter name POrderNo differs from the field, but the setter only stores the
         * IsPONumber switch.
         */
        public void setPONumber(boolean POrderNo) {
            isPONumber = POrderNo;
        }

        @SerializedName("IsOrderDate")
        @Expose
        private boolean isOrderDate;

        /**
         * Its field is declared just above the getter, apart from the other switches; it binds the
         * IsOrderDate key.
         */
        public boolean isOrderDate() {
            return isOrderDate;
        }

        public void setOrderDate(boolean orderDate) {
            isOrderDate = orderDate;
        }

        public boolean isPDF() {
            return isPDF;
        }

        public void setPDF(boolean PDF) {
            isPDF = PDF;
        }

        public boolean isTargetMarketing() {
            return isTargetMarketing;
        }

        public void setTargetMarketing(boolean targetMarketing) {
            isTargetMarketing = targetMarketing;
        }

        /**
         * Reads isManagement, which, like isTargetMarketing, is declared after its accessors.
         */
        public boolean isManagement() {
            return isManagement;
        }

        public void setManagement(boolean management) {
            isManagement = management;
        }

        @SerializedName("IsTargetMarketing")
        @Expose
        private boolean isTargetMarketing;

        @SerializedName("IsManagement")
        @Expose
        private boolean isManagement;

        public boolean isDynamicUOM() {
            return isDynamicUOM;
        }

        public void setDynamicUOM(boolean dynamicUOM) {
            isDynamicUOM = dynamicUOM;
        }

        public boolean isShelfFeature() {
            return isShelfFeature;
        }

        public void setShelfFeature(boolean shelfFeature) {
            isShelfFeature = shelfFeature;
        }

        public boolean isSaveOrder() {
            return isSaveOrder;
        }

        public void setSaveOrder(boolean saveOrder) {
            isSaveOrder = saveOrder;
        }

        @SerializedName("IsSaveOrder")
        @Expose
        private boolean isSaveOrder;

        /**
         * CustomerDetail.getDebtorOnHold takes its auto-order state as a parameter and never reads
         * this switch itself.
         */
        public boolean isAutoOrdering() {
            return isAutoOrdering;
        }

        public void setAutoOrdering(boolean autoOrdering) {
            isAutoOrdering = autoOrdering;
        }

        public boolean isCoreItems() {
            return isCoreItems;
        }

        public void setCoreItems(boolean coreItems) {
            isCoreItems = coreItems;
        }

        public boolean isSuggestiveSell() {
            return isSuggestiveSell;
        }

        public void setSuggestiveSell(boolean suggestiveSell) {
            isSuggestiveSell = suggestiveSell;
        }

        public String getCreatedDate() {
            return createdDate;
        }

        public void setCreatedDate(String createdDate) {
            this.createdDate = createdDate;
        }

        public String getModifiedDate() {
            return modifiedDate;
        }

        public void setModifiedDate(String modifiedDate) {
            this.modifiedDate = modifiedDate;
        }

        public boolean isAllowUserToAddPantry() {
            return isAllowUserToAddPantry;
        }

        public void setAllowUserToAddPantry(boolean allowUserToAddPantry) {
            isAllowUserToAddPantry = allowUserToAddPantry;
        }

        public boolean isBarCodeScanningEnabled() {
            return isBarCodeScanningEnabled;
        }

        public void setBarCodeScanningEnabled(boolean barCodeScanningEnabled) {
            isBarCodeScanningEnabled = barCodeScanningEnabled;
        }

        public boolean isShowBrand() {
            return isShowBrand;
        }

        public void setShowBrand(boolean showBrand) {
            isShowBrand = showBrand;
        }

        public boolean isShowSupplier() {
            return isShowSupplier;
        }

        public void setShowSupplier(boolean showSupplier) {
            isShowSupplier = showSupplier;
        }

        public boolean isShowProductLongDetail() {
            return isShowProductLongDetail;
        }

        public void setShowProductLongDetail(boolean showProductLongDetail) {
            isShowProductLongDetail = showProductLongDetail;
        }

        public boolean isDisplayUnitsPerCarton() {
            return isDisplayUnitsPerCarton;
        }

        public void setDisplayUnitsPerCarton(boolean displayUnitsPerCarton) {
            isDisplayUnitsPerCarton = displayUnitsPerCarton;
        }

        public boolean isFreightChargeApplicable() {
            return isFreightChargeApplicable;
        }

        public void setFreightChargeApplicable(boolean freightChargeApplicable) {
            isFreightChargeApplicable = freightChargeApplicable;
        }

        /**
         * A plain switch. CustomerDetail.getDebtorOnHold looks only at the guest preference,
         * debtorOnHold and its isAutoOrder argument, never at this flag.
         */
        public boolean isBrowsingEnabledForHoldCust() {
            return isBrowsingEnabledForHoldCust;
        }

        public void setBrowsingEnabledForHoldCust(boolean browsingEnabledForHoldCust) {
            isBrowsingEnabledForHoldCust = browsingEnabledForHoldCust;
        }

        public boolean isAddItemToDefaultPantry() {
            return isAddItemToDefaultPantry;
        }

        public void setAddItemToDefaultPantry(boolean addItemToDefaultPantry) {
            isAddItemToDefaultPantry = addItemToDefaultPantry;
        }

        public boolean isAddItemToPantry() {
            return isAddItemToPantry;
        }

        public void setAddItemToPantry(boolean addItemToPantry) {
            isAddItemToPantry = addItemToPantry;
        }

        public boolean isCopyPantryEnabled() {
            return isCopyPantryEnabled;
        }

        public void setCopyPantryEnabled(boolean copyPantryEnabled) {
            isCopyPantryEnabled = copyPantryEnabled;
        }

        public boolean isHighlightStock() {
            return isHighlightStock;
        }

        public void setHighlightStock(boolean highlightStock) {
            isHighlightStock = highlightStock;
        }

        public boolean isStripePayment() {
            return isStripePayment;
        }

        public void setStripePayment(boolean stripePayment) {
            isStripePayment = stripePayment;
        }

        public boolean isNonDeliveryDayOrdering() {
            return isNonDeliveryDayOrdering;
        }

        public void setNonDeliveryDayOrdering(boolean nonDeliveryDayOrdering) {
            isNonDeliveryDayOrdering = nonDeliveryDayOrdering;
        }

        public boolean isProductComment() {
            return isProductComment;
        }

        public void setProductComment(boolean productComment) {
            isProductComment = productComment;
        }

        public boolean isSpecialProductRequest() {
            return isSpecialProductRequest;
        }

        public void setSpecialProductRequest(boolean specialProductRequest) {
            isSpecialProductRequest = specialProductRequest;
        }

        /**
         * isMOQ and isMaxOQ below are separate switches; no quantity limits are stored or checked
         * in this class.
         */
        public boolean isMOQ() {
            return isMOQ;
        }

        public void setMOQ(boolean MOQ) {
            isMOQ = MOQ;
        }

        public boolean isMaxOQ() {
            return isMaxOQ;
        }

        public void setMaxOQ(boolean maxOQ) {
            isMaxOQ = maxOQ;
        }

        /**
         * The accessor names repeat the doubled prefix of the field so that the pair still
         * matches.
         */
        public boolean isIsInvoicePdf() {
            return isIsInvoicePdf;
        }

        public void setIsInvoicePdf(boolean isInvoicePdf) {
            isIsInvoicePdf = isInvoicePdf;
        }

        /**
         * Returns the unannotated IsAllowDecimal field, which stays false unless Gson filled it by
         * field name or setAllowDecimal was called.
         */
        public boolean isAllowDecimal() {
            return IsAllowDecimal;
        }

        public void setAllowDecimal(boolean allowDecimal) {
            IsAllowDecimal = allowDecimal;
        }

    }

}
