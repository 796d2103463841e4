/*
 * Fills one answer row from its Answer and routes taps on it to the step view model. setItem and
 * setViewModel each set a dirty bit and request a rebind. executeBindings writes the title and the
 * checked state when the answer changed or on a full rebind, and attaches the click listener only
 * on a full rebind. The listener is a single OnClickListener created in the constructor; it calls
 * back into onClick, which reads the current item and view model at tap time.
 */
package binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.RadioButton;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;

import com.velsazo.mijnstucommapp.models.talent.Answer;
import com.velsazo.mijnstucommapp.ui.screens.talent.wizard.steptypes.single_choice.TalentWizardStepSingleChoiceViewModel;
import com.velsazo.rocnijmegen.R;

import callback.OnClickListener;

/**
 * Shows an answer's title, checked while it is the selected one; tapping it selects it
 * (onAnswerSelected), which moves the wizard on.
 */
public class TalentWizardListItemStepChoiceBindingImpl extends TalentWizardListItemStepChoiceBinding
        implements OnClickListener.Listener {
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;

    private static final SparseIntArray sViewsWithIds = new SparseIntArray();

    static {
        // The radio button goes in slot 1, and slot 0 is the root.
        sViewsWithIds.put(R.id.answer, 1);
    }

    private final View.OnClickListener mCallbackAnswer;

    private long mDirtyFlags;

    public TalentWizardListItemStepChoiceBindingImpl(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 2, sIncludes, sViewsWithIds));
    }

    private TalentWizardListItemStepChoiceBindingImpl(DataBindingComponent bindingComponent, View root,
            Object[] bindings) {
        super(bindingComponent, root, 0, (RadioButton) bindings[1]);
        this.mDirtyFlags = -1L;
        ((View) bindings[0]).setTag(null);
        setRootTag(root);
        // The listener is created before invalidateAll so that the first executeBindings has
        // something to attach. The 1 is the source id passed back to onClick, which ignores it.
        this.mCallbackAnswer = new OnClickListener(this, 1);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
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
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        if (26 == variableId) {
            setItem((Answer) variable);
            return true;
        } else if (64 == variableId) {
            setViewModel((TalentWizardStepSingleChoiceViewModel) variable);
            return true;
        }
        return false;
    }

    @Override
    public void setItem(Answer item) {
        this.mItem = item;
        synchronized (this) {
            this.mDirtyFlags |= 1L;
        }
        notifyPropertyChanged(26);
        super.requestRebind();
    }

    @Override
    public void setViewModel(TalentWizardStepSingleChoiceViewModel viewModel) {
        this.mViewModel = viewModel;
        synchronized (this) {
            this.mDirtyFlags |= 2L;
        }
        notifyPropertyChanged(64);
        super.requestRebind();
    }

    @Override
    public final void onClick(int sourceId, View callbackArg_0) {
        Answer item = this.mItem;
        TalentWizardStepSingleChoiceViewModel viewModel = this.mViewModel;
        // Both values are read at tap time, so a row rebound to another answer reports the new
        // one, and a tap before both are set does nothing.
        if (item != null && viewModel != null) {
            viewModel.onAnswerSelected(item);
        }
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags;
        synchronized (this) {
            dirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0L;
        }
        Answer item = this.mItem;
        // 5 is 0x1 | 0x4, meaning a new item or a full rebind. A new view model alone (0x2)
        // rewrites nothing, because the shown values depend only on the item.
        if ((dirtyFlags & 5L) != 0L) {
            TextViewBindingAdapter.setText(this.answer, item != null ? item.getTitle() : null);
            // A null item shows no title and leaves the button unchecked.
            this.answer.setChecked(item != null && item.getSelected());
        }
        if ((dirtyFlags & 4L) != 0L) {
            // Only invalidateAll sets 0x4, so the listener is attached after construction and not
            // again when the item changes.
            this.answer.setOnClickListener(this.mCallbackAnswer);
        }
    }
}
