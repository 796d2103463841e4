package app.ui.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LiveData;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import com.velsazo.mijnstucommapp.models.enums.PlaceholderType;
import com.velsazo.mijnstucommapp.ui.screens.notificationcenter.NotificationCenterViewModel;
import com.velsazo.rocnijmegen.R;
import views.ViewAdapters;

/**
 * Binds the notification center to NotificationCenterViewModel: the empty-state text shows while
 * the placeholder type asks for one, the progress bar while the view model loads (isBusy), and
 * pulling down reloads the first page (onRefresh) until isRefreshing turns false. The
 * fragment fills the list.
 */
public class NotificationCenterFragmentBindingImpl extends NotificationCenterFragmentBinding {
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;

    private static final SparseIntArray sViewsWithIds = new SparseIntArray();

    // Dirty bits: 0x1L the LiveData of local field 0 (emptyStateText), 0x2L the LiveData of
    // local field 1 (placeholderType), 0x4L the LiveData of local field 2 (loading), 0x8L the
    // LiveData of local field 3 (refreshing), 0x10L the viewModel, 0x20L a full rebind.
    private long mDirtyFlags;

    /** Taken again only when a variable changes: the getter builds a new one on each call. */
    private LiveData<Integer> emptyStateText;

    /** Taken again only when a variable changes: the getter builds a new one on each call. */
    private LiveData<PlaceholderType> placeholderType;

    private LiveData<Boolean> loading;

    private LiveData<Boolean> refreshing;

    static {
        sViewsWithIds.put(R.id.rv_notification_center, 2);
        sViewsWithIds.put(R.id.tv_placeholder, 3);
        sViewsWithIds.put(R.id.pb_notification_center, 4);
    }

    public NotificationCenterFragmentBindingImpl(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }

    private NotificationCenterFragmentBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 4, (SwipeRefreshLayout) bindings[0], (RecyclerView) bindings[2], (TextView) bindings[3], (ProgressBar) bindings[4]);
        this.mDirtyFlags = -1L;
        ((View) bindings[0]).setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            this.mDirtyFlags = 0x20L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (this.mDirtyFlags != 0L) {
                return true;
            }
        }
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        synchronized (this) {
            this.mDirtyFlags |= 1L << localFieldId;
        }
        return true;
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        if (64 == variableId) {
            setViewModel((NotificationCenterViewModel) variable);
            return true;
        }
        return false;
    }

    @Override
    public void setViewModel(NotificationCenterViewModel viewModel) {
        this.mViewModel = viewModel;
        synchronized (this) {
            this.mDirtyFlags |= 0x10L;
        }
        notifyPropertyChanged(64);
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags;
        synchronized (this) {
            dirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0L;
        }
        NotificationCenterViewModel viewModel = this.mViewModel;
        if ((dirtyFlags & 0x30L) != 0L) {
            this.emptyStateText = viewModel != null ? viewModel.getEmptyStateText() : null;
            this.placeholderType = viewModel != null ? viewModel.getPlaceholderType() : null;
            this.loading = viewModel != null ? viewModel.isBusy : null;
            this.refreshing = viewModel != null ? viewModel.isRefreshing : null;
        }
        updateLiveDataRegistration(0, this.emptyStateText);
        updateLiveDataRegistration(1, this.placeholderType);
        updateLiveDataRegistration(2, this.loading);
        updateLiveDataRegistration(3, this.refreshing);
        if ((dirtyFlags & 0x30L) != 0L) {
            this.swipeRefresh.setOnRefreshListener(viewModel != null ? viewModel::onRefresh : null);
        }
        Integer textRes = this.emptyStateText != null ? this.emptyStateText.getValue() : null;
        if (textRes != null && textRes != 0) {
            this.tvPlaceholder.setText(textRes);
        }
        PlaceholderType type = this.placeholderType != null ? this.placeholderType.getValue() : null;
        ViewAdapters.setVisibility(this.tvPlaceholder, type != null && type != PlaceholderType.DONT_SHOW);
        ViewAdapters.setVisibility(this.pbNotificationCenter, this.loading != null && Boolean.TRUE.equals(this.loading.getValue()));
        this.swipeRefresh.setRefreshing(this.refreshing != null && Boolean.TRUE.equals(this.refreshing.getValue()));
    }
}
