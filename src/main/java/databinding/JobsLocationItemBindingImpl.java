/*
 * Fills a place suggestion row from two variables and routes a tap on the whole row back to the
 * view model. setItem sets bit 0x1 and setViewModel sets 0x2, and each requests a rebind.
 * invalidateAll sets 0x4, the only bit that also attaches the click listener. Nothing is observed,
 * so the row changes only through those three calls.
 */
package databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;

import com.google.android.libraries.places.api.model.AutocompletePrediction;
import com.velsazo.mijnstucommapp.ui.screens.jobs.location.JobsLocationViewModel;
import com.velsazo.rocnijmegen.R;

import callback.OnClickListener;

/**
 * Shows a suggested place by its name (as the view model reads it) and region; tapping it picks
 * the place (onLocationClicked).
 */
public class JobsLocationItemBindingImpl extends JobsLocationItemBinding implements OnClickListener.Listener {
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;

    /**
     * Places the two text views in slots 1 and 2 by id; the root fills slot 0.
     */
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();

    static {
        sViewsWithIds.put(R.id.primary_text, 1);
        sViewsWithIds.put(R.id.secondary_text, 2);
    }

    /**
     * Created once in the constructor and attached to the root in the full rebind, so the row
     * keeps the same listener across rebinds.
     */
    private final View.OnClickListener mCallbackRow;

    private final View rootView;

    private long mDirtyFlags;

    public JobsLocationItemBindingImpl(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }

    private JobsLocationItemBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0, (TextView) bindings[1], (TextView) bindings[2]);
        this.mDirtyFlags = -1L;
        this.rootView = (View) bindings[0];
        this.rootView.setTag(null);
        setRootTag(root);
        this.mCallbackRow = new OnClickListener(this, 1);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Mask 7 in executeBindings includes 0x4, so both texts and the click listener are
            // set.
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
        // No LiveData or observable fields are used, so no field change ever needs a rebind.
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        if (26 == variableId) {
            setItem((AutocompletePrediction) variable);
            return true;
        } else if (64 == variableId) {
            setViewModel((JobsLocationViewModel) variable);
            return true;
        }
        return false;
    }

    @Override
    public void setItem(AutocompletePrediction item) {
        this.mItem = item;
        synchronized (this) {
            this.mDirtyFlags |= 1L;
        }
        notifyPropertyChanged(26);
        super.requestRebind();
    }

    @Override
    public void setViewModel(JobsLocationViewModel viewModel) {
        this.mViewModel = viewModel;
        synchronized (this) {
            this.mDirtyFlags |= 2L;
        }
        notifyPropertyChanged(64);
        super.requestRebind();
    }

    @Override
    public final void onClick(int sourceId, View callbackArg_0) {
        // Reads the item and view model at tap time, so a row rebound to another suggestion
        // reports the new one.
        AutocompletePrediction item = this.mItem;
        JobsLocationViewModel viewModel = this.mViewModel;
        if (item != null && viewModel != null) {
            viewModel.onLocationClicked(item);
        }
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags;
        synchronized (this) {
            dirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0L;
        }
        AutocompletePrediction item = this.mItem;
        JobsLocationViewModel viewModel = this.mViewModel;
        // Mask 7 is 0x1 | 0x2 | 0x4. The primary text needs both variables, so a change of either
        // one, or a full rebind, rewrites both texts.
        if ((dirtyFlags & 7L) != 0L) {
            TextViewBindingAdapter.setText(this.primaryText,
                    item != null && viewModel != null ? viewModel.primaryTextOf(item) : null);
            // Passing null as the style leaves the region text without highlight spans.
            TextViewBindingAdapter.setText(this.secondaryText, item != null ? item.getSecondaryText(null) : null);
        }
        // Only the full rebind attaches the listener, and it is never changed afterwards.
        if ((dirtyFlags & 4L) != 0L) {
            this.rootView.setOnClickListener(this.mCallbackRow);
        }
    }
}
