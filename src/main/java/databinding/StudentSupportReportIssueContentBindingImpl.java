/*
 * Keeps the report form in step with the view model through a three-bit dirty mask. setViewModel,
 * the multiple-categories LiveData and invalidateAll set bits and request a rebind.
 * executeBindings takes and clears the bits, fetches the LiveData and click listeners again when
 * the view-model or full-rebind bit is set, and applies the category field's visibility on every
 * pass. Description edits flow the other way, from the watcher straight to the view model, without
 * waiting for a pass. When the form is included, the activity's binding sets the view model here
 * and runs this pass after its own.
 */
package databinding;

import android.text.Editable;
import android.text.TextWatcher;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LiveData;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import com.velsazo.mijnstucommapp.ui.screens.student_support.report_issue.StudentSupportReportIssueViewModel;
import com.velsazo.rocnijmegen.R;
import views.ViewAdapters;

/**
 * Binds the report form to StudentSupportReportIssueViewModel: the category dropdown shows while
 * there is more than one category, a typed description goes to updateDescription, and the photo
 * buttons open the camera-or-gallery choice and remove the attachment (which also clears the
 * photo).
 */
public class StudentSupportReportIssueContentBindingImpl extends StudentSupportReportIssueContentBinding {
    /**
     * There are no included layouts, so mapBindings fills the slots only by tag and through the id
     * table.
     */
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;

    /**
     * Slots 1 to 7 come from view ids, and slot 0 is the root, found by its tag.
     */
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();

    // Dirty bits: 0x1L the LiveData of local field 0 (multipleCategories), 0x2L the viewModel,
    // 0x4L a full rebind.
    private long mDirtyFlags;

    /** Taken again only when a variable changes: the getter builds a new one on each call. */
    private LiveData<Boolean> multipleCategories;

    /** Passes the typed description to the view model bound at the time. */
    private final TextWatcher descriptionWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
        }

        @Override
        public void afterTextChanged(Editable s) {
            // The watcher reads the field on each edit, so it follows view model changes without
            // being registered again. Edits made while no view model is set are dropped.
            if (mViewModel != null) {
                mViewModel.updateDescription(s);
            }
        }
    };

    static {
        sViewsWithIds.put(R.id.til_student_support_report_issue_category, 1);
        sViewsWithIds.put(R.id.act_student_support_report_issue_category, 2);
        sViewsWithIds.put(R.id.til_student_support_report_issue_description, 3);
        sViewsWithIds.put(R.id.et_student_support_report_issue_description, 4);
        sViewsWithIds.put(R.id.iv_student_support_report_issue_photo, 5);
        sViewsWithIds.put(R.id.btn_student_support_report_issue_add_photo, 6);
        sViewsWithIds.put(R.id.btn_student_support_report_issue_remove_photo, 7);
    }

    public StudentSupportReportIssueContentBindingImpl(DataBindingComponent bindingComponent, View root) {
        // 8 slots: the root at 0 and the seven id-mapped views at 1 to 7.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 8, sIncludes, sViewsWithIds));
    }

    private StudentSupportReportIssueContentBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // 1 is the number of LiveData local fields: the multiple-categories LiveData at index 0.
        super(bindingComponent, root, 1, (TextInputLayout) bindings[1], (View) bindings[2], (TextInputLayout) bindings[3], (TextInputEditText) bindings[4], (ImageView) bindings[5], (Button) bindings[6], (Button) bindings[7]);
        this.mDirtyFlags = -1L;
        ((View) bindings[0]).setTag(null);
        setRootTag(root);
        // Added once, before the first pass, so the watcher stays in place for the life of the
        // binding. executeBindings never sets this text.
        this.etStudentSupportReportIssueDescription.addTextChangedListener(this.descriptionWatcher);
        // Schedules the first pass. With no view model, the category field gets false and the
        // photo buttons get null listeners.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // 0x4 is the full-rebind bit. Unlike the activity binding, there is no included layout
            // to invalidate.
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
        synchronized (this) {
            // Only local field 0 exists, so a change sets 0x1 and the next pass reads the value of
            // the LiveData already held.
            this.mDirtyFlags |= 1L << localFieldId;
        }
        return true;
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // 64 is the viewModel variable id, the same id the activity binding uses.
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
        StudentSupportReportIssueViewModel viewModel = this.mViewModel;
        // 0x6 is the view-model bit 0x2 or the full bit 0x4. After setViewModel the mask is 0x2,
        // and 0x2 & 0x6 = 0x2, so the LiveData and listeners are fetched again. A LiveData change
        // alone (0x1) gives 0x1 & 0x6 = 0, so it does not.
        if ((dirtyFlags & 0x6L) != 0L) {
            this.multipleCategories = viewModel != null ? viewModel.observeMultipleCategories() : null;
        }
        // Runs on every pass, so a new or null LiveData replaces the observed one.
        updateLiveDataRegistration(0, this.multipleCategories);
        if ((dirtyFlags & 0x6L) != 0L) {
            this.btnStudentSupportReportIssueAddPhoto.setOnClickListener(viewModel != null ? v -> viewModel.showAttachmentDialog() : null);
            // Clears the attachment in the view model, then empties the image view directly,
            // because no binding expression drives the photo.
            this.btnStudentSupportReportIssueRemovePhoto.setOnClickListener(viewModel != null ? v -> {
                viewModel.clearAttachment();
                this.ivStudentSupportReportIssuePhoto.setImageDrawable(null);
            } : null);
        }
        // A null LiveData or a null value counts as false, so the category field gets false until
        // the view model reports more than one category.
        ViewAdapters.setVisibility(this.tilStudentSupportReportIssueCategory,
                this.multipleCategories != null && Boolean.TRUE.equals(this.multipleCategories.getValue()));
    }
}
