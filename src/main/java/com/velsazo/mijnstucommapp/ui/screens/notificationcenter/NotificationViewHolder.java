package com.velsazo.mijnstucommapp.ui.screens.notificationcenter;

import androidx.recyclerview.widget.RecyclerView;

import com.velsazo.mijnstucommapp.models.notifications.Notification;

import app.ui.binding.ItemNotificationBinding;

/**
 * One notification row of the notification center; it keeps the notification it shows, which a
 * swipe removes.
 */
public final class NotificationViewHolder extends RecyclerView.ViewHolder {
    private final ItemNotificationBinding binding;
    private Notification notification;

    public NotificationViewHolder(ItemNotificationBinding binding, NotificationCenterViewModel viewModel) {
        super(binding.getRoot());
        this.binding = binding;
        binding.setViewModel(viewModel);
    }

    /** The notification shown, or null before the first bind. */
    public Notification getNotification() {
        return notification;
    }

    public void bind(Notification notification) {
        this.notification = notification;
        binding.setNotification(notification);
        binding.executePendingBindings();
    }
}
