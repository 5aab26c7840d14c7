/*
 * Builds a special product request from the free-text details and the IDs kept in preferences,
 * then hands it to the interactor with itself as the callback. The outcome comes back through
 * onSuccess, which shows the message in the side menu view, or onFail, which shows it as a long
 * toast on the activity.
 */
package com.welrilia.jrforster.PresentorImpl;

import android.app.Activity;
import android.widget.Toast;

import com.welrilia.jrforster.interactor.SpecialProdReqInteractor;
import com.welrilia.jrforster.interactorimpl.SpecialProdReqInteractorImpl;
import com.welrilia.jrforster.model.SendSpecialProductRequestParam;
import com.welrilia.jrforster.presentor.SpecialProdReqPresentor;
import com.welrilia.jrforster.utils.Constants;
import com.welrilia.jrforster.utils.PreferenceHandler;
import com.welrilia.jrforster.view.SideMenuView;

/**
 * Sends a special product request (free text) for the customer, or for the customer a rep acts for.
 */
public class SpecialProdReqPresentorImpl implements SpecialProdReqPresentor, SpecialProdReqPresentor.OnSucessFully {

    private Activity mActivity;
    private SideMenuView sideMenuView;
    /**
     * Created in the constructor, so each presenter has its own interactor.
     */
    private SpecialProdReqInteractor specialProdReqInteractor;

    public SpecialProdReqPresentorImpl(Activity activity, SideMenuView sideMenuView) {
        this.mActivity = activity;
        this.sideMenuView = sideMenuView;
        this.specialProdReqInteractor = new SpecialProdReqInteractorImpl();
    }

    @Override
    public void sendSplReqProd(String details) {
        SendSpecialProductRequestParam param = new SendSpecialProductRequestParam();
        // If no customer ID is stored, the request carries 0.
        param.setCustomerID(PreferenceHandler.readInteger(mActivity, PreferenceHandler.CUSTOMER_ID, 0));
        // Any user type other than Constants.KEY_ROLE also sends its own USER_ID as the rep user
        // ID. For KEY_ROLE that field is left unset.
        if (!PreferenceHandler.readString(mActivity, PreferenceHandler.USER_TYPE, "").equals(Constants.KEY_ROLE))
            param.setRepUserID(PreferenceHandler.readInteger(mActivity, "USER_ID", 0));
        param.setDetails(details);
        // Passing this routes the interactor's result back to onSuccess or onFail below.
        specialProdReqInteractor.sendSplProdReq(mActivity, param, this);
    }

    @Override
    public void onSuccess(String message) {
        sideMenuView.showMessage(message);
    }

    @Override
    public void onFail(String message) {
        Toast.makeText(mActivity, message, Toast.LENGTH_LONG).show();
    }
}
