/*
 * Holds the parsed product-list reply: a response code and a message, plus a Result that carries a
 * list of Product entries with total counts. Gson fills the fields through their @SerializedName
 * keys. The nested types hang off each Product: DynamicUOM holds the per-unit options, Prices the
 * default price, WeeklySales sixteen weekly figures and ProductImages the image names. Beyond
 * plain accessors, Product derives three values from this data. One is a percentage margin, taken
 * from either the selected DynamicUOM entry or from Prices. The other two are minimum and maximum
 * order quantities, rescaled by the matching unit's quantity per unit. The nested classes are
 * inner, not static, and they implement Serializable along with the outer class.
 */
package com.welrilia.jrforster.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;
import java.util.Objects;

/**
 * Every field is public and also has accessors, so callers may read either way; both reach the
 * same storage.
 */
public class GetProductListResponse implements Serializable {

    /**
     * Kept as a String exactly as received, so any check against an expected code has to be a
     * string comparison, not a numeric one.
     */
    @SerializedName("ResponseCode")
    @Expose
    public String responseCode;
    @SerializedName("Message")
    @Expose
    public String message;
    /**
     * Null when the JSON has no "Result" key or sends null, so reading result.products needs a
     * null check at both levels.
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
     * Inner rather than static, so each instance is tied to an enclosing GetProductListResponse,
     * and Java serialization writes that enclosing object along with it.
     */
    public class Result implements Serializable {

        @SerializedName("products")
        @Expose
        public List<Product> products = null;
        /**
         * The counts are boxed Integers so a missing key reads as null rather than 0; unboxing an
         * absent one throws NullPointerException.
         */
        @SerializedName("TotalResults")
        @Expose
        public Integer totalResults;
        @SerializedName("TotalPages")
        @Expose
        public Integer totalPages;
        @SerializedName("SavedOrder")
        @Expose
        public Integer savedOrder;

        /**
         * Returns the stored list itself, so changes made through it alter this Result.
         */
        public List<Product> getProducts() {
            return products;
        }

        public void setProducts(List<Product> products) {
            this.products = products;
        }

        public Integer getTotalResults() {
            return totalResults;
        }

        public void setTotalResults(Integer totalResults) {
            this.totalResults = totalResults;
        }

        public Integer getTotalPages() {
            return totalPages;
        }

        public void setTotalPages(Integer totalPages) {
            this.totalPages = totalPages;
        }

        public Integer getSavedOrder() {
            return savedOrder;
        }

        public void setSavedOrder(Integer savedOrder) {
            this.savedOrder = savedOrder;
        }

    }

    /**
     * Mixes primitive and boxed fields. Primitives such as productID, categoryID, quantity and
     * isSpecial read 0 or false when their key is missing. Boxed ones such as price, isActive and
     * stockQuantity read null, so only the boxed ones can tell absent from zero or false.
     */
    public class Product implements Serializable {

