/*
 * Binds products into search-result rows, each with a name, an image, a cost price, a customer
 * price with its unit, an info button and a selection checkbox. Each bind reads the feature
 * settings from shared preferences, and the currency they hold prefixes every price in the row. A
 * product that carries a price object shows one unit. Any other product goes through
 * setDynamicUomList, where a row with several units can cycle them by tapping the unit label.
 * Checkbox changes are written onto the products themselves, so getItems can later gather the
 * selected ones, while addItem and clearData change the same list the rows read.
 */
package com.welrilia.jrforster.adapters;

import android.content.Context;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.appcompat.content.res.AppCompatResources;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.welrilia.jrforster.R;
import com.welrilia.jrforster.model.AllFeaturesResponse;
import com.welrilia.jrforster.model.GetProductListResponse.DynamicUOM;
import com.welrilia.jrforster.model.GetProductListResponse.Product;
import com.welrilia.jrforster.utils.DialogUtils;
import com.welrilia.jrforster.utils.PreferenceHandler;
import com.welrilia.jrforster.utils.Utilities;
import com.welrilia.jrforster.view.SalesRepSearchProductView;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.List;

public class SalesRepSearchProductAdapter extends RecyclerView.Adapter<SalesRepSearchProductAdapter.ViewHolder> {

    private Context mContext;
    /**
     * Held by reference, not copied: addItem and clearData change this very list, and selection
     * flags are written onto its elements.
     */
    private List<Product> mProductList;
    private AllFeaturesResponse allFeaturesResponse;
    /**
     * Arrow icon loaded once in the constructor. It is the trailing icon of a multi-unit label
     * and, on API 21 and later, the background of each row's unit spinner.
     */
    private Drawable drawable;

    SalesRepSearchProductView mSalesRepSearchProductView;


    public SalesRepSearchProductAdapter(Context context, List<Product> productList, SalesRepSearchProductView salesRepSearchProductView) {
        mContext = context;
        mProductList = productList;
        mSalesRepSearchProductView = salesRepSearchProductView;
        drawable = AppCompatResources.getDrawable(mContext, R.drawable.ic_arrow_down);
    }


