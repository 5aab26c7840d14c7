/*
 * Shows subcategory names in a RecyclerView. A tapped row is reported to the CategoryView with
 * both of the subcategory's ids and its name. The list is held by reference, and a null list
 * counts as empty.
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
import com.welrilia.jrforster.model.ProductCategoriesReponse;
import com.welrilia.jrforster.view.CategoryView;

import java.util.List;

public class SubCategoriesAdapter extends RecyclerView.Adapter<SubCategoriesAdapter.Holder> {

    private List<ProductCategoriesReponse.SubCategory> mCategoriesSubList;
    Context mContext;
    CategoryView categoryView;


    public SubCategoriesAdapter(Context context, List<ProductCategoriesReponse.SubCategory> categoriesSubList, CategoryView categoryView) {
        mContext = context;
        mCategoriesSubList = categoriesSubList;
        this.categoryView = categoryView;
    }

    @Override
    public SubCategoriesAdapter.Holder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.frag_categories_inflated_view, parent, false);
        return new Holder(view);
    }

    @Override
    public void onBindViewHolder(final Holder holder, final int position) {

        holder.mCategories.setText(mCategoriesSubList.get(position).getCategoryName());
        // Reads the item at the holder's current adapter position when tapped, not the position
        // passed to this bind. This keeps the callback on the right subcategory after items move.
        holder.llForegroundView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                categoryView.onSelectCategory(mCategoriesSubList.get(holder.getAdapterPosition()).getmCategoryId(), mCategoriesSubList.get(holder.getAdapterPosition()).getCategoryID(), mCategoriesSubList.get(holder.getAdapterPosition()).getCategoryName());
            }
            });

    }

    @Override
    public int getItemCount() {
        // A null list yields zero rows instead of failing.
        return mCategoriesSubList != null ? mCategoriesSubList.size() : 0;
    }

    /**
     * Holds the name text and the tappable foreground layout, both found once when the holder is
     * created.
     */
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
