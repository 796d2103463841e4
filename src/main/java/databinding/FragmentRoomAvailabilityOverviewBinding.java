/*
 * Declares the room search fragment's three views and its view model slot, and two ways to get a
 * binding: inflate builds the layout and its binding together, while bind attaches to a view
 * already inflated from that layout. The subclass supplies setViewModel, which stores the model in
 * mViewModel and schedules a rebind. getViewModel reads that field back.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.velsazo.mijnstucommapp.ui.screens.room_availability.main.RoomAvailabilityOverviewViewModel;
import com.velsazo.mijnstucommapp.ui.views.RecyclerViewWithTransparentHeader;
import com.velsazo.rocnijmegen.R;

/**
 * Binding of the room search (layout room_availability_overview_fragment): the search field and
 * the list of found rooms in its pull-to-refresh layout, with the view model (variable 64).
 * {@link FragmentRoomAvailabilityOverviewBindingImpl} binds them.
 */
public abstract class FragmentRoomAvailabilityOverviewBinding extends ViewDataBinding {
    public final EditText roomAvailabilitySearch;

    public final SwipeRefreshLayout srlRoomAvailabilityOverview;

    public final RecyclerViewWithTransparentHeader rvRoomAvailabilityOverview;

    /**
     * Written only by the subclass's setViewModel. While it is null, the search and refresh
     * listeners ignore input.
     */
    protected RoomAvailabilityOverviewViewModel mViewModel;

    /**
     * The subclass constructor passes the three views from its binding slots, with localFieldCount
     * 3 for the three LiveData it observes.
     */
    protected FragmentRoomAvailabilityOverviewBinding(DataBindingComponent bindingComponent, View root,
            int localFieldCount, EditText roomAvailabilitySearch, SwipeRefreshLayout srlRoomAvailabilityOverview,
            RecyclerViewWithTransparentHeader rvRoomAvailabilityOverview) {
        super(bindingComponent, root, localFieldCount);
        this.roomAvailabilitySearch = roomAvailabilitySearch;
        this.srlRoomAvailabilityOverview = srlRoomAvailabilityOverview;
        this.rvRoomAvailabilityOverview = rvRoomAvailabilityOverview;
    }

    public abstract void setViewModel(RoomAvailabilityOverviewViewModel viewModel);

    public RoomAvailabilityOverviewViewModel getViewModel() {
        return this.mViewModel;
    }

    /**
     * When attachToRoot is true, the new view is added to root. Otherwise it is returned
     * unattached, laid out with root's parameters when root is given.
     */
    public static FragmentRoomAvailabilityOverviewBinding inflate(LayoutInflater inflater, ViewGroup root,
            boolean attachToRoot) {
        return DataBindingUtil.inflate(inflater, R.layout.room_availability_overview_fragment, root, attachToRoot);
    }

    public static FragmentRoomAvailabilityOverviewBinding bind(View view) {
        return DataBindingUtil.bind(view);
    }
}
