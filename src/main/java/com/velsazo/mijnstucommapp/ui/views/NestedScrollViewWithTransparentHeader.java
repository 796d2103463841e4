package com.velsazo.mijnstucommapp.ui.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.core.widget.NestedScrollView;

/**
 * A scroll view whose content scrolls over the screen's header: the top of its content, the
 * transparent header height in px, shows the header drawn behind it. A touch that starts on that
 * part of the content is not taken by the scroll view, so it reaches the header.
 */
public class NestedScrollViewWithTransparentHeader extends NestedScrollView {
    private int transparentHeaderHeight;

    public NestedScrollViewWithTransparentHeader(Context context) {
        super(context);
    }

    public NestedScrollViewWithTransparentHeader(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public NestedScrollViewWithTransparentHeader(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /** Height in px of the transparent top of the content; 0 (the start value) for none. */
    public void setTransparentHeaderHeight(int height) {
        this.transparentHeaderHeight = height;
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        if (event.getActionMasked() == MotionEvent.ACTION_DOWN
                && event.getY() + getScrollY() < transparentHeaderHeight) {
            return false;
        }
        return super.dispatchTouchEvent(event);
    }
}
