/*
 * Shows a paged, searchable list of products in a RecyclerView, with a null entry at the end
 * standing for a loading row. Each product row is filled from the entry at its position in the
 * shown list, and taps, swipes, quantity entry and the drag handle all become calls on a
 * LatestSpecialView, which does the cart, favourites, date-picker and detail work. Feature
 * settings are read from preferences once, in the constructor, and they decide which controls a
 * row shows and how quantity is typed. One flag shared by all rows, productDateNotShown, decides
 * whether the quantity label and the Done key may open the date picker. Drag reordering is only
 * animated until onItemReallyMoved changes the list and reports the new product order.
 */
package com.welrilia.jrforster.adapters;

import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.text.Html;
import android.text.InputFilter;
import android.text.InputType;
import android.text.method.ScrollingMovementMethod;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.appcompat.content.res.AppCompatResources;
import androidx.cardview.widget.CardView;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.daimajia.swipe.SwipeLayout;
import com.welrilia.jrforster.R;
import com.welrilia.jrforster.fragment.PantryListFragment;
import com.welrilia.jrforster.interfaces.ItemTouchHelperAdapter;
import com.welrilia.jrforster.interfaces.OnStartDragListener;
import com.welrilia.jrforster.model.AllFeaturesResponse;
import com.welrilia.jrforster.model.GetCustomerFeatureResponse;
import com.welrilia.jrforster.model.LatestSpecialResponse;
import com.welrilia.jrforster.utils.CommonUtils;
import com.welrilia.jrforster.utils.Constants;
import com.welrilia.jrforster.utils.InputFilterDecimal;
import com.welrilia.jrforster.utils.PreferenceHandler;
import com.welrilia.jrforster.utils.Utilities;
import com.welrilia.jrforster.view.LatestSpecialView;
import com.squareup.picasso.Picasso;
import com.vatsal.imagezoomer.ImageZoomButton;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Filterable serves the search box and ItemTouchHelperAdapter serves drag moves. mProductList is
 * the full list and mFilteredPrductList holds the rows actually shown. Both start as the same list
 * object.
 */
public class LatestSpecialAdapter extends RecyclerView.Adapter<LatestSpecialAdapter.Holder> implements Filterable, ItemTouchHelperAdapter {

    /**
     * A single flag for the whole list, not one per product. It starts true and becomes false
     * after the first quantity-label tap opens the date picker, or when productDateNoShow,
     * notifyQuantityChanged or notifyCartIconChanged runs. Nothing in this class sets it back to
     * true.
     */
    private boolean productDateNotShown = true;

    /**
     * Used for resources, font assets, preferences, and the fragment manager that isSortingEnabled
     * looks at.
     */
    private FragmentActivity mContext;
    /**
     * Set to true by addLoadingFooter and to false by removeLoadingFooter.
     */
    private boolean isLoading;
    /**
     * The row whose swipe opened most recently. swipeClose closes only this row.
     */
    private SwipeLayout mSwipeLayout;
    /**
     * A saved time read from preferences under KEY_SAVE_CURRENT_TIME and re-read on each bind and
     * quantity action. The Done handler compares it with the current time to decide whether to
     * show the date picker.
     */
    private long mSavedTime;
    /**
     * The full list. The filter searches it, and an empty query brings it back as the shown list.
     */
    private List<LatestSpecialResponse.LatestSpecial> mProductList;
    /**
     * The list every position in binding, listeners and notify calls refers to. It is the same
     * object as mProductList and the caller's list until a non-empty search replaces it. So while
     * no search is active, footer changes, addItem, clearData, removeItem and moves also change
     * the caller's list.
     */
    private List<LatestSpecialResponse.LatestSpecial> mFilteredPrductList;
    /**
     * Receives every user action from the rows: cart, favourites, date picker, quantity popup,
     * detail, delete and sort order.
     */
    private LatestSpecialView mProductView;
    /**
     * Re-read on each bind. When it equals Constants.KEY_ROLE, the price text colour is left as it
     * is.
     */
    private String userType;
    /**
     * Passed through to showDatePicker. It starts false and is only ever set to false again, just
     * before the cut-off call in the Done handler.
     */
    private boolean isShowDatePicker;
    /**
     * The dropdown arrow, loaded once and shared by all rows. It is the spinner background and the
     * trailing icon on txtUom when a product has two or more units.
     */
    private Drawable drawable;
    /**
     * May be null. isSortingEnabled decides whether the handle shows, and touches on the handle
     * only start a drag when this is non-null.
     */
    private OnStartDragListener onStartDragListener;
    /**
     * Global feature settings: quantity popup, date picker, currency, reward highlight. This
     * object and customerFeatures are fixed for the life of the adapter.
     */
    private AllFeaturesResponse allFeaturesResponse;
    /**
     * Per-customer settings: show price, show supplier, pantry adding, stock highlight, allow
     * decimals, sorting, long detail. When it is null, the price, supplier, right swipe and star
     * features are all switched off.
     */
    private GetCustomerFeatureResponse customerFeatures;
    /**
     * Chooses the barcode row layout and enables the increase and decrease buttons. Holder also
     * reads it while looking up views.
     */
    boolean isBarcodeScan;
    /**
     * A value above 0 means the rows belong to a favourites list, and each row then gets a delete
     * icon.
     */
    private int favId;
    /**
     * Time in milliseconds of the last swipe-open that was handled, shared by all rows to ignore
     * repeat opens. Starting at 0 means the first open is always handled.
     */
    private long lastClicked = 0;

    /**
     * Both list fields hold the productList object passed in, not copies. The two feature objects
     * are read from preferences here and never refreshed, so settings saved later only affect a
     * new adapter.
     */
    public LatestSpecialAdapter(FragmentActivity activityMainCategoryActivity, RecyclerView recyclerView, List<LatestSpecialResponse.LatestSpecial> productList, LatestSpecialView productView, OnStartDragListener productListFragment, int favouriteId, boolean isBarcodeScan) {
        mProductList = productList;
        mContext = activityMainCategoryActivity;
        mProductView = productView;
        mFilteredPrductList = productList;
        onStartDragListener = productListFragment;
        drawable = AppCompatResources.getDrawable(mContext, R.drawable.spinner_drop_down);
        allFeaturesResponse = (AllFeaturesResponse) Utilities.getInstance(mContext).readObjectFromSharedPreference("PEOPLE_PREFERENCES", PreferenceHandler.KEY_FEATURE);
        customerFeatures = (GetCustomerFeatureResponse) Utilities.getInstance(mContext).readObjectFromSharedPreference("PEOPLE_PREFERENCES", PreferenceHandler.KEY_CUSTOMER_FAETURE);
        favId = favouriteId;
        this.isBarcodeScan = isBarcodeScan;
    }

    /**
     * Returns a new Filter on each call. Matching is a case-insensitive substring test on the
     * product name: query "MILK" becomes "milk" and keeps an entry named "Full Cream Milk", while
     * "mlk" keeps nothing.
     */
    @Override
    public Filter getFilter() {
        return new Filter() {
            @Override
            protected FilterResults performFiltering(CharSequence charSequence) {
                // Lowercases with the default locale. The product names below are lowercased the
                // same way, so the two sides compare alike.
                String charString = charSequence.toString().toLowerCase();
                // This runs on a worker thread, so the list the rows read is left to publishResults.
                List<LatestSpecialResponse.LatestSpecial> filteredList = new ArrayList<>();
                // An empty query returns the full list object itself rather than a copy. After the
                // search is cleared, the shown list and the full list are one object again.
                if (charString.isEmpty()) {
                    filteredList = mProductList;
                } else {
                    for (LatestSpecialResponse.LatestSpecial latestSpecial : mProductList) {
                        // Only the product name is compared. Product code, description and
                        // supplier play no part in the search.
                        if (latestSpecial.getProductName().toLowerCase().contains(charString)
                                || latestSpecial.getProductName().toLowerCase().contains(charString)
                                || latestSpecial.getProductName().toLowerCase().contains(charString)) {
                            filteredList.add(latestSpecial);
                        }
                    }
                }
                // The list is handed to publishResults through FilterResults.values. The count
                // field is left unset.
                FilterResults filterResults = new FilterResults();
                filterResults.values = filteredList;
                return filterResults;
            }

            @Override
            protected void publishResults(CharSequence charSequence, FilterResults filterResults) {
                // Runs on the UI thread. It swaps in the filtered list and redraws every row,
                // because a search can change any number of rows at once.
                mFilteredPrductList = (ArrayList<LatestSpecialResponse.LatestSpecial>) filterResults.values;
                notifyDataSetChanged();
                // An empty result lets the view show its no-results state. Any match, even one,
                // hides it again.
                if (mFilteredPrductList.size() == 0) {
                    mProductView.noSearchedProductFound();
                } else {
                    mProductView.searchedProductFound();
                }
            }
        };
    }

    /**
     * Appends a null that getItemViewType reports as type 1, so the loader layout is inflated for
     * it. removeLoadingFooter, or addItem which calls it, must run before the next page is
     * appended, or the null stays among the products.
     */
    public void addLoadingFooter() {
        isLoading = true;
        mFilteredPrductList.add(null);
        notifyItemInserted(mFilteredPrductList.size() - 1);
    }

    /**
     * Removes the last entry only when it is null, so calling this with no footer present changes
     * nothing.
     */
    public void removeLoadingFooter() {
        isLoading = false;
        int position = mFilteredPrductList.size() - 1;
        // position must be above 0. An empty list (-1) is skipped, and so is a list whose only
        // entry is the footer (0), which leaves that footer in place.
        if (position > 0) {
            LatestSpecialResponse.LatestSpecial item = mFilteredPrductList.get(position);
            if (item == null) {
                mFilteredPrductList.remove(position);
                notifyItemRemoved(position);
            }
        }
    }