    @Override
    public SalesRepSearchProductAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        View appView = LayoutInflater.from(mContext).inflate(R.layout.frag_search_product_inflated_view, parent, false);
        return new SalesRepSearchProductAdapter.ViewHolder(appView);

    }

    @Override
    public void onBindViewHolder(ViewHolder viewHolder, final int i) {

        // Read again on every bind; the currency in its result prefixes each price set in this
        // row.
        allFeaturesResponse = (AllFeaturesResponse) Utilities.getInstance(mContext).readObjectFromSharedPreference("PEOPLE_PREFERENCES", PreferenceHandler.KEY_FEATURE);
        viewHolder.txtProductDesc.setTypeface(Typeface.createFromAsset(mContext.getAssets(), "Roboto-Regular_0.ttf"));
        viewHolder.txtUom.setTypeface(Typeface.createFromAsset(mContext.getAssets(), "Roboto-Regular_0.ttf"));
        viewHolder.txtCostPrice.setTypeface(Typeface.createFromAsset(mContext.getAssets(), "Roboto-Regular_0.ttf"));
        viewHolder.txtCustomerPrice.setTypeface(Typeface.createFromAsset(mContext.getAssets(), "Roboto-Regular_0.ttf"));

        viewHolder.txtProductDesc.setText(mProductList.get(i).getProductName());
        // Cost price is the currency followed by the company price rounded by roundTwoFloat.
        viewHolder.txtCostPrice.setText(String.valueOf(String.valueOf(allFeaturesResponse.getResult().getCurrency() + Utilities.roundTwoFloat(mProductList.get(i).getCompanyPrice()))));
        // Picasso loads only the first image in the list, with spaces in its name encoded as %20.
        // Every other case, and a failed load, shows the placeholder.
        if (!mProductList.get(i).getProductImage().isEmpty() && mProductList.get(i).getProductImages() != null && mProductList.get(i).getProductImages().size() > 0) {
            Picasso.with(mContext)
                    .load(mProductList.get(i).getProductImages().get(0).getImageName().replace(" ", "%20"))
                    .placeholder(R.drawable.ic_product_image_placeholder)
                    .error(R.drawable.ic_product_image_placeholder)
                    .into(viewHolder.imgProduct);
        } else
            viewHolder.imgProduct.setImageResource(R.drawable.ic_product_image_placeholder);
        // A product with a price object shows its own unit and price, and a price of 0 shows the
        // market-price text instead of an amount. Without one, the unit and price come from the
        // product's dynamic unit list.
        if (mProductList.get(i).getPrices() != null) {
            viewHolder.txtUom.setText(mProductList.get(i).getuOMDesc());
            viewHolder.txtCustomerPrice.setText(mProductList.get(i).getPrices().getPrice() != 0 ? String.valueOf(allFeaturesResponse.getResult().getCurrency() + Utilities.round(mProductList.get(i).getPrices().getPrice())) : mContext.getString(R.string.market_price) + " " + allFeaturesResponse.getResult().getCurrency() + " " + allFeaturesResponse.getResult().getCurrency());
        } else {
            List<DynamicUOM> dynamicUOMList = mProductList.get(i).getDynamicUOM();
            setDynamicUomList(dynamicUOMList, viewHolder);

        }
        // Captures the bind-time index i, so the listener is replaced on each bind to follow the
        // recycled row's current product.
        viewHolder.imgInfo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mSalesRepSearchProductView.showInformation(mProductList.get(i));
            }
        });
        // Writes the checkbox state back to the product, which getItems reads. The listener is
        // replaced before the box shows this product's state, so the recycled row's old product
        // keeps its own.
        viewHolder.cbSelectProduct.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                mProductList.get(i).setSelected(isChecked);
            }
        });
        viewHolder.cbSelectProduct.setChecked(mProductList.get(i).isSelected());
        // The background alternates with the bind position, and the description colour follows the
        // product's status flag.
        setColor(viewHolder, i);
        isLineCode(mProductList.get(i).isStatusIN(), viewHolder.txtProductDesc);

    }

    /**
     * Colours the description with the in-line colour when the flag is set, otherwise with the
     * regular list colour.
     */
    private void isLineCode(boolean isStatusIn, TextView textView) {

        textView.setTextColor(ContextCompat.getColor(mContext, isStatusIn ? R.color.in_line_color : R.color.sales_rep_product_list_color));

    }

    /**
     * Even positions get the shaded background and odd ones white; for example, rows 0 and 2 are
     * shaded and row 1 is white.
     */
    private void setColor(ViewHolder viewHolder, int i) {
        viewHolder.llProductLayout.setBackgroundColor(ContextCompat.getColor(mContext,
                i % 2 == 0 ?
                        R.color.text_view_background_color
                        : R.color.text_color_white));
    }

    /**
     * With two or more units, the unit label becomes a tap-to-cycle control that shows an arrow.
     * With a single unit, the first unit is shown with no arrow. With none, the unit and price are
     * blank, as a new row has them.
     */
    private void setDynamicUomList(List<DynamicUOM> dynamicUOMlist, ViewHolder viewHolder) {
        // With two or more units, the spinner stays hidden and only holds the index of the unit
        // shown. It starts at unit 0, as the label and price set below do.
        if (dynamicUOMlist != null && dynamicUOMlist.size() > 0 && dynamicUOMlist.size() > 1) {
            viewHolder.txtUom.setVisibility(View.VISIBLE);
            viewHolder.spinOrderUom.setVisibility(View.GONE);
            // A new unit adapter is attached on each bind, so the spinner's item count matches
            // this product's units.
            ProductUnitAdapter productUnitAdapter = new ProductUnitAdapter(dynamicUOMlist, mContext);
            viewHolder.spinOrderUom.setAdapter(productUnitAdapter);
            viewHolder.txtUom.setText(dynamicUOMlist.get(0).getuOMDesc());
            viewHolder.txtCustomerPrice.setText(String.valueOf(allFeaturesResponse.getResult().getCurrency() + Utilities.round(dynamicUOMlist.get(0).getPrice())));


            // Relative compound drawables need API 17, so older devices get the cycling label
            // without the arrow.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
                viewHolder.txtUom.setCompoundDrawablesRelativeWithIntrinsicBounds(null, null, drawable, null);
            }


            // Tapping the unit label cycles through the available units
            viewHolder.txtUom.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Moves to the next unit and wraps after the last: with three units, index 0
                    // goes to 1, 1 goes to 2 and 2 goes back to 0.
                    int position = viewHolder.spinOrderUom.getSelectedItemPosition();
                    position = (position == (viewHolder.spinOrderUom.getCount() - 1)) ? 0 : position + 1;
                    viewHolder.spinOrderUom.setSelection(position);
                    // The list is fetched again at the holder's current adapter position rather
                    // than from the bind-time argument. The label and price are then set from the
                    // unit at the new index.
                    List<DynamicUOM> dynamicUOMList = mProductList.get(viewHolder.getAdapterPosition()).getDynamicUOM();
                    if (dynamicUOMList != null && dynamicUOMList.size() > 0 && dynamicUOMList.size() > 1) {
                        viewHolder.txtUom.setText(dynamicUOMList.get(position).getuOMDesc());
                        viewHolder.txtCustomerPrice.setText(String.valueOf(allFeaturesResponse.getResult().getCurrency() + Utilities.round(dynamicUOMList.get(position).getPrice())));
                    }
                }
            });
        } else if (dynamicUOMlist == null || dynamicUOMlist.isEmpty()) {
            // Blanks out text a recycled row may still hold from an earlier product.
            viewHolder.txtUom.setText("");
            viewHolder.txtCustomerPrice.setText("");
        } else {
            // A single unit needs no cycling, so the first unit is shown and any arrow left from a
            // multi-unit product is removed.
            viewHolder.txtUom.setVisibility(View.VISIBLE);
            viewHolder.txtUom.setText(dynamicUOMlist.get(0).getuOMDesc());
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
                viewHolder.txtUom.setCompoundDrawablesRelativeWithIntrinsicBounds(null, null, null, null);
            }
            // A zero price shows the market-price text in place of an amount.
            viewHolder.txtCustomerPrice.setText(dynamicUOMlist.get(0).getPrice() != 0 ? String.valueOf(allFeaturesResponse.getResult().getCurrency() + Utilities.round(dynamicUOMlist.get(0).getPrice())) : mContext.getString(R.string.market_price));
            viewHolder.spinOrderUom.setVisibility(View.GONE);
        }
    }


    @Override
    public int getItemCount() {
        return mProductList.size();
    }

    /**
     * An inner class, so its click listener can read the adapter's list and context. The child
     * views are looked up once per holder.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {
        TextView txtProductDesc, txtUom, txtCustomerPrice, txtCostPrice;
        ImageView imgProduct, imgInfo;
        Spinner spinOrderUom;
        LinearLayout llProductLayout;
        CheckBox cbSelectProduct;


        public ViewHolder(View itemView) {
            super(itemView);

            txtProductDesc = itemView.findViewById(R.id.txtProductDesc);
            txtUom = itemView.findViewById(R.id.txtUom);
            txtCustomerPrice = itemView.findViewById(R.id.txtCustomerPrice);
            txtCostPrice = itemView.findViewById(R.id.txtCostPrice);
            spinOrderUom = itemView.findViewById(R.id.spinOrderUom);
            llProductLayout = itemView.findViewById(R.id.llProductLayout);
            imgProduct = itemView.findViewById(R.id.imageProduct);
            imgInfo = itemView.findViewById(R.id.imgInfo);
            cbSelectProduct = itemView.findViewById(R.id.cbSelect);


            // On API 21 and later, the spinner's background is the shared arrow drawable.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                spinOrderUom.setBackground(drawable);
            }
            imgProduct.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Opens the first image of the product at the holder's current position, with
                    // spaces encoded as %20. A product with no image list opens nothing.
                    if (mProductList.get(getAdapterPosition()).getProductImages() != null && mProductList.get(getAdapterPosition()).getProductImages().size() > 0)
                        DialogUtils.showFullImage(mContext, mProductList.get(getAdapterPosition()).getProductImages().get(0).getImageName().replace(" ", "%20"));

                }
            });


        }

    }

    public void addItem(List<Product> productList) {
        // The start index is taken before adding: with 10 rows and 5 new products, rows 10 to 14
        // are reported as inserted.
        int start = getItemCount();
        this.mProductList.addAll(productList);
        // Appends the new items and reports them as inserted after the existing rows.
        notifyItemRangeInserted(start, productList.size());
    }


    /**
     * Empties the list and notifies the RecyclerView.
     */
    public void clearData() {
        mProductList.clear();
        notifyDataSetChanged();
    }

    /**
     * Builds a new list of the products whose selected flag is set, in list order. It returns an
     * empty list when none are selected.
     */
    public List<Product> getItems() {

        List<Product> mList = new ArrayList<>();
        for (int i = 0; i < mProductList.size(); i++) {
            if (mProductList.get(i).isSelected)
                mList.add(mProductList.get(i));
        }
        return mList;
    }
}
