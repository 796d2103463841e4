package com.velsazo.mijnstucommapp.ui.screens.dashboard;

import java.util.List;

import java9.util.function.BiFunction;
import java9.util.function.Function;

/**
 * Lets LiveDataCombiner call isNewsEmptyFlag with the error flag and the news items.
 */
public final class NewsErrorCombiner implements BiFunction {

    @Override
    public BiFunction andThen(Function function) {
        return BiFunction.super.andThen(function);
    }

    @Override
    public final Object apply(Object obj, Object obj2) {
        return DashboardViewModel.isNewsEmptyFlag$lambda$38((Boolean) obj, (List) obj2);
    }
}
