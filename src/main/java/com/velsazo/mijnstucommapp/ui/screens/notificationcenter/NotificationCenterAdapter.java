/*
 * Lays out notifications as a header row, one row per notification and, when there is at least one
 * notification, a footer row; adapter positions are offset by one for the header. New
 * notifications are appended without duplicates and inserted at the old footer position. A left
 * swipe removes a row locally and tells the view model, which deletes it and reloads when the list
 * becomes empty. When scrolling changes state at the bottom of the list, the adapter asks the view
 * model for the next page.
 */
package com.velsazo.mijnstucommapp.ui.screens.notificationcenter;

import android.annotation.SuppressLint;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.RecyclerView;

import app.ui.FooterViewHolder;
import app.ui.GenericViewHolder;
import app.ui.binding.ItemFooterBinding;
import app.ui.binding.ItemNotificationBinding;

import com.velsazo.mijnstucommapp.models.notifications.Notification;
import com.velsazo.rocnijmegen.R;

import java.util.ArrayList;
import java.util.List;

public class NotificationCenterAdapter
        extends RecyclerView.Adapter<RecyclerView.ViewHolder>
        implements SwipeCallback.SwipeListener {
    private final String logTag;
    /**
     * Only notification rows are stored, not header or footer, so list index i is adapter position
     * i + 1.
     */
    private final List<Notification> notifications;
    private final NotificationCenterViewModel viewModel;

    // Adapter position of a notification; position 0 is the header.
    private final int indexOfNotification(Notification notification) {
        return this.notifications.indexOf(notification) + 1;
    }

    // 1 = header, 2 = notification, 3 = footer
    @Override
    public int getItemViewType(int position) {
        // The footer test needs position > 1. With one notification the count is 3 and position 2
        // is the footer; with none the count is 1 and position 0 stays the header.
        return position > 1 && position == this.getItemCount() - 1 ? 3 : (position == 0 ? 1 : 2);
    }

    @SuppressLint({"NotifyDataSetChanged"})
    private final void removeNotification(Notification notification) {
        // List.remove drops the first equal notification, then the whole list is redrawn rather
        // than one position.
        if (this.indexOfNotification(notification) >= 0) {
            this.notifications.remove(notification);
            this.notifyDataSetChanged();
        }
    }

    @Override
    public void onSwiped(RecyclerView.ViewHolder viewHolder, int direction, int position) {
        // Only notification rows react, and only to a left swipe. The emptiness flag is read after
        // removal, so it is true when the last notification was swiped away.
        if (viewHolder instanceof NotificationViewHolder) {
            Notification notification = (((NotificationViewHolder) viewHolder).getNotification());
            if (direction == 4) {
                this.removeNotification(notification);
                this.viewModel.onNotificationSwiped(notification.getId(), this.notifications.isEmpty());
            }
        }
    }

    public void addNotifications(List<Notification> newNotifications) {
        int previousItemCount = this.getItemCount();

        for (Notification element : newNotifications) {
            // Duplicates are judged by the notification's equals, so repeated emissions of the
            // same list add nothing.
            if (!this.notifications.contains(element)) {
                this.notifications.add(element);
            }
        }

        if (this.getItemCount() > previousItemCount) {
            // The rows go in at the old footer position. For example, 3 notifications give a
            // count of 5; adding 2 gives 7, so positions 4 and 5 are inserted. Into an empty list
            // the footer comes too, right after the header.
            this.notifyItemRangeInserted(Math.max(1, previousItemCount - 1), this.getItemCount() - previousItemCount);
        }
    }

    @Override
    public int getItemCount() {
        // One header, the notifications, and a footer only when there is at least one
        // notification: 0 notifications give a count of 1, 3 give 5.
        return this.notifications.size() + 1 + (this.notifications.size() > 0 ? 1 : 0);
    }

    @Override
    public void onAttachedToRecyclerView(RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);
        // In ItemTouchHelper flags, 4 is LEFT: the one swipe that removes a row (onSwiped).
        SwipeCallback swipeHandler = new SwipeCallback(0, 4, this);
        (new ItemTouchHelper(swipeHandler)).attachToRecyclerView(recyclerView);
        // Notification rows are not kept in the recycled pool, so each one gets a newly created
        // holder.
        recyclerView.getRecycledViewPool().setMaxRecycledViews(2, 0);
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                // Direction 1 checks downward. The next page is requested on any scroll state
                // change while the list is at its bottom, and loadNextPage drops repeated
                // requests.
                if (!recyclerView.canScrollVertically(1)) {
                    NotificationCenterAdapter.this.viewModel.loadNextPage();
                }

            }
        });
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof NotificationViewHolder) {
            // The header takes position 0, so the notification index is one less; header and
            // footer holders are not bound.
            Notification notification = this.notifications.get(position - 1);
            ((NotificationViewHolder) holder).bind(notification);
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        switch (viewType) {
            case 1:
                View headerView = inflater.inflate(R.layout.recycler_item_transparent_header, parent, false);
                return new GenericViewHolder(headerView);
            case 2:
                ItemNotificationBinding binding = ItemNotificationBinding.inflate(inflater, parent, false);
                return new NotificationViewHolder(binding, viewModel);
            case 3:
                ItemFooterBinding footerBinding = ItemFooterBinding.inflate(inflater, parent, false);
                return new FooterViewHolder(footerBinding, viewModel);
            default:
                // An unknown type is logged and still gets a generic layout, so the list keeps
                // showing instead of throwing.
                String errorMessage = this.logTag + "onCreateViewHolder: Unable to determine view type. Should never happen!! Inspection required; viewType: " + viewType;
                this.viewModel.logger.logError(errorMessage, new IllegalStateException());
                View parentView = inflater.inflate(R.layout.item_generic_detail, parent, false);
                return new GenericViewHolder(parentView);
        }
    }

    /**
     * Starts with no notifications, so the count is 1, the header only, until addNotifications
     * runs.
     */
    NotificationCenterAdapter(NotificationCenterViewModel viewModel) {
        super();
        this.logTag = getClass().getSimpleName();
        this.notifications = new ArrayList<>();
        this.viewModel = viewModel;
    }
}
