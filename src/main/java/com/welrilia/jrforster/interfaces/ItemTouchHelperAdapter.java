package com.welrilia.jrforster.interfaces;

public interface ItemTouchHelperAdapter {

    /**
     * Called when a dragged item moves over another position; returns true if the move was made.
     */
    boolean onItemMove(int fromPosition, int toPosition);

    void onItemDismiss(int position);

    /**
     * Called once when a dragged item is dropped, with the position it started from and the one it
     * ended at, so the adapter can reorder its data and report the new order.
     */
    void onItemReallyMoved(int fromPosition, int toPosition, int adapterPosition);
}
