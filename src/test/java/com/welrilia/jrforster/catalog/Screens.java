package com.welrilia.jrforster.catalog;

import static com.welrilia.jrforster.support.LoginFlow.idle;
import static com.welrilia.jrforster.support.LoginFlow.waitFor;

import android.app.Dialog;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonObject;
import com.welrilia.jrforster.R;

import org.robolectric.shadows.ShadowDialog;

import java.util.List;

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

    /** Waits for the newest showing dialog that holds viewId, and returns that view. */
    static View dialogView(int viewId) {
        View[] found = new View[1];
        waitFor(() -> {
            List<Dialog> dialogs = ShadowDialog.getShownDialogs();
            for (int i = dialogs.size() - 1; i >= 0 && found[0] == null; i--) {
                if (dialogs.get(i).isShowing()) {
                    found[0] = dialogs.get(i).findViewById(viewId);
                }
            }
            return found[0] != null;
        });
        return found[0];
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
