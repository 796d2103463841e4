package bindings;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.velsazo.mijnstucommapp.ui.screens.timetable.subscriptions_search.TimetableSubscriptionSearchViewModel;
import com.velsazo.rocnijmegen.R;

/**
 * Binding of one search type in the choice of types of the timetable search (layout
 * timetable_subscriptions_search_dropdown_dialog_list_item): its name and the mark of the selected
 * one, with the type (variable 26), the search view model (64) and whether it is the selected row
 * (48). {@link TimetableSearchTypeDropdownItemBindingImpl} binds them.
 */
public abstract class TimetableSearchTypeDropdownItemBinding extends ViewDataBinding {
    public final TextView typeName;

    public final ImageView selectedIcon;

    protected String mItem;

    protected TimetableSubscriptionSearchViewModel mViewModel;

    protected Boolean mSelected;

    protected TimetableSearchTypeDropdownItemBinding(DataBindingComponent bindingComponent, View root,
            int localFieldCount, TextView typeName, ImageView selectedIcon) {
        super(bindingComponent, root, localFieldCount);
        this.typeName = typeName;
        this.selectedIcon = selectedIcon;
    }

    public abstract void setItem(String item);

    public String getItem() {
        return this.mItem;
    }

    public abstract void setViewModel(TimetableSubscriptionSearchViewModel viewModel);

    public TimetableSubscriptionSearchViewModel getViewModel() {
        return this.mViewModel;
    }

    public abstract void setSelected(Boolean selected);

    public Boolean getSelected() {
        return this.mSelected;
    }

    public static TimetableSearchTypeDropdownItemBinding inflate(LayoutInflater inflater, ViewGroup root,
            boolean attachToRoot) {
        return DataBindingUtil.inflate(inflater, R.layout.timetable_subscriptions_search_dropdown_dialog_list_item,
                root, attachToRoot);
    }

    public static TimetableSearchTypeDropdownItemBinding bind(View view) {
        return DataBindingUtil.bind(view);
    }
}
