/*
 * Holds the feature switches and branding settings read from a JSON reply with ResponseCode,
 * Message and Result keys. The outer object carries the status code and message, and the nested
 * Result carries colour strings, a currency string and a long run of yes/no flags. Fields are read
 * and written through plain accessors with no checks. The one derived value is
 * getIsShowSalesRepMargins, which turns null into true. Boxed Boolean flags stay null when their
 * key is missing from the JSON, while primitive boolean flags read as false.
 */
package com.welrilia.jrforster.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * Serializable as a whole. Because Result is a non-static inner class, a serialized Result also
 * writes the enclosing AllFeaturesResponse through its hidden outer reference.
 */
public class AllFeaturesResponse implements Serializable {

    /**
     * Stored as text, so a numeric code in the JSON such as 200 is read as the string "200" and
     * must be compared as a string.
     */
    @SerializedName("ResponseCode")
    @Expose
    public String responseCode;
    @SerializedName("Message")
    @Expose
    public String message;
    /**
     * Null when the reply has no Result key. All settings live under this object, so callers must
     * check it before reaching any flag.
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

    public Result getResult() {
        return result;
    }

    public void setResult(Result result) {
        this.result = result;
    }

    /**
     * Non-static inner class: code outside parsing creates one only through an outer instance, as
     * in response.new Result(), and the instance keeps a reference to that response.
     */
    public class Result implements Serializable {
        /**
         * Colour values are kept as the raw strings from the JSON; nothing here parses or
         * validates their format.
         */
        @SerializedName("PrimaryAppColor")
        @Expose
        public String primaryAppColor;

        /**
         * This and the other boxed Boolean flags are null when the key is absent, so unboxing a
         * getter such as getRepProductBrowsing() in an if condition throws NullPointerException.
         * Test it with Boolean.TRUE.equals(...) to treat null as false.
         */
        @SerializedName("IsRepProductBrowsing")
        @Expose
        public Boolean isRepProductBrowsing;

        @SerializedName("IsAddSpecialPriceFromPantry")
        @Expose
        public Boolean isAddSpecialPriceFromPantry;

        @SerializedName("IsAdvancedPantry")
        @Expose
        public Boolean isAdvancedPantry;

        @SerializedName("IsHighlightRewardItem")
        @Expose
        public Boolean isHighlightRewardItem;

        @SerializedName("IsShowOrderStatus")
        @Expose
        public Boolean isShowOrderStatus;

        @SerializedName("IsShowTermConditionsPopup")
        @Expose
        public Boolean isShowTermConditionsPopup;

        @SerializedName("IsShowProductClasses")
        @Expose
        public Boolean isShowProductClasses;

        @SerializedName("IsShowOnlyStockItems")
        @Expose
        public Boolean isShowOnlyStockItems;

        /**
         * The JSON key CaptureSalesRepLocation has no Is prefix while the field does. The mapping
         * rests on the annotation string, so that string must match the server key exactly.
         */
        @SerializedName("CaptureSalesRepLocation")
        @Expose
        public Boolean isCaptureSalesRepLocation;

        /**
         * Starts as true only when the constructor runs. A null read from the JSON or passed to
         * setShowSalesRepMargins replaces it; after that, getShowSalesRepMargins returns null and
         * getIsShowSalesRepMargins returns true.
         */
        @SerializedName("ShowSalesRepMargins")
        @Expose
        public Boolean isShowSalesRepMargins = true;

        @SerializedName("IsMultipleAddresses")
        @Expose
        public Boolean isMultipleAddresses;

        @SerializedName("IsShowContactDetails")
        @Expose
        public Boolean isShowContactDetails;

        @SerializedName("IsPDFSpecialProducts")
        @Expose
        public Boolean isPDFSpecialProducts;

        @SerializedName("IsItemEnquiryPopup")
        @Expose
        public Boolean isItemEnquiryPopup;

        @SerializedName("IsLiquorControlPopup")
        @Expose
        public Boolean isLiquorControlPopup;

        @SerializedName("IsNonFoodVersion")
        @Expose
        public Boolean isNonFoodVersion;

