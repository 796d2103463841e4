/*
 * Passes a pair of combined values, cast to Boolean and List, to a static DashboardViewModel
 * method and returns what it gives.
 */
package com.velsazo.mijnstucommapp.ui.screens.dashboard;

import java.util.List;

import java9.util.function.BiFunction;
import java9.util.function.Function;

/**
 * Lets LiveDataCombiner call isResultsEmptyFlag with the error flag and the results.
 */
public final class ResultsErrorCombiner implements BiFunction {

    @Override
    public BiFunction andThen(Function function) {
        return BiFunction.super.andThen(function);
    }

    @Override
    public final Object apply(Object obj, Object obj2) {
        // Swapped or mistyped arguments throw ClassCastException.
        return DashboardViewModel.isResultsEmptyFlag$lambda$37((Boolean) obj, (List) obj2);
    }
}
