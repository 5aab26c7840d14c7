/*
 * Row hooks called when a touch-helper selection starts and when it clears.
 */
package com.welrilia.jrforster.interfaces;

public interface ItemTouchHelperViewHolder {

    void onItemSelected();

    void onItemClear();
}
