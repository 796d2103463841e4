/*
 * Keeps the list of surveys that are not yet completed for the overview screen. Each load swaps
 * the repository LiveData that feeds the surveys mediator; its results are merged with local state
 * and filtered before they are published. A forever observer enables swipe refresh only while the
 * list is non-empty, and onCleared removes it. Placeholder text and type come from combining
 * surveys with isInternetAvailable through the two function classes. Loads run at construction, on
 * reload, on refresh and after navigation finishes.
 */
package com.velsazo.mijnstucommapp.ui.screens.survey.overview;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MediatorLiveData;
import androidx.lifecycle.Observer;

import app.ui.LiveDataCombiner;
import app.ui.ScreenViewModel;
import app.repository.SurveyRepository;
import app.repository.SurveyStore;

import com.velsazo.mijnstucommapp.models.enums.PlaceholderType;
import com.velsazo.mijnstucommapp.models.enums.Status;
import com.velsazo.mijnstucommapp.models.survey.Survey;
import com.velsazo.mijnstucommapp.models.survey.SurveyState;
import com.velsazo.rocnijmegen.R;

import java.util.ArrayList;
import java.util.List;

import app.data.Resource;

public final class SurveyOverviewViewModel extends ScreenViewModel {

    private final SurveyRepository surveyRepository;

    private final MediatorLiveData<List<Survey>> surveysSource = new MediatorLiveData<>();
    /**
     * Both fields point to the same mediator.
     */
    private final MediatorLiveData<List<Survey>> surveys = surveysSource;

    private final Observer<List<Survey>> surveysObserver = list -> updateHasSurveys(list);

    /**
     * Kept so the next load can remove it; otherwise a late emission from an older request could
     * overwrite newer results.
     */
    private LiveData<Resource<List<Survey>>> currentSurveysSource;

    public SurveyOverviewViewModel(SurveyRepository surveyRepository) {
        this.surveyRepository = surveyRepository;
        loadSurveys(false);
        // The same surveysObserver instance is passed to surveys.removeObserver in onCleared. Keep both calls
        // using it.
        surveys.observeForever(surveysObserver);
    }

    /**
     * This returns the no-internet text when isOffline() is true and the list is null or empty.
     * Otherwise it returns the no-surveys text.
     */
    private static Integer placeholderTextRes(SurveyOverviewViewModel viewModel, List<Survey> surveys, Boolean loading) {
        return viewModel.isOffline() && (surveys == null || surveys.isEmpty()) ?
                R.string.placeholder_survey_overview_no_internet :
                R.string.placeholder_no_surveys;
    }

    /**
     * If isOffline() is true and the list is empty, the result is NO_INTERNET. An empty list
     * otherwise gives NO_DATA, and any non-empty list gives DONT_SHOW.
     */
    private static PlaceholderType placeholderType(SurveyOverviewViewModel viewModel, List<Survey> surveys, Boolean loading) {
        return viewModel.isOffline() && (surveys == null || surveys.isEmpty()) ?
                PlaceholderType.NO_INTERNET :
                surveys == null || surveys.isEmpty() ?
                        PlaceholderType.NO_DATA :
                        PlaceholderType.DONT_SHOW;
    }

    private void updateHasSurveys(List<Survey> list) {
        // For example, an empty or null list turns swipe refresh off.
        this.isSwipeEnabled.setValue(!(list == null || list.isEmpty()));
    }

    /**
     * Each call adds the repository's LiveData as a source of surveys, replacing the previous
     * one. A resource with null data leaves the previous list in place.
     */
    private void loadSurveys(boolean forceRefresh) {
        // Set before the request starts; the source callback clears it once a resource arrives
        // with any status other than LOADING.
        isBusy.setValue(true);

        LiveData<Resource<List<Survey>>> source = surveyRepository.getSurveys(forceRefresh);
        if (currentSurveysSource != null) {
            surveys.removeSource(currentSurveysSource);
        }
        currentSurveysSource = source;
        surveys.addSource(source, resource -> {
            if (resource != null) {
                isBusy.setValue(resource.status == Status.LOADING);

                var data = resource.getData();
                if (data != null) {
                    // Merging happens before filtering, so local state can change which surveys
                    // count as completed.
                    data = SurveyStore.Companion.mergeWithLocal(data);
                    // Only display incomplete
                    surveys.setValue(filterIncomplete(data));
                }
            }
        });
    }

    public LiveData<Integer> getPlaceholderTextRes() {
        // Each call builds a new combined LiveData.
        return LiveDataCombiner.combine(surveys, isInternetAvailable, new PlaceholderTextFunction(this));
    }

    public LiveData<PlaceholderType> getPlaceholderType() {
        return LiveDataCombiner.combine(surveys, isInternetAvailable, new PlaceholderTypeFunction(this));
    }

    public void openSurvey(Survey survey) {
        navigateToScreen(R.id.action_SurveyChooser_to_Survey, false, "survey_id", survey.getId());
    }

    @Override
    protected void onCleared() {
        super.onCleared();
        surveys.removeObserver(surveysObserver);
    }

    @Override
    public void onRefresh() {
        isRefreshing.setValue(true);
        loadSurveys(true);
    }

    /**
     * Public bridges so the function classes can reach the private placeholder methods.
     */
    public static Integer placeholderTextResFor(SurveyOverviewViewModel viewModel, List list, Boolean loading) {
        return placeholderTextRes(viewModel, list, loading);
    }

    public static PlaceholderType placeholderTypeFor(SurveyOverviewViewModel viewModel, List list, Boolean loading) {
        return placeholderType(viewModel, list, loading);
    }

    public final MediatorLiveData<List<Survey>> getSurveysLiveData() {
        return this.surveys;
    }

    public final void reload() {
        // Uses cached data (forceRefresh false), unlike onRefresh.
        loadSurveys(false);
    }

    /**
     * Keeps input order and drops only COMPLETED surveys, so [A open, B completed, C open] becomes
     * [A, C]; a survey with a null state is kept.
     */
    private List<Survey> filterIncomplete(List<Survey> surveys) {
        var result = new ArrayList<Survey>();
        for (var survey : surveys) {
            if (survey.getState() != SurveyState.COMPLETED) {
                result.add(survey);
            }
        }
        return result;
    }

    @Override
    public void onNavigationFinished() {
        // Reloads after navigating back, for example from a survey that was just filled in.
        loadSurveys(false);
    }
}
