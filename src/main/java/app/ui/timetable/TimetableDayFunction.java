/*
 * Exposes the static TimetableOverviewViewModel.getWeekBackgroundColor as a java9 BiFunction over
 * a DateTime and a CalendarDisplayType pair. The result is returned untyped as Object.
 */
package app.ui.timetable;

import com.velsazo.mijnstucommapp.models.timetable.CalendarDisplayType;
import com.velsazo.mijnstucommapp.ui.screens.timetable.TimetableOverviewViewModel;

import java9.util.function.BiFunction;
import java9.util.function.Function;

import org.joda.time.DateTime;

/**
 * Captures the view model and a day. getWeekBackgroundColor receives them ahead of the incoming DateTime and
 * CalendarDisplayType.
 */
public final class TimetableDayFunction implements BiFunction {

    @Override
    public BiFunction andThen(Function function) {
        // Uses the interface's default composition without change.
        return BiFunction.super.andThen(function);
    }

    @Override
    public final Object apply(Object t1, Object t2) {
        // Arguments of the wrong type throw ClassCastException, while a null argument passes the
        // cast and is handed on as null.
        return TimetableOverviewViewModel.getWeekBackgroundColor(
                this.viewModel,
                this.day,
                (DateTime) t1,
                (CalendarDisplayType) t2
        );
    }

    public TimetableDayFunction(
            TimetableOverviewViewModel viewModel,
            DateTime day
    ) {
        this.viewModel = viewModel;
        this.day = day;
    }

    /**
     * These public final fields are set once in the constructor, so each apply uses the same view
     * model and day.
     */
    public final TimetableOverviewViewModel viewModel;
    public final DateTime day;
}
