/*
 * Describes the JSON reply for a list of special products, which Gson fills through the
 * @SerializedName keys. The envelope holds a response code, a message and a Result, and Result
 * holds the LatestSpecial items plus result and page totals. Each LatestSpecial mixes server
 * fields with client-side state that has no JSON key, such as selection, an amount and a chosen
 * DynamicUOM index. Pricing is read from the DynamicUOM list when it is non-null, otherwise from
 * the single Prices object, by getMargin and the per-unit order-quantity methods. The nested types
 * are inner, non-static classes, so each instance holds a reference to an enclosing
 * LatestSpecialResponse.
 */
package com.welrilia.jrforster.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;
import java.util.Objects;

/**
 * Outer envelope; it must be Serializable too, because every inner-class instance carries a hidden
 * reference to it.
 */
public class LatestSpecialResponse implements Serializable {

    /**
     * Kept as a String, so a numeric code in the JSON arrives as its text form and callers compare
     * strings.
     */
    @SerializedName("ResponseCode")
    @Expose
    private String responseCode;

    @SerializedName("Message")
    @Expose
    private String message;

    /**
     * May be null when the reply has no "Result" key; callers must check it before reading
     * products or totals.
     */
    @SerializedName("Result")
    @Expose
    private Result result;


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
     * Payload part of the reply. Being an inner class, code that builds one directly needs an
     * outer instance, as in outer.new Result().
     */
    public class Result implements Serializable {
        /**
         * Java name differs from the JSON key "LatestSpecials"; renaming the field is safe only
         * while the annotation keeps that key.
         */
        @SerializedName("LatestSpecials")
        @Expose
        private List<LatestSpecial> products;

        /**
         * Boxed Integer, so it is null when the key is absent rather than 0.
         */
        @SerializedName("TotalResults")
        @Expose
        private Integer totalResults;



        /**
         * Taken from the server as sent; nothing here computes it from totalResults and a page
         * size.
         */
        @SerializedName("TotalPages")
        @Expose
        private Integer totalPages;

        public List<LatestSpecial> getProducts() {
            return products;
        }

        public void setProducts(List<LatestSpecial> products) {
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

    }


    /**
     * One product row. Server data arrives through annotated fields, while fields such as
     * isSelected, amount and selectedDynamicUOMPosition have no key and act as UI state held on
     * the same object.
     */
    public class LatestSpecial implements  Serializable{

        /**
         * Primitive ints default to 0 when their key is missing, unlike the boxed fields further
         * down, which stay null.
         */
        @SerializedName("ProductID")
        @Expose
        public int productID;
        @SerializedName("CategoryID")
        @Expose
        public int categoryID;
        @SerializedName("FilterID")
        @Expose
        public int filterID;
        @SerializedName("UOMID")
        @Expose
        public int uOMID;
        @SerializedName("ProductCount")
        @Expose
        public int productCount;
        @SerializedName("ProductName")
        @Expose
        public String productName;
        @SerializedName("CategoryName")
        @Expose
        public String categoryName;

        public String getDescription2() {
            return Description2;
        }

        public void setDescription2(String description2) {
            Description2 = description2;
        }

        String Description2;

        public String getDescription3() {
            return Description3;
        }

        public void setDescription3(String description3) {
            Description3 = description3;
        }

        String  Description3;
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
         * Declared as Object, so Gson fills it with whatever shape the JSON holds: a String,
         * Double, Boolean, List or map. Callers must check the runtime type.
         */
        @SerializedName("ProductComment")
        @Expose
        public Object productComment;

        /**
         * Double, while companyPrice and specialPrice are Float, so arithmetic that mixes them is
         * widened to double.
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
        /**
         * Raw quantity for the item. getMinOQ(Integer) divides it by the chosen unit's
         * QuantityPerUnit; the no-argument getter returns it undivided.
         */
        @SerializedName("MinOQ")
        @Expose
        public Float minOQ;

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
         * Raw maximum, scaled per unit by getMaxOQ(Integer) in the same way as minOQ.
         */
        @SerializedName("MaxOQ")
        @Expose
        public Float maxOQ;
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
        @SerializedName("UnitId")
        @Expose
        public Integer unitId;
        @SerializedName("UnitName")
        @Expose
        private String unitName;
        /**
         * Primitive float, so a missing "Quantity" key reads as 0.0, never null.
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
         * Primitive boolean, so an absent key gives false; the neighbouring Boolean flags are null
         * in that case, which lets null mean unknown.
         */
        @SerializedName("IsSpecial")
        @Expose
        public boolean isSpecial;
        @SerializedName("IsSpecialCategory")
        @Expose
        public Boolean isSpecialCategory;
        @SerializedName("IsManagerApproved")
        @Expose
        public Boolean isManagerApproved;
        @SerializedName("IsGST")
        @Expose
        public Boolean isGST;
        @SerializedName("IsCountrywideRewards")
        @Expose
        public Boolean isCountrywideRewards;
        @SerializedName("IsInPantry")
        @Expose
        public Boolean isInPantry;
        @SerializedName("IsInCart")
        @Expose
        public Boolean isInCart;
        @SerializedName("Brand")
        @Expose
        public String brand;
        @SerializedName("Supplier")
        @Expose
        public String supplier;
        @SerializedName("StockQuantity")
        @Expose
        public Float stockQuantity;

