/*
 * Single callback passing a special request comment as a String.
 */
package com.welrilia.jrforster.view;

public interface SpecialProdReqCallBack {
    void sendRequestListener(String specialReqComment);
}
