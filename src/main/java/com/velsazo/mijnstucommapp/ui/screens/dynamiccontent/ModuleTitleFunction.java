package com.velsazo.mijnstucommapp.ui.screens.dynamiccontent;


import java9.util.function.BiFunction;
import java9.util.function.Function;

/**
 * Lets LiveDataCombiner call DynamicContentViewModel.getModuleTitle with the page key and the back
 * button's visibility. Arguments of other types throw ClassCastException.
 */
public final class ModuleTitleFunction implements BiFunction {

    @Override
    public BiFunction andThen(Function function) {
        return BiFunction.super.andThen(function);
    }

    @Override
    public final Object apply(Object obj, Object obj2) {
        return DynamicContentViewModel.getModuleTitle((String) obj, (Boolean) obj2);
    }
}
