package app.ui;

import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

/**
 * A RecyclerView ViewHolder that wraps a ViewDataBinding and sets
 * binding variables on it.
 */
public final class BindingViewHolder extends RecyclerView.ViewHolder {

    /**
     * The data binding instance associated with this ViewHolder.
     */
    private final ViewDataBinding binding;

    /**
     * Creates a new BindingViewHolder that wraps the given ViewDataBinding.
     *
     * @param binding The ViewDataBinding instance inflated for this ViewHolder.
     */
    public BindingViewHolder(final ViewDataBinding binding) {
        super(binding.getRoot());
        this.binding = binding;
    }

    /**
     * Sets a specific binding variable in the layout, identified by its
     * generated BR constant, and immediately executes pending bindings.
     *
     * @param bindingVariableId The BR.* ID of the variable to set.
     * @param value             The value or object to assign to that variable.
     */
    public void setBindingVariable(final int bindingVariableId, final Object value) {
        binding.setVariable(bindingVariableId, value);
        // Applies the value now instead of on the next frame, so the row is measured with its
        // bound content.
        binding.executePendingBindings();
    }

    /**
     * Binds the given list item to binding variable 26.
     *
     * @param item The item to bind.
     */
    public void bindItem(final Object item) {
        // The layout must declare variable 26. Otherwise setVariable returns false and the item is
        // not bound.
        setBindingVariable(26, item);
    }
}
