/*
 * Maps a JSON suggestions reply onto plain Java objects through Gson's field annotations. The top
 * level holds a response code, a message and a Result. The Result holds two lists of Special
 * entries, and each Special may carry one Prices block and a list of ProductImage entries. Gson
 * reads the keys named in @SerializedName straight into the fields, so the getters and setters
 * play no part in parsing and only serve callers. No method holds logic or checks, and every field
 * is a reference type that starts null and stays null when its key is missing from the JSON.
 */
package com.welrilia.jrforster.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * Top-level reply object. Both responseCode and message are kept as raw strings, so any success
 * test is up to the caller comparing text; nothing here interprets them. All fields are public, so
 * callers can read or overwrite them directly without the accessors.
 */
public class GetSuggestionsReponse {

    /**
     * Gson's string handling also accepts a JSON number here, so a reply carrying 200 rather than
     * "200" still parses and is stored as the text "200".
     */
    @SerializedName("ResponseCode")
    @Expose
    public String responseCode;
    @SerializedName("Message")
    @Expose
    public String message;
    /**
     * Null when the reply has no "Result" key or its value is JSON null, so callers must test it
     * before calling getSpecials() or getSuggestiveItems().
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
     * One entry of a Special's ProductImages array. Only the "ImageName" string is kept, and Gson
     * skips any other keys in that JSON object. It is a non-static inner class, so Java code that
     * builds one directly must write outer.new ProductImage() with an existing
     * GetSuggestionsReponse instance; the same holds for Prices, Special and Result.
     */
    public class ProductImage {

        @SerializedName("ImageName")
        @Expose
        public String imageName;

        public String getImageName() {
            return imageName;
        }

        public void setImageName(String imageName) {
            this.imageName = imageName;
        }
    }

    /**
     * Nested "Prices" object of a Special. It repeats a price, a special flag, a UOM id and a UOM
     * description that Special also has at its own top level; the two copies are filled from
     * separate JSON keys, and nothing here keeps them equal or picks one over the other.
     */
    public class Prices {

        @SerializedName("Price")
        @Expose
        public Double price;
        @SerializedName("IsSpecial")
        @Expose
        public Boolean isSpecial;
        @SerializedName("IsPromotional")
        @Expose
        public Boolean isPromotional;
        /**
         * Kept apart from price with no comparison between them; Special.sellBelowCost is a
         * separate flag and is not checked against these values here.
         */
        @SerializedName("CostPrice")
        @Expose
        public Double costPrice;
        @SerializedName("UOMID")
        @Expose
        public Integer uOMID;
        @SerializedName("UOMDesc")
        @Expose
        public String uOMDesc;
        /**
         * Held as a Double, so a fractional amount such as 0.5 comes through without rounding,
         * while a missing key leaves null rather than 0.0.
         */
        @SerializedName("QuantityPerUnit")
        @Expose
        public Double quantityPerUnit;

        public Double getPrice() {
            return price;
        }

        public void setPrice(Double price) {
            this.price = price;
        }

        /**
         * Returns the boxed flag, which is null when "IsSpecial" was absent; writing if
         * (prices.getSpecial()) on such an object throws NullPointerException during unboxing, so
         * Boolean.TRUE.equals(prices.getSpecial()) is the form that treats null as false.
         */
        public Boolean getSpecial() {
            return isSpecial;
        }

        public void setSpecial(Boolean special) {
            isSpecial = special;
        }

        public Boolean getPromotional() {
            return isPromotional;
        }

        public void setPromotional(Boolean promotional) {
            isPromotional = promotional;
        }

        public Double getCostPrice() {
            return costPrice;
        }

        public void setCostPrice(Double costPrice) {
            this.costPrice = costPrice;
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

        public Double getQuantityPerUnit() {
            return quantityPerUnit;
        }

        public void setQuantityPerUnit(Double quantityPerUnit) {
            this.quantityPerUnit = quantityPerUnit;
        }


    }

