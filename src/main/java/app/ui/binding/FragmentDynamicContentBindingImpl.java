package app.ui.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LiveData;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import com.velsazo.mijnstucommapp.models.enums.PlaceholderType;
import com.velsazo.mijnstucommapp.ui.screens.dynamiccontent.DynamicContentViewModel;
import com.velsazo.mijnstucommapp.ui.views.DropdownCard;
import com.velsazo.rocnijmegen.R;
import dropdown.DropdownCardSection;
import java.util.List;
import views.ViewAdapters;

/**
 * Binds a dynamic content page to DynamicContentViewModel: the module's icon, the title of the first
 * content and the module title as subtitle, the back button while it should show, the content
 * picker card with the contents' titles while there are several, the empty-state text while the
 * placeholder type asks for one, the progress bar while the view model loads (isBusy), and
 * pulling down reloads the page (onRefresh) until isRefreshing turns false. The fragment
 * fills the list and opens the picker.
 */
public class FragmentDynamicContentBindingImpl extends FragmentDynamicContentBinding {
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;

    private static final SparseIntArray sViewsWithIds = new SparseIntArray();

    // Dirty bits: 0x1L the LiveData of local field 0 (title), 0x2L the LiveData of local field
    // 1 (subtitle), 0x4L the LiveData of local field 2 (backVisible), 0x8L the LiveData of
    // local field 3 (multipleContents), 0x10L the LiveData of local field 4 (titleItems), 0x20L
    // the LiveData of local field 5 (emptyStateText), 0x40L the LiveData of local field 6
    // (placeholderType), 0x80L the LiveData of local field 7 (loading), 0x100L the LiveData of
    // local field 8 (refreshing), 0x200L the viewModel, 0x400L a full rebind.
    private long mDirtyFlags;

    /** Taken again only when a variable changes: the getter builds a new one on each call. */
    private LiveData<String> title;

    /** Taken again only when a variable changes: the getter builds a new one on each call. */
    private LiveData<String> subtitle;

    /** Taken again only when a variable changes: the getter builds a new one on each call. */
    private LiveData<Boolean> backVisible;

    /** Taken again only when a variable changes: the getter builds a new one on each call. */
    private LiveData<Boolean> multipleContents;

    /** Taken again only when a variable changes: the getter builds a new one on each call. */
    private LiveData<List<DropdownCardSection>> titleItems;

    /** Taken again only when a variable changes: the getter builds a new one on each call. */
    private LiveData<Integer> emptyStateText;

    /** Taken again only when a variable changes: the getter builds a new one on each call. */
    private LiveData<PlaceholderType> placeholderType;

    private LiveData<Boolean> loading;

    private LiveData<Boolean> refreshing;

    static {
        sViewsWithIds.put(R.id.btn_back, 1);
        sViewsWithIds.put(R.id.iv_dynamic_content_icon, 2);
        sViewsWithIds.put(R.id.tv_title, 3);
        sViewsWithIds.put(R.id.tv_subtitle, 4);
        sViewsWithIds.put(R.id.dropdown_card, 5);
        sViewsWithIds.put(R.id.swipe_refresh, 6);
        sViewsWithIds.put(R.id.rv_dynamic_content, 7);
        sViewsWithIds.put(R.id.tv_placeholder, 8);
        sViewsWithIds.put(R.id.pb_dynamic_content, 9);
    }

    public FragmentDynamicContentBindingImpl(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 10, sIncludes, sViewsWithIds));
    }

    private FragmentDynamicContentBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 9, (ImageButton) bindings[1], (ImageView) bindings[2], (TextView) bindings[3], (TextView) bindings[4], (DropdownCard) bindings[5], (SwipeRefreshLayout) bindings[6], (RecyclerView) bindings[7], (TextView) bindings[8], (ProgressBar) bindings[9]);
        this.mDirtyFlags = -1L;
        ((View) bindings[0]).setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            this.mDirtyFlags = 0x400L;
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
            setViewModel((DynamicContentViewModel) variable);
            return true;
        }
        return false;
    }

    @Override
    public void setViewModel(DynamicContentViewModel viewModel) {
        this.mViewModel = viewModel;
        synchronized (this) {
            this.mDirtyFlags |= 0x200L;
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
        DynamicContentViewModel viewModel = this.mViewModel;
        if ((dirtyFlags & 0x600L) != 0L) {
            this.title = viewModel != null ? viewModel.getScreenTitle() : null;
            this.subtitle = viewModel != null ? viewModel.getSubtitle() : null;
            this.backVisible = viewModel != null ? viewModel.getBackVisibility() : null;
            this.multipleContents = viewModel != null ? viewModel.getHasMultipleContents() : null;
            this.titleItems = viewModel != null ? viewModel.getTitleItems() : null;
            this.emptyStateText = viewModel != null ? viewModel.getEmptyStateTextRes() : null;
            this.placeholderType = viewModel != null ? viewModel.getPlaceholder() : null;
            this.loading = viewModel != null ? viewModel.isBusy : null;
            this.refreshing = viewModel != null ? viewModel.isRefreshing : null;
        }
        updateLiveDataRegistration(0, this.title);
        updateLiveDataRegistration(1, this.subtitle);
        updateLiveDataRegistration(2, this.backVisible);
        updateLiveDataRegistration(3, this.multipleContents);
        updateLiveDataRegistration(4, this.titleItems);
        updateLiveDataRegistration(5, this.emptyStateText);
        updateLiveDataRegistration(6, this.placeholderType);
        updateLiveDataRegistration(7, this.loading);
        updateLiveDataRegistration(8, this.refreshing);
        if ((dirtyFlags & 0x600L) != 0L) {
            this.swipeRefresh.setOnRefreshListener(viewModel != null ? viewModel::onRefresh : null);
            if (viewModel != null) {
                this.ivDynamicContentIcon.setImageResource(viewModel.getDynamicContentIcon());
            }
        }
        this.tvTitle.setText(this.title != null ? this.title.getValue() : null);
        String subtitleText = this.subtitle != null ? this.subtitle.getValue() : null;
        this.tvSubtitle.setText(subtitleText);
        ViewAdapters.setVisibility(this.tvSubtitle, subtitleText != null && !subtitleText.isEmpty());
        ViewAdapters.setVisibility(this.btnBack, this.backVisible != null && Boolean.TRUE.equals(this.backVisible.getValue()));
        ViewAdapters.setVisibility(this.dropdownCard,
                this.multipleContents != null && Boolean.TRUE.equals(this.multipleContents.getValue()));
        List<DropdownCardSection> sections = this.titleItems != null ? this.titleItems.getValue() : null;
        if (sections != null) {
            DropdownCard.bindCardLines(this.dropdownCard, sections);
        }
        Integer textRes = this.emptyStateText != null ? this.emptyStateText.getValue() : null;
        if (textRes != null && textRes != 0) {
            this.tvPlaceholder.setText(textRes);
        }
        PlaceholderType type = this.placeholderType != null ? this.placeholderType.getValue() : null;
        ViewAdapters.setVisibility(this.tvPlaceholder, type != null && type != PlaceholderType.DONT_SHOW);
        ViewAdapters.setVisibility(this.pbDynamicContent, this.loading != null && Boolean.TRUE.equals(this.loading.getValue()));
        this.swipeRefresh.setRefreshing(this.refreshing != null && Boolean.TRUE.equals(this.refreshing.getValue()));
    }
}
