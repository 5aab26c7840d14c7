/*
 * Two argument-free callbacks, one for accepting and one for declining.
 */
package com.welrilia.jrforster.view;

public interface TermAndConditionCallBack {
    void onAcceptListerner();
    void onDeclineListerner();
}
