package databinding;

import android.content.res.ColorStateList;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ProgressBar;
import android.widget.TextView;
import androidx.core.widget.NestedScrollView;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LiveData;
import com.velsazo.mijnstucommapp.models.enums.PlaceholderType;
import com.velsazo.mijnstucommapp.models.student_support.Issue;
import com.velsazo.mijnstucommapp.ui.screens.student_support.overview.StudentSupportOverviewFragment;
import com.velsazo.mijnstucommapp.ui.screens.student_support.overview.StudentSupportOverviewViewModel;
import com.velsazo.mijnstucommapp.ui.views.RecyclerViewWithTransparentHeader;
import com.velsazo.rocnijmegen.R;
import java.util.List;
import views.ViewAdapters;

/**
 * Binds the student support overview to its view model: the issues go to the list through
 * StudentSupportOverviewFragment.setIssues, the report button takes the configured colour and opens
 * the report screen, the placeholder text shows while the placeholder type asks for one, and the
 * progress bar while the view model loads (isBusy).
 */
public class StudentSupportOverviewFragmentBindingImpl extends StudentSupportOverviewFragmentBinding {
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;

    private static final SparseIntArray sViewsWithIds = new SparseIntArray();

    // Dirty bits: 0x1L the LiveData of local field 0 (issues), 0x2L the LiveData of local field
    // 1 (placeholderText), 0x4L the LiveData of local field 2 (placeholderType), 0x8L the
    // LiveData of local field 3 (loading), 0x10L the viewModel, 0x20L a full rebind.
    private long mDirtyFlags;

    /** Taken again only when a variable changes: the getter builds a new one on each call. */
    private LiveData<List<Issue>> issues;

    /** Taken again only when a variable changes: the getter builds a new one on each call. */
    private LiveData<Integer> placeholderText;

    /** Taken again only when a variable changes: the getter builds a new one on each call. */
    private LiveData<PlaceholderType> placeholderType;

    private LiveData<Boolean> loading;

    static {
        sViewsWithIds.put(R.id.header_view, 1);
        sViewsWithIds.put(R.id.btn_add_ticket, 2);
        sViewsWithIds.put(R.id.scroll_container, 3);
        sViewsWithIds.put(R.id.rv_student_support_overview, 4);
        sViewsWithIds.put(R.id.tv_placeholder, 5);
        sViewsWithIds.put(R.id.pb_student_support_overview, 6);
    }

    public StudentSupportOverviewFragmentBindingImpl(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds));
    }

    private StudentSupportOverviewFragmentBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 4, (View) bindings[1], (ImageButton) bindings[2], (NestedScrollView) bindings[3], (RecyclerViewWithTransparentHeader) bindings[4], (TextView) bindings[5], (ProgressBar) bindings[6]);
        this.mDirtyFlags = -1L;
        ((View) bindings[0]).setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            this.mDirtyFlags = 0x20L;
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
        synchronized (this) {
            this.mDirtyFlags |= 1L << localFieldId;
        }
        return true;
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        if (64 == variableId) {
            setViewModel((StudentSupportOverviewViewModel) variable);
            return true;
        }
        return false;
    }

    @Override
    public void setViewModel(StudentSupportOverviewViewModel viewModel) {
        this.mViewModel = viewModel;
        synchronized (this) {
            this.mDirtyFlags |= 0x10L;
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
        StudentSupportOverviewViewModel viewModel = this.mViewModel;
        if ((dirtyFlags & 0x30L) != 0L) {
            this.issues = viewModel != null ? viewModel.getIssues() : null;
            this.placeholderText = viewModel != null ? viewModel.getPlaceholderText() : null;
            this.placeholderType = viewModel != null ? viewModel.getPlaceholderType() : null;
            this.loading = viewModel != null ? viewModel.isBusy : null;
        }
        updateLiveDataRegistration(0, this.issues);
        updateLiveDataRegistration(1, this.placeholderText);
        updateLiveDataRegistration(2, this.placeholderType);
        updateLiveDataRegistration(3, this.loading);
        if ((dirtyFlags & 0x30L) != 0L) {
            this.btnAddTicket.setOnClickListener(viewModel != null ? v -> viewModel.openReportIssue() : null);
            if (viewModel != null) {
                this.btnAddTicket.setImageTintList(ColorStateList.valueOf(viewModel.getAddTicketButtonColor()));
            }
        }
        StudentSupportOverviewFragment.setIssues(this.rvStudentSupportOverview, this.issues != null ? this.issues.getValue() : null);
        Integer textRes = this.placeholderText != null ? this.placeholderText.getValue() : null;
        if (textRes != null && textRes != 0) {
            this.tvPlaceholder.setText(textRes);
        }
        PlaceholderType type = this.placeholderType != null ? this.placeholderType.getValue() : null;
        ViewAdapters.setVisibility(this.tvPlaceholder, type != null && type != PlaceholderType.DONT_SHOW);
        ViewAdapters.setVisibility(this.pbStudentSupportOverview, this.loading != null && Boolean.TRUE.equals(this.loading.getValue()));
    }
}
