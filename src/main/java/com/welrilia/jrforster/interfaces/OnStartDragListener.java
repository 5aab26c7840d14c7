/*
 * Hands a RecyclerView row's view holder to whatever starts dragging it.
 */
package com.welrilia.jrforster.interfaces;

import androidx.recyclerview.widget.RecyclerView;

public interface OnStartDragListener {

    void onStartDrag(RecyclerView.ViewHolder viewHolder);
}
