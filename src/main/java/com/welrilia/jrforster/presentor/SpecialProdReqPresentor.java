/*
 * Sends the special product request text; OnSucessFully then reports either a success message or a
 * failure message.
 */
package com.welrilia.jrforster.presentor;

public interface SpecialProdReqPresentor {

    void sendSplReqProd(String details);

    interface OnSucessFully {
        void onSuccess(String message);

        void onFail(String message);
    }
}
