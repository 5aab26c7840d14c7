package com.welrilia.jrforster.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.welrilia.jrforster.R;
import com.welrilia.jrforster.activities.HomeActivity;
import com.welrilia.jrforster.activities.MainActivity;
import com.welrilia.jrforster.api.ApiEndpointInterface;
import com.welrilia.jrforster.api.RetroUtils;
import com.welrilia.jrforster.base.BaseFragment;
import com.welrilia.jrforster.model.AddCustomerCommentParam;
import com.welrilia.jrforster.model.GetCustomerCommentResponse;
import com.welrilia.jrforster.model.GetTempCartItemsResponse;
import com.welrilia.jrforster.utils.Constants;
import com.welrilia.jrforster.utils.DialogUtils;
import com.welrilia.jrforster.utils.PreferenceHandler;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

/**
 * Comment screen opened from the cart. Without a product in the arguments it edits the order
 * comment, which the host activity keeps for the cart. With a product (KEY_CART_PRODUCT_ID) it
 * saves a comment for that cart line and reopens the cart with the new comment id, so that the
 * cart stores it on the line: a new cart (on HomeActivity the rep's) replaces the one it came from.
 */
public class GetCustomerCommentFragment extends BaseFragment {

    private View mView;
    private EditText etComment;
    private int mProductId = 0;
    private GetTempCartItemsResponse.CartItem mCartItem;

    @Override
    public View setContentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        mView = inflater.inflate(R.layout.frag_customer_comment, null);
        intializeUi();
        return mView;
    }

    private void intializeUi() {
        setHeaderBarleftIcon(R.drawable.back);
        etComment = mView.findViewById(R.id.etComment);
        TextView txtProductName = mView.findViewById(R.id.txtProductName);
        Button btnSaveComment = mView.findViewById(R.id.btnSaveComment);
        btnSaveComment.setOnClickListener(this);
        if (getArguments() != null) {
            mProductId = getArguments().getInt(Constants.KEY_CART_PRODUCT_ID, 0);
            mCartItem = (GetTempCartItemsResponse.CartItem) getArguments().getSerializable("KEY_CART_ITEM_POSITION");
        }
        if (mProductId != 0) {
            setHeaderBarTitle(getString(R.string.cart_title_product_comment));
            txtProductName.setVisibility(View.VISIBLE);
            txtProductName.setText(getArguments().getString(Constants.KEY_CART_PRODUCT_NAME));
        } else {
            setHeaderBarTitle(getString(R.string.cart_title_order_comment));
            txtProductName.setVisibility(View.GONE);
            GetCustomerCommentResponse.Result comment = getHeldComment();
            if (comment != null)
                etComment.setText(comment.getCommentDescription());
        }
    }

    private GetCustomerCommentResponse.Result getHeldComment() {
        if (getActivity() instanceof MainActivity)
            return ((MainActivity) getActivity()).getCustomerComment();
        if (getActivity() instanceof HomeActivity)
            return ((HomeActivity) getActivity()).getCustomerComment();
        return null;
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        if (v.getId() == R.id.btnSaveComment) {
            String comment = etComment.getText().toString().trim();
            if (comment.isEmpty()) {
                etComment.setError(getString(R.string.cart_error_empty_comment));
                return;
            }
            saveComment(comment);
        }
    }

    private void saveComment(String comment) {
        showProgressbar();
        AddCustomerCommentParam param = new AddCustomerCommentParam();
        param.setCustomerID(PreferenceHandler.readInteger(getActivity(), PreferenceHandler.CUSTOMER_ID, 0));
        param.setCommentDescription(comment);
        param.setProductID(mProductId);
        param.setProduct(mProductId != 0);
        RetroUtils.getHostAdapter(getActivity(), "https://orders.example/api").create(ApiEndpointInterface.class)
                .addCustomerComment(param, new Callback<GetCustomerCommentResponse>() {
                    @Override
                    public void success(GetCustomerCommentResponse response, Response response2) {
                        hideProgressbar();
                        if (!isAdded())
                            return;
                        if (response.getResult() == null || response.getResult().isEmpty()) {
                            showToast(response.getMessage(), Toast.LENGTH_LONG);
                        } else if (mProductId != 0) {
                            openCartWithProductComment(response.getResult().get(0).getCommentID());
                        } else {
                            if (getActivity() instanceof MainActivity) {
                                ((MainActivity) getActivity()).setCustomerComment(response.getResult().get(0));
                                openCart(new Bundle());
                            } else if (getActivity() instanceof HomeActivity) {
                                ((HomeActivity) getActivity()).setCustomerComment(response.getResult().get(0));
                                getActivity().getSupportFragmentManager().popBackStack();
                            }
                        }
                    }

                    @Override
                    public void failure(RetrofitError error) {
                        hideProgressbar();
                        if (error.getResponse() != null && getActivity() != null)
                            DialogUtils.showLogoutPopup(getActivity());
                        else if (error.getResponse() == null && isAdded())
                            showToast(getString(R.string.no_internet), Toast.LENGTH_LONG);
                    }
                });
    }

    /**
     * The cart reads these keys in intializeUi and updates the line with the comment id.
     */
    private void openCartWithProductComment(Integer commentID) {
        Bundle bundle = new Bundle();
        bundle.putInt(Constants.KEY_CART_PRODUCT_ID, mProductId);
        bundle.putInt(Constants.KEY_COMMENT_PRODUCT_ID, commentID);
        bundle.putSerializable("KEY_CART_ITEM_POSITION", mCartItem);
        openCart(bundle);
    }

    /**
     * A new cart replaces the one this screen was opened from, so that it reads the comment
     * afresh when it builds its view. On HomeActivity that is the rep's cart. This screen's entry
     * and the old cart's are popped and the new cart takes the old one's place on the back stack,
     * so Back from it returns to the screen the cart was opened from.
     */
    private void openCart(Bundle bundle) {
        BaseFragment cart = getActivity() instanceof HomeActivity ? new SalesRepCartFragment() : new MyCartFragment();
        cart.setArguments(bundle);
        getActivity().getSupportFragmentManager().popBackStack();
        getActivity().getSupportFragmentManager().popBackStack();
        replaceFragment(R.id.activity_main_container_frame, cart, cart.getClass().getSimpleName(), true, getActivity());
    }
}
