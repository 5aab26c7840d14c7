/*
 * Declares a single callback whose update hands one LatestSpecialResponse.Result to its
 * implementer.
 */
package com.welrilia.jrforster.view;

import com.welrilia.jrforster.model.LatestSpecialResponse;

public interface LatestSpecialCallBack {

    void update(LatestSpecialResponse.Result result);
}
