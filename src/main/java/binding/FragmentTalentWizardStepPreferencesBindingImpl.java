/*
 * Observes the view model's preferenceItems LiveData as local field 0. A change to it sets bit 1L,
 * a new view model sets 2L, and a full rebind sets 4L. executeBindings re-registers the LiveData,
 * reads its current list and hands it to the list's BindingListAdapter. The save button's listener
 * is set only on a full rebind. A click reaches onClick, which calls goToNextStep on the view
 * model current at that moment.
 */
package binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.velsazo.mijnstucommapp.ui.screens.talent.wizard.steptypes.preferences.TalentWizardStepPreferencesViewModel;
import com.velsazo.rocnijmegen.R;

import java.util.List;

import app.ui.BindingListAdapter;
import app.ui.DetailItem;
import callback.OnClickListener;

/**
 * Binds the summary step: the view model's preference items go into the list's adapter, and the
 * save button sends the profile (goToNextStep).
 */
public class FragmentTalentWizardStepPreferencesBindingImpl extends FragmentTalentWizardStepPreferencesBinding
        implements OnClickListener.Listener {
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;

    private static final SparseIntArray sViewsWithIds = new SparseIntArray();

    static {
        // Values are slots in the array from mapBindings; slot 0 is the root, hence a size of 3.
        sViewsWithIds.put(R.id.recycler_view, 1);
        sViewsWithIds.put(R.id.next_button, 2);
    }

    private final View.OnClickListener mCallbackNext;

    private long mDirtyFlags;

    public FragmentTalentWizardStepPreferencesBindingImpl(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }

    private FragmentTalentWizardStepPreferencesBindingImpl(DataBindingComponent bindingComponent, View root,
            Object[] bindings) {
        // Local field count 1 reserves slot 0 for the preferenceItems LiveData.
        super(bindingComponent, root, 1, (RecyclerView) bindings[1], (Button) bindings[2]);
        this.mDirtyFlags = -1L;
        ((View) bindings[0]).setTag(null);
        setRootTag(root);
        // Source id 1 is handed back to onClick, which does not check it, since there is one
        // button.
        this.mCallbackNext = new OnClickListener(this, 1);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // 4L alone is enough, because executeBindings treats it as covering both the list and
            // the listener.
            this.mDirtyFlags = 4L;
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
        // Only field 0 exists; its change sets bit 1L, so the next pass re-reads the list.
        if (localFieldId == 0) {
            synchronized (this) {
                this.mDirtyFlags |= 1L;
            }
            // Returning true tells the base class to schedule a rebind.
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        if (64 == variableId) {
            setViewModel((TalentWizardStepPreferencesViewModel) variable);
            return true;
        }
        return false;
    }

    @Override
    public void setViewModel(TalentWizardStepPreferencesViewModel viewModel) {
        this.mViewModel = viewModel;
        synchronized (this) {
            this.mDirtyFlags |= 2L;
        }
        notifyPropertyChanged(64);
        // The rebind re-registers the new view model's LiveData and refreshes the list.
        super.requestRebind();
    }

    @Override
    public final void onClick(int sourceId, View callbackArg_0) {
        TalentWizardStepPreferencesViewModel viewModel = this.mViewModel;
        // A click before any view model is set is ignored.
        if (viewModel != null) {
            viewModel.goToNextStep();
        }
    }

    @Override
    @SuppressWarnings("unchecked")
    protected void executeBindings() {
        long dirtyFlags;
        synchronized (this) {
            dirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0L;
        }
        TalentWizardStepPreferencesViewModel viewModel = this.mViewModel;
        if ((dirtyFlags & 7L) != 0L) {
            // Registering on each pass moves the observer to the current view model's LiveData and
            // drops the old one. With null, it stops observing.
            updateLiveDataRegistration(0, viewModel != null ? viewModel.preferenceItems : null);
            // The value is read once per pass; a null list, such as one with no view model, is
            // still passed to replaceItems.
            List<DetailItem> items = viewModel != null ? viewModel.preferenceItems.getValue() : null;
            RecyclerView.Adapter<?> adapter = this.recyclerView.getAdapter();
            // With any other adapter, or none, the list is left untouched.
            if (adapter instanceof BindingListAdapter) {
                ((BindingListAdapter<DetailItem>) adapter).replaceItems(items);
            }
        }
        // The listener never changes, so it is attached only on a full rebind.
        if ((dirtyFlags & 4L) != 0L) {
            this.nextButton.setOnClickListener(this.mCallbackNext);
        }
    }
}
