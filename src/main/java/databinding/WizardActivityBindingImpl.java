/*
 * Drives the wizard's header and state views from five LiveData of the view model. setViewModel
 * stores the model, captures its icon and name LiveData, sets the view model bit and schedules a
 * rebind; executeBindings then registers each LiveData in its local field slot and copies its
 * current value into the view. When a registered LiveData emits, onFieldChange sets only that
 * field's bit, so only its block runs again. Clicks go through two OnClickListener wrappers into
 * onClick, which forwards them to the view model held at the time of the click.
 */
package databinding;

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

import com.velsazo.mijnstucommapp.ui.screens.timetable.subscription_wizard.TimetableSubscriptionWizardViewModel;

import callback.OnClickListener;
import views.ViewAdapters;

/**
 * Binds the subscription wizard: the title follows the step, the primary action shows the icon
 * and spoken name of the pending action (none while there is no action), the empty text shows for
 * a step without rows and the progress bar while a step loads. The back button and the primary
 * action report to the view model.
 */
public class WizardActivityBindingImpl extends WizardActivityBinding implements OnClickListener.Listener {
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;

    private static final SparseIntArray sViewsWithIds = null;

    // Dirty bits: 0x1 to 0x10 the LiveData of local fields 0 to 4 (title, action icon, action name,
    // empty state, loading), 0x20 the view model, 0x40 a full rebind.
    private static final int FIELD_COUNT = 5;

    /**
     * Set by setViewModel; when it is set, all five field blocks and the header colours run again.
     */
    private static final long VIEW_MODEL = 0x20L;

    /**
     * Set through invalidateAll from the constructor; it runs every block and is the only bit that
     * attaches the click listeners.
     */
    private static final long FULL = 0x40L;

    /**
     * Source ids given to the OnClickListener wrappers and told apart in onClick.
     */
    private static final int CLICK_BACK = 1;

    private static final int CLICK_PRIMARY = 2;

    private final View.OnClickListener mCallbackBack;

    private final View.OnClickListener mCallbackPrimary;

    /**
     * Captured by setViewModel and registered from this field, so each rebind registers the same
     * LiveData object rather than a fresh one.
     */
    private LiveData<Integer> actionIcon;

    private LiveData<Integer> actionTitle;

    private long mDirtyFlags;

    public WizardActivityBindingImpl(DataBindingComponent bindingComponent, View root) {
        // Slot 0 is the root, 1 the toolbar with the back button (2), title (3) and primary action
        // (4), 5 the rows container, 6 the empty text, 7 the progress bar.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 8, sIncludes, sViewsWithIds));
    }

