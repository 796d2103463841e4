/*
 * Concrete binding for the job contact form. Setting the view model marks it dirty and requests a
 * rebind. executeBindings then registers three observables in local slots 0 to 2: the
 * contact-valid LiveData, the selected-option StateFlow and the busy LiveData. Each later change
 * comes back through onFieldChange as its own dirty bit and refreshes every dependent view. The
 * listeners for the send button and the dropdown are attached once, on a full rebind, and forward
 * to whatever view model is current. The three included part bindings are invalidated, executed
 * and given the lifecycle owner together with this one.
 */
package app.ui.binding;

import android.text.Editable;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.ViewDataBindingKtx;
import androidx.databinding.adapters.TextViewBindingAdapter;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.LiveData;

import com.google.android.material.textfield.MaterialAutoCompleteTextView;
import com.google.android.material.textfield.TextInputLayout;
import com.velsazo.mijnstucommapp.models.jobs.contact_me.ContactOptions;
import com.velsazo.mijnstucommapp.ui.screens.jobs.contact_me.JobsContactMeViewModel;
import com.velsazo.mijnstucommapp.ui.views.NestedScrollViewWithTransparentHeader;
import com.velsazo.rocnijmegen.R;

import callback.OnClickListener;
import kotlinx.coroutines.flow.StateFlow;
import views.ViewAdapters;

/**
 * Binds the contact-me form to its view model: picking a contact option in the dropdown selects
 * it (and an option the view model chose by itself is shown there), only the part of the chosen
 * option is shown, the send button is enabled while the entries are valid and contact is allowed,
 * it sends the request, and the progress bar shows while the request runs.
 */
