package app.repository;

import com.velsazo.mijnstucommapp.models.survey.Survey;

import java.util.List;

import java9.util.function.Function;
import java9.util.function.UnaryOperator;

/**
 * Resolves a survey against two lists with SurveyStore.Companion.resolveLocal. The lists are kept
 * as given, not copied.
 */
public final class SurveyListPairFunction implements UnaryOperator {
    public final List firstList;
    public final List secondList;

    public SurveyListPairFunction(List list, List list2) {
        this.firstList = list;
        this.secondList = list2;
    }

    @Override // java9.util.function.Function
    public Function andThen(Function function) {
        return UnaryOperator.super.andThen(function);
    }

    @Override // java9.util.function.Function
    public final Object apply(Object obj) {
        // firstList and secondList are passed in constructor order. Swapping them changes which
        // list resolveLocal treats as first.
        return SurveyStore.Companion.resolveLocal(this.firstList, this.secondList, (Survey) obj);
    }

    @Override // java9.util.function.Function
    public Function compose(Function function) {
        return UnaryOperator.super.compose(function);
    }
}
