package com.velsazo.mijnstucommapp.ui.screens.jobs.overview;

import android.content.Context;
import android.util.AttributeSet;

import androidx.core.widget.NestedScrollView;

/**
 * The scrolling container of the jobs overview (featured jobs above the job list). It tells its
 * listener after each scroll whether the bottom has been reached, so the overview can load the
 * next page of jobs.
 */
public class PagingScrollView extends NestedScrollView {

    /** Told after each scroll whether the content is scrolled to its end. */
    public interface ScrollStateListener {
        void onScrollStateChanged(boolean reachedEnd);
    }

    private ScrollStateListener scrollStateListener;

    public PagingScrollView(Context context) {
        super(context);
    }

    public PagingScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public PagingScrollView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setScrollStateListener(ScrollStateListener listener) {
        this.scrollStateListener = listener;
    }

    @Override
    protected void onScrollChanged(int left, int top, int oldLeft, int oldTop) {
        super.onScrollChanged(left, top, oldLeft, oldTop);
        if (scrollStateListener != null) {
            // The end is reached when the content can no longer scroll down.
            scrollStateListener.onScrollStateChanged(!canScrollVertically(1));
        }
    }
}
