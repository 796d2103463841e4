package app.repository;

import java.util.List;

import java9.util.function.Consumer;

/**
 * Adapts a list consumer so SurveyStore.onSurveysLoaded gets the wrapped delegate along with the
 * list.
 */
public final class ListConsumer implements Consumer {
    public final Consumer delegate;

    public ListConsumer(Consumer consumer) {
        this.delegate = consumer;
    }

    @Override // java9.util.function.Consumer
    public Consumer andThen(Consumer consumer) {
        return Consumer.super.andThen(consumer);
    }

    @Override // java9.util.function.Consumer
    public final void accept(Object obj) {
        // The argument must be a List, or the cast throws ClassCastException.
        SurveyStore.onSurveysLoaded(this.delegate, (List) obj);
    }
}
