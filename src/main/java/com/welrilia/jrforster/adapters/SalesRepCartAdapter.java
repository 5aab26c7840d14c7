/*
 * Binds temporary cart items to rows of a RecyclerView for a sales-rep cart, showing code, name,
 * stock, quantity, unit, unit price and line amount, colored by promotional and special flags.
 * Each bind re-reads a feature object from shared preferences, and its quantity-popup flag decides
 * whether quantity is typed into an inline EditText or chosen in a popup that the SalesRepCartView
 * shows. Price and unit come from the item's Prices object when present, otherwise from its
 * DynamicUOM list, where tapping the unit label cycles through units. Checkbox, quantity and unit
 * changes update the shared results list in place and are then reported through
 * updateCartProductItem with the selected price and special flag. Deleting goes through a
 * confirmation dialog, comments go to the view, and notifyQuantityChanged lets the owner swap in
 * an updated item and rebind its row.
 */
package com.welrilia.jrforster.adapters;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.text.InputFilter;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.content.res.AppCompatResources;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.welrilia.jrforster.R;
import com.welrilia.jrforster.model.AllFeaturesResponse;
import com.welrilia.jrforster.model.GetTempCartItemsResponse;
import com.welrilia.jrforster.utils.CommonUtils;
import com.welrilia.jrforster.utils.InputFilterDecimal;
import com.welrilia.jrforster.utils.PreferenceHandler;
import com.welrilia.jrforster.utils.Utilities;
import com.welrilia.jrforster.view.SalesRepCartView;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

/**
 * Each row is rebuilt from scratch on every bind, because rows are recycled and listeners from an
 * earlier item must not survive onto a new one.
 */
public class SalesRepCartAdapter extends RecyclerView.Adapter<SalesRepCartAdapter.ViewHolder> {
    /**
     * The constructor keeps the caller's list reference, and the row handlers and
     * notifyQuantityChanged write into it, so the owner sees quantity, unit, price and no-pantry
     * changes without any callback.
     */
    private List<GetTempCartItemsResponse.CartItem> results;
    private Context mContext;
    private SalesRepCartView mSalesRepCartView;
    /**
     * Reassigned on every bind and read later by click handlers, so a handler sees the feature
     * object from the most recent bind of any row, not necessarily its own.
     */
    private AllFeaturesResponse allFeaturesResponse;
    /**
     * Loaded once and shared by every row, both as the hidden spinner's background and as the
     * trailing arrow on the unit label for multi-unit items.
     */
    private Drawable drawable;
    private ArrayList<Double> productPrices = new ArrayList<>();

