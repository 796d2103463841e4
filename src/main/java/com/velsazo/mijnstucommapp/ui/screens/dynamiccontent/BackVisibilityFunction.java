package com.velsazo.mijnstucommapp.ui.screens.dynamiccontent;


import java9.util.function.BiFunction;
import java9.util.function.Function;

/**
 * Lets LiveDataCombiner decide whether the back button shows, from the page key and whether the
 * page has several contents: DynamicContentViewModel.isBackVisibleFor, bound to one view
 * model. Arguments of other types throw ClassCastException.
 */
public final class BackVisibilityFunction implements BiFunction {
    public final DynamicContentViewModel viewModel;

    public BackVisibilityFunction(DynamicContentViewModel viewModel) {
        this.viewModel = viewModel;
    }


    @Override
    public BiFunction andThen(Function function) {
        return BiFunction.super.andThen(function);
    }

    @Override
    public final Object apply(Object obj, Object obj2) {
        return DynamicContentViewModel.isBackVisibleFor(this.viewModel, (String) obj, (Boolean) obj2);
    }
}
