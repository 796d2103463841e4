/*
 * Exposes the static TimetableOverviewViewModel.getDayTextColor as a java9 BiFunction, so each
 * call supplies only the date and display type while the captured view model and filter stay the
 * same. The result is returned untyped as Object.
 */
package app.ui.timetable;

import com.velsazo.mijnstucommapp.models.timetable.CalendarDisplayType;
import com.velsazo.mijnstucommapp.ui.screens.timetable.TimetableOverviewViewModel;

import java9.util.function.BiFunction;
import java9.util.function.Function;

import org.joda.time.DateTime;

/**
 * Captures the view model and a calendar.CalendarDay filter at construction. apply expects a DateTime, then a
 * CalendarDisplayType. Other types fail with ClassCastException.
 */
public final class TimetableFilterFunction implements BiFunction {

    @Override
    public BiFunction andThen(Function function) {
        // The interface's default composition runs the given function on the result of apply.
        return BiFunction.super.andThen(function);
    }

    @Override
    public final Object apply(Object dateTime, Object calendarDisplayType) {
        // A null argument passes either cast and reaches getDayTextColor as null.
        return TimetableOverviewViewModel.getDayTextColor(
                this.viewModel,
                this.filter,
                (DateTime) dateTime,
                (CalendarDisplayType) calendarDisplayType
        );
    }

    public TimetableFilterFunction(
            TimetableOverviewViewModel viewModel,
            calendar.CalendarDay filter
    ) {
        this.viewModel = viewModel;
        this.filter = filter;
    }

    /**
     * These public final fields fix the view model and filter for every call.
     */
    public final TimetableOverviewViewModel viewModel;
    public final calendar.CalendarDay filter;
}
