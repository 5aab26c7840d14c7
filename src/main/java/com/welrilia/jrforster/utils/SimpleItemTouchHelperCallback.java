/*
 * Turns a drag, which ItemTouchHelper reports as many one-row steps, into one net move. The first
 * step's source and the last step's target are kept across onMove calls and handed to the adapter
 * on drop, and both are reset to -1 afterwards.
 */
package com.welrilia.jrforster.utils;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.RecyclerView;

import com.welrilia.jrforster.interfaces.ItemTouchHelperAdapter;

/**
 * Vertical drag-to-sort for the pantry lists. Drags are started by the list's handle (startDrag),
 * not by long press. While dragging, the adapter moves the rows (onItemMove); when the row is
 * dropped, the adapter commits the whole move once (onItemReallyMoved).
 */
public class SimpleItemTouchHelperCallback extends ItemTouchHelper.Callback {

    private final ItemTouchHelperAdapter mAdapter;
    /**
     * -1 means no step of the current drag has happened yet; it is set only on the first onMove,
     * so later steps cannot overwrite the start row.
     */
    private int mDragFrom = -1;
    private int mDragTo = -1;

    public SimpleItemTouchHelperCallback(ItemTouchHelperAdapter adapter) {
        this.mAdapter = adapter;
    }

    @Override
    public boolean isLongPressDragEnabled() {
        return false;
    }

    @Override
    public boolean isItemViewSwipeEnabled() {
        return false;
    }

    @Override
    public int getMovementFlags(@NonNull RecyclerView recyclerView, @NonNull RecyclerView.ViewHolder viewHolder) {
        // Allows vertical drags only and no swipe directions, so rows cannot be swiped.
        return makeMovementFlags(ItemTouchHelper.UP | ItemTouchHelper.DOWN, 0);
    }

    @Override
    public boolean onMove(@NonNull RecyclerView recyclerView, @NonNull RecyclerView.ViewHolder source, @NonNull RecyclerView.ViewHolder target) {
        if (mDragFrom == -1) {
            mDragFrom = source.getAdapterPosition();
        }
        mDragTo = target.getAdapterPosition();
        return mAdapter.onItemMove(source.getAdapterPosition(), target.getAdapterPosition());
    }

    @Override
    public void onSwiped(@NonNull RecyclerView.ViewHolder viewHolder, int direction) {
        mAdapter.onItemDismiss(viewHolder.getAdapterPosition());
    }

    @Override
    public void clearView(@NonNull RecyclerView recyclerView, @NonNull RecyclerView.ViewHolder viewHolder) {
        super.clearView(recyclerView, viewHolder);
        // A drag that ends where it began is not committed: moving row 2 to 5 and then back to 2
        // leaves from 2 and to 2.
        if (mDragFrom != -1 && mDragTo != -1 && mDragFrom != mDragTo) {
            mAdapter.onItemReallyMoved(mDragFrom, mDragTo, viewHolder.getAdapterPosition());
        }
        mDragFrom = -1;
        mDragTo = -1;
    }
}