    /**
     * Only the last position can be type 1, and only when its entry is null. A null anywhere else
     * is type 0, and onBindViewHolder skips filling it.
     */
    @Override
    public int getItemViewType(int position) {
        return (position == mFilteredPrductList.size() - 1 && mFilteredPrductList.get(mFilteredPrductList.size() - 1) == null) ? 1 : 0;
    }

    /**
     * Type 0 gets the barcode or normal product layout, depending on isBarcodeScan. Any other type
     * gets the loader layout, and its Holder leaves every view field null.
     */
    @Override
    public Holder onCreateViewHolder(ViewGroup parent, int viewType) {
        int layout = R.layout.loader;
        if (isBarcodeScan) {
            if (viewType == 0) {
                layout = R.layout.frag_productlist_barcode_inflated_view;
            }
        } else {
            if (viewType == 0) {
                layout = R.layout.frag_productlist_inflated_view;
            }
        }
        View v = LayoutInflater.from(parent.getContext()).inflate(layout, parent, false);
        return new Holder(v, viewType);
    }

    /**
     * Gives the whole-number pack size of the unit one step after the spinner's selection,
     * wrapping past the last unit. With 3 units: selection 0 reads unit 1, selection 2 reads unit
     * 0. A spinner with no adapter reports count 0 and selection -1, which also gives unit 0.
     */
    private Integer getPackSize(Spinner spinProductUnit, int position) {
        Integer packSize = 0;
        int spinnerPosition = spinProductUnit.getSelectedItemPosition() == spinProductUnit.getCount() - 1 ? 0 : spinProductUnit.getSelectedItemPosition() + 1;
        // A non-empty dynamic unit list takes priority over getPrices. The unit index computed
        // above is used only in this branch.
        if (mFilteredPrductList.get(position).getDynamicUOM() != null && mFilteredPrductList.get(position).getDynamicUOM().size() > 0) {
            packSize = Math.round((mFilteredPrductList.get(position).getDynamicUOM().get(spinnerPosition).getQuantityPerUnit()));
        } else {
            packSize = Math.round((mFilteredPrductList.get(position).getPrices().getQuantityPerUnit()));
        }
        // 0 becomes 1, so an item always gets at least one pack. For example 0.4 rounds to 0 and
        // returns 1, while 2.6 returns 3.
        return packSize == 0 ? 1 : packSize;
    }

