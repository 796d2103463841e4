package com.velsazo.mijnstucommapp.ui.screens.survey.overview;

/**
 * Injects SurveyOverviewFragment; HiltBaseFragment casts the fragment component to it.
 */
public interface SurveyOverviewFragmentInjector {
    void injectSurveyOverviewFragment(SurveyOverviewFragment fragment);
}
