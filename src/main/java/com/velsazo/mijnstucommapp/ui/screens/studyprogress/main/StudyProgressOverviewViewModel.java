/*
 * Holds the state of the study progress overview: the programme list and the disclaimer text live
 * in two MediatorLiveData objects. Each is fed by exactly one repository LiveData at a time, and
 * that source is swapped on every load. Loads run at construction, after navigation finishes and
 * on swipe refresh, and the disclaimer also reloads when the content language changes. Indicator
 * visibility, placeholder type and text, dropdown sections and disclaimer visibility are all
 * mapped from these two. The format methods turn point strings into display text, using decimal
 * counts from config. selectedIndex and scrollTarget pass list positions to the fragment as single
 * events.
 */
package com.velsazo.mijnstucommapp.ui.screens.studyprogress.main;

import android.content.res.Resources;
import android.graphics.drawable.Drawable;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MediatorLiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.Observer;
import androidx.lifecycle.Transformations;

import com.velsazo.mijnstucommapp.data.config.ConfigProviderStudyProgress;
import com.velsazo.mijnstucommapp.models.enums.PlaceholderType;
import com.velsazo.mijnstucommapp.models.enums.Status;
import com.velsazo.mijnstucommapp.models.studyprogress.StudyProgress;
import com.velsazo.mijnstucommapp.ui.shared.LanguageChangeDetector;
import com.velsazo.rocnijmegen.R;

import app.ui.LiveDataCombiner;
import app.ui.ScreenViewModel;
import app.ui.SingleLiveEvent;
import dropdown.DropdownCardLine;
import dropdown.DropdownCardSection;
import dropdown.DropdownLineType;
import app.repository.StudyProgressRepository;
import com.velsazo.mijnstucommapp.models.studyprogress.ContentDescriptionType;
import app.system.AppContextProvider;
import app.system.VersionUtils;
import utils.StringUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

import kotlin.NoWhenBranchMatchedException;
import kotlin.Unit;

public final class StudyProgressOverviewViewModel extends ScreenViewModel {

    private final MediatorLiveData<String> disclaimer;
    private final MediatorLiveData<List<StudyProgress>> studyProgrammes;
    private final SingleLiveEvent<Integer> selectedIndex = new SingleLiveEvent<>();
    private final SingleLiveEvent<Integer> scrollTarget = new SingleLiveEvent<>();
    private final StudyProgressRepository repository;
    private final ConfigProviderStudyProgress config;
    /**
     * Starts false, so the placeholder text does not report a failure before the first result
     * arrives.
     */
    private final MutableLiveData<Boolean> loadFailed = new MutableLiveData<>(Boolean.FALSE);
    /**
     * The repository LiveData currently attached to each mediator, kept so that the next load can
     * detach it.
     */
    private LiveData<?> disclaimerSource;
    private LiveData<?> studyProgressSource;

    public StudyProgressOverviewViewModel() {
        super();

        disclaimer = new MediatorLiveData<>();
        repository = new StudyProgressRepository();
        config = new ConfigProviderStudyProgress();
        studyProgrammes = new MediatorLiveData<>();

        // The first programme, index 0, starts out selected.
        selectedIndex.setValue(0);
        // programsObserver is set by a field initializer, so it is already assigned when this
        // constructor body runs, even though it is declared further down.
        loadStudyProgress(false);
        loadDisclaimer(false);
        // Keep isSwipeEnabled in sync with the loaded programmes
        studyProgrammes.observeForever(programsObserver);

        // Reload the disclaimer when the content language changes
        LanguageChangeDetector.INSTANCE.addPrefix("content");
        // The callback returns Unit because the detector takes a Kotlin function. It reloads only
        // the disclaimer, passing true as isSwipeRefresh.
        LanguageChangeDetector.INSTANCE.addCallback(it -> {
            loadDisclaimer(true);
            return Unit.INSTANCE;
        });
    }

    /**
     * When config turns the disclaimer off, nothing loads and the disclaimer stays null, so
     * getDisclaimerVisibility maps it to false.
     */
    private void loadDisclaimer(final boolean isSwipeRefresh) {
        if (config.shouldDisplayStudyProgressDisclaimer()) {
            // Both loads write isBusy, so the callback that reports last decides the value. Each
            // call replaces the previous source of the mediator.
            isBusy.setValue(true);
            disclaimer.addSource(swapDisclaimerSource(repository.getContent(isSwipeRefresh)), call -> {
                isBusy.setValue(call.status == Status.LOADING);
                if (call.isSuccess()) {
                    disclaimer.setValue(call.getData().getDescription());
                }
            });
        }
    }

