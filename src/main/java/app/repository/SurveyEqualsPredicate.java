package app.repository;

import com.velsazo.mijnstucommapp.models.survey.Survey;

import java9.util.function.Predicate;

/**
 * Matches surveys that SurveyStore.Companion.hasSameId reports as having the same id as the
 * survey given at construction.
 */
public final class SurveyEqualsPredicate implements Predicate {
    public final Survey survey;

    public SurveyEqualsPredicate(Survey survey) {
        this.survey = survey;
    }

    @Override // java9.util.function.Predicate
    public Predicate and(Predicate predicate) {
        return Predicate.super.and(predicate);
    }

    @Override // java9.util.function.Predicate
    public Predicate negate() {
        return Predicate.super.negate();
    }

    @Override // java9.util.function.Predicate
    public Predicate or(Predicate predicate) {
        return Predicate.super.or(predicate);
    }

    @Override // java9.util.function.Predicate
    public final boolean test(Object obj) {
        // The bound survey is passed first and the tested one second.
        return SurveyStore.Companion.hasSameId(this.survey, (Survey) obj);
    }
}
