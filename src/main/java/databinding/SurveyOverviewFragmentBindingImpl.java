package databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;
import androidx.core.widget.NestedScrollView;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LiveData;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import com.velsazo.mijnstucommapp.models.enums.PlaceholderType;
import com.velsazo.mijnstucommapp.models.survey.Survey;
import com.velsazo.mijnstucommapp.ui.screens.survey.overview.SurveyOverviewFragment;
import com.velsazo.mijnstucommapp.ui.screens.survey.overview.SurveyOverviewViewModel;
import com.velsazo.rocnijmegen.R;
import java.util.List;
import views.ViewAdapters;

/**
 * Binds the survey overview to its view model: the surveys go to the list through
 * SurveyOverviewFragment.setSurveys, the placeholder text shows while the placeholder type asks for
 * one, the progress bar while the view model loads (isBusy), and pulling down reloads
 * (onRefresh) until isRefreshing turns false.
 */
public class SurveyOverviewFragmentBindingImpl extends SurveyOverviewFragmentBinding {
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;

    private static final SparseIntArray sViewsWithIds = new SparseIntArray();

    // Dirty bits: 0x1L the LiveData of local field 0 (surveys), 0x2L the LiveData of local
    // field 1 (placeholderText), 0x4L the LiveData of local field 2 (placeholderType), 0x8L the
    // LiveData of local field 3 (loading), 0x10L the LiveData of local field 4 (refreshing),
    // 0x20L the viewModel, 0x40L a full rebind.
    private long mDirtyFlags;

    /** Taken again only when a variable changes: the getter builds a new one on each call. */
    private LiveData<List<Survey>> surveys;

    /** Taken again only when a variable changes: the getter builds a new one on each call. */
    private LiveData<Integer> placeholderText;

    /** Taken again only when a variable changes: the getter builds a new one on each call. */
    private LiveData<PlaceholderType> placeholderType;

    private LiveData<Boolean> loading;

    private LiveData<Boolean> refreshing;

    static {
        sViewsWithIds.put(R.id.scroll_view, 2);
        sViewsWithIds.put(R.id.recycler_view, 3);
        sViewsWithIds.put(R.id.tv_placeholder, 4);
        sViewsWithIds.put(R.id.placeholder, 5);
    }

    public SurveyOverviewFragmentBindingImpl(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
    }

    private SurveyOverviewFragmentBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 5, (SwipeRefreshLayout) bindings[0], (NestedScrollView) bindings[2], (RecyclerView) bindings[3], (TextView) bindings[4], (ProgressBar) bindings[5]);
        this.mDirtyFlags = -1L;
        ((View) bindings[0]).setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            this.mDirtyFlags = 0x40L;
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
            this.mDirtyFlags |= 1L << localFieldId;
        }
        return true;
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        if (64 == variableId) {
            setViewModel((SurveyOverviewViewModel) variable);
            return true;
        }
        return false;
    }

    @Override
    public void setViewModel(SurveyOverviewViewModel viewModel) {
        this.mViewModel = viewModel;
        synchronized (this) {
            this.mDirtyFlags |= 0x20L;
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
        SurveyOverviewViewModel viewModel = this.mViewModel;
        if ((dirtyFlags & 0x60L) != 0L) {
            this.surveys = viewModel != null ? viewModel.getSurveysLiveData() : null;
            this.placeholderText = viewModel != null ? viewModel.getPlaceholderTextRes() : null;
            this.placeholderType = viewModel != null ? viewModel.getPlaceholderType() : null;
            this.loading = viewModel != null ? viewModel.isBusy : null;
            this.refreshing = viewModel != null ? viewModel.isRefreshing : null;
        }
        updateLiveDataRegistration(0, this.surveys);
        updateLiveDataRegistration(1, this.placeholderText);
        updateLiveDataRegistration(2, this.placeholderType);
        updateLiveDataRegistration(3, this.loading);
        updateLiveDataRegistration(4, this.refreshing);
        if ((dirtyFlags & 0x60L) != 0L) {
            this.swipeRefresh.setOnRefreshListener(viewModel != null ? viewModel::onRefresh : null);
        }
        SurveyOverviewFragment.setSurveys(this.recyclerView, this.surveys != null ? this.surveys.getValue() : null);
        Integer textRes = this.placeholderText != null ? this.placeholderText.getValue() : null;
        if (textRes != null && textRes != 0) {
            this.tvPlaceholder.setText(textRes);
        }
        PlaceholderType type = this.placeholderType != null ? this.placeholderType.getValue() : null;
        ViewAdapters.setVisibility(this.tvPlaceholder, type != null && type != PlaceholderType.DONT_SHOW);
        ViewAdapters.setVisibility(this.placeholder, this.loading != null && Boolean.TRUE.equals(this.loading.getValue()));
        this.swipeRefresh.setRefreshing(this.refreshing != null && Boolean.TRUE.equals(this.refreshing.getValue()));
    }
}
