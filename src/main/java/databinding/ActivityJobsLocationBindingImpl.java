/*
 * Connects the location screen's search field and location row to the view model in both
 * directions: the query StateFlow flows into the field, and edits and clicks flow back to the view
 * model. Listeners are installed once, on a full rebind, and they read the current view model at
 * the moment they fire. Swapping the view model therefore only re-reads and re-observes the query.
 * setViewModel, invalidateAll and query changes set the dirty mask, and executeBindings reads and
 * clears it under the lock.
 */
package databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.ViewDataBindingKtx;
import androidx.databinding.adapters.TextViewBindingAdapter;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.textfield.TextInputEditText;
import com.velsazo.mijnstucommapp.ui.screens.jobs.location.JobsLocationViewModel;
import com.velsazo.rocnijmegen.R;

import callback.OnClickListener;
import kotlinx.coroutines.flow.StateFlow;

/**
 * Binds the location screen: the search field shows the view model's query and passes each edit
 * on (onSearchQueryChanged), and the "use my location" row asks for the device location
 * (useCurrentLocation). The suggestions list is filled by JobsLocationActivity.
 */
public class ActivityJobsLocationBindingImpl extends ActivityJobsLocationBinding implements OnClickListener.Listener {
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;

    private static final SparseIntArray sViewsWithIds = new SparseIntArray();

    // Dirty bits: 0x1 the query flow (local field 0), 0x2 the view model, 0x4 a full rebind.
    private static final long QUERY = 0x1L;

    private static final long VIEW_MODEL = 0x2L;

    private static final long FULL = 0x4L;

    static {
        sViewsWithIds.put(R.id.search_input, 1);
        sViewsWithIds.put(R.id.current_location, 2);
        sViewsWithIds.put(R.id.rv_locations, 3);
    }

    private final View.OnClickListener mCallbackCurrentLocation;

    private final TextViewBindingAdapter.OnTextChanged mCallbackQuery;

    private long mDirtyFlags;

    public ActivityJobsLocationBindingImpl(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }

    private ActivityJobsLocationBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // One local field: slot 0 holds the observed query flow.
        super(bindingComponent, root, 1, (TextInputEditText) bindings[1], (TextView) bindings[2],
                (RecyclerView) bindings[3]);
        this.mDirtyFlags = -1L;
        ((View) bindings[0]).setTag(null);
        setRootTag(root);
        this.mCallbackCurrentLocation = new OnClickListener(this, 1);
        this.mCallbackQuery = this::onQueryChanged;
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
            return this.mDirtyFlags != 0L;
        }
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Only slot 0 exists; any other id is ignored and no rebind follows.
        if (localFieldId == 0) {
            synchronized (this) {
                this.mDirtyFlags |= QUERY;
            }
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        if (64 == variableId) {
            setViewModel((JobsLocationViewModel) variable);
            return true;
        }
        return false;
    }

    @Override
    public void setViewModel(JobsLocationViewModel viewModel) {
        this.mViewModel = viewModel;
        synchronized (this) {
            this.mDirtyFlags |= VIEW_MODEL;
        }
        notifyPropertyChanged(64);
        super.requestRebind();
    }

    /**
     * The source id is not checked, because the row's listener is the only callback made with this
     * binding as its listener.
     */
    @Override
    public final void onClick(int sourceId, View callbackArg_0) {
        JobsLocationViewModel viewModel = this.mViewModel;
        // The view model is read at click time, not when the listener was attached; with none set
        // yet, the click does nothing.
        if (viewModel != null) {
            viewModel.useCurrentLocation();
        }
    }

    /**
     * Only the new text is passed on; start, before and count are dropped.
     */
    private void onQueryChanged(CharSequence text, int start, int before, int count) {
        JobsLocationViewModel viewModel = this.mViewModel;
        if (viewModel != null) {
            viewModel.onSearchQueryChanged(text);
        }
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags;
        synchronized (this) {
            dirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0L;
        }
        JobsLocationViewModel viewModel = this.mViewModel;
        // Any dirty bit counts, so a query change, a new view model or a full rebind each re-read
        // the flow and update the field. With no view model the slot is cleared and the field is
        // passed null.
        if ((dirtyFlags & (QUERY | VIEW_MODEL | FULL)) != 0L) {
            StateFlow<String> query = viewModel != null ? viewModel.getQuery() : null;
            // Re-registering moves observation to the current view model's flow, so a later
            // emission sets QUERY through onFieldChange.
            ViewDataBindingKtx.updateStateFlowRegistration(this, 0, query);
            // An equal text is left as is, so typing does not move the cursor.
            TextViewBindingAdapter.setText(this.searchInput, query != null ? query.getValue() : null);
        }
        // Only FULL attaches the listeners. FULL is set by invalidateAll, including the call in
        // the constructor, so a new view model keeps the same listeners.
        if ((dirtyFlags & FULL) != 0L) {
            this.currentLocation.setOnClickListener(this.mCallbackCurrentLocation);
            TextViewBindingAdapter.setTextWatcher(this.searchInput, null, this.mCallbackQuery, null, null);
        }
    }
}