    /**
     * One product row, used as the element type of both lists in Result. Each JSON object in those
     * arrays fills only the fields whose keys it carries, so entries in the same list can be
     * filled to different degrees.
     */
    public class Special {

        /**
         * Boxed Integer: a row without "ProductID" leaves null here, and assigning getProductID()
         * to an int then throws NullPointerException.
         */
        @SerializedName("ProductID")
        @Expose
        public Integer productID;
        @SerializedName("PantryListID")
        @Expose
        public Integer pantryListID;
        @SerializedName("CategoryID")
        @Expose
        public Integer categoryID;
        @SerializedName("FilterID")
        @Expose
        public Integer filterID;
        /**
         * Separate from prices.uOMID; the two can differ and neither is copied into the other by
         * this class.
         */
        @SerializedName("UOMID")
        @Expose
        public Integer uOMID;
        @SerializedName("ProductCount")
        @Expose
        public Integer productCount;
        @SerializedName("ProductName")
        @Expose
        public String productName;
        @SerializedName("CategoryName")
        @Expose
        public String categoryName;
        @SerializedName("MainCategoryName")
        @Expose
        public String mainCategoryName;
        @SerializedName("FilterName")
        @Expose
        public String filterName;
        @SerializedName("UOMDesc")
        @Expose
        public String uOMDesc;
        /**
         * Typed as Object, so Gson picks the Java type from the JSON value itself: a string
         * becomes String, a number becomes Double (5 arrives as 5.0), an object becomes a Map and
         * an array becomes a List. Callers must check the runtime type before casting;
         * weeklySales, dynamicUOM and barcode behave the same way.
         */
        @SerializedName("ProductComment")
        @Expose
        public Object productComment;
        /**
         * Price, companyPrice and specialPrice come from three separate keys; no method here
         * chooses among them, so which one a screen or order uses is decided by the caller.
         */
        @SerializedName("Price")
        @Expose
        public Double price;
        @SerializedName("CompanyPrice")
        @Expose
        public Double companyPrice;
        @SerializedName("SpecialPrice")
        @Expose
        public Double specialPrice;
        @SerializedName("Description")
        @Expose
        public String description;
        @SerializedName("ProductCode")
        @Expose
        public String productCode;
        @SerializedName("ProductImage")
        @Expose
        public String productImage;
        @SerializedName("ProductImageThumb")
        @Expose
        public String productImageThumb;
        /**
         * Float rather than Double like the other amounts here, so a value such as 0.1 is held at
         * float precision. GetTempCartItemsParam.quantity is an Integer, so copying this value
         * there needs an explicit conversion: intValue() on 2.5f gives 2 and drops the fraction.
         */
        @SerializedName("Quantity")
        @Expose
        public Float quantity;
        @SerializedName("IsActive")
        @Expose
        public Boolean isActive;
        @SerializedName("IsAvailable")
        @Expose
        public Boolean isAvailable;
        @SerializedName("IsSpecial")
        @Expose
        public Boolean isSpecial;
        @SerializedName("IsManagerApproved")
        @Expose
        public Boolean isManagerApproved;
        @SerializedName("IsGST")
        @Expose
        public Boolean isGST;
        @SerializedName("Brand")
        @Expose
        public String brand;
        @SerializedName("Supplier")
        @Expose
        public String supplier;
        @SerializedName("IsSpecialCategory")
        @Expose
        public Boolean isSpecialCategory;
        @SerializedName("PiecesAndWeight")
        @Expose
        public Boolean piecesAndWeight;
        /**
         * A Double with no link to quantity; nothing here compares the requested quantity with
         * this stock figure.
         */
        @SerializedName("StockQuantity")
        @Expose
        public Double stockQuantity;
        @SerializedName("WeeklySales")
        @Expose
        public Object weeklySales;
        @SerializedName("IsInPantry")
        @Expose
        public Boolean isInPantry;
        @SerializedName("IsInCart")
        @Expose
        public Boolean isInCart;
        @SerializedName("DynamicUOM")
        @Expose
        public Object dynamicUOM;
        /**
         * Null when the row has no "Prices" object, so getPrices().getPrice() must be guarded even
         * when the row itself is present.
         */
        @SerializedName("Prices")
        @Expose
        public Prices prices;
        @SerializedName("UnitsPerCarton")
        @Expose
        public Double unitsPerCarton;
        /**
         * Stays null, not an empty list, when "ProductImages" is missing or null in the JSON, so a
         * loop over it needs a null check first; an empty JSON array gives an empty list instead.
         */
        @SerializedName("ProductImages")
        @Expose
        public List<ProductImage> productImages = null;
        @SerializedName("IsCountrywideRewards")
        @Expose
        public Boolean isCountrywideRewards;
        /**
         * Read independently of maxOQ; nothing here requires minOQ to be at most maxOQ or either
         * to be positive, so a row can arrive with a minimum of 10.0 and a maximum of 5.0.
         */
        @SerializedName("MinOQ")
        @Expose
        public Double minOQ;
        @SerializedName("MaxOQ")
        @Expose
        public Double maxOQ;
        @SerializedName("BuyIn")
        @Expose
        public Boolean buyIn;
        @SerializedName("IsStatusIN")
        @Expose
        public Boolean isStatusIN;
        /**
         * An id from its own key with no tie to uOMID; a row can report a different unit for the
         * last order than for its current one.
         */
        @SerializedName("LastOrderUOMID")
        @Expose
        public Integer lastOrderUOMID;
        @SerializedName("SellBelowCost")
        @Expose
        public Boolean sellBelowCost;
        @SerializedName("Description2")
        @Expose
        public String description2;
        @SerializedName("Description3")
        @Expose
        public String description3;
        @SerializedName("Feature1")
        @Expose
        public String feature1;
        @SerializedName("Feature2")
        @Expose
        public String feature2;
        @SerializedName("Feature3")
        @Expose
        public String feature3;
        @SerializedName("IsNew")
        @Expose
        public Boolean isNew;
        @SerializedName("IsOnSale")
        @Expose
        public Boolean isOnSale;
        @SerializedName("IsBackSoon")
        @Expose
        public Boolean isBackSoon;
        @SerializedName("Barcode")
        @Expose
        public Object barcode;

