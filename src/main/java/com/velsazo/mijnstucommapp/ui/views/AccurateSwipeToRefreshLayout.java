/*
 * Records the x position of each touch-down and measures later move events against it, so only
 * mostly vertical drags reach the pull-to-refresh handling.
 */
package com.velsazo.mijnstucommapp.ui.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewConfiguration;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

public class AccurateSwipeToRefreshLayout extends SwipeRefreshLayout {
    private float downX;
    private final int touchSlop;

    // Horizontal moves beyond the touch slop are not intercepted, so children can scroll sideways.
    @Override
    public boolean onInterceptTouchEvent(MotionEvent motionEvent) {
        int actionMasked = motionEvent.getAction();
        if (actionMasked != 0) {
            boolean z = false;
            if (actionMasked != 2) {
                return super.onInterceptTouchEvent(motionEvent);
            }
            // Example: with a slop of 16, a down at x 100 and a move to x 120 gives 20 > 16, so
            // the move is not intercepted; a move to x 110 still goes to super.
            if (Math.abs(motionEvent.getX() - this.downX) > this.touchSlop) {
                z = true;
            }
            return !z && super.onInterceptTouchEvent(motionEvent);
        }
        // Only the down event updates downX, and every later move is measured from it.
        this.downX = MotionEvent.obtain(motionEvent).getX();
        return super.onInterceptTouchEvent(motionEvent);
    }

    public AccurateSwipeToRefreshLayout(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
        this.touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }
}
