/*
 * Binds one DashboardViewModel to a two-argument function whose apply casts the pair to List and
 * Boolean and passes them, after the bound view model, to a static method.
 */
package com.velsazo.mijnstucommapp.ui.screens.dashboard;

import java.util.List;

import java9.util.function.BiFunction;
import java9.util.function.Function;

/**
 * Lets LiveDataCombiner call enrollmentPlaceholderId with the enrollments and isInternetAvailable.
 */
public final class TimetablePlaceholderMapper implements BiFunction {
    public final DashboardViewModel viewModel;

    public TimetablePlaceholderMapper(DashboardViewModel viewModel) {
        this.viewModel = viewModel;
    }

    @Override
    public BiFunction andThen(Function function) {
        return BiFunction.super.andThen(function);
    }

    @Override
    public final Object apply(Object obj, Object obj2) {
        // Arguments in other order or types throw ClassCastException.
        return DashboardViewModel.enrollmentPlaceholderId$lambda$10$lambda$8(this.viewModel, (List) obj, (Boolean) obj2);
    }
}
