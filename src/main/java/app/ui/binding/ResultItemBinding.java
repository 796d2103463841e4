/*
 * Declares the view references and variable holders of the results-row binding, while
 * ResultsItemBindingImpl implements the setters and the binding pass. The static methods inflate
 * the results_list_item layout or wrap a view already inflated from it through DataBindingUtil.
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
import com.velsazo.mijnstucommapp.ui.screens.results.overview.ResultsOverviewViewModel;
import com.velsazo.rocnijmegen.R;

/**
 * Binding of one result in the results overview (layout results_list_item): name, subtitle and
 * mark, with the screen's view model (variable 64) and the result.
 */
public abstract class ResultItemBinding extends ViewDataBinding {
    public final TextView nameText;

    public final TextView subtitleText;

    public final TextView markText;

    /**
     * Written by the setters in ResultItemBindingImpl. The getters return whatever was last set,
     * or null until then.
     */
    protected ResultsOverviewViewModel mViewModel;

    protected Result mResult;

    protected ResultItemBinding(DataBindingComponent bindingComponent, View root, int localFieldCount,
            TextView nameText,
            TextView subtitleText,
            TextView markText) {
        super(bindingComponent, root, localFieldCount);
        this.nameText = nameText;
        this.subtitleText = subtitleText;
        this.markText = markText;
    }

    public abstract void setViewModel(ResultsOverviewViewModel viewModel);

    public ResultsOverviewViewModel getViewModel() {
        return this.mViewModel;
    }

    public abstract void setResult(Result result);

    public Result getResult() {
        return this.mResult;
    }

    public static ResultItemBinding inflate(LayoutInflater inflater) {
        // With no parent, the root layout parameters of the layout are not applied. Use the
        // three-argument form when the row goes into a container.
        return DataBindingUtil.inflate(inflater, R.layout.results_list_item, null, false);
    }

    public static ResultItemBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return DataBindingUtil.inflate(inflater, R.layout.results_list_item, root, attachToRoot);
    }

    public static ResultItemBinding bind(View view) {
        // Returns the binding already attached to the view, or creates one when the view came from
        // results_list_item.
        return DataBindingUtil.bind(view);
    }
}