        @SerializedName("ShareURL")
        @Expose
        public String shareURL;


        @SerializedName("ProductFeature")
        @Expose
        public String productFeature;
        public Boolean isSelected;
        @SerializedName("PantryListItemID")
        @Expose
        public Integer pantryListItemID;

        public Integer getProductID() {
            return productID;
        }

        public void setProductID(Integer productID) {
            this.productID = productID;
        }

        public Integer getPantryListID() {
            return pantryListID;
        }

        public void setPantryListID(Integer pantryListID) {
            this.pantryListID = pantryListID;
        }

        public Integer getCategoryID() {
            return categoryID;
        }

        public void setCategoryID(Integer categoryID) {
            this.categoryID = categoryID;
        }

        public Integer getFilterID() {
            return filterID;
        }

        public void setFilterID(Integer filterID) {
            this.filterID = filterID;
        }

        public Integer getuOMID() {
            return uOMID;
        }

        public void setuOMID(Integer uOMID) {
            this.uOMID = uOMID;
        }

        public Integer getProductCount() {
            return productCount;
        }

        public void setProductCount(Integer productCount) {
            this.productCount = productCount;
        }

        public String getProductName() {
            return productName;
        }

        public void setProductName(String productName) {
            this.productName = productName;
        }

        public String getCategoryName() {
            return categoryName;
        }

        public void setCategoryName(String categoryName) {
            this.categoryName = categoryName;
        }

        public String getMainCategoryName() {
            return mainCategoryName;
        }

        public void setMainCategoryName(String mainCategoryName) {
            this.mainCategoryName = mainCategoryName;
        }

        public String getFilterName() {
            return filterName;
        }

        public void setFilterName(String filterName) {
            this.filterName = filterName;
        }

        public String getuOMDesc() {
            return uOMDesc;
        }

