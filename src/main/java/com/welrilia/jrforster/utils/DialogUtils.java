/*
 * Builds the app's dialogs on top of createDialog, which gives a title-less, non-cancellable
 * window with a transparent background; showMessageDialog, setButton and createInputDialog then
 * fill in the dialog_message or dialog_input layouts. The form dialogs (note, quote, pantry-list
 * or invoice copy) check their fields when the positive button is tapped. They then build a
 * request model from the fields and from ids stored through PreferenceHandler, and post it with a
 * Retrofit adapter for REP_URL. Each success callback closes its form only when the response code
 * contains "200"; otherwise it toasts the server message and leaves the form open for another try.
 * Every failure goes through onFailure, which either toasts a network error or closes the form and
 * opens the shared session-expired popup, tracked in the static sLogoutDialog.
 */
package com.welrilia.jrforster.utils;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.text.InputType;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.FragmentActivity;

import com.squareup.picasso.Picasso;
import com.welrilia.jrforster.R;
import com.welrilia.jrforster.api.ApiEndpointInterface;
import com.welrilia.jrforster.api.RetroUtils;
import com.welrilia.jrforster.interfaces.OnAlertDialogFragmentListener;
import com.welrilia.jrforster.model.AddNoteParam;
import com.welrilia.jrforster.model.AddNoteReponse;
import com.welrilia.jrforster.model.GenerateQuoteParam;
import com.welrilia.jrforster.model.GenerateQuoteResponse;
import com.welrilia.jrforster.model.GetProductListResponse;
import com.welrilia.jrforster.model.SendCustomerCopyParam;
import com.welrilia.jrforster.model.SendCustomerCopyResponse;
import com.welrilia.jrforster.view.Callback;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import retrofit.RetrofitError;
import retrofit.client.Response;

/**
 * The app's message dialogs and the small forms that send something to the server (notes, quotes,
 * copies of a pantry list or an invoice), plus the session-expired popup.
 */
public class DialogUtils {

    /**
     * Base URL handed to RetroUtils.getHostAdapter by every request in this class: notes, quotes
     * and both kinds of copy.
     */
    private static final String REP_URL = "https://api.example/service";
    /**
     * The login screen is started by class name through Intent.setClassName, so this class does
     * not refer to that activity type directly.
     */
    private static final String LOGIN_ACTIVITY = "com.welrilia.jrforster.activities.LoginActivity";

    /**
     * The session-expired dialog currently on screen, or null; static so that every activity and
     * failing request checks the same instance before opening another one.
     */
    private static Dialog sLogoutDialog;

    /**
     * Continue / back choices of the delivery notice.
     */
    public interface OnActionAfterRegistrationSuccess {
        void onCountinue();

        void onBackPress();
    }

    /**
     * A dialog without a title bar showing layoutId, not cancellable by touching outside or back.
     */
    public static Dialog createDialog(Context context, int layoutId) {
        // Every dialog built here goes through this method, so all of them start without a title
        // bar and cannot be closed with back or an outside tap unless a caller overrides it, as
        // showFullImage does.
        Dialog dialog = new Dialog(context);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(layoutId);
        dialog.setCancelable(false);
        if (dialog.getWindow() != null) {
            // The transparent window background lets the layout's own shape and margins show
            // instead of the platform's default dialog frame.
            dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        }
        return dialog;
    }

