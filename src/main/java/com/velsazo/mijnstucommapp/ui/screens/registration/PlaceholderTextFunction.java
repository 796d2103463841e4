/*
 * Adapts the static placeholderTextOf to java9's untyped two-argument function, with the view
 * model fixed at construction so the combiner passes only the two values.
 */
package com.velsazo.mijnstucommapp.ui.screens.registration;

import java.util.List;

import java9.util.function.BiFunction;
import java9.util.function.Function;

/**
 * Lets LiveDataCombiner call placeholderTextOf with the enrollments and isInternetAvailable.
 */
public final class PlaceholderTextFunction implements BiFunction {
    public final RegistrationViewModel viewModel;

    public PlaceholderTextFunction(RegistrationViewModel viewModel) {
        this.viewModel = viewModel;
    }

    @Override
    public BiFunction andThen(Function function) {
        return BiFunction.super.andThen(function);
    }

    @Override
    public final Object apply(Object obj, Object obj2) {
        // A value of another type fails with ClassCastException, while null passes both casts.
        return RegistrationViewModel.placeholderTextOf(this.viewModel, (List) obj, (Boolean) obj2);
    }
}
