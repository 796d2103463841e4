package app.ui.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LiveData;
import androidx.recyclerview.widget.RecyclerView;
import com.velsazo.mijnstucommapp.models.enums.PlaceholderType;
import com.velsazo.mijnstucommapp.ui.screens.contacts.ContactsOverviewViewModel;
import com.velsazo.rocnijmegen.R;
import views.ViewAdapters;

/**
 * Binds the contacts overview to ContactsOverviewViewModel: the placeholder text shows while the
 * placeholder type asks for one, and the progress bar while the view model loads (isBusy). The
 * fragment fills the list.
 */
public class FragmentContactsOverviewBindingImpl extends FragmentContactsOverviewBinding {
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;

    private static final SparseIntArray sViewsWithIds = new SparseIntArray();

    // Dirty bits: 0x1L the LiveData of local field 0 (placeholderText), 0x2L the LiveData of
    // local field 1 (placeholderType), 0x4L the LiveData of local field 2 (loading), 0x8L the
    // viewModel, 0x10L a full rebind.
    private long mDirtyFlags;

    /** Taken again only when a variable changes: the getter builds a new one on each call. */
    private LiveData<Integer> placeholderText;

    /** Taken again only when a variable changes: the getter builds a new one on each call. */
    private LiveData<PlaceholderType> placeholderType;

    private LiveData<Boolean> loading;

    static {
        sViewsWithIds.put(R.id.rv_contacts_overview, 1);
        sViewsWithIds.put(R.id.placeholder, 2);
        sViewsWithIds.put(R.id.pb_contacts_overview, 3);
    }

    public FragmentContactsOverviewBindingImpl(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }

    private FragmentContactsOverviewBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 3, (RecyclerView) bindings[1], (TextView) bindings[2], (ProgressBar) bindings[3]);
        this.mDirtyFlags = -1L;
        ((View) bindings[0]).setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            this.mDirtyFlags = 0x10L;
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
            setViewModel((ContactsOverviewViewModel) variable);
            return true;
        }
        return false;
    }

    @Override
    public void setViewModel(ContactsOverviewViewModel viewModel) {
        this.mViewModel = viewModel;
        synchronized (this) {
            this.mDirtyFlags |= 0x8L;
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
        ContactsOverviewViewModel viewModel = this.mViewModel;
        if ((dirtyFlags & 0x18L) != 0L) {
            this.placeholderText = viewModel != null ? viewModel.getPlaceholderText() : null;
            this.placeholderType = viewModel != null ? viewModel.getPlaceholderType() : null;
            this.loading = viewModel != null ? viewModel.isBusy : null;
        }
        updateLiveDataRegistration(0, this.placeholderText);
        updateLiveDataRegistration(1, this.placeholderType);
        updateLiveDataRegistration(2, this.loading);
        Integer textRes = this.placeholderText != null ? this.placeholderText.getValue() : null;
        if (textRes != null && textRes != 0) {
            this.placeholder.setText(textRes);
        }
        PlaceholderType type = this.placeholderType != null ? this.placeholderType.getValue() : null;
        ViewAdapters.setVisibility(this.placeholder, type != null && type != PlaceholderType.DONT_SHOW);
        ViewAdapters.setVisibility(this.pbContactsOverview, this.loading != null && Boolean.TRUE.equals(this.loading.getValue()));
    }
}