    /**
     * Each callback overwrites loadFailed, so a later success clears an earlier error. The list is
     * replaced only on success, so a failed refresh keeps the previous programmes.
     */
    private void loadStudyProgress(final boolean isSwipeRefresh) {
        isBusy.setValue(true);
        // Swapping removes the old repository LiveData before the new one is added, so only the
        // latest load can write studyProgrammes.
        studyProgrammes.addSource(swapStudyProgressSource(repository.getStudyProgress(isSwipeRefresh)), call -> {
            isBusy.setValue(call.status == Status.LOADING);
            loadFailed.setValue(call.isError());
            if (call.isSuccess()) {
                studyProgrammes.setValue(call.getData());
            }
        });
    }

    /**
     * Generic so that addSource receives the same typed LiveData it was given.
     */
    private <T> LiveData<T> swapDisclaimerSource(final LiveData<T> source) {
        if (disclaimerSource != null) {
            disclaimer.removeSource(disclaimerSource);
        }
        disclaimerSource = source;
        return source;
    }

    private <T> LiveData<T> swapStudyProgressSource(final LiveData<T> source) {
        if (studyProgressSource != null) {
            studyProgrammes.removeSource(studyProgressSource);
        }
        studyProgressSource = source;
        return source;
    }

    /**
     * Only the exact string "0" suppresses the minimum. For example, "0.0" is not equal to "0", so
     * it still gets the " / minimum" suffix. Points and minimum are both formatted with the study
     * points decimal count.
     */
    public String formatPointsWithMinimum(@NonNull final StudyProgress studyProgress) {
        final String pointsFormatted = formatStudyPoints(studyProgress);

        return Objects.equals(studyProgress.getMinimumPoints(), "0") ?
                pointsFormatted :
                pointsFormatted + " / " + formatMinimumPoints(studyProgress);
    }

    /**
     * A null item, or a null or empty average, yields an empty string rather than a formatted
     * number.
     */
    public String formatAverageResult(@Nullable final StudyProgress studyProgress) {
        return studyProgress == null || studyProgress.getAverageResult() == null
                || studyProgress.getAverageResult().isEmpty() ?
                "" :
                VersionUtils.formatDecimals(studyProgress.getAverageResult(), config.getAverageResultMaxAmountOfDecimals());
    }

    private String formatStudyPoints(@NonNull final StudyProgress studyProgress) {
        return VersionUtils.formatDecimals(studyProgress.getPoints(), config.getStudyPointsAmountOfDecimals());
    }

    private String formatMinimumPoints(@NonNull final StudyProgress studyProgress) {
        return VersionUtils.formatDecimals(studyProgress.getMinimumPoints(), config.getStudyPointsAmountOfDecimals());
    }

    /**
     * Creates the content description for StudyProgress.
     * Depending on the type this describes the programme, the average result,
     * the accomplished percentage or the achieved ECs.
     *
     * @param studyProgress           Study progress item for the text
     * @param contentDescriptionType  Type of the label
     * @return                        Content description
     */
    public String getContentDescription(@NonNull final StudyProgress studyProgress, final ContentDescriptionType contentDescriptionType) {
        // Any enum value without a case falls to default and throws NoWhenBranchMatchedException.
        switch (contentDescriptionType) {
            case ACHIEVED_ECS:
                return AppContextProvider.getString(
                        R.string.study_progress_achieved_ecs_content_description,
                        formatStudyPoints(studyProgress), formatMinimumPoints(studyProgress));

            case AVERAGE_RESULT:
                return AppContextProvider.getString(R.string.study_progress_average_result) + ", " +
                        formatAverageResult(studyProgress);

            case ACCOMPLISHED_PERCENTAGE:
                return AppContextProvider.getString(R.string.study_progress_accomplished) + ", " +
                        formatAccomplishedPercentage(studyProgress);

            case DROPDOWN_ITEM:
                return AppContextProvider.getString(
                        R.string.study_progress_dropdown_dialog_item_content_description,
                        buildItemDescription(studyProgress, false));

            case DROP_DOWN:
                return getDropdownContentDescription(studyProgress);

            default:
                throw new NoWhenBranchMatchedException();
        }
    }

    /**
     * Builds the shared study progress item description from long name, description and study type.
     */
    public String buildItemDescription(@NonNull final StudyProgress studyProgress, final boolean isOpen) {
        // Parts are joined as long name, " , ", description, ", " and then the study type label.
        final String description = studyProgress.getLongName() + " , " +
                studyProgress.getDescription() + ", " +
                getStudyTypeLabel(studyProgress);

        if (isOpen) {
            return AppContextProvider.getString(
                    R.string.study_progress_dropdown_dialog_item_content_description, description);
        }
        if (!isOpen) return description;
        throw new NoWhenBranchMatchedException();
    }

