/*
 * Combines the step, the view model and three LiveData values (the filtered answers, the
 * empty-state flag and the chosen answers) into the step's views, with separate dirty bits so each
 * pass redoes only what changed. The two LiveData objects the view model builds are fetched once
 * per view model. They are registered, with the chosen answers, as local fields 0 to 2. User input
 * flows back the other way: search edits go to setSearchQuery, and the buttons go to onCancel and
 * confirmSelection.
 */
package databinding;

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
import com.velsazo.mijnstucommapp.ui.screens.talent.wizard.steptypes.interests.TalentWizardStepInterestsViewModel;
import com.velsazo.rocnijmegen.R;

import java.util.List;

import app.ui.BindingListAdapter;
import callback.OnClickListener;
import views.ViewAdapters;

/**
 * Binds an interests step: the question and its category's icon and colour, the search text (each
 * edit filters the answers), the answers not chosen yet (into rvAnswers' adapter), the "nothing
 * found" message while a search leaves none, the next button (it passes the choice on, and is
 * enabled once something is chosen) and the stop button, which leaves the wizard.
 */
public class TalentWizardStepInterestsBindingImpl extends TalentWizardStepInterestsBinding
        implements OnClickListener.Listener {
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;

    private static final SparseIntArray sViewsWithIds = new SparseIntArray();

    // Dirty bits: 0x1 to 0x4 the LiveData of local fields 0 to 2, 0x8 the step, 0x10 the view
    // model, 0x20 a full rebind.
    private static final long FIELDS = 0x7L;

    private static final long STEP = 0x8L;

    private static final long VIEW_MODEL = 0x10L;

    private static final long FULL = 0x20L;

    private static final int CLICK_CANCEL = 1;

    private static final int CLICK_CONFIRM = 2;

    static {
        sViewsWithIds.put(R.id.category_icon, 2);
        sViewsWithIds.put(R.id.step_title, 3);
        sViewsWithIds.put(R.id.rv_interests, 4);
        sViewsWithIds.put(R.id.et_search, 5);
        sViewsWithIds.put(R.id.empty_message, 6);
        sViewsWithIds.put(R.id.rv_answers, 7);
        sViewsWithIds.put(R.id.cancel_button, 8);
        sViewsWithIds.put(R.id.confirm_button, 9);
    }

    private final View.OnClickListener mCallbackCancel;

    private final View.OnClickListener mCallbackConfirm;

    /**
     * Only the on-text-changed step of the watcher is used.
     */
    private final TextViewBindingAdapter.OnTextChanged mCallbackSearch;

    /** The view model builds these on each call, so they are taken once per view model. */
    private LiveData<List<Answer>> filteredAnswers;

    private LiveData<Boolean> showEmptyState;

    private long mDirtyFlags;

    public TalentWizardStepInterestsBindingImpl(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 10, sIncludes, sViewsWithIds));
    }

    private TalentWizardStepInterestsBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slot 0, the root, is also the container field; three local fields are observed.
        super(bindingComponent, root, 3, (RelativeLayout) bindings[0], (ImageView) bindings[2], (TextView) bindings[3],
                (RecyclerView) bindings[4], (TextInputEditText) bindings[5], (TextView) bindings[6],
                (RecyclerView) bindings[7], (Button) bindings[8], (Button) bindings[9]);
        this.mDirtyFlags = -1L;
        ((View) bindings[0]).setTag(null);
        setRootTag(root);
        this.mCallbackCancel = new OnClickListener(this, CLICK_CANCEL);
        this.mCallbackConfirm = new OnClickListener(this, CLICK_CONFIRM);
        // The method reference is created once, so the same callback is installed on each full
        // rebind.
        this.mCallbackSearch = this::onSearchChanged;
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
            // Example: a new selection in selectedAnswers (field 2) sets 0x4, which reruns the
            // branch for the list, the empty state and the next button.
            this.mDirtyFlags |= 1L << localFieldId;
        }
        return true;
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        if (64 == variableId) {
            setViewModel((TalentWizardStepInterestsViewModel) variable);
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
        super.requestRebind();
    }

    @Override
    public void setViewModel(TalentWizardStepInterestsViewModel viewModel) {
        this.mViewModel = viewModel;
        synchronized (this) {
            this.mDirtyFlags |= VIEW_MODEL;
        }
        notifyPropertyChanged(64);
        super.requestRebind();
    }

    @Override
    public final void onClick(int sourceId, View callbackArg_0) {
        TalentWizardStepInterestsViewModel viewModel = this.mViewModel;
        // Clicks before a view model is set are ignored.
        if (viewModel == null) {
            return;
        }
        if (sourceId == CLICK_CANCEL) {
            viewModel.onCancel();
        } else {
            viewModel.confirmSelection();
        }
    }

    /**
     * Called on every edit with the field's full text; the start, before and count values are not
     * used.
     */
    private void onSearchChanged(CharSequence text, int start, int before, int count) {
        TalentWizardStepInterestsViewModel viewModel = this.mViewModel;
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
            this.mDirtyFlags = 0L;
        }
        Step step = this.mStep;
        TalentWizardStepInterestsViewModel viewModel = this.mViewModel;
        if ((dirtyFlags & (VIEW_MODEL | FULL)) != 0L) {
            // Fetched again only when the view model changes, so the registrations below keep the
            // same LiveData between passes.
            this.filteredAnswers = viewModel != null ? viewModel.getFilteredAnswers() : null;
            this.showEmptyState = viewModel != null ? viewModel.getShowEmptyState() : null;
        }
        if ((dirtyFlags & (STEP | VIEW_MODEL | FULL)) != 0L) {
            TextViewBindingAdapter.setText(this.stepTitle, step != null ? step.getTitle() : null);
            // Without a view model the icon resource is 0.
            int icon = viewModel != null ? viewModel.getCategoryIcon() : 0;
            int color = viewModel != null ? viewModel.getCategoryColor() : 0;
            this.categoryIcon.setImageResource(icon);
            // Example: icon 0 (no view model) clears the image, removes the tint and hides the
            // icon; a real resource is tinted with the category colour and shown.
            ImageViewCompat.setImageTintList(this.categoryIcon, icon != 0 ? ColorStateList.valueOf(color) : null);
            ViewAdapters.setVisibility(this.categoryIcon, icon != 0);
        }
        if ((dirtyFlags & (FIELDS | VIEW_MODEL | FULL)) != 0L) {
            updateLiveDataRegistration(0, this.filteredAnswers);
            updateLiveDataRegistration(1, this.showEmptyState);
            // Registration happens on each pass through this branch; null stops observing the slot
            // when the view model is gone.
            updateLiveDataRegistration(2, viewModel != null ? viewModel.selectedAnswers : null);
            List<Answer> answers = this.filteredAnswers != null ? this.filteredAnswers.getValue() : null;
            RecyclerView.Adapter<?> adapter = this.rvAnswers.getAdapter();
            // The answers reach the list only through a BindingListAdapter; any other adapter, or
            // none, leaves the list untouched, and a null list is passed on as it is.
            if (adapter instanceof BindingListAdapter) {
                ((BindingListAdapter<Answer>) adapter).replaceItems(answers);
            }
            ViewAdapters.setVisibility(this.emptyMessage,
                    this.showEmptyState != null && Boolean.TRUE.equals(this.showEmptyState.getValue()));
            List<Answer> selected = viewModel != null ? viewModel.selectedAnswers.getValue() : null;
            // Example: an empty or null selection disables the next button; one chosen answer
            // enables it.
            this.confirmButton.setEnabled(selected != null && !selected.isEmpty());
        }
        if ((dirtyFlags & FULL) != 0L) {
            // Set once on a full rebind, the listeners stay in place across later passes.
            this.cancelButton.setOnClickListener(this.mCallbackCancel);
            this.confirmButton.setOnClickListener(this.mCallbackConfirm);
            // Installs only the on-text-changed callback; the before and after callbacks and the
            // attribute listener are left null.
            TextViewBindingAdapter.setTextWatcher(this.etSearch, null, this.mCallbackSearch, null, null);
        }
    }
}
