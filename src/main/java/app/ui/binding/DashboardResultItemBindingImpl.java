/*
 * Fills a dashboard result row from a Result and the dashboard view model. The setters set dirty
 * bits and request a rebind; executeBindings then reads both values and writes every view in one
 * pass. All text, colour and description come from the view model together with the results config
 * it returns, so the row is written only when both values are present.
 */
package app.ui.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.velsazo.mijnstucommapp.data.config.ConfigProviderResults;
import com.velsazo.mijnstucommapp.models.results.Result;
import com.velsazo.mijnstucommapp.ui.screens.dashboard.DashboardViewModel;
import com.velsazo.rocnijmegen.R;

import app.system.DateTimeStringUtils;

import views.ViewAdapters;

/**
 * Binds a result of the dashboard card: the name, the first configured subtitle line
 * (getResultText), the mutation date when present, the formatted mark in its
 * colour, and the spoken description (getResultDescription); a tap opens the result.
 */
public class DashboardResultItemBindingImpl extends DashboardResultItemBinding {
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;

    /**
     * Maps each view id to its slot in the array from mapBindings; slots 1 to 4 are passed on in
     * that order.
     */
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();

    // Dirty bits: one per variable, then a full rebind.
    private static final long VARIABLES = 0x3L;

    private static final long FULL = 0x4L;

    static {
        sViewsWithIds.put(R.id.dashboard_result_name, 1);
        sViewsWithIds.put(R.id.dashboard_result_subtitle, 2);
        sViewsWithIds.put(R.id.dashboard_result_mutation_date, 3);
        sViewsWithIds.put(R.id.dashboard_result_mark, 4);
    }

    private long mDirtyFlags;

    public DashboardResultItemBindingImpl(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }

    private DashboardResultItemBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0,
                (TextView) bindings[1],
                (TextView) bindings[2],
                (TextView) bindings[3],
                (TextView) bindings[4]);
        // Every bit set until invalidateAll below replaces it with FULL and schedules the first
        // pass.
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
        // 26 is the result and 64 the view model, matching the ids raised with
        // notifyPropertyChanged.
        if (26 == variableId) {
            setItem((Result) variable);
            return true;
        } else if (64 == variableId) {
            setViewModel((DashboardViewModel) variable);
            return true;
        }
        return false;
    }

    @Override
    public void setItem(Result item) {
        this.mItem = item;
        synchronized (this) {
            this.mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(26);
        super.requestRebind();
    }

    @Override
    public void setViewModel(DashboardViewModel viewModel) {
        this.mViewModel = viewModel;
        synchronized (this) {
            this.mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(64);
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags;
        synchronized (this) {
            // Read and clear under the lock so that a bit set by a concurrent setter leads to
            // another pass.
            dirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0L;
        }
        Result item = this.mItem;
        DashboardViewModel viewModel = this.mViewModel;
        // Either value missing leaves the row as an earlier pass wrote it, stale text and click
        // listener included.
        if (item == null || viewModel == null) {
            return;
        }
        // The config is read once per pass and given to every formatting call, so all views in the
        // row use the same config.
        ConfigProviderResults config = viewModel.getResultsConfig();
        this.nameText.setText(item.getLongName());
        // Index 0 picks the first configured text line as the subtitle.
        this.subtitleText.setText(viewModel.getResultText(0, item, config));
        boolean hasMutationDate = viewModel.hasMutationDate(item);
        ViewAdapters.setVisibility(this.mutationDateText, hasMutationDate);
        // The date text is cleared as well as hidden when there is no mutation date, so a recycled
        // row keeps no old date.
        this.mutationDateText.setText(hasMutationDate ? DateTimeStringUtils.formatDate(item.getMutationDate()) : null);
        this.markText.setText(viewModel.formatResultValue(item.getMark(), config));
        // Text and colour both come from the same mark and config, so they always change together.
        this.markText.setTextColor(viewModel.getResultValueColor(item.getMark(), config));
        getRoot().setContentDescription(viewModel.getResultDescription(item, config));
        // The lambda captures this pass's result; a later setItem changes the click target only
        // after the next rebind.
        getRoot().setOnClickListener(v -> viewModel.openResultDetail(item));
    }
}
