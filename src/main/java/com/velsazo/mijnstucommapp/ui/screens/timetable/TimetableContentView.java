package com.velsazo.mijnstucommapp.ui.screens.timetable;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

/**
 * The layer over the timetable list. While the month calendar is open it dims the list and takes
 * its taps (the layout lets a tap close the calendar); otherwise it is hidden and the list is used
 * as usual.
 */
public class TimetableContentView extends FrameLayout {
    private static final long FADE_DURATION = 200L;

    public TimetableContentView(Context context) {
        super(context);
    }

    public TimetableContentView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public TimetableContentView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Fades the layer in (visible) or out (hidden, so it no longer takes touches).
     */
    public void setContentVisible(boolean visible) {
        animate().cancel();
        if (visible) {
            if (getVisibility() != View.VISIBLE) {
                setAlpha(0f);
                setVisibility(View.VISIBLE);
            }
            animate().alpha(1f).setDuration(FADE_DURATION).start();
        } else if (getVisibility() == View.VISIBLE) {
            animate().alpha(0f).setDuration(FADE_DURATION).withEndAction(() -> setVisibility(View.GONE)).start();
        }
    }
}
