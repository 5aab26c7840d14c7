/*
 * Runs a card payment and, once the charge is paid, submits the order, then closes with the
 * outcome. onCreate reads the amount and wires the Pay button; onClick charges the card in whole
 * cents; placeOrder rebuilds the order request from the extras of the launching intent and posts
 * it; finishWith hands the outcome back. A declined charge and both network callbacks end in
 * finishWith, so the caller learns what happened only from the result extras.
 */
package com.welrilia.jrforster.payment;

import android.app.Activity;
import android.content.Intent;
import android.location.Location;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.welrilia.jrforster.R;
import com.welrilia.jrforster.api.ApiEndpointInterface;
import com.welrilia.jrforster.api.RetroUtils;
import com.welrilia.jrforster.model.PlaceOrderParam;
import com.welrilia.jrforster.model.PlaceOrderResponse;
import com.welrilia.jrforster.utils.PreferenceHandler;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;
import stubpay.PaymentGateway;

/**
 * Card checkout started by MyCartFragment with the amount to charge ("AMOUNT") and the order
 * details. Pay charges the card through the payment service; only a paid charge places the order.
 * The result goes back with RESULT_OK: "status" true with "orderId", or false with "message".
 */
public class CheckoutActivity extends AppCompatActivity implements View.OnClickListener {

    private double mAmount;
    private EditText etCardNumber;
    private Button btnPay;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_checkout);
        // Defaults to 0 when the caller passes no AMOUNT, so the screen shows 0.00 and Pay would
        // attempt a charge of 0 cents.
        mAmount = getIntent().getDoubleExtra("AMOUNT", 0);
        TextView txtAmount = findViewById(R.id.txtAmount);
        // Two decimals in the default locale, e.g. 12.5 shows as 12.50.
        txtAmount.setText(getString(R.string.title_currency) + String.format("%.2f", mAmount));
        etCardNumber = findViewById(R.id.etCardNumber);
        btnPay = findViewById(R.id.btnPay);
        btnPay.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.btnPay) {
            // Disabled before charging so a second tap cannot start another charge; it is not
            // re-enabled, because the outcomes below close the activity.
            btnPay.setEnabled(false);
            // The amount goes in cents, rounded rather than truncated: 19.99 * 100 is
            // 1998.9999999999998 in double arithmetic, which Math.round turns into 1999 where a
            // cast would give 1998.
            PaymentGateway.Result result = PaymentGateway.charge(Math.round(mAmount * 100), etCardNumber.getText().toString().trim(), 12, 2030, "");
            // Only a paid charge reaches placeOrder; a declined one returns the gateway's message
            // with status false and orderId 0.
            if (result.isPaid()) {
                placeOrder();
            } else {
                finishWith(false, 0, result.getMessage());
            }
        }
    }

    private void placeOrder() {
        Intent data = getIntent();
        PlaceOrderParam param = new PlaceOrderParam();
        // Customer and user ids come from preferences and default to 0 when none is stored.
        param.setCustomerID(PreferenceHandler.readInteger(this, PreferenceHandler.CUSTOMER_ID, 0));
        param.setUserID(PreferenceHandler.readInteger(this, "USER_ID", 0));
        param.setCartID(data.getIntExtra("mCardID", 0));
        param.setOrderDate(data.getStringExtra("mOrderDate"));
        // Null when the caller sent no commentID, so the request then carries no comment id.
        param.setCommentID(data.hasExtra("commentID") ? (Integer) data.getSerializableExtra("commentID") : null);
        param.setComment(data.getStringExtra("mCommentText"));
        // Read as a long extra, so the caller must put a long; an int stored under this key reads
        // as the default 0.
        param.setAddressID((int) data.getLongExtra("addressID", 0));
        param.setpONumber(data.getStringExtra("mPoNumber"));
        param.setOrderPlpacedByRep(data.getBooleanExtra("isRepUser", false));
        param.setHasFreightCharges(data.getBooleanExtra("isFreightCharges", false));
        // False marks this as a placed order rather than a saved one, since the same endpoint also
        // saves orders.
        param.setSaveOrder(false);
        Location location = data.getParcelableExtra("location");
        // Latitude and longitude are sent only when a location was passed; otherwise both stay
        // unset.
        if (location != null) {
            param.setLatitude(String.valueOf(location.getLatitude()));
            param.setLongitude(String.valueOf(location.getLongitude()));
        }
        RetroUtils.getHostAdapter(this, "https://orders.example/api").create(ApiEndpointInterface.class)
                .placeOrder(param, new Callback<PlaceOrderResponse>() {
                    @Override
                    public void success(PlaceOrderResponse response, Response response2) {
                        // Success is any ResponseCode that contains 200, not an exact match, and
                        // only then is the order id read from Result.
                        if (response.getResponseCode().contains("200"))
                            finishWith(true, response.getResult().getOrderID(), response.getMessage());
                        else
                            finishWith(false, 0, response.getMessage());
                    }

                    @Override
                    public void failure(RetrofitError error) {
                        // Network or parse failures replace the server text with a fixed message
                        // from resources.
                        finishWith(false, 0, getString(R.string.cart_msg_payment_order_failed));
                    }
                });
    }

    private void finishWith(boolean status, int orderId, String message) {
        // orderId is 0 on every failure path, so the caller should read status rather than treat 0
        // as an order.
        Intent result = new Intent();
        result.putExtra("status", status);
        result.putExtra("orderId", orderId);
        result.putExtra("message", message);
        setResult(Activity.RESULT_OK, result);
        finish();
    }
}
