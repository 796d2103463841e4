package app.ui.timetable;

import com.velsazo.mijnstucommapp.models.timetable.CalendarDisplayType;
import com.velsazo.mijnstucommapp.ui.screens.timetable.TimetableOverviewViewModel;

import java9.util.function.BiFunction;
import java9.util.function.Function;

import kd.d_2;

import org.joda.time.DateTime;

/**
 * Captures the view model and a kc.c_2 filter at construction. apply expects a DateTime, then a
 * CalendarDisplayType. Other types fail with ClassCastException.
 */
public final class TimetableFilterFunction implements BiFunction {

    @Override
    public BiFunction andThen(Function function) {
        return d_2.a(this, function);
    }

    @Override
    public final Object apply(Object dateTime, Object calendarDisplayType) {
        return TimetableOverviewViewModel.combineFilter(
                this.viewModel,
                this.filter,
                (DateTime) dateTime,
                (CalendarDisplayType) calendarDisplayType
        );
    }

    public TimetableFilterFunction(
            TimetableOverviewViewModel viewModel,
            kc.c_2 filter
    ) {
        this.viewModel = viewModel;
        this.filter = filter;
    }

    public final TimetableOverviewViewModel viewModel;
    public final kc.c_2 filter;
}
