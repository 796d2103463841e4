/*
 * Holds the view model and forwards each combined pair to the static isStudentCardTabWithCardFor,
 * returning its result untyped.
 */
package com.velsazo.mijnstucommapp.ui.screens.student_card;

import com.velsazo.mijnstucommapp.models.user.CardsResponse;

import java9.util.function.BiFunction;
import java9.util.function.Function;

/**
 * Lets LiveDataCombiner call isStudentCardTabWithCardFor with the cards and the tab index.
 */
public final class LoadingCombiner implements BiFunction {
    public final StudentCardViewModel viewModel;

    public LoadingCombiner(StudentCardViewModel viewModel) {
        this.viewModel = viewModel;
    }

    @Override
    public BiFunction andThen(Function function) {
        return BiFunction.super.andThen(function);
    }

    @Override
    public final Object apply(Object obj, Object obj2) {
        // Expects the cards first and the tab index second. Swapped sources throw
        // ClassCastException, while null values pass through.
        return StudentCardViewModel.isStudentCardTabWithCardFor(this.viewModel, (CardsResponse) obj, (Integer) obj2);
    }
}
