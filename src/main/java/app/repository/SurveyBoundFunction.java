/*
 * Wraps SurveyStore.Companion.replaceIfSameId as a java9 backport UnaryOperator with one survey
 * fixed at construction; andThen and compose only forward to the interface defaults.
 */
package app.repository;

import com.velsazo.mijnstucommapp.models.survey.Survey;

import java9.util.function.Function;
import java9.util.function.UnaryOperator;

/**
 * Applies SurveyStore.Companion.replaceIfSameId to the survey given at construction and each incoming
 * survey.
 */
public final class SurveyBoundFunction implements UnaryOperator {
    public final Survey survey;

    public SurveyBoundFunction(Survey survey) {
        this.survey = survey;
    }

    @Override // java9.util.function.Function
    public Function andThen(Function function) {
        return UnaryOperator.super.andThen(function);
    }

    @Override // java9.util.function.Function
    public final Object apply(Object obj) {
        // The bound survey is passed first and the incoming one second; a non-Survey argument
        // makes the cast throw ClassCastException.
        return SurveyStore.Companion.replaceIfSameId(this.survey, (Survey) obj);
    }

    @Override // java9.util.function.Function
    public Function compose(Function function) {
        return UnaryOperator.super.compose(function);
    }
}
