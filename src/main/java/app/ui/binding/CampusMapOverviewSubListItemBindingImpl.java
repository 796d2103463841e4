/*
 * Binds one floor row of the campus map overview to its floor, building and view model, and sends
 * taps on the row to the view model. Each setter stores its variable and notifies its property;
 * the floor and view model setters also raise a dirty bit and request a rebind. executeBindings
 * then takes and clears the bits under the lock and refreshes only the title, and only when a
 * relevant bit is set. The building is only stored, so setting it alone schedules no redraw; the
 * click callback reads it and the floor at tap time.
 */
package app.ui.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.velsazo.mijnstucommapp.models.campus_map.Building;
import com.velsazo.mijnstucommapp.models.campus_map.Floor;
import com.velsazo.mijnstucommapp.ui.screens.campus_map.CampusMapViewModel;

import callback.OnClickListener;

/**
 * Binds a floor row: the floor's name (the string resource it names) and a tap that opens the map
 * of that floor of the building (selectBuilding).
 */
public class CampusMapOverviewSubListItemBindingImpl extends CampusMapOverviewSubListItemBinding
        implements OnClickListener.Listener {
    /**
     * No included layouts and no id lookups, so mapBindings fills its single slot from the tagged
     * root alone.
     */
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;

    private static final SparseIntArray sViewsWithIds = null;

    // Dirty bits: 0x1 the floor, 0x2 the building, 0x4 the view model, 0x8 a full rebind.
    private static final long FLOOR = 0x1L;

    private static final long VIEW_MODEL = 0x4L;

    private static final long FULL = 0x8L;

    /**
     * Created once with source id 1, it forwards clicks to onClick below; it is attached to the
     * title during the first full rebind.
     */
    private final View.OnClickListener mCallbackSelect;

    /**
     * Pending changes as a bit set of the constants above, read and written only inside
     * synchronized (this).
     */
    private long mDirtyFlags;

    public CampusMapOverviewSubListItemBindingImpl(DataBindingComponent bindingComponent, View root) {
        // Slot 0 is the root, the floor's name.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 1, sIncludes, sViewsWithIds));
    }

    private CampusMapOverviewSubListItemBindingImpl(DataBindingComponent bindingComponent, View root,
            Object[] bindings) {
        super(bindingComponent, root, 0, (TextView) bindings[0]);
        // All bits are set until invalidateAll below narrows them to FULL.
        this.mDirtyFlags = -1L;
        this.floorTitle.setTag(null);
        setRootTag(root);
        this.mCallbackSelect = new OnClickListener(this, 1);
        // Schedules the first bind, which also attaches the click listener.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Replaces the pending bits rather than adding to them; FULL alone makes
            // executeBindings redo every step.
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
        // No observable fields are registered (local field count 0), so there is nothing to react
        // to.
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // The ids match those each setter passes to notifyPropertyChanged; any other id returns
        // false, so the caller knows it was not taken.
        if (17 == variableId) {
            setFloor((Floor) variable);
            return true;
        }
        if (6 == variableId) {
            setBuilding((Building) variable);
            return true;
        }
        if (64 == variableId) {
            setViewModel((CampusMapViewModel) variable);
            return true;
        }
        return false;
    }

    @Override
    public void setFloor(Floor floor) {
        this.mFloor = floor;
        synchronized (this) {
            this.mDirtyFlags |= FLOOR;
        }
        notifyPropertyChanged(17);
        super.requestRebind();
    }

    @Override
    public void setBuilding(Building building) {
        // Read only when the row is tapped.
        this.mBuilding = building;
        notifyPropertyChanged(6);
    }

    @Override
    public void setViewModel(CampusMapViewModel viewModel) {
        this.mViewModel = viewModel;
        synchronized (this) {
            this.mDirtyFlags |= VIEW_MODEL;
        }
        notifyPropertyChanged(64);
        super.requestRebind();
    }

    @Override
    public final void onClick(int sourceId, View callbackArg_0) {
        CampusMapViewModel viewModel = this.mViewModel;
        if (viewModel != null) {
            // The building and floor are passed as last stored, either possibly null; a tap before
            // a view model is set does nothing.
            viewModel.selectBuilding(this.mBuilding, this.mFloor);
        }
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags;
        // Copies and clears the bits in one locked step, so a setter running during the bind sets
        // fresh bits and requests another pass instead of being lost.
        synchronized (this) {
            dirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0L;
        }
        Floor floor = this.mFloor;
        // Example: setFloor sets 0x1, and 0x1 & (0x1 | 0x4 | 0x8) is non-zero, so the title is
        // rebound; a null floor passes a null key.
        if ((dirtyFlags & (FLOOR | VIEW_MODEL | FULL)) != 0L) {
            CampusMapOverviewListItemBindingImpl.setTextKey(this.floorTitle, this.mViewModel,
                    floor != null ? floor.getTitle() : null);
        }
        // The listener depends on no variable, so it is set only on a full rebind.
        if ((dirtyFlags & FULL) != 0L) {
            this.floorTitle.setOnClickListener(this.mCallbackSelect);
        }
    }
}
