/*
 * Shows product categories. Selecting one either shows its subcategories in the same RecyclerView
 * or opens a product list screen. The presenter loads the categories and the cart count and calls
 * back through CategoryView: setAdapter installs the top-level list, onSelectSubCategory swaps in
 * a subcategory adapter with a back icon, and onSelectCategory opens ProductListFragment with the
 * chosen ids. The inflated view is kept when the view is recreated, so on return only the header
 * is restored, from the stored category name and a saved feature flag.
 */
package com.welrilia.jrforster.fragment;

import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.SearchView;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.welrilia.jrforster.PresentorImpl.CategoryPresentorImpl;
import com.welrilia.jrforster.R;
import com.welrilia.jrforster.activities.MainActivity;
import com.welrilia.jrforster.adapters.CategoriesAdapter;
import com.welrilia.jrforster.adapters.SubCategoriesAdapter;
import com.welrilia.jrforster.base.BaseFragment;
import com.welrilia.jrforster.model.AllFeaturesResponse;
import com.welrilia.jrforster.model.ProductCategoriesReponse;
import com.welrilia.jrforster.presentor.CategoryPresentor;
import com.welrilia.jrforster.utils.Constants;
import com.welrilia.jrforster.utils.PreferenceHandler;
import com.welrilia.jrforster.utils.Utilities;
import com.welrilia.jrforster.view.CategoryView;

public class CategoriesFragment extends BaseFragment implements CategoryView {

    /**
     * Kept after the first inflate; once it is non-null, setContentView skips findViews and reuses
     * the existing list.
     */
    private View mCategotyView;
    private RecyclerView rvCategories;
    private TextView noCategoriesList;
    private CategoryPresentor mCategoryPresentor;
    private SearchView mSearchView;
    /**
     * Name of the category whose subcategories are showing, or empty at the top level; it is used
     * to restore the header title.
     */
    private String mCategoryName;
    private CategoriesAdapter categoriesAdapter;
    private AllFeaturesResponse allFeaturesResponse;
    private boolean isFromAddItemToDefaultPantry;


    private String userType;
    private boolean isRepUser;
    /**
     * True while a subcategory adapter is set; setAdapter and showCategories clear it.
     */
    private boolean isSubcategoriesShowing = false;


    @Override
    public View setContentView(LayoutInflater inflater, @Nullable ViewGroup viewGroup, @Nullable Bundle savedInstanceState) {
        if (mCategotyView == null) {
            mCategotyView = inflater.inflate(R.layout.frag_categories, null);
            findViews();
        } else {
            // On reuse the feature settings are read again from shared preferences. The category
            // name is kept as the title only if subcategories are enabled and a name is stored;
            // otherwise the name is cleared and the top-level header is set.
            allFeaturesResponse = (AllFeaturesResponse) Utilities.getInstance(getActivity()).readObjectFromSharedPreference("PEOPLE_PREFERENCES", PreferenceHandler.KEY_FEATURE);
            if (allFeaturesResponse != null && allFeaturesResponse.getResult() != null && this.allFeaturesResponse.getResult().isShowSubCategory() && mCategoryName != null && mCategoryName.length() > 0) {
                setHeaderBarTitle(mCategoryName);
                setHeaderBarleftIcon(R.drawable.back);
            } else {
                mCategoryName = "";
                setHeaderBarTitle(getString(R.string.title_category));
                setHeaderBarleftIcon(R.drawable.ic_sidemenu_menu);
            }
        }
        return mCategotyView;
    }

    @Override
    public void onResume() {
        hideSearchMenu();
        showMenuCartIcon();
        super.onResume();
    }

