package app.ui.checkin;

import com.velsazo.mijnstucommapp.ui.screens.check_in.overview.CheckInOverviewViewModel;

import java.util.List;

import java9.util.function.BiFunction;
import java9.util.function.Function;

/**
 * Feeds placeholderTypeFor a Boolean first and a List second. Arguments of other types fail
 * with ClassCastException.
 */
public final class CheckInOverviewFilterFunction implements BiFunction {
    @Override
    public BiFunction andThen(Function function) {
        return BiFunction.super.andThen(function);
    }

    @Override
    public final Object apply(Object obj, Object obj2) {
        Boolean bool = (Boolean) obj;
        return CheckInOverviewViewModel.placeholderTypeFor(bool, (List) obj2);
    }
}
