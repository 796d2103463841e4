/*
 * Exposes the static TimetableOverviewViewModel.getDayDescription as a java9 BiFunction over a
 * DateTime and a CalendarDisplayType pair. The fixed week comes first in the call, and the result
 * is returned untyped as Object.
 */
package app.ui.timetable;

import com.velsazo.mijnstucommapp.models.timetable.CalendarDisplayType;
import com.velsazo.mijnstucommapp.ui.screens.timetable.TimetableOverviewViewModel;

import java9.util.function.BiFunction;
import java9.util.function.Function;

import org.joda.time.DateTime;

/**
 * Captures no view model. getDayDescription receives only the week, the DateTime and the
 * CalendarDisplayType.
 */
public final class TimetableWeekFunction implements BiFunction {

    @Override
    public BiFunction andThen(Function function) {
        return BiFunction.super.andThen(function);
    }

    @Override
    public final Object apply(Object t1, Object t2) {
        // A first argument that is not a DateTime or a second that is not a CalendarDisplayType
        // throws ClassCastException, while nulls are passed through.
        return TimetableOverviewViewModel.getDayDescription(
                this.week,
                (DateTime) t1,
                (CalendarDisplayType) t2
        );
    }

    public TimetableWeekFunction(
            DateTime week
    ) {
        this.week = week;
    }

    public final DateTime week;
}
