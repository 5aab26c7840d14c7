/*
 * Shows the lines of an order as rows with a product name, quantity, unit, price and checkbox, and
 * keeps each checkbox state on the row's Result object rather than in the views. Each bind reloads
 * the customer and global feature objects from shared preferences. They decide whether quantities
 * may show decimals and whether prices appear, and the global one supplies the currency. Callers
 * then read the checked rows through getSelectedProducts or getSelectedProductObjects, or set them
 * all with setSelectedAllProductObjects.
 */
package com.welrilia.jrforster.adapters;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.content.Context;
import android.os.Build;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.welrilia.jrforster.R;
import com.welrilia.jrforster.model.AllFeaturesResponse;
import com.welrilia.jrforster.model.GetCustomerFeatureResponse;
import com.welrilia.jrforster.model.GetOrderDetailResponse;
import com.welrilia.jrforster.utils.PreferenceHandler;
import com.welrilia.jrforster.utils.Utilities;
import com.welrilia.jrforster.view.OrderDetailView;

import java.util.ArrayList;
import java.util.List;

public class OrderDetailAdapter extends RecyclerView.Adapter<OrderDetailAdapter.ViewHolder> {
    /**
     * The caller's list; each row's checked flag lives on its Result object, so selection survives
     * view recycling and is what the selection methods below read.
     */
    private List<GetOrderDetailResponse.Result> results;
    private Context mContext;
    private GetCustomerFeatureResponse customerFeatures;
    private AllFeaturesResponse allFeaturesResponse;

    public OrderDetailAdapter(OrderDetailView orderDetailView, Context context, List<GetOrderDetailResponse.Result> results) {
        mContext = context;
        this.results = results;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.frag_cart_detail_view, parent, false);
        return new ViewHolder(view);
    }

    @SuppressLint("SetTextI18n")
    @TargetApi(Build.VERSION_CODES.JELLY_BEAN_MR1)
    @Override
    public void onBindViewHolder(@NonNull final ViewHolder holder, int position) {
        // Both feature objects are read again on every bind and kept in fields. A null
        // customerFeatures gives whole-number quantities, and in the price check below it sends
        // the row to the dashed no-price layout.
        customerFeatures = (GetCustomerFeatureResponse) Utilities.getInstance(mContext).readObjectFromSharedPreference("PEOPLE_PREFERENCES", PreferenceHandler.KEY_CUSTOMER_FAETURE);
        allFeaturesResponse = (AllFeaturesResponse) Utilities.getInstance(mContext).readObjectFromSharedPreference("PEOPLE_PREFERENCES", PreferenceHandler.KEY_FEATURE);
        holder.txtDescription.setText(results.get(position).getProductName().trim());
        // Rows whose isStatusIN flag is true use the in-line colour; all others use the normal
        // product name colour.
        holder.txtDescription.setTextColor(ContextCompat.getColor(mContext, results.get(position).isStatusIN() ? R.color.in_line_color : R.color.product_name_color));
        // With decimals allowed, the quantity goes through Utilities.roundTwoFloat; otherwise
        // Math.round on its float value gives an int, so 2.6 shows as "3" and 2.4 as "2".
        if (customerFeatures != null && customerFeatures.getResult() != null && customerFeatures.getResult().getCustomerFeatures() != null && customerFeatures.getResult().getCustomerFeatures().isAllowDecimal()) {
            holder.txtQuantity.setText(String.valueOf(Utilities.roundTwoFloat(results.get(position).getQuantity())));
        } else {
            holder.txtQuantity.setText(String.valueOf(Math.round(results.get(position).getQuantity().floatValue())));
        }
        holder.spinProductUnit.setText(results.get(position).getOrderUnitName().trim());

        // The listener looks up the row with getAdapterPosition at tap time rather than the bound
        // position, so it updates the row the holder shows now even after items shift.
        holder.chkBoxProduct.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                results.get(holder.getAdapterPosition()).setChecked(isChecked);
            }
        });

        // setChecked fires the listener attached just above, which writes the same value back to
        // this row, so binding leaves the data unchanged.
        holder.chkBoxProduct.setChecked(results.get(position).isChecked());

        // When prices are shown, a null price shows no price, as a new row does. A price of
        // exactly 0 shows the market price label followed by the currency.
        if (customerFeatures != null && customerFeatures.getResult().getCustomerFeatures().isShowPrice()) {
            if (results.get(position).getPrice() != null) {
                holder.txtPrice.setText(results.get(position).getPrice().doubleValue() != 0 ? String.valueOf(allFeaturesResponse.getResult().getCurrency() + Utilities.round(results.get(position).getPrice())) : mContext.getString(R.string.market_price) + " " + allFeaturesResponse.getResult().getCurrency());
            } else {
                holder.txtPrice.setText("");
            }
        } else {
            // With prices hidden, the price cell loses its margins and is centred so it can show a
            // single dash.
            LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) holder.txtPrice.getLayoutParams();
            layoutParams.setMargins(0, 0, 0, 0);
            holder.txtPrice.setGravity(Gravity.CENTER);
            holder.txtPrice.setLayoutParams(layoutParams);
            holder.txtPrice.setText("-");
        }


    }

    @Override
    public int getItemCount() {
        return results.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        TextView txtDescription, txtQuantity, txtPrice, spinProductUnit;
        CheckBox chkBoxProduct;

        public ViewHolder(View itemView) {
            super(itemView);
            txtDescription = itemView.findViewById(R.id.txtDescription);
            txtPrice = itemView.findViewById(R.id.txtPrice);
            spinProductUnit = itemView.findViewById(R.id.txtUnit);
            txtQuantity = itemView.findViewById(R.id.txtQuantity);
            chkBoxProduct = itemView.findViewById(R.id.chkBoxProduct);
        }
    }

    /**
     * Collects the product IDs of checked rows in list order; with none checked it returns an
     * empty array.
     */
    public Integer[] getSelectedProducts() {
        ArrayList<Integer> productsId = new ArrayList<>();
        for (GetOrderDetailResponse.Result p : results) {
            if (p.isChecked()) {
                productsId.add(p.getProductID());
            }
        }
        return productsId.toArray(new Integer[productsId.size()]);
    }

    /**
     * Returns the checked Result objects themselves, in list order, in a new list.
     */
    public List<GetOrderDetailResponse.Result> getSelectedProductObjects() {
        List<GetOrderDetailResponse.Result> selectedProducts = new ArrayList<>();
        for (GetOrderDetailResponse.Result p : results) {
            if (p.isChecked()) {
                selectedProducts.add(p);
            }
        }
        return selectedProducts;
    }

    /**
     * Sets every row's checked flag to the given value; rows already on screen show it only after
     * they are bound again.
     */
    public List<GetOrderDetailResponse.Result> setSelectedAllProductObjects(Boolean flag) {
        for (GetOrderDetailResponse.Result p : results) {
            p.setChecked(flag);
        }
        return null;
    }
}
