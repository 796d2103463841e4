/*
 * Wraps SurveyStore.Companion.mapSurveyId as a java9 backport Function with a Kotlin property
 * reference fixed at construction; andThen and compose only forward to the interface defaults.
 */
package app.repository;

import com.velsazo.mijnstucommapp.models.survey.Survey;

import java9.util.function.Function;

import kotlin.reflect.KProperty1;

/**
 * Maps a survey to the result of SurveyStore.Companion.mapSurveyId, using the transformer given at
 * construction.
 */
public final class SurveyTransform implements Function {
    public final KProperty1 transformer;

    public SurveyTransform(KProperty1 transformer) {
        this.transformer = transformer;
    }

    @Override // java9.util.function.Function
    public Function andThen(Function function) {
        return Function.super.andThen(function);
    }

    @Override // java9.util.function.Function
    public final Object apply(Object obj) {
        // The property reference goes first and the survey second; the result comes back as
        // Object, and a non-Survey argument throws ClassCastException.
        return SurveyStore.Companion.mapSurveyId(this.transformer, (Survey) obj);
    }

    @Override // java9.util.function.Function
    public Function compose(Function function) {
        return Function.super.compose(function);
    }
}