        /**
         * Field name differs from the JSON key "PantryListItemID"; the getter and setter use the
         * PantryItemID name.
         */
        @SerializedName("PantryListItemID")
        @Expose
        public int PantryItemID;
        /**
         * These flags and the fields below them have no JSON key of their own and hold client
         * state. Their initial values come from Java defaults or the initialisers.
         */
        public boolean isSelected, isNoPantry;
        public Double amount;
        private boolean isProductDescVisible = false;
        /**
         * Starts at -1, which is not a valid list index. Passing this value unchanged to getMargin
         * with a non-null dynamicUOM throws IndexOutOfBoundsException.
         */
        private int selectedDynamicUOMPosition = -1;

        public Integer getPantryListID() {
            return PantryListID;
        }

        public void setPantryListID(Integer pantryListID) {
            PantryListID = pantryListID;
        }

        /**
         * Public boxed field with no annotation, read by Gson under the key "PantryListID" when
         * unexposed fields are included.
         */
        public Integer PantryListID;


        /**
         * Element type is borrowed from GetProductListResponse, so both replies share one image
         * model.
         */
        @SerializedName("ProductImages")
        @Expose
        private List<GetProductListResponse.ProductImages> productImages;

        /**
         * Null when the reply has no "DynamicUOM" key. That null is what switches getMargin to the
         * Prices branch and makes getTotalUnits return 1.
         */
        @SerializedName("DynamicUOM")
        @Expose
        private List<DynamicUOM> dynamicUOM = null;


        /**
         * This field and the two after it are package-private boxed Booleans with no annotation,
         * so they are null until a JSON key of the same name or a setter fills them.
         */
        Boolean IsNew;

        Boolean IsOnSale;

        Boolean IsBackSoon;

        /**
         * The JSON key is "IsOutofSeason", but the Java name drops the Is; the getter and setter
         * are isOutofSeason and setOutofSeason.
         */
        @SerializedName("IsOutofSeason")
        @Expose
        public boolean OutofSeason;

        public boolean BuyIn;

        /**
         * These three have no annotations; LastOrderUOMID is a primitive int and defaults to 0.
         */
        private String ProductGroup;
        private boolean IsStatusIN;
        private int LastOrderUOMID;

        /**
         * Single price block used by getMargin when dynamicUOM is null. Because that branch calls
         * getPrices() without a check, it must then be non-null.
         */
        @SerializedName("Prices")
        @Expose
        private Prices prices;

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

        public Boolean getSpecialCategory() {
            return isSpecialCategory;
        }

