/*
 * Holds the query sent when requesting special products: customer, category, subcategory and
 * filter IDs, search text, a special-only flag, paging and the user ID. Gson writes each annotated
 * field under the capitalised key given in @SerializedName.
 */
package com.welrilia.jrforster.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class LatestSpecialParam {


    /**
     * Boxed Integer rather than int, so an unset ID stays null; a default Gson leaves null fields
     * out of the JSON rather than sending 0.
     */
    @SerializedName("CustomerID")
    @Expose
    private Integer customerID;
    @SerializedName("MainCategoryID")
    @Expose
    private Integer mainCategoryID;

    @SerializedName("SubCategoryID")
    @Expose
    private Integer subCategoryID;
    @SerializedName("FilterID")
    @Expose
    private Integer filterID;
    /**
     * The Java name and the JSON key "Searchtext" both keep the lower-case t, so the getter and
     * setter are getSearchtext and setSearchtext.
     */
    @SerializedName("Searchtext")
    @Expose
    private String searchtext;
    /**
     * Exposed as getSpecial/setSpecial rather than isSpecial; the boxed Boolean can be null,
     * meaning no value is set.
     */
    @SerializedName("IsSpecial")
    @Expose
    private Boolean isSpecial;
    /**
     * Page size and page index are sent together; the shown code sets no default and checks no
     * range for either.
     */
    @SerializedName("PageSize")
    @Expose
    private Integer pageSize;
    @SerializedName("PageIndex")
    @Expose
    private Integer pageIndex;
    @SerializedName("UserID")
    @Expose
    private Integer userID;
    private boolean IsRepUser;

    public Integer getCustomerID() {
        return customerID;
    }

    public void setCustomerID(Integer customerID) {
        this.customerID = customerID;
    }

    public Integer getMainCategoryID() {
        return mainCategoryID;
    }

    public void setMainCategoryID(Integer mainCategoryID) {
        this.mainCategoryID = mainCategoryID;
    }

    public Integer getSubCategoryID() {
        return subCategoryID;
    }

    public void setSubCategoryID(Integer subCategoryID) {
        this.subCategoryID = subCategoryID;
    }

    public Integer getFilterID() {
        return filterID;
    }

    public void setFilterID(Integer filterID) {
        this.filterID = filterID;
    }

    public String getSearchtext() {
        return searchtext;
    }

    public void setSearchtext(String searchtext) {
        this.searchtext = searchtext;
    }

    public Boolean getSpecial() {
        return isSpecial;
    }

    public void setSpecial(Boolean special) {
        isSpecial = special;
    }

    public Integer getPageSize() {
        return pageSize;
    }

    public void setPageSize(Integer pageSize) {
        this.pageSize = pageSize;
    }

    public Integer getPageIndex() {
        return pageIndex;
    }

    public void setPageIndex(Integer pageIndex) {
        this.pageIndex = pageIndex;
    }

    public Integer getUserID() {
        return userID;
    }

    public void setUserID(Integer userID) {
        this.userID = userID;
    }

    public boolean isRepUser() {
        return IsRepUser;
    }

    public void setRepUser(boolean repUser) {
        IsRepUser = repUser;
    }
}
