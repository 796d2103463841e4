/*
 * Keeps the report screen's views in step with the view model through a dirty-bit mask.
 * setViewModel and LiveData changes set bits and request a rebind. executeBindings then takes and
 * clears the mask under the lock, fetches the view model's LiveData again when the view-model or
 * full-rebind bit is set, registers the observers again and pushes the current values to the
 * views. The included form binding follows along: it receives the invalidation, pending checks,
 * lifecycle owner and view model, and its bindings run at the end of each pass here.
 */
package databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.ProgressBar;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.LiveData;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import com.velsazo.mijnstucommapp.ui.screens.student_support.report_issue.StudentSupportReportIssueViewModel;
import com.velsazo.rocnijmegen.R;
import views.ViewAdapters;

/**
 * Binds the report-an-issue screen to StudentSupportReportIssueViewModel: pulling down reloads the
 * categories until isRefreshing turns false, the send button is enabled while canSubmit holds and
 * sends the report, the progress bar shows while the view model works (isBusy), and the form's
 * binding gets the same view model.
 */
public class StudentSupportReportIssueBindingImpl extends StudentSupportReportIssueBinding {
    /**
     * There are six bound views in all. Slot 2, the form container, holds one include: the form
     * layout, placed at binding slot 3.
     */
    private static final ViewDataBinding.IncludedLayouts sIncludes = new ViewDataBinding.IncludedLayouts(6);

    /**
     * Maps view ids to binding slots 4 and 5 for the views found by id rather than by tag.
     */
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();

    // Dirty bits: 0x1L the LiveData of local field 0 (canSubmit), 0x2L the LiveData of local
    // field 1 (loading), 0x4L the LiveData of local field 2 (refreshing), 0x8L the viewModel,
    // 0x10L a full rebind.
    private long mDirtyFlags;

    /** Taken again only when a variable changes: the getter builds a new one on each call. */
    private LiveData<Boolean> canSubmit;

    private LiveData<Boolean> loading;

    private LiveData<Boolean> refreshing;

    static {
        sIncludes.setIncludes(2, new String[]{"student_support_report_issue_content"}, new int[]{3}, new int[]{R.layout.student_support_report_issue_content});
        sViewsWithIds.put(R.id.btn_student_support_report_issue_send, 4);
        sViewsWithIds.put(R.id.pb_student_support_report_issue, 5);
    }

    public StudentSupportReportIssueBindingImpl(DataBindingComponent bindingComponent, View root) {
        // mapBindings walks the view tree once and returns an array of 6 slots, filled by tag, by
        // the id table and by the include setup; the private constructor then casts them.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
    }

    private StudentSupportReportIssueBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // 3 is the number of LiveData local fields (canSubmit, loading, refreshing) whose
        // observers this binding registers, and it matches indices 0 to 2 in executeBindings.
        super(bindingComponent, root, 3, (SwipeRefreshLayout) bindings[0], (View) bindings[2], (StudentSupportReportIssueContentBinding) bindings[3], (Button) bindings[4], (ProgressBar) bindings[5]);
        // Starts with every bit set, and the invalidateAll call below narrows the mask to the
        // full-rebind bit.
        this.mDirtyFlags = -1L;
        ((View) bindings[0]).setTag(null);
        ((View) bindings[2]).setTag(null);
        setRootTag(root);
        // Schedules the first pass, so the views get values even if no view model is ever set.
        // With a null view model the button gets false and both indicators get false.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            this.mDirtyFlags = 0x10L;
        }
        // The form binding has its own mask, so it must be invalidated too, or its views would
        // keep their old values.
        this.contentStudentSupportReportIssue.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (this.mDirtyFlags != 0L) {
                return true;
            }
        }
        // Pending work in the included form counts as pending here, because executeBindings also
        // runs the form's bindings.
        return this.contentStudentSupportReportIssue.hasPendingBindings();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        synchronized (this) {
            // Local field ids 0, 1 and 2 map to bits 0x1, 0x2 and 0x4. For example, a change in
            // refreshing (field 2) sets 1 << 2 = 0x4, which makes the next pass read the values
            // again without fetching the LiveData or setting the listeners again.
            this.mDirtyFlags |= 1L << localFieldId;
        }
        return true;
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // 64 is the id of the viewModel variable. Any other id returns false, which reports it as
        // not handled.
        if (64 == variableId) {
            setViewModel((StudentSupportReportIssueViewModel) variable);
            return true;
        }
        return false;
    }

    @Override
    public void setViewModel(StudentSupportReportIssueViewModel viewModel) {
        this.mViewModel = viewModel;
        synchronized (this) {
            this.mDirtyFlags |= 0x8L;
        }
        notifyPropertyChanged(64);
        super.requestRebind();
    }

    @Override
    public void setLifecycleOwner(LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        // The form also observes LiveData, so it needs the same owner to register its observers.
        this.contentStudentSupportReportIssue.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags;
        synchronized (this) {
            // Reading and clearing the mask in one locked step means a change flagged during this
            // pass sets fresh bits and causes another pass instead of being lost.
            dirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0L;
        }
        StudentSupportReportIssueViewModel viewModel = this.mViewModel;
        // 0x18 is the view-model bit 0x8 or the full bit 0x10. Only then are the LiveData fields
        // fetched again, so a LiveData change alone keeps the instances already held.
        if ((dirtyFlags & 0x18L) != 0L) {
            this.canSubmit = viewModel != null ? viewModel.canSubmit() : null;
            this.loading = viewModel != null ? viewModel.isBusy : null;
            this.refreshing = viewModel != null ? viewModel.isRefreshing : null;
        }
        // Registration runs on every pass: a different instance replaces the observed one, and
        // null drops the observer.
        updateLiveDataRegistration(0, this.canSubmit);
        updateLiveDataRegistration(1, this.loading);
        updateLiveDataRegistration(2, this.refreshing);
        if ((dirtyFlags & 0x18L) != 0L) {
            this.contentStudentSupportReportIssue.setViewModel(viewModel);
            this.srlStudentSupportReportIssue.setOnRefreshListener(viewModel != null ? viewModel::onRefresh : null);
            // The lambda captures the local viewModel, so after a later setViewModel the listener
            // is replaced only by the next pass.
            this.btnStudentSupportReportIssueSend.setOnClickListener(viewModel != null ? v -> viewModel.onSubmitClicked() : null);
        }
        // A null LiveData or a null value counts as false, so the button stays disabled until
        // canSubmit holds true.
        this.btnStudentSupportReportIssueSend.setEnabled(this.canSubmit != null && Boolean.TRUE.equals(this.canSubmit.getValue()));
        ViewAdapters.setVisibility(this.pbStudentSupportReportIssue, this.loading != null && Boolean.TRUE.equals(this.loading.getValue()));
        this.srlStudentSupportReportIssue.setRefreshing(this.refreshing != null && Boolean.TRUE.equals(this.refreshing.getValue()));
        // Runs the form's pending bindings after this screen's, within the same pass.
        executeBindingsOn(this.contentStudentSupportReportIssue);
    }
}
