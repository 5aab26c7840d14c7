/*
 * Binds product rows in a RecyclerView and turns taps, swipes, typed quantities and drags on them
 * into calls on a ProductListView, which does the cart, favourite, pantry and navigation work.
 * Rows read mFilteredPrductList: the search filter swaps that list, the paging methods append a
 * null footer and then real items, and the notify methods replace single entries. Feature objects
 * read once from shared preferences decide which controls show and how quantities are formatted. A
 * drag first moves rows on screen through onItemMove; onItemReallyMoved then reorders the list and
 * reports the new order.
 */
package com.welrilia.jrforster.adapters;

import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.os.Build;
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
import com.welrilia.jrforster.model.GetProductListResponse;
import com.welrilia.jrforster.utils.CommonUtils;
import com.welrilia.jrforster.utils.Constants;
import com.welrilia.jrforster.utils.InputFilterDecimal;
import com.welrilia.jrforster.utils.PreferenceHandler;
import com.welrilia.jrforster.utils.Utilities;
import com.welrilia.jrforster.view.ProductListView;
import com.squareup.picasso.Picasso;
import com.vatsal.imagezoomer.ImageZoomButton;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Filterable serves the search box and ItemTouchHelperAdapter serves drag reordering. View type 0
 * is a product row and type 1 is the loading footer.
 */
public class ProductsAdapter extends RecyclerView.Adapter<ProductsAdapter.Holder> implements Filterable, ItemTouchHelperAdapter {

    /**
     * Unfiltered source list that performFiltering searches. It starts as the same list object as
     * mFilteredPrductList.
     */
    private List<GetProductListResponse.Product> mProductList;
    /**
     * The list that rows, item counts, ids and every click handler read. It may end with a null
     * while the loading footer is shown. publishResults replaces it, and the paging, notify,
     * remove and move methods change it in place.
     */
    private List<GetProductListResponse.Product> mFilteredPrductList;
    private FragmentActivity mContext;
    private ProductListView mProductView;
    /**
     * productDateNotShown is one flag for every row: while it is true, a quantity-label tap opens
     * the date picker. isShowDatePicker is only passed on to showDatePicker.
     */
    private boolean productDateNotShown = true, isShowDatePicker;
    private long mSavedTime;
    private AllFeaturesResponse allFeaturesResponse;
    private String userType;
    /**
     * Drop-down arrow shared by every row's spinner background and by the unit label of products
     * that have several units.
     */
    private Drawable drawable;
    private GetCustomerFeatureResponse customerFeatures;
    /**
     * Swipe layout of the row opened most recently, kept so swipeClose can close it once its
     * action has been handled.
     */
    private SwipeLayout mSwipeLayout;
    /**
     * Time in ms of the last swipe that ran an action. Swipes that open within 1000 ms of it, on
     * any row, do nothing.
     */
    private long lastClicked = 0;
    /**
     * Started from the sort handle's touch. It may be null, and then touching the handle does
     * nothing.
     */
    private OnStartDragListener onStartDragListener;
    /**
     * A value above zero shows each row's delete icon and lets that icon delete the item from the
     * favourites pantry.
     */
    private int favId;
    /**
     * When true, rows show quantity 0 and get no swipe, name, image, main-layout, sort-handle,
     * star, unit or info handlers, and both swipe edges are turned off at the end of the bind.
     */
    boolean isFromRecurrCart = false;

    //    Load more
    private boolean isLoading;

    //  barcode scanination add
    boolean isBarcodeScan;

    //    Constructor
    public ProductsAdapter(FragmentActivity context, RecyclerView conviewRecyclerListView, List<GetProductListResponse.Product> productList, ProductListView pProductListView, OnStartDragListener onStartDragListener, int favId, boolean isShowDatePicker, boolean isFromRecurrCart) {
        // This and mFilteredPrductList refer to the same list object. Footer changes, addItem,
        // removeItem and clearData therefore change mProductList too, until publishResults swaps
        // in a new list.
        mProductList = productList;
        mContext = context;
        this.mProductView = pProductListView;
        mFilteredPrductList = productList;
        this.onStartDragListener = onStartDragListener;
        drawable = AppCompatResources.getDrawable(mContext, R.drawable.spinner_drop_down);
        // Both feature objects are read only here, so later changes in preferences reach the rows
        // only through a new adapter. Either may be null, and many checks below test for that.
        allFeaturesResponse = (AllFeaturesResponse) Utilities.getInstance(context).readObjectFromSharedPreference("PEOPLE_PREFERENCES", PreferenceHandler.KEY_FEATURE);
        customerFeatures = (GetCustomerFeatureResponse) Utilities.getInstance(context).readObjectFromSharedPreference("PEOPLE_PREFERENCES", PreferenceHandler.KEY_CUSTOMER_FAETURE);
        this.favId = favId;
        // While false, onCreateViewHolder inflates the plain product layout and Holder does not
        // look up the plus and minus views.
        isBarcodeScan = false;
        this.isFromRecurrCart = isFromRecurrCart;
    }

    @Override
    public Filter getFilter() {
        // A new Filter is built on each call. The query is matched, ignoring case, as a substring
        // of the product name only.
        return new Filter() {
            @Override
            protected FilterResults performFiltering(CharSequence charSequence) {
                String charString = charSequence.toString().toLowerCase();
                // This runs on a worker thread, so the list the rows read is left to publishResults.
                List<GetProductListResponse.Product> filteredList = new ArrayList<>();
                // An empty query reuses mProductList itself, so after it the shown list and the
                // source are the same object again. Example: the query "app" keeps "Green Apple"
                // and drops "Pear".
                if (charString.isEmpty()) {
                    filteredList = mProductList;
                } else {
                    for (GetProductListResponse.Product preferenceModel : mProductList) {
                        if (preferenceModel.getProductName().toLowerCase().contains(charString) || preferenceModel.getProductName().toLowerCase().contains(charString) || preferenceModel.getProductName().toLowerCase().contains(charString)) {
                            filteredList.add(preferenceModel);
                        }
                    }
                }
                FilterResults filterResults = new FilterResults();
                filterResults.values = filteredList;
                return filterResults;
            }

            @Override
            protected void publishResults(CharSequence charSequence, FilterResults filterResults) {
                // Replaces the shown list on the main thread and redraws every row, then tells the
                // view whether the search found nothing so it can show its empty state.
                mFilteredPrductList = (ArrayList<GetProductListResponse.Product>) filterResults.values;
                notifyDataSetChanged();
                if (mFilteredPrductList.size() == 0)
                    mProductView.noSearchedProductFound();
                else
                    mProductView.searchedProductFound();
            }
        };
    }

    /**
     * Appends a null entry, which getItemViewType reports as type 1, so the last row inflates the
     * loader layout while the next page loads. Call removeLoadingFooter or addItem to take it
     * away.
     */
    public void addLoadingFooter() {
        isLoading = true;
        mFilteredPrductList.add(null);
        notifyItemInserted(mFilteredPrductList.size() - 1);
    }

    public void removeLoadingFooter() {
        isLoading = false;
        int position = mFilteredPrductList.size() - 1;
        // The footer goes only when the last entry is null and not at index 0, so a footer that is
        // the only entry stays. Example: 10 products plus a footer give position 10, which is
        // removed.
        if (position > 0 && mFilteredPrductList.get(position) == null) {
            mFilteredPrductList.remove(position);
            notifyItemRemoved(position);
        }
    }

    @Override
    public int getItemViewType(int position) {
        // Only a null in the last slot counts as the footer. A null anywhere else is still type 0
        // and is skipped in onBindViewHolder. Example: 5 products plus a footer give size 6, so
        // position 5 returns 1.
        return (position == mFilteredPrductList.size() - 1 && mFilteredPrductList.get(mFilteredPrductList.size() - 1) == null) ? 1 : 0;
    }

