/*
 * Gives a LinearLayout a checked flag that Android's Checkable handling can set and read. The flag
 * is published as the state_checked drawable state, so state-list backgrounds and drawables on
 * this row can redraw for the selected item.
 */
package com.welrilia.jrforster.customview;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.Checkable;
import android.widget.LinearLayout;

/**
 * A LinearLayout that keeps a checked state, so list rows can show the selected side-menu item.
 */
public class CheckableLinearLayout extends LinearLayout implements Checkable {

    /**
     * The single extra state added to the drawable state when the row is checked.
     */
    private static final int[] CHECKED_STATE_SET = {android.R.attr.state_checked};
    private boolean mChecked;

    public CheckableLinearLayout(Context context) {
        super(context);
    }

    public CheckableLinearLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CheckableLinearLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public void setChecked(boolean checked) {
        // The drawable state is only rebuilt when the value actually changes, so setting the same
        // value again does no redraw work.
        if (mChecked != checked) {
            mChecked = checked;
            refreshDrawableState();
        }
    }

    @Override
    public boolean isChecked() {
        return mChecked;
    }

    @Override
    public void toggle() {
        setChecked(!mChecked);
    }

    @Override
    protected int[] onCreateDrawableState(int extraSpace) {
        // Asks for one more slot than the caller needs, so that mergeDrawableStates has room to
        // append state_checked; without the spare slot the merge would have no room for the extra
        // state.
        int[] drawableState = super.onCreateDrawableState(extraSpace + 1);
        if (isChecked()) {
            mergeDrawableStates(drawableState, CHECKED_STATE_SET);
        }
        return drawableState;
    }
}