    public SalesRepCartAdapter(Context mContext, List<GetTempCartItemsResponse.CartItem> results, SalesRepCartView mSalesRepCartView) {
        this.mContext = mContext;
        this.results = results;
        this.mSalesRepCartView = mSalesRepCartView;
        // Must be set before any ViewHolder is built, because the ViewHolder constructor reads
        // this field for the spinner background.
        this.drawable = AppCompatResources.getDrawable(mContext, R.drawable.ic_arrow_down);
    }


    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        // The row is inflated with attachToRoot false because RecyclerView attaches the row
        // itself.
        View view = LayoutInflater.from(mContext).inflate(R.layout.frag_salesrep_cart_inflated, viewGroup, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, final int i) {
        // Re-read on every bind, so a change to the stored feature flags shows up on the next bind
        // without recreating the adapter.
        allFeaturesResponse =
                (AllFeaturesResponse) Utilities.getInstance(mContext).readObjectFromSharedPreference("PEOPLE_PREFERENCES",
                        PreferenceHandler.KEY_FEATURE);
        holder.txtCode.setText(results.get(i).getProductCode());
        holder.txtDescription.setText(results.get(i).getProductName());
        // Stock is shown as a whole number via Math.round, so a stock of 12.4 displays as "12" and
        // 12.5 as "13".
        holder.txtStock.setText(String.valueOf(Math.round(results.get(i).getStockQuantity())));
        setInLineCode(holder.txtDescription, (results.get(holder.getAdapterPosition()).isStatusIN()));
        // A zero quantity is replaced with 1 and stored back into the item, so later update and
        // popup calls send 1 rather than 0.
        if (results.get(i).getQuantity() == 0) {
            results.get(i).setQuantity(1F);
        }
        // With the popup flag on, quantity is read-only text that opens a popup. With it off, or
        // when the feature object is missing, quantity is typed into the EditText.
        if (allFeaturesResponse != null && allFeaturesResponse.getResult() != null && allFeaturesResponse.getResult().isShowQuantityPopup()) {
            holder.txtQty.setVisibility(View.VISIBLE);
            holder.etQuantity.setVisibility(View.GONE);
            holder.txtQty.setText(String.valueOf(Utilities.roundTwoFloat(results.get(i).getQuantity())));
        } else {
            // The filter is installed before setText, so the displayed quantity is written with
            // the filter already in place.
            holder.etQuantity.setFilters(new InputFilter[]{new InputFilterDecimal(5, 2)});
            holder.etQuantity.setVisibility(View.VISIBLE);
            holder.txtQty.setVisibility(View.GONE);
            holder.etQuantity.setText(String.valueOf(Utilities.roundTwoFloat(results.get(i).getQuantity())));
        }

        // Clears any cycling handler left from a recycled multi-unit row. Only setDynamicUomList
        // installs it again, and only when the item has more than one unit.
        holder.txtUom.setOnClickListener(null);
        if (results.get(i).getPrices() != null) {
            // Color rule: neither promotional nor special uses the normal list color. Special uses
            // bright red, and it wins when both flags are set. Promotional alone uses the
            // promotion color.
            holder.txtUnitPrice.setTextColor(ContextCompat.getColor(mContext, (!results.get(i).getPrices().isPromotional() && !results.get(i).getPrices().isSpecial())
                    ? R.color.sales_rep_product_list_color : results.get(i).getPrices().isSpecial()
                    ? R.color.red_bright : R.color.promotion_color));
            // The item's special flag is copied from its Prices, so later reads of the item match
            // what is displayed.
            results.get(i).setSpecial(results.get(i).getPrices().isSpecial());
            // A price of exactly 0.0 shows the market-price label followed by the currency instead
            // of a number. Any other price shows the currency followed by the rounded price.
            holder.txtUnitPrice.setText(results.get(i).getPrices().getPrice() != 0.0 ?
                    allFeaturesResponse.getResult().getCurrency() + Utilities.round(results.get(i).getPrices().getPrice()) + "" : mContext.getString(R.string.market_price) + " " + allFeaturesResponse.getResult().getCurrency());
            holder.txtUom.setText(results.get(i).getOrderUnitName());

            if (results.get(holder.getAdapterPosition()).getLastOrderUOMID() > 0) {
                if (results.get(i).getuOMID() == results.get(holder.getAdapterPosition()).getLastOrderUOMID()) {
                    holder.txtUom.setTextColor(ContextCompat.getColor(mContext, R.color.product_detail_color));
                } else {
                    holder.txtUom.setTextColor(ContextCompat.getColor(mContext, R.color.product_detail_color));

                }
            } else {
                holder.txtUom.setTextColor(ContextCompat.getColor(mContext, R.color.product_detail_color));

            }
        } else {
            // Items without a Prices object take their unit label, unit price and colors from the
            // DynamicUOM list instead.
            setDynamicUomList(results.get(i).getDynamicUOM(), holder);
        }

        // Runs after setInLineCode, so the countrywide-reward color overrides the in-line color on
        // the description. The Boolean is unboxed, so it must be non-null.
        isCountryWideReward(results.get(holder.getAdapterPosition()).getCountrywideRewards(), holder.txtDescription);
        setCommentAddedProductColor(holder.imgProductComment, results.get(holder.getAdapterPosition()));
        // The amount is filled when the item has an amount, or failing that when the unit price
        // text is non-empty. Both cases display getPriceTotal, not getAmount.
        if (results.get(i).getAmount() != null) {
            if (results != null && results.get(i).getPrices() != null) {
                holder.txtAmount.setTextColor(ContextCompat.getColor(mContext, results.get(i).getPrices().isPromotional() || results.get(i).getPrices().isSpecial() ? results.get(i).getPrices().isSpecial() ? R.color.red_bright : R.color.promotion_color : R.color.sales_rep_product_list_color));
            }
            holder.txtAmount.setText(allFeaturesResponse.getResult().getCurrency() + Utilities.round(results.get(i).getPriceTotal()) + "");
        } else if (!holder.txtUnitPrice.getText().toString().isEmpty()) {
            if (results != null && results.get(i).getPrices() != null) {
                holder.txtAmount.setTextColor(ContextCompat.getColor(mContext, results.get(i).getPrices().isPromotional() || results.get(i).getPrices().isSpecial() ? results.get(i).getPrices().isSpecial() ? R.color.red_bright : R.color.promotion_color : R.color.sales_rep_product_list_color));
            }
            holder.txtAmount.setText(allFeaturesResponse.getResult().getCurrency() + Utilities.round(results.get(i).getPriceTotal()) + "");

        }
        // Reads the item through getAdapterPosition at click time, so the comment targets the
        // row's current item even after the list has shifted.
        holder.imgProductComment.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mSalesRepCartView.setCartProductComment(results.get(holder.getAdapterPosition()).getProductID(), results.get(holder.getAdapterPosition()).getProductName(), results.get(holder.getAdapterPosition()).getProdCommentID(), results.get(holder.getAdapterPosition()));
            }
        });

        // The old listener is detached before setChecked, so restoring a recycled row's state does
        // not fire an update for the wrong item.
        holder.cbNPantry.setOnCheckedChangeListener(null);
        holder.cbNPantry.setChecked(results.get(i).getNoPantry());

        holder.cbNPantry.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                // Both branches store the new no-pantry state on the item and then push the whole
                // item to the view.
                if (b) {
                    results.get(holder.getAdapterPosition()).setNoPantry(true);
                    updateCartProductItem(results.get(holder.getAdapterPosition()), holder.getAdapterPosition(), holder);
                } else {
                    results.get(holder.getAdapterPosition()).setNoPantry(false);
                    updateCartProductItem(results.get(holder.getAdapterPosition()), holder.getAdapterPosition(), holder);
                }
            }
        });

        // Gaining focus clears the field so the user types a fresh value. If they confirm with it
        // blank, the Done handler keeps the stored quantity instead.
        holder.etQuantity.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View view, boolean b) {
                if (b) {
                    holder.etQuantity.setText("");
                    Utilities.showHideKeyboard(true);
                }
            }
        });

        // Returns false so the EditText still handles the touch itself after being made focusable.
        holder.etQuantity.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                holder.etQuantity.setFocusable(true);
                holder.etQuantity.setFocusableInTouchMode(true);
                return false;
            }
        });

        // GST marker visibility, then zebra striping by position: even rows get
        // text_view_background_color and odd rows white.
        setGstVisibleOrNot(holder, results.get(i));
        setColor(holder, i);

        holder.imgDelete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The dialog gets the cart item id and product name, and the view it should report
                // back to.
                CommonUtils.DeleteItemConfirmationDialog(mContext, results.get(holder.getAdapterPosition()).getCartItemID(),
                        results.get(holder.getAdapterPosition()).getProductName(), null, mSalesRepCartView, 0);

            }
        });

        if (allFeaturesResponse != null && allFeaturesResponse.getResult() != null && allFeaturesResponse.getResult().isShowQuantityPopup()) {
            holder.txtQty.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {

                    // Price choice mirrors getSelectedPrice: with more than one dynamic unit it
                    // uses the unit at the spinner's current selection, otherwise the Prices
                    // price, otherwise the first dynamic unit.
                    Double priceValue = 0.0;
                    if (results.get(holder.getAdapterPosition()).getDynamicUOM() != null &&
                            results.get(holder.getAdapterPosition()).getDynamicUOM().size() > 0 &&
                            results.get(holder.getAdapterPosition()).getDynamicUOM().size() > 1) {
                        priceValue = results.get(holder.getAdapterPosition()).getDynamicUOM().get(holder.spinOrderUom.getSelectedItemPosition()).getPrice();
                    } else {
                        if (results.get(holder.getAdapterPosition()).getPrices() != null) {
                            priceValue = results.get(holder.getAdapterPosition()).getPrices().getPrice();
                        } else {
                            priceValue = results.get(holder.getAdapterPosition()).getDynamicUOM().get(0).getPrice();
                        }
                    }
                    // The popup receives the item, its current unit id, the chosen price, the row
                    // position, the no-pantry flag and the special flag, so the view can make the
                    // update itself.
                    mSalesRepCartView.showCartQuantityPopUp(results.get(holder.getAdapterPosition()), results.get(holder.getAdapterPosition()).getuOMID(), priceValue, holder.getAdapterPosition(), results.get(holder.getAdapterPosition()).getNoPantry(), getSpecialPrice(holder.getAdapterPosition(), holder));
                }
            });
        } else {
            holder.etQuantity.setOnEditorActionListener(new TextView.OnEditorActionListener() {
                @Override
                public boolean onEditorAction(TextView textView, int i, KeyEvent keyEvent) {
                    // Only the Done action is handled. Returning false leaves the event
                    // unconsumed.
                    if (i == EditorInfo.IME_ACTION_DONE) {
                        Utilities.showHideKeyboard(false);
                        // Blank or whitespace-only input keeps the previous quantity. Anything
                        // else is parsed with Utilities.parseQuantity and stored on the item.
                        results.get(holder.getAdapterPosition()).setQuantity(!holder.etQuantity.getText().toString().trim().isEmpty() && holder.etQuantity.getText().toString().trim().length() > 0 ? Utilities.parseQuantity(holder.etQuantity.getText().toString()) : results.get(holder.getAdapterPosition()).getQuantity());
                        // Writes the stored quantity back in its rounded form, so the field shows
                        // the value that will be sent.
                        holder.etQuantity.setText(String.valueOf(Utilities.roundTwoFloat(results.get(holder.getAdapterPosition()).getQuantity())));
                        // Focus is cleared so the next tap gains focus again and the field is
                        // cleared for new input.
                        holder.etQuantity.clearFocus();
                        updateCartProductItem(results.get(holder.getAdapterPosition()), holder.getAdapterPosition(), holder);
                    }
                    return false;
                }
            });
        }
        // Called on every bind, including rebinds from scrolling and from notifyQuantityChanged,
        // so the view receives the same item more than once.
        mSalesRepCartView.getData(results.get(i));
    }

    private void setInLineCode(TextView txtDescription, boolean statusIN) {
        txtDescription.setTextColor(ContextCompat.getColor(mContext, (statusIN ? R.color.in_line_color : R.color.sales_rep_product_list_color)));
    }

    private void setCommentAddedProductColor(AppCompatImageView imgProductComment, GetTempCartItemsResponse.CartItem cartItem) {
        // Items with a comment id above zero get the red pencil, so a maintainer can see which
        // products already carry a comment.
        imgProductComment.setImageResource(cartItem.getProdCommentID() > 0 ? R.drawable.ic_pencil_red : R.drawable.ic_pencil);
    }

    private void setColor(ViewHolder viewHolder, int i) {
        // Uses the bind position passed in, so striping follows list order.
        viewHolder.llCustomerLayout.setBackgroundColor(ContextCompat.getColor(mContext, i % 2 == 0 ? R.color.text_view_background_color : R.color.text_color_white));
    }

    private void isCountryWideReward(Boolean checkUnChek, TextView textView) {
        textView.setTextColor(ContextCompat.getColor(mContext, checkUnChek ? R.color.country_wide_Color : R.color.sales_rep_product_list_color));
    }

    private void setGstVisibleOrNot(ViewHolder holder, GetTempCartItemsResponse.CartItem cartItem) {
        // INVISIBLE rather than GONE keeps the icon's space, so the columns stay aligned across
        // rows.
        holder.imgGst.setVisibility(cartItem.getGST() ? View.VISIBLE : View.INVISIBLE);
    }

    /**
     * With more than one unit, the hidden spinner holds the unit list and its selection, the label
     * shows the chosen unit, and tapping the label cycles units. Otherwise the first entry is
     * used, which requires the list to be non-null and non-empty.
     */
    private void setDynamicUomList(List<GetTempCartItemsResponse.DynamicUOM> uOM, ViewHolder holder) {
        if (uOM != null && uOM.size() > 0 && uOM.size() > 1) {

            holder.spinOrderUom.setVisibility(View.GONE);
            holder.txtUom.setVisibility(View.VISIBLE);

            // The spinner stays GONE but still serves as the store of the selected unit, which
            // getSelectedPrice and getSpecialPrice read through getSelectedItemPosition.
            CartUnitAdapter adapter = new CartUnitAdapter(uOM, mContext);
            holder.spinOrderUom.setAdapter(adapter);
            holder.spinOrderUom.setAdapter(adapter);

            for (int i = 0; i < uOM.size(); i++) {
                // Objects.equals compares the unit ids. When no unit matches the item's current
                // unit, the label, price and colors are not set in this loop.
                if (Objects.equals(uOM.get(i).getuOMID(), results.get(holder.getAdapterPosition()).getuOMID())) {
                    holder.spinOrderUom.setSelection(i);
                    holder.txtUom.setText(uOM.get(i).getuOMDesc());
                    holder.txtUnitPrice.setTextColor(ContextCompat.getColor(mContext, (!uOM.get(i).isPromotional() && !uOM.get(i).isSpecial())
                            ? R.color.sales_rep_product_list_color : uOM.get(i).isSpecial()
                            ? R.color.red_bright : R.color.promotion_color));
                    holder.txtAmount.setTextColor(ContextCompat.getColor(mContext, (!uOM.get(i).isPromotional() && !uOM.get(i).isSpecial())
                            ? R.color.sales_rep_product_list_color : uOM.get(i).isSpecial()
                            ? R.color.red_bright : R.color.promotion_color));


                    holder.txtUnitPrice.setText(uOM.get(i).getPrice() != 0.0 ?
                            allFeaturesResponse.getResult().getCurrency() + Utilities.round(uOM.get(i).getPrice()) + "" : mContext.getString(R.string.market_price) + " " + allFeaturesResponse.getResult().getCurrency());


                    if (results.get(holder.getAdapterPosition()).getLastOrderUOMID() > 0) {
                        if (uOM.get(i).getuOMID() == results.get(holder.getAdapterPosition()).getLastOrderUOMID()) {
                            holder.txtUom.setTextColor(ContextCompat.getColor(mContext, R.color.product_detail_color));
                        } else {
                            holder.txtUom.setTextColor(ContextCompat.getColor(mContext, R.color.product_detail_color));

                        }
                    } else {
                        holder.txtUom.setTextColor(ContextCompat.getColor(mContext, R.color.product_detail_color));

                    }
                }
            }
            // The relative compound-drawable call exists only from API 17, so older devices get no
            // arrow on the unit label.
            if (Build.VERSION.SDK_INT >= 17) {
                holder.txtUom.setCompoundDrawablesRelativeWithIntrinsicBounds(null, null, drawable, null);
            }

            // Tapping the unit label cycles to the next unit of measure
            holder.txtUom.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Cycling wraps at the end: with 3 units, position 0 goes to 1, 1 goes to 2,
                    // and 2 goes back to 0.
                    int pos = holder.spinOrderUom.getSelectedItemPosition();
                    Spinner child = holder.spinOrderUom;
                    if (pos == child.getCount() - 1) {
                        pos = 0;
                    } else {
                        pos = pos + 1;
                    }
                    child.setSelection(pos);
                    holder.txtUom.setText(results.get(holder.getAdapterPosition()).getDynamicUOM().get(pos).getuOMDesc());
                    // The new price and unit id are written onto the item before the update call
                    // at the end, so the update carries the newly chosen unit.
                    results.get(holder.getAdapterPosition()).setPrice(results.get(holder.getAdapterPosition()).getDynamicUOM().get(pos).getPrice());
                    results.get(holder.getAdapterPosition()).setuOMID(results.get(holder.getAdapterPosition()).getDynamicUOM().get(pos).getuOMID());

                    holder.txtUnitPrice.setTextColor(ContextCompat.getColor(mContext, (!uOM.get(pos).isPromotional() && !uOM.get(pos).isSpecial())
                            ? R.color.sales_rep_product_list_color : uOM.get(pos).isSpecial()
                            ? R.color.red_bright : R.color.promotion_color));
                    // The special flag follows the chosen unit, so later special-price reads match
                    // the new unit.
                    results.get(holder.getAdapterPosition()).setSpecial(uOM.get(pos).isSpecial());

                    holder.txtUnitPrice.setText(results.get(holder.getAdapterPosition()).getDynamicUOM().get(pos).getPrice() != 0.0 ?
                            allFeaturesResponse.getResult().getCurrency() + Utilities.round(results.get(holder.getAdapterPosition()).getDynamicUOM().get(pos).getPrice()) + "" : mContext.getString(R.string.market_price) + " " + allFeaturesResponse.getResult().getCurrency());

                    if (results.get(holder.getAdapterPosition()).getAmount() != null) {
                        holder.txtAmount.setTextColor(ContextCompat.getColor(mContext, (uOM.get(pos).isPromotional() || uOM.get(pos).isSpecial()) ? uOM.get(pos).isSpecial() ? R.color.red_bright : R.color.promotion_color : R.color.sales_rep_product_list_color));
                        holder.txtAmount.setText(allFeaturesResponse.getResult().getCurrency() + Utilities.round(results.get(holder.getAdapterPosition()).getPriceTotal()) + "");
                    } else {
                        holder.txtAmount.setTextColor(ContextCompat.getColor(mContext, (uOM.get(pos).isPromotional() || uOM.get(pos).isSpecial()) ? uOM.get(pos).isSpecial() ? R.color.red_bright : R.color.promotion_color : R.color.sales_rep_product_list_color));
                        holder.txtAmount.setText(allFeaturesResponse.getResult().getCurrency() + Utilities.round(results.get(holder.getAdapterPosition()).getPriceTotal()) + "");
                    }

                    if (results.get(holder.getAdapterPosition()).getLastOrderUOMID() > 0) {
                        if (uOM.get(pos).getuOMID() == results.get(holder.getAdapterPosition()).getLastOrderUOMID()) {
                            holder.txtUom.setTextColor(ContextCompat.getColor(mContext, R.color.product_detail_color));
                        } else {
                            holder.txtUom.setTextColor(ContextCompat.getColor(mContext, R.color.product_detail_color));

                        }
                    } else {
                        holder.txtUom.setTextColor(ContextCompat.getColor(mContext, R.color.product_detail_color));

                    }
                    // The spinner selection was set above, so getSelectedPrice and getSpecialPrice
                    // read the new unit's price and special flag in this update.
                    updateCartProductItem(results.get(holder.getAdapterPosition()), holder.getAdapterPosition(), holder);
                }
            });
        } else {

            holder.spinOrderUom.setVisibility(View.GONE);
            holder.txtUom.setVisibility(View.VISIBLE);
            // Single-unit path: the first entry supplies the unit label, unit price and the colors
            // for both price fields.
            GetTempCartItemsResponse.DynamicUOM itemUonmId = uOM.get(0);
            holder.txtUnitPrice.setTextColor(ContextCompat.getColor(mContext, (!itemUonmId.isPromotional() && !itemUonmId.isSpecial())
                    ? R.color.sales_rep_product_list_color : itemUonmId.isSpecial()
                    ? R.color.red_bright : R.color.promotion_color));
            // The same color rule written the other way round: when a unit is both special and
            // promotional, it still gets bright red.
            holder.txtAmount.setTextColor(ContextCompat.getColor(mContext, ((!uOM.get(0).isPromotional() && !uOM.get(0).isSpecial())
                    ? R.color.sales_rep_product_list_color : !uOM.get(0).isSpecial()
                    ? R.color.promotion_color : R.color.red_bright)));
            holder.txtUnitPrice.setText(uOM.get(0).getPrice() != 0.0 ?
                    allFeaturesResponse.getResult().getCurrency() + Utilities.round(uOM.get(0).getPrice()) : mContext.getString(R.string.market_price) + " " + allFeaturesResponse.getResult().getCurrency());
            holder.txtUom.setText(uOM.get(0).getuOMDesc());

            if (results.get(holder.getAdapterPosition()).getLastOrderUOMID() > 0) {
                if (itemUonmId.getuOMID() == results.get(holder.getAdapterPosition()).getLastOrderUOMID()) {
                    holder.txtUom.setTextColor(ContextCompat.getColor(mContext, R.color.product_detail_color));
                } else {
                    holder.txtUom.setTextColor(ContextCompat.getColor(mContext, R.color.product_detail_color));

                }
            } else {
                holder.txtUom.setTextColor(ContextCompat.getColor(mContext, R.color.product_detail_color));

            }
        }
    }

    private void updateCartProductItem(GetTempCartItemsResponse.CartItem cartItem, int adapterPosition, ViewHolder holder) {
        // Sends the item's own quantity, unit id and no-pantry flag, and takes price and special
        // flag from the unit currently selected for the row.
        mSalesRepCartView.updateCartProductItem(cartItem, cartItem.getQuantity(), cartItem.getuOMID(), getSelectedPrice(adapterPosition, holder), cartItem.getNoPantry(), adapterPosition, getSpecialPrice(adapterPosition, holder));
    }

    @Override
    public int getItemCount() {
        return results.size();
    }

    /**
     * Example: an item with two dynamic units and the spinner at position 1 yields the second
     * unit's price. An item with one unit and a Prices object yields the Prices price.
     */
    private Double getSelectedPrice(int postion, ViewHolder holder) {
        Double priceValue = 0.0;
        if(results.get(postion).getDynamicUOM() != null &&
                results.get(postion).getDynamicUOM().size() > 0 &&
                results.get(postion).getDynamicUOM().size() > 1) {
            priceValue = results.get(postion).getDynamicUOM().get(holder.spinOrderUom.getSelectedItemPosition()).getPrice();

        } else {
            if(results.get(postion).getPrices() != null) {
                priceValue = results.get(postion).getPrices().getPrice();
            } else {
                priceValue = results.get(postion).getDynamicUOM().get(0).getPrice();
            }
        }
        return priceValue;
    }
    /**
     * Uses the same three-way choice as getSelectedPrice, but returns the special flag of the
     * chosen price source instead of its price.
     */
    private Boolean getSpecialPrice(int postion, ViewHolder holder) {
        Boolean priceValue = false;
        if(results.get(postion).getDynamicUOM() != null &&
                results.get(postion).getDynamicUOM().size() > 0 &&
                results.get(postion).getDynamicUOM().size() > 1) {
            priceValue = results.get(postion).getDynamicUOM().get(holder.spinOrderUom.getSelectedItemPosition()).isSpecial();

        } else {
            if(results.get(postion).getPrices() != null) {
                priceValue = results.get(postion).getPrices().isSpecial();

            } else {
                priceValue = results.get(postion).getDynamicUOM().get(0).isSpecial();
            }
        }
        return priceValue;
    }


    /**
     * Looks up the row's views once at creation, so binds reuse them instead of searching the
     * layout again.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {
        TextView txtCode;
        TextView txtDescription;
        TextView txtQty;
        TextView txtUom;
        TextView txtStock;
        TextView txtUnitPrice;
        TextView txtAmount;
        Spinner spinOrderUom;
        CheckBox cbNPantry;
        AppCompatImageView imgGst, imgDelete;
        LinearLayout llCustomerLayout;
        EditText etQuantity;
        AppCompatImageView imgProductComment;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            txtCode = (TextView) itemView.findViewById(R.id.txtCode);
            txtDescription = (TextView) itemView.findViewById(R.id.txtDescription);
            txtQty = (TextView) itemView.findViewById(R.id.txtQty);
            txtUom = (TextView) itemView.findViewById(R.id.txtUom);
            txtStock = (TextView) itemView.findViewById(R.id.txtStock);
            txtUnitPrice = (TextView) itemView.findViewById(R.id.txtUnitPrice);
            txtAmount = (TextView) itemView.findViewById(R.id.txtAmount);
            spinOrderUom = (Spinner) itemView.findViewById(R.id.spinOrderUom);
            cbNPantry = (CheckBox) itemView.findViewById(R.id.cbNPantry);
            imgGst = (AppCompatImageView) itemView.findViewById(R.id.imgGst);
            imgDelete = (AppCompatImageView) itemView.findViewById(R.id.imgDelete);
            llCustomerLayout = (LinearLayout) itemView.findViewById(R.id.llCustomerLayout);
            etQuantity = (EditText) itemView.findViewById(R.id.etQuantity);
            imgProductComment = (AppCompatImageView) itemView.findViewById(R.id.imgProductComment);
            // setBackground exists only from API 21. It uses the adapter's drawable, which the
            // adapter constructor has already loaded.
            if (Build.VERSION.SDK_INT >= 21) {
                spinOrderUom.setBackground(drawable);
            }
        }
    }

    /**
     * Replaces the item at position, rebinds that row so onBindViewHolder runs again (including
     * getData), then passes productPrices to the view's updateCartValue.
     */
    public void notifyQuantityChanged(int position, GetTempCartItemsResponse.CartItem cartItem) {
        results.set(position, cartItem);
        notifyItemChanged(position);
        mSalesRepCartView.updateCartValue(productPrices);
    }

}