    @Override
    public ProductsAdapter.Holder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = null;
        // Both modes use the same loader layout for type 1; only the layout of the product row
        // differs.
        if (isBarcodeScan) {
            view = LayoutInflater.from(parent.getContext()).inflate((viewType == 0) ? R.layout.frag_productlist_barcode_inflated_view : R.layout.loader, parent, false);
        } else {
            view = LayoutInflater.from(parent.getContext()).inflate((viewType == 0) ? R.layout.frag_productlist_inflated_view : R.layout.loader, parent, false);
        }
        // The view type goes to Holder so it looks up product views only for type 0 rows.
        return new Holder(view, viewType);
    }

    @Override
    public void onBindViewHolder(final Holder holder, final int position) {
        // Loader rows and null entries skip all the product binding below. The barcode and
        // recurring-cart blocks at the end of this method are outside this check.
        if (holder.getItemViewType() == 0 && mFilteredPrductList.get(position) != null) {
            // Sets price, supplier, star and stock-icon visibility, and adds the right swipe edge,
            // before the rest of the row is filled in.
            checkManageFeatures(holder, mFilteredPrductList.get(position));
            mSavedTime = PreferenceHandler.readLong(mContext, PreferenceHandler.KEY_SAVE_CURRENT_TIME, 0);
            // userType is read again on each bind and is later compared with Constants.KEY_ROLE to
            // decide whether the price text is coloured.
            userType = PreferenceHandler.readString(mContext, PreferenceHandler.USER_TYPE, "");

            // Fonts are built from asset files on every bind: regular for the name lines, bold for
            // price and stock.
            holder.txtProductName.setTypeface(Typeface.createFromAsset(mContext.getAssets(), "Roboto-Regular_0.ttf"));
            holder.txtProductNameDesc2.setTypeface(Typeface.createFromAsset(mContext.getAssets(), "Roboto-Regular_0.ttf"));
            holder.txtProductNameDesc3.setTypeface(Typeface.createFromAsset(mContext.getAssets(), "Roboto-Regular_0.ttf"));
            holder.txtProductPrice.setTypeface(Typeface.createFromAsset(mContext.getAssets(), "Roboto-Bold_0.ttf"));
            holder.txtStock.setTypeface(Typeface.createFromAsset(mContext.getAssets(), "Roboto-Bold_0.ttf"));

            holder.txtProductName.setText(mFilteredPrductList.get(position).getProductName().trim());
            // The code line appears only when the code is non-null and holds something besides
            // spaces. Otherwise it is removed from the layout.
            if (mFilteredPrductList.get(position).getProductCode() != null && mFilteredPrductList.get(position).getProductCode().trim().length() > 0) {
                holder.txtProductNameDesc3.setText(mFilteredPrductList.get(position).getProductCode().trim());
                holder.txtProductNameDesc3.setVisibility(View.VISIBLE);
            } else holder.txtProductNameDesc3.setVisibility(View.GONE);
            // The tag is set only when the new flag is present. setTag may then also unbox the
            // sale and back-soon flags.
            if (mFilteredPrductList.get(position).getNew() != null) {
                setTag(holder.txtProductTag, mFilteredPrductList.get(position).getNew(), mFilteredPrductList.get(position).getBackSoon(), mFilteredPrductList.get(position).getOnSale());
            }
            holder.txtProductCode.setText(mFilteredPrductList.get(position).getProductCode() == null ? "" : mFilteredPrductList.get(position).getProductCode().trim());
            // An empty supplier shows N/A. The supplier must not be null here, since length() is
            // called on it.
            holder.txtProductType.setText(mFilteredPrductList.get(position).getSupplier().length() > 0 ? "" + mFilteredPrductList.get(position).getSupplier().trim() : "N/A");
            // Falls back to the no-description string when the description is null or empty.
            holder.txtProductDesc.setText(mFilteredPrductList.get(position).getDescription() == null || mFilteredPrductList.get(position).getDescription().equals("") ? mContext.getString(R.string.no_desc_avail) : mFilteredPrductList.get(position).getDescription());

            // Only the first entry of the images list is ever loaded. A non-empty single image
            // field with no list still gets the placeholder. Spaces in the URL become %20, so "a
            // b.jpg" becomes "a%20b.jpg", and Picasso shows the placeholder while loading and on
            // error.
            if (mFilteredPrductList.get(position).getProductImage().isEmpty() && (mFilteredPrductList.get(position).getProductImages() == null || mFilteredPrductList.get(position).getProductImages().size() <= 0)) {
                holder.imgProduct.setImageResource(R.drawable.ic_product_image_placeholder);
            } else if (mFilteredPrductList.get(position).getProductImages() != null && mFilteredPrductList.get(position).getProductImages().size() > 0) {
                Picasso.with(mContext).load(mFilteredPrductList.get(position).getProductImages().get(0).getImageName().replace(" ", "%20")).placeholder(R.drawable.ic_product_image_placeholder).error(R.drawable.ic_product_image_placeholder).into(holder.imgProduct);
            } else {
                holder.imgProduct.setImageResource(R.drawable.ic_product_image_placeholder);
            }
            // A delete click reports the row's position at the time of the click, so rows that
            // moved up after an earlier delete report where they are now.
            deleteItemFromFavPantry(favId, mFilteredPrductList.get(position).getPantryItemID(), mFilteredPrductList.get(position).getProductName(), holder.imgDelete, holder);// For Delete the favorites Product from Favorites Panty

            // With the quantity popup feature, the row shows read-only text that opens the popup;
            // otherwise it shows an editable field. Quantities keep two decimals for KG items,
            // found by unit name or unit description, or when the customer may use decimals. Other
            // quantities are rounded to a whole number, so 2.6 shows as 3.
            if (allFeaturesResponse != null && allFeaturesResponse.getResult() != null && allFeaturesResponse.getResult().isShowQuantityPopup()) {
                holder.txtQuantity.setVisibility(View.VISIBLE);
                holder.etQuantity.setVisibility(View.GONE);
                if ((mFilteredPrductList.get(position).getUnitName() != null && mFilteredPrductList.get(position).getUnitName().equalsIgnoreCase("KG")) || (mFilteredPrductList.get(position).getuOMDesc() != null && mFilteredPrductList.get(position).getuOMDesc().equalsIgnoreCase("KG"))) {
                    holder.txtQuantity.setText(String.valueOf(Utilities.roundTwoFloat(mFilteredPrductList.get(position).getQuantity())));
                } else {
                    if (customerFeatures != null && customerFeatures.getResult() != null && customerFeatures.getResult().getCustomerFeatures() != null && customerFeatures.getResult().getCustomerFeatures().isAllowDecimal())
                        holder.txtQuantity.setText(String.valueOf(Utilities.roundTwoFloat(mFilteredPrductList.get(position).getQuantity())));
                    else holder.txtQuantity.setText(String.valueOf(Math.round(mFilteredPrductList.get(position).getQuantity())));
                }
            } else {
                if ((mFilteredPrductList.get(position).getUnitName() != null && mFilteredPrductList.get(position).getUnitName().equalsIgnoreCase("KG")) || (mFilteredPrductList.get(position).getuOMDesc() != null && mFilteredPrductList.get(position).getuOMDesc().equalsIgnoreCase("KG"))) {
                    // Decimal rows get InputFilterDecimal(5, 2). Whole-number rows get at most 5
                    // characters and a signed number keyboard.
                    holder.etQuantity.setFilters(new InputFilter[]{new InputFilterDecimal(5, 2)});
                } else {
                    if (customerFeatures != null && customerFeatures.getResult() != null && customerFeatures.getResult().getCustomerFeatures() != null && customerFeatures.getResult().getCustomerFeatures().isAllowDecimal())
                        holder.etQuantity.setFilters(new InputFilter[]{new InputFilterDecimal(5, 2)});
                    else {
                        holder.etQuantity.setFilters(new InputFilter[]{new InputFilter.LengthFilter(5)});
                        holder.etQuantity.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_SIGNED);
                    }
                }

                holder.etQuantity.setVisibility(View.VISIBLE);
                holder.txtQuantity.setVisibility(View.GONE);
                if ((mFilteredPrductList.get(position).getUnitName() != null && mFilteredPrductList.get(position).getUnitName().equalsIgnoreCase("KG")) || (mFilteredPrductList.get(position).getuOMDesc() != null && mFilteredPrductList.get(position).getuOMDesc().equalsIgnoreCase("KG"))) {
                    holder.etQuantity.setText(String.valueOf(Utilities.roundTwoFloat(mFilteredPrductList.get(position).getQuantity())));
                } else {
                    if (customerFeatures != null && customerFeatures.getResult() != null && customerFeatures.getResult().getCustomerFeatures() != null && customerFeatures.getResult().getCustomerFeatures().isAllowDecimal())
                        holder.etQuantity.setText(String.valueOf(Utilities.roundTwoFloat(mFilteredPrductList.get(position).getQuantity())));
                    else holder.etQuantity.setText(String.valueOf(Math.round(mFilteredPrductList.get(position).getQuantity())));
                }
            }

            // The detail panel starts hidden on every bind, so a recycled row never keeps one
            // open.
            holder.llProductDetail.setVisibility(View.GONE);

            // Lets a long description scroll inside its own view.
            holder.txtProductDesc.setMovementMethod(new ScrollingMovementMethod());
            isCountryWideReward(mFilteredPrductList.get(position).getCountrywideRewards(), holder.txtProductName);

            // Runs after isCountryWideReward on the same view, so the in-line or normal name
            // colour is the one that shows.
            setInLineCodeColor(mFilteredPrductList.get(position).isStatusIN(), holder.txtProductName);
            // Out of season wins over pre-order when both hold. Either case shows the banner text
            // and its background.
            if (mFilteredPrductList.get(position).isOutofSeason()) {
                holder.isOutOfStockTV.setText("OUT OF SEASON");
                holder.isOutOfStockTV.setVisibility(View.VISIBLE);
                holder.isBackOutOfStock.setVisibility(View.VISIBLE);
            } else if (mFilteredPrductList.get(holder.getAdapterPosition()).isBuyIn()) {
                holder.isOutOfStockTV.setText("PRE ORDER");
                holder.isOutOfStockTV.setVisibility(View.VISIBLE);
                holder.isBackOutOfStock.setVisibility(View.VISIBLE);
            } else {
                holder.isOutOfStockTV.setVisibility(View.GONE);
                holder.isBackOutOfStock.setVisibility(View.GONE);
            }

            // Picks the availability text and colour from stock and buy-in. A buy-in item with
            // stock reads pre-order, other items with stock read low stock, and stock of zero or
            // less reads not available, in red.
            if (mFilteredPrductList.get(position).getStockQuantity() > 0) {
                if (mFilteredPrductList.get(position).isBuyIn()) {
                    holder.txtAvailable.setText(mContext.getString(R.string.pre_order));
                    holder.txtAvailable.setTextColor(ContextCompat.getColor(mContext, R.color.quantum_googgreen500));
                } else {
                    holder.txtAvailable.setText(mContext.getString(R.string.product_low_stock));
                    holder.txtAvailable.setTextColor(ContextCompat.getColor(mContext, R.color.quantum_googgreen500));
                }
            } else {
                holder.txtAvailable.setText(mContext.getString(R.string.not_product_avail));
                holder.txtAvailable.setTextColor(ContextCompat.getColor(mContext, R.color.red));
            }

            // Both views are hidden on every bind, whatever the branches above chose.
            holder.txtAvailable.setVisibility(View.GONE);
            holder.imgStar.setVisibility(View.GONE);

            //SwipeLayout
            holder.swipeLayout.setShowMode(SwipeLayout.ShowMode.PullOut);
            // PullOut slides the action view in from the edge. The left edge reveals
            // bottom_wrapper, which onOpen turns into add to cart. addDrag runs again each time
            // the row is bound.
            holder.swipeLayout.addDrag(SwipeLayout.DragEdge.Left, holder.swipeLayout.findViewById(R.id.bottom_wrapper));

            if (isFromRecurrCart) {
                // Recurring-cart rows always show 0 instead of the product's quantity.
                holder.txtQuantity.setText("0");
            }

            holder.txtQuantityLebel.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {

                    // productDateNotShown belongs to the whole adapter, not to one row. The first
                    // tap on any row opens the date picker and clears it. After that, taps add 1
                    // to the shown quantity, kept whole or with decimals as it is shown. The
                    // notify methods also clear the flag, and it is never set back to true here.
                    if (productDateNotShown) {
                        // Passes the stored quantity, not the shown one, together with the unit
                        // id, price, special flag and unit name from the selected spinner entry or
                        // the single price.
                        mProductView.showDatePicker(mFilteredPrductList.get(holder.getAdapterPosition()), mFilteredPrductList.get(holder.getAdapterPosition()).getProductID(), mFilteredPrductList.get(holder.getAdapterPosition()).getQuantity(), getSelectedUom(holder.getAdapterPosition(), holder), getSelectedPrice(holder.getAdapterPosition(), holder), holder.getAdapterPosition(), isShowDatePicker, getSpecialPrice(holder.getAdapterPosition(), holder), getSelectedUomName(holder.getAdapterPosition(), holder), mFilteredPrductList.get(holder.getAdapterPosition()).isBuyIn());
                        productDateNotShown = false;
                    } else {
                        holder.txtQuantity.setText(Utilities.nextQuantity(holder.txtQuantity.getText().toString()));
                    }
                }
            });

            //SwipeLayout Listener
            if (!isFromRecurrCart) {
                // Listeners are added only outside the recurring cart. That mode also turns off
                // both swipe edges at the end of the bind.
                holder.swipeLayout.addSwipeListener(new SwipeLayout.SwipeListener() {
                    @Override
                    public void onStartOpen(SwipeLayout layout) {

                    }

                    @Override
                    public void onOpen(SwipeLayout layout) {
                        // Recorded before the debounce check, so swipeClose can close this row
                        // even when the action is skipped.
                        mSwipeLayout = holder.swipeLayout;
                        // Example: a swipe at 5,000 ms after one at 4,500 ms is ignored and leaves
                        // lastClicked unchanged; a swipe at 5,600 ms runs and sets it to 5,600.
                        if ((System.currentTimeMillis() - lastClicked) > 1000) {
                            lastClicked = System.currentTimeMillis();
                            // Either value of productDateNotShown leads to the same calls: the
                            // left edge adds to the cart and the right edge adds to favourites.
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
                    public void onClose(SwipeLayout layout) {

                    }

                    @Override
                    public void onUpdate(SwipeLayout layout, int leftOffset, int topOffset) {

                    }

                    @Override
                    public void onHandRelease(SwipeLayout layout, float xvel, float yvel) {

                    }
                });
                // Tapping the name or the main layout opens the product's full details when the
                // customer feature allows it.
                holder.txtProductName.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        showHideProductDesc(holder, holder.getAdapterPosition(), holder.llProductDetail);
                    }
                });
                holder.imgProduct.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // The image popup opens only when the product has an images list. It gets
                        // the first image's name as stored, without the %20 replacement used when
                        // loading.
                        if (mFilteredPrductList.get(holder.getAdapterPosition()).getProductImages() != null && mFilteredPrductList.get(holder.getAdapterPosition()).getProductImages().size() > 0) {
                            String imageUrl = mFilteredPrductList.get(holder.getAdapterPosition()).getProductImages().get(0).getImageName();
                            CommonUtils.showImagePopDialog(mContext, imageUrl);
                        }

                    }
                });
                holder.llMainlayout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        showHideProductDesc(holder, holder.getAdapterPosition(), holder.llProductDetail);
                    }
                });
                // Any touch on the handle, including the first down event, starts a drag.
                // Returning false lets the event carry on to other handlers.
                holder.imgSorting.setOnTouchListener(new View.OnTouchListener() {
                    @Override
                    public boolean onTouch(View view, MotionEvent motionEvent) {
                        if (onStartDragListener != null) {
                            onStartDragListener.onStartDrag(holder);
                        }
                        return false;
                    }
                });
                holder.imgStar.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // Toggles favourite state by the product's isInPantry field. With no
                        // customer features loaded, the star does nothing.
                        if (customerFeatures != null && !mFilteredPrductList.get(holder.getAdapterPosition()).isInPantry) {
                            mProductView.addToFavList(mFilteredPrductList.get(holder.getAdapterPosition()), holder.getAdapterPosition());
                        } else if (customerFeatures != null && mFilteredPrductList.get(holder.getAdapterPosition()).isInPantry) {
                            mProductView.removeFromFavList(mFilteredPrductList.get(holder.getAdapterPosition()), holder.getAdapterPosition());
                        }
                    }
                });
            }
