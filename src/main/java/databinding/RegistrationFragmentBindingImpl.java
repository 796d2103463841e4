/*
 * Keeps the enrollment progress views in step with four LiveData of the view model. A new view
 * model sets bit 0x10 and a full rebind sets 0x20, and either makes executeBindings fetch the four
 * LiveData again into fields. Every pass then re-registers those four on slots 0 to 3 and writes
 * all views from their current values, whatever bits were set. A change in any observed LiveData
 * sets that slot's bit through onFieldChange and schedules another pass.
 */
package databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LiveData;
import androidx.recyclerview.widget.RecyclerView;

import com.velsazo.mijnstucommapp.models.enums.PlaceholderType;
import com.velsazo.mijnstucommapp.ui.screens.registration.RegistrationViewModel;
import com.velsazo.mijnstucommapp.ui.views.AccurateSwipeToRefreshLayout;
import com.velsazo.rocnijmegen.R;

import views.ViewAdapters;

/**
 * Binds the enrollment progress screen to its view model: the placeholder text
 * (getPlaceholderTextId) shows while the placeholder type asks for one; the progress bar shows
 * while loading (isBusy); pulling down reloads (onRefresh). RegistrationFragment fills the
 * list.
 */
public class RegistrationFragmentBindingImpl extends RegistrationFragmentBinding {
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;

    /**
     * Places the four views in slots 1 to 4 by id; the root fills slot 0.
     */
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();

    // Dirty bits: 0x1 to 0x8 the LiveData of local fields 0 to 3, then one bit per
    // variable, then a full rebind.
    private static final long VARIABLES = 0x10L;

    private static final long FULL = 0x20L;

    static {
        sViewsWithIds.put(R.id.srl_registration, 1);
        sViewsWithIds.put(R.id.rv_registration, 2);
        sViewsWithIds.put(R.id.registration_placeholder, 3);
        sViewsWithIds.put(R.id.pb_registration, 4);
    }

    /** Taken from the variables when they change, so a getter that builds a new LiveData is called once. */
    private LiveData<Boolean> refreshing;

    private LiveData<Boolean> loading;

    private LiveData<Integer> placeholder;

    private LiveData<PlaceholderType> placeholderType;

    private long mDirtyFlags;

    public RegistrationFragmentBindingImpl(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }

    private RegistrationFragmentBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 4,
                (AccurateSwipeToRefreshLayout) bindings[1],
                (RecyclerView) bindings[2],
                (TextView) bindings[3],
                (ProgressBar) bindings[4]);
        this.mDirtyFlags = -1L;
        // Sets the root tag, so DataBindingUtil can find this binding from the root view.
        setRootTag(root);
        // Sets FULL, so the first pass fetches the LiveData and fills every view.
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
        synchronized (this) {
            // Each slot maps to its own bit; for example, slot 2 (placeholder text id) sets 1 << 2
            // = 0x4. Only slots 0 to 3 are registered, so these bits stay below VARIABLES.
            this.mDirtyFlags |= 1L << localFieldId;
        }
        return true;
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        if (64 == variableId) {
            setViewModel((RegistrationViewModel) variable);
            return true;
        }
        return false;
    }

    @Override
    public void setViewModel(RegistrationViewModel viewModel) {
        this.mViewModel = viewModel;
        synchronized (this) {
            // This is the VARIABLES bit, so the next pass fetches all four LiveData from the new
            // model.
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
        RegistrationViewModel viewModel = this.mViewModel;
        // Example: a change of isBusy alone sets 0x2, so this block is skipped and the stored
        // LiveData are used as they are.
        if ((dirtyFlags & (VARIABLES | FULL)) != 0L) {
            this.refreshing = viewModel != null ? viewModel.isRefreshing : null;
            this.loading = viewModel != null ? viewModel.isBusy : null;
            this.placeholder = viewModel != null ? viewModel.getPlaceholderTextId() : null;
            this.placeholderType = viewModel != null ? viewModel.getPlaceholderType() : null;
        }
        // Registering the same LiveData again keeps its observer, while a different or null one
        // moves or drops the observer for that slot.
        updateLiveDataRegistration(0, this.refreshing);
        updateLiveDataRegistration(1, this.loading);
        updateLiveDataRegistration(2, this.placeholder);
        updateLiveDataRegistration(3, this.placeholderType);
        Boolean refreshingValue = this.refreshing != null ? this.refreshing.getValue() : null;
        Boolean loadingValue = this.loading != null ? this.loading.getValue() : null;
        Integer placeholderValue = this.placeholder != null ? this.placeholder.getValue() : null;
        PlaceholderType placeholderTypeValue = this.placeholderType != null ? this.placeholderType.getValue() : null;
        // Set on each pass while a model is present, as a method reference bound to that model.
        if (viewModel != null) {
            this.srlRegistration.setOnRefreshListener(viewModel::onRefresh);
        }
        // Both null and false stop the refresh spinner.
        this.srlRegistration.setRefreshing(Boolean.TRUE.equals(refreshingValue));
        // A null type, as before the first value arrives, passes false, as does DONT_SHOW.
        ViewAdapters.setVisibility(this.placeholderText, placeholderTypeValue != null && placeholderTypeValue != PlaceholderType.DONT_SHOW);
        // 0 is never a valid resource id, so null and 0 both clear the text instead of calling
        // setText(int), which would throw for a missing resource.
        if (placeholderValue != null && placeholderValue != 0) {
            this.placeholderText.setText(placeholderValue);
        } else {
            this.placeholderText.setText(null);
        }
        // Visible only while isBusy holds TRUE; null counts as false.
        ViewAdapters.setVisibility(this.pbRegistration, Boolean.TRUE.equals(loadingValue));
    }
}
