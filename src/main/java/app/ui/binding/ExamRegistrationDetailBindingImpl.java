/*
 * Fills the exam detail screen from the view model and the exam through a dirty-bit mask.
 * setViewModel and setExam each set a variable bit and schedule a rebind. executeBindings clears
 * the mask, fetches the status and detail LiveData again only when a variable changed, registers
 * them as local fields 0 and 1, and then writes the name, status text and list rows. The button
 * part needs both variables; with either one missing it hides the button and stops. A later change
 * in either LiveData arrives through onFieldChange and reruns the whole pass.
 */
package app.ui.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LiveData;
import androidx.recyclerview.widget.RecyclerView;

import com.velsazo.mijnstucommapp.models.examregistration.ExamRegistration;
import com.velsazo.mijnstucommapp.ui.screens.examregistration.ExamRegistrationViewModel;
import com.velsazo.mijnstucommapp.ui.screens.examregistration.detail.ExamRegistrationDetailFragment;
import com.velsazo.rocnijmegen.R;

import app.ui.BindingListAdapter;
import app.ui.DetailItem;

import views.ViewAdapters;

import java.util.List;

/**
 * Binds an exam's details: the name, the status text (getStatusText) in the status colour, the
 * detail rows (getDetailItems) into the list's BindingListAdapter, and the registration button,
 * shown for open, deregistrable and pending exams (showsRegistrationButton), labelled by
 * ExamRegistrationDetailFragment.bindRegistrationButton, tappable only when an action is possible
 * (canChangeRegistration) and handled by onRegistrationButtonClicked.
 */
public class ExamRegistrationDetailBindingImpl extends ExamRegistrationDetailBinding {
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;

    private static final SparseIntArray sViewsWithIds = new SparseIntArray();

    // Dirty bits: 0x1 to 0x2 the LiveData of local fields 0 to 1, then one bit per
    // variable, then a full rebind.
    private static final long VARIABLES = 0xcL;

    /**
     * Set by invalidateAll. VARIABLES is 0xc, which is 0x4 for the view model plus 0x8 for the
     * exam, and FULL sits just above them.
     */
    private static final long FULL = 0x10L;

    static {
        sViewsWithIds.put(R.id.exam_detail_name, 1);
        sViewsWithIds.put(R.id.exam_detail_status, 2);
        sViewsWithIds.put(R.id.rv_details, 3);
        sViewsWithIds.put(R.id.registration_button, 4);
    }

    /** Taken from the variables when they change, so a getter that builds a new LiveData is called once. */
    private LiveData<String> statusLabel;

    private LiveData<List<DetailItem>> detailItems;

    /**
     * Read and written only under the lock on this; executeBindings takes and clears it in one
     * step.
     */
    private long mDirtyFlags;

    public ExamRegistrationDetailBindingImpl(DataBindingComponent bindingComponent, View root) {
        // Five slots: the root and the four views registered by id.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }

    private ExamRegistrationDetailBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Two local fields: 0 the status label, 1 the detail items.
        super(bindingComponent, root, 2,
                (TextView) bindings[1],
                (TextView) bindings[2],
                (RecyclerView) bindings[3],
                (Button) bindings[4]);
        this.mDirtyFlags = -1L;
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
            if (this.mDirtyFlags != 0L) {
                return true;
            }
        }
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        synchronized (this) {
            // Fields 0 and 1 set bits 0x1 and 0x2, below the variable bits, so a LiveData change
            // rebinds the views without refetching the LiveData.
            this.mDirtyFlags |= 1L << localFieldId;
        }
        return true;
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // Only the view model has a variable id here; the exam is set through setExam directly.
        if (64 == variableId) {
            setViewModel((ExamRegistrationViewModel) variable);
            return true;
        }
        return false;
    }

    @Override
    public void setViewModel(ExamRegistrationViewModel viewModel) {
        this.mViewModel = viewModel;
        synchronized (this) {
            // 0x4 is the view model's half of VARIABLES.
            this.mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(64);
        super.requestRebind();
    }

    @Override
    public void setExam(ExamRegistration exam) {
        this.mExam = exam;
        synchronized (this) {
            // 0x8 is the exam's half of VARIABLES, so a new exam also refetches its status label.
            this.mDirtyFlags |= 0x8L;
        }
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags;
        synchronized (this) {
            dirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0L;
        }
        ExamRegistrationViewModel viewModel = this.mViewModel;
        ExamRegistration exam = this.mExam;
        if ((dirtyFlags & (VARIABLES | FULL)) != 0L) {
            // The status label depends on the exam, so it is fetched only when both are set. For
            // example, a view model with the exam still null gives null, and the status text is
            // cleared below.
            this.statusLabel = viewModel != null && exam != null ? viewModel.getStatusText(exam) : null;
            this.detailItems = viewModel != null ? viewModel.getDetailItems() : null;
        }
        updateLiveDataRegistration(0, this.statusLabel);
        updateLiveDataRegistration(1, this.detailItems);
        String statusLabelValue = this.statusLabel != null ? this.statusLabel.getValue() : null;
        List<DetailItem> detailItemsValue = this.detailItems != null ? this.detailItems.getValue() : null;
        // These writes run before the null check, so a missing exam clears the name, and a missing
        // exam or view model clears the status text.
        this.nameText.setText(exam != null ? exam.getName() : null);
        this.statusText.setText(statusLabelValue);
        // Rows go only into an adapter that is a BindingListAdapter; with no adapter or another
        // kind, the items are skipped on this pass.
        if (this.rvDetails.getAdapter() instanceof BindingListAdapter) {
            ((BindingListAdapter<DetailItem>) this.rvDetails.getAdapter()).replaceItems(detailItemsValue);
        }
        // Without both variables the button is hidden and the pass ends, leaving the status
        // colour, enabled state and click listener as an earlier pass set them.
        if (exam == null || viewModel == null) {
            ViewAdapters.setVisibility(this.registrationButton, false);
            return;
        }
        this.statusText.setTextColor(viewModel.getStatusColor(exam));
        // A null status hides the button without asking the view model.
        boolean showButton = exam.getStatus() != null && viewModel.showsRegistrationButton(exam);
        ViewAdapters.setVisibility(this.registrationButton, showButton);
        if (showButton) {
            // Only a shown button gets its label; a hidden one keeps whatever text it had.
            ExamRegistrationDetailFragment.bindRegistrationButton(this.registrationButton, exam);
        }
        // The enabled state is set whether or not the button shows, so a visible button is greyed
        // out when canChangeRegistration is false.
        this.registrationButton.setEnabled(viewModel.canChangeRegistration(exam));
        // The lambda captures this pass's exam and view model; a new exam reaches the click only
        // after the next pass replaces the listener.
        this.registrationButton.setOnClickListener(v -> viewModel.onRegistrationButtonClicked(exam));
    }
}
