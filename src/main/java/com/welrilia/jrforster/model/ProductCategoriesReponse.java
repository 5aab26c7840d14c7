/*
 * Gson model of the category tree: the envelope's Result is a list of top-level categories, and
 * each of them carries its own SubCategory list. Each SubCategory repeats the CategoryID and
 * CategoryName keys and adds MainCategoryID, which names its parent, so a sub-category can be
 * matched to its parent without walking the tree. The tree has only two levels, because
 * SubCategory holds no child list.
 */
package com.welrilia.jrforster.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

/**
 * The product categories, each with its sub-categories.
 */
public class ProductCategoriesReponse implements Serializable {

    @SerializedName("ResponseCode")
    @Expose
    private String responseCode;
    @SerializedName("Message")
    @Expose
    private String message;
    @SerializedName("Result")
    @Expose
    private List<Result> result = null;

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

    public List<Result> getResult() {
        return result;
    }

    public void setResult(List<Result> result) {
        this.result = result;
    }

    public class Result implements Serializable {

        @SerializedName("CategoryID")
        @Expose
        private Integer categoryID;
        @SerializedName("CategoryName")
        @Expose
        private String categoryName;
        @SerializedName("SubCategories")
        @Expose
        private List<SubCategory> subCategories = null;

        public Integer getCategoryID() {
            return categoryID;
        }

        public void setCategoryID(Integer categoryID) {
            this.categoryID = categoryID;
        }

        public String getCategoryName() {
            return categoryName;
        }

        public void setCategoryName(String categoryName) {
            this.categoryName = categoryName;
        }

        public List<SubCategory> getSubCategories() {
            return subCategories;
        }

        public void setSubCategories(List<SubCategory> subCategories) {
            this.subCategories = subCategories;
        }
    }

    public class SubCategory implements Serializable {

        @SerializedName("CategoryID")
        @Expose
        private Integer categoryID;
        @SerializedName("CategoryName")
        @Expose
        private String categoryName;
        /**
         * The id of the parent category.
         */
        @SerializedName("MainCategoryID")
        @Expose
        private Integer mCategoryId;

        public Integer getCategoryID() {
            return categoryID;
        }

        public void setCategoryID(Integer categoryID) {
            this.categoryID = categoryID;
        }

        public String getCategoryName() {
            return categoryName;
        }

        public void setCategoryName(String categoryName) {
            this.categoryName = categoryName;
        }

        /**
         * Returns the parent id as a boxed Integer, null when MainCategoryID is absent; compare it
         * with a Result's getCategoryID using equals, because == on Integer compares references
         * outside the cached range -128 to 127.
         */
        public Integer getmCategoryId() {
            return mCategoryId;
        }

        public void setmCategoryId(Integer mCategoryId) {
            this.mCategoryId = mCategoryId;
        }
    }

}
