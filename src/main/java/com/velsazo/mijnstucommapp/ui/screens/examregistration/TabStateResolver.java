/*
 * Holds one ExamRegistrationViewModel and, on each apply, casts the pair to List and Boolean and
 * passes both with that view model to its static tabStateOf, returning the result.
 */
package com.velsazo.mijnstucommapp.ui.screens.examregistration;

import java.util.List;

import java9.util.function.BiFunction;
import java9.util.function.Function;

/**
 * Lets LiveDataCombiner call tabStateOf with the exam list and the connection flag.
 */
public final class TabStateResolver implements BiFunction {
    public final ExamRegistrationViewModel viewModel;

    public TabStateResolver(ExamRegistrationViewModel viewModel) {
        this.viewModel = viewModel;
    }

    @Override
    public BiFunction andThen(Function function) {
        return BiFunction.super.andThen(function);
    }

    @Override
    public final Object apply(Object obj, Object obj2) {
        // Mistyped or swapped arguments throw ClassCastException.
        return ExamRegistrationViewModel.tabStateOf(this.viewModel, (List) obj, (Boolean) obj2);
    }
}
