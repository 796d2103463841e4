/*
 * Fills the issue detail views whenever the issue or view model changes. Each setter records a
 * dirty bit and requests a rebind; executeBindings later takes and clears the bits under the lock,
 * then writes title, status, description, indicator colour, the first attachment via Glide and the
 * image click in one pass. No observable fields are tracked, so later changes inside the Issue
 * object reach the screen only when setIssue is called again.
 */
package app.ui.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import com.bumptech.glide.Glide;
import com.velsazo.mijnstucommapp.models.student_support.Issue;
import com.velsazo.mijnstucommapp.ui.screens.student_support.detail.StudentSupportDetailViewModel;
import com.velsazo.rocnijmegen.R;
import views.ViewAdapters;

/**
 * Binds an issue's details: the indicator in the colour of its status, title, status and
 * description, and its first attachment (shown only when there is one; a click opens it full
 * screen).
 */
public class StudentSupportDetailBindingImpl extends StudentSupportDetailBinding {
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;

    private static final SparseIntArray sViewsWithIds = new SparseIntArray();

    // Dirty bits: 0x1L the issue, 0x2L the viewModel, 0x4L a full rebind.
    private long mDirtyFlags;

    static {
        // Maps each view id to its slot in the array mapBindings returns; slot 0 is the root, and
        // these slots must match the casts in the private constructor.
        sViewsWithIds.put(R.id.v_issue_indicator, 1);
        sViewsWithIds.put(R.id.tv_issue_title, 2);
        sViewsWithIds.put(R.id.tv_issue_status, 3);
        sViewsWithIds.put(R.id.tv_issue_description, 4);
        sViewsWithIds.put(R.id.iv_issue_image, 5);
    }

    public StudentSupportDetailBindingImpl(DataBindingComponent bindingComponent, View root) {
        // Six slots: the root plus the five identified views.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
    }

    private StudentSupportDetailBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0, (View) bindings[1], (TextView) bindings[2], (TextView) bindings[3], (TextView) bindings[4], (ImageView) bindings[5]);
        // invalidateAll, called right below, overwrites this with the full-rebind bit alone.
        this.mDirtyFlags = -1L;
        ((View) bindings[0]).setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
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
        // Nothing is observed, so a field change never asks for a rebind.
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // Ids 25 and 64 are this layout's variables; any other id returns false so the caller
        // knows the layout lacks it.
        if (25 == variableId) {
            setIssue((Issue) variable);
            return true;
        }
        if (64 == variableId) {
            setViewModel((StudentSupportDetailViewModel) variable);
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
        notifyPropertyChanged(25);
        super.requestRebind();
    }

    @Override
    public void setViewModel(StudentSupportDetailViewModel viewModel) {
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
        StudentSupportDetailViewModel viewModel = this.mViewModel;
        // 0x7L covers all three dirty bits, so this returns only when nothing changed since the
        // last pass.
        if ((dirtyFlags & 0x7L) == 0L) {
            return;
        }
        this.tvIssueTitle.setText(issue != null ? issue.getTitle() : null);
        this.tvIssueStatus.setText(issue != null ? issue.getStatus() : null);
        // With either one missing, the indicator keeps the colour it had before.
        if (issue != null && viewModel != null) {
            this.vIssueIndicator.setBackgroundColor(viewModel.getIndicatorColor(issue.getStatus()));
        }
        this.tvIssueDescription.setText(issue != null ? issue.getDescription() : null);
        // Takes only the first attachment and yields null for a missing issue, a null list or an
        // empty list; a list of two images shows the first.
        String image = issue != null && issue.getAttachments() != null && !issue.getAttachments().isEmpty()
                ? issue.getAttachments().get(0) : null;
        ViewAdapters.setVisibility(this.ivIssueImage, image != null);
        if (image != null) {
            Glide.with(this.ivIssueImage).load(image).into(this.ivIssueImage);
        }
        // Without a view model the listener is removed, so a tap on the image does nothing.
        this.ivIssueImage.setOnClickListener(viewModel != null ? v -> viewModel.openIssueImage() : null);
    }
}
