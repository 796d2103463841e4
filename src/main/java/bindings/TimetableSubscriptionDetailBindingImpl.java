/*
 * Keeps the subscription detail screen in step with two bound variables, the settings view model
 * and the shown subscription. It also follows three LiveData read from the view model: removable,
 * placeholder type and loading. Each LiveData is observed as a local field whose change sets its
 * own dirty bit, and setting either variable sets that variable's bit and asks for a rebind.
 * executeBindings updates each LiveData-driven view when its own bit, the view model bit or the
 * full bit is set. It updates the title and option list when the subscription changes, and the
 * header colours when the view model changes.
 */
package bindings;

import android.content.res.ColorStateList;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LiveData;
import androidx.recyclerview.widget.RecyclerView;

import com.velsazo.mijnstucommapp.models.enums.PlaceholderType;
import com.velsazo.mijnstucommapp.models.timetable.Subscription;
import com.velsazo.mijnstucommapp.ui.screens.timetable.settings.TimetableSettingsViewModel;
import com.velsazo.mijnstucommapp.ui.screens.timetable.subscriptions_detail.TimetableSubscriptionDetailFragment;

import callback.OnClickListener;
import views.ViewAdapters;

/**
 * Binds the subscription detail screen: the title is the subscription's name, its options go to
 * the list (through TimetableSubscriptionDetailFragment.submitSubscriptions), the remove button
 * shows for a removable subscription and asks the view model to remove it, the placeholder shows
 * as the view model's placeholder type says, the progress bar while loading.
 */
