/*
 * Turns a DashboardViewModel into the news card's state. Setting the view model or calling
 * invalidateAll marks dirty bits and requests a rebind. executeBindings then takes and clears the
 * bits, calls the two LiveData getters again only when a variable or full-rebind bit is set,
 * registers observers on them, and applies their current values. A change in either LiveData comes
 * back through onFieldChange as that slot's bit, so the next pass reuses the cached LiveData
 * objects and only refreshes the views.
 */
package app.ui.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LiveData;
import androidx.recyclerview.widget.RecyclerView;

import com.velsazo.mijnstucommapp.ui.screens.dashboard.DashboardViewModel;
import com.velsazo.rocnijmegen.R;

import views.ViewAdapters;

/**
 * Binds the news card: tapping the title opens the full screen (openNews); while the box has
 * nothing to show (getNewsErrorVisibility) its placeholder text (getNewsPlaceholderText) replaces
 * the list.
 */
public class NewsCardBindingImpl extends NewsCardBinding {
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;

    /**
     * Maps each view id to its index in the array mapBindings returns. The constructor reads
     * indices 1 to 3, so the count passed to mapBindings stays at 4, the highest index plus one.
     */
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();

    // Dirty bits: 0x1 to 0x2 the LiveData of local fields 0 to 1, then one bit per
    // variable, then a full rebind.
    private static final long VARIABLES = 0x4L;

    /**
     * invalidateAll sets only this bit, and executeBindings treats it like a changed variable, so
     * the LiveData getters run again.
     */
    private static final long FULL = 0x8L;

    static {
        sViewsWithIds.put(R.id.dashboard_news_title, 1);
        sViewsWithIds.put(R.id.dashboard_news_card_placeholder, 2);
        sViewsWithIds.put(R.id.dashboard_news_recycler, 3);
    }

    /** Taken from the variables when they change, so a getter that builds a new LiveData is called once. */
    private LiveData<Integer> placeholder;

    private LiveData<Boolean> error;

    /**
     * Read and written only inside synchronized(this); zero means no rebind is pending, which
     * hasPendingBindings reports.
     */
    private long mDirtyFlags;

    public NewsCardBindingImpl(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }

    private NewsCardBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // 2 local fields, matching the registrations in slots 0 and 1 in executeBindings.
        super(bindingComponent, root, 2,
                (TextView) bindings[1],
                (TextView) bindings[2],
                (RecyclerView) bindings[3]);
        // Set to all ones first; invalidateAll just below replaces it with FULL at once.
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
            // localFieldId 0 sets 0x1 (placeholder) and 1 sets 0x2 (error); returning true asks
            // the base class for a rebind.
            this.mDirtyFlags |= 1L << localFieldId;
        }
        return true;
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // Any other id returns false, telling the caller this binding has no such variable.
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
            // 0x4 equals VARIABLES, which makes executeBindings fetch both LiveData objects again.
            this.mDirtyFlags |= 0x4L;
        }
        // Tells property listeners on this binding that the view model changed; requestRebind then
        // schedules executeBindings.
        notifyPropertyChanged(64);
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags;
        synchronized (this) {
            dirtyFlags = this.mDirtyFlags;
            // Clearing under the lock means a change that arrives during this pass sets fresh bits
            // for the next pass instead of being lost.
            this.mDirtyFlags = 0L;
        }
        DashboardViewModel viewModel = this.mViewModel;
        // Example: if only the error LiveData changed, dirtyFlags is 0x2, this test fails and the
        // cached objects are reused; after setViewModel it is 0x4 and both getters run again. A
        // null view model makes both fields null.
        if ((dirtyFlags & (VARIABLES | FULL)) != 0L) {
            this.placeholder = viewModel != null ? viewModel.getNewsPlaceholderText() : null;
            this.error = viewModel != null ? viewModel.getNewsErrorVisibility() : null;
        }
        // Registering a LiveData in a slot is what routes its later changes to onFieldChange;
        // passing null drops the slot's earlier observer.
        updateLiveDataRegistration(0, this.placeholder);
        updateLiveDataRegistration(1, this.error);
        Integer placeholderValue = this.placeholder != null ? this.placeholder.getValue() : null;
        Boolean errorValue = this.error != null ? this.error.getValue() : null;
        if (viewModel != null) {
            // The listener captures this view model; with a null model the title keeps whatever
            // listener it had before.
            this.titleText.setOnClickListener(v -> viewModel.openNews());
        }
        // A value of 0 is treated like null and clears the text, because 0 is never a valid string
        // resource id.
        if (placeholderValue != null && placeholderValue != 0) {
            this.placeholderText.setText(placeholderValue);
        } else {
            this.placeholderText.setText(null);
        }
        // Only TRUE shows the placeholder and hides the list; null or false does the reverse.
        boolean showPlaceholder = Boolean.TRUE.equals(errorValue);
        ViewAdapters.setVisibility(this.placeholderText, showPlaceholder);
        ViewAdapters.setVisibility(this.dashboardNewsRecycler, !showPlaceholder);
    }
}
