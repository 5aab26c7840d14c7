/*
 * Lists a sales rep's customers and routes taps to CustomerView. Each bind picks a path by device:
 * on a phone a row shows the customer name, while on a tablet it shows the full account line with
 * sales and balance figures prefixed by the currency from the global feature object in shared
 * preferences. That object is kept in a field that the ViewHolder's click handling also reads, and
 * its advanced-pantry flag decides whether a tap calls goDefaultPantry or goCustomerApp. addItem
 * appends a further page and clearData empties the list.
 */
package com.welrilia.jrforster.adapters;

import android.content.Context;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.welrilia.jrforster.R;
import com.welrilia.jrforster.model.AllFeaturesResponse;
import com.welrilia.jrforster.model.GetRepCustomerResponse;
import com.welrilia.jrforster.utils.PreferenceHandler;
import com.welrilia.jrforster.utils.Utilities;
import com.welrilia.jrforster.view.CustomerView;

import java.util.List;

public class SalesRepCustomerAdapter extends RecyclerView.Adapter<SalesRepCustomerAdapter.ViewHolder> {

    private Context mContext;
    /**
     * The list passed to the constructor, not a copy, so addItem and clearData change the caller's
     * list too.
     */
    private List<GetRepCustomerResponse.Customer> mList;
    private CustomerView mCustomerView;
    /**
     * Set by each tablet bind and read later by the click handlers; it stays null until a tablet
     * row has been bound.
     */
    private AllFeaturesResponse allFeaturesResponse;

    public SalesRepCustomerAdapter(Context context, List<GetRepCustomerResponse.Customer> list, CustomerView customerView) {
        mContext = context;
        mList = list;
        mCustomerView = customerView;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.frag_customer_inflated_view, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull final ViewHolder holder, int position) {
        // Both paths fill the same ViewHolder; the tablet path also uses the account, layout and
        // button views that the phone path leaves alone.
        if (Utilities.isTablet(mContext)) {
            getTabAdapterCustomerDetails(holder, position);
        } else {
            getPhoneCustomerDetails(holder, position);
        }

    }

