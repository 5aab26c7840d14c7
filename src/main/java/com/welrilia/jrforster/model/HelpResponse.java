/*
 * Holds one entry's id, sort order, page name and description behind getters and setters. All four
 * fields are package-private and boxed, so each is null until set, and other classes in the
 * package can read or write them directly.
 */
package com.welrilia.jrforster.model;

public class HelpResponse {
    Integer ID,SortOrder;
    String PageName, Description;

    public Integer getID() {
        return ID;
    }

    public void setID(Integer ID) {
        this.ID = ID;
    }

    public Integer getSortOrder() {
        return SortOrder;
    }

    public void setSortOrder(Integer sortOrder) {
        SortOrder = sortOrder;
    }

    public String getPageName() {
        return PageName;
    }

    public void setPageName(String pageName) {
        PageName = pageName;
    }

    public String getDescription() {
        return Description;
    }

    public void setDescription(String description) {
        Description = description;
    }
}
