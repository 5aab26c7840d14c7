/*
 * Maps the welcome reply: a response code, a message and a Result holding intro text, order dates,
 * permitted days, delivery slots, holidays and per-run customer settings. Gson fills each field by
 * the key in its @SerializedName, nesting Intro, Slot and CustomerPermittedDays objects inside
 * Result. Nothing here computes or validates; callers read the parsed values through getters or
 * public fields. Any list is null, not empty, when its key is missing, so callers check before
 * iterating.
 */
package com.welrilia.jrforster.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class WelcomeMessageResponse {

    /**
     * The response code is a String, so comparing it with a number needs a string compare or a
     * parse by the caller.
     */
    @Expose
    @SerializedName("ResponseCode")
    public String responseCode;
    @Expose
    @SerializedName("Message")
    public String message;
    /**
     * Stays null if the reply has no Result key, so reading fields through getResult() needs a
     * null check first.
     */
    @Expose
    @SerializedName("Result")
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

    public Result getResult() {
        return result;
    }

    public void setResult(Result result) {
        this.result = result;
    }

    /**
     * Result and the other nested types are inner, non-static classes, so code outside an instance
     * must build one as response.new Result() rather than new Result().
     */
    public class Result {

        @Expose
        @SerializedName("intro")
        public Intro intro;
        /**
         * Order dates arrive in two forms side by side, orderDates as strings and orderDate2 as
         * Long values; nothing here ties them, so their lengths and order match only if the reply
         * makes them match.
         */
        @Expose
        @SerializedName("orderDates")
        public List<String> orderDates = null;
        @Expose
        @SerializedName("orderDate2")
        public List<Long> orderDate2 = null;
        @Expose
        @SerializedName("permittedDays")
        public List<String> permittedDays = null;
        /**
         * Boxed Boolean flags such as this one, LimitOrdersTo1Month, AllowPickup and SlotsByDate
         * are null when absent, so a test like if (getSundayOrdering()) throws on a reply that
         * omits the key.
         */
        @Expose
        @SerializedName("sundayOrdering")
        public Boolean sundayOrdering;

        /**
         * Intro carries its own customerPhone under the same key; the two fields are filled
         * independently from their own JSON objects and may differ.
         */
        @Expose
        @SerializedName("customerPhone")
        public String customerPhone;

        @Expose
        @SerializedName("LimitOrdersTo1Month")
        public Boolean limitOrdersTo1Month;

        /**
         * Intro also has an AllowPickup field; this one is read from Result's object, that one
         * from the intro object.
         */
        @Expose
        @SerializedName("AllowPickup")
        public Boolean allowPickup;

        @Expose
        @SerializedName("SlotsByDate")
        public Boolean slotsByDate;

        /**
         * Under the key Slots this is a list of Slot entries, while inside each Slot the same key
         * Slots is a single Integer; which one Gson fills depends on the nesting level.
         */
        @Expose
        @SerializedName("Slots")
        public List<Slot> slots = null;

        @Expose
        @SerializedName("Holidays")
        public List<String> holidays = null;

        /**
         * A primitive boolean, so a missing HasCustomRuns key leaves it false; its getter is named
         * isHasCustomRuns.
         */
        @Expose
        @SerializedName("HasCustomRuns")
        public boolean hasCustomRuns;

        /**
         * Read from the key CustomerPermittedDays; each entry describes one delivery or pickup run
         * with its own dates and holidays.
         */
        @Expose
        @SerializedName("CustomerPermittedDays")
        public List<CustomerPermittedDays> customerPermittedDaysList = null;

        public Intro getIntro() {
            return intro;
        }

        public void setIntro(Intro intro) {
            this.intro = intro;
        }

        public List<String> getOrderDates() {
            return orderDates;
        }

        public void setOrderDates(List<String> orderDates) {
            this.orderDates = orderDates;
        }

        public List<Long> getOrderDate2() {
            return orderDate2;
        }

        public void setOrderDate2(List<Long> orderDate2) {
            this.orderDate2 = orderDate2;
        }

        public List<String> getPermittedDays() {
            return permittedDays;
        }

        public void setPermittedDays(List<String> permittedDays) {
            this.permittedDays = permittedDays;
        }

        public Boolean getSundayOrdering() {
            return sundayOrdering;
        }

        public void setSundayOrdering(Boolean sundayOrdering) {
            this.sundayOrdering = sundayOrdering;
        }

        public String getCustomerPhone() {
            return customerPhone;
        }

        public void setCustomerPhone(String customerPhone) {
            this.customerPhone = customerPhone;
        }

        public Boolean getLimitOrdersTo1Month() {
            return limitOrdersTo1Month;
        }

        public void setLimitOrdersTo1Month(Boolean limitOrdersTo1Month) {
            this.limitOrdersTo1Month = limitOrdersTo1Month;
        }

        public Boolean getAllowPickup() {
            return allowPickup;
        }

        public void setAllowPickup(Boolean allowPickup) {
            this.allowPickup = allowPickup;
        }

        public Boolean getSlotsByDate() {
            return slotsByDate;
        }

        public void setSlotsByDate(Boolean slotsByDate) {
            this.slotsByDate = slotsByDate;
        }

        public List<Slot> getSlots() {
            return slots;
        }

        public void setSlots(List<Slot> slots) {
            this.slots = slots;
        }

        public List<String> getHolidays() {
            return holidays;
        }

        public void setHolidays(List<String> holidays) {
            this.holidays = holidays;
        }

        public boolean isHasCustomRuns() {
            return hasCustomRuns;
        }

        public void setHasCustomRuns(boolean hasCustomRuns) {
            this.hasCustomRuns = hasCustomRuns;
        }

        public List<CustomerPermittedDays> getCustomerPermittedDaysList() {
            return customerPermittedDaysList;
        }

        public void setCustomerPermittedDaysList(List<CustomerPermittedDays> customerPermittedDaysList) {
            this.customerPermittedDaysList = customerPermittedDaysList;
        }
    }

    /**
     * One run's ordering rules: its own holidays, permitted days and order dates, plus a run
     * number, delivery name, delivery and cutoff times, and a pickup flag.
     */
    public class CustomerPermittedDays {

        @Expose
        @SerializedName("Holidays")
        public List<String> holidays = null;

        /**
         * IsHolidayPermitted and IsPickup are primitive booleans, so they read false when the key
         * is missing rather than null.
         */
        @Expose
        @SerializedName("IsHolidayPermitted")
        public boolean isHolidayPermitted;

        /**
         * RunNo is a String, so run numbers are compared as text.
         */
        @Expose
        @SerializedName("RunNo")
        public String runNo;

        @Expose
        @SerializedName("DeliveryName")
        public String deliveryName;

        /**
         * Delivery and cutoff times stay as raw strings; no parsing into time values happens here.
         */
        @Expose
        @SerializedName("DeliveryTime")
        public String deliveryTime;

        @Expose
        @SerializedName("CutoffTime")
        public String cutoffTime;

        @Expose
        @SerializedName("IsPickup")
        public boolean isPickup;

        /**
         * These lists are separate from Result's orderDates and permittedDays and may each be null
         * independently.
         */
        @Expose
        @SerializedName("OrderDates")
        public List<String> orderDates = null;

        @Expose
        @SerializedName("PermittedDays")
        public List<String> permittedDays = null;

        public List<String> getHolidays() {
            return holidays;
        }

        public void setHolidays(List<String> holidays) {
            this.holidays = holidays;
        }

        public boolean isHolidayPermitted() {
            return isHolidayPermitted;
        }

        public void setHolidayPermitted(boolean holidayPermitted) {
            isHolidayPermitted = holidayPermitted;
        }

        public String getRunNo() {
            return runNo;
        }

        public void setRunNo(String runNo) {
            this.runNo = runNo;
        }

        public String getDeliveryName() {
            return deliveryName;
        }

        public void setDeliveryName(String deliveryName) {
            this.deliveryName = deliveryName;
        }

        public String getDeliveryTime() {
            return deliveryTime;
        }

        public void setDeliveryTime(String deliveryTime) {
            this.deliveryTime = deliveryTime;
        }

        public String getCutoffTime() {
            return cutoffTime;
        }

        public void setCutoffTime(String cutoffTime) {
            this.cutoffTime = cutoffTime;
        }

        public boolean isPickup() {
            return isPickup;
        }

        public void setPickup(boolean pickup) {
            isPickup = pickup;
        }

        public List<String> getOrderDates() {
            return orderDates;
        }

        public void setOrderDates(List<String> orderDates) {
            this.orderDates = orderDates;
        }

        public List<String> getPermittedDays() {
            return permittedDays;
        }

        public void setPermittedDays(List<String> permittedDays) {
            this.permittedDays = permittedDays;
        }
    }

    /**
     * Header content of the welcome reply: company, title, description, phone, cutoff type and
     * text, group ID, and pickup and notification flags, all reference types so any may be null.
     */
    public class Intro {

        @Expose
        @SerializedName("Company")
        public String company;
        @Expose
        @SerializedName("CutoffType")
        public String cutoffType;
        /**
         * An Integer group ID, so unboxing it to int when the key is absent throws a
         * NullPointerException.
         */
        @Expose
        @SerializedName("GroupID")
        public Integer groupID;
        @Expose
        @SerializedName("AllowPickup")
        public Boolean allowPickup;
        @Expose
        @SerializedName("Title")
        public String title;
        @Expose
        @SerializedName("Description")
        public String description;
        @Expose
        @SerializedName("customerPhone")
        public String customerPhone;
        @Expose
        @SerializedName("NotificationsEnabled")
        public Boolean notificationsEnabled;
        /**
         * OrderCutOff and CutoffType are plain strings; this class does not parse or combine them.
         */
        @Expose
        @SerializedName("OrderCutOff")
        public String orderCutOff;

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public String getDescription() {
            return description;
        }

        public void setDescription(String description) {
            this.description = description;
        }

        public String getCustomerPhone() {
            return customerPhone;
        }

        public void setCustomerPhone(String customerPhone) {
            this.customerPhone = customerPhone;
        }

        public Boolean getNotificationsEnabled() {
            return notificationsEnabled;
        }

        public void setNotificationsEnabled(Boolean notificationsEnabled) {
            this.notificationsEnabled = notificationsEnabled;
        }

        public String getOrderCutOff() {
            return orderCutOff;
        }

        public void setOrderCutOff(String orderCutOff) {
            this.orderCutOff = orderCutOff;
        }

        public String getCompany() {
            return company;
        }

        public void setCompany(String company) {
            this.company = company;
        }

        public Boolean getAllowPickup() {
            return allowPickup;
        }

        public void setAllowPickup(Boolean allowPickup) {
            this.allowPickup = allowPickup;
        }

        public String getCutoffType() {
            return cutoffType;
        }

        public void setCutoffType(String cutoffType) {
            this.cutoffType = cutoffType;
        }

        public Integer getGroupID() {
            return groupID;
        }

        public void setGroupID(Integer groupID) {
            this.groupID = groupID;
        }
    }

    /**
     * One dated slot entry: a delivery date string and an Integer slot count, which is null when
     * the count is absent.
     */
    public class Slot {

        @Expose
        @SerializedName("DeliveryDate")
        public String deliveryDate;
        @Expose
        @SerializedName("Slots")
        public Integer slots;

        public String getDeliveryDate() {
            return deliveryDate;
        }

        public void setDeliveryDate(String deliveryDate) {
            this.deliveryDate = deliveryDate;
        }

        public Integer getSlots() {
            return slots;
        }

        public void setSlots(Integer slots) {
            this.slots = slots;
        }

    }
}
