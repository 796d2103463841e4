/*
 * Holds the view model and forwards each combined pair to the static hasStudyProgrammesFor,
 * returning its result untyped.
 */
package com.velsazo.mijnstucommapp.ui.screens.student_card;

import com.velsazo.mijnstucommapp.models.user.CardsResponse;

import java9.util.function.BiFunction;
import java9.util.function.Function;

/**
 * Lets LiveDataCombiner call hasStudyProgrammesFor with the tab index and the cards.
 */
public final class CardTabVisibleCombiner implements BiFunction {
    public final StudentCardViewModel viewModel;

    public CardTabVisibleCombiner(StudentCardViewModel viewModel) {
        this.viewModel = viewModel;
    }

    @Override
    public BiFunction andThen(Function function) {
        return BiFunction.super.andThen(function);
    }

    @Override
    public final Object apply(Object obj, Object obj2) {
        // The tab index must come first and the cards second, or the casts throw
        // ClassCastException. Null inputs pass through the casts.
        return StudentCardViewModel.hasStudyProgrammesFor(this.viewModel, (Integer) obj, (CardsResponse) obj2);
    }
}
