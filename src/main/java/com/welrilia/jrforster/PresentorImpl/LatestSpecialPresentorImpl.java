/*
 * getLatestSpecial fills a request and hands it to LatestSpecialInteractorImpl, with this
 * presenter as the callback. Both callback methods end the view's progress before passing on
 * either the result or the message.
 */
package com.welrilia.jrforster.PresentorImpl;

import android.app.Activity;

import com.welrilia.jrforster.interactor.LatestSpecialInteractor;
import com.welrilia.jrforster.interactorimpl.LatestSpecialInteractorImpl;
import com.welrilia.jrforster.model.LatestSpecialParam;
import com.welrilia.jrforster.model.LatestSpecialResponse;
import com.welrilia.jrforster.presentor.LatestSpecialPresentor;
import com.welrilia.jrforster.utils.Constants;
import com.welrilia.jrforster.utils.PreferenceHandler;
import com.welrilia.jrforster.view.LatestSpecialView;

/**
 * Loads the first page of latest specials for MainActivity's slide-in panel.
 */
public class LatestSpecialPresentorImpl implements LatestSpecialPresentor.OnGetLatestSpecialResponse {

    private Activity mActivity;
    private LatestSpecialView mLatestSpecialView;
    private LatestSpecialInteractor mLatestSpecialInteractor;

    public LatestSpecialPresentorImpl(Activity activity, LatestSpecialView latestSpecialView) {
        this.mActivity = activity;
        this.mLatestSpecialView = latestSpecialView;
        this.mLatestSpecialInteractor = new LatestSpecialInteractorImpl();
    }

    public void getLatestSpecial(boolean isRepUser) {
        LatestSpecialParam param = new LatestSpecialParam();
        param.setCustomerID(PreferenceHandler.readInteger(mActivity, PreferenceHandler.CUSTOMER_ID, 0));
        // The user id is read under the literal key "USER_ID", with 0 as the default.
        param.setUserID(PreferenceHandler.readInteger(mActivity, "USER_ID", 0));
        // Page 0 of Constants.PAGE_SIZE items with an empty search text asks for the unfiltered
        // first page.
        param.setPageIndex(0);
        param.setPageSize(Constants.PAGE_SIZE);
        param.setSearchtext("");
        // The rep flag comes from the caller and is passed through unchanged.
        param.setRepUser(isRepUser);
        mLatestSpecialInteractor.latestSpecial(mActivity, param, this);
    }

    @Override
    public void getLatestSpecialSuccessfully(LatestSpecialResponse.Result result) {
        mLatestSpecialView.hideProgress();
        mLatestSpecialView.showLatestSpecialResult(result);
    }

    @Override
    public void getLatestSpecialFail(String message) {
        mLatestSpecialView.hideProgress();
        mLatestSpecialView.onFailed(message);
    }
}
