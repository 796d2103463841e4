package app.ui.timetable;

import com.velsazo.mijnstucommapp.ui.screens.timetable.TimetableOverviewViewModel;

import java.util.List;

import java9.util.function.BiFunction;
import java9.util.function.Function;

/**
 * Arguments arrive as a List, then a Boolean, and go unchanged to hasNoSubscriptions.
 */
public final class TimetableVisibilityFunction implements BiFunction {

    @Override
    public BiFunction andThen(Function function) {
        return BiFunction.super.andThen(function);
    }

    @Override
    public final Object apply(Object t1, Object t2) {
        return TimetableOverviewViewModel.hasNoSubscriptions(
                (List) t1,
                (Boolean) t2
        );
    }
}
