/*
 * Turns seven LiveData of the view model into view state, and taps on the views into view model
 * calls. setViewModel captures the view model and three derived LiveData, sets the view-model bit
 * and requests a rebind. Each LiveData that executeBindings registers later calls onFieldChange,
 * which sets only that field's bit. executeBindings takes the bits and clears them under the lock,
 * then re-reads and re-registers only the fields whose own bit, the view-model bit or the full bit
 * is set.
 */
package app.ui.binding;

import android.content.res.ColorStateList;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.widget.SwitchCompat;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LiveData;
import androidx.recyclerview.widget.RecyclerView;

import com.velsazo.mijnstucommapp.models.timetable.CalendarDisplayType;
import com.velsazo.mijnstucommapp.models.timetable.Subscription;
import com.velsazo.mijnstucommapp.ui.screens.timetable.settings.TimetableSettingsFragment;
import com.velsazo.mijnstucommapp.ui.screens.timetable.settings.TimetableSettingsViewModel;

import java.util.List;

import callback.OnClickListener;
import views.ViewAdapters;

/**
 * Binds the timetable settings screen: the subscriptions go to the list (through
 * TimetableSettingsFragment.bindSubscriptions), the tab of the chosen display type is selected and
 * both tabs read their spoken label, the switch shows as the view model allows and follows the
 * stored choice, the progress bar shows while loading, the add button shows as the config allows.
 * The tabs, the switch and the add button report to the view model.
 */
