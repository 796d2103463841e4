package databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LiveData;

import com.velsazo.mijnstucommapp.ui.screens.campus_map.CampusMapViewModel;
import com.velsazo.rocnijmegen.R;

import app.campusmap.CampusMapView;
import callback.OnClickListener;
import views.ViewAdapters;

/**
 * Binds a building's map screen to the view model: the building's name and the selected floor's
 * name follow their title LiveData, the floor button shows only for a building with more than one
 * floor and opens the floor picker (syncFloorIndex). The map itself is loaded by
 * CampusMapDetailFragment.
 */
public class CampusMapDetailBindingImpl extends CampusMapDetailBinding implements OnClickListener.Listener {
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;

    private static final SparseIntArray sViewsWithIds = new SparseIntArray();

    // Dirty bits: 0x1 the building title (local field 0), 0x2 the floor title (1), 0x4 the
    // multiple-floors flag (2), 0x8 the view model, 0x10 a full rebind.
    private static final long BUILDING_TITLE = 0x1L;

    private static final long FLOOR_TITLE = 0x2L;

    private static final long MULTIPLE_FLOORS = 0x4L;

    private static final long VIEW_MODEL = 0x8L;

    private static final long FULL = 0x10L;

    static {
        // The map is looked up only by id.
        sViewsWithIds.put(R.id.map_view, 3);
    }

    private final View.OnClickListener mCallbackFloor;

    private long mDirtyFlags;

    /** The view model's LiveData, taken once per view model (each call makes a new one). */
    private LiveData<Integer> buildingTitle;

    private LiveData<Integer> floorTitle;

    private LiveData<Boolean> multipleFloors;

    public CampusMapDetailBindingImpl(DataBindingComponent bindingComponent, View root) {
        // Slot 0 is the root, 1 the building's name, 2 the floor button, 3 the map.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }

    private CampusMapDetailBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 3, (TextView) bindings[1], (TextView) bindings[2], (CampusMapView) bindings[3]);
        this.mDirtyFlags = -1L;
        ((View) bindings[0]).setTag(null);
        this.campusMapTitle.setTag(null);
        this.campusMapFloor.setTag(null);
        setRootTag(root);
        this.mCallbackFloor = new OnClickListener(this, 1);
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
        if (localFieldId < 0 || localFieldId > 2) {
            return false;
        }
        // Local fields 0 to 2 map to dirty bits 0x1 to 0x4.
        synchronized (this) {
            this.mDirtyFlags |= 1L << localFieldId;
        }
        return true;
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        if (64 == variableId) {
            setViewModel((CampusMapViewModel) variable);
            return true;
        }
        return false;
    }

    @Override
    public void setViewModel(CampusMapViewModel viewModel) {
        this.mViewModel = viewModel;
        this.buildingTitle = viewModel != null ? viewModel.getBuildingTitleIdLiveData() : null;
        this.floorTitle = viewModel != null ? viewModel.getFloorTitleIdLiveData() : null;
        this.multipleFloors = viewModel != null ? viewModel.getHasMultipleFloors() : null;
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
            viewModel.syncFloorIndex();
        }
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags;
        synchronized (this) {
            dirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0L;
        }
        if ((dirtyFlags & (BUILDING_TITLE | VIEW_MODEL | FULL)) != 0L) {
            updateLiveDataRegistration(0, this.buildingTitle);
            setTextId(this.campusMapTitle, this.buildingTitle);
        }
        if ((dirtyFlags & (FLOOR_TITLE | VIEW_MODEL | FULL)) != 0L) {
            updateLiveDataRegistration(1, this.floorTitle);
            setTextId(this.campusMapFloor, this.floorTitle);
        }
        if ((dirtyFlags & (MULTIPLE_FLOORS | VIEW_MODEL | FULL)) != 0L) {
            updateLiveDataRegistration(2, this.multipleFloors);
            ViewAdapters.setVisibility(this.campusMapFloor,
                    this.multipleFloors != null && Boolean.TRUE.equals(this.multipleFloors.getValue()));
        }
        if ((dirtyFlags & FULL) != 0L) {
            this.campusMapFloor.setOnClickListener(this.mCallbackFloor);
        }
    }

    /** Shows the string resource the LiveData holds; no value or an unknown name (0) shows nothing. */
    private static void setTextId(TextView view, LiveData<Integer> textId) {
        Integer id = textId != null ? textId.getValue() : null;
        if (id != null && id != 0) {
            view.setText(id);
        } else {
            view.setText(null);
        }
    }
}
