/*
 * Keeps a bit set of pending changes and turns it into view updates in executeBindings. Setters
 * and LiveData callbacks only set bits under the object's lock and request a rebind.
 * executeBindings then takes and clears the bits and runs each block whose bits are set, so a
 * change touches only the views that depend on it. The view model is both the source of the data
 * and the target of user input: search edits go to setSearchQuery and the stop button goes to
 * onCancel. The LiveData it returns come back through onFieldChange to refresh the list.
 */
package binding;

import android.content.res.ColorStateList;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.widget.ImageViewCompat;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;
import androidx.lifecycle.LiveData;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.textfield.TextInputEditText;
import com.velsazo.mijnstucommapp.models.talent.Answer;
import com.velsazo.mijnstucommapp.models.talent.Step;
import com.velsazo.mijnstucommapp.ui.screens.talent.wizard.steptypes.single_choice.TalentWizardStepSingleChoiceViewModel;
import com.velsazo.rocnijmegen.R;

import java.util.List;

import app.ui.BindingListAdapter;
import callback.OnClickListener;
import views.ViewAdapters;

/**
 * Binds a single-choice step: the question and its category's icon and colour, the search text
 * (each edit filters the answers), the answers that pass the filter (into the list's adapter), the
 * "nothing found" message while no answer passes, and the stop button, which leaves the wizard.
 */