    /**
     * Shows one of dialog_message's buttons with text; a tap closes the dialog, then runs onClick.
     */
    public static void setButton(final Dialog dialog, int buttonId, int text, final Runnable onClick) {
        Button button = dialog.findViewById(buttonId);
        // The button is made visible here, so a button the layout hides shows up only when a
        // caller sets it through this method.
        button.setVisibility(View.VISIBLE);
        button.setText(text);
        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The dialog is dismissed before onClick runs, so the action may open another
                // dialog without this one still on top.
                dialog.dismiss();
                onClick.run();
            }
        });
    }

    /**
     * Title (hidden when empty), message, optional image (0 for none), a positive button and, when
     * negativeText is not null, a negative button. The buttons close the dialog and report
     * onPositiveButtonClick / onNegativeButtonClick(requestCode) to the listener, if any.
     */
    public static Dialog showMessageDialog(Context context, String title, String message, int image, String positiveText, String negativeText,
                                           final OnAlertDialogFragmentListener listener, final int requestCode) {
        final Dialog dialog = createDialog(context, R.layout.dialog_message);
        setTitle(dialog, title);
        ((TextView) dialog.findViewById(R.id.txtDialogMessage)).setText(message);
        ImageView imageView = dialog.findViewById(R.id.imgDialogIcon);
        // An image of 0 means no icon; the ImageView is then left at whatever visibility the
        // layout gives it.
        if (image != 0) {
            imageView.setImageResource(image);
            imageView.setVisibility(View.VISIBLE);
        }
        Button positive = dialog.findViewById(R.id.btnDialogPositive);
        positive.setText(positiveText);
        positive.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Dismissal happens whether or not a listener was passed, so a null listener still
                // gives a working OK button that only closes the dialog.
                dialog.dismiss();
                if (listener != null) {
                    listener.onPositiveButtonClick(requestCode);
                }
            }
        });
        // With negativeText null the negative button is never touched, which is how single-button
        // alerts such as the logout popup are made.
        if (negativeText != null) {
            Button negative = dialog.findViewById(R.id.btnDialogNegative);
            negative.setVisibility(View.VISIBLE);
            negative.setText(negativeText);
            negative.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog.dismiss();
                    if (listener != null) {
                        listener.onNegativeButtonClick(requestCode);
                    }
                }
            });
        }
        dialog.show();
        // The dialog is returned already shown, so a caller can keep it and check isShowing later,
        // as showLogoutPopup does.
        return dialog;
    }

    static void setTitle(Dialog dialog, String title) {
        TextView txtTitle = dialog.findViewById(R.id.txtDialogTitle);
        // A null or empty title sets the view to GONE, not INVISIBLE, so the message moves up and
        // no blank space is left where the title would be.
        if (title != null && !title.isEmpty()) {
            txtTitle.setText(title);
        } else {
            txtTitle.setVisibility(View.GONE);
        }
    }

    /**
     * Form dialog (dialog_input): title, optional message, the first text field with hint and the
     * given buttons; the positive button does not close it, so the caller can validate first.
     */
    static Dialog createInputDialog(Context context, String title, String message, String hint, String positiveText, String negativeText) {
        final Dialog dialog = createDialog(context, R.layout.dialog_input);
        setTitle(dialog, title);
        if (message != null) {
            TextView txtMessage = dialog.findViewById(R.id.txtDialogMessage);
            txtMessage.setText(message);
            txtMessage.setVisibility(View.VISIBLE);
        }
        ((EditText) dialog.findViewById(R.id.etDialogInput)).setHint(hint);
        ((Button) dialog.findViewById(R.id.btnDialogPositive)).setText(positiveText);
        // Only the negative button gets a listener here; the positive button is left without one
        // for the caller to attach.
        Button negative = dialog.findViewById(R.id.btnDialogNegative);
        negative.setText(negativeText);
        negative.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        return dialog;
    }

    static String text(Dialog dialog, int id) {
        // The id must name an EditText in the dialog's layout; the text comes back trimmed, so a
        // field holding only spaces gives an empty string.
        return ((EditText) dialog.findViewById(id)).getText().toString().trim();
    }

    /**
     * Session expired: one OK button that clears the login flag and returns to the login screen.
     * Only one such popup is shown at a time, however many requests fail together.
     */
    public static void showLogoutPopup(final Activity activity) {
        // Returns early when there is no activity to show on, when it is already closing, or when
        // a popup from an earlier failure is still showing; the last check stops several failed
        // requests from stacking several popups.
        if (activity == null || activity.isFinishing() || (sLogoutDialog != null && sLogoutDialog.isShowing())) {
            return;
        }
        sLogoutDialog = showMessageDialog(activity, activity.getString(R.string.app_name), activity.getString(R.string.core_session_expired), 0,
                activity.getString(R.string.ok), null, new OnAlertDialogFragmentListener() {
                    @Override
                    public void onPositiveButtonClick(int requestCode) {
                        // Because createDialog makes the dialog non-cancellable and it has only
                        // this button, OK is the only way it closes, and the field is cleared here
                        // before moving on.
                        sLogoutDialog = null;
                        PreferenceHandler.writeBoolean(activity, "IS_LOGIN", false);
                        Intent intent = new Intent();
                        intent.setClassName(activity, LOGIN_ACTIVITY);
                        // CLEAR_TASK together with NEW_TASK starts the login screen as a fresh
                        // task with the existing activities removed, so back cannot return to
                        // screens of the ended session.
                        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                        activity.startActivity(intent);
                        // The current activity is finished explicitly as well, after the login
                        // screen has been started.
                        activity.finish();
                    }

                    // With negativeText null showMessageDialog adds no negative button, so this
                    // and the remaining callbacks are never called from here and are left empty.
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
                }, 0);
    }

    /**
     * Delivery notice before a delivery order: Continue calls onCountinue, Back calls onBackPress.
     */
    public static void showDeliveryPopup(Context context, final OnActionAfterRegistrationSuccess listener) {
        final Dialog dialog = createDialog(context, R.layout.dialog_message);
        setTitle(dialog, context.getString(R.string.core_delivery_title));
        ((TextView) dialog.findViewById(R.id.txtDialogMessage)).setText(R.string.core_delivery_message);
        // The listener is called without a null check, so callers must pass one; setButton
        // dismisses the dialog before either callback runs.
        setButton(dialog, R.id.btnDialogPositive, R.string.core_continue, () -> listener.onCountinue());
        setButton(dialog, R.id.btnDialogNegative, R.string.core_back, () -> listener.onBackPress());
        dialog.show();
    }

    /**
     * The image at url, fitted to the dialog, with a close button.
     */
    public static void showFullImage(Context context, String url) {
        final Dialog dialog = createDialog(context, R.layout.dialog_image);
        // Unlike the other dialogs this one may be closed with back or an outside tap, as well as
        // with the close button.
        dialog.setCancelable(true);
        ImageView imageView = dialog.findViewById(R.id.imgDialogImage);
        if (url != null && !url.isEmpty()) {
            // Spaces are encoded before loading, so "a b.jpg" is requested as "a%20b.jpg"; with a
            // null or empty url nothing is loaded and the image view keeps its layout content.
            Picasso.with(context).load(url.replace(" ", "%20")).into(imageView);
        }
        // The close action is a no-op because setButton already dismisses the dialog before
        // running it.
        setButton(dialog, R.id.btnDialogPositive, R.string.core_close, () -> { });
        dialog.show();
    }

    /**
     * Note for the current customer (PreferenceHandler.CUSTOMER_ID), saved with addNote; on success
     * the callback gets the note text.
     */
    public static void addNotePopup(final FragmentActivity activity, final Callback callback) {
        final Dialog dialog = createInputDialog(activity, activity.getString(R.string.core_add_note), null,
                activity.getString(R.string.core_hint_note), activity.getString(R.string.core_save), activity.getString(R.string.core_cancel));
        final EditText etNote = dialog.findViewById(R.id.etDialogInput);
        // Multi-line input with sentence capitalisation, replacing the single-line setup the
        // shared input layout may have.
        etNote.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_FLAG_MULTI_LINE | InputType.TYPE_TEXT_FLAG_CAP_SENTENCES);
        dialog.findViewById(R.id.btnDialogPositive).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                final String note = etNote.getText().toString().trim();
                // An empty or all-space note shows an error on the field and sends nothing; the
                // dialog stays open.
                if (note.isEmpty()) {
                    etNote.setError(activity.getString(R.string.core_required));
                    return;
                }
                AddNoteParam param = new AddNoteParam();
                // Ids missing from preferences are sent as 0, since that is the default passed to
                // readInteger.
                param.setCustomerID(PreferenceHandler.readInteger(activity, PreferenceHandler.CUSTOMER_ID, 0));
                param.setUserID(PreferenceHandler.readInteger(activity, PreferenceHandler.USER_ID, 0));
                param.setNote(note);
                // Locale.US keeps the timestamp digits and separators in ASCII whatever the device
                // language, in the pattern yyyy-MM-dd HH:mm:ss.
                param.setDatetime(new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US).format(new Date()));
                ApiEndpointInterface api = RetroUtils.getHostAdapter(activity, REP_URL).create(ApiEndpointInterface.class);
                api.addNote(param, new retrofit.Callback<AddNoteReponse>() {
                    @Override
                    public void success(AddNoteReponse response, Response rawResponse) {
                        // Success is judged by the response code string containing "200"; anything
                        // else keeps the dialog open and shows the server's message, so the user
                        // can edit and save again.
                        if (response.getResponseCode() != null && response.getResponseCode().contains("200")) {
                            dialog.dismiss();
                            // The caller receives the trimmed note text that was sent, not
                            // anything read back from the response.
                            callback.update(note);
                        } else {
                            Toast.makeText(activity, response.getMessage(), Toast.LENGTH_LONG).show();
                        }
                    }

                    @Override
                    public void failure(RetrofitError error) {
                        onFailure(activity, dialog, error);
                    }
                });
            }
        });
        dialog.show();
    }

    /**
     * Quote request for the listed products: the customer's details are entered here and sent with
     * each product's code and current price.
     */
    public static void generateQuoteDialog(final FragmentActivity activity, final List<GetProductListResponse.Product> products) {
        // With no products there is nothing to quote, so only a toast is shown and no dialog is
        // created.
        if (products == null || products.isEmpty()) {
            Toast.makeText(activity, activity.getString(R.string.core_no_quote_products), Toast.LENGTH_LONG).show();
            return;
        }
        final Dialog dialog = createDialog(activity, R.layout.dialog_generate_quote);
        dialog.findViewById(R.id.btnDialogNegative).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        dialog.findViewById(R.id.btnDialogPositive).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                EditText etBusinessName = dialog.findViewById(R.id.etQuoteBusinessName);
                EditText etEmail = dialog.findViewById(R.id.etQuoteEmail);
                // Only business name and e-mail are checked; contact, phone, address, suburb and
                // post code are sent as trimmed text even when empty.
                if (etBusinessName.getText().toString().trim().isEmpty()) {
                    etBusinessName.setError(activity.getString(R.string.core_required));
                    return;
                }
                if (!android.util.Patterns.EMAIL_ADDRESS.matcher(etEmail.getText().toString().trim()).matches()) {
                    etEmail.setError(activity.getString(R.string.core_invalid_email));
                    return;
                }
                GenerateQuoteParam param = new GenerateQuoteParam();
                param.setBusinessName(text(dialog, R.id.etQuoteBusinessName));
                param.setContactName(text(dialog, R.id.etQuoteContactName));
                param.setEmail(text(dialog, R.id.etQuoteEmail));
                param.setPhone(text(dialog, R.id.etQuotePhone));
                param.setAddress(text(dialog, R.id.etQuoteAddress));
                param.setSuburb(text(dialog, R.id.etQuoteSuburb));
                param.setPostCode(text(dialog, R.id.etQuotePostCode));
                List<GenerateQuoteParam.Product> quoteProducts = new ArrayList<>();
                for (GetProductListResponse.Product product : products) {
                    // The inner Product class is not static, so each entry is created through the
                    // param instance.
                    GenerateQuoteParam.Product quoteProduct = param.new Product();
                    quoteProduct.setProductID(product.getProductID());
                    quoteProduct.setProductCode(product.getProductCode());
                    // A product's nested prices object wins over its own price when present; the
                    // chosen value is sent as both current and suggested price.
                    Double price = product.getPrices() != null ? product.getPrices().getPrice() : product.getPrice();
                    quoteProduct.setCurrentPrice(price);
                    quoteProduct.setSuggestedPrice(price);
                    quoteProducts.add(quoteProduct);
                }
                param.setProducts(quoteProducts);
                ApiEndpointInterface api = RetroUtils.getHostAdapter(activity, REP_URL).create(ApiEndpointInterface.class);
                api.generateQuote(param, new retrofit.Callback<GenerateQuoteResponse>() {
                    @Override
                    public void success(GenerateQuoteResponse response, Response rawResponse) {
                        if (response.getResponseCode() != null && response.getResponseCode().contains("200")) {
                            dialog.dismiss();
                            Toast.makeText(activity, activity.getString(R.string.core_quote_sent), Toast.LENGTH_LONG).show();
                        } else {
                            Toast.makeText(activity, response.getMessage(), Toast.LENGTH_LONG).show();
                        }
                    }

                    @Override
                    public void failure(RetrofitError error) {
                        onFailure(activity, dialog, error);
                    }
                });
            }
        });
        dialog.show();
    }

    /**
     * E-mails a copy of the pantry list pantryListId of the current customer to the address entered.
     */
    public static void sendCustomerCopyPopup(Activity activity, int pantryListId) {
        // Passing null for the invoice id makes showSendCopyDialog use the customer-copy endpoint
        // for this pantry list.
        showSendCopyDialog(activity, activity.getString(R.string.core_send_customer_copy), pantryListId, null);
    }

    /**
     * E-mails a copy of invoice invoiceId of the current customer to the address entered.
     */
    public static void sendInvoiceCopyPopup(Activity activity, int invoiceId) {
        // A non-null invoice id is what routes the shared dialog to the invoice endpoint.
        showSendCopyDialog(activity, activity.getString(R.string.core_send_invoice_copy), null, invoiceId);
    }

    /**
     * Exactly one of pantryListId and invoiceId is expected to be non-null; both are copied into
     * the request, and invoiceId alone decides which endpoint is called.
     */
    private static void showSendCopyDialog(final Activity activity, String title, final Integer pantryListId, final Integer invoiceId) {
        final Dialog dialog = createInputDialog(activity, title, null, activity.getString(R.string.core_hint_contact_name),
                activity.getString(R.string.core_send), activity.getString(R.string.core_cancel));
        final EditText etName = dialog.findViewById(R.id.etDialogInput);
        // The contact name is filled from the stored USER_NAME and may be edited; it is not
        // validated before sending.
        etName.setText(PreferenceHandler.readString(activity, "USER_NAME", ""));
        // The second input field, which this dialog makes visible, holds the e-mail address.
        final EditText etEmail = dialog.findViewById(R.id.etDialogInput2);
        etEmail.setVisibility(View.VISIBLE);
        etEmail.setHint(R.string.core_hint_email);
        etEmail.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_EMAIL_ADDRESS);
        dialog.findViewById(R.id.btnDialogPositive).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String email = etEmail.getText().toString().trim();
                // The address must match Android's e-mail pattern; otherwise an error is shown on
                // the field and nothing is sent.
                if (!android.util.Patterns.EMAIL_ADDRESS.matcher(email).matches()) {
                    etEmail.setError(activity.getString(R.string.core_invalid_email));
                    return;
                }
                SendCustomerCopyParam param = new SendCustomerCopyParam();
                param.setContactName(etName.getText().toString().trim());
                param.setEmail(email);
                param.setCustomerID(PreferenceHandler.readInteger(activity, PreferenceHandler.CUSTOMER_ID, 0));
                param.setPantryListId(pantryListId);
                param.setInvoiceId(invoiceId);
                // One callback object serves both endpoints, so success and failure handling are
                // the same for pantry-list and invoice copies.
                retrofit.Callback<SendCustomerCopyResponse> callback = new retrofit.Callback<SendCustomerCopyResponse>() {
                    @Override
                    public void success(SendCustomerCopyResponse response, Response rawResponse) {
                        if (response.getResponseCode() != null && response.getResponseCode().contains("200")) {
                            dialog.dismiss();
                            Toast.makeText(activity, activity.getString(R.string.core_copy_sent), Toast.LENGTH_LONG).show();
                        } else {
                            Toast.makeText(activity, response.getMessage(), Toast.LENGTH_LONG).show();
                        }
                    }

                    @Override
                    public void failure(RetrofitError error) {
                        onFailure(activity, dialog, error);
                    }
                };
                ApiEndpointInterface api = RetroUtils.getHostAdapter(activity, REP_URL).create(ApiEndpointInterface.class);
                if (invoiceId != null) {
                    api.sendInvoiceCopy(param, callback);
                } else {
                    api.sendCustomerCopy(param, callback);
                }
            }
        });
        dialog.show();
    }

    /**
     * As in the interactors: an HTTP error means the session is over; no response means no network.
     */
    static void onFailure(Activity activity, Dialog dialog, RetrofitError error) {
        // Any HTTP response at all counts as an ended session: the form is closed and the shared
        // logout popup is opened.
        if (error.getResponse() != null) {
            dialog.dismiss();
            showLogoutPopup(activity);
        } else {
            // Without a response the form stays open with its contents, so the user can try again
            // once the network is back.
            Toast.makeText(activity, activity.getString(R.string.server_error), Toast.LENGTH_LONG).show();
        }
    }
}