        @SerializedName("IsShowProductCost")
        @Expose
        public Boolean isShowProductCost;

        @SerializedName("IsShowProductHistory")
        @Expose
        public Boolean isShowProductHistory;

        /**
         * The RGB forms are separate keys from the plain colour strings. Both are returned
         * unchanged by their getters and may be null independently.
         */
        @SerializedName("PrimaryAppColorRGB")
        @Expose
        public String primaryAppColorRGB;

        @SerializedName("SecondaryAppColor")
        @Expose
        public String secondaryAppColor;

        /**
         * Private primitive boolean, unlike the public boxed flags above. An absent key leaves it
         * false, never null, and outside code reaches it only through isStandingOrder and
         * setStandingOrder.
         */
        @SerializedName("IsStandingOrder")
        @Expose
        private boolean isStandingOrder;

        /**
         * Same pattern as isStandingOrder. The getter isNotifications() shares the field's name,
         * which Java allows because one is a method.
         */
        @SerializedName("IsNotifications")
        @Expose
        private boolean isNotifications;

        public Boolean IsPictureViewEnabled;

        /**
         * Bound to the JSON key IsHandleBackOrders rather than its own name. Renaming the field
         * keeps the match, but changing the annotation string breaks it. It is read through
         * getBackorder.
         */
        @SerializedName("IsHandleBackOrders")
        private Boolean IsBackorder;

        public Boolean IsShowFutureDate;

        public Boolean ShowCategory;

        public Boolean ShowPackSize;

        /**
         * Public primitive booleans such as this one read as false when absent and can be used
         * directly or through isShowWalkthrough().
         */
        public boolean ShowWalkthrough;

        public boolean IsShowSubCategory;

        public boolean IsDatePickerEnabled;

        /**
         * Private, so from outside only isShowQuantityPopup and setShowQuantityPopup reach it;
         * false when the key is absent.
         */
        private boolean IsShowQuantityPopup;

        /**
         * The only String among the unannotated fields; null when absent, and passed through
         * without any format check.
         */
        private String Currency;

        private boolean IsThumbnail;

        private boolean IsParentChild;

        /**
         * Boxed like the flags above, so the getters for this field and the ones that follow can
         * return null.
         */
        private Boolean IsEnableRepToAddSpecialPrice;

        private Boolean AllowOnHoldPostingOrder;

        private Boolean OrderMultiples;

        private Boolean FavoriteList;

        private Boolean ShareButtons;

        private Boolean ShowAccount;

        public Boolean getNonFoodVersion() {
            return isNonFoodVersion;
        }

        public void setNonFoodVersion(Boolean nonFoodVersion) {
            isNonFoodVersion = nonFoodVersion;
        }

        public Boolean getAdvancedPantry() {
            return isAdvancedPantry;
        }

        public void setAdvancedPantry(Boolean advancedPantry) {
            isAdvancedPantry = advancedPantry;
        }

        public Boolean getAddSpecialPriceFromPantry() {
            return isAddSpecialPriceFromPantry;
        }

        public void setAddSpecialPriceFromPantry(Boolean addSpecialPriceFromPantry) {
            isAddSpecialPriceFromPantry = addSpecialPriceFromPantry;
        }

        public Boolean getRepProductBrowsing() {
            return isRepProductBrowsing;
        }

        public void setRepProductBrowsing(Boolean repProductBrowsing) {
            isRepProductBrowsing = repProductBrowsing;
        }

        public Boolean getHighlightRewardItem() {
            return isHighlightRewardItem;
        }

        public void setHighlightRewardItem(Boolean highlightRewardItem) {
            isHighlightRewardItem = highlightRewardItem;
        }

        public Boolean getShowOrderStatus() {
            return isShowOrderStatus;
        }

        public void setShowOrderStatus(Boolean showOrderStatus) {
            isShowOrderStatus = showOrderStatus;
        }

        public Boolean getShowTermConditionsPopup() {
            return isShowTermConditionsPopup;
        }

        public void setShowTermConditionsPopup(Boolean showTermConditionsPopup) {
            isShowTermConditionsPopup = showTermConditionsPopup;
        }

