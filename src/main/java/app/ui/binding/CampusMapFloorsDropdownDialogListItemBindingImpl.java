/*
 * Keeps a floor picker row in step with its floor, view model and selection flag. Each setter
 * marks its own dirty bit and requests a rebind, and executeBindings rewrites only the views that
 * depend on the bits set since the last pass. The tap goes through one listener object built in
 * the constructor, which calls back into onClick. onClick reads the current floor and view model
 * at tap time instead of capturing them. The listener is attached only on a full rebind, which the
 * constructor requests.
 */
package app.ui.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.velsazo.mijnstucommapp.models.campus_map.Floor;
import com.velsazo.mijnstucommapp.ui.screens.campus_map.CampusMapViewModel;

import callback.OnClickListener;
import views.ViewAdapters;

/**
 * Binds a floor picker row: the floor's name (the string resource it names), the mark on the
 * selected row, and a tap that selects the floor in the view model (selectFloor).
 */
public class CampusMapFloorsDropdownDialogListItemBindingImpl extends CampusMapFloorsDropdownDialogListItemBinding
        implements OnClickListener.Listener {
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;

    private static final SparseIntArray sViewsWithIds = null;

    // Dirty bits: 0x1 the floor, 0x2 the view model, 0x4 the selection, 0x8 a full rebind.
    private static final long FLOOR = 0x1L;

    private static final long VIEW_MODEL = 0x2L;

    private static final long SELECTED = 0x4L;

    private static final long FULL = 0x8L;

    /**
     * Built once in the constructor and attached on full rebinds, so every rebind reuses this same
     * object.
     */
    private final View.OnClickListener mCallbackSelect;

    private long mDirtyFlags;

    public CampusMapFloorsDropdownDialogListItemBindingImpl(DataBindingComponent bindingComponent, View root) {
        // Slot 0 is the root, 1 the floor's name, 2 the selection mark.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }

    private CampusMapFloorsDropdownDialogListItemBindingImpl(DataBindingComponent bindingComponent, View root,
            Object[] bindings) {
        super(bindingComponent, root, 0, (TextView) bindings[1], (ImageView) bindings[2]);
        this.mDirtyFlags = -1L;
        ((View) bindings[0]).setTag(null);
        this.floorTitle.setTag(null);
        this.selectedIcon.setTag(null);
        setRootTag(root);
        // Built before invalidateAll, which requests the pass that attaches it to the row.
        this.mCallbackSelect = new OnClickListener(this, 1);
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
            // Any leftover bit counts as pending, including FULL.
            return this.mDirtyFlags != 0L;
        }
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // The row observes no fields, so only the setters or invalidateAll start a rebind.
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // 26, 64 and 48 are the variable ids that the setters also report through
        // notifyPropertyChanged. An unknown id returns false and changes nothing.
        if (26 == variableId) {
            setFloor((Floor) variable);
            return true;
        }
        if (64 == variableId) {
            setViewModel((CampusMapViewModel) variable);
            return true;
        }
        if (48 == variableId) {
            setSelected((Boolean) variable);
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
        notifyPropertyChanged(26);
        super.requestRebind();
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
    public void setSelected(Boolean selected) {
        this.mSelected = selected;
        synchronized (this) {
            this.mDirtyFlags |= SELECTED;
        }
        notifyPropertyChanged(48);
        super.requestRebind();
    }

    @Override
    public final void onClick(int sourceId, View callbackArg_0) {
        // Read at tap time. If no view model is set, the tap does nothing.
        CampusMapViewModel viewModel = this.mViewModel;
        if (viewModel != null) {
            // Uses mFloor as it is now, so a row rebound to another floor selects the new one.
            viewModel.selectFloor(this.mFloor);
        }
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags;
        synchronized (this) {
            dirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0L;
        }
        Floor floor = this.mFloor;
        // The title depends on both the floor and the view model, because the view model turns the
        // floor's key into a resource id. For example, a view-model change alone (0x2) reruns this
        // lookup, while a selection change alone (0x4) does not.
        if ((dirtyFlags & (FLOOR | VIEW_MODEL | FULL)) != 0L) {
            // Uses the building row's helper, so both lists turn text keys into strings the same
            // way.
            CampusMapOverviewListItemBindingImpl.setTextKey(this.floorTitle, this.mViewModel,
                    floor != null ? floor.getTitle() : null);
        }
        if ((dirtyFlags & (SELECTED | FULL)) != 0L) {
            // Boolean.TRUE.equals treats a null selection as not selected.
            ViewAdapters.setVisibility(this.selectedIcon, Boolean.TRUE.equals(this.mSelected));
        }
        if ((dirtyFlags & FULL) != 0L) {
            // Set on the whole row, not just the title, so a tap anywhere on the row selects the
            // floor.
            this.getRoot().setOnClickListener(this.mCallbackSelect);
        }
    }
}