    /**
     * With two or more programmes the dropdown string is used. A single item, an empty list or a
     * null list counts as one or fewer and gets the dialog item string.
     */
    private String getDropdownContentDescription(@NonNull final StudyProgress studyProgress) {
        final List<StudyProgress> currentValue = studyProgrammes.getValue();
        final int count = currentValue != null ? currentValue.size() : 0;
        if (count > 1) {
            return AppContextProvider.getString(
                    R.string.study_progress_dropdown_content_description,
                    buildItemDescription(studyProgress, false));
        }

        return AppContextProvider.getString(
                R.string.study_progress_dropdown_dialog_item_content_description,
                buildItemDescription(studyProgress, false));
    }

    /**
     * indexOf compares by equals and returns -1 for an item not in the list. A null list gives 0.
     */
    public int getItemPosition(@NonNull final StudyProgress studyProgress) {
        final List<StudyProgress> studyProgressList = studyProgrammes.getValue();
        return studyProgressList != null ? studyProgressList.indexOf(studyProgress) : 0;
    }

    /**
     * Worked values: points "30" and minimum "60" give 0.5 × 100 = 50, formatted with a percent
     * sign. Minimum "0" with points "30" gives positive infinity and "-". Both "0" give NaN and
     * "0%". Null or unparseable strings give "-".
     */
    public String formatAccomplishedPercentage(@NonNull final StudyProgress studyProgress) {
        if (studyProgress.getPoints() != null && studyProgress.getMinimumPoints() != null) {
            final Float achieved = StringUtils.parseFloatOrNull(studyProgress.getPoints());
            final Float minimum = StringUtils.parseFloatOrNull(studyProgress.getMinimumPoints());

            if (minimum != null && achieved != null) {
                // Division happens in float, and the result is then widened to double for the
                // infinity and NaN checks.
                final float quotient = achieved / minimum;
                final double percentage = quotient * 100;
                final boolean isInvalid = percentage == Double.POSITIVE_INFINITY;

                return isInvalid ? "-" :
                        Double.isNaN(percentage) ? "0%" :
                                String.format("%s%%",
                                        VersionUtils.formatDecimal(percentage, config.getPercentageAmountOfDecimals()));
            }
        }

        return "-";
    }

    /**
     * False only when both points and minimum are null or empty; a value in either one makes it
     * true.
     */
    public boolean hasPoints(@NonNull final StudyProgress studyProgress) {
        return !((studyProgress.getPoints() == null ||
                studyProgress.getPoints().length() == 0) &&
                (studyProgress.getMinimumPoints() == null ||
                studyProgress.getMinimumPoints().length() == 0));
    }

    public String getStudyTypeLabel(@NonNull final StudyProgress studyProgress) {
        final Resources resources = AppContextProvider.getResources();
        // A boolean resource decides whether the label shows the type name or the study field.
        final boolean isTypeName = resources.getBoolean(R.bool.study_progress_show_type_name_instead_of_study);
        if (isTypeName) return studyProgress.getTypeName();
        else if (!isTypeName) return studyProgress.getStudy();
        else throw new NoWhenBranchMatchedException();
    }

    public Drawable getLogoDrawable() {
        final int logoImageResource = AppContextProvider.getResourceId("ic_logo_study_progress");
        // A resource id of 0 means no drawable by that name, so the menu logo is used instead.
        if(logoImageResource == 0){
            final int menuLogo = AppContextProvider.getResourceId("ic_logo_menu");
            return AppContextProvider.getDrawable(menuLogo);
        }
        return AppContextProvider.getDrawable(logoImageResource);
    }

    public LiveData<Boolean> getDisclaimerVisibility() {
        // Each call builds a new mapped LiveData, so callers should observe the instance they
        // receive. A null or empty disclaimer means hidden.
        return Transformations.map(disclaimer, s -> !(s == null || s.isEmpty()));
    }

    public void scrollToItem(@NonNull final StudyProgress studyProgress) {
        final List<StudyProgress> studyProgressList = studyProgrammes.getValue();
        // An item missing from the list posts -1. Only a null list falls back to 0.
        final int itemIndex = studyProgressList != null ?
                studyProgressList.indexOf(studyProgress) : 0;
        scrollTarget.setValue(itemIndex);
    }

