/*
 * Keeps a job row's title and subtitle in step with its item and view model through a three-bit
 * dirty mask. The setters set a bit and ask for a rebind. executeBindings takes and clears the
 * mask under the binding's lock, then rewrites only what the bits call for. The row's click
 * listener is attached on a full rebind and looks up the item and view model only when the row is
 * tapped.
 */
package app.ui.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;

import com.velsazo.mijnstucommapp.models.jobs.vacancies.response.VacancyListItem;
import com.velsazo.mijnstucommapp.ui.screens.jobs.overview.JobsOverviewViewModel;
import com.velsazo.rocnijmegen.R;

import callback.OnClickListener;

/**
 * Shows a job's title and, through the view model, its "company | location" subtitle; tapping the
 * row opens the job (onJobClicked).
 */
public class JobsListItemBindingImpl extends JobsListItemBinding implements OnClickListener.Listener {
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;

    private static final SparseIntArray sViewsWithIds = new SparseIntArray();

    static {
        // Slot 0 is the root, and the constructor casts slots 1 and 2 to the title and subtitle,
        // so these slots and those casts must agree.
        sViewsWithIds.put(R.id.title, 1);
        sViewsWithIds.put(R.id.subtitle, 2);
    }

    private final View.OnClickListener mCallbackRow;

    private final View rootView;

    private long mDirtyFlags;

    public JobsListItemBindingImpl(DataBindingComponent bindingComponent, View root) {
        // Three slots: the root plus the two mapped views.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }

    private JobsListItemBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Zero local fields means nothing observable is watched, which matches onFieldChange
        // returning false.
        super(bindingComponent, root, 0, (TextView) bindings[1], (TextView) bindings[2]);
        this.mDirtyFlags = -1L;
        this.rootView = (View) bindings[0];
        this.rootView.setTag(null);
        setRootTag(root);
        // onClick never looks at sourceId, so the id given here does not change what a tap does.
        this.mCallbackRow = new OnClickListener(this, 1);
        // Replaces the all-ones start value with the full-rebind bit 4, so the first pass both
        // sets the texts and attaches the click listener.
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
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // Any other id returns false, which tells the caller this layout has no such variable; a
        // value of the wrong type fails at the cast.
        if (26 == variableId) {
            setItem((VacancyListItem) variable);
            return true;
        } else if (64 == variableId) {
            setViewModel((JobsOverviewViewModel) variable);
            return true;
        }
        return false;
    }

    @Override
    public void setItem(VacancyListItem item) {
        this.mItem = item;
        synchronized (this) {
            this.mDirtyFlags |= 1L;
        }
        notifyPropertyChanged(26);
        super.requestRebind();
    }

    @Override
    public void setViewModel(JobsOverviewViewModel viewModel) {
        this.mViewModel = viewModel;
        synchronized (this) {
            this.mDirtyFlags |= 2L;
        }
        notifyPropertyChanged(64);
        super.requestRebind();
    }

    @Override
    public final void onClick(int sourceId, View callbackArg_0) {
        VacancyListItem item = this.mItem;
        JobsOverviewViewModel viewModel = this.mViewModel;
        // The listener stays attached while either value is missing; a tap then does nothing.
        if (item != null && viewModel != null) {
            viewModel.onJobClicked(item);
        }
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags;
        synchronized (this) {
            dirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0L;
        }
        VacancyListItem item = this.mItem;
        JobsOverviewViewModel viewModel = this.mViewModel;
        // Any bit updates the texts. For example, setItem alone gives mask 1, and 1 & 7 = 1, so
        // the title is rewritten and, with no view model yet, the subtitle is cleared to null.
        if ((dirtyFlags & 7L) != 0L) {
            TextViewBindingAdapter.setText(this.title, item != null ? item.getTitle() : null);
            TextViewBindingAdapter.setText(this.subtitle,
                    item != null && viewModel != null ? viewModel.getJobSubtitle(item) : null);
        }
        // Only the full-rebind bit reattaches the listener: for mask 1, 1 & 4 = 0, so the listener
        // set earlier stays.
        if ((dirtyFlags & 4L) != 0L) {
            this.rootView.setOnClickListener(this.mCallbackRow);
        }
    }
}
