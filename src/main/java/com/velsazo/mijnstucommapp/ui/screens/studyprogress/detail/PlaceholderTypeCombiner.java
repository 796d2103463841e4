/*
 * Adapts the static getPlaceholderTypeFor to an untyped two-argument function, binding the view
 * model given at construction as its first argument so the combiner supplies only the two live
 * values.
 */
package com.velsazo.mijnstucommapp.ui.screens.studyprogress.detail;

import com.velsazo.mijnstucommapp.models.studyprogress.StudyProgramWrapper;

import java9.util.function.BiFunction;
import java9.util.function.Function;

/**
 * Lets LiveDataCombiner call getPlaceholderTypeFor with the programme components and isInternetAvailable.
 */
public final class PlaceholderTypeCombiner implements BiFunction {
    public final StudyProgressDetailViewModel viewModel;

    public PlaceholderTypeCombiner(StudyProgressDetailViewModel viewModel) {
        this.viewModel = viewModel;
    }

    @Override
    public BiFunction andThen(Function function) {
        return BiFunction.super.andThen(function);
    }

    @Override
    public final Object apply(Object obj, Object obj2) {
        // The programme comes first, then the internet flag; other argument types throw
        // ClassCastException.
        return StudyProgressDetailViewModel.getPlaceholderTypeFor(this.viewModel, (StudyProgramWrapper) obj, (Boolean) obj2);
    }
}
