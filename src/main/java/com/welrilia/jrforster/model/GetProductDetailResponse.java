/*
 * Holds the parsed reply of a product detail request. Gson fills the top-level fields from the
 * keys ResponseCode, Message and Result. Result holds one Product under the lowercase key product.
 * Product in turn nests a WeeklySales, a Prices, a list of DynamicUOM and a list of ProductImage.
 * Nothing here computes, so callers read values straight after parsing and must handle null
 * wherever a boxed type is used. The nested types are inner rather than static classes, so code
 * that builds one by hand needs an enclosing instance, as in response.new Product().
 */
package com.welrilia.jrforster.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * responseCode and message arrive as raw strings. result is null when the reply has no Result key
 * or carries JSON null, so check it before chaining getResult().getProduct().
 */
public class GetProductDetailResponse {
    @SerializedName("ResponseCode")
    @Expose
    public String responseCode;
    @SerializedName("Message")
    @Expose
    public String message;
    @SerializedName("Result")
    @Expose
    public Result result;

    /**
     * Returns the parsed string itself, so compare it with equals rather than ==, since each parse
     * yields a new String instance.
     */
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

    /**
     * May return null, as noted on the class, and callers reach the product only through this
     * object.
     */
    public Result getResult() {
        return result;
    }

    public void setResult(Result result) {
        this.result = result;
    }

    /**
     * Its only key is the lowercase product, while the outer keys are capitalised. Gson matches
     * names case-sensitively, so a reply keyed Product would leave product null.
     */
    public class Result {

        @SerializedName("product")
        @Expose
        public Product product;

        public Product getProduct() {
            return product;
        }

        public void setProduct(Product product) {
            this.product = product;
        }

    }

    /**
     * Mixes boxed and primitive types. Boxed fields (Integer, Float, Boolean, String) stay null
     * when their key is absent or JSON null. Primitive ones (quantity, isSpecial, PantryItemID,
     * OutofSeason and the unannotated primitives further down) keep 0 or false, so for them a
     * missing key reads the same as an explicit zero or false.
     */
    public class Product {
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
         * Filled from the key UOMID. The field starts with a lowercase u, which the accessors
         * getuOMID and setuOMID repeat.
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
         * Declared as Object, so Gson chooses the runtime type from the JSON value. A string gives
         * String, any number gives Double, an object gives a map and an array gives a list, so
         * callers must check the type before casting.
         */
        @SerializedName("ProductComment")
        @Expose
        public Object productComment;
        /**
         * Float here and for specialPrice, while the prices in DynamicUOM and Prices are Double.
         * Mixing them widens the float, e.g. 2.1f becomes 2.0999999046325684 as a double, so
         * equality checks between the two can fail.
         */
        @SerializedName("CompanyPrice")
        @Expose
        public Float companyPrice;
        @SerializedName("SpecialPrice")
        @Expose
        public Float specialPrice;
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
         * Primitive float, so an absent or null Quantity key leaves 0.0, and getQuantity() cannot
         * report a missing value.
         */
        @SerializedName("Quantity")
        @Expose
        public float quantity;
        @SerializedName("IsActive")
        @Expose
        public Boolean isActive;
        @SerializedName("IsAvailable")
        @Expose
        public Boolean isAvailable;
        /**
         * Primitive, unlike the neighbouring Boolean flags, so isSpecial() returns false rather
         * than null when the key is missing.
         */
        @SerializedName("IsSpecial")
        @Expose
        public boolean isSpecial;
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
         * Boxed Float, unlike quantity, so it can be null and unboxing it in arithmetic throws
         * NullPointerException.
         */
        @SerializedName("StockQuantity")
        @Expose
        public Float stockQuantity;
        /**
         * Null when the reply omits WeeklySales. Each week value inside can also be null on its
         * own.
         */
        @SerializedName("WeeklySales")
        @Expose
        public WeeklySales weeklySales;
        @SerializedName("IsInPantry")
        @Expose
        public Boolean isInPantry;
        @SerializedName("PantryListItemID")
        @Expose
        public int PantryItemID;
        @SerializedName("IsInCart")
        @Expose
        public Boolean isInCart;
        /**
         * The explicit null is the same as the default. With no DynamicUOM key the list stays null
         * rather than empty, while a JSON [] yields an empty list, so check for null before
         * iterating.
         */
        @SerializedName("DynamicUOM")
        @Expose
        public List<DynamicUOM> dynamicUOM = null;
        /**
         * A single Prices object, not a list like dynamicUOM.
         */
        @SerializedName("Prices")
        @Expose
        public Prices prices;
        /**
         * Boxed and possibly null. Dividing by it unboxes: 24 / 12f gives 2.0, 24 / 0f gives
         * Infinity, and a null value throws NullPointerException.
         */
        @SerializedName("UnitsPerCarton")
        @Expose
        public Float unitsPerCarton;
        /**
         * Private, unlike most sibling fields, so outside code reaches it only through the
         * accessors. Gson still sets private fields by reflection.
         */
        @SerializedName("ProductImages")
        @Expose
        private List<ProductImage> productImages = null;
        @SerializedName("IsCountrywideRewards")
        @Expose
        public Boolean isCountrywideRewards;
        /**
         * Filled from the key IsOutofSeason. Primitive, so false when the key is absent.
         */
        @SerializedName("IsOutofSeason")
        @Expose
        public boolean OutofSeason;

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

