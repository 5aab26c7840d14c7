/*
 * Shows each top-level category name. On a tap it checks the feature settings stored in
 * preferences to decide whether to open subcategories or the product list, and passes that choice
 * to CategoryView. The features are read once in the constructor, so a setting saved later only
 * affects a newly built adapter.
 */
package com.welrilia.jrforster.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.welrilia.jrforster.R;
import com.welrilia.jrforster.model.AllFeaturesResponse;
import com.welrilia.jrforster.model.ProductCategoriesReponse;
import com.welrilia.jrforster.utils.PreferenceHandler;
import com.welrilia.jrforster.utils.Utilities;
import com.welrilia.jrforster.view.CategoryView;

import java.util.List;

/**
 * Lists the top-level categories. A tapped category opens its subcategories when the stored
 * features show subcategories, otherwise its product list.
 */
public class CategoriesAdapter extends RecyclerView.Adapter<CategoriesAdapter.Holder> {

    private List<ProductCategoriesReponse.Result> mCategoriesList;
    private Context mContext;
    private CategoryView categoryView;
    /**
     * Null when nothing is stored under KEY_FEATURE, and then every tap goes to the product list.
     */
    private AllFeaturesResponse allFeaturesResponse;

    public CategoriesAdapter(Context context, List<ProductCategoriesReponse.Result> categoriesList, CategoryView categoryView) {
        mContext = context;
        mCategoriesList = categoriesList;
        this.categoryView = categoryView;
        allFeaturesResponse = (AllFeaturesResponse) Utilities.getInstance(context).readObjectFromSharedPreference("PEOPLE_PREFERENCES", PreferenceHandler.KEY_FEATURE);
    }

    @Override
    public CategoriesAdapter.Holder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.frag_categories_inflated_view, parent, false);
        return new Holder(view);
    }

    @Override
    public void onBindViewHolder(final Holder holder, final int position) {
        holder.mCategories.setText(mCategoriesList.get(position).getCategoryName());
        holder.llForegroundView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The position is read when the row is tapped, not when it was bound, so the tap
                // still finds the right category after rows move.
                ProductCategoriesReponse.Result result = mCategoriesList.get(holder.getAdapterPosition());
                // A missing feature response or result counts the same as subcategories being
                // switched off.
                if (allFeaturesResponse != null && allFeaturesResponse.getResult() != null && allFeaturesResponse.getResult().isShowSubCategory()) {
                    // The subcategory path gets the whole category result; the product path below
                    // gets only its ID, with 0 as the second argument.
                    categoryView.onSelectSubCategory(result, result.getCategoryName());
                } else {
                    categoryView.onSelectCategory(result.getCategoryID(), 0, result.getCategoryName());
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        // A null category list shows as empty.
        return mCategoriesList != null ? mCategoriesList.size() : 0;
    }

    public class Holder extends RecyclerView.ViewHolder {

        public TextView mCategories;
        RelativeLayout llForegroundView;

        public Holder(View view) {
            super(view);
            mCategories = (TextView) view.findViewById(R.id.txtLebelCategoryName);
            llForegroundView = view.findViewById(R.id.llForegroundView);
        }
    }
}