    private WizardActivityBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, FIELD_COUNT, (LinearLayout) bindings[1], (ImageView) bindings[2],
                (TextView) bindings[3], (ImageView) bindings[4], (LinearLayout) bindings[5], (TextView) bindings[6],
                (ProgressBar) bindings[7]);
        this.mDirtyFlags = -1L;
        ((View) bindings[0]).setTag(null);
        this.toolbar.setTag(null);
        this.backButton.setTag(null);
        this.title.setTag(null);
        this.primaryAction.setTag(null);
        this.resultsContainer.setTag(null);
        this.emptyText.setTag(null);
        this.progressBar.setTag(null);
        setRootTag(root);
        this.mCallbackBack = new OnClickListener(this, CLICK_BACK);
        this.mCallbackPrimary = new OnClickListener(this, CLICK_PRIMARY);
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
        // Ids outside 0 to 4 are not fields of this binding; returning false tells the runtime
        // that no rebind is needed.
        if (localFieldId < 0 || localFieldId >= FIELD_COUNT) {
            return false;
        }
        synchronized (this) {
            // For example, field 3 (empty state) sets 1 << 3 = 0x8, so the next rebind runs only
            // the empty-text block.
            this.mDirtyFlags |= 1L << localFieldId;
        }
        return true;
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        if (64 == variableId) {
            setViewModel((TimetableSubscriptionWizardViewModel) variable);
            return true;
        }
        return false;
    }

    @Override
    public void setViewModel(TimetableSubscriptionWizardViewModel viewModel) {
        this.mViewModel = viewModel;
        // The view model's mapped LiveData are new on each call, so they are made here once.
        this.actionIcon = viewModel != null ? viewModel.getIconResLiveData() : null;
        this.actionTitle = viewModel != null ? viewModel.getTitleResLiveData() : null;
        synchronized (this) {
            this.mDirtyFlags |= VIEW_MODEL;
        }
        notifyPropertyChanged(64);
        super.requestRebind();
    }

    @Override
    public final void onClick(int sourceId, View callbackArg_0) {
        TimetableSubscriptionWizardViewModel viewModel = this.mViewModel;
        // With no view model set, a click does nothing.
        if (viewModel == null) {
            return;
        }
        if (sourceId == CLICK_BACK) {
            viewModel.onBackPressed();
        } else if (sourceId == CLICK_PRIMARY) {
            viewModel.onPrimaryAction();
        }
    }

    private boolean changed(long dirtyFlags, int localFieldId) {
        // True when the field's own bit, the view model bit or the full bit is set; for example,
        // dirty 0x4 runs only field 2, while dirty 0x20 runs all five.
        return (dirtyFlags & (VIEW_MODEL | FULL | (1L << localFieldId))) != 0L;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags;
        synchronized (this) {
            dirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0L;
        }
        TimetableSubscriptionWizardViewModel viewModel = this.mViewModel;
        if (changed(dirtyFlags, 0)) {
            // Registering moves the slot's observer to the new LiveData, or removes it when given
            // null, so a replaced view model stops driving the views.
            updateLiveDataRegistration(0, viewModel != null ? viewModel.title : null);
            this.title.setText(viewModel != null ? viewModel.title.getValue() : null);
        }
        if (changed(dirtyFlags, 1)) {
            updateLiveDataRegistration(1, this.actionIcon);
            Integer icon = this.actionIcon != null ? this.actionIcon.getValue() : null;
            // 0 counts as no action, just like null: the icon is left unchanged and the button is
            // hidden.
            boolean hasAction = icon != null && icon != 0;
            if (hasAction) {
                this.primaryAction.setImageResource(icon);
            }
            ViewAdapters.setVisibility(this.primaryAction, hasAction);
        }
        if (changed(dirtyFlags, 2)) {
            updateLiveDataRegistration(2, this.actionTitle);
            Integer name = this.actionTitle != null ? this.actionTitle.getValue() : null;
            // A null or 0 resource id clears the spoken name instead of looking up a string.
            this.primaryAction.setContentDescription(name != null && name != 0
                    ? this.primaryAction.getResources().getString(name) : null);
        }
        if (changed(dirtyFlags, 3)) {
            updateLiveDataRegistration(3, viewModel != null ? viewModel.emptyState : null);
            Boolean empty = viewModel != null ? viewModel.emptyState.getValue() : null;
            // Only TRUE shows the text; null, from a missing model or a LiveData with no value
            // yet, hides it.
            ViewAdapters.setVisibility(this.emptyText, Boolean.TRUE.equals(empty));
        }
        if (changed(dirtyFlags, 4)) {
            updateLiveDataRegistration(4, viewModel != null ? viewModel.isBusy : null);
            Boolean loading = viewModel != null ? viewModel.isBusy.getValue() : null;
            ViewAdapters.setVisibility(this.progressBar, Boolean.TRUE.equals(loading));
        }
        // The colours come from view model getters rather than LiveData, so they are set only when
        // the model changes; with a null model the previous colours stay.
        if ((dirtyFlags & (VIEW_MODEL | FULL)) != 0L && viewModel != null) {
            int headerTextColor = viewModel.getHeaderTextColor();
            this.toolbar.setBackgroundColor(viewModel.getHeaderBackgroundColor());
            this.title.setTextColor(headerTextColor);
            this.backButton.setImageTintList(ColorStateList.valueOf(headerTextColor));
            this.primaryAction.setImageTintList(ColorStateList.valueOf(headerTextColor));
        }
        // The listeners read mViewModel at click time, so a later view model needs no new
        // listeners.
        if ((dirtyFlags & FULL) != 0L) {
            this.backButton.setOnClickListener(this.mCallbackBack);
            this.primaryAction.setOnClickListener(this.mCallbackPrimary);
        }
    }
}
