// Stand-in for com.daimajia.swipe.SwipeLayout (AndroidSwipeLayout), which no registry here serves.
// A FrameLayout whose last child is the surface and whose drag children (addDrag) lie under it,
// hidden while closed. A horizontal finger swipe, or open(DragEdge), opens it on one edge: a swipe
// to the right reveals the Left drag child, a swipe to the left the Right one, when that edge is
// enabled. Listeners hear onStartOpen/onUpdate/onOpen and onStartClose/onUpdate/onClose as with
// the library; onHandRelease when the finger lifts. There is no animation.
package com.daimajia.swipe;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.FrameLayout;

import java.util.ArrayList;
import java.util.EnumMap;
import java.util.List;
import java.util.Map;

public class SwipeLayout extends FrameLayout {

    public enum DragEdge {
        Left, Top, Right, Bottom
    }

    public enum ShowMode {
        LayDown, PullOut
    }

    public interface SwipeListener {
        void onStartOpen(SwipeLayout layout);

        void onOpen(SwipeLayout layout);

        void onStartClose(SwipeLayout layout);

        void onClose(SwipeLayout layout);

        void onUpdate(SwipeLayout layout, int leftOffset, int topOffset);

        void onHandRelease(SwipeLayout layout, float xvel, float yvel);
    }

    private final Map<DragEdge, View> dragViews = new EnumMap<>(DragEdge.class);
    private final List<SwipeListener> swipeListeners = new ArrayList<>();
    private final boolean[] swipesEnabled = {true, true, true, true};
    private final int touchSlop;
    private DragEdge currentDragEdge = DragEdge.Right;
    private boolean open;
    private float downX;
    private boolean dragging;

    public SwipeLayout(Context context) {
        this(context, null);
    }

    public SwipeLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SwipeLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    /** Only accepted: without animation both modes look the same here. */
    public void setShowMode(ShowMode mode) {
    }

    public void addDrag(DragEdge dragEdge, View child) {
        if (child == null) {
            return;
        }
        dragViews.put(dragEdge, child);
        child.setVisibility(open && currentDragEdge == dragEdge ? VISIBLE : INVISIBLE);
    }

    public void addSwipeListener(SwipeListener l) {
        swipeListeners.add(l);
    }

    public DragEdge getDragEdge() {
        return currentDragEdge;
    }

    public void setLeftSwipeEnabled(boolean leftSwipeEnabled) {
        swipesEnabled[DragEdge.Left.ordinal()] = leftSwipeEnabled;
    }

    public void setRightSwipeEnabled(boolean rightSwipeEnabled) {
        swipesEnabled[DragEdge.Right.ordinal()] = rightSwipeEnabled;
    }

    /**
     * Opens on the given edge, as the library's open(DragEdge) does, whether or not that edge's
     * swipe is enabled. Nothing happens when no drag child was added for the edge.
     */
    public void open(DragEdge edge) {
        View bottom = dragViews.get(edge);
        if (bottom == null || (open && currentDragEdge == edge)) {
            return;
        }
        if (open) {
            close(false);
        }
        currentDragEdge = edge;
        for (SwipeListener l : new ArrayList<>(swipeListeners)) {
            l.onStartOpen(this);
        }
        bottom.setVisibility(VISIBLE);
        int offset = edge == DragEdge.Left ? bottom.getWidth() : -bottom.getWidth();
        View surface = getSurfaceView();
        if (surface != null) {
            surface.setTranslationX(offset);
        }
        open = true;
        for (SwipeListener l : new ArrayList<>(swipeListeners)) {
            l.onUpdate(this, offset, 0);
        }
        for (SwipeListener l : new ArrayList<>(swipeListeners)) {
            l.onOpen(this);
        }
    }

    public void close(boolean smooth) {
        if (!open) {
            return;
        }
        for (SwipeListener l : new ArrayList<>(swipeListeners)) {
            l.onStartClose(this);
        }
        View surface = getSurfaceView();
        if (surface != null) {
            surface.setTranslationX(0);
        }
        for (View bottom : dragViews.values()) {
            bottom.setVisibility(INVISIBLE);
        }
        open = false;
        for (SwipeListener l : new ArrayList<>(swipeListeners)) {
            l.onUpdate(this, 0, 0);
        }
        for (SwipeListener l : new ArrayList<>(swipeListeners)) {
            l.onClose(this);
        }
    }

    private View getSurfaceView() {
        return getChildCount() == 0 ? null : getChildAt(getChildCount() - 1);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downX = ev.getX();
                dragging = false;
                return false;
            case MotionEvent.ACTION_MOVE:
                if (Math.abs(ev.getX() - downX) > touchSlop) {
                    dragging = true;
                    if (getParent() != null) {
                        getParent().requestDisallowInterceptTouchEvent(true);
                    }
                    return true;
                }
                return false;
            default:
                return false;
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downX = ev.getX();
                dragging = false;
                return true;
            case MotionEvent.ACTION_MOVE:
                if (Math.abs(ev.getX() - downX) > touchSlop) {
                    dragging = true;
                }
                return true;
            case MotionEvent.ACTION_UP:
                if (dragging) {
                    dragging = false;
                    for (SwipeListener l : new ArrayList<>(swipeListeners)) {
                        l.onHandRelease(this, 0, 0);
                    }
                    swiped(ev.getX() - downX);
                }
                return true;
            case MotionEvent.ACTION_CANCEL:
                dragging = false;
                return true;
            default:
                return true;
        }
    }

    /**
     * A swipe towards the open edge's side closes; otherwise it opens the edge it uncovers.
     */
    private void swiped(float dx) {
        DragEdge edge = dx > 0 ? DragEdge.Left : DragEdge.Right;
        if (open) {
            if (currentDragEdge != edge) {
                close(true);
            }
        } else if (swipesEnabled[edge.ordinal()]) {
            open(edge);
        }
    }
}
