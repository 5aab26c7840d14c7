package com.welrilia.jrforster.utils;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.RecyclerView;

import com.welrilia.jrforster.interfaces.ItemTouchHelperAdapter;
import com.welrilia.jrforster.interfaces.ItemTouchHelperViewHolder;

/**
 * Drag-to-sort for the rep pantry list: the pantry lists' drag-to-sort (SimpleItemTouchHelperCallback),
 * and the row holder (ItemTouchHelperViewHolder) is told when it is picked up and dropped.
 */
public class ItemTouchHelperCallback extends SimpleItemTouchHelperCallback {

    public ItemTouchHelperCallback(ItemTouchHelperAdapter adapter) {
        super(adapter);
    }

    @Override
    public void onSelectedChanged(RecyclerView.ViewHolder viewHolder, int actionState) {
        if (actionState != ItemTouchHelper.ACTION_STATE_IDLE && viewHolder instanceof ItemTouchHelperViewHolder) {
            ((ItemTouchHelperViewHolder) viewHolder).onItemSelected();
        }
        super.onSelectedChanged(viewHolder, actionState);
    }

    @Override
    public void clearView(@NonNull RecyclerView recyclerView, @NonNull RecyclerView.ViewHolder viewHolder) {
        if (viewHolder instanceof ItemTouchHelperViewHolder) {
            ((ItemTouchHelperViewHolder) viewHolder).onItemClear();
        }
        super.clearView(recyclerView, viewHolder);
    }
}
