package app.ui.timetable;

import com.velsazo.mijnstucommapp.models.timetable.CalendarDisplayType;
import com.velsazo.mijnstucommapp.ui.screens.timetable.TimetableOverviewViewModel;

import calendar.CalendarDay;

import java9.util.function.BiFunction;
import java9.util.function.Function;

import org.joda.time.DateTime;

/**
 * Captures the view model and a calendar day at construction. apply expects a DateTime, then a
 * CalendarDisplayType, and gives the day cell's background colour from getDayBackgroundColor.
 */
public final class TimetableDayColorFunction implements BiFunction {

    @Override
    public BiFunction andThen(Function function) {
        return BiFunction.super.andThen(function);
    }

    @Override
    public final Object apply(Object dateTime, Object calendarDisplayType) {
        return TimetableOverviewViewModel.getDayBackgroundColor(
                this.viewModel,
                this.day,
                (DateTime) dateTime,
                (CalendarDisplayType) calendarDisplayType
        );
    }

    public TimetableDayColorFunction(TimetableOverviewViewModel viewModel, CalendarDay day) {
        this.viewModel = viewModel;
        this.day = day;
    }

    public final TimetableOverviewViewModel viewModel;
    public final CalendarDay day;
}
