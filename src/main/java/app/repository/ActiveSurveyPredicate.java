/*
 * Wraps SurveyStore.Companion.isActive as a java9 backport Predicate; and, negate and or only
 * forward to the interface defaults.
 */
package app.repository;

import com.velsazo.mijnstucommapp.models.survey.Survey;

import java9.util.function.Predicate;

public final class ActiveSurveyPredicate implements Predicate {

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
        // The cast throws ClassCastException for any non-Survey argument; null passes the cast and
        // reaches isActive as null.
        return SurveyStore.Companion.isActive((Survey) obj);
    }
}