        public Boolean getShowProductClasses() {
            return isShowProductClasses;
        }

        public void setShowProductClasses(Boolean showProductClasses) {
            isShowProductClasses = showProductClasses;
        }

        public Boolean getShowOnlyStockItems() {
            return isShowOnlyStockItems;
        }

        public void setShowOnlyStockItems(Boolean showOnlyStockItems) {
            isShowOnlyStockItems = showOnlyStockItems;
        }

        public Boolean getMultipleAddresses() {
            return isMultipleAddresses;
        }

        public void setMultipleAddresses(Boolean multipleAddresses) {
            isMultipleAddresses = multipleAddresses;
        }

        public Boolean getShowContactDetails() {
            return isShowContactDetails;
        }

        public void setShowContactDetails(Boolean showContactDetails) {
            isShowContactDetails = showContactDetails;
        }

        public Boolean getLiquorControlPopup() {
            return isLiquorControlPopup;
        }

        public void setLiquorControlPopup(Boolean liquorControlPopup) {
            isLiquorControlPopup = liquorControlPopup;
        }

        public Boolean getItemEnquiryPopup() {
            return isItemEnquiryPopup;
        }

        public void setItemEnquiryPopup(Boolean itemEnquiryPopup) {
            isItemEnquiryPopup = itemEnquiryPopup;
        }

        public Boolean getShowProductCost() {
            return isShowProductCost;
        }

        public void setShowProductCost(Boolean showProductCost) {
            isShowProductCost = showProductCost;
        }

        public Boolean getShowProductHistory() {
            return isShowProductHistory;
        }

        public void setShowProductHistory(Boolean showProductHistory) {
            isShowProductHistory = showProductHistory;
        }

        public Boolean getPDFSpecialProducts() {
            return isPDFSpecialProducts;
        }

        public void setPDFSpecialProducts(Boolean PDFSpecialProducts) {
            isPDFSpecialProducts = PDFSpecialProducts;
        }

        public String getPrimaryAppColor() {
            return primaryAppColor;
        }

        public void setPrimaryAppColor(String primaryAppColor) {
            this.primaryAppColor = primaryAppColor;
        }

        public String getSecondaryAppColor() {
            return secondaryAppColor;
        }

        public void setSecondaryAppColor(String secondaryAppColor) {
            this.secondaryAppColor = secondaryAppColor;
        }

        public String getPrimaryAppColorRGB() {
            return primaryAppColorRGB;
        }

        public void setPrimaryAppColorRGB(String primaryAppColorRGB) {
            this.primaryAppColorRGB = primaryAppColorRGB;
        }

        public String getSecondaryAppColorRGB() {
            return secondaryAppColorRGB;
        }

        public void setSecondaryAppColorRGB(String secondaryAppColorRGB) {
            this.secondaryAppColorRGB = secondaryAppColorRGB;
        }

        /**
         * Declared after its accessors, which Java allows; Gson binds it through the annotation
         * whatever its position in the class.
         */
        @SerializedName("SecondaryAppColorRGB")
        @Expose
        public String secondaryAppColorRGB;

        public Boolean getPictureViewEnabled() {
            return IsPictureViewEnabled;
        }

        public void setPictureViewEnabled(Boolean pictureViewEnabled) {
            IsPictureViewEnabled = pictureViewEnabled;
        }

        public Boolean getShowFutureDate() {
            return IsShowFutureDate;
        }

        public void setShowFutureDate(Boolean showFutureDate) {
            IsShowFutureDate = showFutureDate;
        }

        public boolean isShowWalkthrough() {
            return ShowWalkthrough;
        }

        public void setShowWalkthrough(boolean showWalkthrough) {
            ShowWalkthrough = showWalkthrough;
        }

        public boolean isShowSubCategory() {
            return IsShowSubCategory;
        }

        public void setShowSubCategory(boolean showSubCategory) {
            IsShowSubCategory = showSubCategory;
        }

        public boolean isDatePickerEnabled() {
            return IsDatePickerEnabled;
        }

        public void setDatePickerEnabled(boolean datePickerEnabled) {
            IsDatePickerEnabled = datePickerEnabled;
        }

