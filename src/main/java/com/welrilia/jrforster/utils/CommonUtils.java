/*
 * Builds the small dialogs the ordering screens open and turns each button press into a call on
 * the listener or view passed in, so the follow-up work stays with the screen. Input dialogs come
 * from DialogUtils.createInputDialog and are wired by looking up etDialogInput and
 * btnDialogPositive. Yes/No prompts go through DialogUtils.showMessageDialog with a SimpleListener
 * that acts only on the positive button. Where text is required, the positive handler sets an
 * error on the field and returns, so the dialog stays open. The confirmed delivery date, packing
 * sequence and external document are kept in PreferenceHandler, and the promo dialog is the only
 * one that calls the server.
 */
package com.welrilia.jrforster.utils;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.text.InputFilter;
import android.text.InputType;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.welrilia.jrforster.R;
import com.welrilia.jrforster.activities.HomeActivity;
import com.welrilia.jrforster.api.ApiEndpointInterface;
import com.welrilia.jrforster.api.RetroUtils;
import com.welrilia.jrforster.model.GetFavouriteListResponse;
import com.welrilia.jrforster.model.AllFeaturesResponse;
import com.welrilia.jrforster.model.ApplyCouponPromo;
import com.welrilia.jrforster.model.ApplyPromoCodeResponse;
import com.welrilia.jrforster.model.GetCustomerAddressesResponse;
import com.welrilia.jrforster.model.GetCustomerFeatureResponse;
import com.welrilia.jrforster.model.GetPickupAddressResponse;
import com.welrilia.jrforster.model.GetProductDetailResponse;
import com.welrilia.jrforster.model.GetProductListResponse;
import com.welrilia.jrforster.model.GetTempCartItemsResponse;
import com.welrilia.jrforster.model.LatestSpecialResponse;
import com.welrilia.jrforster.view.AddSpeciallPriceCallBack;
import com.welrilia.jrforster.view.AddToCartCallBack;
import com.welrilia.jrforster.view.CallBackPromo;
import com.welrilia.jrforster.view.Callback;
import com.welrilia.jrforster.view.CallbackOrderNumber;
import com.welrilia.jrforster.view.ChangeSpecialPriceCallBack;
import com.welrilia.jrforster.view.CommentLineCallBack;
import com.welrilia.jrforster.view.DateCallBack;
import com.welrilia.jrforster.view.DeleteSavedOrderCallBack;
import com.welrilia.jrforster.view.ExternalDocCallBack;
import com.welrilia.jrforster.view.PackingSeqCallBack;
import com.welrilia.jrforster.view.PlaceOrderCallBack;
import com.welrilia.jrforster.view.ProductListView;
import com.welrilia.jrforster.view.QuantityCallBack;
import com.welrilia.jrforster.view.SalesRepCartView;
import com.welrilia.jrforster.view.SideViewInfoView;
import com.welrilia.jrforster.view.SpecialProdReqCallBack;
import com.welrilia.jrforster.view.UpdatePriceInfoCallBack;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import retrofit.RetrofitError;
import retrofit.client.Response;

/**
 * Dialogs of the ordering flow (quantity, order-quantity limits, stock, lists, prices, order
 * details) and a few conversions. Every dialog reports through the callback it is given.
 */
public class CommonUtils {

    /**
     * Base address for the adapter that addPromoCode builds; no other method here uses it.
     */
    private static final String CART_URL = "https://orders.example/api";

    // ---------------------------------------------------------------- quantities

