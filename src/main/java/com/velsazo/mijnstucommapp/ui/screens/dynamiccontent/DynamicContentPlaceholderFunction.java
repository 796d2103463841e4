package com.velsazo.mijnstucommapp.ui.screens.dynamiccontent;

import com.velsazo.mijnstucommapp.models.content.DynamicContent;

import java9.util.function.BiFunction;
import java9.util.function.Function;

/**
 * Lets LiveDataCombiner call DynamicContentViewModel.resolvePlaceholder with the shown content and
 * the connection state, bound to one view model. Arguments of other types throw ClassCastException.
 */
public final class DynamicContentPlaceholderFunction implements BiFunction {
    public final DynamicContentViewModel viewModel;

    public DynamicContentPlaceholderFunction(DynamicContentViewModel viewModel) {
        this.viewModel = viewModel;
    }


    @Override
    public BiFunction andThen(Function function) {
        return BiFunction.super.andThen(function);
    }

    @Override
    public final Object apply(Object obj, Object obj2) {
        return DynamicContentViewModel.resolvePlaceholder(this.viewModel, (DynamicContent) obj, (Boolean) obj2);
    }
}
