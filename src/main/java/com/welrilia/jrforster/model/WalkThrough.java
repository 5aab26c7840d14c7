/*
 * Mutable holder for one walk-through page, filled through setters and read back through getters;
 * no JSON parsing involves it.
 */
package com.welrilia.jrforster.model;

/**
 * One walk-through page: a drawable resource id, a title and a description.
 */
public class WalkThrough {

    /**
     * An Android drawable resource id; it stays 0 until set, and 0 is never a valid resource id.
     */
    int imgSource;
    String productName, productDescription;

    public int getImgSource() {
        return imgSource;
    }

    public void setImgSource(int imgSource) {
        this.imgSource = imgSource;
    }

    public String getProductName() {
        return productName;
    }

    public void setProductName(String productName) {
        this.productName = productName;
    }

    public String getProductDescription() {
        return productDescription;
    }

    public void setProductDescription(String productDescription) {
        this.productDescription = productDescription;
    }
}
