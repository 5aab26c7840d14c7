/*
 * Single callback that passes a packing sequence value as a String.
 */
package com.welrilia.jrforster.view;

public interface PackingSeqCallBack {
    void changePackingSeqValue(String packingSeq);
}