    public void selectItem(@NonNull final StudyProgress studyProgress) {
        final List<StudyProgress> studyProgressList = studyProgrammes.getValue();
        final int itemIndex = studyProgressList != null ?
                studyProgressList.indexOf(studyProgress) : 0;
        selectedIndex.setValue(itemIndex);
    }

    @Override
    public void onNavigationFinished() {
        // Both loads pass false as isSwipeRefresh, unlike onRefresh.
        loadStudyProgress(false);
        loadDisclaimer(false);
    }

    public void openDetail(@NonNull final StudyProgress studyProgress) {
        final int next = R.id.action_StudyProgress_to_StudyProgressDetail;
        navigateToScreen(next, false, "study_program", studyProgress);
    }

    /**
     * Swipe is enabled only while the loaded list is non-empty.
     */
    private final Observer<List<StudyProgress>> programsObserver = content -> isSwipeEnabled.setValue(!content.isEmpty());

    @Override
    protected void onCleared() {
        super.onCleared();
        // Removes the observeForever registration from the constructor, which no lifecycle would
        // otherwise end.
        studyProgrammes.removeObserver(programsObserver);
    }

    public LiveData<PlaceholderType> getPlaceholderType() {
        // isInternetAvailable is not read, but combining it re-evaluates the placeholder whenever it changes.
        // An empty or missing list gives NO_INTERNET when offline, otherwise
        // NO_DATA.
        return LiveDataCombiner.combine(
                studyProgrammes,
                isInternetAvailable,
                (content, isInternetAvailable) ->
                        this.isOffline() && (content == null || content.isEmpty()) ?
                            PlaceholderType.NO_INTERNET :
                            content == null || content.isEmpty() ? PlaceholderType.NO_DATA : PlaceholderType.DONT_SHOW
        );
    }

    @Override
    public void onRefresh() {
        isRefreshing.setValue(true);

        // Both loads pass true as isSwipeRefresh, after isRefreshing is raised.
        loadStudyProgress(true);
        loadDisclaimer(true);
    }

    /**
     * Lets the language change detector check for a changed language.
     */
    public void refreshLanguage() {
        LanguageChangeDetector.INSTANCE.checkLanguage();
    }

    public MediatorLiveData<String> getDisclaimer() {
        return disclaimer;
    }

    public LiveData<List<DropdownCardSection>> getProgrammeItems() {
        // Sections keep the list order, so a section's index equals its programme's position,
        // which is the index that selectItem and scrollToItem post. Each section holds exactly
        // three lines: title, subtitle and type label.
        return Transformations.map(studyProgrammes, program -> {
            final List<DropdownCardSection> result = new ArrayList<>();

            for (StudyProgress studyProgression : program) {
                final List<DropdownCardLine> lines = new ArrayList<>();
                lines.add(new DropdownCardLine(studyProgression.getLongName(), DropdownLineType.TITLE));
                lines.add(new DropdownCardLine(studyProgression.getDescription(), DropdownLineType.SUBTITLE));
                lines.add(new DropdownCardLine(getStudyTypeLabel(studyProgression), DropdownLineType.DESCRIPTION));
                result.add(new DropdownCardSection(lines));
            }

            return result;
        });
    }

    public SingleLiveEvent<Integer> getSelectedIndex() {
        return selectedIndex;
    }

    public SingleLiveEvent<Integer> getScrollTarget() {
        return scrollTarget;
    }

    public MediatorLiveData<List<StudyProgress>> getStudyProgrammes() {
        return studyProgrammes;
    }

    public LiveData<Boolean> getMultipleProgrammesVisibility() {
        // True only with two or more programmes. The fragment uses this to add or remove the page
        // indicator.
        return Transformations.map(studyProgrammes, list -> list.size() > 1);
    }

    public boolean isCenterImageVisible() {
        return config.shouldShowCenterImage();
    }

    public boolean isPercentageChartVisible() {
        return config.shouldShowProgressPercentageChart();
    }

    public boolean isStudyChartVisible() {
        return config.shouldShowStudyProgressChart();
    }

    // String resource of the placeholder message for the current load result.
    public LiveData<Integer> getPlaceholderTextRes() {
        // The combined value is re-evaluated whenever either loadFailed or the programme list
        // changes.
        return LiveDataCombiner.combine(
                loadFailed,
                studyProgrammes,
                (loadFailed, list) -> {
                    // A failed load is checked first, so it takes precedence over the list contents.
                    if (loadFailed != null && loadFailed) {
                        return R.string.study_progress_unable_to_retrieve_data;
                    }
                    if (list != null && !list.isEmpty()) {
                        return R.string.study_progress_detail_placeholder_no_results;
                    }
                    return R.string.placeholder_no_study_progress;
                }
        );
    }
}
