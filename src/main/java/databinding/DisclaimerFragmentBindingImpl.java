package databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;
import androidx.lifecycle.LiveData;

import com.velsazo.mijnstucommapp.models.enums.PlaceholderType;
import com.velsazo.mijnstucommapp.ui.screens.settings.dislaimer.DisclaimerViewModel;
import com.velsazo.rocnijmegen.R;

import views.ViewAdapters;

/**
 * Binds the disclaimer screen to its view model: the text of getDescription, the message while
 * the placeholder type asks for one (its string id comes from getMessageRes, which
 * gives the empty or error text), and the progress bar while the view model is
 * loading (isBusy).
 */
public class DisclaimerFragmentBindingImpl extends DisclaimerFragmentBinding {
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;

    private static final SparseIntArray sViewsWithIds = new SparseIntArray();

    // Dirty bits: 0x1 to 0x8 the LiveData of local fields 0 to 3, 0x10 the view model, 0x20 a full
    // rebind.
    private static final long FIELDS = 0xfL;

    private static final long VIEW_MODEL = 0x10L;

    private static final long FULL = 0x20L;

    static {
        // The padded container is looked up only by id.
        sViewsWithIds.put(R.id.content_view, 4);
    }

    /** The view model builds these on each call, so they are taken once per view model. */
    private LiveData<String> description;

    private LiveData<Integer> messageResId;

    private LiveData<PlaceholderType> placeholderType;

    private long mDirtyFlags;

    public DisclaimerFragmentBindingImpl(DataBindingComponent bindingComponent, View root) {
        // Slot 0 is the root, 1 the text, 2 the message, 3 the progress bar, 4 the padded
        // container.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }

    private DisclaimerFragmentBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 4, (View) bindings[4], (TextView) bindings[1], (TextView) bindings[2],
                (ProgressBar) bindings[3]);
        this.mDirtyFlags = -1L;
        ((View) bindings[0]).setTag(null);
        this.disclaimerText.setTag(null);
        this.disclaimerMessage.setTag(null);
        this.pbDisclaimer.setTag(null);
        setRootTag(root);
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
        synchronized (this) {
            this.mDirtyFlags |= 1L << localFieldId;
        }
        return true;
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        if (64 == variableId) {
            setViewModel((DisclaimerViewModel) variable);
            return true;
        }
        return false;
    }

    @Override
    public void setViewModel(DisclaimerViewModel viewModel) {
        this.mViewModel = viewModel;
        synchronized (this) {
            this.mDirtyFlags |= VIEW_MODEL;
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
        DisclaimerViewModel viewModel = this.mViewModel;
        if ((dirtyFlags & (VIEW_MODEL | FULL)) != 0L) {
            this.description = viewModel != null ? viewModel.getDescription() : null;
            this.messageResId = viewModel != null ? viewModel.getMessageRes() : null;
            this.placeholderType = viewModel != null ? viewModel.getPlaceholderType() : null;
        }
        if ((dirtyFlags & (FIELDS | VIEW_MODEL | FULL)) == 0L) {
            return;
        }
        updateLiveDataRegistration(0, this.description);
        updateLiveDataRegistration(1, this.messageResId);
        updateLiveDataRegistration(2, this.placeholderType);
        updateLiveDataRegistration(3, viewModel != null ? viewModel.isBusy : null);
        String text = this.description != null ? this.description.getValue() : null;
        Integer messageRes = this.messageResId != null ? this.messageResId.getValue() : null;
        PlaceholderType placeholder = this.placeholderType != null ? this.placeholderType.getValue() : null;
        boolean loading = viewModel != null && Boolean.TRUE.equals(viewModel.isBusy.getValue());
        TextViewBindingAdapter.setText(this.disclaimerText, text);
        if (messageRes != null && messageRes != 0) {
            this.disclaimerMessage.setText(messageRes);
        } else {
            this.disclaimerMessage.setText(null);
        }
        ViewAdapters.setVisibility(this.disclaimerMessage, placeholder != null && placeholder != PlaceholderType.DONT_SHOW);
        ViewAdapters.setVisibility(this.pbDisclaimer, loading);
    }
}
