/*
 * Adapts the static getCoursesAt to an untyped two-argument function that holds no state; apply
 * casts and forwards both arguments.
 */
package com.velsazo.mijnstucommapp.ui.screens.studyprogress.detail;

import com.velsazo.mijnstucommapp.models.studyprogress.StudyProgramWrapper;

import java9.util.function.BiFunction;
import java9.util.function.Function;

/**
 * Lets LiveDataCombiner call getCoursesAt with the selected index and the programme components.
 */
public final class FindCoursesCombiner implements BiFunction {

    @Override
    public BiFunction andThen(Function function) {
        return BiFunction.super.andThen(function);
    }

    @Override
    public final Object apply(Object obj, Object obj2) {
        // The order matters: the index comes first and the programme second; any other argument
        // type throws ClassCastException.
        return StudyProgressDetailViewModel.getCoursesAt((Integer) obj, (StudyProgramWrapper) obj2);
    }
}
