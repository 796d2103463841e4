package app.repository;

import com.velsazo.mijnstucommapp.models.survey.Survey;

import java9.util.function.Function;

/**
 * Maps a survey to the result of SurveyStore.Companion.toSurveyId, using the transformer given at
 * construction.
 */
public final class SurveyTransform implements Function {
    public final fe.g_2 transformer;

    public SurveyTransform(fe.g_2 transformer) {
        this.transformer = transformer;
    }

    @Override // java9.util.function.Function
    public Function andThen(Function function) {
        return kd.a0_2.a(this, function);
    }

    @Override // java9.util.function.Function
    public final Object apply(Object obj) {
        // A non-Survey argument throws ClassCastException.
        return SurveyStore.Companion.toSurveyId(this.transformer, (Survey) obj);
    }

    @Override // java9.util.function.Function
    public Function compose(Function function) {
        return kd.a0_2.b(this, function);
    }
}