        public Float getCompanyPrice() {
            return companyPrice;
        }

        public void setCompanyPrice(Float companyPrice) {
            this.companyPrice = companyPrice;
        }

        public Float getSpecialPrice() {
            return specialPrice;
        }

        public void setSpecialPrice(Float specialPrice) {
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

        public float getQuantity() {
            return quantity;
        }

        public void setQuantity(float quantity) {
            this.quantity = quantity;
        }

        /**
         * Returns the stored Boolean as is, so null when IsActive was absent. A test like if
         * (p.getActive()) then throws NullPointerException on unboxing, while
         * Boolean.TRUE.equals(p.getActive()) treats null as false. The same holds for the other
         * Boolean getters below.
         */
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

        public boolean isSpecial() {
            return isSpecial;
        }

        public void setSpecial(boolean special) {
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

        public Float getStockQuantity() {
            return stockQuantity;
        }

        public void setStockQuantity(Float stockQuantity) {
            this.stockQuantity = stockQuantity;
        }

        public WeeklySales getWeeklySales() {
            return weeklySales;
        }

        public void setWeeklySales(WeeklySales weeklySales) {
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

        public List<DynamicUOM> getDynamicUOM() {
            return dynamicUOM;
        }

        public void setDynamicUOM(List<DynamicUOM> dynamicUOM) {
            this.dynamicUOM = dynamicUOM;
        }

        public Prices getPrices() {
            return prices;
        }

        public void setPrices(Prices prices) {
            this.prices = prices;
        }

        public Float getUnitsPerCarton() {
            return unitsPerCarton;
        }

        public void setUnitsPerCarton(Float unitsPerCarton) {
            this.unitsPerCarton = unitsPerCarton;
        }

        /**
         * Returns the stored list itself rather than a copy, so changes made through it change
         * this product.
         */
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


        public Float minOQ, maxOQ;

        public Float getMinOQ() {
            return minOQ;
        }

        public void setMinOQ(Float minOQ) {
            this.minOQ = minOQ;
        }

        public Float getMaxOQ() {
            return maxOQ;
        }

        public void setMaxOQ(Float maxOQ) {
            this.maxOQ = maxOQ;
        }

        /**
         * Primitive, so false when never set. Its capitalised name is also the exact key a name
         * match would need.
         */
        public boolean BuyIn;

        public boolean isBuyIn() {
            return BuyIn;
        }

        public void setBuyIn(boolean buyIn) {
            BuyIn = buyIn;
        }

        /**
         * Private and unannotated, so it follows the same name-matching rule as minOQ.
         */
        private String ProductGroup;

        public String getProductGroup() {
            return ProductGroup;
        }

        public void setProductGroup(String productGroup) {
            ProductGroup = productGroup;
        }

        /**
         * The accessors drop the Is prefix (isStatusIN, setStatusIN), but a name-matched key would
         * still have to be IsStatusIN.
         */
        private boolean IsStatusIN;

        public boolean isStatusIN() {
            return IsStatusIN;
        }

        public void setStatusIN(boolean statusIN) {
            IsStatusIN = statusIN;
        }

        /**
         * Primitive int, so an unset value reads as 0.
         */
        private int LastOrderUOMID;

        public int getLastOrderUOMID() {
            return LastOrderUOMID;
        }

        public void setLastOrderUOMID(int lastOrderUOMID) {
            LastOrderUOMID = lastOrderUOMID;
        }

        /**
         * Package-private boxed flags declared on one line. Each is null until set, and getNew,
         * getOnSale and getBackSoon return that null directly.
         */
        Boolean IsNew,IsOnSale,IsBackSoon;

        public Boolean getNew() {
            return IsNew;
        }

        public void setNew(Boolean aNew) {
            IsNew = aNew;
        }

        public Boolean getOnSale() {
            return IsOnSale;
        }

        public void setOnSale(Boolean onSale) {
            IsOnSale = onSale;
        }

        public Boolean getBackSoon() {
            return IsBackSoon;
        }

        public void setBackSoon(Boolean backSoon) {
            IsBackSoon = backSoon;
        }


        /**
         * Package-private, unannotated strings under the same name-matching rule as minOQ. For
         * example, a key Description2 fills Description2 only when unannotated fields are not
         * excluded.
         */
        String Barcode;
        String Description2;
        String Description3;
        String ProductFeature;
        String ShareURL;
        String ShareableURL;

        public String getBarcode() {
            return Barcode;
        }

        public void setBarcode(String barcode) {
            Barcode = barcode;
        }

        public String getDescription2() {
            return Description2;
        }

        public void setDescription2(String description2) {
            Description2 = description2;
        }

        public String getDescription3() {
            return Description3;
        }

        public void setDescription3(String description3) {
            Description3 = description3;
        }

        public String getProductFeature() {
            return ProductFeature;
        }

        public void setProductFeature(String productFeature) {
            ProductFeature = productFeature;
        }

        public String getShareURL() {
            return ShareURL;
        }

        public void setShareURL(String shareURL) {
            ShareURL = shareURL;
        }

        public String getShareableURL() {
            return ShareableURL;
        }

        public void setShareableURL(String shareableURL) {
            ShareableURL = shareableURL;
        }

        /**
         * Reads the field filled from the key PantryListItemID, so it returns 0 when that key was
         * missing.
         */
        public int getPantryItemID() {
            return PantryItemID;
        }

        public void setPantryItemID(int pantryItemID) {
            PantryItemID = pantryItemID;
        }

        public boolean isOutofSeason() {
            return OutofSeason;
        }

        public void setOutofSeason(boolean outofSeason) {
            OutofSeason = outofSeason;
        }
    }

    /**
     * One entry of the product's dynamicUOM list, pairing a UOMID and UOMDesc with a quantity per
     * unit and a price. isSpecial and isPromotional are primitive and read false when absent.
     * quantityPerUnit and price are boxed and may be null.
     */
    public class DynamicUOM {
        @SerializedName("UOMID")
        @Expose
        public Integer uOMID;
        @SerializedName("UOMDesc")
        @Expose
        public String uOMDesc;
        @SerializedName("QuantityPerUnit")
        @Expose
        public Float quantityPerUnit;
        @SerializedName("IsSpecial")
        @Expose
        public boolean isSpecial;
        @SerializedName("IsPromotional")
        @Expose
        public boolean isPromotional;
        /**
         * Double, while Product's companyPrice and specialPrice are Float, so the two sets of
         * prices do not share a type.
         */
        @SerializedName("Price")
        @Expose
        public Double price;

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

        public Float getQuantityPerUnit() {
            return quantityPerUnit;
        }

        public void setQuantityPerUnit(Float quantityPerUnit) {
            this.quantityPerUnit = quantityPerUnit;
        }

        public boolean isSpecial() {
            return isSpecial;
        }

        public void setSpecial(boolean special) {
            isSpecial = special;
        }

        public boolean isPromotional() {
            return isPromotional;
        }

        public void setPromotional(boolean promotional) {
            isPromotional = promotional;
        }

        public Double getPrice() {
            return price;
        }

        public void setPrice(Double price) {
            this.price = price;
        }

    }

    /**
     * Sixteen separate Float fields keyed Week1Sales through Week16Sales rather than an array.
     * Code that sums them must call each getter and skip nulls, e.g. 3, null and 5 with the rest
     * null sum to 8.
     */
    public class WeeklySales {
        @SerializedName("Week1Sales")
        @Expose
        public Float week1Sales;
        @SerializedName("Week2Sales")
        @Expose
        public Float week2Sales;
        @SerializedName("Week3Sales")
        @Expose
        public Float week3Sales;
        @SerializedName("Week4Sales")
        @Expose
        public Float week4Sales;
        @SerializedName("Week5Sales")
        @Expose
        public Float week5Sales;
        @SerializedName("Week6Sales")
        @Expose
        public Float week6Sales;
        @SerializedName("Week7Sales")
        @Expose
        public Float week7Sales;
        @SerializedName("Week8Sales")
        @Expose
        public Float week8Sales;
        @SerializedName("Week9Sales")
        @Expose
        public Float week9Sales;
        @SerializedName("Week10Sales")
        @Expose
        public Float week10Sales;
        @SerializedName("Week11Sales")
        @Expose
        public Float week11Sales;
        @SerializedName("Week12Sales")
        @Expose
        public Float week12Sales;
        @SerializedName("Week13Sales")
        @Expose
        public Float week13Sales;
        @SerializedName("Week14Sales")
        @Expose
        public Float week14Sales;
        @SerializedName("Week15Sales")
        @Expose
        public Float week15Sales;
        @SerializedName("Week16Sales")
        @Expose
        public Float week16Sales;

        public Float getWeek1Sales() {
            return week1Sales;
        }

        public void setWeek1Sales(Float week1Sales) {
            this.week1Sales = week1Sales;
        }

        public Float getWeek2Sales() {
            return week2Sales;
        }

        public void setWeek2Sales(Float week2Sales) {
            this.week2Sales = week2Sales;
        }

        public Float getWeek3Sales() {
            return week3Sales;
        }

        public void setWeek3Sales(Float week3Sales) {
            this.week3Sales = week3Sales;
        }

        public Float getWeek4Sales() {
            return week4Sales;
        }

        public void setWeek4Sales(Float week4Sales) {
            this.week4Sales = week4Sales;
        }

        public Float getWeek5Sales() {
            return week5Sales;
        }

        public void setWeek5Sales(Float week5Sales) {
            this.week5Sales = week5Sales;
        }

        public Float getWeek6Sales() {
            return week6Sales;
        }

        public void setWeek6Sales(Float week6Sales) {
            this.week6Sales = week6Sales;
        }

        public Float getWeek7Sales() {
            return week7Sales;
        }

        public void setWeek7Sales(Float week7Sales) {
            this.week7Sales = week7Sales;
        }

        public Float getWeek8Sales() {
            return week8Sales;
        }

        public void setWeek8Sales(Float week8Sales) {
            this.week8Sales = week8Sales;
        }

        public Float getWeek9Sales() {
            return week9Sales;
        }

        public void setWeek9Sales(Float week9Sales) {
            this.week9Sales = week9Sales;
        }

        public Float getWeek10Sales() {
            return week10Sales;
        }

        public void setWeek10Sales(Float week10Sales) {
            this.week10Sales = week10Sales;
        }

        public Float getWeek11Sales() {
            return week11Sales;
        }

        public void setWeek11Sales(Float week11Sales) {
            this.week11Sales = week11Sales;
        }

        public Float getWeek12Sales() {
            return week12Sales;
        }

        public void setWeek12Sales(Float week12Sales) {
            this.week12Sales = week12Sales;
        }

        public Float getWeek13Sales() {
            return week13Sales;
        }

        public void setWeek13Sales(Float week13Sales) {
            this.week13Sales = week13Sales;
        }

        public Float getWeek14Sales() {
            return week14Sales;
        }

        public void setWeek14Sales(Float week14Sales) {
            this.week14Sales = week14Sales;
        }

        public Float getWeek15Sales() {
            return week15Sales;
        }

        public void setWeek15Sales(Float week15Sales) {
            this.week15Sales = week15Sales;
        }

        public Float getWeek16Sales() {
            return week16Sales;
        }

        public void setWeek16Sales(Float week16Sales) {
            this.week16Sales = week16Sales;
        }

    }

    /**
     * One price record for the product. Only price, isSpecial and isPromotional carry annotations.
     * QuantityPerUnit and uOMID follow the same name-matching rule as Product's unannotated
     * fields.
     */
    public class Prices {
        Float QuantityPerUnit;

        @SerializedName("Price")
        @Expose
        private Double price;
        @SerializedName("IsSpecial")
        @Expose
        private boolean isSpecial;
        @SerializedName("IsPromotional")
        @Expose
        private boolean isPromotional;
        /**
         * Primitive int named uOMID, so a name match would need the key uOMID, not the UOMID key
         * that Product and DynamicUOM bind. It reads 0 when not filled.
         */
        private int uOMID;

        public Double getPrice() {
            return price;
        }

        public void setPrice(Double price) {
            this.price = price;
        }

        public boolean isSpecial() {
            return isSpecial;
        }

        public void setSpecial(boolean special) {
            isSpecial = special;
        }

        public boolean isPromotional() {
            return isPromotional;
        }

        public void setPromotional(boolean promotional) {
            isPromotional = promotional;
        }

        public int getuOMID() {
            return uOMID;
        }

        public void setuOMID(int uOMID) {
            this.uOMID = uOMID;
        }

        public Float getQuantityPerUnit() {
            return QuantityPerUnit;
        }

        public void setQuantityPerUnit(Float quantityPerUnit) {
            QuantityPerUnit = quantityPerUnit;
        }
    }

    /**
     * Each entry carries only the string from ImageName, and nothing here joins it to a path or
     * URL.
     */
    public class ProductImage {
        @SerializedName("ImageName")
        @Expose
        private String imageName;

        public String getImageName() {
            return imageName;
        }

        public void setImageName(String imageName) {
            this.imageName = imageName;
        }
    }
}
