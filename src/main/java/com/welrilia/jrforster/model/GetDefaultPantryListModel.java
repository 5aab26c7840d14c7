/*
 * Bundles a pantry list ID, a page index and size, filter, user and customer IDs, sort and search
 * strings, and two flags. Every accessor just reads or writes its field, with no range or null
 * checks.
 */
package com.welrilia.jrforster.model;

public class GetDefaultPantryListModel {

    /**
     * All numbers are primitive ints and both flags are primitive booleans, so an instance made
     * with new starts at 0 and false, and an unset ID can't be told from an explicit 0; only
     * SortBy and Searchtext start null.
     */
    int PantryListID;
    int PageIndex;
    int PageSize;
    int FilterID;
    int UserID;
    int CustomerID;
    String SortBy;
    String Searchtext;
    boolean IsRepUser;
    boolean ShowAll;

    public int getPantryListID() {
        return PantryListID;
    }

    public void setPantryListID(int pantryListID) {
        PantryListID = pantryListID;
    }

    public int getPageSize() {
        return PageSize;
    }

    public void setPageSize(int pageSize) {
        PageSize = pageSize;
    }

    public int getPageIndex() {
        return PageIndex;
    }

    public void setPageIndex(int pageIndex) {
        PageIndex = pageIndex;
    }

    public int getFilterID() {
        return FilterID;
    }

    public void setFilterID(int filterID) {
        FilterID = filterID;
    }

    public int getUserID() {
        return UserID;
    }

    public void setUserID(int userID) {
        UserID = userID;
    }

    public int getCustomerID() {
        return CustomerID;
    }

    public void setCustomerID(int customerID) {
        CustomerID = customerID;
    }

    public String getSortBy() {
        return SortBy;
    }

    public void setSortBy(String sortBy) {
        SortBy = sortBy;
    }

    public String getSearchtext() {
        return Searchtext;
    }

    public void setSearchtext(String searchtext) {
        Searchtext = searchtext;
    }

    public boolean isRepUser() {
        return IsRepUser;
    }

    public void setRepUser(boolean repUser) {
        IsRepUser = repUser;
    }

    public boolean isShowAll() {
        return ShowAll;
    }

    public void setShowAll(boolean showAll) {
        ShowAll = showAll;
    }
}
