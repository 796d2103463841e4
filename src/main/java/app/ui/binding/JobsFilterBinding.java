/*
 * Binds the job-filter screen to its view model by observing three StateFlows: the results UI
 * state, a has-location flag and the query filters. Each flow sits in its own registration slot: 0
 * for results, 1 for location and 2 for filters. A change in a slot sets a dirty bit, and
 * executeBindings then re-reads that flow and updates the matching views. Those views are the
 * results, placeholder and loading visibility, the radius slider and its label, and the query
 * text. Setting a new view model re-registers all three slots from it. Header back and reset taps
 * and query edits go through handler objects with source IDs 1 to 3 to onClick and onTextChanged,
 * which call the view model.
 */
package app.ui.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.ViewDataBindingKtx;

import com.google.android.material.imageview.ShapeableImageView;
import com.google.android.material.slider.Slider;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import com.velsazo.mijnstucommapp.models.jobs.filter.JobQueryFilters;
import com.velsazo.mijnstucommapp.ui.screens.jobs.filter.JobsFilterViewModel;
import com.velsazo.mijnstucommapp.ui.views.CustomHeader;
import com.velsazo.rocnijmegen.R;

import androidx.databinding.adapters.TextViewBindingAdapter;
import callback.JobsFilterHandler;
import callback.JobsFilterSliderHandler;
import kotlinx.coroutines.flow.StateFlow;
import app.ui.UiState;
import views.ViewAdapters;

public class JobsFilterBinding extends JobsFilterBindingBase implements JobsFilterHandler.Listener, JobsFilterSliderHandler.Listener {
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;

    /**
     * Views that have IDs but no binding expressions; they are mapped to indexes 9 to 13 so that
     * mapBindings puts them in the bindings array.
     */
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();

    private final Runnable mCallback54;

    private final Runnable mCallback55;

    private final TextViewBindingAdapter.OnTextChanged mCallback56;

    private long mDirtyFlags;

    /**
     * Receives the header overlay height taken from the view model's dimension.
     */
    private final View mboundView2;

    /**
     * Shows the radius as plain text next to the slider.
     */
    private final TextView mboundView5;

    static {
        sViewsWithIds.put(R.id.query_container, 9);
        sViewsWithIds.put(R.id.location_container, 10);
        sViewsWithIds.put(R.id.location, 11);
        sViewsWithIds.put(R.id.location_icon_container, 12);
        sViewsWithIds.put(R.id.location_icon, 13);
    }

    public JobsFilterBinding(DataBindingComponent bindingComponent, View root) {
        // 14 bound views in total: indexes 0 to 8 found by binding tags and 9 to 13 by
        // sViewsWithIds.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 14, sIncludes, sViewsWithIds));
    }

    /**
     * Handles slot 1, which executeBindings registers with the view model's has-location flow;
     * field 0 sets bit 0x2 so the slider's enabled state is refreshed.
     */
    private boolean onLoadingChanged(StateFlow<Boolean> loading, int fieldId) {
        switch (fieldId) {
            case 0:
                synchronized (this) {
                    this.mDirtyFlags |= 0x2L;
                }
                return true;
        }
        return false;
    }

    /**
     * Handles slot 2, the filters flow; bit 0x4 refreshes the slider value, the radius label and
     * the query text.
     */
    private boolean onFiltersChanged(StateFlow<JobQueryFilters> filters, int fieldId) {
        switch (fieldId) {
            case 0:
                synchronized (this) {
                    this.mDirtyFlags |= 0x4L;
                }
                return true;
        }
        return false;
    }

