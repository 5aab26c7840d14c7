package com.welrilia.jrforster.interfaces;

public interface ItemTouchHelperAdapter {

    /**
     * Called when a dragged item moves over another position; returns true if the move was made.
     */
    boolean onItemMove(int fromPosition, int toPosition);

    void onItemDismiss(int position);
}
