package com.welrilia.jrforster.view;

import com.welrilia.jrforster.adapters.CategoriesAdapter;
import com.welrilia.jrforster.model.ProductCategoriesReponse;

public interface CategoryView {

    void setAdapter(CategoriesAdapter adapter);

    void showMessage(String message);

    void getCount(Integer count);

    /**
     * subCategoryId is boxed and may be null or 0 when a main category without sub categories is
     * picked.
     */
    void onSelectCategory(Integer categoryId, Integer subCategoryId, String categoryName);

    void onSelectSubCategory(ProductCategoriesReponse.Result result, String categoryName);
}
