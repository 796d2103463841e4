/*
 * Row holder for a single check-in. The binding's root view becomes the item view, and bind passes
 * the registration to the binding, whose layout then displays it.
 */
package app.ui.checkin;

import androidx.recyclerview.widget.RecyclerView;

import com.velsazo.mijnstucommapp.models.check_in.SpaceRegistration;

import app.ui.binding.CheckInListItemBinding;

import kotlin.jvm.internal.Intrinsics;

public final class CheckInViewHolder extends RecyclerView.ViewHolder {
    private final CheckInListItemBinding binding;

    public CheckInViewHolder(CheckInListItemBinding binding) {
        super(binding.getRoot());
        Intrinsics.checkNotNullParameter(binding, "binding");
        this.binding = binding;
    }

    public final void bind(SpaceRegistration checkIn) {
        this.binding.setSpaceRegistration(checkIn);
    }
}
