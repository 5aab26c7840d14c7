/*
 * Two independent requests feed one CategoryView. getCategories asks the API for the stored
 * customer's categories and hands the view either a ready CategoriesAdapter or a message.
 * getCartCount delegates to GetProductListInteractorImpl and forwards the count. Both read the
 * customer id from preferences, falling back to 0. An error with an HTTP response on the
 * categories call opens the logout popup rather than a message.
 */
package com.welrilia.jrforster.PresentorImpl;

import androidx.fragment.app.FragmentActivity;

import com.welrilia.jrforster.R;
import com.welrilia.jrforster.adapters.CategoriesAdapter;
import com.welrilia.jrforster.api.ApiEndpointInterface;
import com.welrilia.jrforster.api.RetroUtils;
import com.welrilia.jrforster.interactorimpl.GetProductListInteractorImpl;
import com.welrilia.jrforster.model.GetCartCountParam;
import com.welrilia.jrforster.model.ProductCategoriesReponse;
import com.welrilia.jrforster.model.ProductCategoryParam;
import com.welrilia.jrforster.presentor.CategoryPresentor;
import com.welrilia.jrforster.presentor.ProductListPresenter;
import com.welrilia.jrforster.utils.DialogUtils;
import com.welrilia.jrforster.utils.PreferenceHandler;
import com.welrilia.jrforster.view.CategoryView;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

/**
 * Loads the category tree and the cart badge for the category screens. There is no category
 * interactor, so the categories are fetched here; the cart count goes through the product list
 * interactor.
 */
public class CategoryPresentorImpl implements CategoryPresentor {

    private FragmentActivity mActivity;
    private CategoryView mCategoryView;

    public CategoryPresentorImpl(FragmentActivity activity, CategoryView categoryView) {
        mActivity = activity;
        mCategoryView = categoryView;
    }

    @Override
    public void getCategories() {
        ProductCategoryParam param = new ProductCategoryParam();
        // False asks for the full category list rather than subcategories only.
        param.setShowSubOnly(false);
        param.setListCustomerId(PreferenceHandler.readInteger(mActivity, PreferenceHandler.CUSTOMER_ID, 0));
        RetroUtils.getHostAdapter(mActivity, "https://api.store.example/service").create(ApiEndpointInterface.class)
                .getCategories(param, new Callback<ProductCategoriesReponse>() {
                    @Override
                    public void success(ProductCategoriesReponse response, Response response2) {
                        // An empty category list is reported with the server's message.
                        if (response.getResult() != null && response.getResult().size() > 0) {
                            // The adapter is given the view along with the categories, so rows can
                            // reach it.
                            mCategoryView.setAdapter(new CategoriesAdapter(mActivity, response.getResult(), mCategoryView));
                        } else {
                            mCategoryView.showMessage(response.getMessage());
                        }
                    }

                    @Override
                    public void failure(RetrofitError error) {
                        if (error.getResponse() != null) {
                            // An error that carries an HTTP response is treated as an ended
                            // session.
                            DialogUtils.showLogoutPopup(mActivity);
                        } else {
                            mCategoryView.showMessage(mActivity.getString(R.string.server_error));
                        }
                    }
                });
    }

    @Override
    public void getCartCount(boolean isRepUser) {
        // A new interactor is made on each call. The view's getCount runs only when the interactor
        // reports a count.
        GetCartCountParam param = new GetCartCountParam();
        param.setCustomerID(PreferenceHandler.readInteger(mActivity, PreferenceHandler.CUSTOMER_ID, 0));
        param.setUserID(PreferenceHandler.readInteger(mActivity, PreferenceHandler.USER_ID, 0));
        // isRepUser comes from the caller and is passed through unchanged.
        param.setIsRepUser(isRepUser);
        new GetProductListInteractorImpl().getCartCount(mActivity, param, new ProductListPresenter.OnCartCountCompleted() {
            @Override
            public void onCartCountSuccessfully(Integer count) {
                mCategoryView.getCount(count);
            }
        });
    }
}