        @SerializedName("ProductID")
        @Expose
        public int productID;
        @SerializedName("ProductCode")
        @Expose
        public String productCode;
        @SerializedName("ProductName")
        @Expose
        public String productName;
        @SerializedName("CategoryID")
        @Expose
        public int categoryID;
        @SerializedName("CategoryName")
        @Expose
        public String categoryName;
        @SerializedName("MainCategoryName")
        @Expose
        public String mainCategoryName;
        @SerializedName("FilterID")
        @Expose
        public int filterID;
        @SerializedName("FilterName")
        @Expose
        public String filterName;
        /**
         * The product's own unit id; getTotalUnits does not read it and instead matches the id
         * passed by its caller against the DynamicUOM entries.
         */
        @SerializedName("UOMID")
        @Expose
        public int uOMID;
        @SerializedName("UOMDesc")
        @Expose
        public String uOMDesc;
        @SerializedName("ProductCount")
        @Expose
        public int productCount;
        /**
         * Declared as Object, so Gson picks the Java type from the JSON shape: a String, a Double
         * for numbers, a Boolean, a List for arrays or a Map for objects.
         */
        @SerializedName("ProductComment")
        @Expose
        public Object productComment;
        /**
         * price is a Double while companyPrice and specialPrice are Floats, so arithmetic mixing
         * them widens the Floats to double and can expose float rounding.
         */
        @SerializedName("Price")
        @Expose
        public Double price;
        @SerializedName("CompanyPrice")
        @Expose
        public Float companyPrice;
        @SerializedName("SpecialPrice")
        @Expose
        public Float specialPrice;
        @SerializedName("Description")
        @Expose
        public String description;
        @SerializedName("ProductImage")
        @Expose
        public String productImage;
        @SerializedName("ProductImageThumb")
        @Expose
        public String productImageThumb;
        @SerializedName("UnitId")
        @Expose
        public Integer unitId;
        /**
         * Private but annotated, so Gson still fills it by reflection; from outside only the
         * accessors reach it. The same holds for weeklySales, dynamicUOM, productImages and
         * prices.
         */
        @SerializedName("UnitName")
        @Expose
        private String unitName;
        /**
         * A primitive float that defaults to 0, unlike minOQ and maxOQ, which are Floats and may
         * be null.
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
        @SerializedName("IsSpecial")
        @Expose
        public boolean isSpecial;
        @SerializedName("IsManagerApproved")
        @Expose
        public Boolean isManagerApproved;
        @SerializedName("IsGST")
        @Expose
        public Boolean isGST;
        @SerializedName("IsCountrywideRewards")
        @Expose
        public Boolean isCountrywideRewards;
        @SerializedName("Brand")
        @Expose
        public String brand;
        @SerializedName("Supplier")
        @Expose
        public String supplier;
        @SerializedName("IsSpecialCategory")
        @Expose
        public Boolean isSpecialCategory;
        @SerializedName("StockQuantity")
        @Expose
        public Float stockQuantity;
        /**
         * One WeeklySales block per product, null when the key is absent.
         */
        @SerializedName("WeeklySales")
        @Expose
        private WeeklySales weeklySales;
        @SerializedName("IsInPantry")
        @Expose
        public Boolean isInPantry;
        /**
         * Per-unit options: getMargin indexes into this list by position and getTotalUnits
         * searches it by id. When it is null, getMargin falls back to prices.
         */
        @SerializedName("DynamicUOM")
        @Expose
        private List<DynamicUOM> dynamicUOM = null;
        /**
         * Has no Gson annotation and starts false; it is plain per-object state changed through
         * setProductDescVisible.
         */
        private boolean isProductDescVisible = false;
        @SerializedName("IsInCart")
        @Expose
        public Boolean isInCart;
        /**
         * -1 marks that no position has been chosen. It is not a valid index, so passing it
         * unchanged to getMargin while dynamicUOM is non-null throws IndexOutOfBoundsException.
         */
        private int selectedDynamicUOMPosition = -1;
        @SerializedName("ProductImages")
        @Expose
        private List<ProductImages> productImages;
        /**
         * Default price block; getMargin reads it whenever dynamicUOM is null.
         */
        @Expose
        @SerializedName("Prices")
        private Prices prices;
        public boolean isSelected;
        public Double amount;
        /**
         * The JSON key "IsOutofSeason" maps to OutofSeason; the field is primitive, so an absent
         * key means false.
         */
        @SerializedName("IsOutofSeason")
        @Expose
        public boolean OutofSeason;

        public boolean isNoPantry;

        public Integer PantryListID;
        /**
         * The key is "PantryListItemID" though the field is PantryItemID. The field can be
         * renamed, but the annotation value must keep matching the JSON.
         */
        @SerializedName("PantryListItemID")
        @Expose
        public int PantryItemID;