public class TimetableSettingsFragmentBindingImpl extends TimetableSettingsFragmentBinding
        implements OnClickListener.Listener {
    /**
     * No included layouts and no id map, so mapBindings finds the eleven views only by their
     * binding tags.
     */
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;

    private static final SparseIntArray sViewsWithIds = null;

    // Dirty bits: 0x1 to 0x40 the LiveData of local fields 0 to 6 (subscriptions, display type,
    // day tab label, week tab label, switch visibility, switch state, loading), 0x80 the view
    // model, 0x100 a full rebind.
    private static final int FIELD_COUNT = 7;

    /**
     * Set by setViewModel. It makes every field rebind and also reapplies the header colours and
     * the add button's visibility.
     */
    private static final long VIEW_MODEL = 0x80L;

    /**
     * Set by invalidateAll, replacing all other bits. On top of a full field rebind it attaches
     * the three click listeners.
     */
    private static final long FULL = 0x100L;

    /**
     * Source ids that the shared OnClickListener passes back to onClick to tell the three
     * clickable views apart.
     */
    private static final int CLICK_DAY = 1;

    private static final int CLICK_WEEK = 2;

    private static final int CLICK_SEARCH = 3;

    private final View.OnClickListener mCallbackDay;

    private final View.OnClickListener mCallbackWeek;

    private final View.OnClickListener mCallbackSearch;

    /**
     * Held in a field so that executeBindings can detach and reattach this same listener around
     * setChecked.
     */
    private final CompoundButton.OnCheckedChangeListener hideFreeDaysListener = this::onHideFreeDaysChanged;

    /**
     * Cached so that each rebind registers the same instance; setViewModel alone replaces it.
     */
    private LiveData<String> dayTabLabel;

    private LiveData<String> weekTabLabel;

    private LiveData<Boolean> hideFreeDaysVisibility;

    private long mDirtyFlags;

    public TimetableSettingsFragmentBindingImpl(DataBindingComponent bindingComponent, View root) {
        // Slot 0 is the root, 1 the toolbar with its title (2) and add button (3), 4 the display
        // heading, 5 and 6 the day and week tabs, 7 the switch, 8 the subscription list, 9 its
        // placeholder, 10 the progress bar.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 11, sIncludes, sViewsWithIds));
    }

    private TimetableSettingsFragmentBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, FIELD_COUNT, (LinearLayout) bindings[1], (TextView) bindings[2],
                (ImageView) bindings[3], (TextView) bindings[4], (TextView) bindings[5], (TextView) bindings[6],
                (SwitchCompat) bindings[7], (RecyclerView) bindings[8], (TextView) bindings[9],
                (ProgressBar) bindings[10]);
        this.mDirtyFlags = -1L;
        ((View) bindings[0]).setTag(null);
        // Clears the binding tags that mapBindings located the views by.
        this.toolbar.setTag(null);
        this.toolbarTitle.setTag(null);
        this.searchButton.setTag(null);
        this.focusTarget.setTag(null);
        this.dayTab.setTag(null);
        this.weekTab.setTag(null);
        this.hideFreeDaysSwitch.setTag(null);
        this.subscriptionList.setTag(null);
        this.placeholderView.setTag(null);
        this.progressBar.setTag(null);
        setRootTag(root);
        // One listener per source id, created once for the lifetime of the binding.
        this.mCallbackDay = new OnClickListener(this, CLICK_DAY);
        this.mCallbackWeek = new OnClickListener(this, CLICK_WEEK);
        this.mCallbackSearch = new OnClickListener(this, CLICK_SEARCH);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Assigns rather than ORs: the full bit alone already makes changed() true for every
            // field.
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
        // Only ids 0 to 6 have a dirty bit, so any other id is refused. Example: id 4 (switch
        // visibility) sets 0x10.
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
        return false;
    }

    @Override
    public void setViewModel(TimetableSettingsViewModel viewModel) {
        this.mViewModel = viewModel;
        // The mapped LiveData of the view model are new on each call, so they are made here once.
        this.dayTabLabel = viewModel != null ? viewModel.getCalendarTypeLabel(CalendarDisplayType.DAY) : null;
        this.weekTabLabel = viewModel != null ? viewModel.getCalendarTypeLabel(CalendarDisplayType.WEEK) : null;
        this.hideFreeDaysVisibility = viewModel != null ? viewModel.getHideFreeDaysSwitchVisibility() : null;
        synchronized (this) {
            this.mDirtyFlags |= VIEW_MODEL;
        }
        notifyPropertyChanged(64);
        super.requestRebind();
    }

    @Override
    public final void onClick(int sourceId, View callbackArg_0) {
        // A tap before setViewModel, or after the view model is set to null, does nothing.
        TimetableSettingsViewModel viewModel = this.mViewModel;
        if (viewModel == null) {
            return;
        }
        switch (sourceId) {
            case CLICK_DAY:
                viewModel.showDayView();
                break;
            case CLICK_WEEK:
                viewModel.showWeekView();
                break;
            case CLICK_SEARCH:
                viewModel.openSubscriptionSearch();
                break;
        }
    }

    /**
     * Reached only through the user's toggling, because executeBindings detaches this listener
     * while it sets the state itself.
     */
    private void onHideFreeDaysChanged(CompoundButton button, boolean checked) {
        TimetableSettingsViewModel viewModel = this.mViewModel;
        if (viewModel != null) {
            viewModel.setHideScheduleFreeDays(checked);
        }
    }

    /**
     * True when the field's own bit, the view-model bit or the full bit is set. Example:
     * dirtyFlags 0x20 (switch state) gives true only for field 5, while 0x80 gives true for all
     * seven.
     */
    private boolean changed(long dirtyFlags, int localFieldId) {
        return (dirtyFlags & (VIEW_MODEL | FULL | (1L << localFieldId))) != 0L;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags;
        // A change that arrives during this pass sets a bit for the next pass instead of being
        // lost.
        synchronized (this) {
            dirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0L;
        }
        TimetableSettingsViewModel viewModel = this.mViewModel;
        if (changed(dirtyFlags, 0)) {
            // Re-registering moves the observation to the current view model's LiveData, or drops
            // it when there is none.
            updateLiveDataRegistration(0, viewModel != null ? viewModel.subscriptions : null);
            List<Subscription> subscriptions = viewModel != null ? viewModel.subscriptions.getValue() : null;
            TimetableSettingsFragment.bindSubscriptions(this.subscriptionList, subscriptions);
        }
        if (changed(dirtyFlags, 1)) {
            updateLiveDataRegistration(1, viewModel != null ? viewModel.calendarDisplayType : null);
            CalendarDisplayType type = viewModel != null ? viewModel.calendarDisplayType.getValue() : null;
            // A null display type leaves both tabs unselected.
            this.dayTab.setSelected(type == CalendarDisplayType.DAY);
            this.weekTab.setSelected(type == CalendarDisplayType.WEEK);
        }
        if (changed(dirtyFlags, 2)) {
            updateLiveDataRegistration(2, this.dayTabLabel);
            this.dayTab.setContentDescription(this.dayTabLabel != null ? this.dayTabLabel.getValue() : null);
        }
        if (changed(dirtyFlags, 3)) {
            updateLiveDataRegistration(3, this.weekTabLabel);
            this.weekTab.setContentDescription(this.weekTabLabel != null ? this.weekTabLabel.getValue() : null);
        }
        if (changed(dirtyFlags, 4)) {
            updateLiveDataRegistration(4, this.hideFreeDaysVisibility);
            Boolean visible = this.hideFreeDaysVisibility != null ? this.hideFreeDaysVisibility.getValue() : null;
            // Only TRUE counts as visible; a null value (not yet set) hides the switch.
            ViewAdapters.setVisibility(this.hideFreeDaysSwitch, Boolean.TRUE.equals(visible));
        }
        if (changed(dirtyFlags, 5)) {
            updateLiveDataRegistration(5, viewModel != null ? viewModel.hideScheduleFreeDays : null);
            Boolean hide = viewModel != null ? viewModel.hideScheduleFreeDays.getValue() : null;
            // Set without the listener, so only the user's own changes are reported.
            this.hideFreeDaysSwitch.setOnCheckedChangeListener(null);
            this.hideFreeDaysSwitch.setChecked(Boolean.TRUE.equals(hide));
            // Attached here rather than in the constructor, so only toggles made after the stored
            // state is shown are reported.
            this.hideFreeDaysSwitch.setOnCheckedChangeListener(this.hideFreeDaysListener);
        }
        if (changed(dirtyFlags, 6)) {
            updateLiveDataRegistration(6, viewModel != null ? viewModel.isBusy : null);
            Boolean loading = viewModel != null ? viewModel.isBusy.getValue() : null;
            ViewAdapters.setVisibility(this.progressBar, Boolean.TRUE.equals(loading));
        }
        // These values are not LiveData, so they refresh only when the view model is set or on a
        // full rebind. With a null view model the previous colours stay.
        if ((dirtyFlags & (VIEW_MODEL | FULL)) != 0L && viewModel != null) {
            ViewAdapters.setVisibility(this.searchButton, viewModel.shouldShowSearchIcon());
            int headerTextColor = viewModel.getHeaderTextColor();
            this.toolbar.setBackgroundColor(viewModel.getHeaderBackgroundColor());
            this.toolbarTitle.setTextColor(headerTextColor);
            this.searchButton.setImageTintList(ColorStateList.valueOf(headerTextColor));
            this.progressBar.setIndeterminateTintList(ColorStateList.valueOf(viewModel.getIconColor()));
        }
        if ((dirtyFlags & FULL) != 0L) {
            // The listeners read mViewModel at tap time, so a later view model needs no
            // reattaching.
            this.dayTab.setOnClickListener(this.mCallbackDay);
            this.weekTab.setOnClickListener(this.mCallbackWeek);
            this.searchButton.setOnClickListener(this.mCallbackSearch);
        }
    }
}
