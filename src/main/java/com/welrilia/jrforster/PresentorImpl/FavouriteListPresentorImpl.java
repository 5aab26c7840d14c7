/*
 * Each request goes through three private helpers. api() builds a fresh endpoint proxy per call,
 * customerId() reads the stored id (0 when unset), and onHttpFailure() ends progress and shows
 * either the logout popup or a server-error message. Create, rename and delete each show progress.
 * On a 200 answer they call getAllLists again, so the screen is redrawn from a fresh fetch rather
 * than patched in place. Any other answer shows the server's message.
 */
package com.welrilia.jrforster.PresentorImpl;

import androidx.fragment.app.FragmentActivity;

import com.welrilia.jrforster.R;
import com.welrilia.jrforster.api.ApiEndpointInterface;
import com.welrilia.jrforster.api.RetroUtils;
import com.welrilia.jrforster.fragment.FavouriteList;
import com.welrilia.jrforster.model.AddUpdateFavouriteListResponse;
import com.welrilia.jrforster.model.AddUpdatePantryListParam;
import com.welrilia.jrforster.model.DeleteFavListParam;
import com.welrilia.jrforster.model.DeleteFavoriteListResponse;
import com.welrilia.jrforster.model.GetFavouriteListParam;
import com.welrilia.jrforster.model.GetFavouriteListResponse;
import com.welrilia.jrforster.presentor.FavouriteListPresentor;
import com.welrilia.jrforster.utils.Constants;
import com.welrilia.jrforster.utils.DialogUtils;
import com.welrilia.jrforster.utils.PreferenceHandler;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

/**
 * Presenter of the "my lists" screen: loads the customer's pantry lists and creates, renames and
 * deletes them. There is no interactor for this screen, so the API is called here.
 */
public class FavouriteListPresentorImpl implements FavouriteListPresentor {

    private FragmentActivity mActivity;
    private FavouriteList mView;

    public FavouriteListPresentorImpl(FragmentActivity activity, FavouriteList view) {
        mActivity = activity;
        mView = view;
    }

    private ApiEndpointInterface api() {
        return RetroUtils.getHostAdapter(mActivity, "https://api.store.example/service").create(ApiEndpointInterface.class);
    }

    private int customerId() {
        return PreferenceHandler.readInteger(mActivity, PreferenceHandler.CUSTOMER_ID, 0);
    }

    /**
     * Shared by all three requests. It hides progress first, so a failed call leaves no spinner
     * behind.
     */
    private void onHttpFailure(RetrofitError error) {
        mView.hideProgress();
        if (error.getResponse() != null) {
            DialogUtils.showLogoutPopup(mActivity);
        } else {
            mView.showMessage(mActivity.getString(R.string.server_error));
        }
    }

    /**
     * Shows progress, then replaces the screen's content: a non-empty result goes to setLists, and
     * a null or empty one goes to noLists.
     */
    public void getAllLists() {
        mView.showProgress();
        GetFavouriteListParam param = new GetFavouriteListParam();
        param.setCustomerID(customerId());
        api().getFavouriteList(param, new Callback<GetFavouriteListResponse>() {
            @Override
            public void success(GetFavouriteListResponse response, Response response2) {
                mView.hideProgress();
                if (response.getResult() != null && response.getResult().size() > 0) {
                    mView.setLists(response.getResult());
                } else {
                    mView.noLists();
                }
            }

            @Override
            public void failure(RetrofitError error) {
                onHttpFailure(error);
            }
        });
    }

    /**
     * Creates a list (pantryListId 0) or renames one. An empty name is refused before any request;
     * a name the customer already uses is refused by the server (code 202).
     */
    public void validate(String name, int pantryListId) {
        // A name made only of spaces counts as empty. For example, "   " shows enter_list_name
        // without any request being sent.
        if (name == null || name.trim().isEmpty()) {
            mView.showMessage(mActivity.getString(R.string.enter_list_name));
            return;
        }
        mView.showProgress();
        AddUpdatePantryListParam param = new AddUpdatePantryListParam();
        param.setPantryListID(pantryListId);
        param.setCustomerID(customerId());
        // The saved name is trimmed, so "  Weekly " becomes "Weekly".
        param.setPantryListName(name.trim());
        // The list is flagged as created by a rep unless the stored user type equals
        // Constants.KEY_ROLE.
        param.setCreatedByRepUser(!PreferenceHandler.readString(mActivity, PreferenceHandler.USER_TYPE, "").equals(Constants.KEY_ROLE));
        param.setCopy(false);
        api().addUpdateFavouriteList(param, new Callback<AddUpdateFavouriteListResponse>() {
            @Override
            public void success(AddUpdateFavouriteListResponse response, Response response2) {
                mView.hideProgress();
                // This uses contains, not equals, so any code text containing "200" counts as
                // success. "202" (name already used) does not, and its message is shown.
                if (response.getResponseCode().contains("200")) {
                    // Reloading shows progress again right after it was hidden.
                    getAllLists();
                } else {
                    mView.showMessage(response.getMessage());
                }
            }

            @Override
            public void failure(RetrofitError error) {
                onHttpFailure(error);
            }
        });
    }

    public void deleteList(Integer pantryListId) {
        mView.showProgress();
        DeleteFavListParam param = new DeleteFavListParam();
        // Only the list id is sent; the delete request carries no customer id.
        param.setPantryListID(pantryListId);
        api().deleteFavouriteList(param, new Callback<DeleteFavoriteListResponse>() {
            @Override
            public void success(DeleteFavoriteListResponse response, Response response2) {
                mView.hideProgress();
                // Unlike validate, the code must equal "200" exactly. The constant comes first, so
                // a null code goes to the message branch.
                if ("200".equals(response.getResponseCode())) {
                    getAllLists();
                } else {
                    mView.showMessage(response.getMessage());
                }
            }

            @Override
            public void failure(RetrofitError error) {
                onHttpFailure(error);
            }
        });
    }
}
