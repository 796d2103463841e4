/*
 * Declares the single text view of a results date header and the two values it shows, whose
 * binding pass is written in DateHeaderBindingImpl. The view model is a data-binding variable,
 * while the date is only reachable through setDate. The static helpers inflate or bind the
 * results_date_header_item layout through DataBindingUtil.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.velsazo.mijnstucommapp.ui.screens.results.overview.ResultsOverviewViewModel;
import com.velsazo.rocnijmegen.R;

import org.joda.time.DateTime;

/**
 * Binding of a date header in the results list (layout results_date_header_item), with the screen's
 * view model (variable 64) and the date of the group below it.
 */
public abstract class DateHeaderBinding extends ViewDataBinding {
    public final TextView dateText;

    protected ResultsOverviewViewModel mViewModel;

    /**
     * Not a data-binding variable: the implementation's setVariable accepts only the view model,
     * so the date has to come through setDate.
     */
    protected DateTime mDate;

    protected DateHeaderBinding(DataBindingComponent bindingComponent, View root, int localFieldCount,
            TextView dateText) {
        super(bindingComponent, root, localFieldCount);
        this.dateText = dateText;
    }

    public abstract void setViewModel(ResultsOverviewViewModel viewModel);

    public ResultsOverviewViewModel getViewModel() {
        return this.mViewModel;
    }

    /**
     * An implementation stores the date and requests a rebind without raising a property change.
     */
    public abstract void setDate(DateTime date);

    public DateTime getDate() {
        return this.mDate;
    }

    /**
     * Inflates with no parent, so the header gets no layout parameters from a container until it
     * is added to one.
     */
    public static DateHeaderBinding inflate(LayoutInflater inflater) {
        return DataBindingUtil.inflate(inflater, R.layout.results_date_header_item, null, false);
    }

    /**
     * With attachToRoot false the parent only supplies layout parameters.
     */
    public static DateHeaderBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return DataBindingUtil.inflate(inflater, R.layout.results_date_header_item, root, attachToRoot);
    }

    public static DateHeaderBinding bind(View view) {
        return DataBindingUtil.bind(view);
    }
}
