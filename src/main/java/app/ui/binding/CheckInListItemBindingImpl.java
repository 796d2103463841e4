/*
 * Fills a check-in row from a space registration and the overview view model, and sends taps on
 * the check-out button to the view model. Each setter records a dirty bit and requests a rebind.
 * executeBindings copies and clears the bits under the lock, refreshes the title when the
 * registration changed, and refreshes the status and button when either variable changed. The
 * click listener is attached once, on a full rebind, and reads the current registration when
 * tapped.
 */
package app.ui.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;

import com.velsazo.mijnstucommapp.models.check_in.Space;
import com.velsazo.mijnstucommapp.models.check_in.SpaceRegistration;
import com.velsazo.mijnstucommapp.ui.screens.check_in.overview.CheckInOverviewViewModel;
import com.velsazo.rocnijmegen.R;

import callback.OnClickListener;
import views.ViewAdapters;

/**
 * Binds a check-in row: the space's title, "checked in" or "checked out" as the view model reads
 * the status, and the check-out button, shown only for an approved check-in, which asks the view
 * model to confirm the check-out.
 */
public class CheckInListItemBindingImpl extends CheckInListItemBinding implements OnClickListener.Listener {
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;

    private static final SparseIntArray sViewsWithIds = null;

    // Dirty bits: 0x1 the registration, 0x2 the view model, 0x4 a full rebind.
    private static final long REGISTRATION = 0x1L;

    private static final long VIEW_MODEL = 0x2L;

    private static final long FULL = 0x4L;

    /**
     * One listener for the lifetime of the binding, with source id 1; it calls onClick below.
     */
    private final View.OnClickListener mCallbackDeregister;

    /**
     * Bit set of REGISTRATION, VIEW_MODEL and FULL, touched only under this object's lock.
     */
    private long mDirtyFlags;

    public CheckInListItemBindingImpl(DataBindingComponent bindingComponent, View root) {
        // Slot 0 is the root, 1 the title, 2 the status, 3 the check-out button.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }

    private CheckInListItemBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0, (TextView) bindings[1], (TextView) bindings[2], (Button) bindings[3]);
        // All bits are set until invalidateAll narrows them to FULL.
        this.mDirtyFlags = -1L;
        ((View) bindings[0]).setTag(null);
        // Clears the binding tags that mapBindings used to find these views.
        this.checkInTitle.setTag(null);
        this.checkInStatus.setTag(null);
        this.checkInDeregister.setTag(null);
        setRootTag(root);
        this.mCallbackDeregister = new OnClickListener(this, 1);
        // Schedules the first bind, which sets every view and attaches the listener.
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
        // No observable fields are registered, so only the setters cause rebinds.
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // 26 and 64 match the ids the setters pass to notifyPropertyChanged; other ids return
        // false.
        if (26 == variableId) {
            setSpaceRegistration((SpaceRegistration) variable);
            return true;
        }
        if (64 == variableId) {
            setViewModel((CheckInOverviewViewModel) variable);
            return true;
        }
        return false;
    }

    @Override
    public void setSpaceRegistration(SpaceRegistration spaceRegistration) {
        this.mSpaceRegistration = spaceRegistration;
        synchronized (this) {
            this.mDirtyFlags |= REGISTRATION;
        }
        notifyPropertyChanged(26);
        super.requestRebind();
    }

    @Override
    public void setViewModel(CheckInOverviewViewModel viewModel) {
        this.mViewModel = viewModel;
        synchronized (this) {
            this.mDirtyFlags |= VIEW_MODEL;
        }
        notifyPropertyChanged(64);
        super.requestRebind();
    }

    @Override
    public final void onClick(int sourceId, View callbackArg_0) {
        // Reads the registration bound last, at click time.
        CheckInOverviewViewModel viewModel = this.mViewModel;
        SpaceRegistration registration = this.mSpaceRegistration;
        // A tap before both variables are set does nothing.
        if (viewModel != null && registration != null) {
            viewModel.showDeregisterDialog(registration);
        }
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags;
        synchronized (this) {
            dirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0L;
        }
        SpaceRegistration registration = this.mSpaceRegistration;
        CheckInOverviewViewModel viewModel = this.mViewModel;
        // The title depends only on the registration, so a new view model alone leaves it
        // untouched; a null registration or space clears it.
        if ((dirtyFlags & (REGISTRATION | FULL)) != 0L) {
            Space space = registration != null ? registration.getSpace() : null;
            TextViewBindingAdapter.setText(this.checkInTitle, space != null ? space.getTitle() : null);
        }
        if ((dirtyFlags & (REGISTRATION | VIEW_MODEL | FULL)) != 0L) {
            // A registration without a status text is shown as neither state.
            boolean known = viewModel != null && registration != null && registration.getStatus() != null;
            if (known) {
                // Example: for a registration with a status, isRegistrationApproved true shows
                // check_in_status_checked_in and false shows check_in_status_checked_out.
                this.checkInStatus.setText(viewModel.isRegistrationApproved(registration)
                        ? R.string.check_in_status_checked_in : R.string.check_in_status_checked_out);
            } else {
                this.checkInStatus.setText(null);
            }
            // Visibility uses a different check, isStatusApproved, than the status text; when
            // known is false the && stops before the view model is called, so a null view model is
            // never dereferenced here.
            ViewAdapters.setVisibility(this.checkInDeregister, known && viewModel.isStatusApproved(registration));
        }
        // The listener depends on neither variable, so it is attached only on a full rebind.
        if ((dirtyFlags & FULL) != 0L) {
            this.checkInDeregister.setOnClickListener(this.mCallbackDeregister);
        }
    }
}
