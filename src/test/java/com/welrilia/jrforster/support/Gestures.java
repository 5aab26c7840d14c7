package com.welrilia.jrforster.support;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.Spinner;

import androidx.appcompat.view.menu.MenuItemImpl;
import androidx.recyclerview.widget.RecyclerView;

import org.robolectric.RuntimeEnvironment;

import java.time.Duration;

/** What a user's finger does: taps only what is shown, swipes, picks toolbar menu items. */
public final class Gestures {

    private Gestures() {
    }

    /** Taps the view; fails when the user could not see it. */
    public static void tap(View view) {
        assertTrue(view + " is shown", view != null && view.isShown());
        view.performClick();
        LoginFlow.idle();
    }

    /**
     * Picks a toolbar menu item: its button when the toolbar shows it, else the overflow button
     * and then the item's row in the menu that opens. Fails when neither is shown.
     */
    public static void menuItem(Activity activity, int itemId) {
        View button = activity.findViewById(itemId);
        if (button != null && button.isShown()) {
            tap(button);
            return;
        }
        View overflow = find(activity.getWindow().getDecorView(), "androidx.appcompat.widget.ActionMenuPresenter$OverflowMenuButton");
        tap(overflow);
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertTrue("the overflow menu is open", popup != null && popup.isShowing());
        ListView items = (ListView) find(popup.getContentView(), ListView.class.getName());
        for (int i = 0; i < items.getAdapter().getCount(); i++) {
            if (((MenuItemImpl) items.getAdapter().getItem(i)).getItemId() == itemId) {
                items.performItemClick(items.getAdapter().getView(i, null, items), i, i);
                LoginFlow.idle();
                return;
            }
        }
        throw new AssertionError("the menu shows no item " + activity.getResources().getResourceEntryName(itemId));
    }

    /** Opens the shown drop-down and taps its row at position in the list that opens. */
    public static void choose(Spinner spinner, int position) {
        tap(spinner);
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertTrue("the drop-down is open", popup != null && popup.isShowing());
        ListView rows = (ListView) find(popup.getContentView(), ListView.class.getName());
        rows.performItemClick(rows.getAdapter().getView(position, null, rows), position, position);
        LoginFlow.idle();
    }

    /** The first view under root that is of the named class or a subclass of it. */
    private static View find(View root, String className) {
        Class<?> type;
        try {
            type = Class.forName(className, false, root.getClass().getClassLoader());
        } catch (ClassNotFoundException e) {
            throw new IllegalStateException(e);
        }
        return find(root, type);
    }

    private static View find(View root, Class<?> type) {
        if (type.isInstance(root)) {
            return root;
        }
        if (root instanceof android.view.ViewGroup) {
            for (int i = 0; i < ((android.view.ViewGroup) root).getChildCount(); i++) {
                View found = find(((android.view.ViewGroup) root).getChildAt(i), type);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /**
     * A finger drawn sideways across row position of the list, by fraction of the list's width
     * (negative: to the left), then lifted; the list gets the touches as from the screen.
     */
    public static void swipe(RecyclerView list, int position, float fraction) {
        list.scrollToPosition(position);
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1600, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1600);
        View row = list.findViewHolderForAdapterPosition(position).itemView;
        assertTrue("row " + position + " is shown", row.isShown());
        float x = list.getWidth() / 2f;
        float y = (row.getTop() + row.getBottom()) / 2f;
        float dx = list.getWidth() * fraction;
        long down = SystemClock.uptimeMillis();
        touch(list, down, down, MotionEvent.ACTION_DOWN, x, y);
        for (int step = 1; step <= 10; step++) {
            touch(list, down, down + step * 10, MotionEvent.ACTION_MOVE, x + dx * step / 10, y);
        }
        touch(list, down, down + 110, MotionEvent.ACTION_UP, x + dx, y);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1000));
    }

    private static void touch(View view, long downTime, long time, int action, float x, float y) {
        MotionEvent event = MotionEvent.obtain(downTime, time, action, x, y, 0);
        view.dispatchTouchEvent(event);
        event.recycle();
    }
}