public class FragmentTalentWizardStepSingleChoiceBindingImpl extends FragmentTalentWizardStepSingleChoiceBinding
        implements OnClickListener.Listener {
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;

    private static final SparseIntArray sViewsWithIds = new SparseIntArray();

    // Dirty bits: 0x1 and 0x2 the LiveData of local fields 0 and 1, 0x4 the step, 0x8 the view
    // model, 0x10 a full rebind.
    private static final long FIELDS = 0x3L;

    private static final long STEP = 0x4L;

    private static final long VIEW_MODEL = 0x8L;

    private static final long FULL = 0x10L;

    static {
        // Maps each view id to its slot in the array that mapBindings fills. The constructor casts
        // slots 2 to 7 to the view fields, and slot 0 is the root.
        sViewsWithIds.put(R.id.category_icon, 2);
        sViewsWithIds.put(R.id.step_title, 3);
        sViewsWithIds.put(R.id.search_input, 4);
        sViewsWithIds.put(R.id.empty_message, 5);
        sViewsWithIds.put(R.id.recycler_view, 6);
        sViewsWithIds.put(R.id.cancel_button, 7);
    }

    /**
     * Created once in the constructor and attached only on a full rebind. It reads the current
     * view model when clicked, so a new view model needs no new listener.
     */
    private final View.OnClickListener mCallbackCancel;

    /**
     * Same lifetime as the cancel listener. It is attached to the search field's text watcher on a
     * full rebind.
     */
    private final TextViewBindingAdapter.OnTextChanged mCallbackSearch;

    /** The view model builds these on each call, so they are taken once per view model. */
    private LiveData<List<Answer>> visibleAnswers;

    /**
     * Kept for the same reason as visibleAnswers. executeBindings registers it as local field 1,
     * and visibleAnswers as local field 0.
     */
    private LiveData<Boolean> noAnswers;

    /**
     * Guarded by this. Setters and onFieldChange OR bits in, and executeBindings reads and clears
     * them in one step.
     */
    private long mDirtyFlags;

    public FragmentTalentWizardStepSingleChoiceBindingImpl(DataBindingComponent bindingComponent, View root) {
        // The array has 8 slots: the root at 0 and the six named views at 2 to 7.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 8, sIncludes, sViewsWithIds));
    }

    private FragmentTalentWizardStepSingleChoiceBindingImpl(DataBindingComponent bindingComponent, View root,
            Object[] bindings) {
        super(bindingComponent, root, 2, (RelativeLayout) bindings[0], (ImageView) bindings[2], (TextView) bindings[3],
                (TextInputEditText) bindings[4], (TextView) bindings[5], (RecyclerView) bindings[6],
                (Button) bindings[7]);
        // Every bit is set here, but invalidateAll below replaces the value with FULL before any
        // binding runs.
        this.mDirtyFlags = -1L;
        ((View) bindings[0]).setTag(null);
        setRootTag(root);
        // Source id 1 comes back to onClick, which ignores it because this binding has only one
        // click target.
        this.mCallbackCancel = new OnClickListener(this, 1);
        this.mCallbackSearch = this::onSearchChanged;
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // This assigns rather than ORs, because FULL on its own already makes executeBindings
            // run every block.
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
            // Local field 0 gives 0x1 and local field 1 gives 0x2, both inside FIELDS. Either
            // LiveData changing therefore reruns only the list and empty-message block. Returning
            // true asks for a rebind.
            this.mDirtyFlags |= 1L << localFieldId;
        }
        return true;
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // Only the view model can be set by id here. Any other id returns false, which tells the
        // caller this layout has no such variable.
        if (64 == variableId) {
            setViewModel((TalentWizardStepSingleChoiceViewModel) variable);
            return true;
        }
        return false;
    }

    @Override
    public void setStep(Step step) {
        this.mStep = step;
        synchronized (this) {
            this.mDirtyFlags |= STEP;
        }
        // Only the title and icon block tests the STEP bit.
        super.requestRebind();
    }

    @Override
    public void setViewModel(TalentWizardStepSingleChoiceViewModel viewModel) {
        this.mViewModel = viewModel;
        synchronized (this) {
            this.mDirtyFlags |= VIEW_MODEL;
        }
        // Tells observers of this binding that property 64 changed before the rebind is scheduled.
        notifyPropertyChanged(64);
        super.requestRebind();
    }

    @Override
    public final void onClick(int sourceId, View callbackArg_0) {
        // The view model is read at click time, so a click after it is replaced goes to the new
        // one. With no view model set, the click is dropped.
        TalentWizardStepSingleChoiceViewModel viewModel = this.mViewModel;
        if (viewModel != null) {
            viewModel.onCancel();
        }
    }

    /**
     * Called by the text watcher for each change. start, before and count are ignored, and the
     * whole current text becomes the query.
     */
    private void onSearchChanged(CharSequence text, int start, int before, int count) {
        TalentWizardStepSingleChoiceViewModel viewModel = this.mViewModel;
        if (viewModel != null) {
            viewModel.setSearchQuery(text);
        }
    }

    @Override
    @SuppressWarnings("unchecked")
    protected void executeBindings() {
        long dirtyFlags;
        synchronized (this) {
            dirtyFlags = this.mDirtyFlags;
            // Taking and clearing the bits under the lock means a change that arrives while views
            // are updating sets fresh bits and schedules another pass instead of being lost.
            this.mDirtyFlags = 0L;
        }
        Step step = this.mStep;
        TalentWizardStepSingleChoiceViewModel viewModel = this.mViewModel;
        // Runs only when the view model changes or on a full rebind. A plain LiveData update
        // (FIELDS) reuses the stored objects rather than asking the view model for new ones.
        if ((dirtyFlags & (VIEW_MODEL | FULL)) != 0L) {
            this.visibleAnswers = viewModel != null ? viewModel.getVisibleAnswers() : null;
            this.noAnswers = viewModel != null ? viewModel.getNoAnswers() : null;
        }
        if ((dirtyFlags & (STEP | VIEW_MODEL | FULL)) != 0L) {
            TextViewBindingAdapter.setText(this.stepTitle, step != null ? step.getTitle() : null);
            // The view model reads the icon and colour of its current step's category (0 without
            // a step).
            int icon = viewModel != null ? viewModel.getCategoryIcon() : 0;
            int color = viewModel != null ? viewModel.getCategoryColor() : 0;
            this.categoryIcon.setImageResource(icon);
            // When icon is 0, setImageResource clears the image and no tint is applied. Otherwise,
            // color becomes one tint for every state.
            ImageViewCompat.setImageTintList(this.categoryIcon, icon != 0 ? ColorStateList.valueOf(color) : null);
            ViewAdapters.setVisibility(this.categoryIcon, icon != 0);
        }
        if ((dirtyFlags & (FIELDS | VIEW_MODEL | FULL)) != 0L) {
            // Re-registering with the current objects moves the observers from an old view model's
            // LiveData to the new one's. A null LiveData drops the registration for that slot.
            updateLiveDataRegistration(0, this.visibleAnswers);
            updateLiveDataRegistration(1, this.noAnswers);
            // This is null when there is no view model or the LiveData holds no value yet. That
            // null is still passed to replaceItems.
            List<Answer> answers = this.visibleAnswers != null ? this.visibleAnswers.getValue() : null;
            RecyclerView.Adapter<?> adapter = this.recyclerView.getAdapter();
            // The list needs its adapter before this runs. If there is no adapter, or one of
            // another type, the answers are not applied on this pass.
            if (adapter instanceof BindingListAdapter) {
                ((BindingListAdapter<Answer>) adapter).replaceItems(answers);
            }
            // The message shows only when the value is exactly TRUE. A null value, or no LiveData,
            // hides it.
            ViewAdapters.setVisibility(this.emptyMessage,
                    this.noAnswers != null && Boolean.TRUE.equals(this.noAnswers.getValue()));
        }
        // Only FULL (0x10) reaches this block. For example, setViewModel's 0x8 runs the three
        // blocks above but not this one, so the listeners stay as they were.
        if ((dirtyFlags & FULL) != 0L) {
            this.cancelButton.setOnClickListener(this.mCallbackCancel);
            TextViewBindingAdapter.setTextWatcher(this.searchInput, null, this.mCallbackSearch, null, null);
        }
    }
}
