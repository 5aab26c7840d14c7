/*
 * Binds a sales rep's product list into swipeable RecyclerView rows. Each row shows the code,
 * name, stock, unit price, unit of measure, quantity, amount, margin and eight weekly sales
 * figures. Prices come either from the product's single price record or from its list of dynamic
 * units; when there are several units, a hidden-state spinner and a tappable unit label choose
 * between them. Row taps, swipes, quantity entry, the detail icon and the drag handle are
 * forwarded to SalesRepProductListView, along with the unit, price, special flag and cost worked
 * out by the getSelected helpers. Feature settings are re-read on every bind and kept in a shared
 * field that later click handlers read. Drag reordering animates in onItemMove and only changes
 * the list in onItemReallyMoved, which reports the new order of product IDs.
 */
package com.welrilia.jrforster.adapters;

import android.content.Context;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.text.InputFilter;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.text.style.StyleSpan;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.appcompat.content.res.AppCompatResources;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.daimajia.swipe.SwipeLayout;
import com.welrilia.jrforster.R;
import com.welrilia.jrforster.interfaces.ItemTouchHelperAdapter;
import com.welrilia.jrforster.interfaces.ItemTouchHelperViewHolder;
import com.welrilia.jrforster.interfaces.OnStartDragListener;
import com.welrilia.jrforster.model.AllFeaturesResponse;
import com.welrilia.jrforster.model.GetProductListResponse;
import com.welrilia.jrforster.utils.InputFilterDecimal;
import com.welrilia.jrforster.utils.PreferenceHandler;
import com.welrilia.jrforster.utils.Utilities;
import com.welrilia.jrforster.view.SalesRepProductListView;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class SalesRepProductListAdapter extends RecyclerView.Adapter<SalesRepProductListAdapter.ViewHolder> implements ItemTouchHelperAdapter {

    private List<GetProductListResponse.Product> mProductList;
    private Context mContext;
    private SalesRepProductListView mSalesRepProductListView;
    /**
     * Swipe row that opened most recently. swipeClose closes only this one, so a row opened before
     * it is not closed by that call.
     */
    private SwipeLayout mSwipeLayout;
    /**
     * Down arrow drawn at the end of the unit label when a product has several units. It is loaded
     * once in the constructor and shared by every row.
     */
    private Drawable drawable;
    /**
     * Adapter position of the highlighted row. The value -1 means no highlight, because no row has
     * that position.
     */
    private int selectedItem = -1;
    /**
     * Time in milliseconds of the last swipe open that was acted on. Any open within 500 ms of it
     * is ignored.
     */
    private long lastClicked = 0;
    private OnStartDragListener onStartDragListener;
    /**
     * Feature settings stored by the most recent bind of any row. The listeners read this field
     * when they fire, so they see the latest stored settings rather than the ones from their own
     * row's bind.
     */
    private AllFeaturesResponse allFeaturesResponse;


    public SalesRepProductListAdapter(Context mContext, List<GetProductListResponse.Product> mProductList, SalesRepProductListView mSalesRepProductListView, OnStartDragListener starDragListener) {
        this.mContext = mContext;
        // The caller's list is kept as the same object, not a copy. addItem, clearData, the notify
        // methods and reordering therefore change the caller's list as well.
        this.mProductList = mProductList;
        this.mSalesRepProductListView = mSalesRepProductListView;
        this.onStartDragListener = starDragListener;
        drawable = AppCompatResources.getDrawable(mContext, R.drawable.ic_arrow_down);
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Every row inflates the same layout. viewType is not used.
        View view = LayoutInflater.from(mContext).inflate(R.layout.frag_pantry_productlist_inflated, parent, false);
        return new ViewHolder(view);
    }


    @Override
    public void onBindViewHolder(final ViewHolder holder, final int position) {
        // Feature settings are read again from shared preferences on each bind, so a change saved
        // there shows up the next time rows are bound. The same object feeds the quantity mode,
        // margins, currency and weekly history below.
        allFeaturesResponse = (AllFeaturesResponse) Utilities.getInstance(mContext).readObjectFromSharedPreference("PEOPLE_PREFERENCES", PreferenceHandler.KEY_FEATURE);

        // A new Typeface is built from the same asset font for each of these eight labels on every
        // bind.
        holder.txtProductCode.setTypeface(Typeface.createFromAsset(mContext.getAssets(), "Roboto-Regular_0.ttf"));
        holder.txtProductName.setTypeface(Typeface.createFromAsset(mContext.getAssets(), "Roboto-Regular_0.ttf"));
        holder.txtQty.setTypeface(Typeface.createFromAsset(mContext.getAssets(), "Roboto-Regular_0.ttf"));
        holder.txtUom.setTypeface(Typeface.createFromAsset(mContext.getAssets(), "Roboto-Regular_0.ttf"));
        holder.txtProductSoh.setTypeface(Typeface.createFromAsset(mContext.getAssets(), "Roboto-Regular_0.ttf"));
        holder.txtUnitPrice.setTypeface(Typeface.createFromAsset(mContext.getAssets(), "Roboto-Regular_0.ttf"));
        holder.txtProductAmount.setTypeface(Typeface.createFromAsset(mContext.getAssets(), "Roboto-Regular_0.ttf"));
        holder.txtMargin.setTypeface(Typeface.createFromAsset(mContext.getAssets(), "Roboto-Regular_0.ttf"));

        if (mProductList.get(position).getProductCode() != null) {
            holder.txtProductCode.setText(mProductList.get(position).getProductCode());
        }
        holder.txtProductName.setText(mProductList.get(position).getProductName());
        // Stock on hand is rounded to the nearest whole number, so 12.6 shows as 13.
        holder.txtProductSoh.setText(String.valueOf(Math.round(mProductList.get(position).getStockQuantity())));

        // Greys the row if it is the selected one and whitens it otherwise. This keeps recycled
        // rows from carrying a stale highlight.
        onItemSelected(holder.llProductMainLayout, holder.getAdapterPosition(), holder);


        holder.llProductMainLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // The row tap records the selection, then sends the price info dialog the values
                // for the currently chosen unit. notifyDataSetChanged rebinds every row, so only
                // this row ends up grey.
                selectedItem = holder.getAdapterPosition();
                mSalesRepProductListView.sendDataPriceInfoDialog(getSelectedPrice(holder.getAdapterPosition(), holder), mProductList.get(holder.getAdapterPosition()).getCompanyPrice(), mProductList.get(holder.getAdapterPosition()).getProductName(), mProductList.get(holder.getAdapterPosition()).getProductID(), getSelectedUom(holder.getAdapterPosition(), holder), getSelectedQtyPerUnit(holder.getAdapterPosition(), holder), mProductList.get(holder.getAdapterPosition()).getProductCode(), getSelectedCostPrice(holder.getAdapterPosition(), holder), true, allFeaturesResponse, mProductList.get(holder.getAdapterPosition()).getInCart());
                notifyDataSetChanged();
            }
        });


        // When the image list has at least one entry, only its first image is loaded. In every
        // other case, including a non-empty productImage string with no list, the custom
        // placeholder is set.
        if (mProductList.get(position).getProductImage().isEmpty() && (mProductList.get(position).getProductImages() == null || mProductList.get(position).getProductImages().size() <= 0)) {
            holder.imgProductImage.setImageResource(R.drawable.ic_image_placeholder_custom);
        } else if (mProductList.get(position).getProductImages() != null && mProductList.get(position).getProductImages().size() > 0) {
            // Spaces in the image name are replaced with %20 before Picasso loads it. The product
            // placeholder shows while loading and also on error.
            Picasso.with(mContext).load(mProductList.get(position).getProductImages().get(0).getImageName().replace(" ", "%20")).placeholder(R.drawable.ic_product_image_placeholder).error(R.drawable.ic_product_image_placeholder).into(holder.imgProductImage);
        } else {
            holder.imgProductImage.setImageResource(R.drawable.ic_image_placeholder_custom);
        }


        if (mProductList.get(position).getQuantity() == 0) {
            holder.txtQty.setText("0");
            mProductList.get(position).setQuantity(0);
        }
        // Popup mode shows a read-only quantity label that opens a dialog when tapped. Otherwise
        // an editable field is shown with an InputFilterDecimal filter, and the label is hidden.
        if (allFeaturesResponse != null && allFeaturesResponse.getResult() != null && allFeaturesResponse.getResult().isShowQuantityPopup()) {
            holder.txtQty.setVisibility(View.VISIBLE);
            holder.etQuantity.setVisibility(View.GONE);
            holder.txtQty.setText(String.valueOf(Utilities.roundTwoFloat(mProductList.get(position).getQuantity())));
        } else {
            holder.etQuantity.setFilters(new InputFilter[]{new InputFilterDecimal(5, 2)});
            holder.etQuantity.setVisibility(View.VISIBLE);
            holder.txtQty.setVisibility(View.GONE);
            holder.etQuantity.setText(String.valueOf(Utilities.roundTwoFloat(mProductList.get(position).getQuantity())));
        }


        // Gaining focus empties the field so a new value can be typed. Whatever is typed is only
        // applied when Done is pressed.
        holder.etQuantity.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus) {
                    // clear the quantity when the field gains focus
                    holder.etQuantity.setText("");
                }
                // showHideKeyboard(true) runs on every focus change, when focus is gained and when
                // it is lost.
                Utilities.showHideKeyboard(true);
            }
        });

        // make the quantity field focusable when it is touched
        holder.etQuantity.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                holder.etQuantity.setFocusable(true);
                holder.etQuantity.setFocusableInTouchMode(true);
                // Returning false leaves the touch to the EditText, so it still takes focus and
                // places the cursor.
                return false;
            }
        });
        if (mProductList.get(position).getPrices() != null) {
            // Unit price colour rule: special wins and shows bright red, promotional-only shows
            // the promotion colour, and anything else uses the default list colour. The same rule
            // colours the amount further down.
            holder.txtUnitPrice.setTextColor(ContextCompat.getColor(mContext, mProductList.get(position).getPrices().isPromotional() || mProductList.get(position).getPrices().isSpecial() ? mProductList.get(position).getPrices().isSpecial() ? R.color.red_bright : R.color.promotion_color : R.color.sales_rep_product_list_color));
            // Copies the price record's special flag onto the product itself.
            mProductList.get(position).setSpecial(mProductList.get(position).getPrices().isSpecial());

            holder.txtUom.setText(mProductList.get(position).getuOMDesc());
            // A non-zero price shows as currency followed by the rounded price. A zero price shows
            // the market price text followed by the currency. The currency comes from the stored
            // feature settings.
            holder.txtUnitPrice.setText(mProductList.get(position).getPrices().getPrice() != 0 ? String.valueOf(allFeaturesResponse.getResult().getCurrency() + Utilities.round(mProductList.get(position).getPrices().getPrice())) : mContext.getString(R.string.market_price) + " " + allFeaturesResponse.getResult().getCurrency());

            // With a single price record, the margin for unit index 0 is shown.
            showOrderMargin(holder, mProductList.get(holder.getAdapterPosition()).getMargin(0));
            if (mProductList.get(holder.getAdapterPosition()).getLastOrderUOMID() > 0) {
                if (mProductList.get(holder.getAdapterPosition()).getPrices().getuOMID() == mProductList.get(holder.getAdapterPosition()).getLastOrderUOMID()) {
                    holder.txtUom.setTextColor(ContextCompat.getColor(mContext, R.color.product_detail_color));
                } else {
                    holder.txtUom.setTextColor(ContextCompat.getColor(mContext, R.color.product_detail_color));
                }
            } else {
                holder.txtUom.setTextColor(ContextCompat.getColor(mContext, R.color.product_detail_color));
            }

        } else {
            // Without a price record, the dynamic unit list supplies the unit, price, colours and
            // margin. It also wires up the unit spinner when there are several units.
            setDynamicUomList(mProductList.get(holder.getAdapterPosition()).getDynamicUOM(), holder);
        }
        // A stored amount is shown as it is. Otherwise the amount is rebuilt from the unit price
        // label below, but only when the product has a price record.
        if (mProductList.get(position).getAmount() != null) {
            if (mProductList != null && mProductList.get(position).getPrices() != null) {
                holder.txtProductAmount.setTextColor(ContextCompat.getColor(mContext, mProductList.get(position).getPrices().isPromotional() || mProductList.get(position).getPrices().isSpecial() ? mProductList.get(position).getPrices().isSpecial() ? R.color.red_bright : R.color.promotion_color : R.color.sales_rep_product_list_color));
            }
            holder.txtProductAmount.setText(String.valueOf(allFeaturesResponse.getResult().getCurrency() + Utilities.round(mProductList.get(position).getAmount())));
        } else {
            if (mProductList != null && mProductList.get(position).getPrices() != null) {
                holder.txtProductAmount.setTextColor(ContextCompat.getColor(mContext, mProductList.get(position).getPrices().isPromotional() || mProductList.get(position).getPrices().isSpecial() ? mProductList.get(position).getPrices().isSpecial() ? R.color.red_bright : R.color.promotion_color : R.color.sales_rep_product_list_color));
            }
            if (mProductList != null && mProductList.get(position).getPrices() != null) {
                try {
                    // The amount is worked out from the unit price label by dropping the currency
                    // and parsing the rest. For example, a label of "$2.50" with quantity 3 gives
                    // 7.5 before rounding. When the label is the market price text, parsing throws
                    // and the amount shows the unit price label instead.
                    Double productUnitPrice = Double.valueOf(holder.txtUnitPrice.getText().toString().replace(allFeaturesResponse.getResult().getCurrency(), ""));
                    Double total = mProductList.get(position).getQuantity() * productUnitPrice;
                    holder.txtProductAmount.setText(String.valueOf(allFeaturesResponse.getResult().getCurrency() + Utilities.round(total)));
                } catch (Exception e) {
                    holder.txtProductAmount.setText(holder.txtUnitPrice.getText().toString());
                }
            }
        }

        // Pull-out mode reveals a bottom view on each side. Dragging from the left shows
        // bottom_wrapper, and dragging from the right shows bottom_wrapper_right.
        holder.swipeLayout.setShowMode(SwipeLayout.ShowMode.PullOut);
        holder.swipeLayout.addDrag(SwipeLayout.DragEdge.Left, holder.swipeLayout.findViewById(R.id.bottom_wrapper));
        holder.swipeLayout.addDrag(SwipeLayout.DragEdge.Right, holder.swipeLayout.findViewById(R.id.bottom_wrapper_right));
        holder.swipeLayout.addSwipeListener(new SwipeLayout.SwipeListener() {
            @Override
            public void onStartOpen(SwipeLayout layout) {

            }

            @Override
            public void onOpen(SwipeLayout layout) {
                // Remembers this row so swipeClose can shut it once the cart or favourites call
                // has been handled.
                mSwipeLayout = holder.swipeLayout;

                // Debounce: with lastClicked at 1000, an open at 1300 is ignored (300 ≤ 500), but
                // an open at 1600 is handled and sets lastClicked to 1600.
                if (System.currentTimeMillis() - lastClicked > 500) {
                    lastClicked = System.currentTimeMillis();
                    // Opening from the left edge adds the product to the cart. Opening from the
                    // other edge adds it to the favourites list.
                    if (layout.getDragEdge() == SwipeLayout.DragEdge.Left) {
                        // The cart is only called when stock is above zero. At zero or below, the
                        // stock-not-available message is sent instead.
                        if (mProductList.get(holder.getAdapterPosition()).getStockQuantity() > 0) {
                            mSalesRepProductListView.addToCart(mProductList.get(holder.getAdapterPosition()), mProductList.get(holder.getAdapterPosition()).getProductID(), mProductList.get(holder.getAdapterPosition()).getQuantity(), getSelectedUom(holder.getAdapterPosition(), holder), getSelectedPrice(holder.getAdapterPosition(), holder), holder.getAdapterPosition(), mProductList.get(holder.getAdapterPosition()).isNoPantry(), getSpecialPrice(holder.getAdapterPosition(), holder), mProductList.get(holder.getAdapterPosition()).getGST(), getSelectedUomName(holder.getAdapterPosition(), holder), mProductList.get(holder.getAdapterPosition()).isBuyIn());
                        } else {
                            mSalesRepProductListView.samePantryExist(mContext.getString(R.string.stock_not_available));
                        }
                    } else {
                        mSalesRepProductListView.addToFavList(mProductList.get(holder.getAdapterPosition()), holder.getAdapterPosition());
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

        // Popup mode: tapping the quantity label opens the quantity dialog with the chosen unit,
        // price and special flag, as long as there is stock.
        if (allFeaturesResponse != null && allFeaturesResponse.getResult() != null && allFeaturesResponse.getResult().isShowQuantityPopup()) {
            holder.txtQty.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {


                    if (mProductList.get(holder.getAdapterPosition()).getStockQuantity() > 0) {
                        mSalesRepProductListView.showQuantityPopUP(mProductList.get(holder.getAdapterPosition()), holder.getAdapterPosition(), getSelectedUom(holder.getAdapterPosition(), holder), mProductList.get(holder.getAdapterPosition()).getProductID(), holder.getAdapterPosition(), getSelectedPrice(holder.getAdapterPosition(), holder), mProductList.get(holder.getAdapterPosition()).isNoPantry(), getSpecialPrice(holder.getAdapterPosition(), holder), mProductList.get(holder.getAdapterPosition()).getGST(), getSelectedUomName(holder.getAdapterPosition(), holder), mProductList.get(holder.getAdapterPosition()).isBuyIn());
                    } else {
                        mSalesRepProductListView.samePantryExist(mContext.getString(R.string.stock_not_available));
                    }


                }
            });
        } else {

            // Editable mode: pressing Done on the keyboard commits the typed quantity and adds it
            // to the cart.
            holder.etQuantity.setOnEditorActionListener(new TextView.OnEditorActionListener() {
                @Override
                public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                    if (actionId == EditorInfo.IME_ACTION_DONE) {

                        Utilities.showHideKeyboard(false);
                        float quantity;
                        // The typed text is used only when it parses above zero. For example,
                        // "2.5" gives 2.5, while "", "0" or a negative value keeps the product's
                        // stored quantity.
                        if (!holder.etQuantity.getText().toString().trim().isEmpty()) {
                            if (Utilities.parseQuantity(holder.etQuantity.getText().toString()) > 0) {
                                quantity = Utilities.parseQuantity(holder.etQuantity.getText().toString());
                            } else {
                                quantity = mProductList.get(holder.getAdapterPosition()).getQuantity();
                            }
                        } else {
                            quantity = mProductList.get(holder.getAdapterPosition()).getQuantity();
                        }

                        // Focus is dropped and the field is refilled with the quantity rounded to
                        // two places. This replaces the text the focus listener emptied.
                        holder.etQuantity.clearFocus();
                        holder.etQuantity.setText(String.valueOf(Utilities.roundTwoFloat(quantity)));
                        // As with the swipe, the cart call needs stock above zero and otherwise
                        // shows the stock-not-available message.
                        if (mProductList.get(holder.getAdapterPosition()).getStockQuantity() > 0) {
                            mSalesRepProductListView.addToCart(mProductList.get(holder.getAdapterPosition()), mProductList.get(holder.getAdapterPosition()).getProductID(), quantity, getSelectedUom(holder.getAdapterPosition(), holder), getSelectedPrice(holder.getAdapterPosition(), holder), holder.getAdapterPosition(), mProductList.get(holder.getAdapterPosition()).isNoPantry(), getSpecialPrice(holder.getAdapterPosition(), holder), mProductList.get(holder.getAdapterPosition()).getGST(), getSelectedUomName(holder.getAdapterPosition(), holder), mProductList.get(holder.getAdapterPosition()).isBuyIn());
                        } else {
                            mSalesRepProductListView.samePantryExist(mContext.getString(R.string.stock_not_available));
                        }
                    }

                    // Returning false does not consume the action, so the default handling for
                    // Done still runs after the cart call.
                    return false;
                }
            });
        }
        setGstVisibleOrNot(holder, mProductList.get(position));
        // Both of these calls set the name's text colour. isLineCode runs second, so its colour is
        // the one left on the name.
        isCountryWideReward(mProductList.get(position).getCountrywideRewards(), holder.txtProductName);
        isLineCode(mProductList.get(position).isStatusIN(), holder.txtProductName);
        getWeeklySalesItems(mProductList.get(position).getWeeklySales(), holder);
        goProductDetailScreen(holder.imgProductDetail, mProductList.get(position));
        isInCart(holder.imgCart, mProductList.get(position).getInCart());

        // Shows the company price with the currency prefix, rounded through Utilities.round after
        // converting it to a double.
        holder.cbProductNp.setText(allFeaturesResponse.getResult().getCurrency() + Utilities.round(Double.parseDouble(String.valueOf(mProductList.get(holder.getAdapterPosition()).getCompanyPrice()))));

        // Any touch on the drag handle asks the listener to start dragging this row. Returning
        // false lets the touch event continue as normal.
        holder.btnDragDrop.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                onStartDragListener.onStartDrag(holder);
                return false;
            }
        });

        // The weekly sales strip is only visible when the product history feature is on.
        checkManageFeature(allFeaturesResponse, holder);

    }

    /**
     * In-line products show the name in the in-line colour; all others use the default list
     * colour.
     */
    private void isLineCode(boolean status, TextView txtProductName) {
        txtProductName.setTextColor(ContextCompat.getColor(mContext, status ? R.color.in_line_color : R.color.sales_rep_product_list_color));
    }

    /**
     * Reads the history flag from the settings without a null check on getResult().
     */
    private void checkManageFeature(AllFeaturesResponse allFeaturesResponse, ViewHolder holder) {
        holder.llweeklySales.setVisibility(allFeaturesResponse.getResult().getShowProductHistory() ? View.VISIBLE : View.GONE);
    }

    /**
     * A product already in the cart shows the green cart icon, and any other product shows the
     * plain cart icon.
     */
    private void isInCart(ImageView imageView, Boolean cart) {
        imageView.setImageResource(cart ? R.drawable.ic_green_cart : R.drawable.ic_if_cart);
    }

    /**
     * Price for the unit in use. With more than one dynamic unit, it takes the entry at the
     * spinner's selected position. Otherwise it uses the price record, and if there is none, the
     * first dynamic unit. For example, with three units and spinner position 1, it returns the
     * price of entry 1.
     */
    private Double getSelectedPrice(int position, ViewHolder holder) {
        Double imagePrice = 0.0;
        // with more than one dynamic uom, use the price of the uom selected in the spinner
        if (mProductList.get(position).getDynamicUOM() != null && mProductList.get(position).getDynamicUOM().size() > 0 && (mProductList.get(position).getDynamicUOM().size()) > 1) {

            // The spinner position can be used as a list index because setDynamicUomList builds
            // the spinner adapter from this same list.
            imagePrice = mProductList.get(position).getDynamicUOM().get(holder.spinOrderUom.getSelectedItemPosition()).getPrice();
        } // get price from product price
        else if (mProductList.get(position).getPrices() != null) {
            imagePrice = mProductList.get(position).getPrices().getPrice();
        } else {
            // get price from product dynamic uom
            imagePrice = mProductList.get(position).getDynamicUOM().get(0).getPrice();
        }
        return imagePrice;
    }


    /**
     * Unit name for the unit in use. With several dynamic units it is the spinner's entry;
     * otherwise it is the product's own description, never the first dynamic unit.
     */
    private String getSelectedUomName(int position, ViewHolder holder) {
        String uomDesc = "";
        // with more than one dynamic uom, use the description of the uom selected in the spinner
        if (mProductList.get(position).getDynamicUOM() != null && mProductList.get(position).getDynamicUOM().size() > 0 && (mProductList.get(position).getDynamicUOM().size()) > 1) {

            uomDesc = mProductList.get(position).getDynamicUOM().get(holder.spinOrderUom.getSelectedItemPosition()).getuOMDesc();
        } // otherwise use the product's own uom description
        else {
            uomDesc = mProductList.get(position).getuOMDesc();
        }
        return uomDesc;
    }

    /**
     * Unit ID follows the same rule as the unit name: the spinner's entry when there are several
     * units, and the product's own uOMID otherwise.
     */
    private int getSelectedUom(int position, ViewHolder holder) {
        int uom = 0;
        // with more than one dynamic uom, use the id of the uom selected in the spinner
        if (mProductList.get(position).getDynamicUOM() != null && mProductList.get(position).getDynamicUOM().size() > 0 && (mProductList.get(position).getDynamicUOM().size()) > 1) {

            uom = mProductList.get(position).getDynamicUOM().get(holder.spinOrderUom.getSelectedItemPosition()).getuOMID();
        } // otherwise use the product's own uom id
        else {
            uom = mProductList.get(position).getuOMID();
        }
        return uom;
    }

    /**
     * Quantity per unit. It takes the selected entry when there are several units and that entry
     * has a value, then falls back to the first entry's value if present, and finally to 0. For
     * example, if the selected entry's value is null but entry 0 holds 12, the result is 12.
     */
    private Float getSelectedQtyPerUnit(int position, ViewHolder holder) {
        Float qtyPerUnit = 0f;
        // with more than one dynamic uom, use the quantity per unit of the uom selected in the spinner
        if (mProductList.get(position).getDynamicUOM() != null && mProductList.get(position).getDynamicUOM().size() > 0 && (mProductList.get(position).getDynamicUOM().size()) > 1 && mProductList.get(position).getDynamicUOM().get(holder.spinOrderUom.getSelectedItemPosition()).getQuantityPerUnit() != null) {

            qtyPerUnit = mProductList.get(position).getDynamicUOM().get(holder.spinOrderUom.getSelectedItemPosition()).getQuantityPerUnit();
        } // otherwise use the first dynamic uom
        else if (mProductList.get(position).getDynamicUOM() != null && !mProductList.get(position).getDynamicUOM().isEmpty() && mProductList.get(position).getDynamicUOM().get(0).getQuantityPerUnit() != null) {
            qtyPerUnit = mProductList.get(position).getDynamicUOM().get(0).getQuantityPerUnit();
        } else {
            // no quantity per unit available
            qtyPerUnit = 0f;
        }
        return qtyPerUnit;
    }

    /**
     * Special flag using the same order as getSelectedPrice: the selected dynamic unit, then the
     * price record, then the first dynamic unit.
     */
    private Boolean getSpecialPrice(int position, ViewHolder holder) {
        Boolean isSpecial = false;
        // with more than one dynamic uom, use the special flag of the uom selected in the spinner
        if (mProductList.get(position).getDynamicUOM() != null && mProductList.get(position).getDynamicUOM().size() > 0 && (mProductList.get(position).getDynamicUOM().size()) > 1) {

            isSpecial = mProductList.get(position).getDynamicUOM().get(holder.spinOrderUom.getSelectedItemPosition()).isSpecial();
        } // get special flag from product price
        else if (mProductList.get(position).getPrices() != null) {
            isSpecial = mProductList.get(position).getPrices().isSpecial();
        } else {
            // get special flag from product dynamic uom
            isSpecial = mProductList.get(position).getDynamicUOM().get(0).isSpecial();
        }
        return isSpecial;
    }

    /**
     * Cost price. With several units it is the selected unit's cost. When a price record exists,
     * the product's company price is returned rather than a cost price. Otherwise the first
     * dynamic unit's cost is used.
     */
    private Float getSelectedCostPrice(int position, ViewHolder holder) {
        Float costPrice = 0f;
        // with more than one dynamic uom, use the cost price of the uom selected in the spinner
        if (mProductList.get(position).getDynamicUOM() != null && mProductList.get(position).getDynamicUOM().size() > 0 && (mProductList.get(position).getDynamicUOM().size()) > 1) {

            costPrice = mProductList.get(position).getDynamicUOM().get(holder.spinOrderUom.getSelectedItemPosition()).getCostPrice();
        } // use the company price when the product has prices
        else if (mProductList.get(position).getPrices() != null) {
            costPrice = mProductList.get(position).getCompanyPrice();
        } else {
            // get cost price from product dynamic uom
            costPrice = mProductList.get(position).getDynamicUOM().get(0).getCostPrice();
        }
        return costPrice;
    }

    /**
     * Tapping the detail icon passes this product's ID to the view to open its detail screen. The
     * product is captured at bind time.
     */
    private void goProductDetailScreen(AppCompatImageView imgProductDetail, GetProductListResponse.Product product) {
        imgProductDetail.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mSalesRepProductListView.onSelectProduct(product.getProductID());
            }
        });
    }


    /**
     * Closes the most recently opened swipe row, if there is one. Passing true asks SwipeLayout
     * for a smooth close.
     */
    public void swipeClose() {
        if (mSwipeLayout != null) {
            mSwipeLayout.close(true);
        }
    }

    /**
     * Fills the eight weekly labels from week 1 to week 8. When the product has no weekly sales
     * data, every label shows 0.
     */
    private void getWeeklySalesItems(GetProductListResponse.WeeklySales weeklySales, ViewHolder holder) {
        if (weeklySales != null) {
            setWeeklySale(weeklySales.getWeek1Sales(), holder.weeklyOneItem);
            setWeeklySale(weeklySales.getWeek2Sales(), holder.weeklyTwoItem);
            setWeeklySale(weeklySales.getWeek3Sales(), holder.weeklyThreeItem);
            setWeeklySale(weeklySales.getWeek4Sales(), holder.weeklyFourItem);
            setWeeklySale(weeklySales.getWeek5Sales(), holder.weeklyFiveItem);
            setWeeklySale(weeklySales.getWeek6Sales(), holder.weeklySixItem);
            setWeeklySale(weeklySales.getWeek7Sales(), holder.weeklySevenItem);
            setWeeklySale(weeklySales.getWeek8Sales(), holder.weeklyEightItem);
        } else {
            holder.weeklyOneItem.setText("0");
            holder.weeklyTwoItem.setText("0");
            holder.weeklyThreeItem.setText("0");
            holder.weeklyFourItem.setText("0");
            holder.weeklyFiveItem.setText("0");
            holder.weeklySixItem.setText("0");
            holder.weeklySevenItem.setText("0");
            holder.weeklyEightItem.setText("0");
        }
    }

    /**
     * A null or zero value shows "0". Any other value is rounded to the nearest whole number, so
     * 3.6 shows "4" and -0.4 shows "0".
     */
    public void setWeeklySale(Double salesItems, TextView weeklyTextView) {
        if (salesItems != null && salesItems != 0) {
            weeklyTextView.setText(String.valueOf(Math.round(salesItems)));
        } else {
            weeklyTextView.setText("0");
        }

    }

    /**
     * Compares the stored selection with this row's position at bind time. A match gets the grey
     * drag background and anything else gets white.
     */
    private void onItemSelected(LinearLayout llProductMainLayout, int adapterPosition, ViewHolder viewHolder) {

        if (selectedItem == adapterPosition) {
            llProductMainLayout.setBackgroundColor(ContextCompat.getColor(mContext, R.color.grey_drag_background));
        } else {
            llProductMainLayout.setBackgroundColor(ContextCompat.getColor(mContext, R.color.login_white));
        }
    }


    /**
     * Country-wide reward products get the reward colour on the name; the later isLineCode call
     * can overwrite it.
     */
    private void isCountryWideReward(Boolean countryWideReward, TextView txtProductName) {
        txtProductName.setTextColor(ContextCompat.getColor(mContext, countryWideReward ? R.color.country_wide_Color : R.color.sales_rep_product_list_color));
    }


    /**
     * The GST icon is shown only for products flagged with GST.
     */
    private void setGstVisibleOrNot(ViewHolder holder, GetProductListResponse.Product product) {
        holder.imgGst.setVisibility(product.getGST() ? View.VISIBLE : View.GONE);
    }


    /**
     * Sets up the unit display from the dynamic unit list. The condition amounts to more than one
     * entry; any other list takes the single-unit branch, which reads entry 0.
     */
    private void setDynamicUomList(final List<GetProductListResponse.DynamicUOM> dynamicUom, final ViewHolder holder) {

        if (dynamicUom != null && dynamicUom.size() > 0 && (dynamicUom.size()) > 1) {

            holder.txtUom.setVisibility(View.VISIBLE);

            // The spinner gets an adapter built over the same list. Index positions in the spinner
            // therefore match positions in dynamicUom, which the getSelected helpers rely on.
            ProductUnitAdapter productUnitAdapter = new ProductUnitAdapter(dynamicUom, mContext);

            holder.spinOrderUom.setAdapter(productUnitAdapter);
            // Selects and shows the entry whose ID matches the product's own unit ID, using that
            // entry's index for the margin. If no entry matches, none of the labels are set in
            // this loop.
            for (int i = 0; i < dynamicUom.size(); i++) {

                if (dynamicUom.get(i).getuOMID() == mProductList.get(holder.getAdapterPosition()).getuOMID()) {

                    holder.spinOrderUom.setSelection(i);
                    holder.txtUom.setText(dynamicUom.get(i).getuOMDesc());
                    holder.txtUnitPrice.setText(dynamicUom.get(i).getPrice() != 0 ? String.valueOf(allFeaturesResponse.getResult().getCurrency() + Utilities.round(dynamicUom.get(i).getPrice())) : mContext.getString(R.string.market_price) + " " + allFeaturesResponse.getResult().getCurrency());

                    holder.txtUnitPrice.setTextColor(ContextCompat.getColor(mContext, dynamicUom.get(i).isPromotional() || dynamicUom.get(i).isSpecial() ? dynamicUom.get(i).isSpecial() ? R.color.red_bright : R.color.promotion_color : R.color.sales_rep_product_list_color));
                    holder.txtProductAmount.setTextColor(ContextCompat.getColor(mContext, dynamicUom.get(i).isPromotional() || dynamicUom.get(i).isSpecial() ? dynamicUom.get(i).isSpecial() ? R.color.red_bright : R.color.promotion_color : R.color.sales_rep_product_list_color));

                    showOrderMargin(holder, mProductList.get(holder.getAdapterPosition()).getMargin(i));

                    if (mProductList.get(holder.getAdapterPosition()).getLastOrderUOMID() > 0) {
                        if (dynamicUom.get(i).getuOMID() == mProductList.get(holder.getAdapterPosition()).getLastOrderUOMID()) {
                            holder.txtUom.setTextColor(ContextCompat.getColor(mContext, R.color.product_detail_color));
                        } else {
                            holder.txtUom.setTextColor(ContextCompat.getColor(mContext, R.color.product_detail_color));
                        }
                    } else {
                        holder.txtUom.setTextColor(ContextCompat.getColor(mContext, R.color.product_detail_color));
                    }
                }
            }


            // Relative compound drawables need API 17 or later. The arrow marks the label as
            // tappable.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
                holder.txtUom.setCompoundDrawablesRelativeWithIntrinsicBounds(null, null, drawable, null);
            }

            // each click on the uom label cycles to the next uom
            holder.txtUom.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {

                    // Cycles to the next unit and wraps at the end. For example, with 3 entries,
                    // position 2 goes to 0 and position 0 goes to 1.
                    int selectedItem = holder.spinOrderUom.getSelectedItemPosition();
                    int next = selectedItem;
                    if (selectedItem == holder.spinOrderUom.getCount() - 1) {
                        next = 0;
                    } else {
                        next = selectedItem + 1;
                    }

                    holder.spinOrderUom.setSelection(next);

                    // The list is read again from the product at the row's current position, so a
                    // recycled holder uses the product it now shows.
                    List<GetProductListResponse.DynamicUOM> dynamicUom = mProductList.get(holder.getAdapterPosition()).getDynamicUOM();


                    if (dynamicUom != null && dynamicUom.size() > 1) {
                        holder.txtUom.setText(dynamicUom.get(next).getuOMDesc());
                        holder.txtUnitPrice.setText(dynamicUom.get(next).getPrice() != 0 ? String.valueOf(allFeaturesResponse.getResult().getCurrency() + Utilities.round(dynamicUom.get(next).getPrice()) + "") : mContext.getString(R.string.market_price) + " " + allFeaturesResponse.getResult().getCurrency());
                        holder.txtUnitPrice.setTextColor(ContextCompat.getColor(mContext, dynamicUom.get(next).isPromotional() || dynamicUom.get(next).isSpecial() ? dynamicUom.get(next).isSpecial() ? R.color.red_bright : R.color.promotion_color : R.color.sales_rep_product_list_color));
                        holder.txtProductAmount.setTextColor(ContextCompat.getColor(mContext, dynamicUom.get(next).isPromotional() || dynamicUom.get(next).isSpecial() ? dynamicUom.get(next).isSpecial() ? R.color.red_bright : R.color.promotion_color : R.color.sales_rep_product_list_color));
                        // The amount is only recalculated for a non-zero price, by parsing the new
                        // label without its currency. For example, "$4.00" with quantity 2 gives
                        // 8.0 before rounding. For a market price the previous amount text is
                        // kept.
                        if (dynamicUom.get(next).getPrice() != null && dynamicUom.get(next).getPrice() != 0) {
                            Double productUnitPrice = Double.valueOf(holder.txtUnitPrice.getText().toString().replace(allFeaturesResponse.getResult().getCurrency(), ""));
                            Double total = mProductList.get(holder.getAdapterPosition()).getQuantity() * productUnitPrice;
                            holder.txtProductAmount.setText(String.valueOf(allFeaturesResponse.getResult().getCurrency() + Utilities.round(total)));
                        }

                        // The margin follows the newly chosen unit index.
                        showOrderMargin(holder, mProductList.get(holder.getAdapterPosition()).getMargin(next));
                        if (mProductList.get(holder.getAdapterPosition()).getLastOrderUOMID() > 0) {
                            if (dynamicUom.get(next).getuOMID() == mProductList.get(holder.getAdapterPosition()).getLastOrderUOMID()) {
                                holder.txtUom.setTextColor(ContextCompat.getColor(mContext, R.color.product_detail_color));
                            } else {
                                holder.txtUom.setTextColor(ContextCompat.getColor(mContext, R.color.product_detail_color));
                            }
                        } else {
                            holder.txtUom.setTextColor(ContextCompat.getColor(mContext, R.color.product_detail_color));
                        }
                    }
                }
            });

        } else {

            // With a single unit, there is nothing to cycle, so the arrow is removed and entry 0
            // supplies the colours, price, unit text and margin.
            holder.txtUom.setVisibility(View.VISIBLE);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {

                holder.txtUom.setCompoundDrawablesRelativeWithIntrinsicBounds(null, null, null, null);
            }
            GetProductListResponse.DynamicUOM uom = dynamicUom.get(0);

            holder.txtUnitPrice.setTextColor(ContextCompat.getColor(mContext, uom.isPromotional() || uom.isSpecial() ? uom.isSpecial() ? R.color.red_bright : R.color.promotion_color : R.color.sales_rep_product_list_color));
            holder.txtProductAmount.setTextColor(ContextCompat.getColor(mContext, dynamicUom.get(0).isPromotional() || dynamicUom.get(0).isSpecial() ? dynamicUom.get(0).isSpecial() ? R.color.red_bright : R.color.promotion_color : R.color.sales_rep_product_list_color));

            holder.txtUnitPrice.setText(dynamicUom.get(0).getPrice() != 0 ? String.valueOf(allFeaturesResponse.getResult().getCurrency() + Utilities.round(dynamicUom.get(0).getPrice())) : mContext.getString(R.string.market_price) + " " + allFeaturesResponse.getResult().getCurrency());
            holder.txtUom.setText(dynamicUom.get(0).getuOMDesc());

            showOrderMargin(holder, mProductList.get(holder.getAdapterPosition()).getMargin(0));
            if (mProductList.get(holder.getAdapterPosition()).getLastOrderUOMID() > 0) {
                if (dynamicUom.get(0).getuOMID() == mProductList.get(holder.getAdapterPosition()).getLastOrderUOMID()) {
                    holder.txtUom.setTextColor(ContextCompat.getColor(mContext, R.color.product_detail_color));
                } else {
                    holder.txtUom.setTextColor(ContextCompat.getColor(mContext, R.color.product_detail_color));
                }
            } else {
                holder.txtUom.setTextColor(ContextCompat.getColor(mContext, R.color.product_detail_color));
            }
        }


    }

    @Override
    public int getItemCount() {
        // A null list counts as zero rows.
        if (mProductList != null) {
            return mProductList.size();
        } else {
            return 0;
        }
    }

    /**
     * Appends the new products and reports them as inserted after the existing rows.
     */
    public void addItem(List<GetProductListResponse.Product> response) {
        // The start index is taken before appending. With 10 rows and 5 new products, rows 10 to
        // 14 are reported as inserted.
        int start = getItemCount();
        mProductList.addAll(response);

        notifyItemRangeInserted(start, response.size());
    }

    /**
     * Empties the list and notifies the RecyclerView.
     */
    public void clearData() {
        mProductList.clear();
        notifyDataSetChanged();
    }


    /**
     * Replaces the product at the position and rebinds only that row, so its quantity, amount and
     * cart icon are redrawn.
     */
    public void notifyQuantityChanged(int position, GetProductListResponse.Product product) {
        mProductList.set(position, product);
        notifyItemChanged(position);
    }

    public void notifyCartIconChanged(int position, GetProductListResponse.Product product) {
        // Clears the noPantry flag on the given product before storing it, then rebinds that row.
        product.setNoPantry(false);
        mProductList.set(position, product);
        notifyItemChanged(position);
    }

    /**
     * Resets the selection to -1 and rebinds every row, which turns every row's background white.
     */
    public void removeSelectedBackground() {
        selectedItem = -1;
        notifyDataSetChanged();
    }

    @Override
    public boolean onItemMove(int fromPosition, int toPosition) {
        // During a drag only the animation moves. The list itself is reordered later in
        // onItemReallyMoved, and positions at or past the end are ignored.
        if (fromPosition < mProductList.size() && toPosition < mProductList.size()) {

            notifyItemMoved(fromPosition, toPosition);
        }
        // Always reports the move as handled.
        return true;
    }

    public void onItemReallyMoved(int actualFromPosition, int actualToPosition, int adapterPosition) {

        if (actualFromPosition < mProductList.size() && actualToPosition < mProductList.size()) {
            // Adjacent swaps shift the dragged item one step at a time. Moving from 1 to 4 swaps
            // (1,2), (2,3) and (3,4), which puts the item at 4 and moves items 2 to 4 up one
            // place. Moving from 4 to 1 runs the swaps in reverse.
            if (actualFromPosition < actualToPosition) {
                for (int i = actualFromPosition; i < actualToPosition; i++) {
                    Collections.swap(mProductList, i, i + 1);
                }
            } else {
                for (int i = actualFromPosition; i > actualToPosition; i--) {
                    Collections.swap(mProductList, i, i - 1);
                }
            }
            // Collects every product ID in the new list order. This array, together with the first
            // product's pantry list ID, is what the view receives as the sort order.
            List<Integer> integerList = new ArrayList<>();
            for (GetProductListResponse.Product product : mProductList) {
                integerList.add(product.getProductID());
            }
            mSalesRepProductListView.setPantryListSorting(integerList.toArray(new Integer[integerList.size()]), mProductList.get(0).getPantryListID());
        }
    }

    public void addToCart(int position) {

    }

    @Override
    public void onItemDismiss(int position) {

    }

    /**
     * Shown only when the sales rep margin flag is true. The margin label in the accent colour is
     * set first, then the value and a percent sign are appended.
     */
    private void showOrderMargin(ViewHolder viewHolder, double margin) {
        if (allFeaturesResponse != null && allFeaturesResponse.getResult() != null && allFeaturesResponse.getResult().getIsShowSalesRepMargins() != null && allFeaturesResponse.getResult().getIsShowSalesRepMargins()) {
            int accentColor = ContextCompat.getColor(mContext, R.color.walkthrough_color);

            Spannable itemText = new SpannableString(mContext.getString(R.string.margin) + " ");
            itemText.setSpan(new ForegroundColorSpan(accentColor), 0, itemText.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            viewHolder.txtMargin.setText(itemText);

            Spannable profitText;
            try {
                // If rounding throws NumberFormatException, the stack trace is printed and 0.0 is
                // rounded and shown instead.
                profitText = new SpannableString(Utilities.round(margin) + "%");
            } catch (NumberFormatException e) {
                e.printStackTrace();
                profitText = new SpannableString(Utilities.round(0.0) + "%");
            }
            // A margin above zero is coloured with swipleft. Zero or below uses bright red, so a
            // margin of 0 shows red.
            profitText.setSpan(new ForegroundColorSpan(ContextCompat.getColor(mContext, margin > 0 ? R.color.swipleft : R.color.red_bright)), 0, profitText.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            profitText.setSpan(new StyleSpan(Typeface.NORMAL), 0, profitText.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            viewHolder.txtMargin.append(profitText);
        }

    }

    /**
     * Holds the row's views, looked up once when the row is created so binds can reuse them.
     */
    public class ViewHolder extends RecyclerView.ViewHolder implements ItemTouchHelperViewHolder {
        TextView txtProductCode, txtProductName, txtProductSoh, txtProductAmount, txtQty, txtUom, weeklyOneItem, weeklyTwoItem, weeklyThreeItem, weeklyFourItem, weeklyFiveItem, weeklySixItem, weeklySevenItem, weeklyEightItem, cbProductNp, txtUnitPrice, txtMargin;
        ImageView imgProductImage, imgCart, imgGst;
        LinearLayout llProductMainLayout, llweeklySales;
        AppCompatImageView imgProductDetail, btnDragDrop;
        SwipeLayout swipeLayout;
        Spinner spinOrderUom;
        EditText etQuantity;

        public ViewHolder(View view) {
            super(view);
            txtProductCode = (TextView) view.findViewById(R.id.txtProductCode);
            txtProductName = (TextView) view.findViewById(R.id.txtProductName);
            txtProductSoh = (TextView) view.findViewById(R.id.txtProductSoh);
            txtUnitPrice = (TextView) view.findViewById(R.id.txtUnitPrice);
            txtProductAmount = (TextView) view.findViewById(R.id.txtProductAmount);
            imgProductImage = (ImageView) view.findViewById(R.id.imgProductImage);
            imgCart = (ImageView) view.findViewById(R.id.imgCart);
            imgGst = (ImageView) view.findViewById(R.id.imgGst);
            txtQty = (TextView) view.findViewById(R.id.txtQty);
            spinOrderUom = (Spinner) view.findViewById(R.id.spinOrderUom);
            txtUom = (TextView) view.findViewById(R.id.txtUom);
            weeklyOneItem = (TextView) view.findViewById(R.id.weeklyOneItem);
            weeklyTwoItem = (TextView) view.findViewById(R.id.weeklyTwoItem);
            weeklyThreeItem = (TextView) view.findViewById(R.id.weeklyThreeItem);
            weeklyFourItem = (TextView) view.findViewById(R.id.weeklyFourItem);
            weeklyFiveItem = (TextView) view.findViewById(R.id.weeklyFiveItem);
            weeklySixItem = (TextView) view.findViewById(R.id.weeklySixItem);
            weeklySevenItem = (TextView) view.findViewById(R.id.weeklySevenItem);
            weeklyEightItem = (TextView) view.findViewById(R.id.weeklyEightItem);
            llProductMainLayout = (LinearLayout) view.findViewById(R.id.llProductMainLayout);
            imgProductDetail = (AppCompatImageView) view.findViewById(R.id.imgProductDetail);
            swipeLayout = (SwipeLayout) view.findViewById(R.id.slProduct);
            cbProductNp = (TextView) view.findViewById(R.id.cbProductNp);
            llweeklySales = (LinearLayout) view.findViewById(R.id.llweeklySales);
            etQuantity = (EditText) view.findViewById(R.id.etQuantity);
            txtMargin = (TextView) view.findViewById(R.id.txtMargin);
            btnDragDrop = view.findViewById(R.id.btnDragDrop);
        }


        /**
         * Drag selection and clear callbacks from ItemTouchHelperViewHolder. They do nothing, so
         * the highlight during a drag comes only from selectedItem.
         */
        @Override
        public void onItemSelected() {
        }

        @Override
        public void onItemClear() {
        }
    }

}
