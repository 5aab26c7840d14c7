package com.welrilia.jrforster.catalog;

import static com.welrilia.jrforster.support.LoginFlow.idle;
import static com.welrilia.jrforster.support.LoginFlow.waitFor;

import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonObject;
import com.welrilia.jrforster.R;

import stubserver.Store;

/** Small steps the catalogue and pantry tests share. */
final class Screens {

    private Screens() {
    }

    /** The fragment in the main container. */
    static Fragment current(FragmentActivity activity) {
        return activity.getSupportFragmentManager().findFragmentById(R.id.activity_main_container_frame);
    }

    /** Waits for the list to hold count rows and lays it out on a phone-sized area. */
    static RecyclerView rows(Fragment fragment, int listId, int count) {
        RecyclerView list = fragment.getView().findViewById(listId);
        waitFor(() -> list.getAdapter() != null && list.getAdapter().getItemCount() == count);
        layout(list);
        return list;
    }

    static void layout(View view) {
        view.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1600, View.MeasureSpec.EXACTLY));
        view.layout(0, 0, 1080, 1600);
    }

    /** Taps the view viewId in row position (the row itself for 0). */
    static void tap(RecyclerView list, int position, int viewId) {
        list.scrollToPosition(position);
        layout(list);
        View row = list.findViewHolderForAdapterPosition(position).itemView;
        (viewId == 0 ? row : row.findViewById(viewId)).performClick();
        idle();
    }

    /** The customer's pantry list with this name, or null. */
    static JsonObject list(Store store, int customerId, String name) {
        for (JsonObject list : store.where("pantryLists", "CustomerID", customerId)) {
            if (list.get("PantryListName").getAsString().equals(name)) {
                return list;
            }
        }
        return null;
    }
}
