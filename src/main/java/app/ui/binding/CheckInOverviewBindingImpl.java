/*
 * Keeps the check-in overview in step with its view model: the loading indicator, the
 * placeholder's visibility and the placeholder's text each follow a LiveData, and the scan button
 * forwards taps. setViewModel stores the view model, captures its two placeholder LiveData and
 * requests a rebind. executeBindings registers each LiveData under its local field id, so a value
 * change reaches onFieldChange, which marks only the matching bit. The next pass then refreshes
 * just the views that depend on that bit, while a new view model or a full rebind refreshes them
 * all.
 */
package app.ui.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LiveData;

import com.velsazo.mijnstucommapp.models.enums.PlaceholderType;
import com.velsazo.mijnstucommapp.ui.screens.check_in.overview.CheckInOverviewViewModel;
import com.velsazo.mijnstucommapp.ui.views.RecyclerViewWithTransparentHeader;
import com.velsazo.rocnijmegen.R;

import callback.OnClickListener;
import views.ViewAdapters;

/**
 * Binds the check-in overview to its view model: the loading indicator follows isBusy, the
 * placeholder shows the view model's placeholder text unless its type is DONT_SHOW, and the scan
 * button opens the QR code scanner.
 */
public class CheckInOverviewBindingImpl extends CheckInOverviewBinding implements OnClickListener.Listener {
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;

    private static final SparseIntArray sViewsWithIds = new SparseIntArray();

    // Dirty bits: 0x1 isBusy (local field 0), 0x2 the placeholder type (1), 0x4 the placeholder
    // text (2), 0x8 the view model, 0x10 a full rebind.
    private static final long BUSY = 0x1L;

    private static final long PLACEHOLDER_TYPE = 0x2L;

    private static final long PLACEHOLDER_TEXT = 0x4L;

    private static final long VIEW_MODEL = 0x8L;

    private static final long FULL = 0x10L;

    static {
        // The list is looked up only by id.
        sViewsWithIds.put(R.id.rv_check_in_overview, 4);
    }

    /**
     * Single listener with source id 1, attached on a full rebind; it calls onClick below.
     */
    private final View.OnClickListener mCallbackScan;

    /**
     * Pending bits of the constants above, read and written only under this object's lock.
     */
    private long mDirtyFlags;

    /** The view model's placeholder LiveData, taken once per view model (each call makes a new one). */
    private LiveData<PlaceholderType> placeholderType;

    /**
     * Kept on the same terms as placeholderType; holds the LiveData of the placeholder's string
     * resource id.
     */
    private LiveData<Integer> placeholderText;

    public CheckInOverviewBindingImpl(DataBindingComponent bindingComponent, View root) {
        // Slot 0 is the root container, 1 the placeholder, 2 the loading indicator, 3 the scan
        // button, 4 the list.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }

    private CheckInOverviewBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 3 local fields are isBusy, the placeholder type and the placeholder text, registered
        // under ids 0 to 2 in executeBindings.
        super(bindingComponent, root, 3, (FrameLayout) bindings[0], (RecyclerViewWithTransparentHeader) bindings[4],
                (TextView) bindings[1], (ProgressBar) bindings[2], (Button) bindings[3]);
        this.mDirtyFlags = -1L;
        this.checkInOverviewContainer.setTag(null);
        this.checkInOverviewPlaceholder.setTag(null);
        this.pbCheckInOverview.setTag(null);
        this.btnCheckInScan.setTag(null);
        setRootTag(root);
        this.mCallbackScan = new OnClickListener(this, 1);
        // Schedules the first bind, which registers the LiveData and attaches the scan listener.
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
        // Called when a registered LiveData changes; returning true makes the base class schedule
        // a rebind. Example: isBusy changing arrives as localFieldId 0 and sets BUSY, so the next
        // pass refreshes only the loading indicator.
        long flag;
        switch (localFieldId) {
            case 0:
                flag = BUSY;
                break;
            case 1:
                flag = PLACEHOLDER_TYPE;
                break;
            case 2:
                flag = PLACEHOLDER_TEXT;
                break;
            default:
                // Unknown ids are ignored and no rebind follows.
                return false;
        }
        synchronized (this) {
            this.mDirtyFlags |= flag;
        }
        return true;
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        if (64 == variableId) {
            setViewModel((CheckInOverviewViewModel) variable);
            return true;
        }
        return false;
    }

    @Override
    public void setViewModel(CheckInOverviewViewModel viewModel) {
        this.mViewModel = viewModel;
        // Taken here and not in executeBindings so the same objects stay observed across passes; a
        // null view model clears both, and the next pass then unregisters them.
        this.placeholderType = viewModel != null ? viewModel.getPlaceholderType() : null;
        this.placeholderText = viewModel != null ? viewModel.getPlaceholderMessageId() : null;
        synchronized (this) {
            this.mDirtyFlags |= VIEW_MODEL;
        }
        notifyPropertyChanged(64);
        super.requestRebind();
    }

    @Override
    public final void onClick(int sourceId, View callbackArg_0) {
        CheckInOverviewViewModel viewModel = this.mViewModel;
        // A tap before a view model is set does nothing.
        if (viewModel != null) {
            viewModel.openQRCodeScanner();
        }
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags;
        synchronized (this) {
            dirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0L;
        }
        CheckInOverviewViewModel viewModel = this.mViewModel;
        if ((dirtyFlags & (BUSY | VIEW_MODEL | FULL)) != 0L) {
            // isBusy is read straight from the view model's field on each pass, unlike the
            // placeholder LiveData.
            LiveData<Boolean> busy = viewModel != null ? viewModel.isBusy : null;
            // Registering a different LiveData, or null, under id 0 replaces the previous
            // observation, so after a new view model the old one's changes no longer arrive.
            updateLiveDataRegistration(0, busy);
            // A null or false value hides the indicator; only Boolean.TRUE shows it.
            ViewAdapters.setVisibility(this.pbCheckInOverview, busy != null && Boolean.TRUE.equals(busy.getValue()));
        }
        if ((dirtyFlags & (PLACEHOLDER_TYPE | VIEW_MODEL | FULL)) != 0L) {
            LiveData<PlaceholderType> type = this.placeholderType;
            updateLiveDataRegistration(1, type);
            PlaceholderType value = type != null ? type.getValue() : null;
            // Example: a type of DONT_SHOW, or no value yet, hides the placeholder; any other
            // value shows it.
            ViewAdapters.setVisibility(this.checkInOverviewPlaceholder, value != null && value != PlaceholderType.DONT_SHOW);
        }
        if ((dirtyFlags & (PLACEHOLDER_TEXT | VIEW_MODEL | FULL)) != 0L) {
            LiveData<Integer> text = this.placeholderText;
            updateLiveDataRegistration(2, text);
            Integer textId = text != null ? text.getValue() : null;
            // A null id, or 0, which is never a valid resource id, clears the text instead of
            // calling setText(int).
            if (textId != null && textId != 0) {
                this.checkInOverviewPlaceholder.setText(textId);
            } else {
                this.checkInOverviewPlaceholder.setText(null);
            }
        }
        // The listener depends on nothing that changes, so it is set only on a full rebind.
        if ((dirtyFlags & FULL) != 0L) {
            this.btnCheckInScan.setOnClickListener(this.mCallbackScan);
        }
    }
}
