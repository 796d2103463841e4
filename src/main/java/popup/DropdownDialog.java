package popup;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.appcompat.app.AppCompatDialog;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

import app.ui.BindingViewHolder;

/**
 * A dialog with a list to pick one item from. Each row is the given layout, bound with the item
 * (variable 26), the screen's view model (64) and whether it is the selected row (48). A row's
 * click goes to the view model through the row's binding; the screen dismisses the dialog when
 * the view model reports the new selection.
 *
 * @param <T> the item type
 */
public class DropdownDialog<T> extends AppCompatDialog {
    private final List<T> items = new ArrayList<>();
    private final RecyclerView list;
    private final Adapter adapter = new Adapter();
    private int itemLayout;
    private Object viewModel;
    /** Position of the selected row; -1 for none. */
    private int selectedIndex = -1;

    public DropdownDialog(Context context) {
        super(context);
        list = new RecyclerView(getContext());
        list.setLayoutManager(new LinearLayoutManager(getContext()));
        list.setAdapter(adapter);
        setContentView(list);
    }

    /**
     * Sets the items (null for none), the row layout and the view model bound to every row.
     */
    public void setup(List<? extends T> items, int itemLayout, Object viewModel) {
        this.itemLayout = itemLayout;
        this.viewModel = viewModel;
        setItems(items);
    }

    /** As {@link #setup(List, int, Object)}. */
    public void setItems(List<? extends T> items, int itemLayout, Object viewModel) {
        setup(items, itemLayout, viewModel);
    }

    /** Replaces the items; null empties the list. */
    public void setItems(List<? extends T> newItems) {
        items.clear();
        if (newItems != null) {
            items.addAll(newItems);
        }
        adapter.notifyDataSetChanged();
    }

    /** Marks the row at index as selected (-1 for none) and scrolls to it. */
    public void setSelectedIndex(int index) {
        selectedIndex = index;
        adapter.notifyDataSetChanged();
        if (index >= 0 && index < items.size()) {
            list.scrollToPosition(index);
        }
    }

    /** As {@link #setSelectedIndex(int)}. */
    public void setSelection(int index) {
        setSelectedIndex(index);
    }

    /** As {@link #setSelectedIndex(int)}; null selects nothing. */
    public void setSelectedPosition(Integer index) {
        setSelectedIndex(index != null ? index : -1);
    }

    private final class Adapter extends RecyclerView.Adapter<BindingViewHolder> {
        @Override
        public BindingViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            ViewDataBinding binding = DataBindingUtil.inflate(LayoutInflater.from(parent.getContext()), itemLayout,
                    parent, false);
            return new BindingViewHolder(binding);
        }

        @Override
        public void onBindViewHolder(BindingViewHolder holder, int position) {
            holder.setBindingVariable(64, viewModel);
            holder.setBindingVariable(48, position == selectedIndex);
            holder.bindItem(items.get(position));
        }

        @Override
        public int getItemCount() {
            return items.size();
        }
    }
}
