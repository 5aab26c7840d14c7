/*
 * Holds one side-menu row's display state: a name, drawable resource IDs for its normal and
 * selected looks, a selected flag, a visibility flag and a count.
 */
package com.welrilia.jrforster.model;

public class SideMenuModel {

    int itemDrawable;
    String ItemName;
    boolean isSelected;
    int selectedItemDrawable;

    /**
     * New rows start visible with a count of 0, so only rows that should be hidden or show a
     * number need these setters called.
     */
    boolean isToBeShown=true;
    int count=0;

    public int getItemDrawable() {
        return itemDrawable;
    }

    public void setItemDrawable(int itemDrawable) {
        this.itemDrawable = itemDrawable;
    }

    public String getItemName() {
        return ItemName;
    }

    public void setItemName(String itemName) {
        ItemName = itemName;
    }

    public boolean isSelected() {
        return isSelected;
    }

    public void setSelected(boolean selected) {
        isSelected = selected;
    }

    public int getSelectedItemDrawable() {
        return selectedItemDrawable;
    }

    public void setSelectedItemDrawable(int selectedItemDrawable) {
        this.selectedItemDrawable = selectedItemDrawable;
    }

    public boolean isToBeShown() {
        return isToBeShown;
    }

    public void setToBeShown(boolean toBeShown) {
        isToBeShown = toBeShown;
    }

    public int getCount() {
        return count;
    }

    public void setCount(int count) {
        this.count = count;
    }
}
