package app.ui.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.ViewDataBindingKtx;
import androidx.lifecycle.LifecycleOwner;
import androidx.recyclerview.widget.RecyclerView;

import com.velsazo.mijnstucommapp.ui.screens.jobs.overview.JobsOverviewViewModel;
import com.velsazo.mijnstucommapp.ui.screens.jobs.overview.PagingScrollView;
import com.velsazo.mijnstucommapp.ui.views.CustomHeader;
import com.velsazo.rocnijmegen.R;

import kotlinx.coroutines.flow.StateFlow;

/**
 * Binds the jobs overview: the header's title and filter icon description, the empty-state
 * message of the placeholder the view model reports (the layout's "no jobs found" while it reports
 * none), and the view model to the included retry button. The lists, the loading rows and the
 * section visibilities are set by JobsOverviewFragment.
 */
public class JobsOverviewBindingImpl extends JobsOverviewBinding {
    private static final ViewDataBinding.IncludedLayouts sIncludes = new ViewDataBinding.IncludedLayouts(11);

    private static final SparseIntArray sViewsWithIds = new SparseIntArray();

    // Dirty bits: 0x1 the placeholder flow (local field 0), 0x2 the view model, 0x4 a full rebind.
    private static final long PLACEHOLDER = 0x1L;

    private static final long VIEW_MODEL = 0x2L;

    private static final long FULL = 0x4L;

    static {
        // The retry button's layout is included in the root (slot 0) and takes slot 10.
        sIncludes.setIncludes(0, new String[]{"jobs_overview_error"}, new int[]{10},
                new int[]{R.layout.jobs_overview_error});
        sViewsWithIds.put(R.id.jobs_overview_toolbar, 1);
        sViewsWithIds.put(R.id.recyclerview, 2);
        sViewsWithIds.put(R.id.searchbar_spinner, 3);
        sViewsWithIds.put(R.id.page_featured_jobs, 4);
        sViewsWithIds.put(R.id.featured_jobs_rv, 5);
        sViewsWithIds.put(R.id.jobs_rv, 6);
        sViewsWithIds.put(R.id.empty_state, 7);
        sViewsWithIds.put(R.id.empty_state_message, 8);
        sViewsWithIds.put(R.id.shimmer_loader, 9);
    }

    /** The view model builds a new flow on each call, so it is taken once per view model. */
    private StateFlow<Integer> placeholderResId;

    /** The empty-state text the layout sets, shown while the view model reports no message. */
    private final CharSequence defaultEmptyStateMessage;

    private long mDirtyFlags;

    public JobsOverviewBindingImpl(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 11, sIncludes, sViewsWithIds));
    }

    private JobsOverviewBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 1, (CustomHeader) bindings[1], (PagingScrollView) bindings[2],
                (ImageView) bindings[3], (LinearLayout) bindings[4], (RecyclerView) bindings[5],
                (RecyclerView) bindings[6], (LinearLayout) bindings[7], (TextView) bindings[8],
                (LinearLayout) bindings[9], (JobsOverviewErrorBinding) bindings[10]);
        this.mDirtyFlags = -1L;
        this.defaultEmptyStateMessage = this.emptyStateMessage.getText();
        ((View) bindings[0]).setTag(null);
        setContainedBinding(this.errorLayout);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            this.mDirtyFlags = FULL;
        }
        this.errorLayout.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (this.mDirtyFlags != 0L) {
                return true;
            }
        }
        return this.errorLayout.hasPendingBindings();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        if (localFieldId == 0) {
            synchronized (this) {
                this.mDirtyFlags |= PLACEHOLDER;
            }
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        if (64 == variableId) {
            setViewModel((JobsOverviewViewModel) variable);
            return true;
        }
        return false;
    }

    @Override
    public void setViewModel(JobsOverviewViewModel viewModel) {
        this.mViewModel = viewModel;
        synchronized (this) {
            this.mDirtyFlags |= VIEW_MODEL;
        }
        notifyPropertyChanged(64);
        super.requestRebind();
    }

    @Override
    public void setLifecycleOwner(LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        this.errorLayout.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags;
        synchronized (this) {
            dirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0L;
        }
        JobsOverviewViewModel viewModel = this.mViewModel;
        if ((dirtyFlags & FULL) != 0L) {
            CustomHeader header = this.jobsOverviewToolbar;
            header.setTitle(header.getResources().getString(R.string.jobs_overview_header_title));
            CustomHeader.bindRightIconDescription(header, R.string.jobs_overview_filter_button);
        }
        if ((dirtyFlags & (VIEW_MODEL | FULL)) != 0L) {
            this.placeholderResId = viewModel != null ? viewModel.getPlaceholderDescriptionResId() : null;
            this.errorLayout.setViewModel(viewModel);
        }
        if ((dirtyFlags & (PLACEHOLDER | VIEW_MODEL | FULL)) != 0L) {
            ViewDataBindingKtx.updateStateFlowRegistration(this, 0, this.placeholderResId);
            Integer messageRes = this.placeholderResId != null ? this.placeholderResId.getValue() : null;
            // 0 means the placeholder names no message, and the layout's text is shown.
            if (messageRes != null && messageRes != 0) {
                this.emptyStateMessage.setText(messageRes);
            } else {
                this.emptyStateMessage.setText(this.defaultEmptyStateMessage);
            }
        }
        executeBindingsOn(this.errorLayout);
    }
}
