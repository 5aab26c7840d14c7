/*
 * Callbacks for a message string and a WelcomeMessageResponse.Result to display.
 */
package com.welrilia.jrforster.view;

import com.welrilia.jrforster.model.WelcomeMessageResponse;

public interface WelcomeView {
    void showMessage(String message);
    void showDate(WelcomeMessageResponse.Result result);
}
