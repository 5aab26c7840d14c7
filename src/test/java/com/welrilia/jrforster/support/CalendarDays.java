package com.welrilia.jrforster.support;

import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

/** Taps a day in a month calendar on the screen (its month grids of day cells), as a finger does. */
public final class CalendarDays {

    private CalendarDays() {
    }

    /**
     * Taps the day cell under root whose date, written with pattern (English), is text, in the grid
     * of that day's month; returns the day tapped.
     */
    public static Date tap(View root, String pattern, String text) {
        SimpleDateFormat format = new SimpleDateFormat(pattern, Locale.ENGLISH);
        SimpleDateFormat month = new SimpleDateFormat("yyyy-MM", Locale.ENGLISH);
        for (GridView grid : grids(root, new ArrayList<>())) {
            // A month grid also shows the last and first days of the months around it.
            String gridMonth = month.format((Date) grid.getItemAtPosition(15));
            for (int i = 0; i < grid.getChildCount(); i++) {
                int position = grid.getFirstVisiblePosition() + i;
                Date day = (Date) grid.getItemAtPosition(position);
                if (format.format(day).equals(text) && month.format(day).equals(gridMonth)) {
                    grid.performItemClick(grid.getChildAt(i), position, grid.getItemIdAtPosition(position));
                    LoginFlow.idle();
                    return day;
                }
            }
        }
        throw new AssertionError("No day " + text + " on the calendar");
    }

    private static List<GridView> grids(View view, List<GridView> found) {
        if (view instanceof GridView) {
            found.add((GridView) view);
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                grids(((ViewGroup) view).getChildAt(i), found);
            }
        }
        return found;
    }
}
