/*
 * Turns the job and the view model's three StateFlows into view state, and turns taps back into
 * view-model calls. Setters and flow updates set dirty bits under the lock. executeBindings takes
 * the bits and runs only the blocks that depend on them: the job texts on VACANCY, the flow-driven
 * visibility on flows or a view model change, and the listeners on a full rebind. Clicks arrive in
 * onClick with the source id each listener was created with. The phone, e-mail and apply handlers
 * pass values read from the job at tap time.
 */
package binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.ViewDataBindingKtx;
import androidx.databinding.adapters.TextViewBindingAdapter;

import com.velsazo.mijnstucommapp.models.jobs.vacancy.Vacancy;
import com.velsazo.mijnstucommapp.ui.screens.jobs.detail.JobsDetailViewModel;
import com.velsazo.rocnijmegen.R;

import app.ui.UiState;
import callback.OnClickListener;
import kotlinx.coroutines.flow.StateFlow;
import views.ViewAdapters;

/**
 * Binds a job to its detail screen: the texts of the job, the phone number and e-mail address
 * when it has them (tapping one calls or mails), the contact and apply buttons while the view
 * model shows them, and the progress bar while the job loads.
 */
public class JobsDetailBindingImpl extends JobsDetailBinding implements OnClickListener.Listener {
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;

    private static final SparseIntArray sViewsWithIds = new SparseIntArray();

    // Dirty bits: 0x1 to 0x4 the flows of local fields 0 to 2, 0x8 the job, 0x10 the view model,
    // 0x20 a full rebind.
    private static final long FLOWS = 0x7L;

    private static final long VACANCY = 0x8L;

    private static final long VIEW_MODEL = 0x10L;

    private static final long FULL = 0x20L;

    /**
     * Source ids given to each OnClickListener and switched on in onClick. Each must stay
     * distinct, or two views would run the same handler.
     */
    private static final int CLICK_PHONE = 1;

    private static final int CLICK_EMAIL = 2;

    private static final int CLICK_CONTACT = 3;

    private static final int CLICK_APPLY = 4;

    static {
        // Slots 1 to 8 hold the views in the order the super constructor takes them, and slot 0 is
        // the root.
        sViewsWithIds.put(R.id.title, 1);
        sViewsWithIds.put(R.id.subtitle, 2);
        sViewsWithIds.put(R.id.description, 3);
        sViewsWithIds.put(R.id.phone, 4);
        sViewsWithIds.put(R.id.email, 5);
        sViewsWithIds.put(R.id.contact_button, 6);
        sViewsWithIds.put(R.id.apply_button, 7);
        sViewsWithIds.put(R.id.progress_bar, 8);
    }

    private final View.OnClickListener mCallbackPhone;

    private final View.OnClickListener mCallbackEmail;

    private final View.OnClickListener mCallbackContact;

    private final View.OnClickListener mCallbackApply;

    private long mDirtyFlags;

    public JobsDetailBindingImpl(DataBindingComponent bindingComponent, View root) {
        // The array has 9 slots: the root plus the eight views.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 9, sIncludes, sViewsWithIds));
    }

