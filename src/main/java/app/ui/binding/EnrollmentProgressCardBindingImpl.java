/*
 * Keeps one dashboard enrollment card in step with three inputs: the enrollment, the item that
 * formats its percentage, and the dashboard view model. Each setter stores its value, sets its own
 * bit in mDirtyFlags and asks for a rebind. executeBindings later takes and clears those bits
 * under the lock and redraws only the views whose inputs changed. No bound view reads the view
 * model; the click handler reads it, together with the enrollment, at the moment of the tap.
 */
package app.ui.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;

import com.velsazo.mijnstucommapp.models.registration.EnrollmentProgress;
import com.velsazo.mijnstucommapp.models.registration.EnrollmentProgressSource;
import com.velsazo.mijnstucommapp.ui.screens.dashboard.DashboardViewModel;
import com.velsazo.mijnstucommapp.ui.screens.dashboard.viewholders.EnrollmentProgressPieChart;
import com.velsazo.rocnijmegen.R;

import callback.OnClickListener;

/**
 * Binds one enrollment card of the dashboard: the title and the ring chart come from the
 * enrollment, the percentage text from the item, and a tap on the card opens the enrollment's
 * detail through the view model.
 */
public class EnrollmentProgressCardBindingImpl extends EnrollmentProgressCardBinding implements OnClickListener.Listener {
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;

    /**
     * Maps the ids of views with no bound values to their slot in the array that mapBindings
     * returns.
     */
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();

    /**
     * A single listener for the content layout; it passes source id 1 back to onClick.
     */
    private final View.OnClickListener mCallbackOpen;

    /**
     * Bit 0x4 marks the view model, next to the bits listed in executeBindings. Every read and
     * write of this field holds this object's lock.
     */
    private long mDirtyFlags;

    static {
        // The icon and the rows container have no bound values; they take slots 5 and 6.
        sViewsWithIds.put(R.id.icon, 5);
        sViewsWithIds.put(R.id.container, 6);
    }

    public EnrollmentProgressCardBindingImpl(DataBindingComponent bindingComponent, View root) {
        // Slot 0 is the root, 1 the content layout, 2 the chart, 3 the title and 4 the percentage.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds));
    }

    /**
     * Each slot is cast to the view type the base class expects, so the slot numbers in
     * sViewsWithIds and in the layout must stay in this order.
     */
    private EnrollmentProgressCardBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0, (EnrollmentProgressPieChart) bindings[2], (ImageView) bindings[5],
                (LinearLayout) bindings[6], (RelativeLayout) bindings[1], (TextView) bindings[3], (TextView) bindings[4]);
        // This value is overwritten at once by invalidateAll below, which leaves only the
        // full-rebind bit 0x8.
        this.mDirtyFlags = -1L;
        this.contentLayout.setTag(null);
        this.enrollmentChart.setTag(null);
        this.titleText.setTag(null);
        this.percentText.setTag(null);
        setRootTag(root);
        this.mCallbackOpen = new OnClickListener(this, 1);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // This assigns rather than ORs, so earlier bits are dropped. 0x8 alone still passes
            // every mask in executeBindings (9, 11 and 8), so nothing is skipped.
            this.mDirtyFlags = 8L;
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
        // Nothing is observed, so no field change can mark this binding dirty.
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // Id 26 sets the item and 64 the view model. The enrollment has no id here and is set only
        // through setEnrollmentProgress. Any other id returns false, so the caller knows the value
        // was not taken.
        if (26 == variableId) {
            setItem((EnrollmentProgressSource) variable);
            return true;
        } else if (64 == variableId) {
            setViewModel((DashboardViewModel) variable);
            return true;
        }
        return false;
    }

    @Override
    public void setEnrollmentProgress(EnrollmentProgress enrollmentProgress) {
        // Unlike the other two setters, this one sends no property change notice; it only marks
        // bit 0x1 and asks for a rebind.
        this.mEnrollmentProgress = enrollmentProgress;
        synchronized (this) {
            this.mDirtyFlags |= 1L;
        }
        super.requestRebind();
    }

    @Override
    public void setItem(EnrollmentProgressSource item) {
        this.mItem = item;
        synchronized (this) {
            this.mDirtyFlags |= 2L;
        }
        notifyPropertyChanged(26);
        super.requestRebind();
    }

    @Override
    public void setViewModel(DashboardViewModel viewModel) {
        this.mViewModel = viewModel;
        synchronized (this) {
            this.mDirtyFlags |= 4L;
        }
        notifyPropertyChanged(64);
        super.requestRebind();
    }

    @Override
    public final void onClick(int sourceId, View callbackArg_0) {
        // Read at click time; without a view model or an enrollment the tap does nothing.
        EnrollmentProgress enrollmentProgress = this.mEnrollmentProgress;
        DashboardViewModel viewModel = this.mViewModel;
        if (viewModel != null && enrollmentProgress != null) {
            viewModel.openEnrollmentProgressDetail(enrollmentProgress);
        }
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags;
        synchronized (this) {
            // The flags are copied and cleared in one locked step, so a setter that runs during
            // the bind leaves its bit for the next pass.
            dirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0L;
        }
        EnrollmentProgress enrollmentProgress = this.mEnrollmentProgress;
        EnrollmentProgressSource item = this.mItem;
        // Bit 0x1 tracks the enrollment, 0x2 the item and 0x8 a full rebind.
        if ((dirtyFlags & 9L) != 0L) {
            TextViewBindingAdapter.setText(this.titleText, enrollmentProgress != null ? enrollmentProgress.getTitle() : null);
            // With no enrollment the title is cleared, but the chart keeps what it last showed.
            if (enrollmentProgress != null) {
                EnrollmentProgressPieChart.bindProgress(this.enrollmentChart, enrollmentProgress);
            }
        }
        // Mask 11 is 0x1 | 0x2 | 0x8, because the text depends on both the item and the
        // enrollment. Example: after setItem alone the flags are 0x2. Then 2 & 9 is 0, so the
        // title and chart stay, while 2 & 11 is 2, so only the percentage is redrawn.
        if ((dirtyFlags & 11L) != 0L) {
            String progressText = null;
            // If either input is missing, the text is cleared to null rather than left at its old
            // value.
            if (item != null && enrollmentProgress != null) {
                progressText = item.getProgressText(enrollmentProgress);
            }
            TextViewBindingAdapter.setText(this.percentText, progressText);
        }
        // The listener object never changes, so it is attached only on a full rebind.
        if ((dirtyFlags & 8L) != 0L) {
            this.contentLayout.setOnClickListener(this.mCallbackOpen);
        }
    }
}
