/*
 * Adapts a consumer callback so that the survey handed over by the survey store reaches
 * MainViewModel.onSurveyConsumed for the view model it was built with.
 */
package com.velsazo.mijnstucommapp.ui;

import com.velsazo.mijnstucommapp.models.survey.Survey;

public final class SurveyConsumer implements java9.util.function.Consumer {
    public final MainViewModel viewModel;

    public SurveyConsumer(MainViewModel mainViewModel) {
        viewModel = mainViewModel;
    }

    @Override
    public final void accept(Object object) {
        // A value that is not a Survey makes this cast throw.
        MainViewModel.onSurveyConsumed(this.viewModel, (Survey) object);
    }

    @Override
    public java9.util.function.Consumer andThen(java9.util.function.Consumer consumer) {
        return java9.util.function.Consumer.super.andThen(consumer);
    }
}