    private JobsDetailBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 3, (TextView) bindings[1], (TextView) bindings[2], (TextView) bindings[3],
                (TextView) bindings[4], (TextView) bindings[5], (Button) bindings[6], (Button) bindings[7],
                (ProgressBar) bindings[8]);
        this.mDirtyFlags = -1L;
        ((View) bindings[0]).setTag(null);
        setRootTag(root);
        this.mCallbackPhone = new OnClickListener(this, CLICK_PHONE);
        this.mCallbackEmail = new OnClickListener(this, CLICK_EMAIL);
        this.mCallbackContact = new OnClickListener(this, CLICK_CONTACT);
        this.mCallbackApply = new OnClickListener(this, CLICK_APPLY);
        // Schedules the first full pass, which also attaches the four click listeners.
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
            // Flow slots 0, 1 and 2 set 0x1, 0x2 and 0x4, all inside FLOWS. For example, the
            // apply-button flow emitting sets 0x4 and reruns only the visibility block, not the
            // job texts.
            this.mDirtyFlags |= 1L << localFieldId;
        }
        return true;
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // Only the view model has an id here. The job must be set with setVacancy.
        if (64 == variableId) {
            setViewModel((JobsDetailViewModel) variable);
            return true;
        }
        return false;
    }

    @Override
    public void setVacancy(Vacancy vacancy) {
        this.mVacancy = vacancy;
        synchronized (this) {
            this.mDirtyFlags |= VACANCY;
        }
        // VACANCY reruns only the text block, because the buttons and progress bar do not depend
        // on the job.
        super.requestRebind();
    }

    @Override
    public void setViewModel(JobsDetailViewModel viewModel) {
        this.mViewModel = viewModel;
        synchronized (this) {
            this.mDirtyFlags |= VIEW_MODEL;
        }
        notifyPropertyChanged(64);
        super.requestRebind();
    }

    @Override
    public final void onClick(int sourceId, View callbackArg_0) {
        JobsDetailViewModel viewModel = this.mViewModel;
        Vacancy vacancy = this.mVacancy;
        // With no view model, every tap is dropped, including phone and e-mail.
        if (viewModel == null) {
            return;
        }
        switch (sourceId) {
            case CLICK_PHONE:
                // The job is read at tap time, and a null job passes null to the view model.
                viewModel.openPhone(vacancy != null ? vacancy.getPhone() : null);
                break;
            case CLICK_EMAIL:
                viewModel.openEmail(vacancy != null ? vacancy.getEmail() : null);
                break;
            case CLICK_CONTACT:
                viewModel.onContactClicked();
                break;
            case CLICK_APPLY:
                viewModel.onApplyLinkClicked(vacancy != null ? vacancy.getApplyLink() : null);
                break;
        }
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags;
        synchronized (this) {
            dirtyFlags = this.mDirtyFlags;
            // Clearing the bits inside the lock keeps a change that arrives during the pass for
            // the next one.
            this.mDirtyFlags = 0L;
        }
        Vacancy vacancy = this.mVacancy;
        JobsDetailViewModel viewModel = this.mViewModel;
        // Runs on a new job or a full rebind, and needs no view model.
        if ((dirtyFlags & (VACANCY | FULL)) != 0L) {
            String phoneNumber = vacancy != null ? vacancy.getPhone() : null;
            String emailAddress = vacancy != null ? vacancy.getEmail() : null;
            TextViewBindingAdapter.setText(this.title, vacancy != null ? vacancy.getTitle() : null);
            TextViewBindingAdapter.setText(this.subtitle, vacancy != null ? subtitleOf(vacancy) : null);
            TextViewBindingAdapter.setText(this.description, vacancy != null ? vacancy.getDescription() : null);
            TextViewBindingAdapter.setText(this.phone, phoneNumber);
            TextViewBindingAdapter.setText(this.email, emailAddress);
            // Each contact line is shown only when its value is non-null and non-empty. Its text
            // is still set, so a hidden line holds the empty value.
            ViewAdapters.setVisibility(this.phone, phoneNumber != null && !phoneNumber.isEmpty());
            ViewAdapters.setVisibility(this.email, emailAddress != null && !emailAddress.isEmpty());
        }
        if ((dirtyFlags & (FLOWS | VIEW_MODEL | FULL)) != 0L) {
            // The flows are fetched again on every pass through this block, so a new view model's
            // flows replace the old ones in the registrations below.
            StateFlow<UiState<Vacancy>> state = viewModel != null ? viewModel.getStateFlow() : null;
            StateFlow<Boolean> showContact = viewModel != null ? viewModel.getShowContactButton() : null;
            StateFlow<Boolean> showApply = viewModel != null ? viewModel.getShowApplyButton() : null;
            // Registration subscribes this binding to each flow, so a new value marks that slot
            // dirty through onFieldChange. Passing null drops the slot's subscription.
            ViewDataBindingKtx.updateStateFlowRegistration(this, 0, state);
            ViewDataBindingKtx.updateStateFlowRegistration(this, 1, showContact);
            ViewDataBindingKtx.updateStateFlowRegistration(this, 2, showApply);
            UiState<Vacancy> stateValue = state != null ? state.getValue() : null;
            // The progress bar shows only while the state is LOADING. No view model, no flow value
            // or any other state hides it.
            ViewAdapters.setVisibility(this.progressBar,
                    stateValue != null && stateValue.getState() == UiState.ScreenState.LOADING);
            // Each button shows only when its flow holds exactly TRUE. A null value or no view
            // model hides it.
            ViewAdapters.setVisibility(this.contactButton, showContact != null && Boolean.TRUE.equals(showContact.getValue()));
            ViewAdapters.setVisibility(this.applyButton, showApply != null && Boolean.TRUE.equals(showApply.getValue()));
        }
        // Listeners are set once per full rebind. Because they read mViewModel and mVacancy at tap
        // time, later changes need no new listeners.
        if ((dirtyFlags & FULL) != 0L) {
            this.phone.setOnClickListener(this.mCallbackPhone);
            this.email.setOnClickListener(this.mCallbackEmail);
            this.contactButton.setOnClickListener(this.mCallbackContact);
            this.applyButton.setOnClickListener(this.mCallbackApply);
        }
    }

    /** "Company | place", leaving out a part the job does not have. */
    private static String subtitleOf(Vacancy vacancy) {
        // For example, company "A" and location "B" give "A | B", and an empty location gives "A".
        // When the company is null or empty, the location is returned as it is, even if it is null
        // or empty itself.
        String company = vacancy.getCompanyName();
        String location = vacancy.getLocation();
        if (company == null || company.isEmpty()) {
            return location;
        }
        if (location == null || location.isEmpty()) {
            return company;
        }
        return company + " | " + location;
    }
}
