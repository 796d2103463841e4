/*
 * Keeps the absence screen in step with its view model through single binding passes. setViewModel
 * or invalidateAll marks bits in a shared dirty mask and asks for a rebind. Each pass fetches the
 * four LiveData when needed and observes each one, so that a new value marks its own bit. It then
 * writes every view from the current values, whatever bit caused the pass. The mask is read and
 * cleared under the binding's lock, so a change that arrives during a pass is kept for the next
 * one.
 */
package databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LiveData;

import com.velsazo.mijnstucommapp.models.absence.AbsenceReport;
import com.velsazo.mijnstucommapp.ui.screens.absence.AbsenceViewModel;
import com.velsazo.mijnstucommapp.ui.screens.absence.AbsenceViewModel.AbsenceState;
import com.velsazo.mijnstucommapp.ui.views.AccurateSwipeToRefreshLayout;
import com.velsazo.rocnijmegen.R;

import views.ViewAdapters;

/**
 * Binds the absence screen to its view model: the title and text of the absence state
 * (getAbsenceState), the report's description when one is known, the button to report sick
 * (showRetryDialog) while no state is shown, the progress bar while loading (isBusy); pulling down
 * reloads (onRefresh).
 */
public class AbsenceBindingImpl extends AbsenceBinding {
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;

    private static final SparseIntArray sViewsWithIds = new SparseIntArray();

    // Dirty bits: 0x1 to 0x8 the LiveData of local fields 0 to 3, then one bit per
    // variable, then a full rebind.
    private static final long VARIABLES = 0x10L;

    private static final long FULL = 0x20L;

    static {
        sViewsWithIds.put(R.id.refresh_layout, 1);
        sViewsWithIds.put(R.id.absence_title, 2);
        sViewsWithIds.put(R.id.absence_subtitle, 3);
        sViewsWithIds.put(R.id.absence_description, 4);
        sViewsWithIds.put(R.id.absence_report_button, 5);
        sViewsWithIds.put(R.id.pb_absence, 6);
    }

    /** Taken from the variables when they change, so a getter that builds a new LiveData is called once. */
    private LiveData<Boolean> refreshing;

    private LiveData<Boolean> loading;

    private LiveData<AbsenceState> state;

    private LiveData<AbsenceReport> report;

    private long mDirtyFlags;

    public AbsenceBindingImpl(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds));
    }

    private AbsenceBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Four local fields: the LiveData slots 0 to 3 that each pass registers.
        super(bindingComponent, root, 4,
                (AccurateSwipeToRefreshLayout) bindings[1],
                (TextView) bindings[2],
                (TextView) bindings[3],
                (TextView) bindings[4],
                (Button) bindings[5],
                (ProgressBar) bindings[6]);
        // All bits are set first and then narrowed to FULL by invalidateAll below, so the first
        // pass fetches the LiveData either way.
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
        synchronized (this) {
            // Slot n sets bit 1 << n, so a new loading value (slot 1) sets 0x2. Returning true
            // makes the base class request a rebind.
            this.mDirtyFlags |= 1L << localFieldId;
        }
        return true;
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        if (64 == variableId) {
            setViewModel((AbsenceViewModel) variable);
            return true;
        }
        return false;
    }

    @Override
    public void setViewModel(AbsenceViewModel viewModel) {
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
            // The mask is copied and cleared under the lock, so bits set during this pass trigger
            // the next pass rather than being lost.
            dirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0L;
        }
        AbsenceViewModel viewModel = this.mViewModel;
        // Bits 0x1 to 0x8 alone reuse the cached LiveData. Only a new view model or a full rebind
        // fetches them again, and a null view model clears all four.
        if ((dirtyFlags & (VARIABLES | FULL)) != 0L) {
            this.refreshing = viewModel != null ? viewModel.isRefreshing : null;
            this.loading = viewModel != null ? viewModel.isBusy : null;
            this.state = viewModel != null ? viewModel.getAbsenceState() : null;
            this.report = viewModel != null ? viewModel.absenceReport : null;
        }
        // Registration follows the cached LiveData, so after a fetch the observers move to the new
        // ones; a null slot is left unobserved.
        updateLiveDataRegistration(0, this.refreshing);
        updateLiveDataRegistration(1, this.loading);
        updateLiveDataRegistration(2, this.state);
        updateLiveDataRegistration(3, this.report);
        Boolean refreshingValue = this.refreshing != null ? this.refreshing.getValue() : null;
        Boolean loadingValue = this.loading != null ? this.loading.getValue() : null;
        AbsenceState stateValue = this.state != null ? this.state.getValue() : null;
        AbsenceReport reportValue = this.report != null ? this.report.getValue() : null;
        if (viewModel != null) {
            this.refreshLayout.setOnRefreshListener(viewModel::onRefresh);
        }
        // Anything but TRUE, a missing value included, stops the refresh indicator.
        this.refreshLayout.setRefreshing(Boolean.TRUE.equals(refreshingValue));
        Integer titleRes = stateValue != null ? stateValue.getTitleRes() : null;
        Integer subtitleRes = stateValue != null ? stateValue.getSubtitleRes() : null;
        // setVisibility gets true for any non-null id, 0 included, but text is set only for a
        // non-zero id. A title id of 0 therefore gives true with no text, and no state gives false
        // with no text.
        ViewAdapters.setVisibility(this.titleText, titleRes != null);
        if (titleRes != null && titleRes != 0) {
            this.titleText.setText(titleRes);
        } else {
            this.titleText.setText(null);
        }
        ViewAdapters.setVisibility(this.subtitleText, subtitleRes != null);
        if (subtitleRes != null && subtitleRes != 0) {
            this.subtitleText.setText(subtitleRes);
        } else {
            this.subtitleText.setText(null);
        }
        String description = reportValue != null ? reportValue.getDescription() : null;
        ViewAdapters.setVisibility(this.descriptionText, description != null && !description.isEmpty());
        this.descriptionText.setText(description);
        // True only for DONT_SHOW, so while no state has loaded (null) the button gets false.
        ViewAdapters.setVisibility(this.reportButton, stateValue == AbsenceViewModel.AbsenceState.DONT_SHOW);
        if (viewModel != null) {
            // The lambda keeps the view model of this pass; a later one takes over on the next
            // pass, because setViewModel sets VARIABLES.
            this.reportButton.setOnClickListener(v -> viewModel.showRetryDialog());
        }
        ViewAdapters.setVisibility(this.pbAbsence, Boolean.TRUE.equals(loadingValue));
    }
}
