/*
 * Binds one exam row from its exam and the view model with plain setters and no LiveData. Each
 * setter sets its bit and schedules a rebind. Once both variables are set, executeBindings clears
 * the mask, rewrites every view of the row and installs a click listener. The mask only decides
 * whether work is pending, not which views are written.
 */
package app.ui.binding;

import android.content.res.ColorStateList;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.velsazo.mijnstucommapp.models.examregistration.ExamRegistration;
import com.velsazo.mijnstucommapp.ui.screens.examregistration.ExamRegistrationViewModel;
import com.velsazo.rocnijmegen.R;

import views.ViewAdapters;

/**
 * Binds an exam row: the name when it has one (hasName), the course and period, the status dot in
 * the status colour (getStatusColor) when it has a status, the divider when another exam of the
 * same group follows (hasNextExam); a tap opens the exam (openDetail).
 */
public class ExamRegistrationItemBindingImpl extends ExamRegistrationItemBinding {
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;

    private static final SparseIntArray sViewsWithIds = new SparseIntArray();

    // Dirty bits: one per variable, then a full rebind.
    private static final long VARIABLES = 0x3L;

    /**
     * Set by invalidateAll; 0x1 is the item and 0x2 the view model, which together make VARIABLES.
     */
    private static final long FULL = 0x4L;

    static {
        sViewsWithIds.put(R.id.exam_status_dot, 1);
        sViewsWithIds.put(R.id.exam_name, 2);
        sViewsWithIds.put(R.id.exam_course, 3);
        sViewsWithIds.put(R.id.exam_period, 4);
        sViewsWithIds.put(R.id.exam_divider, 5);
    }

    /**
     * Guarded by this; hasPendingBindings reports true while any bit is set.
     */
    private long mDirtyFlags;

    public ExamRegistrationItemBindingImpl(DataBindingComponent bindingComponent, View root) {
        // Six slots: the root and the five row views registered by id.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
    }

    private ExamRegistrationItemBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Zero local fields, since nothing here is observed.
        super(bindingComponent, root, 0,
                (View) bindings[1],
                (TextView) bindings[2],
                (TextView) bindings[3],
                (TextView) bindings[4],
                (View) bindings[5]);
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
        // With no observed fields no callback is expected, so nothing is marked dirty.
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // 26 is the item variable and 64 the view model; other ids return false.
        if (26 == variableId) {
            setItem((ExamRegistration) variable);
            return true;
        } else if (64 == variableId) {
            setViewModel((ExamRegistrationViewModel) variable);
            return true;
        }
        return false;
    }

    @Override
    public void setItem(ExamRegistration item) {
        this.mItem = item;
        synchronized (this) {
            this.mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(26);
        super.requestRebind();
    }

    @Override
    public void setViewModel(ExamRegistrationViewModel viewModel) {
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
        ExamRegistration item = this.mItem;
        ExamRegistrationViewModel viewModel = this.mViewModel;
        // Both variables are needed before anything is written; until then the row keeps what it
        // showed before, although the mask has already been cleared.
        if (item == null || viewModel == null) {
            return;
        }
        ViewAdapters.setVisibility(this.nameText, viewModel.hasName(item));
        this.nameText.setText(item.getName());
        this.courseText.setText(item.getCourse());
        this.periodText.setText(item.getPeriod());
        boolean hasStatus = viewModel.hasStatus(item);
        ViewAdapters.setVisibility(this.statusDot, hasStatus);
        // The tint is set only for a visible dot; a hidden dot keeps its earlier tint.
        if (hasStatus) {
            this.statusDot.setBackgroundTintList(ColorStateList.valueOf(viewModel.getStatusColor(item)));
        }
        ViewAdapters.setVisibility(this.divider, viewModel.hasNextExam(item));
        // The listener captures this pass's item and view model, so a row that gets a new item
        // opens the new exam only after the next pass replaces the listener.
        getRoot().setOnClickListener(v -> viewModel.openDetail(item));
    }
}
