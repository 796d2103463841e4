package com.velsazo.mijnstucommapp.ui.screens.dynamiccontent;

import com.velsazo.mijnstucommapp.models.content.DynamicContent;

import java.util.List;

import java9.util.function.BiFunction;
import java9.util.function.Function;

/**
 * Lets LiveDataCombiner call DynamicContentViewModel.getFirstContentTitleFor with the content list
 * and the page key. Arguments of other types throw ClassCastException.
 */
public final class FirstContentTitleFunction implements BiFunction {

    @Override
    public BiFunction andThen(Function function) {
        return BiFunction.super.andThen(function);
    }

    @Override
    public final Object apply(Object obj, Object obj2) {
        return DynamicContentViewModel.getFirstContentTitleFor((List<DynamicContent>) obj, (String) obj2);
    }
}
