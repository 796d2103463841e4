/*
 * Adapts placeholderTextResFor to a two-argument function, so LiveDataCombiner can turn the survey
 * list and a Boolean into a placeholder text resource.
 */
package com.velsazo.mijnstucommapp.ui.screens.survey.overview;

import java.util.List;

import java9.util.function.BiFunction;
import java9.util.function.Function;

public final class PlaceholderTextFunction implements BiFunction {
    public final SurveyOverviewViewModel viewModel;

    public PlaceholderTextFunction(SurveyOverviewViewModel viewModel) {
        this.viewModel = viewModel;
    }

    @Override
    public BiFunction andThen(Function function) {
        return BiFunction.super.andThen(function);
    }

    @Override
    public final Object apply(Object obj, Object obj2) {
        // A first value that is not a List, or a second that is not a Boolean, throws
        // ClassCastException.
        return SurveyOverviewViewModel.placeholderTextResFor(this.viewModel, (List) obj, (Boolean) obj2);
    }
}
