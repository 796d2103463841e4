/*
 * Binds an issue row from its issue and view model with no observed LiveData, so only setIssue,
 * setViewModel and invalidateAll mark it dirty. Each pass that finds a dirty bit rebinds the whole
 * row from the current pair.
 */
package databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.TextView;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import com.velsazo.mijnstucommapp.models.student_support.Issue;
import com.velsazo.mijnstucommapp.ui.screens.student_support.overview.StudentSupportOverviewViewModel;
import com.velsazo.rocnijmegen.R;

/**
 * Binds an issue row: the indicator in the colour of its status, the title and status, and a click
 * that opens the issue's details.
 */
public class StudentSupportIssueListItemBindingImpl extends StudentSupportIssueListItemBinding {
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;

    /**
     * Maps the three view ids to binding slots 1 to 3, with slot 0 being the root.
     */
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();

    // Dirty bits: 0x1L the issue, 0x2L the viewModel, 0x4L a full rebind.
    private long mDirtyFlags;

    static {
        sViewsWithIds.put(R.id.v_issue_indicator, 1);
        sViewsWithIds.put(R.id.tv_issue_title, 2);
        sViewsWithIds.put(R.id.tv_issue_status, 3);
    }

    public StudentSupportIssueListItemBindingImpl(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }

    private StudentSupportIssueListItemBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // A local field count of 0 means nothing is observed, which is why onFieldChange returns
        // false.
        super(bindingComponent, root, 0, (View) bindings[1], (TextView) bindings[2], (TextView) bindings[3]);
        this.mDirtyFlags = -1L;
        ((View) bindings[0]).setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // 0x4 is the full-rebind bit and falls inside the 0x7 mask that executeBindings
            // checks.
            this.mDirtyFlags = 0x4L;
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
        if (26 == variableId) {
            setIssue((Issue) variable);
            return true;
        }
        if (64 == variableId) {
            setViewModel((StudentSupportOverviewViewModel) variable);
            return true;
        }
        return false;
    }

    @Override
    public void setIssue(Issue issue) {
        this.mIssue = issue;
        synchronized (this) {
            this.mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(26);
        super.requestRebind();
    }

    @Override
    public void setViewModel(StudentSupportOverviewViewModel viewModel) {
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
            dirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0L;
        }
        Issue issue = this.mIssue;
        StudentSupportOverviewViewModel viewModel = this.mViewModel;
        // Any of the three bits rebinds everything. A pass with none of them set returns without
        // touching the views.
        if ((dirtyFlags & 0x7L) == 0L) {
            return;
        }
        this.tvIssueTitle.setText(issue != null ? issue.getTitle() : null);
        this.tvIssueStatus.setText(issue != null ? issue.getStatus() : null);
        // Without both variables the indicator keeps whatever colour it had before.
        if (issue != null && viewModel != null) {
            this.vIssueIndicator.setBackgroundColor(viewModel.getIndicatorColor(issue.getStatus()));
        }
        // The lambda captures this pass's issue and view model, so clicks open a new issue only
        // after the rebind that follows setIssue. With either variable null, the listener is
        // removed.
        getRoot().setOnClickListener(issue != null && viewModel != null ? v -> viewModel.openIssueDetail(issue) : null);
    }
}
