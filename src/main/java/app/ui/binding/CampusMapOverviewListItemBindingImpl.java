package app.ui.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.velsazo.mijnstucommapp.models.campus_map.Building;
import com.velsazo.mijnstucommapp.ui.screens.campus_map.CampusMapViewModel;
import com.velsazo.rocnijmegen.R;

import callback.OnClickListener;

/**
 * Binds a building row: the name and subtitle are the string resources the building names (looked
 * up through the view model), and a tap on the header runs the toggle action, which
 * CampusMapViewHolder uses to expand or collapse the row.
 */
public class CampusMapOverviewListItemBindingImpl extends CampusMapOverviewListItemBinding
        implements OnClickListener.Listener {
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;

    private static final SparseIntArray sViewsWithIds = new SparseIntArray();

    // Dirty bits: 0x1 the building, 0x2 the view model, 0x4 a full rebind.
    private static final long BUILDING = 0x1L;

    private static final long VIEW_MODEL = 0x2L;

    private static final long FULL = 0x4L;

    static {
        // The divider and the floor list are looked up only by id; CampusMapViewHolder shows them.
        sViewsWithIds.put(R.id.details_view, 4);
        sViewsWithIds.put(R.id.floors_container, 5);
    }

    private final View.OnClickListener mCallbackToggle;

    private long mDirtyFlags;

    public CampusMapOverviewListItemBindingImpl(DataBindingComponent bindingComponent, View root) {
        // Slot 0 is the root, 1 the header, 2 the name, 3 the subtitle, 4 the divider, 5 the floor
        // list.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
    }

    private CampusMapOverviewListItemBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0, (LinearLayout) bindings[1], (TextView) bindings[2], (TextView) bindings[3],
                (View) bindings[4], (LinearLayout) bindings[5]);
        this.mDirtyFlags = -1L;
        ((View) bindings[0]).setTag(null);
        this.headerView.setTag(null);
        this.buildingTitle.setTag(null);
        this.buildingSubtitle.setTag(null);
        setRootTag(root);
        this.mCallbackToggle = new OnClickListener(this, 1);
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
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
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
    public void setBuilding(Building building) {
        this.mBuilding = building;
        synchronized (this) {
            this.mDirtyFlags |= BUILDING;
        }
        notifyPropertyChanged(6);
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
    public void setOnToggle(Runnable onToggle) {
        // Read only when the header is tapped.
        this.mOnToggle = onToggle;
    }

    @Override
    public final void onClick(int sourceId, View callbackArg_0) {
        CampusMapViewModel viewModel = this.mViewModel;
        if (viewModel != null) {
            viewModel.runIfNotNull(this.mOnToggle);
        }
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags;
        synchronized (this) {
            dirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0L;
        }
        Building building = this.mBuilding;
        CampusMapViewModel viewModel = this.mViewModel;
        if ((dirtyFlags & (BUILDING | VIEW_MODEL | FULL)) != 0L) {
            setTextKey(this.buildingTitle, viewModel, building != null ? building.getTitle() : null);
            setTextKey(this.buildingSubtitle, viewModel, building != null ? building.getSubtitle() : null);
        }
        if ((dirtyFlags & FULL) != 0L) {
            this.headerView.setOnClickListener(this.mCallbackToggle);
        }
    }

    /** Shows the string resource named key; no key or view model, or an unknown name, shows nothing. */
    static void setTextKey(TextView view, CampusMapViewModel viewModel, String key) {
        int id = viewModel != null && key != null ? viewModel.getStringResourceId(key) : 0;
        if (id != 0) {
            view.setText(id);
        } else {
            view.setText(null);
        }
    }
}