        public void setuOMDesc(String uOMDesc) {
            this.uOMDesc = uOMDesc;
        }

        public Object getProductComment() {
            return productComment;
        }

        public void setProductComment(Object productComment) {
            this.productComment = productComment;
        }

        public Double getPrice() {
            return price;
        }

        public void setPrice(Double price) {
            this.price = price;
        }

        public Double getCompanyPrice() {
            return companyPrice;
        }

        public void setCompanyPrice(Double companyPrice) {
            this.companyPrice = companyPrice;
        }

        public Double getSpecialPrice() {
            return specialPrice;
        }

        public void setSpecialPrice(Double specialPrice) {
            this.specialPrice = specialPrice;
        }

        public String getDescription() {
            return description;
        }

        public void setDescription(String description) {
            this.description = description;
        }

        public String getProductCode() {
            return productCode;
        }

        public void setProductCode(String productCode) {
            this.productCode = productCode;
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

        /**
         * Returns the raw boxed Float, so a row with no "Quantity" key yields null, not 0.
         */
        public Float getQuantity() {
            return quantity;
        }

        public void setQuantity(Float quantity) {
            this.quantity = quantity;
        }

        public Boolean getActive() {
            return isActive;
        }

        public void setActive(Boolean active) {
            isActive = active;
        }

        public Boolean getAvailable() {
            return isAvailable;
        }

        public void setAvailable(Boolean available) {
            isAvailable = available;
        }

        public Boolean getSpecial() {
            return isSpecial;
        }

        public void setSpecial(Boolean special) {
            isSpecial = special;
        }

        public Boolean getManagerApproved() {
            return isManagerApproved;
        }

        public void setManagerApproved(Boolean managerApproved) {
            isManagerApproved = managerApproved;
        }

        public Boolean getGST() {
            return isGST;
        }

        public void setGST(Boolean GST) {
            isGST = GST;
        }

        public String getBrand() {
            return brand;
        }

        public void setBrand(String brand) {
            this.brand = brand;
        }

        public String getSupplier() {
            return supplier;
        }

        public void setSupplier(String supplier) {
            this.supplier = supplier;
        }

        public Boolean getSpecialCategory() {
            return isSpecialCategory;
        }

        public void setSpecialCategory(Boolean specialCategory) {
            isSpecialCategory = specialCategory;
        }

        public Boolean getPiecesAndWeight() {
            return piecesAndWeight;
        }

        public void setPiecesAndWeight(Boolean piecesAndWeight) {
            this.piecesAndWeight = piecesAndWeight;
        }

        public Double getStockQuantity() {
            return stockQuantity;
        }

        public void setStockQuantity(Double stockQuantity) {
            this.stockQuantity = stockQuantity;
        }

        public Object getWeeklySales() {
            return weeklySales;
        }

        public void setWeeklySales(Object weeklySales) {
            this.weeklySales = weeklySales;
        }

        public Boolean getInPantry() {
            return isInPantry;
        }

        public void setInPantry(Boolean inPantry) {
            isInPantry = inPantry;
        }

        public Boolean getInCart() {
            return isInCart;
        }

        public void setInCart(Boolean inCart) {
            isInCart = inCart;
        }

        public Object getDynamicUOM() {
            return dynamicUOM;
        }

        public void setDynamicUOM(Object dynamicUOM) {
            this.dynamicUOM = dynamicUOM;
        }

        public Prices getPrices() {
            return prices;
        }

        public void setPrices(Prices prices) {
            this.prices = prices;
        }

        public Double getUnitsPerCarton() {
            return unitsPerCarton;
        }

        public void setUnitsPerCarton(Double unitsPerCarton) {
            this.unitsPerCarton = unitsPerCarton;
        }

        public List<ProductImage> getProductImages() {
            return productImages;
        }

        public void setProductImages(List<ProductImage> productImages) {
            this.productImages = productImages;
        }

        public Boolean getCountrywideRewards() {
            return isCountrywideRewards;
        }

        public void setCountrywideRewards(Boolean countrywideRewards) {
            isCountrywideRewards = countrywideRewards;
        }

        public Double getMinOQ() {
            return minOQ;
        }

        public void setMinOQ(Double minOQ) {
            this.minOQ = minOQ;
        }

        public Double getMaxOQ() {
            return maxOQ;
        }

        public void setMaxOQ(Double maxOQ) {
            this.maxOQ = maxOQ;
        }

        public Boolean getBuyIn() {
            return buyIn;
        }

        public void setBuyIn(Boolean buyIn) {
            this.buyIn = buyIn;
        }

        public Boolean getStatusIN() {
            return isStatusIN;
        }

        public void setStatusIN(Boolean statusIN) {
            isStatusIN = statusIN;
        }

        public Integer getLastOrderUOMID() {
            return lastOrderUOMID;
        }

        public void setLastOrderUOMID(Integer lastOrderUOMID) {
            this.lastOrderUOMID = lastOrderUOMID;
        }

        public Boolean getSellBelowCost() {
            return sellBelowCost;
        }

        public void setSellBelowCost(Boolean sellBelowCost) {
            this.sellBelowCost = sellBelowCost;
        }

        public String getDescription2() {
            return description2;
        }

        public void setDescription2(String description2) {
            this.description2 = description2;
        }

        public String getDescription3() {
            return description3;
        }

        public void setDescription3(String description3) {
            this.description3 = description3;
        }

        public String getFeature1() {
            return feature1;
        }

        public void setFeature1(String feature1) {
            this.feature1 = feature1;
        }

        public String getFeature2() {
            return feature2;
        }

        public void setFeature2(String feature2) {
            this.feature2 = feature2;
        }

        public String getFeature3() {
            return feature3;
        }

        public void setFeature3(String feature3) {
            this.feature3 = feature3;
        }

        public Boolean getNew() {
            return isNew;
        }

        public void setNew(Boolean aNew) {
            isNew = aNew;
        }

        public Boolean getOnSale() {
            return isOnSale;
        }

        public void setOnSale(Boolean onSale) {
            isOnSale = onSale;
        }

        public Boolean getBackSoon() {
            return isBackSoon;
        }

        public void setBackSoon(Boolean backSoon) {
            isBackSoon = backSoon;
        }

        public Object getBarcode() {
            return barcode;
        }

        public void setBarcode(Object barcode) {
            this.barcode = barcode;
        }

        public String getShareURL() {
            return shareURL;
        }

        public void setShareURL(String shareURL) {
            this.shareURL = shareURL;
        }

        public String getProductFeature() {
            return productFeature;
        }

        public void setProductFeature(String productFeature) {
            this.productFeature = productFeature;
        }

        public Integer getPantryListItemID() {
            return pantryListItemID;
        }

        public void setPantryListItemID(Integer pantryListItemID) {
            this.pantryListItemID = pantryListItemID;
        }

        /**
         * Null until setSelected() runs on this object, so Boolean.TRUE.equals(getSelected()) is
         * needed to treat the unset state as false without an unboxing error.
         */
        public Boolean getSelected() {
            return isSelected;
        }

        public void setSelected(Boolean selected) {
            isSelected = selected;
        }
    }

    /**
     * Holds two lists with the same element type. A reply may fill one, both or neither, and each
     * missing list is null rather than empty, so each must be checked on its own.
     */
    public class Result {

        @SerializedName("Specials")
        @Expose
        public List<Special> specials = null;
        public List<Special> SuggestiveItems = null;

        public List<Special> getSpecials() {
            return specials;
        }

        public void setSpecials(List<Special> specials) {
            this.specials = specials;
        }

        public List<Special> getSuggestiveItems() {
            return SuggestiveItems;
        }

        /**
         * Stores the list reference it is given, not a copy, so later changes to that list by the
         * caller also show through getSuggestiveItems().
         */
        public void setSuggestiveItems(List<Special> suggestiveItems) {
            SuggestiveItems = suggestiveItems;
        }
    }
}