        /**
         * Both order bounds are boxed. getMaxOQ(Integer) passes a null maxOQ through, while
         * getMinOQ(Integer) unboxes minOQ directly.
         */
        @SerializedName("MinOQ")
        @Expose
        public Float minOQ;
        @SerializedName("MaxOQ")
        @Expose
        public Float maxOQ;

        private boolean IsStatusIN;

        public boolean BuyIn;

        private String ProductGroup;

        private int LastOrderUOMID;

        /**
         * These Boolean and String fields are package-private, so outside this package they are
         * reached only through their get and set pairs; each may be null.
         */
        Boolean IsNew;
        Boolean IsOnSale;
        Boolean IsBackSoon;
        String Description2;
        String Description3;

        /**
         * Null unless it has been set or Gson filled it by field name.
         */
        public Integer getPantryListID() {
            return PantryListID;
        }

        public void setPantryListID(Integer pantryListID) {
            PantryListID = pantryListID;
        }

        public int getProductID() {
            return productID;
        }

        public void setProductID(int productID) {
            this.productID = productID;
        }

        public int getCategoryID() {
            return categoryID;
        }

        public void setCategoryID(int categoryID) {
            this.categoryID = categoryID;
        }

        public int getFilterID() {
            return filterID;
        }

        public void setFilterID(int filterID) {
            this.filterID = filterID;
        }

        public int getuOMID() {
            return uOMID;
        }

        public void setuOMID(int uOMID) {
            this.uOMID = uOMID;
        }

        public int getProductCount() {
            return productCount;
        }