    /**
     * Handles slot 0, the results flow; bit 0x1 refreshes the results, placeholder and loading
     * visibility.
     */
    private boolean onResultsChanged(StateFlow<UiState<Object>> results, int fieldId) {
        switch (fieldId) {
            case 0:
                synchronized (this) {
                    this.mDirtyFlags |= 0x1L;
                }
                return true;
        }
        return false;
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            return this.mDirtyFlags != 0L;
        }
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // 0x10 is part of every mask executeBindings tests (0x1f, 0x18, 0x19, 0x1a, 0x1c,
            // 0x10), so a full rebind refreshes everything.
            this.mDirtyFlags = 16L;
        }
        requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Returning true tells the base class that a rebind is needed; unknown slots return false.
        switch (localFieldId) {
            case 0:
                return onResultsChanged((StateFlow<UiState<Object>>) object, fieldId);
            case 1:
                return onLoadingChanged((StateFlow<Boolean>) object, fieldId);
            case 2:
                return onFiltersChanged((StateFlow<JobQueryFilters>) object, fieldId);
        }
        return false;
    }

    @Override
    public final void onTextChanged(int sourceId, CharSequence callbackArg_0, int callbackArg_1, int callbackArg_2, int callbackArg_3) {
        JobsFilterViewModel viewModel = this.viewModel;
        boolean javaLangObjectNoViewModel = (viewModel != null);
        if (javaLangObjectNoViewModel) {
            // Each edit of queryInput sends the field's current text; without a view model the
            // edit is not passed on.
            viewModel.setQuery(callbackArg_0);
        }
    }

    @Override
    public final void onClick(int sourceId) {
        // Source 1 is mCallback54 on the header's left icon (back) and source 2 is mCallback55 on
        // the right icon (reset).
        switch (sourceId) {
            case 1:
                JobsFilterViewModel viewModel = this.viewModel;
                boolean javaLangObjectNoViewModel = (viewModel != null);
                if (javaLangObjectNoViewModel) {
                    viewModel.onBackClicked();
                }
                break;
            case 2:
                JobsFilterViewModel viewModel2 = this.viewModel;
                boolean javaLangObjectNoViewModel2 = (viewModel2 != null);
                if (javaLangObjectNoViewModel2) {
                    viewModel2.resetFilters();
                }
                break;
        }
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // The view model is the only variable; any ID other than 64 returns false.
        if (64 != variableId) {
            return false;
        } else {
            setViewModel((JobsFilterViewModel) variable);
            return true;
        }
    }

    public void setViewModel(JobsFilterViewModel viewModel) {
        this.viewModel = viewModel;
        synchronized (this) {
            // 0x8 is in the 0x18, 0x19, 0x1a and 0x1c masks, so a new view model re-registers all
            // three flows and recomputes the overlay height.
            this.mDirtyFlags |= 0x8L;
        }
        notifyPropertyChanged(64);
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags;
        synchronized (this) {
            dirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0;
        }
        JobsFilterViewModel viewModel = this.viewModel;
        int headerOverlayHeight;
        boolean resultsStateSHOWPLACEHOLDER;
        boolean resultsState;
        boolean resultsStateLOADING;
        boolean hasLocation;
        String filtersQueryValueValueValue;
        int radius;
        String radiusText;
        // Bits 0x1/0x2/0x4 track the observed flows, 0x8 the view model and 0x10 a full rebind
        if ((dirtyFlags & 0x1fL) != 0L) {
            // Example: if only the results flow changed (0x1), 0x1 & 0x18 is 0, so the height is
            // computed as 0; it is applied only under 0x18, so the spacer keeps its earlier
            // height.
            headerOverlayHeight = (dirtyFlags & 0x18L) != 0L && viewModel != null
                    ? viewModel.getDimensionPixelSize(R.dimen.header_default_transparent_header_overlay) : 0;
            if ((dirtyFlags & 0x19L) != 0L) {
                StateFlow<UiState<Object>> resultsLive;
                if (viewModel != null) {
                    resultsLive = viewModel.getResource();
                } else {
                    resultsLive = null;
                }
                // Moves slot 0's observer to this flow, or detaches it for null, so later
                // emissions reach onResultsChanged.
                ViewDataBindingKtx.updateStateFlowRegistration(this, 0, resultsLive);
                UiState<Object> resultsData;
                if (resultsLive != null) {
                    resultsData = resultsLive.getValue();
                } else {
                    resultsData = null;
                }
                UiState.ScreenState state;
                if (resultsData != null) {
                    state = resultsData.getState();
                } else {
                    state = null;
                }
                // A null view model, flow, value or state makes all three flags false, which hides
                // results, placeholder and loading together.
                resultsStateSHOWPLACEHOLDER = state == UiState.ScreenState.SHOW_PLACEHOLDER;
                resultsState = state == UiState.ScreenState.SUCCESS;
                resultsStateLOADING = state == UiState.ScreenState.LOADING;
            } else {
                resultsState = false;
                resultsStateLOADING = false;
                resultsStateSHOWPLACEHOLDER = false;
            }
            if ((dirtyFlags & 0x1aL) != 0L) {
                StateFlow<Boolean> filtersHasLocation;
                if (viewModel != null) {
                    filtersHasLocation = viewModel.getHasLocation();
                } else {
                    filtersHasLocation = null;
                }
                ViewDataBindingKtx.updateStateFlowRegistration(this, 1, filtersHasLocation);
                // A null flow or value unboxes to false, which disables the slider.
                hasLocation = safeUnbox(filtersHasLocation != null ? filtersHasLocation.getValue() : null);
            } else {
                hasLocation = false;
            }
            if ((dirtyFlags & 0x1cL) != 0L) {
                StateFlow<JobQueryFilters> filters;
                if (viewModel != null) {
                    filters = viewModel.getFilters();
                } else {
                    filters = null;
                }
                ViewDataBindingKtx.updateStateFlowRegistration(this, 2, filters);
                JobQueryFilters filtersValue;
                if (filters != null) {
                    filtersValue = filters.getValue();
                } else {
                    filtersValue = null;
                }
                if (filtersValue != null) {
                    filtersQueryValueValueValue = filtersValue.getQuery();
                    radius = filtersValue.getRadius();
                } else {
                    radius = 0;
                    filtersQueryValueValueValue = null;
                }
                // Example: radius 25 gives the label "25"; with no filters value the radius is 0
                // and the label is "0".
                radiusText = "" + radius;
            } else {
                radius = 0;
                radiusText = null;
                filtersQueryValueValueValue = null;
            }
        } else {
            radius = 0;
            headerOverlayHeight = 0;
            radiusText = null;
            resultsState = false;
            resultsStateLOADING = false;
            hasLocation = false;
            resultsStateSHOWPLACEHOLDER = false;
            filtersQueryValueValueValue = null;
        }
        if ((dirtyFlags & 0x1aL) != 0L) {
            this.radiusSlider.setEnabled(hasLocation);
        }
        if ((dirtyFlags & 0x1cL) != 0L) {
            this.radiusSlider.setValue(radius);
            TextViewBindingAdapter.setText(this.mboundView5, radiusText);
            TextViewBindingAdapter.setText(this.queryInput, filtersQueryValueValueValue);
        }
        if ((dirtyFlags & 0x19L) != 0L) {
            ViewAdapters.setVisibility(this.resultsContainer, resultsState);
            ViewAdapters.setVisibility(this.placeholderContainer, resultsStateSHOWPLACEHOLDER);
            ViewAdapters.setVisibleAnimated(this.loadingIndicator, resultsStateLOADING, false);
        }
        if ((dirtyFlags & 0x10L) != 0L) {
            // Header icons, description, title and the text watcher are wired only on a full
            // rebind because the callbacks are final.
            CustomHeader.bindLeftIconClick(this.header, this.mCallback54);
            CustomHeader.bindRightIconClick(this.header, this.mCallback55);
            CustomHeader.bindLeftIconDescription(this.header, R.string.access_content_description_icon_back);
            CustomHeader header = this.header;
            header.setTitle(
                    header.getResources().getString(R.string.jobs_filter_header_title));
            CustomHeader.bindRightIconDescription(this.header, R.string.job_filter_reset_button);
            // Only the on-text-changed hook is installed; the before and after hooks and the
            // attribute-change listener are null.
            TextViewBindingAdapter.setTextWatcher(this.queryInput, null, this.mCallback56, null, null);
        }
        if ((dirtyFlags & 0x18L) != 0L) {
            // The height is the view model's header_default_transparent_header_overlay dimension,
            // or 0 when there is no view model.
            ViewAdapters.setHeight(this.mboundView2, headerOverlayHeight);
        }
    }

    private JobsFilterBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Local field count 3 matches the three flow registration slots used in executeBindings.
        super(bindingComponent, root, 3, (RelativeLayout) bindings[0], (Slider) bindings[4], (LinearLayoutCompat) bindings[8], (CustomHeader) bindings[1], (TextView) bindings[11], (RelativeLayout) bindings[10], (ShapeableImageView) bindings[13], (RelativeLayout) bindings[12], (LinearLayout) bindings[7], (ProgressBar) bindings[6], (TextInputLayout) bindings[9], (TextInputEditText) bindings[3]);
        this.mDirtyFlags = -1L;
        this.rootLayout.setTag(null);
        this.radiusSlider.setTag(null);
        this.resultsContainer.setTag(null);
        this.header.setTag(null);
        this.mboundView2 = (View) bindings[2];
        this.mboundView2.setTag(null);
        this.mboundView5 = (TextView) bindings[5];
        this.mboundView5.setTag(null);
        this.placeholderContainer.setTag(null);
        this.loadingIndicator.setTag(null);
        this.queryInput.setTag(null);
        setRootTag(root);
        this.mCallback54 = new JobsFilterHandler(this, 1);
        this.mCallback55 = new JobsFilterHandler(this, 2);
        // Source ID 3 is passed, but onTextChanged does not check it; this handler is the one
        // attached to queryInput.
        this.mCallback56 = new JobsFilterSliderHandler(this, 3);
        // Runs the first full pass, which registers the flows and wires the header and the text
        // watcher.
        invalidateAll();
    }
}
