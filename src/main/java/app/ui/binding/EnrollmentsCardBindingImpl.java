/*
 * Draws the enrollment card from five LiveData values held by the dashboard view model. When the
 * view model changes, or on a full rebind, executeBindings fetches those LiveData from it and
 * caches them. On every pass it registers each cached one as local field 0 to 4, so a new value
 * calls onFieldChange, which sets that field's bit and leads to another pass. Each pass then reads
 * the current values and sets the text, the visibility of each view and the click listeners from
 * them.
 */
package app.ui.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LiveData;

import com.velsazo.mijnstucommapp.models.registration.EnrollmentProgress;
import com.velsazo.mijnstucommapp.ui.screens.dashboard.DashboardViewModel;
import com.velsazo.rocnijmegen.R;

import views.ViewAdapters;

import java.util.List;

/**
 * Binds the enrollment progress card: tapping the title opens the full screen
 * (openEnrollmentProgress); while the box has nothing to show (getEnrollmentErrorVisibility) its
 * placeholder text (getEnrollmentPlaceholderText) replaces the list.
 */
public class EnrollmentsCardBindingImpl extends EnrollmentsCardBinding {
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;

    private static final SparseIntArray sViewsWithIds = new SparseIntArray();

    // Dirty bits: 0x1 to 0x10 the LiveData of local fields 0 to 4, then one bit per
    // variable, then a full rebind.
    private static final long VARIABLES = 0x20L;

    /**
     * VARIABLES (0x20, the view model) and FULL together decide whether the LiveData are fetched
     * again from the view model.
     */
    private static final long FULL = 0x40L;

    static {
        sViewsWithIds.put(R.id.dashboard_enrollments_title, 1);
        sViewsWithIds.put(R.id.dashboard_enrollments_card_placeholder, 2);
        sViewsWithIds.put(R.id.dashboard_enrollments_show_more, 3);
        sViewsWithIds.put(R.id.pb_dashboard_enrollments, 4);
        sViewsWithIds.put(R.id.dashboard_enrollment_items, 5);
    }

    /** Taken from the variables when they change, so a getter that builds a new LiveData is called once. */
    private LiveData<Integer> placeholder;

    /**
     * Local field 1. A value of true shows the placeholder in place of the list.
     */
    private LiveData<Boolean> error;

    /**
     * Local field 2, the view model's isBusy.
     */
    private LiveData<Boolean> loading;

    /**
     * Local field 3.
     */
    private LiveData<Boolean> manyEnrollments;

    /**
     * Local field 4. A null value, meaning no list yet, is what lets the progress bar show.
     */
    private LiveData<List<EnrollmentProgress>> enrollments;

    private long mDirtyFlags;

    public EnrollmentsCardBindingImpl(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
    }

    private EnrollmentsCardBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Five local fields, one for each observed LiveData.
        super(bindingComponent, root, 5,
                (TextView) bindings[1],
                (TextView) bindings[2],
                (TextView) bindings[3],
                (ProgressBar) bindings[4],
                (LinearLayout) bindings[5]);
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
            // Example: a new value on the loading LiveData (local field 2) sets bit 1 << 2 = 0x4.
            // Returning true tells the base class to schedule a rebind.
            this.mDirtyFlags |= 1L << localFieldId;
        }
        return true;
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // Only the view model has an id in this binding.
        if (64 == variableId) {
            setViewModel((DashboardViewModel) variable);
            return true;
        }
        return false;
    }

    @Override
    public void setViewModel(DashboardViewModel viewModel) {
        this.mViewModel = viewModel;
        synchronized (this) {
            this.mDirtyFlags |= 0x20L;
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
        DashboardViewModel viewModel = this.mViewModel;
        // Runs only when the view model bit or FULL is pending; a LiveData bit alone reuses the
        // cached instances. With a null view model, all five become null.
        if ((dirtyFlags & (VARIABLES | FULL)) != 0L) {
            this.placeholder = viewModel != null ? viewModel.getEnrollmentPlaceholderText() : null;
            this.error = viewModel != null ? viewModel.getEnrollmentErrorVisibility() : null;
            this.loading = viewModel != null ? viewModel.isBusy : null;
            this.manyEnrollments = viewModel != null ? viewModel.hasManyEnrollments() : null;
            this.enrollments = viewModel != null ? viewModel.getEnrollmentsLiveData() : null;
        }
        // Registering the same LiveData again keeps its observer; a different instance replaces
        // the old one, and null drops it.
        updateLiveDataRegistration(0, this.placeholder);
        updateLiveDataRegistration(1, this.error);
        updateLiveDataRegistration(2, this.loading);
        updateLiveDataRegistration(3, this.manyEnrollments);
        updateLiveDataRegistration(4, this.enrollments);
        // A LiveData with no value yet yields null, which each use below treats as false or empty.
        Integer placeholderValue = this.placeholder != null ? this.placeholder.getValue() : null;
        Boolean errorValue = this.error != null ? this.error.getValue() : null;
        Boolean loadingValue = this.loading != null ? this.loading.getValue() : null;
        Boolean manyEnrollmentsValue = this.manyEnrollments != null ? this.manyEnrollments.getValue() : null;
        List<EnrollmentProgress> enrollmentsValue = this.enrollments != null ? this.enrollments.getValue() : null;
        if (viewModel != null) {
            // A new lambda is set on every pass. With a null view model, the previous listener
            // stays in place.
            this.titleText.setOnClickListener(v -> viewModel.openEnrollmentProgress());
        }
        // The Integer is unboxed for the check. 0 means no string resource, so the text is cleared
        // instead of being looked up.
        if (placeholderValue != null && placeholderValue != 0) {
            this.placeholderText.setText(placeholderValue);
        } else {
            this.placeholderText.setText(null);
        }
        // Only an explicit true counts; null or false shows the list.
        boolean showPlaceholder = Boolean.TRUE.equals(errorValue);
        ViewAdapters.setVisibility(this.placeholderText, showPlaceholder);
        ViewAdapters.setVisibility(this.dashboardEnrollmentItems, !showPlaceholder);
        // Example: with isBusy true and no list yet, the bar shows. Once a list arrives, even an
        // empty one, the bar hides, although loading may still be true.
        ViewAdapters.setVisibility(this.pbDashboardEnrollments, Boolean.TRUE.equals(loadingValue) && enrollmentsValue == null);
        // The card lists two enrollments; with more, a link leads to the full list.
        ViewAdapters.setVisibility(this.showMoreText, Boolean.TRUE.equals(manyEnrollmentsValue));
        if (viewModel != null) {
            this.showMoreText.setOnClickListener(v -> viewModel.openEnrollmentProgress());
        }
    }
}
