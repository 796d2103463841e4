package databinding;

import android.content.res.ColorStateList;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LiveData;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewpager.widget.ViewPager;

import com.velsazo.mijnstucommapp.ui.screens.timetable.CalendarContainerLayout;
import com.velsazo.mijnstucommapp.ui.screens.timetable.TimetableContentView;
import com.velsazo.mijnstucommapp.ui.screens.timetable.TimetableOverviewViewModel;
import com.velsazo.mijnstucommapp.ui.views.NestedScrollViewWithTransparentHeader;

import callback.OnClickListener;
import views.ViewAdapters;

/**
 * Binds the timetable overview to its view model: the date label follows the selected date (or
 * the browsed month while the calendar is open) with its spoken description, the return button
 * names the day or week, the progress bar shows while a page loads, the refresh circle while a pull
 * to refresh runs; the header takes the header colours. Taps on the date label open or close the calendar, the layer over the list closes it,
 * and the buttons switch the display type, open the settings and return to today.
 * The combined LiveData of the view model are made once per view model.
 */
public class TimetableOverviewFragmentBindingImpl extends TimetableOverviewFragmentBinding
        implements OnClickListener.Listener {
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;

    private static final SparseIntArray sViewsWithIds = null;

    // Dirty bits: 0x1 to 0x10 the LiveData of local fields 0 to 4 (date text, header description,
    // return label, loading, refreshing), 0x20 the view model, 0x40 a full rebind.
    private static final long DATE_TEXT = 0x1L;

    private static final long HEADER_DESCRIPTION = 0x2L;

    private static final long RETURN_LABEL = 0x4L;

    private static final long LOADING = 0x8L;

    private static final long REFRESHING = 0x10L;

    private static final long VIEW_MODEL = 0x20L;

    private static final long FULL = 0x40L;

    private static final int CLICK_DATE_LABEL = 1;

    private static final int CLICK_DISPLAY_TYPE = 2;

    private static final int CLICK_SETTINGS = 3;

    private static final int CLICK_CONTENT = 4;

    private static final int CLICK_RETURN = 5;

    private final View headerView;

    private final View.OnClickListener mCallbackDateLabel;

    private final View.OnClickListener mCallbackDisplayType;

    private final View.OnClickListener mCallbackSettings;

    private final View.OnClickListener mCallbackContent;

    private final View.OnClickListener mCallbackReturn;

    private LiveData<String> selectedDateText;

    private LiveData<String> headerDescription;

    private LiveData<Integer> returnLabel;

    private long mDirtyFlags;

    public TimetableOverviewFragmentBindingImpl(DataBindingComponent bindingComponent, View root) {
        // Slot 0 is the root, 1 the date label, 2 and 3 the display type and settings buttons, 4
        // the calendar container with the pager (5), 6 the scroll view, 7 the header spacer, 8 the
        // page list, 9 the layer over it, 10 the progress bar, 11 the return button with its text
        // (12), 13 the header behind the scroll view, 14 the pull-to-refresh layout around the scroll view.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 15, sIncludes, sViewsWithIds));
    }

    private TimetableOverviewFragmentBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 5, (FrameLayout) bindings[0], (TextView) bindings[1], (ImageView) bindings[2],
                (ImageView) bindings[3], (CalendarContainerLayout) bindings[4], (ViewPager) bindings[5],
                (NestedScrollViewWithTransparentHeader) bindings[6], (View) bindings[7], (RecyclerView) bindings[8],
                (TimetableContentView) bindings[9], (ProgressBar) bindings[10], (CardView) bindings[11],
                (TextView) bindings[12], (SwipeRefreshLayout) bindings[14]);
        this.headerView = (View) bindings[13];
        this.mDirtyFlags = -1L;
        this.rootContainer.setTag(null);
        this.dateLabel.setTag(null);
        this.displayTypeButton.setTag(null);
        this.settingsButton.setTag(null);
        this.calendarContainer.setTag(null);
        this.viewPager.setTag(null);
        this.scrollView.setTag(null);
        this.headerContainer.setTag(null);
        this.weekList.setTag(null);
        this.contentView.setTag(null);
        this.pbTimetableOverviewFragment.setTag(null);
        this.cvTimetableReturnButton.setTag(null);
        this.returnButtonText.setTag(null);
        this.headerView.setTag(null);
        this.swipeRefresh.setTag(null);
        setRootTag(root);
        this.mCallbackDateLabel = new OnClickListener(this, CLICK_DATE_LABEL);
        this.mCallbackDisplayType = new OnClickListener(this, CLICK_DISPLAY_TYPE);
        this.mCallbackSettings = new OnClickListener(this, CLICK_SETTINGS);
        this.mCallbackContent = new OnClickListener(this, CLICK_CONTENT);
        this.mCallbackReturn = new OnClickListener(this, CLICK_RETURN);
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
        if (localFieldId < 0 || localFieldId > 4) {
            return false;
        }
        synchronized (this) {
            this.mDirtyFlags |= 1L << localFieldId;
        }
        return true;
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        if (64 == variableId) {
            setViewModel((TimetableOverviewViewModel) variable);
            return true;
        }
        return false;
    }

    @Override
    public void setViewModel(TimetableOverviewViewModel viewModel) {
        this.mViewModel = viewModel;
        // Each observe... call of the view model makes a new LiveData, so they are made here once.
        this.selectedDateText = viewModel != null ? viewModel.observeSelectedDateText() : null;
        this.headerDescription = viewModel != null ? viewModel.observeHeaderDescription() : null;
        this.returnLabel = viewModel != null ? viewModel.observeReturnLabel() : null;
        synchronized (this) {
            this.mDirtyFlags |= VIEW_MODEL;
        }
        notifyPropertyChanged(64);
        super.requestRebind();
    }

    @Override
    public final void onClick(int sourceId, View callbackArg_0) {
        TimetableOverviewViewModel viewModel = this.mViewModel;
        if (viewModel == null) {
            return;
        }
        switch (sourceId) {
            case CLICK_DATE_LABEL:
                viewModel.toggleHeader();
                break;
            case CLICK_DISPLAY_TYPE:
                viewModel.toggleCalendarDisplayType();
                break;
            case CLICK_SETTINGS:
                viewModel.openSettings();
                break;
            case CLICK_CONTENT:
                viewModel.collapseHeader();
                break;
            case CLICK_RETURN:
                viewModel.resetSelection();
                break;
        }
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags;
        synchronized (this) {
            dirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0L;
        }
        TimetableOverviewViewModel viewModel = this.mViewModel;
        boolean viewModelChanged = (dirtyFlags & (VIEW_MODEL | FULL)) != 0L;
        if (viewModelChanged || (dirtyFlags & DATE_TEXT) != 0L) {
            updateLiveDataRegistration(0, this.selectedDateText);
            this.dateLabel.setText(this.selectedDateText != null ? this.selectedDateText.getValue() : null);
        }
        if (viewModelChanged || (dirtyFlags & HEADER_DESCRIPTION) != 0L) {
            updateLiveDataRegistration(1, this.headerDescription);
            this.dateLabel.setContentDescription(this.headerDescription != null ? this.headerDescription.getValue() : null);
        }
        if (viewModelChanged || (dirtyFlags & RETURN_LABEL) != 0L) {
            updateLiveDataRegistration(2, this.returnLabel);
            Integer label = this.returnLabel != null ? this.returnLabel.getValue() : null;
            if (label != null) {
                this.returnButtonText.setText(label);
            } else {
                this.returnButtonText.setText(null);
            }
        }
        if (viewModelChanged || (dirtyFlags & LOADING) != 0L) {
            updateLiveDataRegistration(3, viewModel != null ? viewModel.isBusy : null);
            Boolean loading = viewModel != null ? viewModel.isBusy.getValue() : null;
            ViewAdapters.setVisibility(this.pbTimetableOverviewFragment, Boolean.TRUE.equals(loading));
        }
        if (viewModelChanged || (dirtyFlags & REFRESHING) != 0L) {
            updateLiveDataRegistration(4, viewModel != null ? viewModel.isRefreshing : null);
            this.swipeRefresh.setRefreshing(viewModel != null && Boolean.TRUE.equals(viewModel.isRefreshing.getValue()));
        }
        if (viewModelChanged && viewModel != null) {
            this.swipeRefresh.setOnRefreshListener(viewModel::onRefresh);
            this.swipeRefresh.setColorSchemeColors(viewModel.getSwipeRefreshColor());
            // The header takes the configured header colours; the return button the dark header
            // colour.
            int headerTextColor = viewModel.getHeaderTextColor();
            this.headerView.setBackgroundColor(viewModel.getHeaderBackgroundColor());
            this.dateLabel.setTextColor(headerTextColor);
            this.displayTypeButton.setImageTintList(ColorStateList.valueOf(headerTextColor));
            this.settingsButton.setImageTintList(ColorStateList.valueOf(headerTextColor));
            this.returnButtonText.setTextColor(viewModel.getDarkHeaderColor());
        }
        if ((dirtyFlags & FULL) != 0L) {
            this.dateLabel.setOnClickListener(this.mCallbackDateLabel);
            this.displayTypeButton.setOnClickListener(this.mCallbackDisplayType);
            this.settingsButton.setOnClickListener(this.mCallbackSettings);
            this.contentView.setOnClickListener(this.mCallbackContent);
            this.cvTimetableReturnButton.setOnClickListener(this.mCallbackReturn);
        }
    }
}