public class JobsDetailContactMeActivityBindingImpl extends JobsDetailContactMeActivityBinding
        implements OnClickListener.Listener {
    /**
     * 11 is the size of the bindings array; only slot 1, the form, has includes, and they are set
     * in the static block.
     */
    private static final ViewDataBinding.IncludedLayouts sIncludes = new ViewDataBinding.IncludedLayouts(11);

    private static final SparseIntArray sViewsWithIds = new SparseIntArray();

    // Dirty bits: 0x1 to 0x4 local fields 0 to 2 (contact valid, selected option, request
    // running), 0x8 the view model, 0x10 a full rebind.
    private static final long FIELDS = 0x7L;

    private static final long VIEW_MODEL = 0x8L;

    private static final long FULL = 0x10L;

    static {
        // The three parts are included in the form (slot 1) and take slots 4 to 6.
        sIncludes.setIncludes(1, new String[]{"jobs_contact_telephone", "jobs_contact_whats_app", "jobs_contact_email"},
                new int[]{4, 5, 6},
                new int[]{R.layout.jobs_contact_telephone, R.layout.jobs_contact_whats_app, R.layout.jobs_contact_email});
        sViewsWithIds.put(R.id.contact_options_input_layout, 2);
        sViewsWithIds.put(R.id.contact_options_input, 3);
        sViewsWithIds.put(R.id.contact_allowed_checkbox, 7);
        sViewsWithIds.put(R.id.send_button, 8);
        sViewsWithIds.put(R.id.send_progress, 9);
        sViewsWithIds.put(R.id.nsvwth_talent_detail_nested_scrollview, 10);
    }

    /**
     * OnClickListener calls back onClick with source id 1; onClick ignores the id because this is
     * the only click callback.
     */
    private final View.OnClickListener mCallbackSend;

    /**
     * A method reference to onOptionTextChanged, installed as the dropdown's after-text-changed
     * watcher on each full rebind.
     */
    private final TextViewBindingAdapter.AfterTextChanged mCallbackOption;

    /** The view model builds a new LiveData on each read, so it is taken once per view model. */
    private LiveData<Boolean> contactValid;

    private long mDirtyFlags;

    public JobsDetailContactMeActivityBindingImpl(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 11, sIncludes, sViewsWithIds));
    }

    private JobsDetailContactMeActivityBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // 3 is the number of local observable slots, matching the three registrations in
        // executeBindings.
        super(bindingComponent, root, 3, (NestedScrollViewWithTransparentHeader) bindings[10], (LinearLayout) bindings[1],
                (TextInputLayout) bindings[2], (MaterialAutoCompleteTextView) bindings[3],
                (JobsContactTelephoneBinding) bindings[4], (JobsContactWhatsAppBinding) bindings[5],
                (JobsContactEmailBinding) bindings[6], (CheckBox) bindings[7], (Button) bindings[8],
                (ProgressBar) bindings[9]);
        this.mDirtyFlags = -1L;
        ((View) bindings[0]).setTag(null);
        this.form.setTag(null);
        // Makes each child forward its rebind requests to this binding, whose executeBindings then
        // runs the children's bindings.
        setContainedBinding(this.telephoneLayout);
        setContainedBinding(this.whatsAppLayout);
        setContainedBinding(this.emailLayout);
        setRootTag(root);
        this.mCallbackSend = new OnClickListener(this, 1);
        this.mCallbackOption = this::onOptionTextChanged;
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Assigned, not ORed: the full bit alone makes executeBindings refresh everything,
            // including the contactValid read.
            this.mDirtyFlags = FULL;
        }
        // The children are invalidated too, so hasPendingBindings stays true until they have been
        // executed as well.
        this.telephoneLayout.invalidateAll();
        this.whatsAppLayout.invalidateAll();
        this.emailLayout.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (this.mDirtyFlags != 0L) {
                return true;
            }
        }
        // Reports pending work when any child still has bits set, even if this binding has none.
        return this.telephoneLayout.hasPendingBindings() || this.whatsAppLayout.hasPendingBindings()
                || this.emailLayout.hasPendingBindings();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        synchronized (this) {
            // localFieldId 0, 1 or 2 maps to bit 0x1, 0x2 or 0x4; returning true makes the base
            // class request a rebind.
            this.mDirtyFlags |= 1L << localFieldId;
        }
        return true;
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        if (64 == variableId) {
            setViewModel((JobsContactMeViewModel) variable);
            return true;
        }
        return false;
    }

    @Override
    public void setViewModel(JobsContactMeViewModel viewModel) {
        this.mViewModel = viewModel;
        synchronized (this) {
            this.mDirtyFlags |= VIEW_MODEL;
        }
        notifyPropertyChanged(64);
        super.requestRebind();
    }

    @Override
    public void setLifecycleOwner(LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        this.telephoneLayout.setLifecycleOwner(lifecycleOwner);
        this.whatsAppLayout.setLifecycleOwner(lifecycleOwner);
        this.emailLayout.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    public final void onClick(int sourceId, View callbackArg_0) {
        // Reads the current view model at click time, so the listener set once on the full rebind
        // stays valid after the view model changes; with no view model the click does nothing.
        JobsContactMeViewModel viewModel = this.mViewModel;
        if (viewModel != null) {
            viewModel.sendContactInfoToVacancy();
        }
    }

    /** The label picked in the dropdown selects its contact option. */
    private void onOptionTextChanged(Editable text) {
        JobsContactMeViewModel viewModel = this.mViewModel;
        if (viewModel != null) {
            // Every text change of the dropdown is passed on, including the label that
            // executeBindings writes itself; that write is skipped when the text already matches
            // the label.
            viewModel.selectContactOption(text);
        }
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags;
        synchronized (this) {
            dirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0L;
        }
        JobsContactMeViewModel viewModel = this.mViewModel;
        // contactValid is fetched again only for a new view model or a full rebind. Field changes
        // reuse the stored LiveData, so the object registered in slot 0 stays the one being read.
        if ((dirtyFlags & (VIEW_MODEL | FULL)) != 0L) {
            this.contactValid = viewModel != null ? viewModel.getContactValid() : null;
        }
        // Any observed change, a new view model or a full rebind refreshes every view below; for
        // example, a busy change sets 0x4, which lies inside FIELDS.
        if ((dirtyFlags & (FIELDS | VIEW_MODEL | FULL)) != 0L) {
            StateFlow<ContactOptions> selected = viewModel != null ? viewModel.getSelectedOption() : null;
            // Slot ids 0 to 2 must match the bits that onFieldChange sets. Passing null drops the
            // earlier registration in that slot, for example after the view model is cleared.
            updateLiveDataRegistration(0, this.contactValid);
            ViewDataBindingKtx.updateStateFlowRegistration(this, 1, selected);
            // isBusy is read as a field of the view model; with no view model, slot 2 is emptied.
            updateLiveDataRegistration(2, viewModel != null ? viewModel.isBusy : null);
            // The StateFlow's current value is read directly, so the views match the selection
            // even before its first emission reaches the observer.
            ContactOptions option = selected != null ? selected.getValue() : null;
            // Disabled when there is no LiveData or its value is null or false.
            this.sendButton.setEnabled(this.contactValid != null && Boolean.TRUE.equals(this.contactValid.getValue()));
            ViewAdapters.setVisibility(this.sendProgress, viewModel != null && Boolean.TRUE.equals(viewModel.isBusy.getValue()));
            // At most one part is visible. With no option, or NO_CONTACT_OPTION_SELECTED, all
            // three are hidden.
            ViewAdapters.setVisibility(this.telephoneLayout.getRoot(), option == ContactOptions.TELEPHONE);
            ViewAdapters.setVisibility(this.whatsAppLayout.getRoot(), option == ContactOptions.WHATS_APP);
            ViewAdapters.setVisibility(this.emailLayout.getRoot(), option == ContactOptions.EMAIL);
            // With no option, or the not-selected option, the dropdown keeps whatever text it has.
            if (option != null && option != ContactOptions.NO_CONTACT_OPTION_SELECTED) {
                String label = option.translatedLabel();
                // Set without filtering, so the dropdown does not open; an equal text is left as is.
                if (!label.contentEquals(this.contactOptionsInput.getText())) {
                    this.contactOptionsInput.setText(label, false);
                }
            }
        }
        // The listeners are attached only on a full rebind. Both read mViewModel when called, so
        // they need no update when the view model changes.
        if ((dirtyFlags & FULL) != 0L) {
            this.sendButton.setOnClickListener(this.mCallbackSend);
            TextViewBindingAdapter.setTextWatcher(this.contactOptionsInput, null, null, this.mCallbackOption, null);
        }
        // Runs the children's pending bindings after this binding's own; they bind no data but
        // clear their dirty flags here.
        executeBindingsOn(this.telephoneLayout);
        executeBindingsOn(this.whatsAppLayout);
        executeBindingsOn(this.emailLayout);
    }
}
