package app.ui;

import androidx.recyclerview.widget.RecyclerView;

import com.velsazo.mijnstucommapp.ui.screens.notificationcenter.NotificationCenterViewModel;

import app.ui.binding.ItemFooterBinding;

/**
 * The footer row under the notification center's list: shows progress while more pages may
 * follow.
 */
public final class FooterViewHolder extends RecyclerView.ViewHolder {
    public FooterViewHolder(ItemFooterBinding binding, NotificationCenterViewModel viewModel) {
        super(binding.getRoot());
        binding.setViewModel(viewModel);
        binding.executePendingBindings();
    }
}
