/*
 * Declares the typed handle for one row of the timetable subscription search: the divider, the
 * name and capacity texts and the action icon, plus the search result and search view model the
 * row is bound to. The concrete subclass implements the abstract setters and decides how the
 * values reach the views, while the getters read the fields back. The static factories inflate or
 * bind the layout through DataBindingUtil.
 */
package bindings;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.velsazo.mijnstucommapp.models.timetable.SearchResult;
import com.velsazo.mijnstucommapp.ui.screens.timetable.subscriptions_search.TimetableSubscriptionSearchViewModel;
import com.velsazo.rocnijmegen.R;

/**
 * Binding of one found timetable in the timetable search (layout
 * timetable_subscriptions_search_result_item): the divider above it, its name and capacity, and the
 * icon of what a tap does, with the result (variable 45) and the search view model (64).
 * {@link SearchResultItemBindingImpl} binds them.
 */
public abstract class SearchResultItemBinding extends ViewDataBinding {
    public final View divider;

    public final TextView name;

    public final TextView capacity;

    public final ImageView actionIcon;

    /**
     * This field is null until setResult is called, and getResult returns whatever was last set.
     */
    protected SearchResult mResult;

    protected TimetableSubscriptionSearchViewModel mViewModel;

    protected SearchResultItemBinding(DataBindingComponent bindingComponent, View root, int localFieldCount,
            View divider, TextView name, TextView capacity, ImageView actionIcon) {
        super(bindingComponent, root, localFieldCount);
        this.divider = divider;
        this.name = name;
        this.capacity = capacity;
        this.actionIcon = actionIcon;
    }

    public abstract void setResult(SearchResult result);

    public SearchResult getResult() {
        return this.mResult;
    }

    public abstract void setViewModel(TimetableSubscriptionSearchViewModel viewModel);

    public TimetableSubscriptionSearchViewModel getViewModel() {
        return this.mViewModel;
    }

    /**
     * With attachToRoot false, the inflated view is not added to root, which then only supplies
     * layout parameters.
     */
    public static SearchResultItemBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return DataBindingUtil.inflate(inflater, R.layout.timetable_subscriptions_search_result_item, root,
                attachToRoot);
    }

    public static SearchResultItemBinding bind(View view) {
        return DataBindingUtil.bind(view);
    }
}
