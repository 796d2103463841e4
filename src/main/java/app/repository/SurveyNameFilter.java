package app.repository;

import com.velsazo.mijnstucommapp.models.survey.Survey;

import java9.util.function.Predicate;

/**
 * Matches surveys for which SurveyStore.Companion.idStartsWithStatic holds, given the stored name
 * and the tested survey.
 */
public final class SurveyNameFilter implements Predicate {
    public final String name;

    public SurveyNameFilter(String str) {
        this.name = str;
    }

    @Override // java9.util.function.Predicate
    public Predicate and(Predicate predicate) {
        return kd.a1_2.a(this, predicate);
    }

    @Override // java9.util.function.Predicate
    public Predicate negate() {
        return kd.a1_2.b(this);
    }

    @Override // java9.util.function.Predicate
    public Predicate or(Predicate predicate) {
        return kd.a1_2.c(this, predicate);
    }

    @Override // java9.util.function.Predicate
    public final boolean test(Object obj) {
        // The name is passed first and the survey second. A non-Survey argument throws
        // ClassCastException.
        return SurveyStore.Companion.idStartsWithStatic(this.name, (Survey) obj);
    }
}
