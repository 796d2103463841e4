package com.velsazo.mijnstucommapp.ui.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.velsazo.rocnijmegen.R;

/**
 * A list that scrolls over the screen's header. Its first row is a transparent spacer (layout
 * recycler_item_transparent_header, view id transparent_header_spacer); a touch that starts on
 * that spacer is not taken by the list, so it reaches the header drawn behind it.
 */
public class RecyclerViewWithTransparentHeader extends RecyclerView {
    public RecyclerViewWithTransparentHeader(Context context) {
        super(context);
    }

    public RecyclerViewWithTransparentHeader(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public RecyclerViewWithTransparentHeader(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        if (event.getActionMasked() == MotionEvent.ACTION_DOWN) {
            View child = findChildViewUnder(event.getX(), event.getY());
            if (child != null && child.getId() == R.id.transparent_header_spacer) {
                return false;
            }
        }
        return super.dispatchTouchEvent(event);
    }
}
