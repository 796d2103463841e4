/*
 * Renders one result row from a Result and the ResultsOverviewViewModel that formats it. Each
 * setter stores its value, sets its own dirty bit and requests a rebind. executeBindings then
 * reads the config provider once and passes it to every formatting call, so the row needs both
 * variables before anything is drawn.
 */
package app.ui.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.velsazo.mijnstucommapp.data.config.ConfigProviderResults;
import com.velsazo.mijnstucommapp.models.results.Result;
import com.velsazo.mijnstucommapp.ui.screens.results.overview.ResultsOverviewViewModel;
import com.velsazo.rocnijmegen.R;

/**
 * Binds a result: the name, the first configured subtitle line (getResultText), the formatted mark
 * in its colour (getTabLabel and getTabIndex format and colour a mark), and the spoken description
 * (getResultLabel); a tap opens the result (onResultClicked).
 */
public class ResultItemBindingImpl extends ResultItemBinding {
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;

    private static final SparseIntArray sViewsWithIds = new SparseIntArray();

    // Dirty bits: one per variable, then a full rebind.
    private static final long VARIABLES = 0x3L;

    private static final long FULL = 0x4L;

    static {
        // Slots 1 to 3 of the mapBindings array become nameText, subtitleText and markText in the
        // private constructor. The count of 4 in the public constructor includes slot 0.
        sViewsWithIds.put(R.id.result_name, 1);
        sViewsWithIds.put(R.id.result_subtitle, 2);
        sViewsWithIds.put(R.id.result_mark, 3);
    }

    private long mDirtyFlags;

    public ResultItemBindingImpl(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }

    private ResultItemBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0,
                (TextView) bindings[1],
                (TextView) bindings[2],
                (TextView) bindings[3]);
        // The flags start with every bit set, and invalidateAll narrows them to FULL, so the first
        // rebind after construction is a full pass.
        this.mDirtyFlags = -1L;
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            this.mDirtyFlags = FULL;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (this.mDirtyFlags != 0L) {
                return true;
            }
        }
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // The ids 64 and 26 match those the setters pass to notifyPropertyChanged. Unknown ids
        // return false and change nothing.
        if (64 == variableId) {
            setViewModel((ResultsOverviewViewModel) variable);
            return true;
        } else if (26 == variableId) {
            setResult((Result) variable);
            return true;
        }
        return false;
    }

    @Override
    public void setViewModel(ResultsOverviewViewModel viewModel) {
        this.mViewModel = viewModel;
        synchronized (this) {
            // 0x1 marks the view model and 0x2 the result, below FULL at 0x4. executeBindings does
            // not test them, so the bits only make hasPendingBindings report work.
            this.mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(64);
        super.requestRebind();
    }

    @Override
    public void setResult(Result result) {
        this.mResult = result;
        synchronized (this) {
            this.mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(26);
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags;
        synchronized (this) {
            dirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0L;
        }
        ResultsOverviewViewModel viewModel = this.mViewModel;
        Result result = this.mResult;
        // A row still waiting for its second variable is left as it was. For example, a result set
        // before the view model draws nothing until setViewModel runs.
        if (viewModel == null || result == null) {
            return;
        }
        ConfigProviderResults config = viewModel.getConfigProvider();
        this.nameText.setText(result.getLongName());
        this.subtitleText.setText(viewModel.getResultText(0, result, config));
        this.markText.setText(viewModel.getTabLabel(result.getMark(), config));
        // setTextColor takes a colour value, not a resource id, so getTabIndex has to return a
        // resolved colour.
        this.markText.setTextColor(viewModel.getTabIndex(result.getMark(), config));
        getRoot().setContentDescription(viewModel.getResultLabel(result, config));
        // The lambda captures the view model and result of this pass, and each full pass replaces
        // the listener, so a tap reports the result drawn last.
        getRoot().setOnClickListener(v -> viewModel.onResultClicked(result));
    }
}