    private void getPhoneCustomerDetails(@NonNull final ViewHolder holder, int position) {
        holder.txtCustomer.setText(mList.get(position).getCustomerName());
        // Both listeners read the row at tap time through getAdapterPosition, so they follow the
        // holder to whichever customer it shows now.
        holder.txtCustomer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mCustomerView.goCustomerApp(mList.get(holder.getAdapterPosition()).getCustomerID(), mList.get(holder.getAdapterPosition()).getCustomerName());
            }
        });
        holder.btnAccount.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mCustomerView.goAccountScreen(mList.get(holder.getAdapterPosition()).getCustomerID());
            }
        });
    }

    private void getTabAdapterCustomerDetails(@NonNull final ViewHolder holder, int position) {
        allFeaturesResponse = (AllFeaturesResponse) Utilities.getInstance(mContext).readObjectFromSharedPreference("PEOPLE_PREFERENCES", PreferenceHandler.KEY_FEATURE);

        // Every field uses the light Roboto face from assets except the order button, which gets
        // the medium face; the fonts are loaded again on each bind.
        holder.txtCustomerId.setTypeface(Typeface.createFromAsset(mContext.getAssets(), "Roboto-Light_0.ttf"));
        holder.txtCustomer.setTypeface(Typeface.createFromAsset(mContext.getAssets(), "Roboto-Light_0.ttf"));
        holder.txtMobileNo.setTypeface(Typeface.createFromAsset(mContext.getAssets(), "Roboto-Light_0.ttf"));
        holder.txtTerms.setTypeface(Typeface.createFromAsset(mContext.getAssets(), "Roboto-Light_0.ttf"));
        holder.txtAccountType.setTypeface(Typeface.createFromAsset(mContext.getAssets(), "Roboto-Light_0.ttf"));
        holder.txtYtdSale.setTypeface(Typeface.createFromAsset(mContext.getAssets(), "Roboto-Light_0.ttf"));
        holder.txtMtdSale.setTypeface(Typeface.createFromAsset(mContext.getAssets(), "Roboto-Light_0.ttf"));
        holder.txtPrevSale.setTypeface(Typeface.createFromAsset(mContext.getAssets(), "Roboto-Light_0.ttf"));
        holder.txtOutstanding.setTypeface(Typeface.createFromAsset(mContext.getAssets(), "Roboto-Light_0.ttf"));
        holder.txtOverDue.setTypeface(Typeface.createFromAsset(mContext.getAssets(), "Roboto-Light_0.ttf"));
        holder.txtBalance.setTypeface(Typeface.createFromAsset(mContext.getAssets(), "Roboto-Light_0.ttf"));
        holder.txtOrderPlace.setTypeface(Typeface.createFromAsset(mContext.getAssets(), "Roboto-Medium_0.ttf"));

        holder.txtCustomerId.setText(String.valueOf(mList.get(position).getAlphaCode()));
        holder.txtCustomer.setText(mList.get(position).getCustomerName());
        holder.txtMobileNo.setText(mList.get(position).getPhone1());
        holder.txtTerms.setText(mList.get(position).getTermDescription());
        holder.txtAccountType.setText(mList.get(position).getAccountType());
        // Each money column is the global currency followed by Utilities.round of that customer's
        // figure.
        holder.txtYtdSale.setText(String.valueOf(allFeaturesResponse.getResult().getCurrency() + Utilities.round(mList.get(position).getyTDSales())));
        holder.txtMtdSale.setText(String.valueOf(allFeaturesResponse.getResult().getCurrency() + Utilities.round(mList.get(position).getmTDSales())));
        holder.txtPrevSale.setText(String.valueOf(allFeaturesResponse.getResult().getCurrency() + Utilities.round(mList.get(position).getPrevMonth())));
        holder.txtOutstanding.setText(String.valueOf(allFeaturesResponse.getResult().getCurrency() + Utilities.round(mList.get(position).getCurrentBalance())));
        holder.txtOverDue.setText(String.valueOf(allFeaturesResponse.getResult().getCurrency() + Utilities.round(mList.get(position).getOverDueBalance())));
        holder.txtBalance.setText(String.valueOf(allFeaturesResponse.getResult().getCurrency() + Utilities.round(mList.get(position).getTotalBalance())));

        setColor(holder, position);

        // With advanced pantry off, the block runs and its ternaries take only their false arms:
        // the frame gets weight 10, and the button area gets weight 0 and is hidden along with
        // viewBtn, so the frame fills the row. With it on, the block is skipped and the params
        // already on the views stay.
        final boolean booleanValue = allFeaturesResponse.getResult().getAdvancedPantry();
        if (!booleanValue) {
            LinearLayout.LayoutParams llLayoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT, booleanValue ? 8.6f : 10f);
            LinearLayout.LayoutParams btnLayoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.MATCH_PARENT, booleanValue ? 1.4f : 0f);

            holder.flLayout.setLayoutParams(llLayoutParams);
            holder.llBtn.setLayoutParams(btnLayoutParams);
            holder.llBtn.setVisibility(booleanValue ? View.VISIBLE : View.GONE);
            holder.viewBtn.setVisibility(booleanValue ? View.VISIBLE : View.GONE);
        }

        // This replaces the ViewHolder as the order button's click listener, since a View keeps
        // one OnClickListener; both route the same way, to goDefaultPantry when advanced pantry is
        // on and otherwise to goCustomerApp.
        holder.txtOrderPlace.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (allFeaturesResponse != null && allFeaturesResponse.getResult() != null && allFeaturesResponse.getResult().getAdvancedPantry()) {
                    mCustomerView.goDefaultPantry(mList.get(holder.getAdapterPosition()));
                } else {
                    mCustomerView.goCustomerApp(mList.get(holder.getAdapterPosition()).getCustomerID(), mList.get(holder.getAdapterPosition()).getCustomerName());
                }
            }
        });
    }

    /**
     * Looks up every view of the row; on tablets it also acts as the click listener for the row
     * frame and for the order button until a bind replaces the latter.
     */
    public class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        TextView txtCustomerId, txtCustomer, txtMobileNo, txtTerms, txtAccountType, txtYtdSale, txtMtdSale, txtPrevSale, txtOutstanding, txtOverDue, txtBalance, txtOrderPlace;
        LinearLayout llCustomerLayout, llLayout, llBtn;
        FrameLayout flLayout;
        View viewBtn;
        Button btnAccount;

        public ViewHolder(View itemView) {
            super(itemView);
            txtCustomerId = itemView.findViewById(R.id.txtCustomerId);
            txtCustomer = itemView.findViewById(R.id.txtCustomer);
            txtMobileNo = itemView.findViewById(R.id.txtMobileNo);
            txtTerms = itemView.findViewById(R.id.txtTerms);
            txtAccountType = itemView.findViewById(R.id.txtAccountType);
            txtYtdSale = itemView.findViewById(R.id.txtYtdSale);
            txtMtdSale = itemView.findViewById(R.id.txtMtdSale);
            txtPrevSale = itemView.findViewById(R.id.txtPrevSale);
            txtOutstanding = itemView.findViewById(R.id.txtOutstanding);
            txtOverDue = itemView.findViewById(R.id.txtOverDue);
            txtBalance = itemView.findViewById(R.id.txtBalance);
            txtOrderPlace = itemView.findViewById(R.id.txtOrderPlace);
            llCustomerLayout = itemView.findViewById(R.id.llCustomerLayout);
            llLayout = itemView.findViewById(R.id.llLayout);
            flLayout = itemView.findViewById(R.id.flLayout);
            llBtn = itemView.findViewById(R.id.llBtn);
            viewBtn = itemView.findViewById(R.id.viewBtn);
            // The null check allows a layout without btnAccount; when present it starts hidden.
            btnAccount = (Button) itemView.findViewById(R.id.btnAccount);
            if (btnAccount != null) {
                btnAccount.setVisibility(View.GONE);
            }

            // As an inner class it reads the adapter's mContext; only tablet rows get these
            // listeners.
            if (Utilities.isTablet(mContext)) {
                flLayout.setOnClickListener(this);
                txtOrderPlace.setOnClickListener(this);
            }
        }

        @Override
        public void onClick(View view) {
            // A tap on the row frame moves on only with advanced pantry off, so it then always
            // reaches goCustomerApp; with it on, only the order button leads anywhere. The flag is
            // read from allFeaturesResponse, so this relies on a tablet bind having loaded it
            // first.
            switch (view.getId()) {
                case R.id.flLayout:
                    if (!allFeaturesResponse.getResult().getAdvancedPantry()) {
                        next(getAdapterPosition());
                    }
                    break;
                case R.id.txtOrderPlace:
                    next(getAdapterPosition());
                    break;
            }
        }

        /**
         * Takes the position from getAdapterPosition at tap time and applies the same
         * advanced-pantry rule as the bound order-button listener.
         */
        private void next(int position) {
            if (allFeaturesResponse != null && allFeaturesResponse.getResult() != null && allFeaturesResponse.getResult().getAdvancedPantry()) {
                mCustomerView.goDefaultPantry(mList.get(position));
            } else {
                mCustomerView.goCustomerApp(mList.get(position).getCustomerID(), mList.get(position).getCustomerName());
            }
        }
    }

    private void setColor(@NonNull ViewHolder holder, int position) {
        // Stripes rows by position: even positions such as 0 and 2 get the shaded background
        // colour, odd ones white.
        holder.llCustomerLayout.setBackgroundColor(ContextCompat.getColor(mContext, position % 2 == 0 ? R.color.text_view_background_color : R.color.text_color_white));
    }

    @Override
    public int getItemCount() {
        return mList.size();
    }

    /**
     * Appends the new customers and reports them as inserted. For example, 20 existing plus 10 new
     * calls notifyItemRangeInserted(20, 10).
     */
    public void addItem(List<GetRepCustomerResponse.Customer> customers) {
        int start = getItemCount();
        mList.addAll(customers);
        notifyItemRangeInserted(start, customers.size());
    }

    /**
     * Empties the list and notifies the RecyclerView.
     */
    public void clearData() {
        mList.clear();
        notifyDataSetChanged();
    }
}
