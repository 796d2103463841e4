package app.ui;

import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

/**
 * Generic adapter that uses DataBinding internally.
 * Every item is shown with the same layout, passed as the view type.
 */
public final class BindingListAdapter<T> extends RecyclerView.Adapter<BindingViewHolder> {

    /**
     * Returned for every position and used by onCreateViewHolder as the layout resource to
     * inflate, so it must be a layout id.
     */
    private final int viewType;
    /**
     * Keyed by binding variable id; putting the same id twice replaces its value.
     */
    private final SparseArray<Object> extraBindings = new SparseArray<>();
    private final List<T> items = new ArrayList<>();

    public BindingListAdapter(final int viewType) {
        this.viewType = viewType;
    }

    /**
     * Takes effect only on rows bound afterwards; rows already shown keep the old value until they
     * are rebound.
     */
    public void setExtraBinding(final int variableId, final Object value) {
        extraBindings.put(variableId, value);
    }

    @Override
    public void onBindViewHolder(final BindingViewHolder holder, final int position) {
        final T item = getItem(position);

        // Bind the item itself
        holder.bindItem(item);

        // Bind the extra variables
        for (int i = 0, size = extraBindings.size(); i < size; i++) {
            final int id = extraBindings.keyAt(i);
            final Object obj = extraBindings.valueAt(i);
            holder.setBindingVariable(id, obj);
        }
    }

    @Override
    public BindingViewHolder onCreateViewHolder(final ViewGroup parent, final int viewType) {
        final ViewDataBinding binding =
                DataBindingUtil.inflate(
                        LayoutInflater.from(parent.getContext()),
                        viewType,
                        parent,
                        false
                );
        return new BindingViewHolder(binding);
    }

    /**
     * Replaces the items: the positions both lists have are notified as changed, the rest as
     * inserted or removed. Does nothing when the list is null.
     */
    public void updateItems(final List<? extends T> newItems) {
        if (newItems == null) return;
        final int previousCount = items.size();
        items.clear();
        // Copies the references, so later changes to the caller's list do not reach the adapter.
        items.addAll(newItems);
        notifyItemRangeChanged(0, Math.min(previousCount, items.size()));
        if (items.size() > previousCount) {
            notifyItemRangeInserted(previousCount, items.size() - previousCount);
        } else if (items.size() < previousCount) {
            notifyItemRangeRemoved(items.size(), previousCount - items.size());
        }
    }

    /**
     * Replaces the items and notifies that the whole data set changed.
     * Does nothing when the list is null.
     */
    public void replaceItems(final List<? extends T> newItems) {
        if (newItems == null) return;
        items.clear();
        items.addAll(newItems);
        notifyDataSetChanged();
    }

    private T getItem(final int position) {
        return items.get(position);
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public int getItemViewType(final int position) {
        return viewType;
    }
}
