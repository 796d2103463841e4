/*
 * Exposes the static TimetableOverviewViewModel.getWeekDescription as a java9 BiFunction, so a
 * stream of DateTime and CalendarDisplayType pairs can be mapped by it. The result comes back
 * untyped as Object.
 */
package app.ui.timetable;

import com.velsazo.mijnstucommapp.models.timetable.CalendarDisplayType;
import com.velsazo.mijnstucommapp.ui.screens.timetable.TimetableOverviewViewModel;

import java9.util.function.BiFunction;
import java9.util.function.Function;

import org.joda.time.DateTime;

/**
 * Captures viewModel and date at construction. apply passes them to getWeekDescription
 * ahead of the streamed DateTime and CalendarDisplayType, in that order.
 */
public final class TimetableDateTypeFunction implements BiFunction {

    @Override
    public BiFunction andThen(Function function) {
        // Keeps the interface's default composition, so the given function runs on this apply's
        // result.
        return BiFunction.super.andThen(function);
    }

    @Override
    public final Object apply(Object dateTime, Object calendarDisplayType) {
        // A first argument that is not a DateTime or a second that is not a CalendarDisplayType
        // throws ClassCastException. A null argument passes the cast and reaches
        // getWeekDescription as null.
        return TimetableOverviewViewModel.getWeekDescription(
                this.viewModel,
                this.date,
                (DateTime) dateTime,
                (CalendarDisplayType) calendarDisplayType
        );
    }

    public TimetableDateTypeFunction(
            TimetableOverviewViewModel viewModel,
            DateTime date
    ) {
        this.viewModel = viewModel;
        this.date = date;
    }

    /**
     * These public final fields stay fixed for the life of the function, so every apply uses the
     * same view model and date.
     */
    public final TimetableOverviewViewModel viewModel;
    public final DateTime date;
}