    private void findViews() {
        mCategoryName = "";
        setHeaderBarTitle(getString(R.string.title_category));
        setHeaderBarleftIcon(R.drawable.ic_sidemenu_menu);
        showHelp();
        if(getArguments()!=null){
            isFromAddItemToDefaultPantry = getArguments().getBoolean("isFromAddItemToDefaultPantry");
        }
        userType = PreferenceHandler.readString(getActivity(), PreferenceHandler.USER_TYPE, "");
        // Any user type other than the KEY_ROLE value, including the empty default, counts as a
        // rep user, and this decides which cart count is requested.
        if (userType.equals(Constants.KEY_ROLE)) {
            isRepUser = false;
        } else {
            isRepUser = true;
        }
        rvCategories = mCategotyView.findViewById(R.id.rvCategories);
        noCategoriesList = mCategotyView.findViewById(R.id.noCategoriesList);
        mCategoryPresentor = new CategoryPresentorImpl(getActivity(), this);
        showProgressbar();
        hideRightIcon();
        hideSaveIcon();
        showMenuCartIcon();
        showOptionMenu();
        hideLogoutMenu();
        hideSearchMenu();
        hidePricesLabel();
        hideSearchBar();
        // The activity's search view is only stored here, so it can be collapsed after a category
        // is picked.
        search(((MainActivity) getActivity()).setSearchView());
        // Both requests are made when the view is created; their results come back through
        // setAdapter or showMessage and getCount.
        mCategoryPresentor.getCategories();
        mCategoryPresentor.getCartCount(isRepUser);
        mCategotyView.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                if (keyCode == KeyEvent.KEYCODE_BACK)
                    return false;       // Let the activity handle it
                else
                    return true;        // Do nothing
            }
        });
        ((MainActivity) getActivity()).setSelectedFragment(this);
    }

    private void search(SearchView searchView) {
        mSearchView = searchView;
    }

    @Override
    public void showMessage(String message) {
        hideProgressbar();
        showToast(message, Toast.LENGTH_LONG);
    }

    @Override
    public void setAdapter(CategoriesAdapter categoriesAdapter) {
        isSubcategoriesShowing = false;
        this.categoriesAdapter = categoriesAdapter;
        hideProgressbar();
        LinearLayoutManager layoutManager = new LinearLayoutManager(getContext());
        rvCategories.setLayoutManager(layoutManager);
        rvCategories.setAdapter(categoriesAdapter);
        if (getActivity() != null) {
            rvCategories.addItemDecoration(new DividerItemDecoration(getActivity(), DividerItemDecoration.VERTICAL));
        }
    }

    public boolean isSubcategoriesShowing() {
        return isSubcategoriesShowing;
    }

    public void setSubcategoriesShowing(boolean subcategoriesShowing) {
        isSubcategoriesShowing = subcategoriesShowing;
    }

    public void showCategories() {
        isSubcategoriesShowing = false;
        mCategoryName = "";
        setHeaderBarTitle(getString(R.string.title_category));
        setHeaderBarleftIcon(R.drawable.ic_sidemenu_menu);
        // Before the categories load the adapter is null, so only the header and the flags are
        // reset.
        if (categoriesAdapter != null) {
            noCategoriesList.setVisibility(View.GONE);
            rvCategories.setVisibility(View.VISIBLE);
            // Visibility is restored too, because an empty subcategory list hides the
            // RecyclerView.
            rvCategories.setAdapter(categoriesAdapter);
        }
    }

    @Override
    public void onSelectCategory(Integer categoryId, Integer subCategoryId, String categoryName) {
        Bundle bundle = new Bundle();
        // putInt unboxes the Integer ids, so both ids must be non-null here.
        bundle.putInt(Constants.KEY_CATEGORY_ID, categoryId);
        bundle.putInt(Constants.KEY_SUB_CATEGORY_ID, subCategoryId);
        bundle.putBoolean(Constants.KEY_IS_VISIBLE_FRAGMENT, false);
        bundle.putBoolean("isFromAddItemToDefaultPantry", isFromAddItemToDefaultPantry);
        bundle.putString(Constants.KEY_CATEGORY_NAME, categoryName);
        Fragment productListFragment = new ProductListFragment();
        productListFragment.setArguments(bundle);
        replaceFragment(R.id.activity_main_container_frame, productListFragment, ProductListFragment.class.getSimpleName(), true, getActivity());
        // Errors here, such as no stored search view or a host that is not MainActivity, are only
        // logged, and navigation has already happened by then.
        try {
            mSearchView.onActionViewCollapsed();
            ((MainActivity) getActivity()).setItemsVisibility(true);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void getCount(Integer count) {
        cartCount(count);
    }

    @Override
    public void onSelectSubCategory(ProductCategoriesReponse.Result result, String name) {
        isSubcategoriesShowing = true;
        mCategoryName = name;
        setHeaderBarTitle(name);
        setHeaderBarleftIcon(R.drawable.back);
        // A category with, say, three subcategories shows them in the list. A null result or an
        // empty list shows the no-categories text instead, while the header still switches to the
        // name.
        if (result != null && result.getSubCategories() != null && result.getSubCategories().size() > 0) {
            rvCategories.setAdapter(new SubCategoriesAdapter(getContext(), result.getSubCategories(), this));
        } else {
            noCategoriesList.setVisibility(View.VISIBLE);
            rvCategories.setVisibility(View.GONE);
        }
    }

    @Override
    public void onBackPress(int viewId) {
        super.onBackPress(viewId);
    }

    /**
     * Lets the host be told which fragment is currently selected.
     */
    public interface BackPressHandle {
        void setSelectedFragment(Fragment fragment);
    }

}