//            Item favourites and add to cart and info button and productlist sorting
            isInFavourite(holder.imgStar, mFilteredPrductList.get(position).getInPantry());
            // isInCart and isInFavourite unbox their flags, so inCart and inPantry must be
            // non-null. These icons and the sort handle are set on every bind, in the recurring
            // cart or not.
            isInCart(holder.imgAddTocart, mFilteredPrductList.get(position).getInCart());
            // Hides the info icon for every row.
            itemEquiryPop(allFeaturesResponse, holder.imgInfo);
            // Shows the sort handle only on the pantry list screen with pantry sorting on.
            isSortingEnabled(holder.imgSorting);

            if (!isFromRecurrCart) {
                holder.rlProdCode.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // Each tap on the unit area moves the spinner to the next unit and wraps
                        // from the last to the first, so with three units, selection 2 goes to 0.
                        // Price, unit, pack size and colours are then redrawn for the new unit.
                        // Nothing happens with one unit or none.
                        if (mFilteredPrductList.get(holder.getAdapterPosition()).getDynamicUOM() != null && mFilteredPrductList.get(holder.getAdapterPosition()).getDynamicUOM().size() > 1) {
                            int position = holder.spinProductUnit.getSelectedItemPosition();
                            if (position == holder.spinProductUnit.getCount() - 1) {
                                position = 0;
                            } else {
                                position = position + 1;
                            }
                            holder.spinProductUnit.setSelection(position);
                            holder.txtUom.setText(mFilteredPrductList.get(holder.getAdapterPosition()).getDynamicUOM().get(position).getuOMDesc());
                            setPackSize(mFilteredPrductList.get(holder.getAdapterPosition()).getDynamicUOM().get(position).getQuantityPerUnit(), holder.txtPackSize, mFilteredPrductList.get(holder.getAdapterPosition()).getDynamicUOM().get(position).getuOMDesc());
                            // Price colour by unit: special is bright red, promotional only is the
                            // promotion colour, and neither is the normal name colour. Users of
                            // the KEY_ROLE role get no colour change here.
                            if (!userType.equals(Constants.KEY_ROLE)) {
                                holder.txtProductPrice.setTextColor(ContextCompat.getColor(mContext, (mFilteredPrductList.get(holder.getAdapterPosition()).getDynamicUOM().get(position).isPromotional() || mFilteredPrductList.get(holder.getAdapterPosition()).getDynamicUOM().get(position).isSpecial()) ? mFilteredPrductList.get(holder.getAdapterPosition()).getDynamicUOM().get(position).isSpecial() ? R.color.red_bright : R.color.promotion_color : R.color.product_name_color));
                            }
                            // A zero price shows the market-price string, a space and the
                            // currency. Otherwise the currency is followed by Utilities.round of
                            // the price. allFeaturesResponse must be non-null here.
                            holder.txtProductPrice.setText(mFilteredPrductList.get(holder.getAdapterPosition()).getDynamicUOM().get(position).getPrice() != 0 ? String.valueOf(allFeaturesResponse.getResult().getCurrency() + Utilities.round(mFilteredPrductList.get(holder.getAdapterPosition()).getDynamicUOM().get(position).getPrice())) : mContext.getString(R.string.market_price) + " " + allFeaturesResponse.getResult().getCurrency());
                            // The unit text is highlighted when its id matches the unit of the
                            // last order. A last-order id of zero or less means no highlight.
                            if (mFilteredPrductList.get(holder.getAdapterPosition()).getLastOrderUOMID() > 0) {
                                if (mFilteredPrductList.get(holder.getAdapterPosition()).getDynamicUOM().get(position).getuOMID() == mFilteredPrductList.get(holder.getAdapterPosition()).getLastOrderUOMID()) {
                                    holder.txtUom.setTextColor(ContextCompat.getColor(mContext, R.color.in_line_color));
                                } else {
                                    holder.txtUom.setTextColor(ContextCompat.getColor(mContext, R.color.walkthrough_color));
                                }
                            } else {
                                holder.txtUom.setTextColor(ContextCompat.getColor(mContext, R.color.walkthrough_color));
                            }
                        }
                    }
                });
                if (holder.imgInfo.getVisibility() == View.VISIBLE) {
                    holder.imgInfo.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            showHideProductDesc(holder, holder.getAdapterPosition(), holder.llProductDetail);
                        }
                    });
                }
            }
            // Gaining focus empties the field so a new amount can be typed, and brings up the
            // keyboard.
            holder.etQuantity.setOnFocusChangeListener(new View.OnFocusChangeListener() {
                @Override
                public void onFocusChange(View view, boolean b) {
                    if (b) {
                        holder.etQuantity.setText("");
                        Utilities.showHideKeyboard(true);
                    }
                }
            });
            // A product with a prices object shows that single price and unit. Otherwise the
            // dynamic unit list supplies them, with a spinner when it holds several units.
            if (mFilteredPrductList.get(position).getPrices() != null) {
                //check userRole wise text color change
                if (!userType.equals(Constants.KEY_ROLE))
                    holder.txtProductPrice.setTextColor(ContextCompat.getColor(mContext, mFilteredPrductList.get(position).getPrices().isPromotional() || mFilteredPrductList.get(position).getPrices().isSpecial() ? mFilteredPrductList.get(position).getPrices().isSpecial() ? R.color.red_bright : R.color.promotion_color : R.color.product_name_color));

                // The text is set whatever the show-price feature says; checkManageFeatures has
                // already made the view invisible when prices are hidden.
                holder.txtProductPrice.setText(mFilteredPrductList.get(position).getPrices().getPrice() != 0 ? String.valueOf(allFeaturesResponse.getResult().getCurrency() + Utilities.round(mFilteredPrductList.get(position).getPrices().getPrice())) : mContext.getString(R.string.market_price) + " " + allFeaturesResponse.getResult().getCurrency());
                holder.txtUom.setText(mFilteredPrductList.get(position).getPrices().getuOMDesc());
                setPackSize(mFilteredPrductList.get(position).getPrices().getQuantityPerUnit(), holder.txtPackSize, mFilteredPrductList.get(position).getPrices().getuOMDesc());
                if (mFilteredPrductList.get(holder.getAdapterPosition()).getLastOrderUOMID() > 0) {
                    if (mFilteredPrductList.get(holder.getAdapterPosition()).getPrices().getuOMID() == mFilteredPrductList.get(holder.getAdapterPosition()).getLastOrderUOMID()) {
                        holder.txtUom.setTextColor(ContextCompat.getColor(mContext, R.color.in_line_color));
                    } else {
                        holder.txtUom.setTextColor(ContextCompat.getColor(mContext, R.color.walkthrough_color));
                    }
                } else {
                    holder.txtUom.setTextColor(ContextCompat.getColor(mContext, R.color.walkthrough_color));
                }
            } else {
                setDynamicUomList(mFilteredPrductList.get(position).getDynamicUOM(), holder);
            }

            // In popup mode, both the quantity area and the quantity text open the popup. In edit
            // mode, the keyboard's done action submits the typed amount.
            if (allFeaturesResponse != null && allFeaturesResponse.getResult() != null && allFeaturesResponse.getResult().isShowQuantityPopup()) {

                holder.llQuantity.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        mSavedTime = PreferenceHandler.readLong(mContext, PreferenceHandler.KEY_SAVE_CURRENT_TIME, 0);
                        if (productDateNotShown) {
                            // Both branches pass the same arguments: product, position, unit id,
                            // product id, position again, price, special flag, unit name, buy-in
                            // flag, and the pack size from getPackSize.
                            mProductView.showQuantityPopUP(mFilteredPrductList.get(holder.getAdapterPosition()), holder.getAdapterPosition(), getSelectedUom(holder.getAdapterPosition(), holder), mFilteredPrductList.get(holder.getAdapterPosition()).getProductID(), holder.getAdapterPosition(), getSelectedPrice(holder.getAdapterPosition(), holder), getSpecialPrice(holder.getAdapterPosition(), holder), getSelectedUomName(holder.getAdapterPosition(), holder), mFilteredPrductList.get(holder.getAdapterPosition()).isBuyIn(), getPackSize(holder.spinProductUnit, holder.getAdapterPosition()));
                        } else {
                            mProductView.showQuantityPopUP(mFilteredPrductList.get(holder.getAdapterPosition()), holder.getAdapterPosition(), getSelectedUom(holder.getAdapterPosition(), holder), mFilteredPrductList.get(holder.getAdapterPosition()).getProductID(), holder.getAdapterPosition(), getSelectedPrice(holder.getAdapterPosition(), holder), getSpecialPrice(holder.getAdapterPosition(), holder), getSelectedUomName(holder.getAdapterPosition(), holder), mFilteredPrductList.get(holder.getAdapterPosition()).isBuyIn(), getPackSize(holder.spinProductUnit, holder.getAdapterPosition()));
                        }
                    }
                });
                holder.txtQuantity.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        mSavedTime = PreferenceHandler.readLong(mContext, PreferenceHandler.KEY_SAVE_CURRENT_TIME, 0);
                        if (productDateNotShown) {
                            mProductView.showQuantityPopUP(mFilteredPrductList.get(holder.getAdapterPosition()), holder.getAdapterPosition(), getSelectedUom(holder.getAdapterPosition(), holder), mFilteredPrductList.get(holder.getAdapterPosition()).getProductID(), holder.getAdapterPosition(), getSelectedPrice(holder.getAdapterPosition(), holder), getSpecialPrice(holder.getAdapterPosition(), holder), getSelectedUomName(holder.getAdapterPosition(), holder), mFilteredPrductList.get(holder.getAdapterPosition()).isBuyIn(), getPackSize(holder.spinProductUnit, holder.getAdapterPosition()));
                        } else {
                            mProductView.showQuantityPopUP(mFilteredPrductList.get(holder.getAdapterPosition()), holder.getAdapterPosition(), getSelectedUom(holder.getAdapterPosition(), holder), mFilteredPrductList.get(holder.getAdapterPosition()).getProductID(), holder.getAdapterPosition(), getSelectedPrice(holder.getAdapterPosition(), holder), getSpecialPrice(holder.getAdapterPosition(), holder), getSelectedUomName(holder.getAdapterPosition(), holder), mFilteredPrductList.get(holder.getAdapterPosition()).isBuyIn(), getPackSize(holder.spinProductUnit, holder.getAdapterPosition()));
                        }
                    }
                });
            } else {
                holder.etQuantity.setOnEditorActionListener(new TextView.OnEditorActionListener() {
                    @Override
                    public boolean onEditorAction(TextView textView, int i, KeyEvent keyEvent) {
                        // Only the done action is handled. Returning false leaves the event to the
                        // editor's default handling as well.
                        if (i == EditorInfo.IME_ACTION_DONE) {
                            Utilities.showHideKeyboard(false);
                            // A blank field, or a parsed value of zero or less, falls back to the
                            // product's stored quantity, and a stored 0 becomes 1. Example: empty
                            // text with a stored 0 gives 1, while "3" gives 3.
                            Float quantity = !holder.etQuantity.getText().toString().trim().isEmpty() && Utilities.parseQuantity(holder.etQuantity.getText().toString()) > 0 ? Utilities.parseQuantity(holder.etQuantity.getText().toString()) : mFilteredPrductList.get(holder.getAdapterPosition()).getQuantity();
                            if (quantity == 0)
                                quantity = 1f;
                            // Uses the bind-time position captured by the listener, while the
                            // calls below use the holder's current adapter position.
                            if ((mFilteredPrductList.get(position).getUnitName() != null && mFilteredPrductList.get(position).getUnitName().equalsIgnoreCase("KG")) || (mFilteredPrductList.get(position).getuOMDesc() != null && mFilteredPrductList.get(position).getuOMDesc().equalsIgnoreCase("KG"))) {
                                holder.etQuantity.setText(String.valueOf(Utilities.roundTwoFloat(quantity)));
                            } else {
                                if (customerFeatures != null && customerFeatures.getResult() != null && customerFeatures.getResult().getCustomerFeatures() != null && customerFeatures.getResult().getCustomerFeatures().isAllowDecimal())
                                    holder.etQuantity.setText(String.valueOf(Utilities.roundTwoFloat(quantity)));
                                else holder.etQuantity.setText(String.valueOf(Math.round(quantity)));
                            }
                            mSavedTime = PreferenceHandler.readLong(mContext, PreferenceHandler.KEY_SAVE_CURRENT_TIME, 0);

                            // Every branch clears focus and then sends buy-in items to the buy-in
                            // popup and other items straight to the cart with the parsed quantity.
                            // The date-picker branch also marks the field focusable between two
                            // clearFocus calls.
                            if (productDateNotShown) {
                                if (allFeaturesResponse != null && allFeaturesResponse.getResult() != null && allFeaturesResponse.getResult().isDatePickerEnabled()) {
                                    holder.etQuantity.clearFocus();
                                    holder.etQuantity.setFocusable(true);
                                    holder.etQuantity.clearFocus();
                                    if (mFilteredPrductList.get(holder.getAdapterPosition()).isBuyIn()) {
                                        mProductView.showBuyInPopUp(mFilteredPrductList.get(holder.getAdapterPosition()), mFilteredPrductList.get(holder.getAdapterPosition()).getProductID(), quantity, getSelectedUom(holder.getAdapterPosition(), holder), getSelectedPrice(holder.getAdapterPosition(), holder), holder.getAdapterPosition(), getSpecialPrice(holder.getAdapterPosition(), holder), getSelectedUomName(holder.getAdapterPosition(), holder));
                                    } else {
                                        mProductView.addToCart(mFilteredPrductList.get(holder.getAdapterPosition()), mFilteredPrductList.get(holder.getAdapterPosition()).getProductID(), quantity, getSelectedUom(holder.getAdapterPosition(), holder), getSelectedPrice(holder.getAdapterPosition(), holder), holder.getAdapterPosition(), getSpecialPrice(holder.getAdapterPosition(), holder), getSelectedUomName(holder.getAdapterPosition(), holder));
                                    }
                                } else {
                                    holder.etQuantity.clearFocus();
                                    if (mFilteredPrductList.get(holder.getAdapterPosition()).isBuyIn()) {
                                        mProductView.showBuyInPopUp(mFilteredPrductList.get(holder.getAdapterPosition()), mFilteredPrductList.get(holder.getAdapterPosition()).getProductID(), quantity, getSelectedUom(holder.getAdapterPosition(), holder), getSelectedPrice(holder.getAdapterPosition(), holder), holder.getAdapterPosition(), getSpecialPrice(holder.getAdapterPosition(), holder), getSelectedUomName(holder.getAdapterPosition(), holder));
                                    } else {
                                        mProductView.addToCart(mFilteredPrductList.get(holder.getAdapterPosition()), mFilteredPrductList.get(holder.getAdapterPosition()).getProductID(), quantity, getSelectedUom(holder.getAdapterPosition(), holder), getSelectedPrice(holder.getAdapterPosition(), holder), holder.getAdapterPosition(), getSpecialPrice(holder.getAdapterPosition(), holder), getSelectedUomName(holder.getAdapterPosition(), holder));
                                    }
                                }
                            } else {
                                holder.etQuantity.clearFocus();
                                if (mFilteredPrductList.get(holder.getAdapterPosition()).isBuyIn()) {
                                    mProductView.showBuyInPopUp(mFilteredPrductList.get(holder.getAdapterPosition()), mFilteredPrductList.get(holder.getAdapterPosition()).getProductID(), quantity, getSelectedUom(holder.getAdapterPosition(), holder), getSelectedPrice(holder.getAdapterPosition(), holder), holder.getAdapterPosition(), getSpecialPrice(holder.getAdapterPosition(), holder), getSelectedUomName(holder.getAdapterPosition(), holder));
                                } else {
                                    mProductView.addToCart(mFilteredPrductList.get(holder.getAdapterPosition()), mFilteredPrductList.get(holder.getAdapterPosition()).getProductID(), quantity, getSelectedUom(holder.getAdapterPosition(), holder), getSelectedPrice(holder.getAdapterPosition(), holder), holder.getAdapterPosition(), getSpecialPrice(holder.getAdapterPosition(), holder), getSelectedUomName(holder.getAdapterPosition(), holder));
                                }
                            }
                        }
                        return false;
                    }
                });
            }
        }

        // added barcodescanner add to Cart
        if (isBarcodeScan) {
            // The plus and minus buttons change the typed quantity by one and copy it to both
            // quantity views. The text is parsed as a double and truncated, so "1.7" becomes 1 and
            // then 2. Text that cannot be parsed counts as 0.
            holder.txtIncrease.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Integer qty = 0;
                    try {
                        qty = (int) Double.parseDouble(holder.etQuantity.getText().toString());
                    } catch (Exception e) {
                        qty = 0;
                    }
                    qty = qty + 1;
                    holder.etQuantity.setText("" + qty);
                    holder.txtQuantity.setText("" + qty);
                }
            });

            holder.txtDecrease.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Integer qty = 0;
                    try {
                        qty = (int) Double.parseDouble(holder.etQuantity.getText().toString());
                    } catch (Exception e) {
                        qty = 0;
                    }
                    // There is no lower bound, so "0" becomes -1.
                    qty = qty - 1;
                    holder.etQuantity.setText("" + qty);
                    holder.txtQuantity.setText("" + qty);

                }
            });
        }

        // Recurring-cart rows cannot be swiped either way.
        if (isFromRecurrCart) {
            holder.swipeLayout.setRightSwipeEnabled(false);
            holder.swipeLayout.setLeftSwipeEnabled(false);
        }
    }

    //    set Tag
    private void setTag(TextView lblNew, Boolean textNew, Boolean textBack, Boolean textSale) {
        // Shows at most one tag, with new first, then sale, then back soon, and hides the label
        // when none is set. Each flag that is reached is unboxed, so it must be non-null.
        lblNew.setVisibility(View.VISIBLE);
        if (textNew) {
            lblNew.setBackgroundResource(R.drawable.round_background_primary);
            lblNew.setText(R.string.tag_new);
        } else if (textSale) {
            lblNew.setBackgroundResource(R.drawable.round_background_login_secondary);
            lblNew.setText(R.string.tag_sale);
        } else if (textBack) {
            lblNew.setBackgroundResource(R.drawable.round_background_login);
            lblNew.setText(R.string.tag_back_soon);
        } else {
            lblNew.setVisibility(View.GONE);
        }
    }

    //    set Pack Size
    private void setPackSize(Float packSize, TextView packSizeLabel, String uOMDesc) {
        packSizeLabel.setVisibility(View.GONE);
        // The label is built from the pack_size string, the pack size rounded to a whole number
        // and a closing bracket, so 12.4 gives 12. The label stays hidden, and packSize must be
        // non-null for Math.round.
        packSizeLabel.setText(String.valueOf(mContext.getString(R.string.pack_size) + Math.round(packSize) + "]"));
    }

    private void setInLineCodeColor(boolean isInLineCode, TextView txtProductName) {
        // In-line products take the in-line colour; all others take the normal name colour.
        txtProductName.setTextColor(ContextCompat.getColor(mContext, isInLineCode ? R.color.in_line_color : R.color.product_name_color));
    }

    private Integer getPackSize(Spinner spnr, int position) {
        // Returns the units per pack of the spinner entry after the selected one, wrapping from
        // the last entry to 0; with three units and entry 0 selected, it reads entry 1. Without a
        // dynamic unit list it reads the prices object. The value is rounded, and 0 becomes 1.
        Integer qty = 0;
        int spinnerPosition = spnr.getSelectedItemPosition();
        if (spinnerPosition == spnr.getCount() - 1) {
            spinnerPosition = 0;
        } else {
            spinnerPosition = spinnerPosition + 1;
        }
        if (mFilteredPrductList.get(position).getDynamicUOM() != null && mFilteredPrductList.get(position).getDynamicUOM().size() > 0) {
            qty = Math.round(mFilteredPrductList.get(position).getDynamicUOM().get(spinnerPosition).getQuantityPerUnit());
        } else {
            qty = Math.round(mFilteredPrductList.get(position).getPrices().getQuantityPerUnit());
        }
        qty = qty == 0 ? 1 : qty;
        return qty;
    }

    private void deleteItemFromFavPantry(int favId, final Integer pantryListID, final String productName, final ImageView imgDelete, final Holder holder) {
        // Only a favId above zero shows the delete icon and binds its click to this row's pantry
        // item id and name; all other rows hide it.
        if (favId > 0) {
            imgDelete.setVisibility(View.VISIBLE);
            imgDelete.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    mProductView.deleteItemFromFavPantry(pantryListID, productName, holder.getAdapterPosition());
                }
            });
        } else {
            imgDelete.setVisibility(View.GONE);
        }
    }


    // Adds one pack to the cart, or opens the buy-in popup for pre-order items
    private void itemAddInCart(Holder holder) {
        // The new quantity is the stored quantity plus getPackSize, so a stored 2 with 6 per pack
        // sends 8.
        if (mFilteredPrductList.get(holder.getAdapterPosition()).isBuyIn()) {
            mProductView.showBuyInPopUp(mFilteredPrductList.get(holder.getAdapterPosition()), mFilteredPrductList.get(holder.getAdapterPosition()).getProductID(), (mFilteredPrductList.get(holder.getAdapterPosition()).getQuantity() + getPackSize(holder.spinProductUnit, holder.getAdapterPosition())), getSelectedUom(holder.getAdapterPosition(), holder), getSelectedPrice(holder.getAdapterPosition(), holder), holder.getAdapterPosition(), getSpecialPrice(holder.getAdapterPosition(), holder), getSelectedUomName(holder.getAdapterPosition(), holder));
        } else {
            mProductView.addToCart(mFilteredPrductList.get(holder.getAdapterPosition()), mFilteredPrductList.get(holder.getAdapterPosition()).getProductID(), (mFilteredPrductList.get(holder.getAdapterPosition()).getQuantity() + getPackSize(holder.spinProductUnit, holder.getAdapterPosition())), getSelectedUom(holder.getAdapterPosition(), holder), getSelectedPrice(holder.getAdapterPosition(), holder), holder.getAdapterPosition(), getSpecialPrice(holder.getAdapterPosition(), holder), getSelectedUomName(holder.getAdapterPosition(), holder));
        }
    }



    private void showHideProductImage(AllFeaturesResponse allFeaturesResponse, ImageView imgProduct, ImageView imgThumbnail, String productImageurl) {
        // With picture view on, thumbnail mode shows the thumbnail and hides the full image. The
        // thumbnail is loaded with the same space replacement and placeholder as the main image,
        // or gets the placeholder when there is no URL. Without thumbnail mode the full image
        // shows, and with picture view off both are hidden.
        if (allFeaturesResponse.getResult().getPictureViewEnabled() != null && allFeaturesResponse.getResult().getPictureViewEnabled()) {
            if (allFeaturesResponse.getResult() != null && allFeaturesResponse.getResult().isThumbnail()) {
                imgProduct.setVisibility(View.GONE);
                imgThumbnail.setVisibility(View.VISIBLE);
                if (productImageurl != null && !productImageurl.isEmpty()) {
                    Picasso.with(mContext).load(productImageurl.replace(" ", "%20")).placeholder(R.drawable.ic_product_image_placeholder).error(R.drawable.ic_product_image_placeholder).into(imgThumbnail);
                } else {
                    imgThumbnail.setImageResource(R.drawable.ic_product_image_placeholder);
                }
            } else {
                imgProduct.setVisibility(View.VISIBLE);
                imgThumbnail.setVisibility(View.GONE);
            }
        } else {
            imgProduct.setVisibility(View.GONE);
            imgThumbnail.setVisibility(View.GONE);
        }
    }

    private Double getSelectedPrice(int adapterPosition, ProductsAdapter.Holder holder) {
        Double price = 0.0;
        // With more than one dynamic unit, the price comes from the spinner's selected entry.
        // Otherwise it comes from the prices object, or from the first dynamic unit when there is
        // none.
        if (mFilteredPrductList.get(adapterPosition).getDynamicUOM() != null && mFilteredPrductList.get(adapterPosition).getDynamicUOM().size() > 0 && mFilteredPrductList.get(adapterPosition).getDynamicUOM().size() > 1) {
            price = mFilteredPrductList.get(holder.getAdapterPosition()).getDynamicUOM().get(holder.spinProductUnit.getSelectedItemPosition()).getPrice();
        } else {
            if (mFilteredPrductList.get(adapterPosition).getPrices() != null) {
                price = mFilteredPrductList.get(adapterPosition).getPrices().getPrice();
            } else {
                price = mFilteredPrductList.get(holder.getAdapterPosition()).getDynamicUOM().get(0).getPrice();
            }
        }
        return price;
    }

    private int getSelectedUom(int adapterPosition, ProductsAdapter.Holder holder) {
        int id = 0;
        // Uses the same choice as getSelectedPrice, but falls back to the product's own unit id
        // rather than the first dynamic unit.
        if (mFilteredPrductList.get(adapterPosition).getDynamicUOM() != null && mFilteredPrductList.get(adapterPosition).getDynamicUOM().size() > 0 && mFilteredPrductList.get(adapterPosition).getDynamicUOM().size() > 1) {
            id = mFilteredPrductList.get(adapterPosition).getDynamicUOM().get(holder.spinProductUnit.getSelectedItemPosition()).getuOMID();
        } else {
            if (mFilteredPrductList.get(adapterPosition).getPrices() != null)
                id = mFilteredPrductList.get(adapterPosition).getPrices().getuOMID();
            else id = mFilteredPrductList.get(adapterPosition).getuOMID();
        }
        return id;
    }

    private String getSelectedUomName(int adapterPosition, ProductsAdapter.Holder holder) {
        String uomDesc = "";
        // Uses the same choice as getSelectedUom and gives the unit description that the cart and
        // popup calls receive.
        if (mFilteredPrductList.get(adapterPosition).getDynamicUOM() != null && mFilteredPrductList.get(adapterPosition).getDynamicUOM().size() > 0 && mFilteredPrductList.get(adapterPosition).getDynamicUOM().size() > 1) {
            uomDesc = mFilteredPrductList.get(adapterPosition).getDynamicUOM().get(holder.spinProductUnit.getSelectedItemPosition()).getuOMDesc();
        } else {
            if (mFilteredPrductList.get(adapterPosition).getPrices() != null)
                uomDesc = mFilteredPrductList.get(adapterPosition).getPrices().getuOMDesc();
            else uomDesc = mFilteredPrductList.get(adapterPosition).getuOMDesc();
        }
        return uomDesc;
    }

    //    getSpecialPrice
    private Boolean getSpecialPrice(int position, ProductsAdapter.Holder holder) {
        Boolean isSpecial = false;
        // Uses the same choice as getSelectedPrice and gives the unit's special flag.
        if (mFilteredPrductList.get(position).getDynamicUOM() != null && mFilteredPrductList.get(position).getDynamicUOM().size() > 0 && mFilteredPrductList.get(position).getDynamicUOM().size() > 1)
            isSpecial = mFilteredPrductList.get(position).getDynamicUOM().get(holder.spinProductUnit.getSelectedItemPosition()).isSpecial();
        else
            isSpecial = mFilteredPrductList.get(position).getPrices() != null ? mFilteredPrductList.get(position).getPrices().isSpecial() : mFilteredPrductList.get(position).getDynamicUOM().get(0).isSpecial();

        return isSpecial;
    }

    //    Check Country Reward
    private void isCountryWideReward(Boolean rewardItem, TextView txtProductType) {
        // Reward items turn green only while the highlight-reward feature is on. rewardItem is
        // unboxed in that branch, so it must be non-null.
        if (allFeaturesResponse != null && allFeaturesResponse.getResult() != null && allFeaturesResponse.getResult().getHighlightRewardItem()) {
            txtProductType.setTextColor(ContextCompat.getColor(mContext, rewardItem ? R.color.tick_green : R.color.product_name_color));
        } else {
            txtProductType.setTextColor(ContextCompat.getColor(mContext, R.color.product_name_color));
        }
    }

    //    Check Manage Feature
    private void checkManageFeatures(ProductsAdapter.Holder holder, GetProductListResponse.Product product) {
        // The price text becomes INVISIBLE and keeps its space, while the supplier line becomes
        // GONE. Once customerFeatures is non-null, its result and customer features must be
        // non-null too.
        holder.txtProductPrice.setVisibility(customerFeatures != null && customerFeatures.getResult().getCustomerFeatures().isShowPrice() ? View.VISIBLE : View.INVISIBLE);
        holder.txtProductType.setVisibility(customerFeatures != null && customerFeatures.getResult().getCustomerFeatures().isShowSupplier() ? View.VISIBLE : View.GONE);
        // Only customers allowed to add pantry items get the right swipe edge, which onOpen turns
        // into add to favourites, and the star.
        if (customerFeatures != null && customerFeatures.getResult().getCustomerFeatures().isAddItemToPantry()) {
            holder.swipeLayout.addDrag(SwipeLayout.DragEdge.Right, holder.swipeLayout.findViewById(R.id.bottom_wrapper_right));
            holder.imgStar.setVisibility(View.VISIBLE);
        } else {
            holder.swipeLayout.setRightSwipeEnabled(false);
            holder.imgStar.setVisibility(View.GONE);
        }
        // With stock highlighting on, the check icon shows a tick for stock above zero and a red
        // cross otherwise. Without it, the icon is hidden.
        if (customerFeatures != null && customerFeatures.getResult().getCustomerFeatures().isHighlightStock()) {
            holder.imgCheck.setImageResource(product.getStockQuantity() > 0 ? R.drawable.ic_check : R.drawable.ic_red_cancel);
        } else {
            holder.imgCheck.setVisibility(View.GONE);
        }
    }

    //    Dynamic uom get single price
    private void setDynamicUomList(List<GetProductListResponse.DynamicUOM> dynamicUOMList, ProductsAdapter.Holder holder) {
        // With several units, the spinner is filled and the entry whose unit id matches the
        // product's is selected. Price, unit, pack size and colours come from that entry. When no
        // id matches, none of these views is updated here.
        if (dynamicUOMList != null && dynamicUOMList.size() > 1) {
            ProductUnitAdapter productUnitAdapter = new ProductUnitAdapter(dynamicUOMList, mContext);
            holder.spinProductUnit.setAdapter(productUnitAdapter);
            for (int i = 0; i < dynamicUOMList.size(); i++) {
                if (dynamicUOMList.get(i).getuOMID() == mFilteredPrductList.get(holder.getAdapterPosition()).getuOMID()) {
                    holder.spinProductUnit.setSelection(i);
                    if (!userType.equals(Constants.KEY_ROLE)) {
                        holder.txtProductPrice.setTextColor(ContextCompat.getColor(mContext, (dynamicUOMList.get(i).isPromotional() || dynamicUOMList.get(i).isSpecial()) ? dynamicUOMList.get(i).isSpecial() ? R.color.red_bright : R.color.promotion_color : R.color.product_name_color));
                    }
                    holder.txtUom.setText(dynamicUOMList.get(i).getuOMDesc());
                    setPackSize(dynamicUOMList.get(i).getQuantityPerUnit(), holder.txtPackSize, dynamicUOMList.get(i).getuOMDesc());
                    // Unlike the single-unit branch, the price text is written here only when
                    // prices are shown.
                    if (customerFeatures != null && customerFeatures.getResult().getCustomerFeatures().isShowPrice()) {
                        holder.txtProductPrice.setText(dynamicUOMList.get(i).getPrice() != 0 ? String.valueOf(allFeaturesResponse.getResult().getCurrency() + Utilities.round(dynamicUOMList.get(i).getPrice())) : mContext.getString(R.string.market_price) + " " + allFeaturesResponse.getResult().getCurrency());
                    }
                    if (mFilteredPrductList.get(holder.getAdapterPosition()).getLastOrderUOMID() > 0) {
                        if (dynamicUOMList.get(i).getuOMID() == mFilteredPrductList.get(holder.getAdapterPosition()).getLastOrderUOMID()) {
                            holder.txtUom.setTextColor(ContextCompat.getColor(mContext, R.color.in_line_color));
                        } else {
                            holder.txtUom.setTextColor(ContextCompat.getColor(mContext, R.color.walkthrough_color));
                        }
                    } else {
                        holder.txtUom.setTextColor(ContextCompat.getColor(mContext, R.color.walkthrough_color));
                    }
                }
            }
            // The drop-down arrow after the unit text marks a row whose unit can be changed, and
            // is removed for single-unit rows. Both calls run only on API 17 and above.
            if (Build.VERSION.SDK_INT >= 17) {
                holder.txtUom.setCompoundDrawablesRelativeWithIntrinsicBounds(null, null, drawable, null);
            }
        } else {
            if (Build.VERSION.SDK_INT >= 17) {
                holder.txtUom.setCompoundDrawablesRelativeWithIntrinsicBounds(null, null, null, null);
            }
            // With one unit or none, the entry at index 0 supplies everything, so the list must be
            // non-null and hold at least one entry.
            if (!userType.equals(Constants.KEY_ROLE)) {
                holder.txtProductPrice.setTextColor(ContextCompat.getColor(mContext, (dynamicUOMList.get(0).isPromotional() || dynamicUOMList.get(0).isSpecial()) ? dynamicUOMList.get(0).isSpecial() ? R.color.red_bright : R.color.promotion_color : R.color.product_name_color));
            }
            // Same price rule as above: a zero price shows the market-price string and the
            // currency.
            holder.txtProductPrice.setText(dynamicUOMList.get(0).getPrice() != 0 ? String.valueOf(allFeaturesResponse.getResult().getCurrency() + "" + Utilities.round(dynamicUOMList.get(0).getPrice()) + "") : mContext.getString(R.string.market_price) + " " + allFeaturesResponse.getResult().getCurrency());
            holder.txtUom.setText(dynamicUOMList.get(0).getuOMDesc());
            setPackSize(dynamicUOMList.get(0).getQuantityPerUnit(), holder.txtPackSize, dynamicUOMList.get(0).getuOMDesc());
            if (mFilteredPrductList.get(holder.getAdapterPosition()).getLastOrderUOMID() > 0) {
                if (dynamicUOMList.get(0).getuOMID() == mFilteredPrductList.get(holder.getAdapterPosition()).getLastOrderUOMID()) {
                    holder.txtUom.setTextColor(ContextCompat.getColor(mContext, R.color.in_line_color));
                } else {
                    holder.txtUom.setTextColor(ContextCompat.getColor(mContext, R.color.walkthrough_color));
                }
            } else {
                holder.txtUom.setTextColor(ContextCompat.getColor(mContext, R.color.walkthrough_color));
            }
        }
    }

    @Override
    public long getItemId(int position) {
        // Returns the row's pantry list id. With an empty list it returns 0.
        if (mFilteredPrductList.size() > 0) return mFilteredPrductList.get(position).getPantryListID();
        else return 0;
    }

    //    Item Equiry Pop
    private void itemEquiryPop(AllFeaturesResponse allFeaturesResponse, ImageView imgInfo) {
        // Hides the info icon for every product.
        imgInfo.setVisibility(View.GONE);
    }

    //    Check Item sorting is Enabled
    private void isSortingEnabled(ImageView imgSorting) {
        // The sort handle shows only when the fragment in the main container is the pantry list
        // and pantry sorting is on.
        Fragment currentFragment = mContext.getSupportFragmentManager().findFragmentById(R.id.activity_main_container_frame);
        if (customerFeatures != null && customerFeatures.getResult().getCustomerFeatures().isPantrySorting() && currentFragment != null && currentFragment instanceof PantryListFragment) {
            imgSorting.setVisibility(View.VISIBLE);
        } else {
            imgSorting.setVisibility(View.GONE);
        }
    }

    //    Check Item is in cart
    private void isInCart(ImageView imgInCart, Boolean inCart) {
        // The green cart marks items already in the cart.
        imgInCart.setImageResource(inCart ? R.drawable.ic_green_cart : R.drawable.ic_if_cart);
    }

    //    Check Item is Favourite
    private void isInFavourite(ImageView imgInFavourite, Boolean inFavourite) {
        // A filled star marks items already in the favourites pantry.
        imgInFavourite.setImageResource(inFavourite ? R.drawable.ic_fill_star : R.drawable.ic_star);
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty.
        return mFilteredPrductList != null ? mFilteredPrductList.size() : 0;
    }

    //    Swipe Layout
    public void swipeClose() {
        // Closes, with animation, the row that was opened most recently. It does nothing before
        // any row has been opened.
        if (mSwipeLayout != null)
            mSwipeLayout.close(true);
    }

    public void productDateNoShow() {
        // Clears the shared flag, so later quantity-label taps add one instead of opening the date
        // picker.
        productDateNotShown = false;
    }

    public void notifyQuantityChanged(int position, GetProductListResponse.Product product) {
        // Replaces the whole product at the position, redraws that row, and clears
        // productDateNotShown as productDateNoShow does.
        productDateNotShown = false;
        mFilteredPrductList.set(position, product);
        notifyItemChanged(position);
    }

    //    Cart Icon Changed
    public void notifyCartIconChanged(int position, GetProductListResponse.Product product) {
        // Same steps as notifyQuantityChanged; the new product carries the updated cart flag for
        // isInCart.
        productDateNotShown = false;
        mFilteredPrductList.set(position, product);
        notifyItemChanged(position);
    }

    //    Fav Icon Changed
    public void notifyFavIconChanged(int position, GetProductListResponse.Product product) {
        // Copies only the in-pantry flag into the existing entry and leaves productDateNotShown
        // unchanged.
        mFilteredPrductList.get(position).setInPantry(product.getInPantry());
        notifyItemChanged(position);
    }

    //    Add Item
    public void addItem(List<GetProductListResponse.Product> items) {
        // The footer is removed first so new items go where it was. Example: 10 products plus a
        // footer become 10, then 5 items are inserted from position 10.
        removeLoadingFooter();
        int start = getItemCount();
        mFilteredPrductList.addAll(items);
        notifyItemRangeInserted(start, items.size());
    }

    /**
     * Empties the list and notifies the RecyclerView.
     */
    public void clearData() {
        // When the shown list is still the same object as mProductList, this empties the filter
        // source too.
        mFilteredPrductList.clear();
        notifyDataSetChanged();
    }

    private void showHideProductDesc(ProductsAdapter.Holder holder, int position, View view) {
        // Opens the product's detail screen by product id only when the long-detail feature is on.
        if (customerFeatures != null && customerFeatures.getResult().getCustomerFeatures().isShowProductLongDetail()) {
            mProductView.onSelectProduct(mFilteredPrductList.get(position).getProductID());
        }
    }

    @Override
    public boolean onItemMove(int fromPosition, int toPosition) {
        // Only animates the move during a drag; the list itself is reordered in onItemReallyMoved.
        // Indices past the end are ignored, and the result is always true, so the drag helper
        // treats each move as accepted.
        if (fromPosition < mFilteredPrductList.size() && toPosition < mFilteredPrductList.size()) {
            notifyItemMoved(fromPosition, toPosition);
        }
        return true;
    }

    /**
     * Swipe-dismiss from the drag helper is ignored; row swipes go through SwipeLayout instead.
     */
    @Override
    public void onItemDismiss(int position) {

    }

    public void removeItem(int position) {
        // Removes the entry and animates it out. The delete icon passes the holder's current
        // position here.
        mFilteredPrductList.remove(position);
        notifyItemRemoved(position);
    }

    public void onItemReallyMoved(int fromPosition, int toPosition, int move) {
        // Commits a drag by moving the entry one step at a time. Example: [A, B, C, D] moved from
        // 1 to 3 swaps 1 with 2, then 2 with 3, giving [A, C, D, B].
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
            // Sends the full id order, not just the moved item, together with the pantry list id
            // of the new first entry.
            List<Integer> productIds = new ArrayList<>();
            for (GetProductListResponse.Product product : mFilteredPrductList) {
                productIds.add(product.getProductID());
            }

            Integer[] arrayOfProductIDs = new Integer[productIds.size()];
            arrayOfProductIDs = productIds.toArray(arrayOfProductIDs);
            mProductView.setPantryListSorting(arrayOfProductIDs, mFilteredPrductList.get(0).getPantryListID());
        }
    }

    /**
     * Holds the row's views. A loader row, view type 1, leaves every field null.
     */
    public class Holder extends RecyclerView.ViewHolder {

        private TextView txtProductName;
        private TextView txtProductNameDesc2;
        private TextView txtProductNameDesc3;
        private TextView txtProductType;
        private TextView txtProductDesc;
        private TextView txtProductTag;
        private TextView txtProductPrice;
        private TextView txtProductCode;
        private TextView txtStock;
        private TextView txtAvailable;
        private TextView txtQuantity;
        private TextView txtQuantityLebel;
        private ImageView imgCheck;
        private ImageView imgStar;
        private ImageView imgAddTocart;
        private ImageView imgProduct;
        private ImageView imgAddToFavSwipe;
        private ImageView imgAddTocartSwipe;
        private LinearLayout llQuantity;
        private LinearLayout llProductDetail;
        private LinearLayout llMainlayout;
        private SwipeLayout swipeLayout;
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
        private LinearLayout rlProdCode;
        private RelativeLayout rlQty;
        private TextView txtPackSize;
        private TextView isOutOfStockTV;
        private TextView isBackOutOfStock;
        private EditText etQuantity;
        private ImageZoomButton imageSmallProduct;
        private ImageView imgSorting;
        private ImageView imgDelete;
        private CardView cardView;
        private LinearLayout ll_productAdapterMainLayout;

        // Barcode scan view
        private TextView txtIncrease, txtDecrease;


        public Holder(View itemView, int viewType) {
            super(itemView);
            if (viewType == 0) {
                //TextViews
                isOutOfStockTV = itemView.findViewById(R.id.tv_outofstock);
                isBackOutOfStock = itemView.findViewById(R.id.tv_bck_outofstock);
                txtAvailable = itemView.findViewById(R.id.txtAvailable);
                //LinearLayout
                llProductDetail = itemView.findViewById(R.id.llProductDetails);
                //ImageViews
                imgProduct = itemView.findViewById(R.id.imageProduct);

                llQuantity = itemView.findViewById(R.id.llQuantity);

                //Textview
                txtProductName = itemView.findViewById(R.id.txtProductName);
                txtProductNameDesc2 = itemView.findViewById(R.id.txtProductNameDesc2);
                txtProductNameDesc3 = itemView.findViewById(R.id.txtProductNameDesc3);
                txtProductTag = itemView.findViewById(R.id.txtProductTag);
                txtProductPrice = itemView.findViewById(R.id.txtProductPrice);
                txtProductType = itemView.findViewById(R.id.txtProductType);
                txtProductDesc = itemView.findViewById(R.id.txtProductDesc);
                txtProductCode = itemView.findViewById(R.id.txtProductCode);
                imgStar = itemView.findViewById(R.id.imgStar);
                imgAddTocartSwipe = itemView.findViewById(R.id.imgAddTocartSwipe);
                imgAddToFavSwipe = itemView.findViewById(R.id.imgAddToFavSwipe);
                imgCheck = itemView.findViewById(R.id.imgCheck);
                txtQuantity = itemView.findViewById(R.id.txtQuantity);
                txtQuantityLebel = itemView.findViewById(R.id.txtQuantityLebel);
                txtStock = itemView.findViewById(R.id.txtStock);
                imgAddTocart = itemView.findViewById(R.id.imgAddTocart);
                swipeLayout = itemView.findViewById(R.id.slProduct);
                imgInfo = itemView.findViewById(R.id.imgInfo);
                spinProductUnit = itemView.findViewById(R.id.spinProductUnit);

                weeklyOneItem = itemView.findViewById(R.id.weeklyOneItem);
                weeklyTwoItem = itemView.findViewById(R.id.weeklyTwoItem);
                weeklyThreeItem = itemView.findViewById(R.id.weeklyThreeItem);
                weeklyFourItem = itemView.findViewById(R.id.weeklyFourItem);
                weeklyFiveItem = itemView.findViewById(R.id.weeklyFiveItem);
                weeklySixItem = itemView.findViewById(R.id.weeklySixItem);
                weeklySevenItem = itemView.findViewById(R.id.weeklySevenItem);
                weeklyEightItem = itemView.findViewById(R.id.weeklyEightItem);

                txtUom = itemView.findViewById(R.id.txtUom);
                llMainlayout = itemView.findViewById(R.id.llMainlayout);
                // The swipe action icons are set once per holder, since they are the same for
                // every product.
                imgAddToFavSwipe.setImageResource(R.drawable.ic_add_to_favorite_star);
                imgAddTocartSwipe.setImageResource(R.drawable.ic_add_to_cart_big);
                rlProdCode = itemView.findViewById(R.id.rlProdCode);
                rlQty = itemView.findViewById(R.id.rlQty);
                txtPackSize = itemView.findViewById(R.id.txtPackSize);
                etQuantity = itemView.findViewById(R.id.etQuantity);
                imageSmallProduct = itemView.findViewById(R.id.imageSmallProduct);
                imgSorting = itemView.findViewById(R.id.imgSorting);
                imgDelete = itemView.findViewById(R.id.imgDelete);
                cardView = itemView.findViewById(R.id.card_view);
                ll_productAdapterMainLayout = itemView.findViewById(R.id.ll_productAdapterMainLayout);

                // Reads the adapter's isBarcodeScan when the row is created, so the plus and minus
                // views are found only for rows created in barcode mode.
                if (isBarcodeScan) {
                    txtIncrease = itemView.findViewById(R.id.txtQuantityLebelIncrease);
                    txtDecrease = itemView.findViewById(R.id.txtQuantityLebelDecrease);
                }
                // On API 21 and above, the spinner background becomes the shared drop-down
                // drawable.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                    spinProductUnit.setBackground(drawable);
                }
            }
        }

        //sorting changes
        public void onItemSelected() {
            // Greys the row while it is dragged. onItemClear then sets colour 0, which is
            // transparent.
            llMainlayout.setBackgroundColor(ContextCompat.getColor(mContext, R.color.grey_drag_background));
        }


        public void onItemClear() {
            llMainlayout.setBackgroundColor(0);
        }
    }
}
