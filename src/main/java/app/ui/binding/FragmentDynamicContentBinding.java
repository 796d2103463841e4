/*
 * Declares the view handles and the view-model slot that the dynamic content page's binding keeps,
 * plus the static ways to obtain one. A subclass constructor hands in the nine views it found in
 * the inflated layout, and they stay fixed from then on. mViewModel changes only through the
 * subclass's setViewModel. The inflate and bind methods go through DataBindingUtil, which builds
 * the binding registered for the layout, so callers receive the subclass without constructing it.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import com.velsazo.mijnstucommapp.ui.screens.dynamiccontent.DynamicContentViewModel;
import com.velsazo.mijnstucommapp.ui.views.DropdownCard;
import com.velsazo.rocnijmegen.R;

/**
 * Binding of a dynamic content page (layout fragment_dynamic_content): the header with back
 * button, icon, title and subtitle, the card to pick one of several contents, the pull-to-refresh
 * layout with the content's items, the placeholder and the progress bar, with the page's view model
 * (variable 64).
 * {@link FragmentDynamicContentBindingImpl} binds it.
 */
public abstract class FragmentDynamicContentBinding extends ViewDataBinding {
    public final ImageButton btnBack;

    public final ImageView ivDynamicContentIcon;

    public final TextView tvTitle;

    public final TextView tvSubtitle;

    public final DropdownCard dropdownCard;

    public final SwipeRefreshLayout swipeRefresh;

    public final RecyclerView rvDynamicContent;

    public final TextView tvPlaceholder;

    public final ProgressBar pbDynamicContent;

    /**
     * Written by the subclass's setViewModel, which also marks it dirty and schedules a rebind.
     * getViewModel reads it back and returns null until a model has been set.
     */
    protected DynamicContentViewModel mViewModel;

    /**
     * localFieldCount is the number of LiveData slots the subclass observes (nine in
     * FragmentDynamicContentBindingImpl); the base class sizes its listener table from it.
     */
    protected FragmentDynamicContentBinding(DataBindingComponent bindingComponent, View root, int localFieldCount, ImageButton btnBack, ImageView ivDynamicContentIcon, TextView tvTitle, TextView tvSubtitle, DropdownCard dropdownCard, SwipeRefreshLayout swipeRefresh, RecyclerView rvDynamicContent, TextView tvPlaceholder, ProgressBar pbDynamicContent) {
        super(bindingComponent, root, localFieldCount);
        this.btnBack = btnBack;
        this.ivDynamicContentIcon = ivDynamicContentIcon;
        this.tvTitle = tvTitle;
        this.tvSubtitle = tvSubtitle;
        this.dropdownCard = dropdownCard;
        this.swipeRefresh = swipeRefresh;
        this.rvDynamicContent = rvDynamicContent;
        this.tvPlaceholder = tvPlaceholder;
        this.pbDynamicContent = pbDynamicContent;
    }

    public abstract void setViewModel(DynamicContentViewModel viewModel);

    public DynamicContentViewModel getViewModel() {
        return this.mViewModel;
    }

    /**
     * With attachToRoot false, the parent only supplies layout params, and the caller adds the
     * returned root view itself.
     */
    public static FragmentDynamicContentBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return DataBindingUtil.inflate(inflater, R.layout.fragment_dynamic_content, root, attachToRoot);
    }

    /**
     * Without a parent, the layout_* attributes of the root are not applied until the view is
     * added to a container.
     */
    public static FragmentDynamicContentBinding inflate(LayoutInflater inflater) {
        return DataBindingUtil.inflate(inflater, R.layout.fragment_dynamic_content, null, false);
    }

    /**
     * Wraps a view already inflated from fragment_dynamic_content; if a binding is already stored
     * on the view, DataBindingUtil returns that one.
     */
    public static FragmentDynamicContentBinding bind(View view) {
        return DataBindingUtil.bind(view);
    }
}
