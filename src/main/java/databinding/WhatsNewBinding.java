/*
 * Declares the What's New screen's binding: the highlight list view, the view model field, and
 * inflate and bind helpers that go through DataBindingUtil, which returns the concrete binding for
 * the layout. Subclasses implement setViewModel, and getViewModel reads the field they store.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.velsazo.mijnstucommapp.ui.screens.whats_new.WhatsNewViewModel;
import com.velsazo.rocnijmegen.R;

/**
 * Binding of the What's New screen (layout whats_new_activity): the list of feature highlights,
 * with the screen's view model (variable 64). {@link WhatsNewBindingImpl} binds them.
 */
public abstract class WhatsNewBinding extends ViewDataBinding {
    public final RecyclerView highlightList;

    protected WhatsNewViewModel mViewModel;

    /**
     * localFieldCount is how many observables the subclass may register; WhatsNewBindingImpl
     * passes 1 for the highlights LiveData.
     */
    protected WhatsNewBinding(DataBindingComponent bindingComponent, View root, int localFieldCount,
            RecyclerView highlightList) {
        super(bindingComponent, root, localFieldCount);
        this.highlightList = highlightList;
    }

    public abstract void setViewModel(WhatsNewViewModel viewModel);

    public WhatsNewViewModel getViewModel() {
        return this.mViewModel;
    }

    /**
     * When a root is given with attachToRoot false, the root only supplies layout parameters.
     */
    public static WhatsNewBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return DataBindingUtil.inflate(inflater, R.layout.whats_new_activity, root, attachToRoot);
    }

    public static WhatsNewBinding bind(View view) {
        return DataBindingUtil.bind(view);
    }
}
