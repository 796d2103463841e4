package com.velsazo.mijnstucommapp.ui.screens.timetable;

import android.animation.ValueAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

/**
 * The container of the month calendar in the timetable header. It is collapsed (zero height)
 * until the header is expanded; expand and collapse change its height to the content's height
 * and back, animated or at once. It stays laid out while collapsed, so its layout changes (which
 * drive the header height of the overview) are reported in both directions.
 */
public class CalendarContainerLayout extends FrameLayout {
    private static final long ANIMATION_DURATION = 300L;

    /** 0 when collapsed, 1 when expanded; in between while animating. */
    private float expansion;
    private ValueAnimator animator;

    public CalendarContainerLayout(Context context) {
        super(context);
    }

    public CalendarContainerLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CalendarContainerLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public boolean isExpanded() {
        return expansion == 1f;
    }

    public void expand(boolean animate) {
        setExpansion(1f, animate);
    }

    public void collapse(boolean animate) {
        setExpansion(0f, animate);
    }

    private void setExpansion(float target, boolean animate) {
        if (animator != null) {
            animator.cancel();
            animator = null;
        }
        if (!animate || expansion == target) {
            updateExpansion(target);
            return;
        }
        animator = ValueAnimator.ofFloat(expansion, target);
        animator.setDuration(ANIMATION_DURATION);
        animator.addUpdateListener(animation -> updateExpansion((float) animation.getAnimatedValue()));
        animator.start();
    }

    private void updateExpansion(float value) {
        expansion = value;
        requestLayout();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // The content is measured at its full height; the container shows the expanded part of it.
        int height = getMeasuredHeight();
        setMeasuredDimension(getMeasuredWidth(), Math.round(height * expansion));
    }

    @Override
    protected void onDetachedFromWindow() {
        if (animator != null) {
            animator.cancel();
            animator = null;
        }
        super.onDetachedFromWindow();
    }
}
