/*
 * Declares the views and the two variables of a dashboard result row, whose binding pass is
 * written in DashboardResultItemBindingImpl. The four text views are found once, when the binding
 * is created, and kept in final fields. The static helpers inflate or bind through
 * DataBindingUtil, which chooses the implementation class for the layout.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.velsazo.mijnstucommapp.models.results.Result;
import com.velsazo.mijnstucommapp.ui.screens.dashboard.DashboardViewModel;
import com.velsazo.rocnijmegen.R;

/**
 * Binding of one result on the dashboard (layout dashboard_results_card_list_item): name, subtitle,
 * mutation date and mark, with the result (variable 26) and the dashboard's view model
 * (variable 64).
 */
public abstract class DashboardResultItemBinding extends ViewDataBinding {
    public final TextView nameText;

    public final TextView subtitleText;

    public final TextView mutationDateText;

    public final TextView markText;

    /**
     * Last values given to setItem and setViewModel; the getters return these, not state read back
     * from the views.
     */
    protected Result mItem;

    protected DashboardViewModel mViewModel;

    protected DashboardResultItemBinding(DataBindingComponent bindingComponent, View root, int localFieldCount,
            TextView nameText,
            TextView subtitleText,
            TextView mutationDateText,
            TextView markText) {
        super(bindingComponent, root, localFieldCount);
        this.nameText = nameText;
        this.subtitleText = subtitleText;
        this.mutationDateText = mutationDateText;
        this.markText = markText;
    }

    /**
     * An implementation records the result, marks it dirty and requests a rebind, so the row
     * changes on the next binding pass.
     */
    public abstract void setItem(Result item);

    public Result getItem() {
        return this.mItem;
    }

    public abstract void setViewModel(DashboardViewModel viewModel);

    public DashboardViewModel getViewModel() {
        return this.mViewModel;
    }

    /**
     * With attachToRoot false the parent only supplies layout parameters, so a list adapter can
     * attach the row itself.
     */
    public static DashboardResultItemBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return DataBindingUtil.inflate(inflater, R.layout.dashboard_results_card_list_item, root, attachToRoot);
    }

    /**
     * For a view already inflated from dashboard_results_card_list_item.
     */
    public static DashboardResultItemBinding bind(View view) {
        return DataBindingUtil.bind(view);
    }
}
