/*
 * Binds each shopping-cart item to a row that shows the product name, a New/Sale/Back soon tag, a
 * coloured price with an "ex GST" line, the unit of measure, a delete checkbox, a comment pencil
 * and a quantity. The quantity appears either as tappable text that opens a popup or as an inline
 * field edited with the keyboard, depending on a feature flag. Feature settings and user type are
 * re-read from shared preferences on every bind. Units, prices, checks and quantities are written
 * straight into the shared item list, and changes are reported to MyCartView, mainly through
 * updateCartProductItem. The hidden spinner on each row holds the selected unit index that the
 * price helpers read.
 */
package com.welrilia.jrforster.adapters;

import android.content.Context;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.text.InputFilter;
import android.text.InputType;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.text.style.StyleSpan;
import android.view.Gravity;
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
import com.welrilia.jrforster.model.GetCustomerFeatureResponse;
import com.welrilia.jrforster.model.GetTempCartItemsResponse;
import com.welrilia.jrforster.utils.Constants;
import com.welrilia.jrforster.utils.InputFilterDecimal;
import com.welrilia.jrforster.utils.PreferenceHandler;
import com.welrilia.jrforster.utils.Utilities;
import com.welrilia.jrforster.view.MyCartView;

import java.util.List;

public class GetAllCartItemsListAdapter extends RecyclerView.Adapter<GetAllCartItemsListAdapter.ViewHolder> {

    /**
     * Caches one row's views; the spinner stays hidden and only tracks the selected unit index for
     * multi-unit items, while txtUom is what the user sees and taps.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {
        TextView txtDescription,  txtPrice, txtQuantity, txtUom;
        public TextView txtProductTag;
        Spinner spinProductUnit;
        AppCompatImageView imgProductComment;
        EditText etQuantity;

        CheckBox imgDelete;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);

            this.txtDescription = itemView.findViewById(R.id.txtDescription);
            this.txtPrice = itemView.findViewById(R.id.txtPrice);
            spinProductUnit = itemView.findViewById(R.id.spinProductUnit);
            this.txtQuantity = itemView.findViewById(R.id.txtQuantity);
            this.imgDelete = itemView.findViewById(R.id.imgDelete);
            this.txtUom = itemView.findViewById(R.id.txtUom);
            this.txtProductTag = itemView.findViewById(R.id.txtProductTag);
            this.imgProductComment = itemView.findViewById(R.id.imgProductComment);
            this.etQuantity = itemView.findViewById(R.id.etQuantity);
            // Reads the outer adapter's drawable, so the constructor must load it before any
            // holder is created; on versions before Lollipop the spinner keeps its layout
            // background.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                this.spinProductUnit.setBackground(drawable);
            }
        }
    }

    /**
     * Both feature objects are refreshed from shared preferences at the start of every bind, so
     * listeners created later see whatever the most recent bind loaded.
     */
    private AllFeaturesResponse allFeaturesResponse;
    private GetCustomerFeatureResponse customerFeatures;

    private MyCartView myCartView;
    private Context mContext;
    private List<GetTempCartItemsResponse.CartItem> results;
    private String userType;
    /**
     * Loaded once in the constructor and reused as the spinner background and as the drop-down
     * marker at the end of multi-unit txtUom labels.
     */
    private Drawable drawable;

    public GetAllCartItemsListAdapter(MyCartView myCartView, Context mContext, List<GetTempCartItemsResponse.CartItem> results) {
        this.myCartView = myCartView;
        this.mContext = mContext;
        this.results = results;
        // Must run before onCreateViewHolder, because each ViewHolder constructor reads this
        // field.
        drawable = AppCompatResources.getDrawable(mContext, R.drawable.spinner_drop_down);
    }