        public void setProductCount(int productCount) {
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

        public Integer getUnitId() {
            return unitId;
        }

        public void setUnitId(Integer unitId) {
            this.unitId = unitId;
        }

        public String getUnitName() {
            return unitName;
        }

        public void setUnitName(String unitName) {
            this.unitName = unitName;
        }

        public float getQuantity() {
            return quantity;
        }

        public void setQuantity(float quantity) {
            this.quantity = quantity;
        }

        /**
         * Drops the "is" prefix and returns the boxed value, so a test like if (getActive())
         * throws NullPointerException when the key was missing.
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

        /**
         * isSpecial is primitive, so this returns false when the key is absent, unlike the
         * nullable Boolean getters around it.
         */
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

        public Boolean getCountrywideRewards() {
            return isCountrywideRewards;
        }

        public void setCountrywideRewards(Boolean countrywideRewards) {
            isCountrywideRewards = countrywideRewards;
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

        /**
         * Returns the stored list itself, so reordering it changes which entry a saved position
         * selects in getMargin.
         */
        public List<DynamicUOM> getDynamicUOM() {
            return dynamicUOM;
        }

        public void setDynamicUOM(List<DynamicUOM> dynamicUOM) {
            this.dynamicUOM = dynamicUOM;
        }

        public List<ProductImages> getProductImages() {
            return productImages;
        }

        public void setProductImages(List<ProductImages> productImages) {
            this.productImages = productImages;
        }

        public Prices getPrices() {
            return prices;
        }

        public void setPrices(Prices prices) {
            this.prices = prices;
        }

        public boolean isSelected() {
            return isSelected;
        }

        public void setSelected(boolean selected) {
            isSelected = selected;
        }

        public Double getAmount() {
            return amount;
        }

        public void setAmount(Double amount) {
            this.amount = amount;
        }

        public boolean isProductDescVisible() {
            return isProductDescVisible;
        }

        public void setProductDescVisible(boolean productDescVisible) {
            isProductDescVisible = productDescVisible;
        }

        public boolean isNoPantry() {
            return isNoPantry;
        }

        public void setNoPantry(boolean noPantry) {
            isNoPantry = noPantry;
        }

        /**
         * Returns -1 until a position is set.
         */
        public int getSelectedDynamicUOMPosition() {
            return selectedDynamicUOMPosition;
        }

        public void setSelectedDynamicUOMPosition(int selectedDynamicUOMPosition) {
            this.selectedDynamicUOMPosition = selectedDynamicUOMPosition;
        }

        /**
         * Backed by the "PantryListItemID" key; it is an int, so it reads 0 when the key is
         * absent.
         */
        public int getPantryItemID() {
            return PantryItemID;
        }

        public void setPantryItemID(int pantryItemID) {
            PantryItemID = pantryItemID;
        }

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

        public boolean isBuyIn() {
            return BuyIn;
        }

        public void setBuyIn(boolean buyIn) {
            BuyIn = buyIn;
        }

        public String getProductGroup() {
            return ProductGroup;
        }

        public void setProductGroup(String productGroup) {
            ProductGroup = productGroup;
        }

        public boolean isStatusIN() {
            return IsStatusIN;
        }

        public void setStatusIN(boolean statusIN) {
            IsStatusIN = statusIN;
        }

        public int getLastOrderUOMID() {
            return LastOrderUOMID;
        }

        public void setLastOrderUOMID(int lastOrderUOMID) {
            LastOrderUOMID = lastOrderUOMID;
        }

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

        public boolean isOutofSeason() {
            return OutofSeason;
        }

        public void setOutofSeason(boolean outofSeason) {
            OutofSeason = outofSeason;
        }

        /**
         * Percentage margin on the selling price, computed as (price − cost) / price × 100. The
         * values come from the DynamicUOM entry at select_pos when dynamicUOM is non-null,
         * otherwise from prices. Example: price 10.0 and cost 7.5 give profit 2.5 and margin 25.0;
         * a cost of 12.0 instead gives −20.0.
         */
        public double getMargin(int select_pos) {
            double margin;
            double profit;
            // Only null is checked. A non-null empty list still takes this branch, and then any
            // select_pos throws IndexOutOfBoundsException.
            if (getDynamicUOM() != null) {
                // Both terms are unboxed, so a null Double price or a null Float cost price throws
                // NullPointerException. The Float cost is widened to double before the
                // subtraction.
                profit = getDynamicUOM().get(select_pos).getPrice() - getDynamicUOM().get(select_pos).getCostPrice();
                // This is double division, so a price of 0 gives Infinity, or NaN when the profit
                // is also 0, instead of throwing.
                margin = (profit / getDynamicUOM().get(select_pos).getPrice()) * 100;
            } else {
                // Requires prices to be non-null. Its CostPrice is a primitive float defaulting to
                // 0, so an unset cost yields 100: price 8.0 and cost 0 give profit 8.0 and margin
                // 100.0.
                profit = getPrices().getPrice() - getPrices().getCostPrice();
                margin = (profit / getPrices().getPrice()) * 100;
            }
            return margin;
        }

        /**
         * Minimum order quantity in the selected unit: minOQ divided by that unit's quantity per
         * unit. Example: minOQ 12 and a matching unit with quantityPerUnit 6 give 2.0. An id with
         * no match divides by 1 and returns 12.0.
         */
        public Float getMinOQ(Integer SelectedUOM) {

            // Unboxes minOQ and the divisor. A null minOQ, or a null quantityPerUnit on the
            // matched unit, throws NullPointerException, and a quantityPerUnit of 0 gives
            // Infinity.
            return minOQ / getTotalUnits(SelectedUOM);
        }

        /**
         * Same rescaling as getMinOQ(Integer), but it returns null when maxOQ is null instead of
         * unboxing it. Example: maxOQ 24 with quantityPerUnit 6 gives 4.0.
         */
        public Float getMaxOQ(Integer SelectedUOM) {
            return maxOQ == null ? null : maxOQ / getTotalUnits(SelectedUOM);
        }

        // Quantity per unit of the first dynamic UOM with the given id, 1 if none matches
        private Float getTotalUnits(Integer x) {
            // Default divisor that leaves quantities unchanged when the list is null or empty, or
            // holds no matching id.
            Float totalUnits = 1f;
            if (dynamicUOM != null && dynamicUOM.size() > 0) {
                for (int n = 0; n < dynamicUOM.size(); n++) {
                    // Objects.equals compares the boxed ids by value, so ids outside the Integer
                    // cache range still match, and a null x matches only a unit whose id is also
                    // null. The first match returns, so later entries with the same id are
                    // ignored.
                    if (Objects.equals(dynamicUOM.get(n).getuOMID(), x)) {
                        return dynamicUOM.get(n).getQuantityPerUnit();
                    }
                }
            }
            return totalUnits;
        }
    }

    /**
     * One selectable unit for a product: its id, label, quantity per unit, two flags and a price.
     * getTotalUnits reads quantityPerUnit, and getMargin reads price and CostPrice.
     */
    public class DynamicUOM implements Serializable {

        @SerializedName("UOMID")
        @Expose
        private Integer uOMID;
        @SerializedName("UOMDesc")
        @Expose
        private String uOMDesc;
        @SerializedName("QuantityPerUnit")
        @Expose
        private Float quantityPerUnit;
        @Expose
        @SerializedName("IsSpecial")
        private boolean isSpecial;
        @Expose
        @SerializedName("IsPromotional")
        private boolean isPromotional;
        @Expose
        @SerializedName("Price")
        private Double price;

        /**
         * Boxed and unannotated, so it stays null unless it is set or Gson matches it by name;
         * getMargin throws NullPointerException when it unboxes a null here.
         */
        private Float CostPrice;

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

        public Float getCostPrice() {
            return CostPrice;
        }

        public void setCostPrice(Float costPrice) {
            CostPrice = costPrice;
        }
    }

    /**
     * Sixteen nullable weekly sales figures keyed "Week1Sales" through "Week16Sales". The class
     * computes nothing from them, so any total or trend has to handle null weeks itself.
     */
    public class WeeklySales implements Serializable {

        @SerializedName("Week1Sales")
        @Expose
        private Double week1Sales;
        @SerializedName("Week2Sales")
        @Expose
        private Double week2Sales;
        @SerializedName("Week3Sales")
        @Expose
        private Double week3Sales;
        @SerializedName("Week4Sales")
        @Expose
        private Double week4Sales;
        @SerializedName("Week5Sales")
        @Expose
        private Double week5Sales;
        @SerializedName("Week6Sales")
        @Expose
        private Double week6Sales;
        @SerializedName("Week7Sales")
        @Expose
        private Double week7Sales;
        @SerializedName("Week8Sales")
        @Expose
        private Double week8Sales;
        @SerializedName("Week9Sales")
        @Expose
        private Double week9Sales;
        @SerializedName("Week10Sales")
        @Expose
        private Double week10Sales;
        @SerializedName("Week11Sales")
        @Expose
        private Double week11Sales;
        @SerializedName("Week12Sales")
        @Expose
        private Double week12Sales;
        @SerializedName("Week13Sales")
        @Expose
        private Double week13Sales;
        @SerializedName("Week14Sales")
        @Expose
        private Double week14Sales;
        @SerializedName("Week15Sales")
        @Expose
        private Double week15Sales;
        @SerializedName("Week16Sales")
        @Expose
        private Double week16Sales;

        public Double getWeek1Sales() {
            return week1Sales;
        }

        public void setWeek1Sales(Double week1Sales) {
            this.week1Sales = week1Sales;
        }

        public Double getWeek2Sales() {
            return week2Sales;
        }

        public void setWeek2Sales(Double week2Sales) {
            this.week2Sales = week2Sales;
        }

        public Double getWeek3Sales() {
            return week3Sales;
        }

        public void setWeek3Sales(Double week3Sales) {
            this.week3Sales = week3Sales;
        }

        public Double getWeek4Sales() {
            return week4Sales;
        }

        public void setWeek4Sales(Double week4Sales) {
            this.week4Sales = week4Sales;
        }

        public Double getWeek5Sales() {
            return week5Sales;
        }

        public void setWeek5Sales(Double week5Sales) {
            this.week5Sales = week5Sales;
        }

        public Double getWeek6Sales() {
            return week6Sales;
        }

        public void setWeek6Sales(Double week6Sales) {
            this.week6Sales = week6Sales;
        }

        public Double getWeek7Sales() {
            return week7Sales;
        }

        public void setWeek7Sales(Double week7Sales) {
            this.week7Sales = week7Sales;
        }

        public Double getWeek8Sales() {
            return week8Sales;
        }

        public void setWeek8Sales(Double week8Sales) {
            this.week8Sales = week8Sales;
        }

        public Double getWeek9Sales() {
            return week9Sales;
        }

        public void setWeek9Sales(Double week9Sales) {
            this.week9Sales = week9Sales;
        }

        public Double getWeek10Sales() {
            return week10Sales;
        }

        public void setWeek10Sales(Double week10Sales) {
            this.week10Sales = week10Sales;
        }

        public Double getWeek11Sales() {
            return week11Sales;
        }

        public void setWeek11Sales(Double week11Sales) {
            this.week11Sales = week11Sales;
        }

        public Double getWeek12Sales() {
            return week12Sales;
        }

        public void setWeek12Sales(Double week12Sales) {
            this.week12Sales = week12Sales;
        }

        public Double getWeek13Sales() {
            return week13Sales;
        }

        public void setWeek13Sales(Double week13Sales) {
            this.week13Sales = week13Sales;
        }

        public Double getWeek14Sales() {
            return week14Sales;
        }

        public void setWeek14Sales(Double week14Sales) {
            this.week14Sales = week14Sales;
        }

        public Double getWeek15Sales() {
            return week15Sales;
        }

        public void setWeek15Sales(Double week15Sales) {
            this.week15Sales = week15Sales;
        }

        public Double getWeek16Sales() {
            return week16Sales;
        }

        public void setWeek16Sales(Double week16Sales) {
            this.week16Sales = week16Sales;
        }

    }

    public class ProductImages implements Serializable {
        String ImageName;

        public String getImageName() {
            return ImageName;
        }

        public void setImageName(String imageName) {
            ImageName = imageName;
        }
    }

    /**
     * Default price block used by getMargin when a product has no dynamicUOM list. Only price and
     * the two flags are annotated. The cost, unit id, description and quantity fields default to 0
     * or null unless they are set.
     */
    public class Prices implements Serializable {

        @Expose
        @SerializedName("Price")
        private Double price;
        @Expose
        @SerializedName("IsSpecial")
        private boolean isSpecial;
        @Expose
        @SerializedName("IsPromotional")
        private boolean isPromotional;
        /**
         * A primitive float, so an unset cost is 0 rather than null, and getMargin's fallback
         * branch does not throw on it.
         */
        private float CostPrice;
        private int uOMID;
        private String UOMDesc;
        private float QuantityPerUnit;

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

        public float getCostPrice() {
            return CostPrice;
        }

        public void setCostPrice(float costPrice) {
            CostPrice = costPrice;
        }

        public int getuOMID() {
            return uOMID;
        }

        public void setuOMID(int uOMID) {
            this.uOMID = uOMID;
        }

        public String getuOMDesc() {
            return UOMDesc;
        }

        /**
         * The setter is named setUOMDesc while the getter is getuOMDesc; both touch the same
         * UOMDesc field.
         */
        public void setUOMDesc(String UOMDesc) {
            this.UOMDesc = UOMDesc;
        }

        public float getQuantityPerUnit() {
            return QuantityPerUnit;
        }

        public void setQuantityPerUnit(float quantityPerUnit) {
            QuantityPerUnit = quantityPerUnit;
        }
    }

}
