/*
 * Holds the notification center's views as public fields, along with the screen's view model, and
 * creates bindings through DataBindingUtil, which builds the layout's generated implementation. A
 * subclass passes the views to the constructor and implements setViewModel. getViewModel only
 * reads back the field that setViewModel fills.
 */
package app.ui.binding;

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
import com.velsazo.mijnstucommapp.ui.screens.notificationcenter.NotificationCenterViewModel;
import com.velsazo.rocnijmegen.R;

/**
 * Binding of the notification center (layout notification_center_fragment): the pull-to-refresh
 * layout with the list of notifications, the placeholder and the progress bar, with the screen's
 * view model (variable 64).
 * {@link NotificationCenterFragmentBindingImpl} binds it.
 */
public abstract class NotificationCenterFragmentBinding extends ViewDataBinding {
    public final SwipeRefreshLayout swipeRefresh;

    public final RecyclerView rvNotificationCenter;

    public final TextView tvPlaceholder;

    public final ProgressBar pbNotificationCenter;

    protected NotificationCenterViewModel mViewModel;

    protected NotificationCenterFragmentBinding(DataBindingComponent bindingComponent, View root, int localFieldCount, SwipeRefreshLayout swipeRefresh, RecyclerView rvNotificationCenter, TextView tvPlaceholder, ProgressBar pbNotificationCenter) {
        // localFieldCount is the number of observable fields the subclass watches;
        // NotificationCenterFragmentBindingImpl passes 4, one per LiveData.
        super(bindingComponent, root, localFieldCount);
        this.swipeRefresh = swipeRefresh;
        this.rvNotificationCenter = rvNotificationCenter;
        this.tvPlaceholder = tvPlaceholder;
        this.pbNotificationCenter = pbNotificationCenter;
    }

    public abstract void setViewModel(NotificationCenterViewModel viewModel);

    public NotificationCenterViewModel getViewModel() {
        return this.mViewModel;
    }

    /**
     * With attachToRoot false the parent only supplies layout params, and the caller adds the view
     * to it.
     */
    public static NotificationCenterFragmentBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return DataBindingUtil.inflate(inflater, R.layout.notification_center_fragment, root, attachToRoot);
    }

    /**
     * A null parent means the root view gets no layout params from a parent until it is added
     * somewhere.
     */
    public static NotificationCenterFragmentBinding inflate(LayoutInflater inflater) {
        return DataBindingUtil.inflate(inflater, R.layout.notification_center_fragment, null, false);
    }

    /**
     * Returns the binding already attached to this layout root, or creates one if none exists.
     */
    public static NotificationCenterFragmentBinding bind(View view) {
        return DataBindingUtil.bind(view);
    }
}
