/*
 * Keeps the study progress overview in step with its view model. Six LiveData sources are observed
 * as local fields 0 to 5. A change in any of them, a new view model or invalidateAll sets a bit in
 * the dirty mask and requests a rebind. executeBindings takes and clears the mask, and fetches all
 * six LiveData again only when the view-model or full-rebind bit is set. It then registers them
 * again and reads their current values, using null for any that is missing. Every value is pushed
 * to the views on each pass.
 */
package databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.core.widget.NestedScrollView;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LiveData;
import androidx.recyclerview.widget.RecyclerView;

import com.velsazo.mijnstucommapp.models.enums.PlaceholderType;
import com.velsazo.mijnstucommapp.models.studyprogress.StudyProgress;
import com.velsazo.mijnstucommapp.ui.screens.studyprogress.main.StudyProgressOverviewFragment;
import com.velsazo.mijnstucommapp.ui.screens.studyprogress.main.StudyProgressOverviewViewModel;
import com.velsazo.rocnijmegen.R;

import views.ViewAdapters;

import java.util.List;

/**
 * Binds the overview to its view model: the programmes go to the pages through
 * StudyProgressOverviewFragment.submitItems; the placeholder shows its text (getPlaceholderTextRes)
 * while the placeholder type asks for one; the disclaimer shows when there is one; the progress bar
 * shows while loading (isBusy).
 */
public class StudyProgressOverviewBindingImpl extends StudyProgressOverviewBinding {
    /**
     * There are no included layouts, so the slots are filled by tag and through the id table
     * below.
     */
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;

    private static final SparseIntArray sViewsWithIds = new SparseIntArray();

    // Dirty bits: 0x1 to 0x20 the LiveData of local fields 0 to 5, then one bit per
    // variable, then a full rebind.
    private static final long VARIABLES = 0x40L;

    /**
     * 0x80 = 1 << 7, set on its own by invalidateAll. executeBindings treats it the same as a view
     * model change.
     */
    private static final long FULL = 0x80L;

    static {
        sViewsWithIds.put(R.id.placeholder, 1);
        sViewsWithIds.put(R.id.study_progress_placeholder_text, 2);
        sViewsWithIds.put(R.id.recycler_view, 3);
        sViewsWithIds.put(R.id.study_progress_disclaimer, 4);
        sViewsWithIds.put(R.id.pb_study_progress_overview, 5);
    }

    /** Taken from the variables when they change, so a getter that builds a new LiveData is called once. */
    private LiveData<Boolean> loading;

    private LiveData<List<StudyProgress>> programmes;

    private LiveData<PlaceholderType> placeholderType;

    private LiveData<Integer> placeholderMessage;

    private LiveData<String> disclaimer;

    private LiveData<Boolean> disclaimerVisible;

    /**
     * Guarded by this object's monitor. Setters and change callbacks write it, and each pass
     * clears it at the start.
     */
    private long mDirtyFlags;

    public StudyProgressOverviewBindingImpl(DataBindingComponent bindingComponent, View root) {
        // 6 slots: the scroll view root at 0 and five id-mapped views at 1 to 5.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
    }

    private StudyProgressOverviewBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // 6 local fields, one per observed LiveData. Their indices must match the
        // updateLiveDataRegistration calls and the bit layout.
        super(bindingComponent, root, 6,
                (NestedScrollView) bindings[0],
                (LinearLayout) bindings[1],
                (TextView) bindings[2],
                (RecyclerView) bindings[3],
                (TextView) bindings[4],
                (ProgressBar) bindings[5]);
        this.mDirtyFlags = -1L;
        setRootTag(root);
        // Schedules the first pass. With no view model every value is null, so the placeholder,
        // disclaimer and progress bar get false, and submitItems gets null.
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
            // Local fields 0 to 5 set bits 0x1 to 0x20. For example, a disclaimer change (field 4)
            // sets 1 << 4 = 0x10. That bit lies outside VARIABLES | FULL, so the next pass keeps
            // the LiveData it holds and only reads the values again.
            this.mDirtyFlags |= 1L << localFieldId;
        }
        return true;
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        if (64 == variableId) {
            setViewModel((StudyProgressOverviewViewModel) variable);
            return true;
        }
        return false;
    }

    @Override
    public void setViewModel(StudyProgressOverviewViewModel viewModel) {
        this.mViewModel = viewModel;
        synchronized (this) {
            // The same bit as VARIABLES.
            this.mDirtyFlags |= 0x40L;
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
        StudyProgressOverviewViewModel viewModel = this.mViewModel;
        // VARIABLES | FULL = 0xC0. A mask holding only LiveData bits, such as 0x10, gives 0x10 &
        // 0xC0 = 0 and skips fetching the LiveData again.
        if ((dirtyFlags & (VARIABLES | FULL)) != 0L) {
            this.loading = viewModel != null ? viewModel.isBusy : null;
            this.programmes = viewModel != null ? viewModel.getStudyProgrammes() : null;
            this.placeholderType = viewModel != null ? viewModel.getPlaceholderType() : null;
            this.placeholderMessage = viewModel != null ? viewModel.getPlaceholderTextRes() : null;
            this.disclaimer = viewModel != null ? viewModel.getDisclaimer() : null;
            this.disclaimerVisible = viewModel != null ? viewModel.getDisclaimerVisibility() : null;
        }
        // Registration runs on every pass: an unchanged instance keeps its observer, and a null
        // one drops it.
        updateLiveDataRegistration(0, this.loading);
        updateLiveDataRegistration(1, this.programmes);
        updateLiveDataRegistration(2, this.placeholderType);
        updateLiveDataRegistration(3, this.placeholderMessage);
        updateLiveDataRegistration(4, this.disclaimer);
        updateLiveDataRegistration(5, this.disclaimerVisible);
        Boolean loadingValue = this.loading != null ? this.loading.getValue() : null;
        List<StudyProgress> programmesValue = this.programmes != null ? this.programmes.getValue() : null;
        PlaceholderType placeholderTypeValue = this.placeholderType != null ? this.placeholderType.getValue() : null;
        Integer placeholderMessageValue = this.placeholderMessage != null ? this.placeholderMessage.getValue() : null;
        String disclaimerValue = this.disclaimer != null ? this.disclaimer.getValue() : null;
        Boolean disclaimerVisibleValue = this.disclaimerVisible != null ? this.disclaimerVisible.getValue() : null;
        // Called on every pass, even when the list has not changed, and called with null when
        // there is no view model or no value yet.
        StudyProgressOverviewFragment.submitItems(this.recyclerView, programmesValue);
        // Any placeholder type other than DONT_SHOW passes true, and a null type passes false.
        ViewAdapters.setVisibility(this.placeholder, placeholderTypeValue != null && placeholderTypeValue != PlaceholderType.DONT_SHOW);
        // 0 counts as no string resource. For example, a value of 0 clears the text instead of
        // looking up resource 0 through setText(int).
        if (placeholderMessageValue != null && placeholderMessageValue != 0) {
            this.placeholderText.setText(placeholderMessageValue);
        } else {
            this.placeholderText.setText(null);
        }
        // Text and visibility come from separate LiveData, so the text can be set while the view
        // gets false, and a null value clears it.
        this.disclaimerText.setText(disclaimerValue);
        ViewAdapters.setVisibility(this.disclaimerText, Boolean.TRUE.equals(disclaimerVisibleValue));
        // Only a stored true counts. A null or false from isBusy passes false.
        ViewAdapters.setVisibility(this.pbStudyProgressOverview, Boolean.TRUE.equals(loadingValue));
    }
}
