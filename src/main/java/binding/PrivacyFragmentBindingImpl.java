/*
 * Drives the privacy screen from four LiveData values of its view model: the statement text, the
 * message resource id, the placeholder type and isBusy. Setting the view model or invalidating
 * marks the binding dirty and requests a rebind. executeBindings then fetches and caches the three
 * getter LiveData when a view-model bit is set, registers all four as local fields 0 to 3, and
 * writes the text, the message and two visibilities. A change of any registered LiveData sets its
 * own bit through onFieldChange and reaches the same write step without fetching again.
 */
package binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;
import androidx.lifecycle.LiveData;

import com.velsazo.mijnstucommapp.models.enums.PlaceholderType;
import com.velsazo.mijnstucommapp.ui.screens.settings.privacy.PrivacyViewModel;
import com.velsazo.mijnstucommapp.ui.views.NestedScrollViewWithTransparentHeader;
import com.velsazo.rocnijmegen.R;

import views.ViewAdapters;

/**
 * Binds the privacy screen to its view model: the statement text, the message of
 * getMessageResId while the placeholder type asks for one, and the progress bar while the view
 * model is loading (isBusy).
 */
public class PrivacyFragmentBindingImpl extends PrivacyFragmentBinding {
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;

    /**
     * mapBindings uses this map, filled in the static block, to place the two views that have no
     * binding expression into slots 4 and 5.
     */
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();

    // Dirty bits: 0x1 to 0x8 the LiveData of local fields 0 to 3, 0x10 the view model, 0x20 a full
    // rebind.
    private static final long FIELDS = 0xfL;

    private static final long VIEW_MODEL = 0x10L;

    private static final long FULL = 0x20L;

    static {
        // The padded container and the scroll view are looked up only by id.
        sViewsWithIds.put(R.id.insets_view, 4);
        sViewsWithIds.put(R.id.nsvwth_privacy, 5);
    }

    /** The view model builds these on each call, so they are taken once per view model. */
    private LiveData<String> statement;

    private LiveData<Integer> messageResId;

    private LiveData<PlaceholderType> placeholderType;

    private long mDirtyFlags;

    public PrivacyFragmentBindingImpl(DataBindingComponent bindingComponent, View root) {
        // Slot 0 is the root, 1 the statement, 2 the message, 3 the progress bar, 4 the padded
        // container, 5 the scroll view.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
    }

    private PrivacyFragmentBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // There are four local fields, one for each observed LiveData.
        super(bindingComponent, root, 4, (View) bindings[4], (NestedScrollViewWithTransparentHeader) bindings[5],
                (TextView) bindings[1], (TextView) bindings[2], (ProgressBar) bindings[3]);
        this.mDirtyFlags = -1L;
        ((View) bindings[0]).setTag(null);
        this.privacyStatement.setTag(null);
        this.privacyMessage.setTag(null);
        this.pbPrivacy.setTag(null);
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
            // localFieldId runs from 0 to 3 here, so the shift sets one of the bits 0x1 to 0x8.
            // For example, a change of placeholderType (field 2) ORs in 0x4.
            this.mDirtyFlags |= 1L << localFieldId;
        }
        return true;
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        if (64 == variableId) {
            setViewModel((PrivacyViewModel) variable);
            return true;
        }
        return false;
    }

    @Override
    public void setViewModel(PrivacyViewModel viewModel) {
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
        PrivacyViewModel viewModel = this.mViewModel;
        // Only a new view model or a full rebind fetches the LiveData again. A value change reuses
        // the cached objects, so the same instances stay registered.
        if ((dirtyFlags & (VIEW_MODEL | FULL)) != 0L) {
            this.statement = viewModel != null ? viewModel.getStatement() : null;
            this.messageResId = viewModel != null ? viewModel.getMessageResId() : null;
            this.placeholderType = viewModel != null ? viewModel.getPlaceholderType() : null;
        }
        // Together these masks cover every bit, 0x3f, so an empty set of flags means there is
        // nothing to rewrite.
        if ((dirtyFlags & (FIELDS | VIEW_MODEL | FULL)) == 0L) {
            return;
        }
        updateLiveDataRegistration(0, this.statement);
        updateLiveDataRegistration(1, this.messageResId);
        updateLiveDataRegistration(2, this.placeholderType);
        // isBusy is read as a field rather than taken from a getter, so it is not cached. A null
        // view model passes null, which drops the registration of field 3.
        updateLiveDataRegistration(3, viewModel != null ? viewModel.isBusy : null);
        String statementText = this.statement != null ? this.statement.getValue() : null;
        Integer messageRes = this.messageResId != null ? this.messageResId.getValue() : null;
        PlaceholderType placeholder = this.placeholderType != null ? this.placeholderType.getValue() : null;
        // Boolean.TRUE.equals treats a null value as not loading.
        boolean loading = viewModel != null && Boolean.TRUE.equals(viewModel.isBusy.getValue());
        TextViewBindingAdapter.setText(this.privacyStatement, statementText);
        // A null or zero id clears the message instead of being passed to setText(int). For
        // example, an id of 0 leaves the text empty.
        if (messageRes != null && messageRes != 0) {
            this.privacyMessage.setText(messageRes);
        } else {
            this.privacyMessage.setText(null);
        }
        // The message shows only for a placeholder type other than DONT_SHOW, and a null type
        // hides it. This holds whether or not any text was set above.
        ViewAdapters.setVisibility(this.privacyMessage, placeholder != null && placeholder != PlaceholderType.DONT_SHOW);
        ViewAdapters.setVisibility(this.pbPrivacy, loading);
    }
}
