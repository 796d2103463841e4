/*
 * Holds a room's detail views and two variables: the room's LocationDetails and the view model.
 * Both are set through abstract setters that FragmentRoomAvailabilityDetailBindingImpl implements.
 * That subclass's setVariable accepts only id 64, so the details must be passed with setDetails
 * directly. Only setViewModel sends a property change; both setters schedule a rebind.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.velsazo.mijnstucommapp.models.roomavailability.LocationDetails;
import com.velsazo.mijnstucommapp.ui.screens.room_availability.detail.RoomAvailabilityDetailViewModel;
import com.velsazo.rocnijmegen.R;

/**
 * Binding of a room's details (layout room_availability_detail_fragment): the room's name with its
 * availability colour and the list of detail rows in a pull-to-refresh layout, and the loading
 * indicator, with the details and the view model (variable 64).
 * {@link FragmentRoomAvailabilityDetailBindingImpl} binds them.
 */
public abstract class FragmentRoomAvailabilityDetailBinding extends ViewDataBinding {
    public final SwipeRefreshLayout srlRoomAvailabilityDetail;

    public final View roomAvailabilityIndicator;

    public final TextView roomAvailabilityName;

    public final RecyclerView rvRoomAvailabilityDetail;

    public final ProgressBar pbRoomAvailabilityDetail;

    /**
     * Written by the subclass's setDetails; a null value leaves the room name empty, and it is
     * also passed to the view model's getAvailabilityColor.
     */
    protected LocationDetails mDetails;

    /**
     * Written by the subclass's setViewModel, which at the same time takes the view model's
     * detail-row LiveData once.
     */
    protected RoomAvailabilityDetailViewModel mViewModel;

    /**
     * Views arrive in slot order 1 to 5 from the subclass.
     */
    protected FragmentRoomAvailabilityDetailBinding(DataBindingComponent bindingComponent, View root,
            int localFieldCount, SwipeRefreshLayout srlRoomAvailabilityDetail, View roomAvailabilityIndicator,
            TextView roomAvailabilityName, RecyclerView rvRoomAvailabilityDetail, ProgressBar pbRoomAvailabilityDetail) {
        super(bindingComponent, root, localFieldCount);
        this.srlRoomAvailabilityDetail = srlRoomAvailabilityDetail;
        this.roomAvailabilityIndicator = roomAvailabilityIndicator;
        this.roomAvailabilityName = roomAvailabilityName;
        this.rvRoomAvailabilityDetail = rvRoomAvailabilityDetail;
        this.pbRoomAvailabilityDetail = pbRoomAvailabilityDetail;
    }

    /**
     * Unlike the view model, this variable has no id handled by setVariable, so callers must use
     * this setter.
     */
    public abstract void setDetails(LocationDetails details);

    public LocationDetails getDetails() {
        return this.mDetails;
    }

    /**
     * Setting a new view model marks every view-model part dirty, so all its LiveData are
     * re-registered on the next rebind.
     */
    public abstract void setViewModel(RoomAvailabilityDetailViewModel viewModel);

    public RoomAvailabilityDetailViewModel getViewModel() {
        return this.mViewModel;
    }

    public static FragmentRoomAvailabilityDetailBinding inflate(LayoutInflater inflater, ViewGroup root,
            boolean attachToRoot) {
        // With attachToRoot false, the caller attaches getRoot() itself.
        return DataBindingUtil.inflate(inflater, R.layout.room_availability_detail_fragment, root, attachToRoot);
    }

    public static FragmentRoomAvailabilityDetailBinding bind(View view) {
        return DataBindingUtil.bind(view);
    }
}
