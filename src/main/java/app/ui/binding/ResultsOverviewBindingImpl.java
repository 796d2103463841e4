/*
 * Drives the results overview screen from six LiveData values of a ResultsOverviewViewModel, and
 * passes search edits and pull-to-refresh back to it. setViewModel sets the variable bit.
 * executeBindings fetches the six LiveData again only for that bit or a full rebind, registers
 * them as local fields 0 to 5, and reads their values. From those values it sets the refresh
 * state, the spinner, the tabs, the placeholder text, and which card shows. The included
 * placeholder binding is invalidated, checked and executed together with this one, after its text
 * has been set.
 */
package app.ui.binding;

import android.text.Editable;
import android.text.TextWatcher;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import androidx.cardview.widget.CardView;
import androidx.core.widget.NestedScrollView;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LiveData;

import com.google.android.material.tabs.TabLayout;
import com.velsazo.mijnstucommapp.models.enums.PlaceholderType;
import com.velsazo.mijnstucommapp.ui.screens.results.overview.ResultsOverviewViewModel;
import com.velsazo.mijnstucommapp.ui.views.AccurateSwipeToRefreshLayout;
import com.velsazo.rocnijmegen.R;

import views.ViewAdapters;

/**
 * Binds the results overview to its view model: typing in the search field filters the results
 * (onSearchQueryChanged); the tabs show while there are results and no search is active; the
 * placeholder card shows its text (getPlaceholderTextLiveData) while the placeholder type asks for
 * one, and the results card otherwise; the progress bar shows while loading (isBusy); pulling down
 * reloads the current tab (onRefresh). ResultsOverviewFragment fills the results.
 */
public class ResultsOverviewBindingImpl extends ResultsOverviewBinding {
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;

    private static final SparseIntArray sViewsWithIds = new SparseIntArray();

    // Dirty bits: 0x1 to 0x20 the LiveData of local fields 0 to 5, then one bit per
    // variable, then a full rebind.
    private static final long VARIABLES = 0x40L;

    private static final long FULL = 0x80L;

    static {
        sViewsWithIds.put(R.id.srl_results_overview, 1);
        sViewsWithIds.put(R.id.results_scroll, 2);
        sViewsWithIds.put(R.id.search_field, 3);
        sViewsWithIds.put(R.id.search_input, 4);
        sViewsWithIds.put(R.id.tab_layout, 5);
        sViewsWithIds.put(R.id.result_card, 6);
        sViewsWithIds.put(R.id.results_container, 7);
        sViewsWithIds.put(R.id.pb_results_overview, 8);
        // Slot 9 is the root of the included placeholder layout, passed to
        // ResultsPlaceholderBinding.bind rather than cast. The count of 10 in the public
        // constructor covers slots 0 to 9.
        sViewsWithIds.put(R.id.results_placeholder, 9);
    }

    /** Taken from the variables when they change, so a getter that builds a new LiveData is called once. */
    private LiveData<Boolean> refreshing;

    private LiveData<Boolean> loading;

    private LiveData<Boolean> searchActive;

    private LiveData<Boolean> hasResults;

    private LiveData<PlaceholderType> placeholderType;

    private LiveData<Integer> placeholderText;

