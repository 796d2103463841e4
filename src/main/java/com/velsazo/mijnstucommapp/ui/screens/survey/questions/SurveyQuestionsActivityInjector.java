package com.velsazo.mijnstucommapp.ui.screens.survey.questions;

/**
 * Injector of the survey questions activity, which is not in the code. The activity component
 * implements it (ScreenComponentBase lists it). No Hilt base in the code casts to it, so it
 * declares no inject method.
 */
public interface SurveyQuestionsActivityInjector {
}
