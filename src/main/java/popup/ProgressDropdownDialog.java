package popup;

import android.content.Context;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.Observer;

import java.util.List;

/**
 * A {@link DropdownDialog} whose items follow a LiveData: while the dialog is shown, every new
 * list replaces its items.
 *
 * @param <T> the item type
 */
public class ProgressDropdownDialog<T> extends DropdownDialog<T> {
    private LiveData<List<T>> source;
    private final Observer<List<T>> itemsObserver = this::setItems;

    public ProgressDropdownDialog(Context context) {
        super(context);
    }

    /**
     * Sets the list the items follow, the row layout and the view model bound to every row; the
     * current list is shown at once.
     */
    public void initialize(LiveData<List<T>> items, int itemLayout, Object viewModel) {
        this.source = items;
        setup(items != null ? items.getValue() : null, itemLayout, viewModel);
    }

    @Override
    protected void onStart() {
        super.onStart();
        if (source != null) {
            source.observeForever(itemsObserver);
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
        if (source != null) {
            source.removeObserver(itemsObserver);
        }
    }
}
