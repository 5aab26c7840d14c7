/*
 * Holds the inputs of a product list request: customer and category filters, a search string,
 * paging values and two flags. Nothing here validates or defaults them, so Integer fields stay
 * null and the boolean flags false until set.
 */
package com.welrilia.jrforster.model;

public class GetProductListParam {

    Integer CustomerID,MainCategoryID,SubCategoryID,FilterID;
    String Searchtext;
    /**
     * Primitive, so an unset flag cannot be told apart from false, while the Integer filters can
     * be left null.
     */
    boolean IsSpecial;
    Integer PageSize;
    Integer PageIndex;
    boolean IsRepUser;
    /**
     * Lowercase, unlike the other fields, and separate from CustomerID, so the two are set
     * independently.
     */
    Integer listCustomerId;

    public Integer getCustomerID() {
        return CustomerID;
    }

    public void setCustomerID(Integer customerID) {
        CustomerID = customerID;
    }

    public Integer getMainCategoryID() {
        return MainCategoryID;
    }

    public void setMainCategoryID(Integer mainCategoryID) {
        MainCategoryID = mainCategoryID;
    }

    public Integer getSubCategoryID() {
        return SubCategoryID;
    }

    public void setSubCategoryID(Integer subCategoryID) {
        SubCategoryID = subCategoryID;
    }

    public Integer getFilterID() {
        return FilterID;
    }

    public void setFilterID(Integer filterID) {
        FilterID = filterID;
    }

    public String getSearchtext() {
        return Searchtext;
    }

    public void setSearchtext(String searchtext) {
        Searchtext = searchtext;
    }

    public boolean isSpecial() {
        return IsSpecial;
    }

    public void setSpecial(boolean special) {
        IsSpecial = special;
    }

    public Integer getPageSize() {
        return PageSize;
    }

    public void setPageSize(Integer pageSize) {
        PageSize = pageSize;
    }

    public Integer getPageIndex() {
        return PageIndex;
    }

    public void setPageIndex(Integer pageIndex) {
        PageIndex = pageIndex;
    }

    public boolean isRepUser() {
        return IsRepUser;
    }

    public void setRepUser(boolean repUser) {
        IsRepUser = repUser;
    }

    public Integer getListCustomerId() {
        return listCustomerId;
    }

    public void setListCustomerId(Integer listCustomerId) {
        this.listCustomerId = listCustomerId;
    }
}