    /**
     * Asks for a quantity (decimals only when the customer may order them), pre-filled with
     * quantity when above 0. OK with a quantity above 0 closes the dialog and passes every value
     * back unchanged except the quantity: setValue(position, product, cartItem, unitId, price,
     * quantity, productId, isSelectPantry, isSpecial, isInCart, isGST, isBuyIn).
     */
    public static void quantityValueDialog(FragmentActivity activity, final Integer position, final GetProductListResponse.Product product,
                                           final GetTempCartItemsResponse.CartItem cartItem, final Double price, final Integer unitId,
                                           final Integer productId, float quantity, GetProductDetailResponse.Result productDetail,
                                           LatestSpecialResponse.LatestSpecial latestSpecial, final boolean isSelectPantry, final boolean isInCart,
                                           final Boolean isSpecial, GetCustomerFeatureResponse customerFeatures, RecyclerView.Adapter adapter,
                                           final Boolean isGST, String userType, final boolean isBuyIn, final QuantityCallBack callBack, int totalUnits) {
        // If any link in this chain is null, the quantity is treated as whole units only.
        final boolean allowDecimal = customerFeatures != null && customerFeatures.getResult() != null
                && customerFeatures.getResult().getCustomerFeatures() != null
                && customerFeatures.getResult().getCustomerFeatures().isAllowDecimal();
        // Takes the name from the first item given, using the same order as getOrderLimit; with no
        // item the generic quantity title is shown instead.
        String name = getProductName(product, cartItem, productDetail, latestSpecial);
        final Dialog dialog = DialogUtils.createInputDialog(activity, name != null ? name : activity.getString(R.string.core_quantity_title), null,
                activity.getString(R.string.core_hint_quantity), activity.getString(R.string.ok), activity.getString(R.string.core_cancel));
        final EditText etQuantity = dialog.findViewById(R.id.etDialogInput);
        if (allowDecimal) {
            // Decimal keyboard with the two-argument decimal filter, applied only when the
            // customer may order part units.
            etQuantity.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL);
            etQuantity.setFilters(new InputFilter[]{new InputFilterDecimal(5, 2)});
        } else {
            etQuantity.setInputType(InputType.TYPE_CLASS_NUMBER);
            // LengthFilter allows at most five characters, so a whole quantity can be at most
            // 99999.
            etQuantity.setFilters(new InputFilter[]{new InputFilter.LengthFilter(5)});
        }
        // A quantity of 0 or less leaves the field empty, so the hint shows.
        if (quantity > 0) {
            // When decimals are not allowed, the old quantity is rounded to whole units, so 3.6
            // shows as "4"; otherwise it is rounded to two places.
            etQuantity.setText(formatQuantity(allowDecimal ? Utilities.roundTwoFloat(quantity) : Math.round(quantity)));
            // Puts the cursor after the pre-filled text, so typing extends it rather than
            // inserting in front.
            etQuantity.setSelection(etQuantity.getText().length());
        }
        dialog.findViewById(R.id.btnDialogPositive).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                float value;
                try {
                    // Empty or non-numeric text throws, and is then treated as 0 so the check
                    // below rejects it.
                    value = Float.parseFloat(etQuantity.getText().toString().trim());
                } catch (NumberFormatException e) {
                    value = 0;
                }
                // Zero or negative values put an error on the field and return without dismissing,
                // so the user can correct the value.
                if (value <= 0) {
                    etQuantity.setError(etQuantity.getContext().getString(R.string.core_invalid_quantity));
                    return;
                }
                // The dialog is dismissed before the callback, so a callback that opens another
                // dialog (for example an order-limit prompt) is not stacked under this one.
                dialog.dismiss();
                // A null isGST is passed on as false.
                callBack.setValue(position, product, cartItem, unitId, price, value, productId, isSelectPantry, isSpecial, isInCart,
                        isGST != null && isGST, isBuyIn);
            }
        });
        dialog.show();
    }

    /**
     * The quantity asked for is above the item's maximum order quantity (for the chosen unit):
     * asks whether to order the maximum instead; OK reports it through productAddToCart.
     */
    public static void setMaxOrderQuantity(FragmentActivity activity, Integer position, GetProductListResponse.Product product,
                                           GetTempCartItemsResponse.CartItem cartItem, Integer unitId, Double price, float quantity,
                                           Integer productId, boolean isInCart, Boolean isSpecial, Integer commentId,
                                           GetProductDetailResponse.Result productDetail, LatestSpecialResponse.LatestSpecial latestSpecial,
                                           boolean askFirst, RecyclerView.Adapter adapter, Boolean isGST, boolean isBuyIn, AddToCartCallBack callBack) {
        // If no limit is known for the item, the dialog offers the quantity that was asked for
        // instead.
        Float limit = getOrderLimit(true, product, cartItem, productDetail, latestSpecial, unitId);
        showOrderLimitDialog(activity, R.string.core_max_order_quantity, limit != null ? limit : quantity, position, product, cartItem, unitId,
                price, productId, isInCart, isSpecial, latestSpecial, askFirst, isBuyIn, callBack);
    }

    /**
     * The quantity asked for is below the item's minimum order quantity (for the chosen unit):
     * asks whether to order the minimum instead; OK reports it through productAddToCart.
     */
    public static void setMinOrderQuantity(FragmentActivity activity, Integer position, GetProductListResponse.Product product,
                                           GetTempCartItemsResponse.CartItem cartItem, Integer unitId, Double price, float quantity,
                                           Integer productId, boolean isInCart, Boolean isSpecial, Integer commentId,
                                           GetProductDetailResponse.Result productDetail, LatestSpecialResponse.LatestSpecial latestSpecial,
                                           boolean askFirst, RecyclerView.Adapter adapter, Boolean isGST, boolean isBuyIn, AddToCartCallBack callBack) {
        // Same as setMaxOrderQuantity, but reads the minimum, so a null limit again falls back to
        // the quantity asked for.
        Float limit = getOrderLimit(false, product, cartItem, productDetail, latestSpecial, unitId);
        showOrderLimitDialog(activity, R.string.core_min_order_quantity, limit != null ? limit : quantity, position, product, cartItem, unitId,
                price, productId, isInCart, isSpecial, latestSpecial, askFirst, isBuyIn, callBack);
    }

    /**
     * Shared by the min and max prompts: messageId picks the wording, and the chosen limit
     * replaces the asked quantity in the productAddToCart call.
     */
    private static void showOrderLimitDialog(FragmentActivity activity, int messageId, final float limit, final Integer position,
                                             final GetProductListResponse.Product product, final GetTempCartItemsResponse.CartItem cartItem,
                                             final Integer unitId, final Double price, final Integer productId, final boolean isInCart,
                                             final Boolean isSpecial, final LatestSpecialResponse.LatestSpecial latestSpecial, boolean askFirst,
                                             final boolean isBuyIn, final AddToCartCallBack callBack) {
        // When askFirst is false, the limit is applied straight away without showing any dialog.
        if (!askFirst) {
            callBack.productAddToCart(position, product, cartItem, unitId, price, limit, productId, isInCart, isSpecial, isBuyIn, latestSpecial);
            return;
        }
        // The limit is formatted with formatQuantity, so a whole-number limit of 12.0 appears as
        // "12".
        DialogUtils.showMessageDialog(activity, activity.getString(R.string.app_name), activity.getString(messageId, formatQuantity(limit)), 0,
                activity.getString(R.string.ok), activity.getString(R.string.core_cancel), new SimpleListener() {
                    @Override
                    public void onPositiveButtonClick(int requestCode) {
                        // Cancel does nothing, because SimpleListener leaves the negative button
                        // empty; the cart stays as it was.
                        callBack.productAddToCart(position, product, cartItem, unitId, price, limit, productId, isInCart, isSpecial, isBuyIn, latestSpecial);
                    }
                }, 0);
    }

    /**
     * The order-quantity limit in the chosen unit, from whichever item is given; null when unknown.
     */
    private static Float getOrderLimit(boolean max, GetProductListResponse.Product product, GetTempCartItemsResponse.CartItem cartItem,
                                       GetProductDetailResponse.Result productDetail, LatestSpecialResponse.LatestSpecial latestSpecial, Integer unitId) {
        // Takes the limit from the first item that is not null, checked in this order: list
        // product, cart item, product detail, latest special.
        if (product != null) {
            return max ? product.getMaxOQ(unitId) : product.getMinOQ(unitId);
        }
        if (cartItem != null) {
            // The cart item holds its limits as Double, so they are narrowed to float here; a
            // missing limit stays null.
            Double limit = max ? cartItem.getMaxOQ(unitId) : cartItem.getMinOQ(unitId);
            return limit != null ? limit.floatValue() : null;
        }
        if (productDetail != null && productDetail.getProduct() != null) {
            // The product detail's limits take no unit, so unitId has no effect on this branch.
            return max ? productDetail.getProduct().getMaxOQ() : productDetail.getProduct().getMinOQ();
        }
        if (latestSpecial != null) {
            return max ? latestSpecial.getMaxOQ(unitId) : latestSpecial.getMinOQ(unitId);
        }
        return null;
    }

    private static String getProductName(GetProductListResponse.Product product, GetTempCartItemsResponse.CartItem cartItem,
                                         GetProductDetailResponse.Result productDetail, LatestSpecialResponse.LatestSpecial latestSpecial) {
        if (product != null) {
            return product.getProductName();
        }
        if (cartItem != null) {
            return cartItem.getProductName();
        }
        if (productDetail != null && productDetail.getProduct() != null) {
            return productDetail.getProduct().getProductName();
        }
        if (latestSpecial != null) {
            return latestSpecial.getProductName();
        }
        return null;
    }

    /**
     * 4.0 gives "4", 2.5 gives "2.5".
     */
    private static String formatQuantity(float quantity) {
        // A value is treated as whole when it equals its own rounding, so it is printed as an
        // integer without ".0".
        if (quantity == Math.round(quantity)) {
            return String.valueOf(Math.round(quantity));
        }
        return String.valueOf(Utilities.roundTwoFloat(quantity));
    }

    // ---------------------------------------------------------------- stock

    /**
     * Less is in stock than asked for: Yes orders the stock quantity (callback gets it as text).
     */
    public static void showBackorderDialog(FragmentActivity activity, final String stockQuantity, final Callback callback) {
        // Only the text shown is reformatted, for example "12.0" becomes "12". Text that is not a
        // number is shown as it is.
        String stock = stockQuantity;
        try {
            stock = formatQuantity(Float.parseFloat(stockQuantity));
        } catch (NumberFormatException ignored) {
        }
        DialogUtils.showMessageDialog(activity, activity.getString(R.string.app_name), activity.getString(R.string.core_backorder_message, stock), 0,
                activity.getString(R.string.core_yes), activity.getString(R.string.core_no), new SimpleListener() {
                    @Override
                    public void onPositiveButtonClick(int requestCode) {
                        // The callback receives the original string, not the reformatted text
                        // shown in the dialog.
                        callback.update(stockQuantity);
                    }
                }, 0);
    }

    /**
     * Information only: it has a single OK button and no listener.
     */
    public static void showNoStockAvailble(FragmentActivity activity) {
        DialogUtils.showMessageDialog(activity, activity.getString(R.string.app_name), activity.getString(R.string.core_no_stock), 0,
                activity.getString(R.string.ok), null, null, 0);
    }

    public static void showNoSeasonAvailble(FragmentActivity activity) {
        DialogUtils.showMessageDialog(activity, activity.getString(R.string.app_name), activity.getString(R.string.core_no_season), 0,
                activity.getString(R.string.ok), null, null, 0);
    }

    // ---------------------------------------------------------------- favourite / pantry lists

    /**
     * The customer has no list yet: asks for a name for a new one (isFavourite picks the wording);
     * Create with a name passes it to the callback.
     */
    public static void showAddFavListDialogOnNoFavourite(FragmentActivity activity, boolean isFavourite, Callback callback) {
        // The two flags choose between favourite and pantry wording for the title and the message;
        // the name field starts empty.
        showListNameDialog(activity, activity.getString(isFavourite ? R.string.core_create_fav_list : R.string.core_create_pantry_list),
                activity.getString(isFavourite ? R.string.core_no_favourite_list : R.string.core_no_pantry_list), "",
                activity.getString(R.string.core_create), callback);
    }

    /**
     * Name for a copy of the current list, pre-filled with listName; the wording follows the
     * non-food version when the features say so. Copy with a name passes it to the callback.
     */
    public static void showCopyFavListDialog(FragmentActivity activity, AllFeaturesResponse allFeaturesResponse, String listName, Callback callback) {
        // Missing features, or a null non-food flag, count as false, which selects the
        // copy-pantry-list wording.
        boolean nonFood = allFeaturesResponse != null && allFeaturesResponse.getResult() != null
                && Boolean.TRUE.equals(allFeaturesResponse.getResult().getNonFoodVersion());
        showListNameDialog(activity, activity.getString(nonFood ? R.string.core_copy_fav_list : R.string.core_copy_pantry_list), null,
                listName, activity.getString(R.string.core_copy), callback);
    }

    /**
     * Shared name prompt. Leading and trailing spaces are trimmed, a blank name is refused on the
     * field, and a valid name dismisses the dialog and is passed on.
     */
    private static void showListNameDialog(FragmentActivity activity, String title, String message, String name, String positiveText, final Callback callback) {
        final Dialog dialog = DialogUtils.createInputDialog(activity, title, message, activity.getString(R.string.core_hint_list_name),
                positiveText, activity.getString(R.string.core_cancel));
        final EditText etName = dialog.findViewById(R.id.etDialogInput);
        etName.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_FLAG_CAP_WORDS);
        if (name != null) {
            etName.setText(name);
        }
        dialog.findViewById(R.id.btnDialogPositive).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String value = etName.getText().toString().trim();
                if (value.isEmpty()) {
                    etName.setError(etName.getContext().getString(R.string.core_required));
                    return;
                }
                dialog.dismiss();
                callback.update(value);
            }
        });
        dialog.show();
    }

    /**
     * Lets the user pick the pantry list a product goes into: onPick gets the picked list's index,
     * Cancel runs onCancel (may be null).
     */
    public static void showFavListPicker(Context context, List<GetFavouriteListResponse.Result> lists,
                                         DialogInterface.OnClickListener onPick, DialogInterface.OnClickListener onCancel) {
        // The names keep the list order, so the index that onPick receives can be used directly as
        // an index into lists. lists must not be null.
        String[] names = new String[lists.size()];
        for (int i = 0; i < lists.size(); i++) {
            names[i] = lists.get(i).getPantryListName();
        }
        new AlertDialog.Builder(context)
                .setTitle(R.string.select_fav_list)
                .setItems(names, onPick)
                .setNegativeButton(R.string.cancel_enquiry, onCancel)
                .show();
    }

    /**
     * Saved order shown in the pantry: Amend calls the screen's amendSavedOrder() (PantryListFragment,
     * a ProductListView), Delete reports update().
     */
    public static void showAmendAndDeleteSavedOrderDialog(FragmentActivity activity, final ProductListView productListView, final DeleteSavedOrderCallBack callBack) {
        // Three buttons on the message layout: Amend goes to the screen, Delete goes to the
        // callback, and Cancel runs nothing.
        final Dialog dialog = DialogUtils.createDialog(activity, R.layout.dialog_message);
        DialogUtils.setTitle(dialog, activity.getString(R.string.core_saved_order_title));
        ((TextView) dialog.findViewById(R.id.txtDialogMessage)).setText(R.string.core_saved_order_message);
        DialogUtils.setButton(dialog, R.id.btnDialogPositive, R.string.core_amend, () -> productListView.amendSavedOrder());
        DialogUtils.setButton(dialog, R.id.btnDialogNeutral, R.string.core_delete, () -> callBack.update());
        DialogUtils.setButton(dialog, R.id.btnDialogNegative, R.string.core_cancel, () -> { });
        dialog.show();
    }

    // ---------------------------------------------------------------- ordering

    /**
     * Purchase order number before the order: OK with a number reports update(number), Skip reports skip().
     */
    public static void showPurchaceOrderDialog(FragmentActivity activity, final CallbackOrderNumber callback) {
        // The negative button is relabelled Skip and wired below, so skipping also reaches the
        // callback, not just a dismissal.
        final Dialog dialog = DialogUtils.createInputDialog(activity, activity.getString(R.string.core_po_title), null,
                activity.getString(R.string.core_hint_po_number), activity.getString(R.string.ok), activity.getString(R.string.core_skip));
        final EditText etNumber = dialog.findViewById(R.id.etDialogInput);
        dialog.findViewById(R.id.btnDialogNegative).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                callback.skip();
            }
        });
        dialog.findViewById(R.id.btnDialogPositive).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A blank number is refused; to leave it out, the user must press Skip.
                String value = etNumber.getText().toString().trim();
                if (value.isEmpty()) {
                    etNumber.setError(etNumber.getContext().getString(R.string.core_required));
                    return;
                }
                dialog.dismiss();
                callback.update(value);
            }
        });
        dialog.show();
    }

    /**
     * Asks to confirm the delivery date (text as shown); Yes keeps it for the order (storeDate) and
     * reports the text, its weekday name (e.g. "Monday") and the run number chosen on the date
     * screen ("RunNo").
     */
    public static void confirmDate(final FragmentActivity activity, final String date, final DateCallBack callBack) {
        DialogUtils.showMessageDialog(activity, activity.getString(R.string.core_confirm_date_title), activity.getString(R.string.core_confirm_date_message, date),
                0, activity.getString(R.string.core_yes), activity.getString(R.string.core_no), new SimpleListener() {
                    @Override
                    public void onPositiveButtonClick(int requestCode) {
                        // The date is stored before the callback runs, so code reacting to update
                        // already finds it in the preferences.
                        storeDate(activity, date);
                        // If the date screen stored no run number, an empty string is passed.
                        callBack.update(date, getDayName(date), PreferenceHandler.readString(activity, "RunNo", ""));
                    }
                }, 0);
    }

    /**
     * Keeps a confirmed date as yyyy-MM-dd, the form of the cart's OrderDate and of the rep's
     * default date: in the rep's workspace (HomeActivity) under KEY_REP_DELIVERY_DATE with its
     * weekday under KEY_REP_DELIVERY_DAY, which the release sends; elsewhere under
     * KEY_DELIVERY_DATE, which placing the cart's order sends.
     */
    private static void storeDate(FragmentActivity activity, String date) {
        // If the text matches neither format that parseDate knows, nothing is stored; the callback
        // in confirmDate still fires.
        Date day = parseDate(date);
        if (day == null) {
            return;
        }
        // Locale.US keeps the digits ASCII whatever the device language, so the stored text always
        // reads as yyyy-MM-dd.
        String value = new SimpleDateFormat("yyyy-MM-dd", Locale.US).format(day);
        // The activity type decides which preference keys are written, so the rep's release and
        // the customer's cart order each read their own date.
        if (activity instanceof HomeActivity) {
            PreferenceHandler.writeString(activity, PreferenceHandler.KEY_REP_DELIVERY_DATE, value);
            PreferenceHandler.writeString(activity, PreferenceHandler.KEY_REP_DELIVERY_DAY, getDayName(date));
        } else {
            PreferenceHandler.writeString(activity, PreferenceHandler.KEY_DELIVERY_DATE, value);
        }
    }

    /**
     * Forgets the date confirmed for the cart's order with the run and external document the date
     * screen stored: a new place-order flow and a logout start without them.
     */
    public static void clearDeliveryDate(Context context) {
        // Only the customer's cart keys are removed; the rep's KEY_REP_DELIVERY_DATE and
        // KEY_REP_DELIVERY_DAY are left in place.
        PreferenceHandler.removeKey(context, PreferenceHandler.KEY_DELIVERY_DATE);
        PreferenceHandler.removeKey(context, "RunNo");
        PreferenceHandler.removeKey(context, "ExtDoc");
    }

    /**
     * "June 05, 2024" gives that day; "Monday, 05 June" (no year) the next 05 June from today.
     */
    private static Date parseDate(String date) {
        try {
            // The month name is parsed in the device locale, so text built in a different language
            // fails here and falls back to the pattern below.
            return new SimpleDateFormat("MMMM dd, yyyy", Locale.getDefault()).parse(date);
        } catch (Exception e) {
            try {
                Calendar day = Calendar.getInstance();
                // A pattern without a year parses into the default base year, so the year is set
                // from today on the next line.
                day.setTime(new SimpleDateFormat("EEEE, dd MMMM", Locale.getDefault()).parse(date));
                Calendar today = Calendar.getInstance();
                day.set(Calendar.YEAR, today.get(Calendar.YEAR));
                // A day earlier in the year than today moves to next year, so a delivery day that
                // has already passed is read as the coming one.
                if (day.get(Calendar.DAY_OF_YEAR) < today.get(Calendar.DAY_OF_YEAR)) {
                    day.add(Calendar.YEAR, 1);
                }
                return day.getTime();
            } catch (Exception ignored) {
                // The caller treats null as "nothing to store".
                return null;
            }
        }
    }

    /**
     * "Monday, 05 June" gives "Monday"; "June 05, 2024" gives the weekday of that date.
     */
    private static String getDayName(String date) {
        // Text before the first comma is tried as a weekday. "June 05, 2024" gives "June 05",
        // which is no weekday, so it falls through to the full-date parse.
        int comma = date.indexOf(',');
        if (comma > 0) {
            String first = date.substring(0, comma).trim();
            // The full name is tried first and then the abbreviation, so both "Monday" and "Mon"
            // give "Monday".
            for (String pattern : new String[]{"EEEE", "EEE"}) {
                try {
                    Date day = new SimpleDateFormat(pattern, Locale.getDefault()).parse(first);
                    return new SimpleDateFormat("EEEE", Locale.getDefault()).format(day);
                } catch (Exception ignored) {
                }
            }
        }
        try {
            Date parsed = new SimpleDateFormat("MMMM dd, yyyy", Locale.getDefault()).parse(date);
            return new SimpleDateFormat("EEEE", Locale.getDefault()).format(parsed);
        } catch (Exception e) {
            // Empty when neither form parses. storeDate then writes an empty KEY_REP_DELIVERY_DAY.
            return "";
        }
    }

    /**
     * The cart holds buy-in products: lists them and places the order on Continue.
     */
    public static void butInProductDialog(FragmentActivity activity, ArrayList<String> productNames, final PlaceOrderCallBack callBack) {
        // The names are joined with ", " into one message. Cancel does nothing and the order is
        // not placed.
        DialogUtils.showMessageDialog(activity, activity.getString(R.string.core_buy_in_title),
                activity.getString(R.string.core_buy_in_products, TextUtils.join(", ", productNames)), 0,
                activity.getString(R.string.core_continue), activity.getString(R.string.core_cancel), new SimpleListener() {
                    @Override
                    public void onPositiveButtonClick(int requestCode) {
                        callBack.placeOrder();
                    }
                }, 0);
    }

    /**
     * Promo code for cart cartId: Apply sends applyPromoCode; on success the callback gets the
     * discounted total and the discount (cartTotal minus the new total). Cancel reports onCancelListener.
     */
    public static void addPromoCode(final FragmentActivity activity, final CallBackPromo callBack, final Integer cartId, final Double cartTotal) {
        final Dialog dialog = DialogUtils.createInputDialog(activity, activity.getString(R.string.core_promo_title), null,
                activity.getString(R.string.core_hint_promo), activity.getString(R.string.core_apply), activity.getString(R.string.core_cancel));
        final EditText etCode = dialog.findViewById(R.id.etDialogInput);
        // Upper-case keyboard for the code. The code itself is sent as typed, trimmed.
        etCode.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_FLAG_CAP_CHARACTERS);
        dialog.findViewById(R.id.btnDialogNegative).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                callBack.onCancelListener();
            }
        });
        dialog.findViewById(R.id.btnDialogPositive).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String code = etCode.getText().toString().trim();
                if (code.isEmpty()) {
                    etCode.setError(activity.getString(R.string.core_required));
                    return;
                }
                // The customer and user ids come from the preferences; a missing id is sent as 0.
                ApplyCouponPromo param = new ApplyCouponPromo();
                param.setCustomerID(PreferenceHandler.readInteger(activity, PreferenceHandler.CUSTOMER_ID, 0));
                param.setUserID(PreferenceHandler.readInteger(activity, PreferenceHandler.USER_ID, 0));
                param.setCartID(cartId);
                param.setCoupon(code);
                ApiEndpointInterface api = RetroUtils.getHostAdapter(activity, CART_URL).create(ApiEndpointInterface.class);
                api.applyPromoCode(param, new retrofit.Callback<ApplyPromoCodeResponse>() {
                    @Override
                    public void success(ApplyPromoCodeResponse response, Response rawResponse) {
                        // Success means the response code text contains "200" and a new cart total
                        // is present. Anything else is shown on the field, and the dialog stays
                        // open so another code can be tried.
                        if (response.getResponseCode() != null && response.getResponseCode().contains("200") && response.getResult() != null
                                && response.getResult().getCartTotal() != null) {
                            dialog.dismiss();
                            Double finalPrice = response.getResult().getCartTotal();
                            // The discount is the old total minus the new one. For example, a cart
                            // total of 120.0 with a returned total of 100.0 gives update(100.0,
                            // 20.0). A null cartTotal makes the discount 0.
                            callBack.update(finalPrice, (cartTotal != null ? cartTotal : finalPrice) - finalPrice);
                        } else {
                            etCode.setError(response.getMessage());
                        }
                    }

                    @Override
                    public void failure(RetrofitError error) {
                        // Network or HTTP errors go to DialogUtils.onFailure, together with the
                        // dialog.
                        DialogUtils.onFailure(activity, dialog, error);
                    }
                });
            }
        });
        dialog.show();
    }

    /**
     * Pickup points in the shape of delivery addresses: the pickup id becomes the address id.
     */
    public static List<GetCustomerAddressesResponse.Result> convertToDeliveryAddressModel(List<GetPickupAddressResponse.Pickup> pickups) {
        // A null input gives an empty list, not null.
        List<GetCustomerAddressesResponse.Result> addresses = new ArrayList<>();
        if (pickups == null) {
            return addresses;
        }
        GetCustomerAddressesResponse response = new GetCustomerAddressesResponse();
        for (GetPickupAddressResponse.Pickup pickup : pickups) {
            // Result is an inner class, so each one needs an enclosing
            // GetCustomerAddressesResponse instance; a throwaway response supplies it.
            GetCustomerAddressesResponse.Result address = response.new Result();
            // Only the id is copied; every other address field keeps the default of a new Result.
            address.setAddressId(pickup.getPickupID());
            addresses.add(address);
        }
        return addresses;
    }

    /**
     * Returns false when the connectivity service is missing, when there is no active network, or
     * when that network is not connected.
     */
    public static boolean isOnline(Activity activity) {
        ConnectivityManager manager = (ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = manager != null ? manager.getActiveNetworkInfo() : null;
        return info != null && info.isConnected();
    }

    /**
     * Asks before removing productName from the rep's cart; Yes calls the cart screen's
     * deleteItem(cartItemId) (a SalesRepCartView).
     */
    public static void DeleteItemConfirmationDialog(Context context, final Integer cartItemId, String productName,
                                                    GetTempCartItemsResponse.CartItem cartItem, final SalesRepCartView salesRepCartView, int position) {
        DialogUtils.showMessageDialog(context, context.getString(R.string.app_name), context.getString(R.string.core_delete_item, productName), 0,
                context.getString(R.string.core_yes), context.getString(R.string.core_no), new SimpleListener() {
                    @Override
                    public void onPositiveButtonClick(int requestCode) {
                        // No removal happens here; deleteItem on the rep's cart view carries out
                        // the deletion.
                        salesRepCartView.deleteItem(cartItemId);
                    }
                }, position);
    }

    // ---------------------------------------------------------------- product popups

    public static void showImagePopDialog(FragmentActivity activity, String imageUrl) {
        // A thin wrapper that hands the image URL to DialogUtils.showFullImage.
        DialogUtils.showFullImage(activity, imageUrl);
    }

    /**
     * Special product request text; Send with text reports it.
     */
    public static void showSplProductReqDialog(FragmentActivity activity, final SpecialProdReqCallBack callBack) {
        final Dialog dialog = DialogUtils.createInputDialog(activity, activity.getString(R.string.core_special_request_title), null,
                activity.getString(R.string.core_hint_special_request), activity.getString(R.string.core_send), activity.getString(R.string.core_cancel));
        final EditText etRequest = dialog.findViewById(R.id.etDialogInput);
        // Multi-line text with sentence capitals. A blank request is refused below and the dialog
        // stays open.
        etRequest.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_FLAG_MULTI_LINE | InputType.TYPE_TEXT_FLAG_CAP_SENTENCES);
        dialog.findViewById(R.id.btnDialogPositive).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String value = etRequest.getText().toString().trim();
                if (value.isEmpty()) {
                    etRequest.setError(etRequest.getContext().getString(R.string.core_required));
                    return;
                }
                dialog.dismiss();
                callBack.sendRequestListener(value);
            }
        });
        dialog.show();
    }

    /**
     * New special price for a product (pre-filled with price) and whether it always applies;
     * Apply reports changePriceData(productId, uomId, newPrice, productCode, qtyPerUnit,
     * alwaysApply, isInCart), Cancel reports changeBackground().
     */
    public static void specialPriceApplyDialog(FragmentActivity activity, final Integer productId, final Integer uomId, Double price,
                                               final String productCode, final Float qtyPerUnit, final Boolean isInCart,
                                               final ChangeSpecialPriceCallBack callBack) {
        // The message shows the product code and the current price. With no price, an empty string
        // takes the price's place.
        final Dialog dialog = DialogUtils.createInputDialog(activity, activity.getString(R.string.core_special_price_title),
                activity.getString(R.string.core_special_price_message, productCode, price != null ? Utilities.round(price) : ""),
                activity.getString(R.string.core_hint_new_price), activity.getString(R.string.core_apply), activity.getString(R.string.core_cancel));
        final EditText etPrice = priceInput(dialog, price);
        // The Always-apply checkbox is hidden in the shared layout until this call makes it
        // visible; its state goes out as alwaysApply.
        final CheckBox cbAlways = dialog.findViewById(R.id.cbDialogOption);
        cbAlways.setVisibility(View.VISIBLE);
        cbAlways.setText(R.string.core_always_apply);
        dialog.findViewById(R.id.btnDialogNegative).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                callBack.changeBackground();
            }
        });
        dialog.findViewById(R.id.btnDialogPositive).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // parsePrice has already put the error on the field when it returns null, so
                // returning here simply keeps the dialog open.
                Double newPrice = parsePrice(etPrice);
                if (newPrice == null) {
                    return;
                }
                dialog.dismiss();
                // A null isInCart is passed on as false.
                callBack.changePriceData(productId, uomId, newPrice, productCode, qtyPerUnit, cbAlways.isChecked(), isInCart != null && isInCart);
            }
        });
        dialog.show();
    }

    /**
     * Confirms the special price; Yes reports changePriceProduct(uomId, productId, price,
     * qtyPerUnit, alwaysApply, isInCart).
     */
    public static void specialPriceDialog(FragmentActivity activity, final int productId, final int uomId, final Double price, String productCode,
                                          final boolean alwaysApply, final Float qtyPerUnit, final boolean isInCart,
                                          final AddSpeciallPriceCallBack callBack) {
        // Unlike specialPriceApplyDialog, this confirm has no Cancel callback: No only closes the
        // dialog.
        DialogUtils.showMessageDialog(activity, activity.getString(R.string.core_special_price_title),
                activity.getString(R.string.core_special_price_confirm, price != null ? Utilities.round(price) : "", productCode), 0,
                activity.getString(R.string.core_yes), activity.getString(R.string.core_no), new SimpleListener() {
                    @Override
                    public void onPositiveButtonClick(int requestCode) {
                        callBack.changePriceProduct(uomId, productId, price, qtyPerUnit, alwaysApply, isInCart);
                    }
                }, 0);
    }

    /**
     * The input dialog's field set up for a price (two decimals), showing price when there is one.
     */
    private static EditText priceInput(Dialog dialog, Double price) {
        // Shared by the special price and price information dialogs. It sets up a decimal keyboard
        // with a decimal filter and pre-fills the current price.
        EditText etPrice = dialog.findViewById(R.id.etDialogInput);
        etPrice.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL);
        etPrice.setFilters(new InputFilter[]{new InputFilterDecimal(7, 2)});
        if (price != null) {
            etPrice.setText(Utilities.round(price));
        }
        return etPrice;
    }

    /**
     * Prices of the selected product (sell, company, cost and margin) with a field for a new
     * price; Apply reports onApplyListener(uomId, newPrice, productId, qtyPerUnit), Cancel onCancelListener().
     */
    public static void priceInformationDialog(FragmentActivity activity, Double price, Float companyPrice, String productName, final Integer productId,
                                              final Integer uomId, final Float qtyPerUnit, Float costPrice, SideViewInfoView sideViewInfoView,
                                              AllFeaturesResponse allFeaturesResponse, final UpdatePriceInfoCallBack callBack) {
        // Only known values get a line, each prefixed with the currency symbol from the features.
        String currency = getCurrency(allFeaturesResponse);
        StringBuilder message = new StringBuilder();
        message.append(productName != null ? productName : "");
        if (price != null) {
            message.append("\nPrice: ").append(currency).append(Utilities.round(price));
        }
        if (companyPrice != null) {
            message.append("\nCompany price: ").append(currency).append(Utilities.round(companyPrice));
        }
        if (costPrice != null) {
            message.append("\nCost price: ").append(currency).append(Utilities.round(costPrice));
            // The margin is taken on the sell price: price 10.0 with cost 7.5 gives (10 - 7.5) /
            // 10 * 100 = 25%. A price of 0 skips the margin line so nothing is divided by zero.
            if (price != null && price != 0) {
                message.append("\nMargin: ").append(Utilities.round((price - costPrice) / price * 100)).append("%");
            }
        }
        final Dialog dialog = DialogUtils.createInputDialog(activity, activity.getString(R.string.core_price_info_title), message.toString(),
                activity.getString(R.string.core_hint_new_price), activity.getString(R.string.core_apply), activity.getString(R.string.core_cancel));
        // The field starts with the current sell price, so Apply without typing applies the same
        // price.
        final EditText etPrice = priceInput(dialog, price);
        dialog.findViewById(R.id.btnDialogNegative).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                callBack.onCancelListener();
            }
        });
        dialog.findViewById(R.id.btnDialogPositive).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Double newPrice = parsePrice(etPrice);
                if (newPrice == null) {
                    return;
                }
                dialog.dismiss();
                callBack.onApplyListener(uomId, newPrice, productId, qtyPerUnit);
            }
        });
        dialog.show();
    }

    /**
     * Accepts any number of 0 or more, so 0 is a valid price. Empty, non-numeric or negative text
     * sets the invalid-price error and returns null.
     */
    private static Double parsePrice(EditText etPrice) {
        try {
            double value = Double.parseDouble(etPrice.getText().toString().trim());
            if (value >= 0) {
                return value;
            }
        } catch (NumberFormatException ignored) {
        }
        etPrice.setError(etPrice.getContext().getString(R.string.core_invalid_price));
        return null;
    }

    /**
     * Falls back to "$" when the features, their result or the currency are missing.
     */
    private static String getCurrency(AllFeaturesResponse allFeaturesResponse) {
        if (allFeaturesResponse != null && allFeaturesResponse.getResult() != null && allFeaturesResponse.getResult().getCurrency() != null) {
            return allFeaturesResponse.getResult().getCurrency();
        }
        return "$";
    }

    // ---------------------------------------------------------------- sales rep customer

    /**
     * The rep's customer card. Close, Invoices and Orders all restore the side-menu entry; the
     * latter two open the customer's invoice or order history.
     */
    public static void customerProfileDialog(FragmentActivity activity, String alphaCode, String repCustomer, String name, String abn,
                                             String address1, String address2, String suburb, String postCode, String contactName,
                                             String phone1, String phone2, String fax, String email, String salesManCode,
                                             String creditLimit, String priceCode, Double thirtyDaysBalance, Double sixtyDaysBalance,
                                             Double ninetyDaysBalance, Double oneTwentyDaysBalance, Double oneFiftyDaysBalance,
                                             Double overDueBalance, Double balance, AllFeaturesResponse allFeaturesResponse,
                                             final SideViewInfoView sideViewInfoView, boolean debtorOnHold) {
        String currency = getCurrency(allFeaturesResponse);
        StringBuilder details = new StringBuilder();
        // appendLine skips null and blank values, so the card lists only the fields the customer
        // has.
        appendLine(details, "Code", alphaCode);
        appendLine(details, "Rep", repCustomer);
        appendLine(details, "Name", name);
        appendLine(details, "ABN", abn);
        // The address parts are joined with ", ", and missing parts are dropped so no stray commas
        // appear.
        appendLine(details, "Address", join(address1, address2, suburb, postCode));
        appendLine(details, "Contact", contactName);
        appendLine(details, "Phone", join(phone1, phone2));
        appendLine(details, "Fax", fax);
        appendLine(details, "Email", email);
        appendLine(details, "Salesman", salesManCode);
        appendLine(details, "Credit limit", creditLimit);
        appendLine(details, "Price code", priceCode);
        // Ageing balances are shown only when they are not null; a balance of 0 still gets a line.
        appendAmount(details, "30 days", currency, thirtyDaysBalance);
        appendAmount(details, "60 days", currency, sixtyDaysBalance);
        appendAmount(details, "90 days", currency, ninetyDaysBalance);
        appendAmount(details, "120 days", currency, oneTwentyDaysBalance);
        appendAmount(details, "150 days", currency, oneFiftyDaysBalance);
        appendAmount(details, "Overdue", currency, overDueBalance);
        appendAmount(details, "Balance", currency, balance);
        // The on-hold note goes last, after the balances.
        if (debtorOnHold) {
            details.append("\n").append(activity.getString(R.string.account_on_hold));
        }
        final Dialog dialog = DialogUtils.createDialog(activity, R.layout.dialog_message);
        DialogUtils.setTitle(dialog, activity.getString(R.string.core_customer_profile_title));
        ((TextView) dialog.findViewById(R.id.txtDialogMessage)).setText(details.toString().trim());
        // Every button first restores the side-menu entry with onChangeBackgroundColor; Invoices
        // and Orders then open their history.
        DialogUtils.setButton(dialog, R.id.btnDialogPositive, R.string.core_close, () -> {
            sideViewInfoView.onChangeBackgroundColor();
        });
        DialogUtils.setButton(dialog, R.id.btnDialogNeutral, R.string.core_invoices, () -> {
            sideViewInfoView.onChangeBackgroundColor();
            sideViewInfoView.onInvoiceHistory();
        });
        DialogUtils.setButton(dialog, R.id.btnDialogNegative, R.string.core_orders, () -> {
            sideViewInfoView.onChangeBackgroundColor();
            sideViewInfoView.onOrderHistory();
        });
        dialog.show();
    }

    /**
     * Each entry ends with a newline, which the trim on the whole text removes from the last line.
     */
    private static void appendLine(StringBuilder builder, String label, String value) {
        if (value != null && !value.trim().isEmpty()) {
            builder.append(label).append(": ").append(value.trim()).append("\n");
        }
    }

    /**
     * The amount is rounded by Utilities.round and prefixed with the currency symbol.
     */
    private static void appendAmount(StringBuilder builder, String label, String currency, Double value) {
        if (value != null) {
            builder.append(label).append(": ").append(currency).append(Utilities.round(value)).append("\n");
        }
    }

    /**
     * Trims each part, skips null and blank ones, and joins the rest with ", ". With no parts
     * left, the result is an empty string, which appendLine then skips.
     */
    private static String join(String... parts) {
        List<String> values = new ArrayList<>();
        for (String part : parts) {
            if (part != null && !part.trim().isEmpty()) {
                values.add(part.trim());
            }
        }
        return TextUtils.join(", ", values);
    }

    /**
     * Order comment for the rep's customer: Send reports onSendListener(comment, customerId,
     * submitWithOrder, timeRelease, releaseTime); Cancel reports onCancelListener().
     */
    public static void addCommentsToOrderDialog(FragmentActivity activity, SideViewInfoView sideViewInfoView, final Integer customerId,
                                                final CommentLineCallBack callBack) {
        final Dialog dialog = DialogUtils.createInputDialog(activity, activity.getString(R.string.core_comment_title), null,
                activity.getString(R.string.core_hint_comment), activity.getString(R.string.core_send), activity.getString(R.string.core_cancel));
        final EditText etComment = dialog.findViewById(R.id.etDialogInput);
        etComment.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_FLAG_MULTI_LINE | InputType.TYPE_TEXT_FLAG_CAP_SENTENCES);
        // Submit-with-order is the first extra checkbox, and the time release is the second, which
        // also controls the release time field.
        final CheckBox cbSubmit = dialog.findViewById(R.id.cbDialogOption);
        cbSubmit.setVisibility(View.VISIBLE);
        cbSubmit.setText(R.string.core_submit_order);
        final CheckBox cbTimeRelease = dialog.findViewById(R.id.cbDialogOption2);
        cbTimeRelease.setVisibility(View.VISIBLE);
        cbTimeRelease.setText(R.string.core_time_release);
        final EditText etReleaseTime = dialog.findViewById(R.id.etDialogInput2);
        etReleaseTime.setHint(R.string.core_hint_release_time);
        etReleaseTime.setInputType(InputType.TYPE_CLASS_DATETIME | InputType.TYPE_DATETIME_VARIATION_TIME);
        // The release time field is shown only while the time release box is ticked; its text is
        // kept if the box is unticked.
        cbTimeRelease.setOnCheckedChangeListener((buttonView, isChecked) -> etReleaseTime.setVisibility(isChecked ? View.VISIBLE : View.GONE));
        dialog.findViewById(R.id.btnDialogNegative).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                callBack.onCancelListener();
            }
        });
        dialog.findViewById(R.id.btnDialogPositive).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The comment is required. The release time is required only when time release is
                // ticked.
                String comment = etComment.getText().toString().trim();
                if (comment.isEmpty()) {
                    etComment.setError(etComment.getContext().getString(R.string.core_required));
                    return;
                }
                String releaseTime = etReleaseTime.getText().toString().trim();
                if (cbTimeRelease.isChecked() && releaseTime.isEmpty()) {
                    etReleaseTime.setError(etReleaseTime.getContext().getString(R.string.core_required));
                    return;
                }
                dialog.dismiss();
                // The release time is passed even when time release is unticked, so it may be
                // empty or hold text typed before the box was cleared.
                callBack.onSendListener(comment, customerId, cbSubmit.isChecked(), cbTimeRelease.isChecked(), releaseTime);
            }
        });
        dialog.show();
    }

    /**
     * Packing sequence for the rep's order, kept in PreferenceHandler.KEY_PACKING_SEQ; Save stores
     * it (an empty value removes it) and reports it.
     */
    public static void showPackingSeqDialog(FragmentActivity activity, PackingSeqCallBack callBack) {
        // The method reference adapts the callback to the single-method Callback that
        // showStoredValueDialog takes.
        showStoredValueDialog(activity, activity.getString(R.string.core_packing_seq_title), activity.getString(R.string.core_hint_packing_seq),
                PreferenceHandler.KEY_PACKING_SEQ, InputType.TYPE_CLASS_NUMBER, callBack::changePackingSeqValue);
    }

    /**
     * External document number for the rep's order, kept in PreferenceHandler.KEY_EXTERNAL_DOC;
     * Save stores it (an empty value removes it) and reports it.
     */
    public static void showExternalDocDialog(FragmentActivity activity, ExternalDocCallBack callBack) {
        showStoredValueDialog(activity, activity.getString(R.string.core_external_doc_title), activity.getString(R.string.core_hint_external_doc),
                PreferenceHandler.KEY_EXTERNAL_DOC, InputType.TYPE_CLASS_TEXT, callBack::valueChange);
    }

    /**
     * Shared by the packing sequence and external document dialogs: pre-fills the field from the
     * preference key, and Save writes or clears that key.
     */
    private static void showStoredValueDialog(final FragmentActivity activity, String title, String hint, final String key, int inputType,
                                              final Callback callback) {
        final Dialog dialog = DialogUtils.createInputDialog(activity, title, null, hint, activity.getString(R.string.core_save),
                activity.getString(R.string.core_cancel));
        final EditText etValue = dialog.findViewById(R.id.etDialogInput);
        etValue.setInputType(inputType);
        // Starts from the value already stored, or empty when there is none.
        etValue.setText(PreferenceHandler.readString(activity, key, ""));
        dialog.findViewById(R.id.btnDialogPositive).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String value = etValue.getText().toString().trim();
                // An empty value removes the key instead of storing an empty string, so later
                // reads fall back to their defaults.
                if (value.isEmpty()) {
                    PreferenceHandler.removeKey(activity, key);
                } else {
                    PreferenceHandler.writeString(activity, key, value);
                }
                dialog.dismiss();
                // The callback fires even for an empty value, so the screen can clear what it
                // shows.
                callback.update(value);
            }
        });
        dialog.show();
    }

    /**
     * Listener for the dialogs that only act on the positive button.
     */
    private abstract static class SimpleListener implements com.welrilia.jrforster.interfaces.OnAlertDialogFragmentListener {
        /**
         * Empty bodies for the other dialog events let each anonymous listener override only
         * onPositiveButtonClick, which stays abstract.
         */
        @Override
        public void onNegativeButtonClick(int requestCode) {
        }

        @Override
        public void onNeutralizeButtonClick(int requestCode) {
        }

        @Override
        public void onBackPress(int requestCode) {
        }

        @Override
        public void interfaceAttachError(int requestCode, String message) {
        }
    }
}
