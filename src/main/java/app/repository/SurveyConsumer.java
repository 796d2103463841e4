package app.repository;

import com.velsazo.mijnstucommapp.models.survey.Survey;

import java9.util.function.Consumer;

/**
 * Passes each accepted survey to SingleLiveEvent.handleSurvey.
 */
public final class SurveyConsumer implements Consumer {

    @Override // java9.util.function.Consumer
    public Consumer andThen(Consumer consumer) {
        return Consumer.super.andThen(consumer);
    }

    @Override // java9.util.function.Consumer
    public final void accept(Object obj) {
        // A non-Survey argument throws ClassCastException.
        SingleLiveEvent.handleSurvey((Survey) obj);
    }
}
