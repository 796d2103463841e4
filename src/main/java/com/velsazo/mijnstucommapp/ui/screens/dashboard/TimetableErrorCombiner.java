package com.velsazo.mijnstucommapp.ui.screens.dashboard;

import java.util.List;

import java9.util.function.BiFunction;
import java9.util.function.Function;

/**
 * Lets LiveDataCombiner call isTimetableEmptyFlag with the error flag and the timetable events.
 */
public final class TimetableErrorCombiner implements BiFunction {

    @Override
    public BiFunction andThen(Function function) {
        return BiFunction.super.andThen(function);
    }

    @Override
    public final Object apply(Object obj, Object obj2) {
        return DashboardViewModel.isTimetableEmptyFlag$lambda$39((Boolean) obj, (List) obj2);
    }
}
