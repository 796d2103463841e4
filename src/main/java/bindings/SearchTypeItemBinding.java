package bindings;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.velsazo.mijnstucommapp.ui.screens.timetable.subscriptions_search.TimetableSubscriptionSearchViewModel;
import com.velsazo.mijnstucommapp.ui.views.DropdownCard;
import com.velsazo.rocnijmegen.R;

/**
 * Binding of the search type row of the timetable search (layout
 * timetable_subscriptions_search_type_item): the card that shows the selected search type and
 * opens the choice of types, with the search view model (variable 64).
 * {@link SearchTypeItemBindingImpl} binds them.
 */
public abstract class SearchTypeItemBinding extends ViewDataBinding {
    public final DropdownCard searchTypeCard;

    protected TimetableSubscriptionSearchViewModel mViewModel;

    protected SearchTypeItemBinding(DataBindingComponent bindingComponent, View root, int localFieldCount,
            DropdownCard searchTypeCard) {
        super(bindingComponent, root, localFieldCount);
        this.searchTypeCard = searchTypeCard;
    }

    public abstract void setViewModel(TimetableSubscriptionSearchViewModel viewModel);

    public TimetableSubscriptionSearchViewModel getViewModel() {
        return this.mViewModel;
    }

    public static SearchTypeItemBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return DataBindingUtil.inflate(inflater, R.layout.timetable_subscriptions_search_type_item, root, attachToRoot);
    }

    public static SearchTypeItemBinding bind(View view) {
        return DataBindingUtil.bind(view);
    }
}