        public void setSpecialCategory(Boolean specialCategory) {
            isSpecialCategory = specialCategory;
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

        /**
         * Declared after its accessors; Java field order does not affect Gson's mapping, which
         * goes by the annotation key.
         */
        @SerializedName("WeeklySales")
        @Expose
        private WeeklySales weeklySales;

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
         * Returns the stored list itself, so changes a caller makes to it are seen by getMargin
         * and getTotalUnits.
         */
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

        public List<GetProductListResponse.ProductImages> getProductImages() {
            return productImages;
        }

        public void setProductImages(List<GetProductListResponse.ProductImages> productImages) {
            this.productImages = productImages;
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
         * Returns the stored index; nothing here checks it against the size of dynamicUOM.
         */
        public int getSelectedDynamicUOMPosition() {
            return selectedDynamicUOMPosition;
        }

        public void setSelectedDynamicUOMPosition(int selectedDynamicUOMPosition) {
            this.selectedDynamicUOMPosition = selectedDynamicUOMPosition;
        }

        public int getPantryItemID() {
            return PantryItemID;
        }

        public void setPantryItemID(int pantryItemID) {
            PantryItemID = pantryItemID;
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

        public boolean isOutofSeason() {
            return OutofSeason;
        }

        public void setOutofSeason(boolean outofSeason) {
            OutofSeason = outofSeason;
        }

        /**
         * Returns the gross margin as a percentage of selling price, (price - cost) / price * 100.
         * For example, price 10.0 and cost 7.5 give (2.5 / 10.0) * 100 = 25.0. Double arithmetic
         * means a zero price yields Infinity or NaN instead of an exception. A null price or null
         * DynamicUOM cost throws NullPointerException when unboxed.
         */
        public double getMargin(int position) {
            double margin = 0;
            // A non-null dynamicUOM takes priority over prices; position must then lie in
            // 0..size-1.
            if (getDynamicUOM() != null) {
                margin = (
                        (getDynamicUOM().get(position).getPrice() -
                                getDynamicUOM().get(position).getCostPrice()) /
                                getDynamicUOM().get(position).getPrice()
                ) * 100;

            } else {
                // Fallback to the single Prices block. Its CostPrice is a primitive float
                // defaulting to 0, so a missing cost gives a margin of exactly 100.
                margin = (
                        ((getPrices().getPrice() - getPrices().getCostPrice()) / getPrices().getPrice())
                ) * 100;

            }


            return margin;
        }

        /**
         * Converts the stored minimum into the given unit by dividing by that unit's
         * QuantityPerUnit. For example, minOQ 12 with a matching unit of 6 gives 2.0; an unmatched
         * uomId divides by 1 and returns 12.0. A null minOQ throws NullPointerException on
         * unboxing, and a unit quantity of 0 gives Infinity.
         */
        public Float getMinOQ(Integer uomId) {
            Float minOrdr = minOQ / getTotalUnits(uomId);

            return minOrdr;
        }

        /**
         * Same conversion as getMinOQ, applied to maxOQ. For example, maxOQ 24 with a matching
         * unit of 6 gives 4.0.
         */
        public Float getMaxOQ(Integer uomId) {
            Float maxOrdr = maxOQ / getTotalUnits(uomId);

            return maxOrdr;
        }

        /**
         * Looks up how many base units one unit of uomId holds, and is used as the divisor for the
         * order-quantity methods. Prices.QuantityPerUnit is not consulted here.
         */
        private Float getTotalUnits(Integer uomId) {
            // Default of 1 leaves the quantity unchanged when dynamicUOM is null or no entry
            // matches.
            Float units = 1f;
            if (dynamicUOM != null) {
                for (int i = 0; i < dynamicUOM.size(); i++) {
                    // Objects.equals compares the boxed IDs by value, not identity, and lets a
                    // null uomId match an entry whose uOMID is also null.
                    if (Objects.equals(dynamicUOM.get(i).getuOMID(), uomId)) {
                        // A matching entry whose QuantityPerUnit is null makes units null, and the
                        // caller's division then throws NullPointerException.
                        units = dynamicUOM.get(i).getQuantityPerUnit();
                        // Stops at the first match, so with duplicate UOM IDs the earliest entry
                        // wins.
                        break;
                    }
                }
            }
            return units;
        }
    }

    /**
     * Single price record used when no DynamicUOM list is present. Only Price, IsSpecial and
     * IsPromotional carry annotations.
     */
    public class Prices implements Serializable {

        /**
         * These two fields have no annotation, so Gson maps them only by their literal names
         * "uOMID" and "UOMDesc", and only when unexposed fields are included.
         */
        private int uOMID;
        private String UOMDesc;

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
         * Primitive float defaulting to 0, unlike DynamicUOM's boxed CostPrice, so getMargin's
         * fallback branch cannot fail on a missing cost.
         */
        private float CostPrice;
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

    /**
     * One selectable unit of measure with its own price. getMargin indexes this list by position,
     * and getTotalUnits searches it by uOMID.
     */
    public class DynamicUOM implements Serializable {

        @SerializedName("UOMID")
        @Expose
        private Integer uOMID;
        @SerializedName("UOMDesc")
        @Expose
        private String uOMDesc;
        /**
         * Boxed Float used as the divisor in getMinOQ and getMaxOQ; a null value there throws on
         * unboxing.
         */
        @SerializedName("QuantityPerUnit")
        @Expose
        private Float quantityPerUnit;
        @SerializedName("IsSpecial")
        @Expose
        private boolean isSpecial;
        @SerializedName("IsPromotional")
        @Expose
        private boolean isPromotional;
        @SerializedName("Price")
        @Expose
        private Double price;
        /**
         * Has no annotation, so it is read only under the literal key "CostPrice". getMargin's
         * first branch unboxes it, so a null value throws.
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
     * Sixteen weekly sales figures, each a nullable Double with its own accessor pair. Nothing
     * here sums them or orders them by date.
     */
    public class WeeklySales implements Serializable {

        /**
         * Week numbers follow the JSON keys "Week1Sales" through "Week16Sales"; which calendar
         * week each one covers is decided by the server.
         */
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
}
