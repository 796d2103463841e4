/*
 * Implements the row binding with a mask of pending changes. setItem and setViewModel set bits 1
 * and 2 and request a rebind, and invalidateAll sets bit 4. executeBindings then takes and clears
 * the mask under the lock and writes only what changed. The title is rewritten when the item or a
 * full rebind is pending. The click listener is attached on the full rebind that the constructor
 * triggers, and taps return through the OnClickListener wrapper to onClick.
 */
package databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;

import com.velsazo.mijnstucommapp.models.talent.Answer;
import com.velsazo.mijnstucommapp.ui.screens.talent.wizard.steptypes.interests.TalentWizardStepInterestsViewModel;
import com.velsazo.rocnijmegen.R;

import callback.OnClickListener;

/** Shows an answer's title; tapping the row adds the answer to the choice (addAnswer). */
public class TalentWizardStepListItemInterestBindingImpl extends TalentWizardStepListItemInterestBinding
        implements OnClickListener.Listener {
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;

    /**
     * Maps the title's id to slot 1 of the bindings array that mapBindings fills; slot 0 is the
     * root.
     */
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();

    static {
        sViewsWithIds.put(R.id.answer_title, 1);
    }

    private final View.OnClickListener mCallbackRow;

    private final View rootView;

    /**
     * Bits: 1 item, 2 view model, 4 full rebind.
     */
    private long mDirtyFlags;

    public TalentWizardStepListItemInterestBindingImpl(DataBindingComponent bindingComponent, View root) {
        // Asks mapBindings for 2 slots, the root and the title.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 2, sIncludes, sViewsWithIds));
    }

    private TalentWizardStepListItemInterestBindingImpl(DataBindingComponent bindingComponent, View root,
            Object[] bindings) {
        super(bindingComponent, root, 0, (TextView) bindings[1]);
        // All bits are set while constructing; invalidateAll below narrows the mask to the
        // full-rebind bit.
        this.mDirtyFlags = -1L;
        this.rootView = (View) bindings[0];
        this.rootView.setTag(null);
        setRootTag(root);
        // One wrapper with source id 1 is made here and reused, so every rebind sets the same
        // listener object.
        this.mCallbackRow = new OnClickListener(this, 1);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Assigns rather than ORs: bit 4 alone is enough, since executeBindings treats it as
            // covering the title too.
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
        // No observable fields are registered, so nothing can be marked dirty by a change
        // notification.
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        if (26 == variableId) {
            setItem((Answer) variable);
            return true;
        } else if (64 == variableId) {
            setViewModel((TalentWizardStepInterestsViewModel) variable);
            return true;
        }
        // Any other variable id is reported as not belonging to this layout.
        return false;
    }

    @Override
    public void setItem(Answer item) {
        // The field is written before the rebind request, so the pass it triggers reads the new
        // answer.
        this.mItem = item;
        synchronized (this) {
            this.mDirtyFlags |= 1L;
        }
        notifyPropertyChanged(26);
        super.requestRebind();
    }

    @Override
    public void setViewModel(TalentWizardStepInterestsViewModel viewModel) {
        this.mViewModel = viewModel;
        synchronized (this) {
            this.mDirtyFlags |= 2L;
        }
        notifyPropertyChanged(64);
        super.requestRebind();
    }

    @Override
    public final void onClick(int sourceId, View callbackArg_0) {
        // Both fields are read once into locals; a tap before the item or view model is set does
        // nothing.
        Answer item = this.mItem;
        TalentWizardStepInterestsViewModel viewModel = this.mViewModel;
        if (item != null && viewModel != null) {
            viewModel.addAnswer(item);
        }
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags;
        synchronized (this) {
            dirtyFlags = this.mDirtyFlags;
            // Clearing under the lock means a setter running during this pass marks bits for the
            // next pass instead of losing them.
            this.mDirtyFlags = 0L;
        }
        Answer item = this.mItem;
        // Example: after only setItem the mask is 1, so 1 & 5 is non-zero and the title updates,
        // while 1 & 4 is zero and the listener is left alone; a null item clears the text.
        if ((dirtyFlags & 5L) != 0L) {
            TextViewBindingAdapter.setText(this.answerTitle, item != null ? item.getTitle() : null);
        }
        if ((dirtyFlags & 4L) != 0L) {
            this.rootView.setOnClickListener(this.mCallbackRow);
        }
    }
}
