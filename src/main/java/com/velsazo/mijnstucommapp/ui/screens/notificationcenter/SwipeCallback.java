package com.velsazo.mijnstucommapp.ui.screens.notificationcenter;

import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Swipe handling for an ItemTouchHelper: rows can be swiped in the given directions, not dragged
 * (unless drag directions are given; a drag never moves a row), and each swipe goes to the
 * listener. Only notification rows can be swiped; the header and the footer stay in place.
 */
public final class SwipeCallback extends ItemTouchHelper.SimpleCallback {
    /** Told about each finished swipe. */
    public interface SwipeListener {
        /**
         * @param direction the ItemTouchHelper direction (4 is LEFT, 8 is RIGHT)
         * @param position the row's adapter position
         */
        void onSwiped(RecyclerView.ViewHolder viewHolder, int direction, int position);
    }

    private final SwipeListener listener;

    public SwipeCallback(int dragDirs, int swipeDirs, SwipeListener listener) {
        super(dragDirs, swipeDirs);
        this.listener = listener;
    }

    @Override
    public int getSwipeDirs(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder) {
        return viewHolder instanceof NotificationViewHolder ? super.getSwipeDirs(recyclerView, viewHolder) : 0;
    }

    @Override
    public boolean onMove(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder, RecyclerView.ViewHolder target) {
        return false;
    }

    @Override
    public void onSwiped(RecyclerView.ViewHolder viewHolder, int direction) {
        listener.onSwiped(viewHolder, direction, viewHolder.getAdapterPosition());
    }
}
