/*
 * Fills one enrollment-step row from an EnrollmentProgressItem and, for the status line, a
 * RegistrationViewModel. Each setter stores its value, sets a dirty bit and asks for a rebind. The
 * binding runtime later calls executeBindings, which copies and clears the bits under the lock and
 * rewrites the views from the current item. Nothing here observes LiveData, so the row changes
 * only when a setter or invalidateAll runs.
 */
package app.ui.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.velsazo.mijnstucommapp.models.registration.EnrollmentProgressItem;
import com.velsazo.mijnstucommapp.ui.screens.registration.RegistrationViewModel;
import com.velsazo.rocnijmegen.R;

import app.system.DateTimeStringUtils;

import views.ViewAdapters;

/**
 * Binds an enrollment step: the title, the description and deadline when present, and the status
 * text in the status colour (getStatusTextRes, getStatusColorRes).
 */
public class RegistrationItemBindingImpl extends RegistrationItemBinding {
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;

    private static final SparseIntArray sViewsWithIds = new SparseIntArray();

    // Dirty bits: one per variable, then a full rebind.
    private static final long VARIABLES = 0x3L;

    private static final long FULL = 0x4L;

    static {
        // The numbers are slots in the array mapBindings returns. The private constructor reads
        // slots 1 to 4 in this order, and the count of 5 in the public constructor also covers
        // slot 0.
        sViewsWithIds.put(R.id.registration_item_title, 1);
        sViewsWithIds.put(R.id.registration_item_description, 2);
        sViewsWithIds.put(R.id.registration_item_deadline, 3);
        sViewsWithIds.put(R.id.registration_item_status, 4);
    }

    private long mDirtyFlags;

    public RegistrationItemBindingImpl(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }

    private RegistrationItemBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0,
                (TextView) bindings[1],
                (TextView) bindings[2],
                (TextView) bindings[3],
                (TextView) bindings[4]);
        this.mDirtyFlags = -1L;
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // executeBindings rewrites everything whichever bits are set, so this value only has
            // to be non-zero for hasPendingBindings.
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
        // The ids 26 and 64 match those the setters pass to notifyPropertyChanged. Any other id
        // returns false and changes nothing.
        if (26 == variableId) {
            setItem((EnrollmentProgressItem) variable);
            return true;
        } else if (64 == variableId) {
            setViewModel((RegistrationViewModel) variable);
            return true;
        }
        return false;
    }

    @Override
    public void setItem(EnrollmentProgressItem item) {
        this.mItem = item;
        // The bit is set under the same lock executeBindings uses to copy and clear the bits, so a
        // change made during a pass leaves a bit for the next pass.
        synchronized (this) {
            this.mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(26);
        super.requestRebind();
    }

    @Override
    public void setViewModel(RegistrationViewModel viewModel) {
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
        EnrollmentProgressItem item = this.mItem;
        RegistrationViewModel viewModel = this.mViewModel;
        // Without an item nothing is written, so the views keep what an earlier pass set on them.
        if (item == null) {
            return;
        }
        this.titleText.setText(item.getTitle());
        String description = item.getDescription();
        // A null or empty description hides the view. The text is still written, so an empty
        // string also clears it.
        ViewAdapters.setVisibility(this.descriptionText, description != null && !description.isEmpty());
        this.descriptionText.setText(description);
        String deadline = item.getDeadline();
        ViewAdapters.setVisibility(this.deadlineText, deadline != null && !deadline.isEmpty());
        // Only a non-empty deadline goes through DateTimeStringUtils.formatDate; otherwise the
        // text is cleared with null.
        this.deadlineText.setText(deadline != null && !deadline.isEmpty() ? DateTimeStringUtils.formatDate(deadline) : null);
        // getStatusColorRes gives a colour resource that ContextCompat.getColor resolves against
        // the root view's context. With no view model or no status, the view keeps its earlier
        // text and colour.
        if (viewModel != null && item.getStatus() != null) {
            this.statusText.setText(viewModel.getStatusTextRes(item.getStatus()));
            this.statusText.setTextColor(ContextCompat.getColor(getRoot().getContext(), viewModel.getStatusColorRes(item.getStatus())));
        }
    }
}
