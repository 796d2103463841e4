/*
 * Adapts the view model's list placeholder logic to a two-argument function. It casts the
 * subscription list and the connection flag and hands both to the static mapListPlaceholder
 * bridge. andThen only defers to the interface default.
 */
package com.velsazo.mijnstucommapp.ui.screens.timetable.settings;

import java.util.List;

import java9.util.function.BiFunction;
import java9.util.function.Function;

public final class ListPlaceholderFunction implements BiFunction {

    public final TimetableSettingsViewModel viewModel;

    public ListPlaceholderFunction(TimetableSettingsViewModel viewModel) {
        this.viewModel = viewModel;
    }

    @Override
    public BiFunction andThen(Function after) {
        return BiFunction.super.andThen(after);
    }

    @Override
    public final Object apply(Object subscriptions, Object isInternetAvailable) {
        // The casts assume the first argument is a List and the second a Boolean; other types
        // throw ClassCastException.
        return TimetableSettingsViewModel.mapListPlaceholder(this.viewModel, (List) subscriptions, (Boolean) isInternetAvailable);
    }
}