    @NonNull
    @Override
    public GetAllCartItemsListAdapter.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.frag_mycart_view, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull GetAllCartItemsListAdapter.ViewHolder holder, int position) {
        // Read again on each bind rather than once, so a row bound after the preferences change
        // picks up the new settings.
        allFeaturesResponse = (AllFeaturesResponse) Utilities.getInstance(mContext).readObjectFromSharedPreference("PEOPLE_PREFERENCES", PreferenceHandler.KEY_FEATURE);
        customerFeatures = (GetCustomerFeatureResponse) Utilities.getInstance(mContext).readObjectFromSharedPreference("PEOPLE_PREFERENCES", PreferenceHandler.KEY_CUSTOMER_FAETURE);

        holder.txtDescription.setText(results.get(position).getProductName().trim());
        // Compared against Constants.KEY_ROLE below; when they match, price colouring is skipped.
        userType = PreferenceHandler.readString(mContext, PreferenceHandler.USER_TYPE, "");

        // Chooses the quantity mode: in popup mode a read-only text opens a dialog when tapped,
        // otherwise an inline EditText is shown and committed with the keyboard's Done action.
        if (allFeaturesResponse != null && allFeaturesResponse.getResult() != null && allFeaturesResponse.getResult().isShowQuantityPopup()) {
            holder.txtQuantity.setVisibility(View.VISIBLE);
            holder.etQuantity.setVisibility(View.GONE);
            // Decimal display applies when the unit is KG (case-insensitive) or the customer
            // allows decimals; otherwise the value is rounded to a whole number, so a quantity of
            // 2.6 shows as "3" and 2.4 as "2".
            if (results.get(position).getUnitName().equalsIgnoreCase("KG") ||
                    (customerFeatures != null && customerFeatures.getResult() != null && customerFeatures.getResult().getCustomerFeatures() != null && customerFeatures.getResult().getCustomerFeatures().isAllowDecimal())) {
                holder.txtQuantity.setText(String.valueOf(Utilities.roundTwoFloat(results.get(position).getQuantity())));
            } else {
                holder.txtQuantity.setText(String.valueOf(Math.round(results.get(position).getQuantity())));
            }
        } else {
            if (results.get(position).getUnitName().equalsIgnoreCase("KG") ||
                    (customerFeatures != null && customerFeatures.getResult() != null && customerFeatures.getResult().getCustomerFeatures() != null && customerFeatures.getResult().getCustomerFeatures().isAllowDecimal())) {
                // Decimal mode installs InputFilterDecimal(5, 2) and a keypad that accepts a
                // decimal point.
                holder.etQuantity.setFilters(new InputFilter[]{new InputFilterDecimal(5, 2)});
                holder.etQuantity.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL);
            } else {
                // Whole-number mode limits the field to five characters, so the largest value that
                // can be typed is 99999.
                holder.etQuantity.setFilters(new InputFilter[]{new InputFilter.LengthFilter(5)});
                holder.etQuantity.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_SIGNED);
            }
            // Drops any focus the recycled field still holds before its text is replaced with this
            // item's quantity.
            holder.etQuantity.clearFocus();
            holder.etQuantity.setVisibility(View.VISIBLE);
            holder.txtQuantity.setVisibility(View.GONE);
            if (results.get(position).getUnitName().equalsIgnoreCase("KG") ||
                    (customerFeatures != null && customerFeatures.getResult() != null && customerFeatures.getResult().getCustomerFeatures() != null && customerFeatures.getResult().getCustomerFeatures().isAllowDecimal())) {
                holder.etQuantity.setText(String.valueOf(Utilities.roundTwoFloat(results.get(position).getQuantity())));
            } else {
                holder.etQuantity.setText(String.valueOf(Math.round(results.get(position).getQuantity())));
            }
        }

        // Set again on each bind, which replaces the previous bind's listener on a recycled view.
        holder.etQuantity.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus) {
                    // Blanks the field on focus so the user types a fresh value instead of editing
                    // the old one; the branch below restores the value if nothing is entered.
                    holder.etQuantity.setText("");

                    Utilities.showHideKeyboard(true);
                } else if (holder.etQuantity.getText().toString().trim().isEmpty() && holder.getAdapterPosition() != RecyclerView.NO_POSITION) {
                    // Losing focus with the field still empty shows the stored quantity again.
                    GetTempCartItemsResponse.CartItem item = results.get(holder.getAdapterPosition());
                    if (item.getUnitName().equalsIgnoreCase("KG") || (customerFeatures != null && customerFeatures.getResult() != null && customerFeatures.getResult().getCustomerFeatures() != null && customerFeatures.getResult().getCustomerFeatures().isAllowDecimal())) {
                        holder.etQuantity.setText(String.valueOf(Utilities.roundTwoFloat(item.getQuantity())));
                    } else {
                        holder.etQuantity.setText(String.valueOf(Math.round(item.getQuantity())));
                    }
                }
            }
        });

        holder.etQuantity.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent event) {
                // Makes the field focusable again on every touch; returning false lets the
                // EditText handle the touch normally, placing the cursor and taking focus.
                holder.etQuantity.setFocusable(true);
                holder.etQuantity.setFocusableInTouchMode(true);
                return false;
            }
        });

        // Only the first true flag is shown, in the order New, Sale, Back soon.
        setTag(holder.txtProductTag, results.get(position).getProductIsNew(), results.get(position).getProductIsBackSoon(), results.get(position).getProductIsOnSale());

        // Items with a fixed price object use it directly; without one, the price and unit come
        // from the item's dynamic unit list.
        if (results.get(position).getPrices() != null) {

            // A plain price uses the normal name colour. A special price uses bright red, and
            // special wins even when the price is also promotional. A promotional price that is
            // not special uses the promotion colour.
            if (!userType.equals(Constants.KEY_ROLE))
                holder.txtPrice.setTextColor(ContextCompat.getColor(mContext, !results.get(position).getPrices().isPromotional() && !results.get(position).getPrices().isSpecial() ? R.color.product_name_color : results.get(position).getPrices().isSpecial() ? R.color.red_bright : R.color.promotion_color));

            // When prices are shown, a zero price becomes the market-price label followed by the
            // currency; any other price is the currency followed by Utilities.round of the amount.
            if (customerFeatures != null && customerFeatures.getResult().getCustomerFeatures().isShowPrice()) {
                String price = results.get(position).getPrices().getPrice() != 0 ? String.valueOf(allFeaturesResponse.getResult().getCurrency() + Utilities.round(results.get(position).getPrices().getPrice())) : mContext.getString(R.string.market_price) + " " + allFeaturesResponse.getResult().getCurrency();
                Spannable spannable = new SpannableString(price);
                ForegroundColorSpan foregroundColorSpan2 = new ForegroundColorSpan(ContextCompat.getColor(mContext, R.color.walkthrough_color));
                spannable.setSpan(foregroundColorSpan2, 0, spannable.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                holder.txtPrice.setText(spannable);

                // Adds a second line, " ex GST", in the primary colour and normal style after the
                // coloured price.
                Spannable spannable2 = new SpannableString("\n ex GST");
                ForegroundColorSpan foregroundColorSpan3 = new ForegroundColorSpan(ContextCompat.getColor(mContext, R.color.colorPrimary));
                spannable2.setSpan(foregroundColorSpan3, 0, spannable2.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                spannable2.setSpan(new StyleSpan(Typeface.NORMAL), 0, spannable2.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                holder.txtPrice.append(spannable2);
            } else {
                // This cast requires txtPrice to sit directly inside a LinearLayout; the dash is
                // centred with all margins set to zero.
                LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) holder.txtPrice.getLayoutParams();
                lp.setMargins(0, 0, 0, 0);
                holder.txtPrice.setGravity(Gravity.CENTER);
                holder.txtPrice.setLayoutParams(lp);
                holder.txtPrice.setText("-");
            }

            // In the fixed-price path the label is the item's order unit name, trimmed.
            holder.txtUom.setText(results.get(position).getOrderUnitName().trim());

            if (results.get(holder.getAdapterPosition()).getLastOrderUOMID() > 0) {
                if (results.get(position).getPrices().getuOMID() == results.get(holder.getAdapterPosition()).getLastOrderUOMID())
                    holder.txtUom.setTextColor(ContextCompat.getColor(mContext, R.color.product_detail_color));
                else
                    holder.txtUom.setTextColor(ContextCompat.getColor(mContext, R.color.product_detail_color));
            }
            else {
                holder.txtUom.setTextColor(ContextCompat.getColor(mContext, R.color.product_detail_color));
            }
        } else {
            // Without a fixed price, setDynamicUomList draws the price, colour and unit label from
            // the dynamic unit list.
            setDynamicUomList(results.get(position).getDynamicUOM(), holder, results.get(position));
        }


        // The listener is attached before setChecked below, so a bind that changes the box's state
        // also runs it: it writes the same value back into the item and asks the cart view to
        // refresh its title.
        holder.imgDelete.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                results.get(holder.getAdapterPosition()).setChecked(isChecked);
                myCartView.changeTitle();
            }
        });

        // Restores this item's stored check state on the recycled checkbox.
        holder.imgDelete.setChecked(results.get(holder.getAdapterPosition()).isChecked);

        // A positive comment id marks the item as already commented and shows the red pencil.
        setCommentAddedProductColor(holder.imgProductComment, results.get(holder.getAdapterPosition()));
        setInLineCode(holder.txtDescription, results.get(holder.getAdapterPosition()).isStatusIN());

        holder.imgProductComment.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // Passes the product id, name, comment id and the item itself, all resolved by the
                // holder's position at tap time.
                myCartView.showProductCommentScreen(results.get(holder.getAdapterPosition()).getProductID(), results.get(holder.getAdapterPosition()).getProductName(), results.get(holder.getAdapterPosition()).getProdCommentID(), results.get(holder.getAdapterPosition()));
            }
        });

        if (allFeaturesResponse != null && allFeaturesResponse.getResult() != null && allFeaturesResponse.getResult().isShowQuantityPopup()) {
            holder.txtQuantity.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Double productPrice = 0d;

                    // Price choice is the same as getSelectedPrice. With more than one dynamic
                    // unit, the spinner's selected index picks the unit. Otherwise the fixed price
                    // object is used if present, or else the first dynamic unit.
                    if (results.get(holder.getAdapterPosition()).getDynamicUOM() != null && results.get(holder.getAdapterPosition()).getDynamicUOM().size() > 0 && results.get(holder.getAdapterPosition()).getDynamicUOM().size() > 1) {
                        productPrice = results.get(holder.getAdapterPosition()).getDynamicUOM().get(holder.spinProductUnit.getSelectedItemPosition()).getPrice();
                    } else if (results.get(holder.getAdapterPosition()).getPrices() != null) {
                        productPrice = results.get(holder.getAdapterPosition()).getPrices().getPrice();
                    } else {
                        productPrice = results.get(holder.getAdapterPosition()).getDynamicUOM().get(0).getPrice();
                    }

                    // The popup receives the item, its unit id, the chosen price, its position,
                    // the special flag from getSpecialPrice and a trailing 0.
                    myCartView.showCartQuantityPopUp(results.get(holder.getAdapterPosition()), results.get(holder.getAdapterPosition()).getuOMID(), productPrice, holder.getAdapterPosition(), getSpecialPrice(holder.getAdapterPosition(), holder), 0);
                }
            });
        } else {
            // Inline mode commits the quantity only when the keyboard's Done action is used.
            holder.etQuantity.setOnEditorActionListener(new TextView.OnEditorActionListener() {
                @Override
                public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {

                    if (actionId == EditorInfo.IME_ACTION_DONE) {
                        // Only a non-blank value that parses above zero replaces the quantity. For
                        // example, "0" or "" leaves the old quantity in place and the field shows
                        // it again below.
                        if (!(holder.etQuantity.getText().toString().trim().isEmpty()) && Utilities.parseQuantity(holder.etQuantity.getText().toString()) > 0f) {
                            results.get(holder.getAdapterPosition()).setQuantity(Utilities.parseQuantity(holder.etQuantity.getText().toString().trim()));
                        } else {
                            results.get(holder.getAdapterPosition()).setQuantity(results.get(holder.getAdapterPosition()).getQuantity());
                        }

                        // Hides the keyboard and clears focus before rewriting the text. The focus
                        // listener therefore finds the field non-empty and does not restore the
                        // value a second time.
                        Utilities.showHideKeyboard(false);
                        holder.etQuantity.clearFocus();
                        if (results.get(position).getUnitName().equalsIgnoreCase("KG") || (customerFeatures != null && customerFeatures.getResult() != null && customerFeatures.getResult().getCustomerFeatures() != null && customerFeatures.getResult().getCustomerFeatures().isAllowDecimal())) {
                            holder.etQuantity.setText(String.valueOf(Utilities.roundTwoFloat(results.get(holder.getAdapterPosition()).getQuantity())));
                        } else {
                            holder.etQuantity.setText(String.valueOf(Math.round(results.get(holder.getAdapterPosition()).getQuantity())));
                        }

                        // Sends the item with its new quantity, unit, selected price and special
                        // flag to the cart view.
                        updateCartProductItem(results.get(holder.getAdapterPosition()), holder.getAdapterPosition(), holder);
                    }

                    // Returning false leaves the Done action to the default editor handling as
                    // well.
                    return false;
                }
            });
        }

        // Hands each freshly bound item to the cart view at the end of every bind.
        myCartView.getData(results.get(position));
    }

    /**
     * Null flags count as false; if no flag is set, the tag view is hidden so recycled rows do not
     * keep an old tag.
     */
    private void setTag(TextView textView, Boolean ProductIsNew, Boolean ProductIsBackSoon, Boolean ProductIsOnSale) {
        textView.setVisibility(View.VISIBLE);
        if (ProductIsNew != null && ProductIsNew) {
            textView.setBackgroundResource(R.drawable.round_background_primary);
            textView.setText(R.string.tag_new);
        } else if (ProductIsOnSale != null && ProductIsOnSale) {
            textView.setBackgroundResource(R.drawable.round_background_login_secondary);
            textView.setText(R.string.tag_sale);
        } else if (ProductIsBackSoon != null && ProductIsBackSoon) {
            textView.setBackgroundResource(R.drawable.round_background_login);
            textView.setText(R.string.tag_back_soon);
        } else {
            textView.setVisibility(View.GONE);
        }
    }

    /**
     * Colours the product name with the in-line colour when statusIN is true, otherwise with the
     * normal name colour.
     */
    private void setInLineCode(TextView textView, boolean statusIN) {
        textView.setTextColor(ContextCompat.getColor(mContext,statusIN ? R.color.in_line_color : R.color.product_name_color));
    }

    private void setCommentAddedProductColor(AppCompatImageView imgProductComment, GetTempCartItemsResponse.CartItem prodCommentID) {
        imgProductComment.setImageResource(prodCommentID.getProdCommentID() > 0 ? R.drawable.ic_pencil_red : R.drawable.ic_pencil);
    }

    /**
     * Resolves the price for the row's active unit. With more than one dynamic unit it uses the
     * spinner's selected index, so for three units with the selection at 1 it returns the second
     * unit's price. Otherwise it uses the fixed price object, or else the first dynamic unit.
     */
    private Double getSelectedPrice(int position, ViewHolder holder) {
        Double productPrice = 0d;
        if (results.get(position).getDynamicUOM() != null && results.get(position).getDynamicUOM().size() > 0 && results.get(position).getDynamicUOM().size() > 1) {
            productPrice = results.get(position).getDynamicUOM().get(holder.spinProductUnit.getSelectedItemPosition()).getPrice();
        } else if (results.get(position).getPrices() != null) {
            productPrice = results.get(position).getPrices().getPrice();
        } else {
            productPrice = results.get(position).getDynamicUOM().get(0).getPrice();
        }
        return productPrice;
    }

    /**
     * Uses the same unit choice as getSelectedPrice but returns that unit's special flag, so both
     * values always come from one unit.
     */
    private Boolean getSpecialPrice(int position, ViewHolder holder) {
        if (results.get(position).getDynamicUOM() != null && results.get(position).getDynamicUOM().size() > 0 && results.get(position).getDynamicUOM().size() > 1) {
            return results.get(position).getDynamicUOM().get(holder.spinProductUnit.getSelectedItemPosition()).isSpecial();
        } else if (results.get(position).getPrices() != null) {
            return results.get(position).getPrices().isSpecial();
        } else {
            return results.get(position).getDynamicUOM().get(0).isSpecial();
        }
    }

    /**
     * Reads the quantity and unit id from the item and the price and special flag from the spinner
     * state, so callers must update the spinner and the item before calling this.
     */
    private void updateCartProductItem(GetTempCartItemsResponse.CartItem cartItem, int position, ViewHolder holder) {
        myCartView.updateCartProductItem(cartItem, cartItem.getQuantity(), cartItem.getuOMID(), getSelectedPrice(position, holder), getSpecialPrice(position, holder), position);
    }

    /**
     * Two layouts are possible. More than one unit gives a tappable txtUom that cycles through the
     * units. Otherwise the first entry in the list is shown as a fixed unit and price.
     */
    private void setDynamicUomList(List<GetTempCartItemsResponse.DynamicUOM> dynamicUOMList, ViewHolder holder, GetTempCartItemsResponse.CartItem cartItem) {
        if (dynamicUOMList != null && dynamicUOMList.size() > 1) {
            // The spinner stays hidden even in multi-unit mode; its adapter and selection only
            // store which unit is active.
            holder.spinProductUnit.setVisibility(View.GONE);
            holder.txtUom.setVisibility(View.VISIBLE);

            CartUnitAdapter productUnitAdapter = new CartUnitAdapter(dynamicUOMList, mContext);
            holder.spinProductUnit.setAdapter(productUnitAdapter);

            // Selects the unit whose id matches the item's order unit id and shows its label and
            // price. If no entry matches, the label and price text are not set by this loop.
            for (int index = 0; index < dynamicUOMList.size(); index++) {
                if (dynamicUOMList.get(index).getuOMID() == cartItem.getOrderUnitId()) {
                    holder.spinProductUnit.setSelection(index);
                    holder.txtUom.setText(dynamicUOMList.get(index).getuOMDesc().trim());
                    if (!userType.equals(Constants.KEY_ROLE))
                        holder.txtPrice.setTextColor(ContextCompat.getColor(mContext, !dynamicUOMList.get(index).isPromotional() && !dynamicUOMList.get(index).isSpecial() ? R.color.product_name_color : dynamicUOMList.get(index).isSpecial() ? R.color.red_bright : R.color.promotion_color));

                    if (customerFeatures != null && customerFeatures.getResult().getCustomerFeatures().isShowPrice()) {
                        String price = dynamicUOMList.get(index).getPrice() != 0 ? String.valueOf(allFeaturesResponse.getResult().getCurrency() + Utilities.round(dynamicUOMList.get(index).getPrice())) : mContext.getString(R.string.market_price) + " " + allFeaturesResponse.getResult().getCurrency();
                        Spannable spannable = new SpannableString(price);
                        ForegroundColorSpan foregroundColorSpan2 = new ForegroundColorSpan(ContextCompat.getColor(mContext, R.color.walkthrough_color));
                        spannable.setSpan(foregroundColorSpan2, 0, spannable.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                        holder.txtPrice.setText(spannable);

                        Spannable spannable2 = new SpannableString("\n ex GST");
                        ForegroundColorSpan foregroundColorSpan3 = new ForegroundColorSpan(ContextCompat.getColor(mContext, R.color.colorPrimary));
                        spannable2.setSpan(foregroundColorSpan3, 0, spannable2.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                        spannable2.setSpan(new StyleSpan(Typeface.NORMAL), 0, spannable2.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                        holder.txtPrice.append(spannable2);
                    } else {
                        LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) holder.txtPrice.getLayoutParams();
                        lp.setMargins(0, 0, 0, 0);
                        holder.txtPrice.setGravity(Gravity.CENTER);
                        holder.txtPrice.setLayoutParams(lp);
                        holder.txtPrice.setText("-");
                    }

                    if (results.get(holder.getAdapterPosition()).getLastOrderUOMID() > 0) {
                        if (dynamicUOMList.get(index).getuOMID() == results.get(holder.getAdapterPosition()).getLastOrderUOMID())
                            holder.txtUom.setTextColor(ContextCompat.getColor(mContext, R.color.product_detail_color));
                        else
                            holder.txtUom.setTextColor(ContextCompat.getColor(mContext, R.color.product_detail_color));
                    } else {
                        holder.txtUom.setTextColor(ContextCompat.getColor(mContext, R.color.product_detail_color));
                    }
                }
            }

            // The relative end drawable marks the label as tappable; the single-unit branch clears
            // it, because recycled rows may carry it over.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
                holder.txtUom.setCompoundDrawablesRelativeWithIntrinsicBounds(null, null, drawable, null);
            }

            // Each tap moves to the next unit and wraps around, then re-prices the row and reports
            // the change.
            holder.txtUom.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {

                    if (results.get(holder.getAdapterPosition()).getDynamicUOM() != null && results.get(holder.getAdapterPosition()).getDynamicUOM().size() > 1) {

                        // Cycle to the next unit, wrapping around after the last one
                        int selectedSpinnerPosition = holder.spinProductUnit.getSelectedItemPosition();
                        int newPosition;
                        // Wraps after the last unit, so with three units a selection of 2 goes to
                        // 0 and a selection of 0 goes to 1.
                        if (selectedSpinnerPosition == holder.spinProductUnit.getCount() - 1) {
                            newPosition = 0;
                        } else {
                            newPosition = selectedSpinnerPosition + 1;
                        }

                        // The selection must change first, because getSelectedPrice and
                        // getSpecialPrice read the spinner index when the update is sent below.
                        holder.spinProductUnit.setSelection(newPosition);
                        holder.txtUom.setText(results.get(holder.getAdapterPosition()).getDynamicUOM().get(newPosition).getuOMDesc().trim());

                        // Copies the new unit's price and id into the item itself, so
                        // updateCartProductItem sends the new unit id.
                        results.get(holder.getAdapterPosition()).setPrice(results.get(holder.getAdapterPosition()).getDynamicUOM().get(newPosition).getPrice());
                        results.get(holder.getAdapterPosition()).setuOMID(results.get(holder.getAdapterPosition()).getDynamicUOM().get(newPosition).getuOMID());

                        if (!userType.equals(Constants.KEY_ROLE))
                            holder.txtPrice.setTextColor(ContextCompat.getColor(mContext, !dynamicUOMList.get(newPosition).isPromotional() && !dynamicUOMList.get(newPosition).isSpecial() ? R.color.product_name_color : dynamicUOMList.get(newPosition).isSpecial() ? R.color.red_bright : R.color.promotion_color));

                        if (customerFeatures != null && customerFeatures.getResult().getCustomerFeatures().isShowPrice()) {
                            String price = results.get(holder.getAdapterPosition()).getDynamicUOM().get(newPosition).getPrice() != 0 ? String.valueOf(allFeaturesResponse.getResult().getCurrency() + Utilities.round(results.get(holder.getAdapterPosition()).getDynamicUOM().get(newPosition).getPrice())) : mContext.getString(R.string.market_price) + " " + allFeaturesResponse.getResult().getCurrency();
                            Spannable spannable = new SpannableString(price);
                            ForegroundColorSpan foregroundColorSpan2 = new ForegroundColorSpan(ContextCompat.getColor(mContext, R.color.walkthrough_color));
                            spannable.setSpan(foregroundColorSpan2, 0, spannable.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                            holder.txtPrice.setText(spannable);

                            Spannable spannable2 = new SpannableString("\n ex GST");
                            ForegroundColorSpan foregroundColorSpan3 = new ForegroundColorSpan(ContextCompat.getColor(mContext, R.color.colorPrimary));
                            spannable2.setSpan(foregroundColorSpan3, 0, spannable2.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                            spannable2.setSpan(new StyleSpan(Typeface.NORMAL), 0, spannable2.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                            holder.txtPrice.append(spannable2);
                        } else {
                            LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) holder.txtPrice.getLayoutParams();
                            lp.setMargins(0, 0, 0, 0);
                            holder.txtPrice.setGravity(Gravity.CENTER);
                            holder.txtPrice.setLayoutParams(lp);
                            holder.txtPrice.setText("-");
                        }

                        if (results.get(holder.getAdapterPosition()).getLastOrderUOMID() > 0) {
                            if (results.get(holder.getAdapterPosition()).getDynamicUOM().get(newPosition).getuOMID() == results.get(holder.getAdapterPosition()).getLastOrderUOMID())
                                holder.txtUom.setTextColor(ContextCompat.getColor(mContext, R.color.product_detail_color));
                            else
                                holder.txtUom.setTextColor(ContextCompat.getColor(mContext, R.color.product_detail_color));
                        } else {
                            holder.txtUom.setTextColor(ContextCompat.getColor(mContext, R.color.product_detail_color));
                        }

                        // Reports the unit change with the item's current quantity and the price
                        // of the newly selected unit.
                        updateCartProductItem(results.get(holder.getAdapterPosition()), holder.getAdapterPosition(), holder);
                    }
                }
            });
        } else {
            // Single-unit layout: no spinner, no drop-down marker, and every value comes from
            // element 0 of the list.
            holder.spinProductUnit.setVisibility(View.GONE);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
                holder.txtUom.setCompoundDrawablesRelativeWithIntrinsicBounds(null, null, null, null);
            }

            // Uses the same three-way colour choice as the fixed-price path, applied to the first
            // unit.
            if (!userType.equals(Constants.KEY_ROLE)) {
                GetTempCartItemsResponse.DynamicUOM uom = dynamicUOMList.get(0);
                holder.txtPrice.setTextColor(ContextCompat.getColor(mContext, !uom.isPromotional() && !uom.isSpecial() ? R.color.product_name_color : uom.isSpecial() ? R.color.red_bright : R.color.promotion_color));
            }

            if (customerFeatures != null && customerFeatures.getResult().getCustomerFeatures().isShowPrice()) {
                if (dynamicUOMList != null && dynamicUOMList.get(0) != null) {
                    String price = dynamicUOMList.get(0).getPrice() != 0 ? String.valueOf(allFeaturesResponse.getResult().getCurrency() + Utilities.round(dynamicUOMList.get(0).getPrice())) : mContext.getString(R.string.market_price) + " " + allFeaturesResponse.getResult().getCurrency();
                    Spannable spannable = new SpannableString(price);
                    ForegroundColorSpan foregroundColorSpan2 = new ForegroundColorSpan(ContextCompat.getColor(mContext, R.color.walkthrough_color));
                    spannable.setSpan(foregroundColorSpan2, 0, spannable.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                    holder.txtPrice.setText(spannable);

                    Spannable spannable2 = new SpannableString("\n ex GST");
                    ForegroundColorSpan foregroundColorSpan3 = new ForegroundColorSpan(ContextCompat.getColor(mContext, R.color.colorPrimary));
                    spannable2.setSpan(foregroundColorSpan3, 0, spannable2.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                    spannable2.setSpan(new StyleSpan(Typeface.NORMAL), 0, spannable2.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                    holder.txtPrice.append(spannable2);
                }
            } else {
                LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) holder.txtPrice.getLayoutParams();
                lp.setMargins(0, 0, 0, 0);
                holder.txtPrice.setGravity(Gravity.CENTER);
                holder.txtPrice.setLayoutParams(lp);
                holder.txtPrice.setText("-");
            }

            if (results.get(holder.getAdapterPosition()).getLastOrderUOMID() > 0) {
                if (dynamicUOMList.get(0).getuOMID() == results.get(holder.getAdapterPosition()).getLastOrderUOMID())
                    holder.txtUom.setTextColor(ContextCompat.getColor(mContext, R.color.product_detail_color));
                else
                    holder.txtUom.setTextColor(ContextCompat.getColor(mContext, R.color.product_detail_color));
            } else {
                holder.txtUom.setTextColor(ContextCompat.getColor(mContext, R.color.product_detail_color));
            }

            // The label is set only when the first unit has a description; otherwise the recycled
            // label text stays.
            holder.txtUom.setVisibility(View.VISIBLE);
            if (dynamicUOMList != null && dynamicUOMList.get(0) != null && dynamicUOMList.get(0).getuOMDesc() != null) {
                holder.txtUom.setText(dynamicUOMList.get(0).getuOMDesc());
            }
        }
    }

    @Override
    public int getItemCount() {
        // The count follows the caller's list, which this adapter changes in place and never
        // copies.
        return results.size();
    }

    /**
     * Replaces the item at this position, for example after the quantity popup, and redraws only
     * that row through a fresh bind.
     */
    public void notifyQuantityChanged(int position, GetTempCartItemsResponse.CartItem cartItem) {
        results.set(position, cartItem);
        notifyItemChanged(position);
    }
}
