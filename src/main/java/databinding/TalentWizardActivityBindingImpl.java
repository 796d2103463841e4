/*
 * Observes the view model's isBusy LiveData as local field 0 and shows or hides the progress bar
 * on each pass. The dirty bits 1 (isBusy changed), 2 (view model set) and 4 (full rebind) only
 * decide whether a pass is scheduled; executeBindings redoes the whole binding whichever bit is
 * set.
 */
package databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ProgressBar;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.velsazo.mijnstucommapp.ui.screens.talent.wizard.TalentWizardViewModel;
import com.velsazo.rocnijmegen.R;

import views.ViewAdapters;

/**
 * Shows the progress bar while the wizard's view model is busy (isBusy is true from an answer
 * until the next step has loaded).
 */
public class TalentWizardActivityBindingImpl extends TalentWizardActivityBinding {
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;

    private static final SparseIntArray sViewsWithIds = new SparseIntArray();

    static {
        sViewsWithIds.put(R.id.wizard_progress, 1);
    }

    private long mDirtyFlags;

    public TalentWizardActivityBindingImpl(DataBindingComponent bindingComponent, View root) {
        // Two slots: the root and the progress bar.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 2, sIncludes, sViewsWithIds));
    }

    private TalentWizardActivityBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // One local field, the isBusy LiveData.
        super(bindingComponent, root, 1, (ProgressBar) bindings[1]);
        this.mDirtyFlags = -1L;
        ((View) bindings[0]).setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            this.mDirtyFlags = 4L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            return this.mDirtyFlags != 0L;
        }
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Only field 0 exists; any other id is reported as not handled.
        if (localFieldId == 0) {
            synchronized (this) {
                this.mDirtyFlags |= 1L;
            }
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        if (64 == variableId) {
            setViewModel((TalentWizardViewModel) variable);
            return true;
        }
        return false;
    }

    @Override
    public void setViewModel(TalentWizardViewModel viewModel) {
        this.mViewModel = viewModel;
        synchronized (this) {
            this.mDirtyFlags |= 2L;
        }
        notifyPropertyChanged(64);
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            this.mDirtyFlags = 0L;
        }
        TalentWizardViewModel viewModel = this.mViewModel;
        // Registration is redone on every pass; with no view model the slot is cleared and nothing
        // is observed.
        updateLiveDataRegistration(0, viewModel != null ? viewModel.isBusy : null);
        // The bar is visible only while isBusy holds TRUE; null or false hides it. Example:
        // setting isBusy to true sets bit 1, schedules a pass and shows the bar.
        ViewAdapters.setVisibility(this.wizardProgress,
                viewModel != null && Boolean.TRUE.equals(viewModel.isBusy.getValue()));
    }
}
