package calendar;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.Observer;
import androidx.viewpager.widget.PagerAdapter;

import com.velsazo.mijnstucommapp.models.timetable.CalendarDisplayType;
import com.velsazo.mijnstucommapp.ui.screens.timetable.TimetableOverviewFragment;
import com.velsazo.mijnstucommapp.ui.screens.timetable.TimetableOverviewViewModel;
import com.velsazo.rocnijmegen.R;

import org.joda.time.DateTime;
import org.joda.time.Months;

import java.util.ArrayList;
import java.util.List;

import app.system.AppProvider;

/**
 * The month pages of the timetable calendar. Page CURRENT_MONTH_POSITION is the current month, each
 * page before or after it one month earlier or later (the view model builds and keeps the months,
 * anchored at that position). A page shows the weekday names and the weeks of its month; each day
 * and week follows the selection and display type of the view model (colours, through the
 * overview's tintBackground; spoken description; selected state), and a tap on a day selects it
 * (in week mode: its week).
 */
public final class CalendarAdapter extends PagerAdapter {
    /** The page of the current month; as many months are reachable before it as after it. */
    private static final int CURRENT_MONTH_POSITION = 1000;

    private final TimetableOverviewViewModel viewModel;
    private final LifecycleOwner lifecycleOwner;
    private final AppProvider dateTimeUtils;

    public CalendarAdapter(TimetableOverviewViewModel viewModel, LifecycleOwner lifecycleOwner, AppProvider dateTimeUtils) {
        this.viewModel = viewModel;
        this.lifecycleOwner = lifecycleOwner;
        this.dateTimeUtils = dateTimeUtils;
        viewModel.setInitialOffset(CURRENT_MONTH_POSITION);
    }

    @Override
    public int getCount() {
        return CURRENT_MONTH_POSITION * 2 + 1;
    }

    /**
     * The page of the month the date falls in.
     */
    public int getPosition(DateTime dateTime) {
        DateTime currentMonth = dateTimeUtils.now().withDayOfMonth(1).withTimeAtStartOfDay();
        DateTime month = dateTime.withDayOfMonth(1).withTimeAtStartOfDay();
        return CURRENT_MONTH_POSITION + Months.monthsBetween(currentMonth, month).getMonths();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == ((Page) object).view;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        LayoutInflater inflater = LayoutInflater.from(container.getContext());
        LinearLayout rows = (LinearLayout) inflater.inflate(R.layout.timetable_calendar_page, container, false);
        Page page = new Page(rows);

        for (CalendarWeek weekdays : viewModel.buildCalendarData().getWeeks()) {
            LinearLayout row = (LinearLayout) inflater.inflate(R.layout.timetable_calendar_week_row, rows, false);
            for (CalendarDay day : weekdays.getDays()) {
                TextView cell = (TextView) inflater.inflate(R.layout.timetable_calendar_day_cell, row, false);
                cell.setText(day.getText());
                cell.setBackground(null);
                cell.setImportantForAccessibility(View.IMPORTANT_FOR_ACCESSIBILITY_NO);
                row.addView(cell);
            }
            rows.addView(row);
        }

        CalendarMonth month = viewModel.getPage(position);
        for (CalendarWeek week : month.getWeeks()) {
            rows.addView(createWeekRow(inflater, rows, week, page));
        }

        container.addView(rows);
        return page;
    }

    private View createWeekRow(LayoutInflater inflater, ViewGroup parent, CalendarWeek week, Page page) {
        LinearLayout row = (LinearLayout) inflater.inflate(R.layout.timetable_calendar_week_row, parent, false);
        DateTime start = week.getStart();
        row.setBackgroundResource(R.drawable.timetable_calendar_week_background);
        page.observe(viewModel.observeWeekBackgroundColor(start), color -> TimetableOverviewFragment.tintBackground(row, color));
        page.observe(viewModel.observeWeekDescription(start), row::setContentDescription);
        page.observe(viewModel.observeSelectedState(start, CalendarDisplayType.WEEK), row::setSelected);

        for (CalendarDay day : week.getDays()) {
            TextView cell = (TextView) inflater.inflate(R.layout.timetable_calendar_day_cell, row, false);
            cell.setText(day.getText());
            page.observe(viewModel.observeDayBackgroundColor(day), color -> TimetableOverviewFragment.tintBackground(cell, color));
            page.observe(viewModel.observeDayTextColor(day), cell::setTextColor);
            page.observe(viewModel.observeDayDescription(day.getDate()), cell::setContentDescription);
            page.observe(viewModel.observeSelectedState(day.getDate(), CalendarDisplayType.DAY), cell::setSelected);
            cell.setOnClickListener(v -> viewModel.onDayClicked(day.getDate()));
            row.addView(cell);
        }
        return row;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        Page page = (Page) object;
        container.removeView(page.view);
        page.stopObserving();
    }

    /**
     * One shown month: its view and the observers its days and weeks hold, removed with the page.
     */
    private final class Page {
        final View view;
        private final List<Runnable> removals = new ArrayList<>();

        Page(View view) {
            this.view = view;
        }

        <T> void observe(LiveData<T> liveData, ValueSetter<T> setter) {
            Observer<T> observer = value -> {
                if (value != null) {
                    setter.set(value);
                }
            };
            liveData.observe(lifecycleOwner, observer);
            removals.add(() -> liveData.removeObserver(observer));
        }

        void stopObserving() {
            for (Runnable removal : removals) {
                removal.run();
            }
            removals.clear();
        }
    }

    /** Puts one observed value on a view. */
    private interface ValueSetter<T> {
        void set(T value);
    }
}