public class TimetableSubscriptionDetailBindingImpl extends TimetableSubscriptionDetailBinding
        implements OnClickListener.Listener {
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;

    private static final SparseIntArray sViewsWithIds = null;

    // Dirty bits: 0x1 to 0x4 the LiveData of local fields 0 to 2 (removable, placeholder type,
    // loading), 0x8 the view model, 0x10 the subscription, 0x20 a full rebind.
    private static final int FIELD_COUNT = 3;

    private static final long VIEW_MODEL = 0x8L;

    private static final long SUBSCRIPTION = 0x10L;

    private static final long FULL = 0x20L;

    private final View.OnClickListener mCallbackRemove;

    /**
     * Cached mapped LiveData for the current view model, observed as local field 0;
     * placeholderType below is local field 1, while loading uses viewModel.isBusy directly as
     * local field 2.
     */
    private LiveData<Boolean> removable;

    private LiveData<PlaceholderType> placeholderType;

    private long mDirtyFlags;

    public TimetableSubscriptionDetailBindingImpl(DataBindingComponent bindingComponent, View root) {
        // Slot 0 is the root, 1 the toolbar with its title (2) and remove button (3), 4 the option
        // list, 5 its placeholder, 6 the progress bar.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds));
    }

    private TimetableSubscriptionDetailBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, FIELD_COUNT, (LinearLayout) bindings[1], (TextView) bindings[2],
                (ImageView) bindings[3], (RecyclerView) bindings[4], (TextView) bindings[5], (ProgressBar) bindings[6]);
        // Replaced at once by invalidateAll, which leaves only FULL.
        this.mDirtyFlags = -1L;
        ((View) bindings[0]).setTag(null);
        this.toolbar.setTag(null);
        this.toolbarTitle.setTag(null);
        this.removeButton.setTag(null);
        this.subscriptionsRecyclerView.setTag(null);
        this.placeholderView.setTag(null);
        this.progressBar.setTag(null);
        setRootTag(root);
        this.mCallbackRemove = new OnClickListener(this, 1);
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
        // Only ids 0 to 2 belong to this binding, and others return false; field 1, for example,
        // sets bit 0x2.
        if (localFieldId < 0 || localFieldId >= FIELD_COUNT) {
            return false;
        }
        synchronized (this) {
            this.mDirtyFlags |= 1L << localFieldId;
        }
        return true;
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        if (64 == variableId) {
            setViewModel((TimetableSettingsViewModel) variable);
            return true;
        }
        if (55 == variableId) {
            setSubscription((Subscription) variable);
            return true;
        }
        return false;
    }

    @Override
    public void setViewModel(TimetableSettingsViewModel viewModel) {
        this.mViewModel = viewModel;
        // The view model's mapped LiveData are new on each call, so they are made here once.
        this.removable = viewModel != null ? viewModel.isRemovableLiveData() : null;
        this.placeholderType = viewModel != null ? viewModel.getPlaceholderLiveData() : null;
        synchronized (this) {
            this.mDirtyFlags |= VIEW_MODEL;
        }
        notifyPropertyChanged(64);
        super.requestRebind();
    }

    @Override
    public void setSubscription(Subscription subscription) {
        this.mSubscription = subscription;
        synchronized (this) {
            // Only the title and option list branch looks at this bit.
            this.mDirtyFlags |= SUBSCRIPTION;
        }
        notifyPropertyChanged(55);
        super.requestRebind();
    }

    @Override
    public final void onClick(int sourceId, View callbackArg_0) {
        TimetableSettingsViewModel viewModel = this.mViewModel;
        if (viewModel != null) {
            // The subscription passed is the one bound at tap time, possibly null; with no view
            // model the tap does nothing.
            viewModel.requestRemoveSubscription(this.mSubscription, true);
        }
    }

    private boolean changed(long dirtyFlags, int localFieldId) {
        // Example: for local field 1 the mask is 0x8 | 0x20 | 0x2 = 0x2A, so the placeholder is
        // rebound on its own change, on a new view model or on a full rebind.
        return (dirtyFlags & (VIEW_MODEL | FULL | (1L << localFieldId))) != 0L;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags;
        synchronized (this) {
            dirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0L;
        }
        TimetableSettingsViewModel viewModel = this.mViewModel;
        Subscription subscription = this.mSubscription;
        if (changed(dirtyFlags, 0)) {
            // Registering again here moves the observation to the LiveData of a new view model.
            updateLiveDataRegistration(0, this.removable);
            Boolean isRemovable = this.removable != null ? this.removable.getValue() : null;
            ViewAdapters.setVisibility(this.removeButton, Boolean.TRUE.equals(isRemovable));
        }
        if (changed(dirtyFlags, 1)) {
            updateLiveDataRegistration(1, this.placeholderType);
            PlaceholderType type = this.placeholderType != null ? this.placeholderType.getValue() : null;
            // Visible unless the type is null or DONT_SHOW.
            ViewAdapters.setVisibility(this.placeholderView, type != null && type != PlaceholderType.DONT_SHOW);
        }
        if (changed(dirtyFlags, 2)) {
            updateLiveDataRegistration(2, viewModel != null ? viewModel.isBusy : null);
            // isBusy is a field of the view model, so it is read from the current view model
            // instead of being cached like the other two.
            Boolean loading = viewModel != null ? viewModel.isBusy.getValue() : null;
            ViewAdapters.setVisibility(this.progressBar, Boolean.TRUE.equals(loading));
        }
        // The title and list follow only the subscription, not the view model; a null subscription
        // clears the title and passes null to the list.
        if ((dirtyFlags & (SUBSCRIPTION | FULL)) != 0L) {
            this.toolbarTitle.setText(subscription != null ? subscription.getName() : null);
            TimetableSubscriptionDetailFragment.submitSubscriptions(this.subscriptionsRecyclerView,
                    subscription != null ? subscription.getChildSubscriptions() : null);
        }
        // Colours come only from a non-null view model; the header text colour tints both the
        // title and the remove icon, and the icon colour tints the spinner.
        if ((dirtyFlags & (VIEW_MODEL | FULL)) != 0L && viewModel != null) {
            int headerTextColor = viewModel.getHeaderTextColor();
            this.toolbar.setBackgroundColor(viewModel.getHeaderBackgroundColor());
            this.toolbarTitle.setTextColor(headerTextColor);
            this.removeButton.setImageTintList(ColorStateList.valueOf(headerTextColor));
            this.progressBar.setIndeterminateTintList(ColorStateList.valueOf(viewModel.getIconColor()));
        }
        if ((dirtyFlags & FULL) != 0L) {
            // Attached on each full rebind; the wrapper never changes, and onClick reads the
            // current variables.
            this.removeButton.setOnClickListener(this.mCallbackRemove);
        }
    }
}
