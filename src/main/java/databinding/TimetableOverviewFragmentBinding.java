package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewpager.widget.ViewPager;

import com.velsazo.mijnstucommapp.ui.screens.timetable.CalendarContainerLayout;
import com.velsazo.mijnstucommapp.ui.screens.timetable.TimetableContentView;
import com.velsazo.mijnstucommapp.ui.screens.timetable.TimetableOverviewViewModel;
import com.velsazo.mijnstucommapp.ui.views.NestedScrollViewWithTransparentHeader;
import com.velsazo.rocnijmegen.R;

/**
 * Binding of the timetable overview (layout timetable_overview_fragment): the header behind the
 * page (its date label, the display type and settings buttons, and the month calendar pager in
 * its expandable container), the scroll view over it with the header spacer, the list of day or
 * week pages and the layer over that list, the progress bar and the "back to today" button, with
 * the view model (variable 64). Pulling the scroll view down reloads the shown page. {@link TimetableOverviewFragmentBindingImpl} binds them.
 */
public abstract class TimetableOverviewFragmentBinding extends ViewDataBinding {
    public final FrameLayout rootContainer;

    public final TextView dateLabel;

    public final ImageView displayTypeButton;

    public final ImageView settingsButton;

    public final CalendarContainerLayout calendarContainer;

    public final ViewPager viewPager;

    public final NestedScrollViewWithTransparentHeader scrollView;

    public final View headerContainer;

    public final RecyclerView weekList;

    public final TimetableContentView contentView;

    public final ProgressBar pbTimetableOverviewFragment;

    public final CardView cvTimetableReturnButton;

    public final TextView returnButtonText;

    public final SwipeRefreshLayout swipeRefresh;

    protected TimetableOverviewViewModel mViewModel;

    protected TimetableOverviewFragmentBinding(DataBindingComponent bindingComponent, View root, int localFieldCount,
            FrameLayout rootContainer, TextView dateLabel, ImageView displayTypeButton, ImageView settingsButton,
            CalendarContainerLayout calendarContainer, ViewPager viewPager,
            NestedScrollViewWithTransparentHeader scrollView, View headerContainer, RecyclerView weekList,
            TimetableContentView contentView, ProgressBar pbTimetableOverviewFragment,
            CardView cvTimetableReturnButton, TextView returnButtonText, SwipeRefreshLayout swipeRefresh) {
        super(bindingComponent, root, localFieldCount);
        this.rootContainer = rootContainer;
        this.dateLabel = dateLabel;
        this.displayTypeButton = displayTypeButton;
        this.settingsButton = settingsButton;
        this.calendarContainer = calendarContainer;
        this.viewPager = viewPager;
        this.scrollView = scrollView;
        this.headerContainer = headerContainer;
        this.weekList = weekList;
        this.contentView = contentView;
        this.pbTimetableOverviewFragment = pbTimetableOverviewFragment;
        this.cvTimetableReturnButton = cvTimetableReturnButton;
        this.returnButtonText = returnButtonText;
        this.swipeRefresh = swipeRefresh;
    }

    public abstract void setViewModel(TimetableOverviewViewModel viewModel);

    public TimetableOverviewViewModel getViewModel() {
        return this.mViewModel;
    }

    public static TimetableOverviewFragmentBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return DataBindingUtil.inflate(inflater, R.layout.timetable_overview_fragment, root, attachToRoot);
    }

    public static TimetableOverviewFragmentBinding bind(View view) {
        return DataBindingUtil.bind(view);
    }
}
