/*
 * Sends a special product request and reports through SpecialProdReqPresentor.OnSucessFully.
 */
package com.welrilia.jrforster.interactor;

import android.app.Activity;

import com.welrilia.jrforster.model.SendSpecialProductRequestParam;
import com.welrilia.jrforster.presentor.SpecialProdReqPresentor;

public interface SpecialProdReqInteractor {

    void sendSplProdReq(Activity mActivity, SendSpecialProductRequestParam param, SpecialProdReqPresentor.OnSucessFully callback);
}
