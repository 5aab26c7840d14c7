/*
 * Order request body, filled through setters and written out with Gson. Most fields carry
 * @SerializedName keys, while a later group has none, and a nested PaymentDetails holds payment
 * data. Besides the cart, address and comment IDs, it carries recurring-order data: the product
 * list, the frequency, the suspended flag and an ID sent under the key "ID". It also carries
 * device and app details, coordinates and delivery-related flags. Under default Gson settings,
 * which skip nulls, boxed fields left unset are omitted, while primitive fields are always
 * written, as false or 0 when never set.
 */
package com.welrilia.jrforster.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class PlaceOrderParam {

    @SerializedName("CustomerID")
    @Expose
    private Integer customerID;
    @SerializedName("UserID")
    @Expose
    private Integer userID;
    @SerializedName("CartID")
    @Expose
    private Integer cartID;
    @SerializedName("Comment")
    @Expose
    private String comment;
    @SerializedName("AddressID")
    @Expose
    private Integer addressID;
    /**
     * Sent as a plain string. This class does no date formatting or checking, so the caller
     * decides the format, and the same applies to cutOffTime.
     */
    @SerializedName("OrderDate")
    @Expose
    private String orderDate;
    /**
     * Mapped to the key PONumber. The accessors are spelled getpONumber and setpONumber, so any
     * code that finds properties by accessor name must use that spelling.
     */
    @SerializedName("PONumber")
    @Expose
    private String pONumber;
    @SerializedName("ExtDoc")
    @Expose
    private String extDoc;
    @SerializedName("OrderStatus")
    @Expose
    private Integer orderStatus;
    @SerializedName("IsDelivery")
    @Expose
    private Boolean isDelivery;
    @SerializedName("IsAutoOrdered")
    @Expose
    private Boolean isAutoOrdered;
    @SerializedName("CommentID")
    @Expose
    private Integer commentID;
    @SerializedName("IsLeave")
    @Expose
    private Boolean isLeave;
    /**
     * Public, like frequency, isSuspended, deviceType and recurrCartID, so code can assign it
     * directly as well as through the setter. It holds the products of a recurring order as
     * GetTempCartItemsParam entries and is null until set.
     */
    @SerializedName("RecurrProds")
    @Expose
    public ArrayList<GetTempCartItemsParam> recurrProds;
    @SerializedName("Frequency")
    @Expose
    public String frequency;
    @SerializedName("IsSuspended")
    @Expose
    public Boolean isSuspended;
    @SerializedName("OrderType")
    @Expose
    private String orderType;
    @SerializedName("TempCartID")
    @Expose
    private Integer tempCartID;
    @SerializedName("CutOffTime")
    @Expose
    private String cutOffTime;
    @SerializedName("PackagingSequence")
    @Expose
    private String packagingSequence;
    @SerializedName("DeviceToken")
    @Expose
    private String deviceToken;
    @SerializedName("DeviceType")
    @Expose
    public String deviceType ;
    @SerializedName("DeviceVersion")
    @Expose
    private String deviceVersion ;
    @SerializedName("DeviceModel")
    @Expose
    private String deviceModel;
    @SerializedName("AppVersion")
    @Expose
    private String appVersion;
    @SerializedName("SaveOrder")
    @Expose
    private Boolean saveOrder;
    private Boolean IsOrderPlpacedByRep;
    private Integer InvoiceCommentID;
    private Integer UnloadCommentID;
    private Integer PickupID;
    /**
     * Primitive booleans, so they default to false and, unlike the boxed flags above, can never be
     * null.
     */
    private boolean HasNonDeliveryDayCharges, HasFreightCharges;
    private String RunNo;

    /**
     * Coordinates are held as strings, not numbers, so no range or format is enforced here.
     */
    private String Latitude;
    private String Longitude;

    public ArrayList<GetTempCartItemsParam> getRecurrProds() {
        return recurrProds;
    }

    public void setRecurrProds(ArrayList<GetTempCartItemsParam> recurrProds) {
        this.recurrProds = recurrProds;
    }

    /**
     * Returns the primitive recurrCartID declared further down, which reads 0 until it is set.
     */
    public int getRecurrCartID() {
        return recurrCartID;
    }

    public void setRecurrCartID(int recurrCartID) {
        this.recurrCartID = recurrCartID;
    }

    public String getFrequency() {
        return frequency;
    }

    public void setFrequency(String frequency) {
        this.frequency = frequency;
    }


    /**
     * The field has the same name as the nested type. The accessors at the bottom spell the type
     * out as PlaceOrderParam.PaymentDetails.
     */
    private PaymentDetails PaymentDetails;
    /**
     * Sent under the bare key ID. As a primitive int it is written as 0 when it was never set,
     * rather than being omitted like the boxed fields.
     */
    @SerializedName("ID")
    @Expose
    public int recurrCartID;

    /**
     * Returns the boxed isSuspended, which is null if never set.
     */
    public Boolean getSuspended() {
        return isSuspended;
    }

    public void setSuspended(Boolean suspended) {
        isSuspended = suspended;
    }

    public Integer getTempCartID() {
        return tempCartID;
    }

    public void setTempCartID(Integer tempCartID) {
        this.tempCartID = tempCartID;
    }

    public String getOrderType() {
        return orderType;
    }

    public void setOrderType(String orderType) {
        this.orderType = orderType;
    }


    public Integer getCustomerID() {
        return customerID;
    }

    public void setCustomerID(Integer customerId) {
        this.customerID = customerId;
    }

    public Integer getUserID() {
        return userID;
    }

    public void setUserID(Integer userID) {
        this.userID = userID;
    }

    public Integer getCartID() {
        return cartID;
    }

    public void setCartID(Integer cartID) {
        this.cartID = cartID;
    }

    public Integer getCommentID() {
        return commentID;
    }

    public void setCommentID(Integer commentID) {
        this.commentID = commentID;
    }

    public Integer getAddressID() {
        return addressID;
    }

    public void setAddressID(Integer addressID) {
        this.addressID = addressID;
    }

    public String getpONumber() {
        return pONumber;
    }

    public void setpONumber(String pONumber) {
        this.pONumber = pONumber;
    }

    public Integer getOrderStatus() {
        return orderStatus;
    }

    public void setOrderStatus(Integer orderStatus) {
        this.orderStatus = orderStatus;
    }

    public String getComment() {
        return comment;
    }

    public void setComment(String comment) {
        this.comment = comment;
    }

    public String getOrderDate() {
        return orderDate;
    }

    public void setOrderDate(String orderDate) {
        this.orderDate = orderDate;
    }

    public String getCutOffTime() {
        return cutOffTime;
    }

    public void setCutOffTime(String cutOffTime) {
        this.cutOffTime = cutOffTime;
    }

    public String getExtDoc() {
        return extDoc;
    }

    public void setExtDoc(String extDoc) {
        this.extDoc = extDoc;
    }

    public String getPackagingSequence() {
        return packagingSequence;
    }

    public void setPackagingSequence(String packagingSequence) {
        this.packagingSequence = packagingSequence;
    }

    /**
     * The getters for the boxed flags drop the is prefix: getAutoOrdered, getDelivery, getLeave
     * and getSuspended. Each returns null when its flag is unset, so unboxing the result without a
     * check throws NullPointerException.
     */
    public Boolean getAutoOrdered() {
        return isAutoOrdered;
    }

    public void setAutoOrdered(Boolean autoOrdered) {
        isAutoOrdered = autoOrdered;
    }

    public Boolean getDelivery() {
        return isDelivery;
    }

    public void setDelivery(Boolean delivery) {
        isDelivery = delivery;
    }

    public Boolean getLeave() {
        return isLeave;
    }

    public void setLeave(Boolean leave) {
        isLeave = leave;
    }
    public String getDeviceToken() {
        return deviceToken;
    }

    public void setDeviceToken(String deviceToken) {
        this.deviceToken = deviceToken;
    }

    public String getDeviceType() {
        return deviceType;
    }

    public void setDeviceType(String deviceType) {
        this.deviceType = deviceType;
    }

    public String getDeviceVersion() {
        return deviceVersion;
    }

    public void setDeviceVersion(String deviceVersion) {
        this.deviceVersion = deviceVersion;
    }

    public String getDeviceModel() {
        return deviceModel;
    }

    public void setDeviceModel(String deviceModel) {
        this.deviceModel = deviceModel;
    }

    public String getAppVersion() {
        return appVersion;
    }

    public void setAppVersion(String appVersion) {
        this.appVersion = appVersion;
    }

    public Boolean getSaveOrder() {
        return saveOrder;
    }

    public void setSaveOrder(Boolean saveOrder) {
        this.saveOrder = saveOrder;
    }


    /**
     * The accessor names keep the spelling Plpaced from the field, so callers must use them
     * exactly as written.
     */
    public Boolean getOrderPlpacedByRep() {
        return IsOrderPlpacedByRep;
    }

    public void setOrderPlpacedByRep(Boolean orderPlpacedByRep) {
        IsOrderPlpacedByRep = orderPlpacedByRep;
    }

    public Integer getInvoiceCommentID() {
        return InvoiceCommentID;
    }

    public void setInvoiceCommentID(Integer invoiceCommentID) {
        InvoiceCommentID = invoiceCommentID;
    }

    public Integer getUnloadCommentID() {
        return UnloadCommentID;
    }

    public void setUnloadCommentID(Integer unloadCommentID) {
        UnloadCommentID = unloadCommentID;
    }

    public Integer getPickupID() {
        return PickupID;
    }

    public void setPickupID(Integer pickupID) {
        PickupID = pickupID;
    }

    /**
     * Named isHasFreightCharges after the primitive field. It returns false until set, and
     * isHasNonDeliveryDayCharges below behaves the same way.
     */
    public boolean isHasFreightCharges() {
        return HasFreightCharges;
    }

    public void setHasFreightCharges(boolean hasFreightCharges) {
        HasFreightCharges = hasFreightCharges;
    }

    public boolean isHasNonDeliveryDayCharges() {
        return HasNonDeliveryDayCharges;
    }

    public void setHasNonDeliveryDayCharges(boolean hasNonDeliveryDayCharges) {
        HasNonDeliveryDayCharges = hasNonDeliveryDayCharges;
    }

    public String getRunNo() {
        return RunNo;
    }

    public void setRunNo(String runNo) {
        RunNo = runNo;
    }

    public String getLatitude() {
        return Latitude;
    }

    public void setLatitude(String latitude) {
        Latitude = latitude;
    }

    public String getLongitude() {
        return Longitude;
    }

    public void setLongitude(String longitude) {
        Longitude = longitude;
    }

    private String DeliveryType;

    public String getDeliveryType() {
        return DeliveryType;
    }

    public void setDeliveryType(String deliveryType) {
        DeliveryType = deliveryType;
    }

    /**
     * Non-static inner class holding payment details: status, ID, amount, currency, customer ID, a
     * live-mode flag, a receipt e-mail and a client secret. Each has a plain getter and setter.
     * Creating one with new needs an enclosing PlaceOrderParam.
     */
    public class PaymentDetails {

        String Status;
        String Id;
        /**
         * Boxed Double, so it can be null. As a binary floating type, it cannot represent most
         * decimal currency amounts exactly.
         */
        Double Amount;
        String Currency;
        String CustomerId;
        /**
         * Primitive, so it reads false unless set.
         */
        boolean Livemode;
        String ReceiptEmail;

        public String getStatus() {
            return Status;
        }

        public void setStatus(String status) {
            Status = status;
        }

        public String getId() {
            return Id;
        }

        public void setId(String id) {
            Id = id;
        }

        public Double getAmount() {
            return Amount;
        }

        public void setAmount(Double amount) {
            Amount = amount;
        }

        public String getCurrency() {
            return Currency;
        }

        public void setCurrency(String currency) {
            Currency = currency;
        }

        public String getCustomerId() {
            return CustomerId;
        }

        public void setCustomerId(String customerId) {
            CustomerId = customerId;
        }

        public boolean isLivemode() {
            return Livemode;
        }

        public void setLivemode(boolean livemode) {
            Livemode = livemode;
        }

        public String getReceiptEmail() {
            return ReceiptEmail;
        }

        public void setReceiptEmail(String receiptEmail) {
            ReceiptEmail = receiptEmail;
        }

        /**
         * Declared after the accessors but part of the same record. Its value is only stored and
         * returned here.
         */
        String ClientSecret;

        public String getClientSecret() {
            return ClientSecret;
        }

        public void setClientSecret(String clientSecret) {
            ClientSecret = clientSecret;
        }
    }

    /**
     * Returns the nested details object, which is null until setPaymentDetails is called.
     */
    public PlaceOrderParam.PaymentDetails getPaymentDetails() {
        return PaymentDetails;
    }

    public void setPaymentDetails(PlaceOrderParam.PaymentDetails paymentDetails) {
        PaymentDetails = paymentDetails;
    }
}
