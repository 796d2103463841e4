/*
 * Keeps the exam list's views in step with an ExamRegistrationViewModel through a dirty-bit mask.
 * Setting the view model or invalidating marks bits and schedules a rebind. executeBindings then
 * takes and clears the mask, re-reads the four LiveData references only when the view model
 * changed, and registers them as local fields 0 to 3. It then pushes their current values into the
 * swipe layout, tabs, placeholder and progress bar. A change in any of those LiveData comes back
 * through onFieldChange as its own bit and triggers another pass over all views.
 */
package app.ui.binding;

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

import com.google.android.material.tabs.TabLayout;
import com.velsazo.mijnstucommapp.ui.screens.examregistration.ExamRegistrationViewModel;
import com.velsazo.mijnstucommapp.ui.screens.examregistration.ExamRegistrationViewModel.TabState;
import com.velsazo.mijnstucommapp.ui.views.AccurateSwipeToRefreshLayout;
import com.velsazo.rocnijmegen.R;

import views.ViewAdapters;

/**
 * Binds the exam list to its view model: the tabs show when the config has them (shouldShowTabs);
 * the placeholder text (getPlaceholderMessage) shows while the tab state asks for one
 * (getTabState); the progress bar shows while loading (isBusy); pulling down reloads
 * (onRefresh).
 */
public class ExamRegistrationBindingImpl extends ExamRegistrationBinding {
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;

    /**
     * Maps each layout id to its slot in the array that mapBindings fills; slots 1 to 7 are the
     * views handed to the superclass constructor.
     */
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();

    // Dirty bits: 0x1 to 0x8 the LiveData of local fields 0 to 3, then one bit per
    // variable, then a full rebind.
    private static final long VARIABLES = 0x10L;

    /**
     * Set by invalidateAll; executeBindings treats it like a view model change, so every LiveData
     * is fetched again.
     */
    private static final long FULL = 0x20L;

    static {
        sViewsWithIds.put(R.id.toolbar, 1);
        sViewsWithIds.put(R.id.tab_layout, 2);
        sViewsWithIds.put(R.id.srl_exam_registration, 3);
        sViewsWithIds.put(R.id.scroll_view, 4);
        sViewsWithIds.put(R.id.exam_registration_placeholder, 5);
        sViewsWithIds.put(R.id.rv_exam_registration, 6);
        sViewsWithIds.put(R.id.pb_exam_registration, 7);
    }

    /** Taken from the variables when they change, so a getter that builds a new LiveData is called once. */
    private LiveData<Boolean> refreshing;

    private LiveData<Boolean> loading;

    private LiveData<TabState> tabState;

    private LiveData<Integer> placeholder;

    /**
     * Read and written only under the lock on this; executeBindings copies and clears it in one
     * synchronized step, so a bit set during a pass stays for the next one.
     */
    private long mDirtyFlags;

    public ExamRegistrationBindingImpl(DataBindingComponent bindingComponent, View root) {
        // Eight slots: the root plus the seven views registered in sViewsWithIds.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 8, sIncludes, sViewsWithIds));
    }

    private ExamRegistrationBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Four local fields, one per LiveData registered in executeBindings: 0 refreshing, 1
        // loading, 2 tab state, 3 placeholder message.
        super(bindingComponent, root, 4,
                (LinearLayout) bindings[1],
                (TabLayout) bindings[2],
                (AccurateSwipeToRefreshLayout) bindings[3],
                (NestedScrollView) bindings[4],
                (TextView) bindings[5],
                (RecyclerView) bindings[6],
                (ProgressBar) bindings[7]);
        // invalidateAll overwrites this with FULL straight after, so the first pass fetches
        // everything.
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
            // There is no range check here. The four registered fields map to bits 0x1 to 0x8; for
            // example, the loading LiveData in field 1 sets 1L << 1 = 0x2, and none reaches
            // VARIABLES at 0x10.
            this.mDirtyFlags |= 1L << localFieldId;
        }
        return true;
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // 64 is the view model's variable id; any other id returns false, so the caller knows this
        // layout has no such variable.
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
            // 0x10 is the VARIABLES bit, which makes the next pass refetch the LiveData from the
            // new view model.
            this.mDirtyFlags |= 0x10L;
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
        ExamRegistrationViewModel viewModel = this.mViewModel;
        // With a null view model all four references become null, which drops the old
        // registrations below and turns every view off.
        if ((dirtyFlags & (VARIABLES | FULL)) != 0L) {
            this.refreshing = viewModel != null ? viewModel.isRefreshing : null;
            this.loading = viewModel != null ? viewModel.isBusy : null;
            this.tabState = viewModel != null ? viewModel.getTabState() : null;
            this.placeholder = viewModel != null ? viewModel.getPlaceholderMessage() : null;
        }
        // Registration runs on every pass. Passing the same LiveData again leaves its observer in
        // place, and a new instance moves the observer to it.
        updateLiveDataRegistration(0, this.refreshing);
        updateLiveDataRegistration(1, this.loading);
        updateLiveDataRegistration(2, this.tabState);
        updateLiveDataRegistration(3, this.placeholder);
        // A LiveData with no value yet yields null, which the checks below read as false or as no
        // text.
        Boolean refreshingValue = this.refreshing != null ? this.refreshing.getValue() : null;
        Boolean loadingValue = this.loading != null ? this.loading.getValue() : null;
        TabState tabStateValue = this.tabState != null ? this.tabState.getValue() : null;
        Integer placeholderValue = this.placeholder != null ? this.placeholder.getValue() : null;
        if (viewModel != null) {
            // The listener refers to this pass's view model, so pulling down calls onRefresh on
            // it.
            this.srlExamRegistration.setOnRefreshListener(viewModel::onRefresh);
        }
        // Boolean.TRUE.equals keeps a null value from unboxing: null and false both stop the
        // spinner.
        this.srlExamRegistration.setRefreshing(Boolean.TRUE.equals(refreshingValue));
        ViewAdapters.setVisibility(this.tabLayout, viewModel != null && viewModel.shouldShowTabs());
        // The tab state decides visibility: a null state or DONT_SHOW hides the text, and any
        // other state shows it.
        ViewAdapters.setVisibility(this.placeholderText, tabStateValue != null && tabStateValue != ExamRegistrationViewModel.TabState.DONT_SHOW);
        // The value is a string resource id. Null or 0 clears the text instead of passing 0 to
        // setText, which cannot resolve it.
        if (placeholderValue != null && placeholderValue != 0) {
            this.placeholderText.setText(placeholderValue);
        } else {
            this.placeholderText.setText(null);
        }
        ViewAdapters.setVisibility(this.pbExamRegistration, Boolean.TRUE.equals(loadingValue));
    }
}
