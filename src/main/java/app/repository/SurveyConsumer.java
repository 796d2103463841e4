package app.repository;

import com.velsazo.mijnstucommapp.models.survey.Survey;

import java9.util.function.Consumer;

/**
 * Passes each accepted survey to SurveyStore.Companion.replaceLocal, which stores it in place of
 * the stored survey with its id.
 */
public final class SurveyConsumer implements Consumer {

    @Override // java9.util.function.Consumer
    public Consumer andThen(Consumer consumer) {
        return Consumer.super.andThen(consumer);
    }

    @Override // java9.util.function.Consumer
    public final void accept(Object obj) {
        // A non-Survey argument throws ClassCastException.
        SurveyStore.Companion.replaceLocal((Survey) obj);
    }
}