    /** Hands every change of the search text to the view model bound at that moment. */
    private final TextWatcher searchWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
        }

        @Override
        public void afterTextChanged(Editable s) {
            // The field is read at each edit, so replacing the view model redirects later edits,
            // and edits made with no view model bound are dropped.
            ResultsOverviewViewModel viewModel = mViewModel;
            if (viewModel != null) {
                viewModel.onSearchQueryChanged(s);
            }
        }
    };

    private long mDirtyFlags;

    public ResultsOverviewBindingImpl(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 10, sIncludes, sViewsWithIds));
    }

    private ResultsOverviewBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // 6 is the number of LiveData fields, matching ids 0 to 5 in executeBindings and bits 0x1
        // to 0x20.
        super(bindingComponent, root, 6,
                (AccurateSwipeToRefreshLayout) bindings[1],
                (NestedScrollView) bindings[2],
                (LinearLayout) bindings[3],
                (EditText) bindings[4],
                (TabLayout) bindings[5],
                (CardView) bindings[6],
                (LinearLayout) bindings[7],
                (ProgressBar) bindings[8],
                ResultsPlaceholderBinding.bind((View) bindings[9]));
        // Once contained, the included binding passes its rebind requests to this binding, so its
        // work runs inside this pass through executeBindingsOn.
        setContainedBinding(this.resultsPlaceholder);
        this.mDirtyFlags = -1L;
        // Field initialisers run right after the super call, so the watcher already exists here.
        // Adding it only in the constructor keeps rebinds from stacking watchers.
        this.searchInput.addTextChangedListener(this.searchWatcher);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            this.mDirtyFlags = FULL;
        }
        // The include is invalidated as well, so a full rebind redraws both.
        this.resultsPlaceholder.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (this.mDirtyFlags != 0L) {
                return true;
            }
        }
        // Work pending only in the include still counts, because it runs during the pass of this
        // binding.
        if (this.resultsPlaceholder.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        synchronized (this) {
            // For example, a new placeholderType value, field 4, sets 1 << 4 = 0x10; returning
            // true schedules a rebind.
            this.mDirtyFlags |= 1L << localFieldId;
        }
        return true;
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        if (64 == variableId) {
            setViewModel((ResultsOverviewViewModel) variable);
            return true;
        }
        return false;
    }

    @Override
    public void setViewModel(ResultsOverviewViewModel viewModel) {
        this.mViewModel = viewModel;
        synchronized (this) {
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
        ResultsOverviewViewModel viewModel = this.mViewModel;
        // Bits 0x40 (view model) and 0x80 (full) fetch the LiveData again. A pass caused only by
        // field bits reuses the stored objects, so the getters are not called for plain value
        // changes.
        if ((dirtyFlags & (VARIABLES | FULL)) != 0L) {
            this.refreshing = viewModel != null ? viewModel.isRefreshing : null;
            this.loading = viewModel != null ? viewModel.isBusy : null;
            this.searchActive = viewModel != null ? viewModel.isSearchActiveLiveData() : null;
            this.hasResults = viewModel != null ? viewModel.getHasResultsLiveData() : null;
            this.placeholderType = viewModel != null ? viewModel.getPlaceholderTypeLiveData() : null;
            this.placeholderText = viewModel != null ? viewModel.getPlaceholderTextLiveData() : null;
        }
        updateLiveDataRegistration(0, this.refreshing);
        updateLiveDataRegistration(1, this.loading);
        updateLiveDataRegistration(2, this.searchActive);
        updateLiveDataRegistration(3, this.hasResults);
        updateLiveDataRegistration(4, this.placeholderType);
        updateLiveDataRegistration(5, this.placeholderText);
        Boolean refreshingValue = this.refreshing != null ? this.refreshing.getValue() : null;
        Boolean loadingValue = this.loading != null ? this.loading.getValue() : null;
        Boolean searchActiveValue = this.searchActive != null ? this.searchActive.getValue() : null;
        Boolean hasResultsValue = this.hasResults != null ? this.hasResults.getValue() : null;
        PlaceholderType placeholderTypeValue = this.placeholderType != null ? this.placeholderType.getValue() : null;
        Integer placeholderTextValue = this.placeholderText != null ? this.placeholderText.getValue() : null;
        if (viewModel != null) {
            // The method reference is bound to this view model; a later setViewModel replaces the
            // listener on its next pass.
            this.srlResultsOverview.setOnRefreshListener(viewModel::onRefresh);
        }
        this.srlResultsOverview.setRefreshing(Boolean.TRUE.equals(refreshingValue));
        ViewAdapters.setVisibility(this.pbResultsOverview, Boolean.TRUE.equals(loadingValue));
        // The tabs need hasResults to be true and search not to be true. hasResults true with
        // searchActive still null shows them, while hasResults null hides them.
        ViewAdapters.setVisibility(this.tabLayout, Boolean.TRUE.equals(hasResultsValue) && !Boolean.TRUE.equals(searchActiveValue));
        // A null type counts like DONT_SHOW: the results card shows and the placeholder card
        // hides. Any other type swaps them.
        boolean showPlaceholder = placeholderTypeValue != null && placeholderTypeValue != PlaceholderType.DONT_SHOW;
        ViewAdapters.setVisibility(this.resultsPlaceholder.cardPlaceholder, showPlaceholder);
        ViewAdapters.setVisibility(this.resultCard, !showPlaceholder);
        // The value is unboxed and used as a string resource id on the included text view; null or
        // 0 clears it.
        if (placeholderTextValue != null && placeholderTextValue != 0) {
            this.resultsPlaceholder.placeholderText.setText(placeholderTextValue);
        } else {
            this.resultsPlaceholder.placeholderText.setText(null);
        }
        // Runs the pending pass of the include now, after its text and visibility are set, rather
        // than on its own schedule.
        executeBindingsOn(this.resultsPlaceholder);
    }
}
