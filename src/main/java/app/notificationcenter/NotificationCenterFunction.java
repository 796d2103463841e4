/*
 * Ties one NotificationCenterViewModel to a java9 BiFunction. apply casts its arguments to a List
 * and a Boolean and passes them, with that view model, to the static resolvePlaceholderType.
 * andThen keeps the composition that the interface supplies by default.
 */
package app.notificationcenter;

import com.velsazo.mijnstucommapp.ui.screens.notificationcenter.NotificationCenterViewModel;

import java.util.List;

import java9.util.function.BiFunction;
import java9.util.function.Function;

public final class NotificationCenterFunction implements BiFunction {
    public final NotificationCenterViewModel viewModel;

    public NotificationCenterFunction(NotificationCenterViewModel notificationCenterViewModel) {
        this.viewModel = notificationCenterViewModel;
    }

    @Override
    public final BiFunction andThen(Function function) {
        return BiFunction.super.andThen(function);
    }

    @Override
    public final Object apply(Object obj, Object unbox) {
        return NotificationCenterViewModel.resolvePlaceholderType(
                this.viewModel,
                (List) obj,
                (Boolean) unbox
        );
    }
}