        public boolean isShowQuantityPopup() {
            return IsShowQuantityPopup;
        }

        public void setShowQuantityPopup(boolean showQuantityPopup) {
            IsShowQuantityPopup = showQuantityPopup;
        }

        public String getCurrency() {
            return Currency;
        }

        public void setCurrency(String currency) {
            Currency = currency;
        }

        public boolean isThumbnail() {
            return IsThumbnail;
        }

        public void setThumbnail(boolean thumbnail) {
            IsThumbnail = thumbnail;
        }

        public boolean isParentChild() {
            return IsParentChild;
        }

        public void setParentChild(boolean parentChild) {
            IsParentChild = parentChild;
        }

        public Boolean getEnableRepToAddSpecialPrice() {
            return IsEnableRepToAddSpecialPrice;
        }

        public void setEnableRepToAddSpecialPrice(Boolean enableRepToAddSpecialPrice) {
            IsEnableRepToAddSpecialPrice = enableRepToAddSpecialPrice;
        }

        public Boolean getAllowOnHoldPostingOrder() {
            return AllowOnHoldPostingOrder;
        }

        public void setAllowOnHoldPostingOrder(Boolean allowOnHoldPostingOrder) {
            AllowOnHoldPostingOrder = allowOnHoldPostingOrder;
        }

        public Boolean getOrderMultiples() {
            return OrderMultiples;
        }

        public void setOrderMultiples(Boolean orderMultiples) {
            OrderMultiples = orderMultiples;
        }

        public Boolean getFavoriteList() {
            return FavoriteList;
        }

        public void setFavoriteList(Boolean favoriteList) {
            FavoriteList = favoriteList;
        }

        public Boolean getShareButtons() {
            return ShareButtons;
        }

        public void setShareButtons(Boolean shareButtons) {
            ShareButtons = shareButtons;
        }

        public Boolean getShowAccount() {
            return ShowAccount;
        }

        public void setShowAccount(Boolean showAccount) {
            ShowAccount = showAccount;
        }

        /**
         * Returns the value bound from the IsHandleBackOrders key, or null when that key was
         * missing.
         */
        public Boolean getBackorder() {
            return IsBackorder;
        }

        public void setBackorder(Boolean backorder) {
            IsBackorder = backorder;
        }

        /**
         * Returns the raw field, so it can be null; use getIsShowSalesRepMargins where null should
         * count as true.
         */
        public Boolean getShowSalesRepMargins() {
            return isShowSalesRepMargins;
        }

        public Boolean getCaptureSalesRepLocation() {
            return isCaptureSalesRepLocation;
        }

        public void setCaptureSalesRepLocation(Boolean captureSalesRepLocation) {
            isCaptureSalesRepLocation = captureSalesRepLocation;
        }

        public Boolean getShowCategory() {
            return ShowCategory;
        }

        public void setShowCategory(Boolean showCategory) {
            ShowCategory = showCategory;
        }

        public Boolean getShowPackSize() {
            return ShowPackSize;
        }

        public void setShowPackSize(Boolean showPackSize) {
            ShowPackSize = showPackSize;
        }

        public boolean isNotifications() {
            return isNotifications;
        }

        public void setNotifications(boolean notifications) {
            isNotifications = notifications;
        }

        public boolean isStandingOrder() {
            return isStandingOrder;
        }

        public void setStandingOrder(boolean standingOrder) {
            isStandingOrder = standingOrder;
        }

        /**
         * Treats null as true: null gives true, false gives false, and true gives true. The
         * ternary unboxes only in the non-null branch, so no NullPointerException arises, and the
         * boxed result is never null.
         */
        public Boolean getIsShowSalesRepMargins() {
            return isShowSalesRepMargins == null ? true : isShowSalesRepMargins;
        }

        /**
         * Accepts null, which drops the initial true; only getIsShowSalesRepMargins turns that
         * null back into true on read.
         */
        public void setShowSalesRepMargins(
                Boolean showSalesRepMargins) {
            isShowSalesRepMargins = showSalesRepMargins;
        }
    }

}