    /**
     * Re-fills every view and re-attaches every listener on each bind, because holders are reused
     * for other products. The listeners read holder.getAdapterPosition() when tapped rather than
     * keeping position, so they act on whatever entry the row shows at that moment.
     */
    @Override
    public void onBindViewHolder(final Holder holder, final int position) {
        if (holder.getItemViewType() == 0 && mFilteredPrductList.get(position) != null) {

            // Runs first. It sets price and supplier visibility, the right swipe, the star and the
            // stock icon from the customer features.
            checkManageFeatures(holder, mFilteredPrductList.get(position));
            // isSortingEnabled further down sets this visibility again, and its result is the one
            // shown.
            holder.imgSorting.setVisibility(onStartDragListener != null ? View.VISIBLE : View.GONE);

            // Read from preferences on every bind so each row sees the latest saved time and user
            // type.
            mSavedTime = PreferenceHandler.readLong(mContext, PreferenceHandler.KEY_SAVE_CURRENT_TIME, 0);
            userType = PreferenceHandler.readString(mContext, PreferenceHandler.USER_TYPE, "");
            // Fonts are loaded from app assets by file name. Regular is used for name, description
            // and code; bold for price and stock.
            holder.txtProductName.setTypeface(Typeface.createFromAsset(mContext.getAssets(), "Roboto-Regular_0.ttf"));
            holder.txtProductNameDesc2.setTypeface(Typeface.createFromAsset(mContext.getAssets(), "Roboto-Regular_0.ttf"));
            holder.txtProductNameDesc3.setTypeface(Typeface.createFromAsset(mContext.getAssets(), "Roboto-Regular_0.ttf"));
            holder.txtProductPrice.setTypeface(Typeface.createFromAsset(mContext.getAssets(), "Roboto-Bold_0.ttf"));
            holder.txtStock.setTypeface(Typeface.createFromAsset(mContext.getAssets(), "Roboto-Bold_0.ttf"));
            holder.txtProductName.setText(mFilteredPrductList.get(position).getProductName().trim());

            // The description is shown as HTML. A blank one hides the line with INVISIBLE, which
            // keeps its space, whereas a blank code below uses GONE, which collapses the line.
            if (mFilteredPrductList.get(position).getDescription() != null && mFilteredPrductList.get(position).getDescription().trim().length() > 0) {

                holder.txtProductNameDesc2.setText(Html.fromHtml(mFilteredPrductList.get(position).getDescription().trim()));
                holder.txtProductNameDesc2.setVisibility(View.VISIBLE);
            } else {
                holder.txtProductNameDesc2.setVisibility(View.INVISIBLE);
            }
            if (mFilteredPrductList.get(position).getProductCode() != null && mFilteredPrductList.get(position).getProductCode().trim().length() > 0) {
                holder.txtProductNameDesc3.setText(mFilteredPrductList.get(position).getProductCode().trim());
                holder.txtProductNameDesc3.setVisibility(View.VISIBLE);
            } else {
                holder.txtProductNameDesc3.setVisibility(View.GONE);
            }

            // All three flags are unboxed Booleans, so each must be non-null.
            setTag(holder.txtProductTag, mFilteredPrductList.get(position).getNew(), mFilteredPrductList.get(position).getBackSoon(), mFilteredPrductList.get(position).getOnSale());

            // A null code shows as empty text. A blank supplier shows "N/A". A null or ""
            // description shows the no-description string.
            holder.txtProductCode.setText(mFilteredPrductList.get(position).getProductCode() == null ? "" : mFilteredPrductList.get(position).getProductCode().trim());
            holder.txtProductType.setText(mFilteredPrductList.get(position).getSupplier().length() > 0 ? "" + mFilteredPrductList.get(position).getSupplier().trim() : "N/A");
            holder.txtProductDesc.setText(mFilteredPrductList.get(position).getDescription() == null || mFilteredPrductList.get(position).getDescription().equals("") ? mContext.getString(R.string.no_desc_avail) : mFilteredPrductList.get(position).getDescription());

            // The placeholder is used when the single image string is empty and the image list is
            // null or empty. Otherwise the first list image is loaded if the list has one. If only
            // the single image string is set, the placeholder is still used.
            if (mFilteredPrductList.get(position).getProductImage().isEmpty() && (mFilteredPrductList.get(position).getProductImages() == null || mFilteredPrductList.get(position).getProductImages().size() <= 0)) {
                holder.imgProduct.setImageResource(R.drawable.ic_product_image_placeholder);
            } else if (mFilteredPrductList.get(position).getProductImages() != null && mFilteredPrductList.get(position).getProductImages().size() > 0) {
                // Spaces in the URL become %20 before Picasso loads it. The placeholder shows
                // while it loads and on error.
                Picasso.with(mContext)
                        .load(mFilteredPrductList.get(position).getProductImages().get(0).getImageName().replace(" ", "%20"))
                        .placeholder(R.drawable.ic_product_image_placeholder)
                        .error(R.drawable.ic_product_image_placeholder)
                        .into(holder.imgProduct);
            } else {
                holder.imgProduct.setImageResource(R.drawable.ic_product_image_placeholder);
            }

            // Shows or hides the delete icon depending on favId and binds it to this entry's
            // pantry item.
            deleteItemFromFavPantry(favId, mFilteredPrductList.get(position).getPantryItemID(), mFilteredPrductList.get(position).getProductName(), holder.imgDelete, holder);

            // With the quantity popup feature on, the quantity is only shown, in txtQuantity.
            // Otherwise it is typed into etQuantity. AllowDecimal chooses between two-decimal and
            // whole-number display; Math.round makes 2.5 show as 3.
            if (allFeaturesResponse != null && allFeaturesResponse.getResult() != null && allFeaturesResponse.getResult().isShowQuantityPopup()) {
                holder.txtQuantity.setVisibility(View.VISIBLE);
                holder.etQuantity.setVisibility(View.GONE);

                if (customerFeatures != null && customerFeatures.getResult() != null && customerFeatures.getResult().getCustomerFeatures() != null &&
                        customerFeatures.getResult().getCustomerFeatures().isAllowDecimal()) {
                    holder.txtQuantity.setText(String.valueOf(Utilities.roundTwoFloat((mFilteredPrductList.get(position).getQuantity()))));
                } else {
                    holder.txtQuantity.setText(String.valueOf(Math.round((mFilteredPrductList.get(position).getQuantity()))));
                }

            } else {

                if (customerFeatures != null && customerFeatures.getResult() != null && customerFeatures.getResult().getCustomerFeatures() != null &&
                        customerFeatures.getResult().getCustomerFeatures().isAllowDecimal()) {
                    // The decimal path keeps the input type set by the layout and only adds the
                    // decimal input filter.
                    holder.etQuantity.setFilters(new InputFilter[]{new InputFilterDecimal(5, 2)});
                } else {
                    // Without decimals the field takes at most 5 characters, and the keyboard is
                    // set to signed whole numbers.
                    holder.etQuantity.setFilters(new InputFilter[]{new InputFilter.LengthFilter(5)});
                    holder.etQuantity.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_SIGNED);
                }

                holder.etQuantity.setVisibility(View.VISIBLE);
                holder.txtQuantity.setVisibility(View.GONE);

                if (customerFeatures != null && customerFeatures.getResult() != null && customerFeatures.getResult().getCustomerFeatures() != null &&
                        customerFeatures.getResult().getCustomerFeatures().isAllowDecimal()) {
                    holder.etQuantity.setText(String.valueOf(Utilities.roundTwoFloat((mFilteredPrductList.get(position).getQuantity()))));
                } else {
                    holder.etQuantity.setText(String.valueOf(Math.round((mFilteredPrductList.get(position).getQuantity()))));
                }
            }

            // The detail panel follows the entry's own isProductDescVisible flag, so it reopens in
            // the same state when the row is rebound.
            holder.llProductDetail.setVisibility(mFilteredPrductList.get(position).isProductDescVisible() ? View.VISIBLE : View.GONE);
            holder.txtProductDesc.setMovementMethod(new ScrollingMovementMethod());

            // Sets the reward colour on the name. setInLineCodeColor below always sets the colour
            // again.
            isCountryWideReward(mFilteredPrductList.get(position).getCountrywideRewards(), holder.txtProductName);

            // Because it runs last, its in-line or default colour is the one the name keeps.
            setInLineCodeColor(mFilteredPrductList.get(position).isStatusIN(), holder.txtProductName);

            // Out-of-season items and buy-in items show both out-of-stock labels. All other items
            // hide both.
            if (mFilteredPrductList.get(position).isOutofSeason()) {
                holder.isOutOfStockTV.setVisibility(View.VISIBLE);
                holder.isBackOutOfStock.setVisibility(View.VISIBLE);
            } else {
                if (mFilteredPrductList.get(holder.getAdapterPosition()).isBuyIn()) {
                    holder.isOutOfStockTV.setVisibility(View.VISIBLE);
                    holder.isBackOutOfStock.setVisibility(View.VISIBLE);

                } else {
                    holder.isOutOfStockTV.setVisibility(View.GONE);
                    holder.isBackOutOfStock.setVisibility(View.GONE);
                }
            }

            // With stock above 0, buy-in items read pre-order and others low stock, both in green.
            // Zero or less reads not available, in red.
            if (mFilteredPrductList.get(position).getStockQuantity() > 0) {
                if (mFilteredPrductList.get(position).isBuyIn()) {
                    holder.txtAvailable.setText(mContext.getString(R.string.pre_order));
                    holder.txtAvailable.setTextColor((ContextCompat.getColor(mContext, R.color.quantum_googgreen500)));
                } else {
                    holder.txtAvailable.setText(mContext.getString(R.string.product_low_stock));
                    holder.txtAvailable.setTextColor((ContextCompat.getColor(mContext, R.color.quantum_googgreen500)));
                }
            } else {
                holder.txtAvailable.setText(mContext.getString(R.string.not_product_avail));
                holder.txtAvailable.setTextColor((ContextCompat.getColor(mContext, R.color.red)));
            }

            // These override visibility set earlier in this bind, including the star that
            // checkManageFeatures may have shown.
            holder.txtAvailable.setVisibility(View.GONE);
            holder.imgStar.setVisibility(View.GONE);

            // PullOut slides the hidden wrapper in beside the row. The left edge always gets
            // bottom_wrapper. The right edge is added only in checkManageFeatures, when pantry
            // adding is allowed.
            holder.swipeLayout.setShowMode(SwipeLayout.ShowMode.PullOut);
            View view = holder.swipeLayout.findViewById(R.id.bottom_wrapper);
            holder.swipeLayout.addDrag(SwipeLayout.DragEdge.Left, view);

            holder.txtQuantityLebel.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    // The first tap opens the date picker. After that, and after any quantity or
                    // cart refresh clears productDateNotShown, a tap only adds 1 to the shown
                    // quantity, kept whole or with decimals as it is shown.
                    if (productDateNotShown) {

                        // Sends the entry's stored quantity together with the unit, price, special
                        // flag and unit name read from the spinner selection, plus the shared
                        // isShowDatePicker value.
                        mProductView.showDatePicker(mFilteredPrductList.get(holder.getAdapterPosition()), mFilteredPrductList.get(holder.getAdapterPosition()).getProductID(), mFilteredPrductList.get(holder.getAdapterPosition()).getQuantity(), getSelectedUom(holder.getAdapterPosition(), holder), getSelectedPrice(holder.getAdapterPosition(), holder), holder.getAdapterPosition(), isShowDatePicker, getSpecialPrice(holder.getAdapterPosition(), holder), getSelectedUomName(holder.getAdapterPosition(), holder), mFilteredPrductList.get(holder.getAdapterPosition()).isBuyIn());

                        // Cleared straight after, so this tap opens the picker once for the whole
                        // list, not once per row.
                        productDateNotShown = false;
                    } else {
                        holder.txtQuantity.setText(Utilities.nextQuantity(holder.txtQuantity.getText().toString()));
                    }
                }
            });

            // Only onOpen acts. The other callbacks are required by the listener interface and do
            // nothing.
            holder.swipeLayout.addSwipeListener(new SwipeLayout.SwipeListener() {

                @Override
                public void onClose(SwipeLayout layout) {
                }

                @Override
                public void onUpdate(SwipeLayout layout, int leftOffset, int topOffset) {
                }

                @Override
                public void onStartOpen(SwipeLayout layout) {
                }

                @Override
                public void onOpen(SwipeLayout layout) {
                    // Remembered so that swipeClose can close this row once the view has handled
                    // the action.
                    mSwipeLayout = holder.swipeLayout;
                    long now = System.currentTimeMillis();
                    // Opens within 1000 ms of the last handled one, on any row, are ignored. Opens
                    // at 5000 and 5600 ms act once, and one at 6100 ms acts again.
                    if (now - lastClicked > 1000) {
                        lastClicked = now;

                        // Both branches do the same thing: a left-edge open adds to the cart and
                        // any other edge adds to favourites.
                        if (productDateNotShown) {
                            if (layout.getDragEdge() == SwipeLayout.DragEdge.Left) {
                                itemAddInCart(holder);
                            } else {
                                mProductView.addToFavList(mFilteredPrductList.get(holder.getAdapterPosition()), holder.getAdapterPosition());
                            }
                        } else {
                            if (layout.getDragEdge() == SwipeLayout.DragEdge.Left) {
                                itemAddInCart(holder);
                            } else {
                                mProductView.addToFavList(mFilteredPrductList.get(holder.getAdapterPosition()), holder.getAdapterPosition());
                            }
                        }
                    }
                }

                @Override
                public void onStartClose(SwipeLayout layout) {
                }

                @Override
                public void onHandRelease(SwipeLayout layout, float xvel, float yvel) {
                }
            });

            // A tap on the name goes to showHideProductDesc, which opens product detail only when
            // the long-detail feature is on.
            holder.txtProductName.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    showHideProductDesc(holder, holder.getAdapterPosition(), holder.llProductDetail);
                }
            });

            // Opens the first image of the list in a popup. With no image list the tap does
            // nothing, even if a single image string is set.
            holder.imgProduct.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (mFilteredPrductList.get(holder.getAdapterPosition()).getProductImages() != null && mFilteredPrductList.get(holder.getAdapterPosition()).getProductImages().size() > 0) {
                        String imageUrl = mFilteredPrductList.get(holder.getAdapterPosition()).getProductImages().get(0).getImageName();
                        CommonUtils.showImagePopDialog(mContext, imageUrl);

                    }
                }
            });

            holder.txtProductName.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    showHideProductDesc(holder, holder.getAdapterPosition(), holder.llProductDetail);
                }
            });

            holder.imgProduct.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (mFilteredPrductList.get(holder.getAdapterPosition()).getProductImages() != null && mFilteredPrductList.get(holder.getAdapterPosition()).getProductImages().size() > 0) {
                        String imageUrl = mFilteredPrductList.get(holder.getAdapterPosition()).getProductImages().get(0).getImageName();
                        CommonUtils.showImagePopDialog(mContext, imageUrl);

                    }
                }
            });

            // A tap anywhere on the row body leads to the same detail check as the name.
            holder.llMainlayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    showHideProductDesc(holder, holder.getAdapterPosition(), holder.llProductDetail);
                }
            });

            // Any touch on the handle, whether down or move, asks for a drag. Returning false
            // leaves the touch for other handlers.
            holder.imgSorting.setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    if (onStartDragListener != null) {
                        onStartDragListener.onStartDrag(holder);
                    }
                    return false;
                }
            });

            holder.imgStar.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    // With customer features loaded, an item not in the pantry is added and one
                    // already in it is removed. isInPantry is compared as a boolean field.
                    if (customerFeatures != null && mFilteredPrductList.get(holder.getAdapterPosition()).isInPantry != true) {
                        mProductView.addToFavList(mFilteredPrductList.get(holder.getAdapterPosition()), holder.getAdapterPosition());
                    } else if (customerFeatures != null && mFilteredPrductList.get(holder.getAdapterPosition()).isInPantry == true) {
                        mProductView.removeFromFavList(mFilteredPrductList.get(holder.getAdapterPosition()), holder.getAdapterPosition());
                    }

                    mProductView.addToFavList(mFilteredPrductList.get(holder.getAdapterPosition()), holder.getAdapterPosition());
                }
            });

            // The star and cart icons are chosen from the entry's in-pantry and in-cart flags.
            // Both are unboxed, so null flags throw.
            isInFavourite(holder.imgStar, mFilteredPrductList.get(position).getInPantry());
            isInCart(holder.imgAddTocart, (mFilteredPrductList.get(position).getInCart()));
            // Always hides the info icon, whatever the feature settings.
            itemEquiryPop(allFeaturesResponse, holder.imgInfo);
            isSortingEnabled(holder.imgSorting);

            // Steps the spinner to the next unit, wrapping from last to first, then redraws unit
            // name, pack size, price and colours for it. With 3 units and selection 2 it selects
            // 0. Products with one unit or none are left unchanged.
            holder.rlProdCode.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mFilteredPrductList.get(holder.getAdapterPosition()).getDynamicUOM() != null && mFilteredPrductList.get(holder.getAdapterPosition()).getDynamicUOM().size() > 1) {
                        int position = holder.spinProductUnit.getSelectedItemPosition() == holder.spinProductUnit.getCount() - 1 ? 0 : holder.spinProductUnit.getSelectedItemPosition() + 1;
                        holder.spinProductUnit.setSelection(position);
                        holder.txtUom.setText(mFilteredPrductList.get(holder.getAdapterPosition()).getDynamicUOM().get(position).getuOMDesc());
                        setPackSize(mFilteredPrductList.get(holder.getAdapterPosition()).getDynamicUOM().get(position).getQuantityPerUnit(), holder.txtPackSize, mFilteredPrductList.get(holder.getAdapterPosition()).getDynamicUOM().get(position).getuOMDesc());
                        // Special shows red_bright, promotional-only shows promotion_color, and
                        // neither shows product_name_color. The colour is not set for KEY_ROLE
                        // users.
                        if (!userType.equals(Constants.KEY_ROLE))
                            holder.txtProductPrice.setTextColor(ContextCompat.getColor(mContext, (mFilteredPrductList.get(holder.getAdapterPosition()).getDynamicUOM().get(position).isPromotional() || mFilteredPrductList.get(holder.getAdapterPosition()).getDynamicUOM().get(position).isSpecial()) ? mFilteredPrductList.get(holder.getAdapterPosition()).getDynamicUOM().get(position).isSpecial() ? R.color.red_bright : R.color.promotion_color : R.color.product_name_color));
                        // A zero price shows the market-price text followed by the currency. Any
                        // other price shows the currency then the rounded price.
                        holder.txtProductPrice.setText(mFilteredPrductList.get(holder.getAdapterPosition()).getDynamicUOM().get(position).getPrice() != 0 ? String.valueOf(allFeaturesResponse.getResult().getCurrency() + "" + Utilities.round(mFilteredPrductList.get(holder.getAdapterPosition()).getDynamicUOM().get(position).getPrice())) : mContext.getString(R.string.market_price) + " " + allFeaturesResponse.getResult().getCurrency());

                        // The unit text is highlighted with in_line_color only when the product
                        // has a last-ordered unit ID above 0 and it equals this unit's ID.
                        if (mFilteredPrductList.get(holder.getAdapterPosition()).getLastOrderUOMID() > 0) {
                            if (mFilteredPrductList.get(holder.getAdapterPosition()).getDynamicUOM().get(position).getuOMID() == mFilteredPrductList.get(holder.getAdapterPosition()).getLastOrderUOMID()) {
                                holder.txtUom.setTextColor(ContextCompat.getColor(mContext, R.color.in_line_color));
                            } else {
                                holder.txtUom.setTextColor(ContextCompat.getColor(mContext, R.color.product_detail_color));
                            }
                        } else {
                            holder.txtUom.setTextColor(ContextCompat.getColor(mContext, R.color.product_detail_color));
                        }
                    }
                }
            });

            holder.imgInfo.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    showHideProductDesc(holder, holder.getAdapterPosition(), holder.llProductDetail);
                }
            });

            // Focus empties the field and shows the keyboard, so the user types a fresh value. If
            // the field is left empty, the Done handler falls back to the stored quantity.
            holder.etQuantity.setOnFocusChangeListener(new View.OnFocusChangeListener() {
                @Override
                public void onFocusChange(View v, boolean hasFocus) {
                    if (hasFocus) {
                        holder.etQuantity.setText("");
                        Utilities.showHideKeyboard(true);
                    }
                }
            });
            // Products with a getPrices entry are drawn from it. Without one, the units come from
            // getDynamicUOM through setDynamicUomList.
            if (mFilteredPrductList.get(position).getPrices() != null) {
                if (!userType.equals(Constants.KEY_ROLE))
                    holder.txtProductPrice.setTextColor(ContextCompat.getColor(mContext, (mFilteredPrductList.get(position).getPrices().isPromotional() || mFilteredPrductList.get(position).getPrices().isSpecial()) ? mFilteredPrductList.get(position).getPrices().isSpecial() ? R.color.red_bright : R.color.promotion_color : R.color.product_name_color));
                holder.txtProductPrice.setText(mFilteredPrductList.get(position).getPrices().getPrice() != 0 ? String.valueOf(allFeaturesResponse.getResult().getCurrency() + Utilities.round(mFilteredPrductList.get(position).getPrices().getPrice())) : mContext.getString(R.string.market_price) + " " + allFeaturesResponse.getResult().getCurrency());
                holder.txtUom.setText(mFilteredPrductList.get(position).getPrices().getuOMDesc());
                setPackSize(mFilteredPrductList.get(position).getPrices().getQuantityPerUnit(), holder.txtPackSize, mFilteredPrductList.get(position).getPrices().getuOMDesc());

                // Same last-ordered unit highlight as for the spinner's units, here compared with
                // the getPrices unit.
                if (mFilteredPrductList.get(holder.getAdapterPosition()).getLastOrderUOMID() > 0) {
                    if (mFilteredPrductList.get(holder.getAdapterPosition()).getPrices().getuOMID() == mFilteredPrductList.get(holder.getAdapterPosition()).getLastOrderUOMID()) {
                        holder.txtUom.setTextColor(ContextCompat.getColor(mContext, R.color.in_line_color));
                    } else {
                        holder.txtUom.setTextColor(ContextCompat.getColor(mContext, R.color.product_detail_color));
                    }
                } else {
                    holder.txtUom.setTextColor(ContextCompat.getColor(mContext, R.color.product_detail_color));
                }

            } else {
                setDynamicUomList(mFilteredPrductList.get(position).getDynamicUOM(), holder);
            }

            // In popup mode, taps on the quantity text or its container open the quantity popup.
            // Otherwise Done on the quantity field places the order.
            if (allFeaturesResponse != null && allFeaturesResponse.getResult() != null && allFeaturesResponse.getResult().isShowQuantityPopup()) {
                holder.txtQuantity.setOnClickListener(new View.OnClickListener() {
                   @Override
                   public void onClick(View v) {
                       // Re-read on each tap so that a time saved after the bind is seen.
                       mSavedTime = PreferenceHandler.readLong(mContext, PreferenceHandler.KEY_SAVE_CURRENT_TIME, 0);

                       if (productDateNotShown) {
                           // Both branches of productDateNotShown make the same call. The adapter
                           // position is passed twice, around the unit ID and product ID.
                           mProductView.showQuantityPopUP(mFilteredPrductList.get(holder.getAdapterPosition()),
                                   holder.getAdapterPosition(),
                                   getSelectedUom(holder.getAdapterPosition(), holder),
                                   mFilteredPrductList.get(holder.getAdapterPosition()).getProductID(),
                                   holder.getAdapterPosition(),
                                   getSelectedPrice(holder.getAdapterPosition(), holder),
                                   getSpecialPrice(holder.getAdapterPosition(), holder),
                                   getSelectedUomName(holder.getAdapterPosition(), holder),
                                   mFilteredPrductList.get(holder.getAdapterPosition()).isBuyIn());
                       } else {
                           mProductView.showQuantityPopUP(mFilteredPrductList.get(holder.getAdapterPosition()),
                                   holder.getAdapterPosition(),
                                   getSelectedUom(holder.getAdapterPosition(), holder),
                                   mFilteredPrductList.get(holder.getAdapterPosition()).getProductID(),
                                   holder.getAdapterPosition(),
                                   getSelectedPrice(holder.getAdapterPosition(), holder),
                                   getSpecialPrice(holder.getAdapterPosition(), holder),
                                   getSelectedUomName(holder.getAdapterPosition(), holder),
                                   mFilteredPrductList.get(holder.getAdapterPosition()).isBuyIn());
                       }
                   }
               });

                holder.llQuantity.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Same popup call as the txtQuantity tap, so the whole quantity area
                        // responds.
                        mSavedTime = PreferenceHandler.readLong(mContext, PreferenceHandler.KEY_SAVE_CURRENT_TIME, 0);
                            if (productDateNotShown) {
                                mProductView.showQuantityPopUP(mFilteredPrductList.get(holder.getAdapterPosition()),
                                        holder.getAdapterPosition(),
                                        getSelectedUom(holder.getAdapterPosition(), holder),
                                        mFilteredPrductList.get(holder.getAdapterPosition()).getProductID(),
                                        holder.getAdapterPosition(),
                                        getSelectedPrice(holder.getAdapterPosition(), holder),
                                        getSpecialPrice(holder.getAdapterPosition(), holder),
                                        getSelectedUomName(holder.getAdapterPosition(), holder),
                                        mFilteredPrductList.get(holder.getAdapterPosition()).isBuyIn());
                       } else {
                           mProductView.showQuantityPopUP(mFilteredPrductList.get(holder.getAdapterPosition()),
                                   holder.getAdapterPosition(),
                                   getSelectedUom(holder.getAdapterPosition(), holder),
                                   mFilteredPrductList.get(holder.getAdapterPosition()).getProductID(),
                                   holder.getAdapterPosition(),
                                   getSelectedPrice(holder.getAdapterPosition(), holder),
                                   getSpecialPrice(holder.getAdapterPosition(), holder),
                                   getSelectedUomName(holder.getAdapterPosition(), holder),
                                   mFilteredPrductList.get(holder.getAdapterPosition()).isBuyIn());
                       }
                    }
                });

            } else {
                // Only IME_ACTION_DONE is handled. Returning false lets the editor also run its
                // default handling for the action.
                holder.etQuantity.setOnEditorActionListener(new TextView.OnEditorActionListener() {
                    @Override
                    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                        if (actionId == EditorInfo.IME_ACTION_DONE) {
                            Utilities.showHideKeyboard(false);
                            // The typed value is used when it is not blank and parses above 0;
                            // otherwise the stored quantity is used. "3" gives 3, while "" or "0"
                            // falls back to the stored quantity.
                            Float quantityEntered = !holder.etQuantity.getText().toString().trim().isEmpty() && Utilities.parseQuantity(holder.etQuantity.getText().toString()) > 0 ? Utilities.parseQuantity(holder.etQuantity.getText().toString()) : mFilteredPrductList.get(holder.getAdapterPosition()).getQuantity();
                            // A stored quantity of 0 becomes 1, so an order is never placed for 0.
                            quantityEntered = quantityEntered == 0 ? 1 : quantityEntered;

                            if (customerFeatures != null && customerFeatures.getResult() != null && customerFeatures.getResult().getCustomerFeatures() != null &&
                                    customerFeatures.getResult().getCustomerFeatures().isAllowDecimal()) {
                                // The field is rewritten in normalised form. Without decimals,
                                // "2.6" becomes "3".
                                holder.etQuantity.setText(String.valueOf(Utilities.roundTwoFloat(quantityEntered)));
                            } else {
                                holder.etQuantity.setText(String.valueOf(Math.round(quantityEntered)));
                            }

                            mSavedTime = PreferenceHandler.readLong(mContext, PreferenceHandler.KEY_SAVE_CURRENT_TIME, 0);

                            // While the flag is true and the date picker feature is on, the picker
                            // opens only when more than KEY_CUT_OFF_TIME ms have passed since the
                            // saved time. In every other case, buy-in items go to the buy-in popup
                            // and the rest straight to addToCart, all with the entered quantity.
                            if (productDateNotShown) {
                                if (allFeaturesResponse != null && allFeaturesResponse.getResult() != null && allFeaturesResponse.getResult().isDatePickerEnabled()) {
                                    holder.etQuantity.clearFocus();

                                    if ((System.currentTimeMillis() - mSavedTime) > Constants.KEY_CUT_OFF_TIME) {
                                        // Always false when passed here, whatever value it held
                                        // before.
                                        isShowDatePicker = false;
                                        mProductView.showDatePicker(mFilteredPrductList.get(holder.getAdapterPosition()),
                                                mFilteredPrductList.get(holder.getAdapterPosition()).getProductID(),
                                                quantityEntered,
                                                getSelectedUom(holder.getAdapterPosition(), holder),
                                                getSelectedPrice(holder.getAdapterPosition(), holder), holder.getAdapterPosition(),
                                                isShowDatePicker,
                                                getSpecialPrice(holder.getAdapterPosition(), holder),
                                                getSelectedUomName(holder.getAdapterPosition(), holder),
                                                mFilteredPrductList.get(holder.getAdapterPosition()).isBuyIn());
                                    } else {
                                        // Focus is cleared so the field stops editing. Focusing it
                                        // again triggers the focus listener, which empties it.
                                        holder.etQuantity.setFocusable(true);
                                        holder.etQuantity.clearFocus();

                                        if (mFilteredPrductList.get(holder.getAdapterPosition()).isBuyIn()) {
                                            mProductView.showBuyInPopUp(mFilteredPrductList.get(holder.getAdapterPosition()), mFilteredPrductList.get(holder.getAdapterPosition()).getProductID(), quantityEntered,
                                                    getSelectedUom(holder.getAdapterPosition(), holder), getSelectedPrice(holder.getAdapterPosition(), holder),
                                                    holder.getAdapterPosition(), getSpecialPrice(holder.getAdapterPosition(), holder), getSelectedUomName(holder.getAdapterPosition(), holder));
                                        } else {
                                            mProductView.addToCart(mFilteredPrductList.get(holder.getAdapterPosition()), mFilteredPrductList.get(holder.getAdapterPosition()).getProductID(), quantityEntered,
                                                    getSelectedUom(holder.getAdapterPosition(), holder), getSelectedPrice(holder.getAdapterPosition(), holder), holder.getAdapterPosition(), getSpecialPrice(holder.getAdapterPosition(), holder), getSelectedUomName(holder.getAdapterPosition(), holder));
                                        }
                                    }
                                } else {
                                    holder.etQuantity.clearFocus();

                                    if (mFilteredPrductList.get(holder.getAdapterPosition()).isBuyIn()) {
                                        mProductView.showBuyInPopUp(mFilteredPrductList.get(holder.getAdapterPosition()), mFilteredPrductList.get(holder.getAdapterPosition()).getProductID(), quantityEntered,
                                                getSelectedUom(holder.getAdapterPosition(), holder), getSelectedPrice(holder.getAdapterPosition(), holder),
                                                holder.getAdapterPosition(), getSpecialPrice(holder.getAdapterPosition(), holder), getSelectedUomName(holder.getAdapterPosition(), holder));
                                    } else {
                                        mProductView.addToCart(mFilteredPrductList.get(holder.getAdapterPosition()), mFilteredPrductList.get(holder.getAdapterPosition()).getProductID(), quantityEntered,
                                                getSelectedUom(holder.getAdapterPosition(), holder), getSelectedPrice(holder.getAdapterPosition(), holder), holder.getAdapterPosition(), getSpecialPrice(holder.getAdapterPosition(), holder), getSelectedUomName(holder.getAdapterPosition(), holder));
                                    }
                                }
                            } else {
                                holder.etQuantity.clearFocus();

                                if (mFilteredPrductList.get(holder.getAdapterPosition()).isBuyIn()) {
                                    mProductView.showBuyInPopUp(mFilteredPrductList.get(holder.getAdapterPosition()), mFilteredPrductList.get(holder.getAdapterPosition()).getProductID(), quantityEntered,
                                            getSelectedUom(holder.getAdapterPosition(), holder), getSelectedPrice(holder.getAdapterPosition(), holder),
                                            holder.getAdapterPosition(), getSpecialPrice(holder.getAdapterPosition(), holder), getSelectedUomName(holder.getAdapterPosition(), holder));
                                } else {
                                    mProductView.addToCart(mFilteredPrductList.get(holder.getAdapterPosition()), mFilteredPrductList.get(holder.getAdapterPosition()).getProductID(), quantityEntered,
                                            getSelectedUom(holder.getAdapterPosition(), holder), getSelectedPrice(holder.getAdapterPosition(), holder), holder.getAdapterPosition(), getSpecialPrice(holder.getAdapterPosition(), holder), getSelectedUomName(holder.getAdapterPosition(), holder));
                                }
                            }
                        }
                        // Returned for every action, handled or not.
                        return false;
                    }
                });
            }
        }

        if (isBarcodeScan) {
            // Parses the field as a number and truncates it before stepping by 1. For example,
            // "2.75" becomes 3 after increase and 1 after decrease; an empty field counts as 0.
            // Both quantity views are set to the result.
            holder.txtIncrease.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Integer qty = (int) Utilities.parseQuantity(holder.etQuantity.getText().toString());
                    holder.etQuantity.setText(qty + 1 + "");
                    holder.txtQuantity.setText(qty + 1 + "");
                }
            });

            holder.txtDecrease.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Integer qty = (int) Utilities.parseQuantity(holder.etQuantity.getText().toString());
                    // Decrease is not limited here, so an empty or 0 field becomes -1.
                    holder.etQuantity.setText(qty - 1 + "");
                    holder.txtQuantity.setText(qty - 1 + "");
                }
            });
        }
    }

    /**
     * Shows at most one tag, checked in the order new, sale, back soon. A product that is both new
     * and on sale shows only the new tag. With no flag set the tag view is hidden.
     */
    private void setTag(TextView txtProductTag, Boolean isNew, Boolean backSoon, Boolean onSale) {
        txtProductTag.setVisibility(View.VISIBLE);
        if (isNew) {
            txtProductTag.setBackgroundResource(R.drawable.round_background_primary);
            txtProductTag.setText(R.string.tag_new);
        } else if (onSale) {
            txtProductTag.setBackgroundResource(R.drawable.round_background_login_secondary);
            txtProductTag.setText(R.string.tag_sale);
        } else if (backSoon) {
            txtProductTag.setBackgroundResource(R.drawable.round_background_login);
            txtProductTag.setText(R.string.tag_back_soon);
        } else {
            txtProductTag.setVisibility(View.GONE);
        }
    }

    /**
     * The text becomes the pack_size string, the rounded quantity per unit and a closing bracket,
     * so 12.4 ends in "12]". The view is hidden each time.
     */
    private void setPackSize(Float quantityPerUnit, TextView txtPackSize, String uOMDesc) {
        txtPackSize.setVisibility(View.GONE);
        txtPackSize.setText(String.valueOf(mContext.getString(R.string.pack_size) + Math.round(quantityPerUnit) + "]"));
    }

    /**
     * Blue-like in-line colour for status-IN items, the normal name colour otherwise.
     */
    private void setInLineCodeColor(boolean isStatusIN, TextView txtProductName) {
        txtProductName.setTextColor(ContextCompat.getColor(mContext, isStatusIN ? R.color.in_line_color : R.color.product_name_color));
    }

    /**
     * The delete icon appears only for a favourites list (ID above 0). The position is read when
     * the icon is tapped.
     */
    private void deleteItemFromFavPantry(int favouriteId, Integer pantryListID, String productName, ImageView imgDelete, Holder holder) {
        // The pantry item ID and product name are captured at bind time. The position is read when
        // the icon is tapped.
        if (favouriteId > 0) {
            imgDelete.setVisibility(View.VISIBLE);
            imgDelete.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mProductView.deleteItemFromFavPantry(pantryListID, productName, holder.getAdapterPosition());
                }
            });
        } else {
            imgDelete.setVisibility(View.GONE);
        }
    }

    /**
     * Sends the stored quantity plus one pack of the unit after the spinner selection, as
     * getPackSize computes it. A stored 2 with pack size 6 sends 8. Buy-in items go through the
     * buy-in popup; all others go straight to addToCart.
     */
    private void itemAddInCart(Holder holder) {
        if (mFilteredPrductList.get(holder.getAdapterPosition()).isBuyIn()) {
            mProductView.showBuyInPopUp(mFilteredPrductList.get(holder.getAdapterPosition()), mFilteredPrductList.get(holder.getAdapterPosition()).getProductID(),
                    mFilteredPrductList.get(holder.getAdapterPosition()).getQuantity() + getPackSize(holder.spinProductUnit, holder.getAdapterPosition()),
                    getSelectedUom(holder.getAdapterPosition(), holder), getSelectedPrice(holder.getAdapterPosition(), holder),
                    holder.getAdapterPosition(), getSpecialPrice(holder.getAdapterPosition(), holder), getSelectedUomName(holder.getAdapterPosition(), holder));
        } else {
            mProductView.addToCart(mFilteredPrductList.get(holder.getAdapterPosition()), mFilteredPrductList.get(holder.getAdapterPosition()).getProductID(),
                    mFilteredPrductList.get(holder.getAdapterPosition()).getQuantity() + getPackSize(holder.spinProductUnit, holder.getAdapterPosition()),
                    getSelectedUom(holder.getAdapterPosition(), holder),
                    getSelectedPrice(holder.getAdapterPosition(), holder), holder.getAdapterPosition(), getSpecialPrice(holder.getAdapterPosition(), holder),
                    getSelectedUomName(holder.getAdapterPosition(), holder));
        }
    }

    /**
     * With picture view and thumbnail mode both on, shows the small zoomable image and loads
     * productImage into it, or the placeholder if that string is blank. With picture view on but
     * no thumbnail, shows the large image. With picture view off, hides both.
     */
    private void showHideProductImage(AllFeaturesResponse allFeaturesResponse, ImageView imgProduct, ImageView imageSmallProduct, String productImage) {
        if (allFeaturesResponse.getResult().getPictureViewEnabled() != null && allFeaturesResponse.getResult().getPictureViewEnabled()) {
            if (allFeaturesResponse.getResult() != null && allFeaturesResponse.getResult().isThumbnail()) {
                imgProduct.setVisibility(View.GONE);
                imageSmallProduct.setVisibility(View.VISIBLE);
                if (productImage != null && !productImage.isEmpty()) {
                    Picasso.with(mContext).load(productImage.replace(" ", "%20")).placeholder(R.drawable.ic_product_image_placeholder)
                            .error(R.drawable.ic_product_image_placeholder)
                            .into(imageSmallProduct);
                } else {
                    imageSmallProduct.setImageResource(R.drawable.ic_product_image_placeholder);
                }
            } else {
                imgProduct.setVisibility(View.VISIBLE);
                imageSmallProduct.setVisibility(View.GONE);
            }
        } else {
            imgProduct.setVisibility(View.GONE);
            imageSmallProduct.setVisibility(View.GONE);
        }
    }

    /**
     * Uses the spinner selection only when there are two or more dynamic units; otherwise
     * getPrices, and otherwise the first dynamic unit. Units [A,B,C] with B selected give B's
     * price. One dynamic unit and null getPrices give unit 0.
     */
    private Double getSelectedPrice(int position, Holder holder) {
        Double discountedPrice = 0.0;
        if ((mFilteredPrductList.get(position).getDynamicUOM() != null && mFilteredPrductList.get(position).getDynamicUOM() != null) && (mFilteredPrductList.get(position).getDynamicUOM().size() > 0) && mFilteredPrductList.get(position).getDynamicUOM().size() > 1) {
            discountedPrice = mFilteredPrductList.get(holder.getAdapterPosition()).getDynamicUOM().get(holder.spinProductUnit.getSelectedItemPosition()).getPrice();
        } else if (mFilteredPrductList.get(position).getPrices() != null) {
            discountedPrice = mFilteredPrductList.get(position).getPrices().getPrice();
        } else {
            discountedPrice = mFilteredPrductList.get(holder.getAdapterPosition()).getDynamicUOM().get(0).getPrice();
        }
        return discountedPrice;
    }

    /**
     * Same priority as getSelectedPrice, but the last fallback is the product's own unit ID. Every
     * branch assigns, so the starting 1 is never returned.
     */
    private int getSelectedUom(int position, Holder holder) {
        int uOMID = 1;
        if ((mFilteredPrductList.get(position).getDynamicUOM() != null && mFilteredPrductList.get(position).getDynamicUOM() != null) && (mFilteredPrductList.get(position).getDynamicUOM().size() > 0) && mFilteredPrductList.get(position).getDynamicUOM().size() > 1) {
            uOMID = mFilteredPrductList.get(position).getDynamicUOM().get(holder.spinProductUnit.getSelectedItemPosition()).getuOMID();
        } else if (mFilteredPrductList.get(position).getPrices() != null) {
            uOMID = mFilteredPrductList.get(position).getPrices().getuOMID();
        } else {
            uOMID = mFilteredPrductList.get(position).getuOMID();
        }
        return uOMID;
    }

    /**
     * Same priority again, returning the unit description, with the product's own description as
     * the last fallback.
     */
    private String getSelectedUomName(int position, Holder holder) {
        String uOMDesc;

        if ((mFilteredPrductList.get(position).getDynamicUOM() != null && mFilteredPrductList.get(position).getDynamicUOM() != null) && (mFilteredPrductList.get(position).getDynamicUOM().size() > 0) && mFilteredPrductList.get(position).getDynamicUOM().size() > 1) {
            uOMDesc = mFilteredPrductList.get(position).getDynamicUOM().get(holder.spinProductUnit.getSelectedItemPosition()).getuOMDesc();
        } else if (mFilteredPrductList.get(position).getPrices() != null) {
            uOMDesc = mFilteredPrductList.get(position).getPrices().getuOMDesc();
        } else {
            uOMDesc = mFilteredPrductList.get(position).getuOMDesc();
        }

        return uOMDesc;
    }

    /**
     * Same priority as getSelectedPrice. The last fallback is the first dynamic unit's special
     * flag.
     */
    private Boolean getSpecialPrice(int position, Holder holder) {
        if ((mFilteredPrductList.get(position).getDynamicUOM() != null && mFilteredPrductList.get(position).getDynamicUOM() != null) && (mFilteredPrductList.get(position).getDynamicUOM().size() > 0) && mFilteredPrductList.get(position).getDynamicUOM().size() > 1) {
            return mFilteredPrductList.get(position).getDynamicUOM().get(holder.spinProductUnit.getSelectedItemPosition()).isSpecial();
        } else if (mFilteredPrductList.get(position).getPrices() != null) {
            return mFilteredPrductList.get(position).getPrices().isSpecial();
        } else {

            return mFilteredPrductList.get(position).getDynamicUOM().get(0).isSpecial();
        }
    }

    /**
     * The name turns green for reward items only when the reward-highlight feature is on. The flag
     * is unboxed, so it must be non-null when that feature is on.
     */
    private void isCountryWideReward(Boolean countrywideRewards, TextView productNameTV) {
        if (allFeaturesResponse != null && allFeaturesResponse.getResult() != null && allFeaturesResponse.getResult().getHighlightRewardItem()) {
            productNameTV.setTextColor((ContextCompat.getColor(mContext, (countrywideRewards ? R.color.tick_green : R.color.product_name_color))));
        } else {
            productNameTV.setTextColor((ContextCompat.getColor(mContext, R.color.product_name_color)));
        }
    }

    /**
     * Price is hidden with INVISIBLE, which keeps its space, and supplier with GONE. With
     * customerFeatures null, both are hidden, right swipe is off and the star is hidden.
     */
    private void checkManageFeatures(Holder holder, final LatestSpecialResponse.LatestSpecial response) {
        // setting Item Price
        holder.txtProductPrice.setVisibility(customerFeatures != null && customerFeatures.getResult().getCustomerFeatures().isShowPrice() ? View.VISIBLE : View.INVISIBLE);
        // Setting Supplier
        holder.txtProductType.setVisibility(customerFeatures != null && customerFeatures.getResult().getCustomerFeatures().isShowSupplier() ? View.VISIBLE : View.GONE);
        // Item Add to pantry
        if (customerFeatures != null && customerFeatures.getResult().getCustomerFeatures().isAddItemToPantry()) {
            // Opening from the right edge reveals bottom_wrapper_right, and onOpen then adds the
            // item to favourites.
            holder.swipeLayout.addDrag(SwipeLayout.DragEdge.Right, holder.swipeLayout.findViewById(R.id.bottom_wrapper_right));
            holder.imgStar.setVisibility(View.VISIBLE);
        } else {
            holder.swipeLayout.setRightSwipeEnabled(false);
            holder.imgStar.setVisibility(View.GONE);
        }

        // With stock highlighting on, the icon is a check when stock is above 0 and a red cancel
        // otherwise. With it off, the icon is hidden.
        if (customerFeatures != null && customerFeatures.getResult().getCustomerFeatures().isHighlightStock()) {
            holder.imgCheck.setImageResource(response.getStockQuantity() > 0 ? R.drawable.ic_check : R.drawable.ic_red_cancel);
        } else {
            holder.imgCheck.setVisibility(View.GONE);
        }
    }

    /**
     * With two or more units it fills the spinner and draws the unit whose ID matches the
     * product's own uOMID. If no unit matches, the spinner keeps its default selection and the
     * texts are not set here. Otherwise the first unit is drawn directly and the arrow is removed.
     */
    private void setDynamicUomList(List<LatestSpecialResponse.DynamicUOM> dynamicUomList, Holder holder) {
        if (dynamicUomList != null && dynamicUomList.size() > 1) {
            // A new spinner adapter is built on each bind, so rows never share one.
            LatestSpecialCartAdapter latestSpecialCartAdapter = new LatestSpecialCartAdapter(dynamicUomList, mContext);
            holder.spinProductUnit.setAdapter(latestSpecialCartAdapter);

            for (int i = 0; i < dynamicUomList.size(); i++) {
                if (dynamicUomList.get(i).getuOMID() == (mFilteredPrductList.get(holder.getAdapterPosition()).getuOMID())) {

                    holder.spinProductUnit.setSelection(i);
                    if (!userType.equals(Constants.KEY_ROLE))
                        holder.txtProductPrice.setTextColor(ContextCompat.getColor(mContext, (dynamicUomList.get(i).isPromotional() || dynamicUomList.get(i).isSpecial()) ? dynamicUomList.get(i).isSpecial() ? R.color.red_bright : R.color.promotion_color : R.color.product_name_color));
                    holder.txtUom.setText(dynamicUomList.get(i).getuOMDesc());
                    setPackSize(dynamicUomList.get(i).getQuantityPerUnit(), holder.txtPackSize, dynamicUomList.get(i).getuOMDesc());

                    // In this branch the price text is written only when show-price is enabled.
                    // The single-unit branch below writes it regardless.
                    if (customerFeatures != null && customerFeatures.getResult().getCustomerFeatures().isShowPrice())
                        holder.txtProductPrice.setText(dynamicUomList.get(i).getPrice() != 0 ? String.valueOf(allFeaturesResponse.getResult().getCurrency() + Utilities.round(dynamicUomList.get(i).getPrice())) : mContext.getString(R.string.market_price) + " " + allFeaturesResponse.getResult().getCurrency());

                    if (mFilteredPrductList.get(holder.getAdapterPosition()).getLastOrderUOMID() > 0) {
                        if (dynamicUomList.get(i).getuOMID() == mFilteredPrductList.get(holder.getAdapterPosition()).getLastOrderUOMID()) {
                            holder.txtUom.setTextColor(ContextCompat.getColor(mContext, R.color.in_line_color));
                        } else {
                            holder.txtUom.setTextColor(ContextCompat.getColor(mContext, R.color.product_detail_color));
                        }
                    } else {
                        holder.txtUom.setTextColor(ContextCompat.getColor(mContext, R.color.product_detail_color));
                    }
                }
            }

            // Relative compound drawables exist from API 17, so the arrow is set only on 17 and
            // above.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1)
                holder.txtUom.setCompoundDrawablesRelativeWithIntrinsicBounds(null, null, drawable, null);

        } else {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1)
                holder.txtUom.setCompoundDrawablesRelativeWithIntrinsicBounds(null, null, null, null);

            if (!userType.equals(Constants.KEY_ROLE))
                holder.txtProductPrice.setTextColor(ContextCompat.getColor(mContext, (dynamicUomList.get(0).isPromotional() || dynamicUomList.get(0).isSpecial()) ? dynamicUomList.get(0).isSpecial() ? R.color.red_bright : R.color.promotion_color : R.color.product_name_color));

            // Zero gives the market-price text followed by the currency. Any other price gives the
            // currency then the rounded price.
            holder.txtProductPrice.setText(dynamicUomList.get(0).getPrice() != 0 ? String.valueOf(allFeaturesResponse.getResult().getCurrency() + Utilities.round(dynamicUomList.get(0).getPrice()) + "") : mContext.getString(R.string.market_price) + " " + allFeaturesResponse.getResult().getCurrency());

            holder.txtUom.setText(dynamicUomList.get(0).getuOMDesc());
            setPackSize(dynamicUomList.get(0).getQuantityPerUnit(), holder.txtPackSize, dynamicUomList.get(0).getuOMDesc());

            // Highlights the unit when it is the product's last-ordered unit, as in the other
            // price paths.
            if (mFilteredPrductList.get(holder.getAdapterPosition()).getLastOrderUOMID() > 0) {
                if ((dynamicUomList.get(0).getuOMID() == mFilteredPrductList.get(holder.getAdapterPosition()).getLastOrderUOMID())) {
                    holder.txtUom.setTextColor(ContextCompat.getColor(mContext, R.color.in_line_color));
                } else {
                    holder.txtUom.setTextColor(ContextCompat.getColor(mContext, R.color.product_detail_color));
                }
            } else {
                holder.txtUom.setTextColor(ContextCompat.getColor(mContext, R.color.product_detail_color));
            }
        }
    }

    /**
     * Returns the entry's pantry list ID, or 0 when the list is empty.
     */
    @Override
    public long getItemId(int position) {
        return mFilteredPrductList.size() > 0 ? mFilteredPrductList.get(position).getPantryListID() : 0;
    }

    private void itemEquiryPop(AllFeaturesResponse allFeaturesResponse, ImageView imgInfo) {
        imgInfo.setVisibility(View.GONE);
    }

    /**
     * The handle shows only when pantry sorting is enabled and the fragment now in the main
     * container frame is a PantryListFragment.
     */
    private void isSortingEnabled(ImageView imgSorting) {
        Fragment currentFragment = mContext.getSupportFragmentManager().findFragmentById(R.id.activity_main_container_frame);
        if (customerFeatures != null && customerFeatures.getResult().getCustomerFeatures().isPantrySorting() && currentFragment != null && currentFragment instanceof PantryListFragment) {
            imgSorting.setVisibility(View.VISIBLE);
        } else {
            imgSorting.setVisibility(View.GONE);
        }
    }

    /**
     * Green cart icon when the item is in the cart, plain cart otherwise.
     */
    private void isInCart(ImageView imgCart, Boolean inCart) {
        imgCart.setImageResource(inCart ? R.drawable.ic_green_cart : R.drawable.ic_if_cart);
    }

    /**
     * Filled star when the item is in favourites, outline star otherwise.
     */
    private void isInFavourite(ImageView imgPantry, Boolean inFavourite) {
        imgPantry.setImageResource(inFavourite ? R.drawable.ic_fill_star : R.drawable.ic_star);
    }

    /**
     * The count includes the footer null while it is present.
     */
    @Override
    public int getItemCount() {
        return mFilteredPrductList != null ? mFilteredPrductList.size() : 0;
    }

    /**
     * Closes, with animation, only the row that opened most recently. Earlier rows left open stay
     * open.
     */
    public void swipeClose() {
        if (mSwipeLayout != null)
            mSwipeLayout.close(true);
    }

    /**
     * Clears the shared flag without rebinding, so the new value only takes effect from the next
     * tap or Done.
     */
    public void productDateNoShow() {
        productDateNotShown = false;
    }

    /**
     * Replaces the entry at position in the shown list and rebinds that one row. It also clears
     * productDateNotShown for every row.
     */
    public void notifyQuantityChanged(int position, LatestSpecialResponse.LatestSpecial response) {
        productDateNotShown = false;
        mFilteredPrductList.set(position, response);
        notifyItemChanged(position);
    }

    /**
     * Same as notifyQuantityChanged: it replaces the entry and also clears the shared flag.
     */
    public void notifyCartIconChanged(int position, LatestSpecialResponse.LatestSpecial response) {
        productDateNotShown = false;
        mFilteredPrductList.set(position, response);
        notifyItemChanged(position);
    }

    /**
     * Replaces the entry without touching productDateNotShown, so changing a favourite never
     * affects the date-picker path.
     */
    public void notifyFavIconChanged(int position, LatestSpecialResponse.LatestSpecial response) {
        mFilteredPrductList.set(position, response);
        notifyItemChanged(position);
    }

    /**
     * The footer is taken off before the new page is appended, so the null entry never ends up
     * between pages. Only the appended rows are reported, as inserted.
     */
    public void addItem(List<LatestSpecialResponse.LatestSpecial> latestSpecial) {
        removeLoadingFooter();
        // start is read after the footer is removed. With 20 products plus a footer, the footer
        // goes, start is 20, and a page of 10 is reported at positions 20 to 29.
        int start = getItemCount();
        mFilteredPrductList.addAll(latestSpecial);
        notifyItemRangeInserted(start, latestSpecial.size());
    }

    /**
     * Empties the list and notifies the RecyclerView.
     */
    public void clearData() {
        // Clears the shown list. With no search active this is also the full list and the caller's
        // list.
        mFilteredPrductList.clear();
        notifyDataSetChanged();
    }

    /**
     * Opens product detail by product ID only when the long-detail feature is on. Otherwise the
     * tap does nothing.
     */
    private void showHideProductDesc(Holder holder, int adapterPosition, LinearLayout llProductDetails) {
        if (customerFeatures != null && customerFeatures.getResult().getCustomerFeatures().isShowProductLongDetail()) {
            mProductView.onSelectProduct(mFilteredPrductList.get(adapterPosition).getProductID());
        }
    }

    /**
     * Views are looked up only for type 0. For a loader row every field stays null, so only a
     * type-0 holder may be bound as a product.
     */
    public class Holder extends RecyclerView.ViewHolder {

        private ImageView imgProduct;
        private TextView txtProductName;
        private TextView txtProductNameDesc2;
        private TextView txtProductNameDesc3;
        private TextView txtProductTag;
        private TextView txtProductPrice;
        private TextView txtProductType;
        private TextView txtProductDesc;
        private TextView txtQuantity;
        private TextView txtQuantityLebel;
        private TextView txtProductCode;
        private ImageView imgStar;
        private ImageView imgCheck;
        private TextView txtStock;
        private ImageView imgAddTocart;
        private TextView txtAvailable;
        private SwipeLayout swipeLayout;
        private ImageView imgAddToFavSwipe;
        private ImageView imgAddTocartSwipe;
        private LinearLayout llProductDetail;
        private ImageView imgInfo;
        private Spinner spinProductUnit;
        private TextView weeklyOneItem;
        private TextView weeklyTwoItem;
        private TextView weeklyThreeItem;
        private TextView weeklyFourItem;
        private TextView weeklyFiveItem;
        private TextView weeklySixItem;
        private TextView weeklySevenItem;
        private TextView weeklyEightItem;
        private TextView txtUom;
        private LinearLayout llMainlayout;
        private LinearLayout rlProdCode;
        private RelativeLayout rlQty;
        private TextView txtPackSize;
        private EditText etQuantity;
        private ImageZoomButton imageSmallProduct;
        private ImageView imgSorting;
        private ImageView imgDelete;
        private CardView cardView;
        private LinearLayout ll_productAdapterMainLayout;
        private TextView isOutOfStockTV;
        private TextView isBackOutOfStock;
        private LinearLayout llQuantity;
        private TextView txtIncrease;
        private TextView txtDecrease;

        /**
         * viewType decides whether any lookup happens. It must match the layout onCreateViewHolder
         * inflated, or the casts would meet the wrong views.
         */
        public Holder(View itemView, int viewType) {
            super(itemView);

            if (viewType == 0) {
                isOutOfStockTV = itemView.findViewById(R.id.tv_outofstock);
                isBackOutOfStock = (TextView) itemView.findViewById(R.id.tv_bck_outofstock);
                txtAvailable = (TextView) itemView.findViewById(R.id.txtAvailable);
                llProductDetail = (LinearLayout) itemView.findViewById(R.id.llProductDetails);
                imgProduct = (ImageView) itemView.findViewById(R.id.imageProduct);
                llQuantity = (LinearLayout) itemView.findViewById(R.id.llQuantity);
                txtProductName = (TextView) itemView.findViewById(R.id.txtProductName);
                txtProductNameDesc2 = (TextView) itemView.findViewById(R.id.txtProductNameDesc2);
                txtProductNameDesc3 = (TextView) itemView.findViewById(R.id.txtProductNameDesc3);
                txtProductTag = (TextView) itemView.findViewById(R.id.txtProductTag);
                txtProductPrice = (TextView) itemView.findViewById(R.id.txtProductPrice);
                txtProductType = (TextView) itemView.findViewById(R.id.txtProductType);
                txtProductDesc = (TextView) itemView.findViewById(R.id.txtProductDesc);
                txtProductCode = (TextView) itemView.findViewById(R.id.txtProductCode);
                imgStar = (ImageView) itemView.findViewById(R.id.imgStar);
                imgAddTocartSwipe = (ImageView) itemView.findViewById(R.id.imgAddTocartSwipe);
                imgAddToFavSwipe = (ImageView) itemView.findViewById(R.id.imgAddToFavSwipe);
                imgCheck = (ImageView) itemView.findViewById(R.id.imgCheck);
                txtQuantity = (TextView) itemView.findViewById(R.id.txtQuantity);
                txtQuantityLebel = (TextView) itemView.findViewById(R.id.txtQuantityLebel);
                txtStock = (TextView) itemView.findViewById(R.id.txtStock);
                imgAddTocart = (ImageView) itemView.findViewById(R.id.imgAddTocart);
                swipeLayout = (SwipeLayout) itemView.findViewById(R.id.slProduct);
                imgInfo = (ImageView) itemView.findViewById(R.id.imgInfo);
                spinProductUnit = (Spinner) itemView.findViewById(R.id.spinProductUnit);
                weeklyOneItem = (TextView) itemView.findViewById(R.id.weeklyOneItem);
                weeklyTwoItem = (TextView) itemView.findViewById(R.id.weeklyTwoItem);
                weeklyThreeItem = (TextView) itemView.findViewById(R.id.weeklyThreeItem);
                weeklyFourItem = (TextView) itemView.findViewById(R.id.weeklyFourItem);
                weeklyFiveItem = (TextView) itemView.findViewById(R.id.weeklyFiveItem);
                weeklySixItem = (TextView) itemView.findViewById(R.id.weeklySixItem);
                weeklySevenItem = (TextView) itemView.findViewById(R.id.weeklySevenItem);
                weeklyEightItem = (TextView) itemView.findViewById(R.id.weeklyEightItem);
                txtUom = (TextView) itemView.findViewById(R.id.txtUom);
                llMainlayout = (LinearLayout) itemView.findViewById(R.id.llMainlayout);
                // Both swipe wrappers are given the same add-to-cart icon.
                imgAddToFavSwipe.setImageResource(R.drawable.ic_add_to_cart_big);
                imgAddTocartSwipe.setImageResource(R.drawable.ic_add_to_cart_big);
                rlProdCode = (LinearLayout) itemView.findViewById(R.id.rlProdCode);
                rlQty = (RelativeLayout) itemView.findViewById(R.id.rlQty);
                txtPackSize = (TextView) itemView.findViewById(R.id.txtPackSize);
                etQuantity = (EditText) itemView.findViewById(R.id.etQuantity);
                imageSmallProduct = (ImageZoomButton) itemView.findViewById(R.id.imageSmallProduct);
                imgSorting = (ImageView) itemView.findViewById(R.id.imgSorting);
                imgDelete = (ImageView) itemView.findViewById(R.id.imgDelete);
                cardView = (CardView) itemView.findViewById(R.id.card_view);
                ll_productAdapterMainLayout = (LinearLayout) itemView.findViewById(R.id.ll_productAdapterMainLayout);
                // Reads the adapter's flag. Only the barcode layout has the increase and decrease
                // views.
                if (isBarcodeScan) {
                    txtIncrease = itemView.findViewById(R.id.txtQuantityLebelIncrease);
                    txtDecrease = itemView.findViewById(R.id.txtQuantityLebelDecrease);
                }

                // On API 21 and above the spinner's background is the shared dropdown drawable.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP)
                    spinProductUnit.setBackground(drawable);

            }
        }

        public void onItemSelected() {
            // highlight the row while it is being dragged
            llMainlayout.setBackgroundColor(ContextCompat.getColor(mContext, R.color.grey_drag_background));

        }

        /**
         * Colour 0 is fully transparent, so the row shows whatever lies beneath it rather than a
         * layout-defined background.
         */
        public void onItemClear() {
            // restore the row background once the drag ends
            llMainlayout.setBackgroundColor(0);
        }
    }

    /**
     * Only animates the move during a drag. The list order is left unchanged until
     * onItemReallyMoved. Returns true even when a position is out of range and nothing is
     * notified.
     */
    @Override
    public boolean onItemMove(int fromPosition, int toPosition) {
        if (fromPosition < mFilteredPrductList.size() && toPosition < mFilteredPrductList.size()) {
            notifyItemMoved(fromPosition, toPosition);
        }
        return true;
    }

    @Override
    public void onItemDismiss(int position) {
    }

    /**
     * Removes by position from the shown list and animates only that row out.
     */
    public void removeItem(int position) {
        mFilteredPrductList.remove(position);
        notifyItemRemoved(position);
    }

    /**
     * Applies a finished drag by swapping neighbours, which moves one item and shifts the items
     * between by one. [A,B,C,D] from 0 to 2 gives [B,C,A,D]. Positions at or past the list size
     * are ignored.
     */
    public void onItemReallyMoved(int fromPosition, int toPosition, int itemCount) {
        if (fromPosition < mFilteredPrductList.size() && toPosition < mFilteredPrductList.size()) {

            if (fromPosition < toPosition) {
                for (int i = fromPosition; i < toPosition; i++) {
                    Collections.swap(mFilteredPrductList, i, i + 1);
                }
            } else {
                for (int i = fromPosition; i > toPosition; i--) {
                    Collections.swap(mFilteredPrductList, i, i - 1);
                }
            }
            // report the new product order of the pantry list
            List<Integer> purchaseOrder = new ArrayList<>();
            // Lists the product ID of every shown entry, in the new order.
            for (LatestSpecialResponse.LatestSpecial data : mFilteredPrductList) {
                purchaseOrder.add(data.getProductID());
            }

            // Sized to the list, so toArray fills this array rather than allocating a new one.
            Integer[] purchaseOrderArray = new Integer[purchaseOrder.size()];

            // The pantry list ID sent with the order is taken from the first entry.
            mProductView.setPantryListSorting(purchaseOrder.toArray(purchaseOrderArray), mFilteredPrductList.get(0).getPantryListID());
        }
    }
}
