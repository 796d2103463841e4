/*
 * Wraps SurveyStore.Companion.idStartsWith as a java9 backport Predicate with a string fixed at
 * construction; and, negate and or only forward to the interface defaults.
 */
package app.repository;

import com.velsazo.mijnstucommapp.models.survey.Survey;

import java9.util.function.Predicate;

/**
 * Matches surveys for which SurveyStore.Companion.idStartsWith holds, given the stored name
 * and the tested survey.
 */
public final class SurveyNameFilter implements Predicate {
    public final String name;

    public SurveyNameFilter(String str) {
        this.name = str;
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
        // The stored string goes first and the tested survey second; a non-Survey argument makes
        // the cast throw ClassCastException.
        return SurveyStore.Companion.idStartsWith(this.name, (Survey) obj);
    }
}
