/*
 * Drives a multi-step timetable subscription wizard. Each step loads wizard items for the current
 * search query; these give either key values to drill into or search results. A result with
 * timetable options opens an option picker before subscribing. Every repository request is
 * attached as a source to keyValues, and the handlers route responses into keyValues,
 * searchResults or timetableOptions, along with the title, empty-state and busy flags. stepCount
 * and stepQueries form a history that back navigation unwinds, and pendingAction decides what the
 * primary action does.
 */
package com.velsazo.mijnstucommapp.ui.screens.timetable.subscription_wizard;

import android.os.Handler;
import android.os.Looper;
import android.util.SparseArray;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MediatorLiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.Transformations;

import com.velsazo.mijnstucommapp.models.enums.Status;
import com.velsazo.mijnstucommapp.models.timetable.KeyValue;
import com.velsazo.mijnstucommapp.models.timetable.SearchResult;
import com.velsazo.mijnstucommapp.models.timetable.TimetableOption;
import com.velsazo.mijnstucommapp.models.timetable.TimetableWizardItem;
import com.velsazo.rocnijmegen.R;

import app.ui.ScreenViewModel;
import app.ui.SingleLiveEvent;

import app.repository.TimetableRepository;

import java.util.ArrayList;

import app.system.AppContextProvider;

import api.ApiError;
import dialog.ModalDialogConfig;
import app.data.Resource;

public class TimetableSubscriptionWizardViewModel
        extends ScreenViewModel {

    private final TimetableRepository repository;

    /**
     * Index of the current wizard step. It rises when a key value or an options-bearing result is
     * chosen and falls in goBackStep. Example: from step 0, picking key value X stores
     * stepQueries[1] = X and reloads with query X; backing out returns to step 0 and its query "".
     */
    private int stepCount;
    /**
     * The result whose options are being picked; subscribeWithOptions subscribes it together with
     * selectedOptions.
     */
    private SearchResult selectedResult;

    private final MediatorLiveData<ArrayList<KeyValue>> keyValues = new MediatorLiveData<>();
    public final MediatorLiveData<ArrayList<SearchResult>> searchResults = new MediatorLiveData<>();
    public final MutableLiveData<String> title = new MutableLiveData<>();
    public final MutableLiveData<String> searchQuery = new MutableLiveData<>();
    public final MutableLiveData<Boolean> optionsShown = new MutableLiveData<>();
    public final MutableLiveData<Boolean> emptyState = new MutableLiveData<>();
    /**
     * Feeds the primary action's icon and title through the mapped LiveData below and tells
     * onPrimaryAction what to do; on DONT_SHOW a tap does nothing.
     */
    private final MutableLiveData<WizardAction> pendingAction = new MutableLiveData<>();
    public final SingleLiveEvent<ArrayList<TimetableOption> > timetableOptions = new SingleLiveEvent<>();

    // Search query of each wizard step, keyed by step index
    private final SparseArray<String> stepQueries = new SparseArray<>();
    /**
     * Options toggled on the current option screen, matched by equals in contains and remove.
     */
    private final ArrayList<TimetableOption> selectedOptions = new ArrayList<>();

    public TimetableSubscriptionWizardViewModel(TimetableRepository repository) {
        this.repository = repository;
        searchQuery.setValue("");
        // Seeds step 0 with the empty query so goBackStep can restore it.
        stepQueries.put(0, "");
    }

    // ======================================================
    // Actions
    // ======================================================

    public LiveData<ArrayList<KeyValue>> getKeyValues() {
        // Each call starts a new request with the current searchQuery. The activity's first
        // observation therefore triggers the initial load, and selectKeyValue reuses this method
        // to load the next step.
        loadWizardData();
        return keyValues;
    }

    public void onBackPressed() {
        // On the option screen, backing out with no selections steps back at once; with selections
        // the user must confirm dropping them. Elsewhere, step 0 finishes the wizard and any later
        // step goes back one.
        if(optionsShown.getValue() != null && optionsShown.getValue()) {
            if (selectedOptions.isEmpty()) {
                goBackStep();
                return;
            }
            confirmBackDialog();
        } else {
            if (stepCount == 0) {
                finishEvent.call();
                return;
            }

            goBackStep();
        }

    }

    public void onPrimaryAction() {
        WizardAction action = pendingAction.getValue();

        if (action == null) return;

        switch (action) {
            case CONFIRM_OPTIONS:
                confirmAddOptionsDialog();
                break;

            case CLOSE_WIZARD:
                closeWizard();
                break;

            default:
                break;
        }
    }

    public void toggleOption(TimetableOption option) {
        if(selectedOptions.contains(option)) {
            selectedOptions.remove(option);
        } else {
            selectedOptions.add(option);
        }

        // Hides the primary action while nothing is selected, so onPrimaryAction ignores taps
        // until at least one option is on.
        pendingAction.setValue(selectedOptions.isEmpty() ? WizardAction.DONT_SHOW : WizardAction.CONFIRM_OPTIONS);
    }

    public void selectKeyValue(KeyValue keyValue) {
        searchQuery.setValue(keyValue.getValue());
        // The pre-increment stores the query under the new step index, so goBackStep can later
        // restore the earlier step's query by index.
        stepQueries.put(++stepCount, keyValue.getValue());
        // The next step loads half a second later on the main thread through getKeyValues, using
        // the searchQuery just set.
        new Handler(Looper.getMainLooper()).postDelayed(this::getKeyValues, 500);
    }

    public void selectSearchResult(SearchResult result) {
        // Boolean.TRUE.equals treats a null flag as false, so only results that explicitly have
        // options open the picker; the others ask to subscribe directly. The step is counted but
        // no query is stored for it, because going back restores the query of the step that showed
        // the results.
        if (result != null && Boolean.TRUE.equals(result.getHasTimetableOptions())) {
            stepCount++;
            loadOptions(result);
        } else if(result != null) {
            showDialog(
                new DialogConfig(
                    R.string.timetable_subscription_wizard_dialog_add_timetable_title,
                    String.format(
                            AppContextProvider.getString(R.string.dialog_add_subscription_message),
                            result.getName()
                    ),
                    () -> subscribeWithoutOptions(result)
                )
            );
        }
    }

    // ======================================================
    // UI metadata
    // ======================================================

    public enum WizardAction {
        /**
         * Each constant carries the icon and title resources of the primary action; DONT_SHOW uses
         * 0 for both.
         */
        DONT_SHOW(0, 0),
        CONFIRM_OPTIONS(
                R.drawable.ic_check,
                R.string.access_content_description_icon_add
        ),
        CLOSE_WIZARD(
                R.drawable.ic_close,
                R.string.access_content_description_icon_close
        );

        public final int iconRes;
        public final int titleRes;

        WizardAction(int iconRes, int titleRes) {
            this.iconRes = iconRes;
            this.titleRes = titleRes;
        }
    }

    private static Integer getTitleRes(WizardAction action) {
        return action.titleRes;
    }

    private static Integer getIconRes(WizardAction action) {
        return action.iconRes;
    }

    // ======================================================
    // Data loading
    // ======================================================

    private void onWizardDataLoaded(Resource<ArrayList<TimetableWizardItem>> res) {
        if (res == null) return;

        // isBusy is true only while the request is still loading.
        isBusy.setValue(res.status == Status.LOADING);

        // A successful but empty list, or a null first item, falls through to the empty state.
        // Success and error are checked separately.
        if (res.isSuccess()) {
            if (!res.getData().isEmpty() && handleWizardItems(res)) {
                return;
            }
            emptyState.setValue(true);
        }

        if (res.isError()) {
            handleLoadError(res.getError());
        }
    }

    private void onOptionsLoaded(SearchResult result, Resource<ArrayList<TimetableOption>> res) {
        if (res == null) return;

        isBusy.setValue(res.status == Status.LOADING);

        if (res.isSuccess() && !res.getData().isEmpty()) {
            showOptions(result, res.getData());
            return;
        }

        if (res.isSuccess()) {
            emptyState.setValue(true);
        }

        if (res.isError()) {
            handleLoadError(res.getError());
        }
    }

    private void onSubscribeResult(boolean checkOptions, Resource<Void> res) {
        if (res == null) return;

        isBusy.setValue(res.status == Status.LOADING);

        // After subscribing with options, goBackStep leaves the option screen and reloads the step
        // that listed the results. A direct subscription stays on the current results.
        if (res.isComplete()) {
            toastEvent.setValue(R.string.subscription_successfully_added);

            if (checkOptions) {
                goBackStep();
            }
        }

        if (res.isError()) {
            toastEvent.setValue(R.string.error_occurred);
        }
    }

    private void handleLoadError(ApiError error) {
        toastEvent.setValue(R.string.error_occurred);

        int code = error.getCode();
        // Codes NO_NETWORK and 404 still show the error badge but are not logged.
        if (code != ApiError.NO_NETWORK && code != 404) {
            logger.logError(
                    screenClassName + "_onErrorLoadingWizardData() - "
                            + error.getMessage() + ", code: " + code,
                    new Exception(error.getDetails())
            );
        }

        // At step 0 there is no earlier step to return to, so a failed load closes the wizard.
        if (stepCount == 0) {
            finishEvent.call();
        }
    }

    private void loadWizardData() {
        isBusy.setValue(true);

        // Attached to keyValues, so the request is observed only while keyValues has an active
        // observer.
        keyValues.addSource(
                repository.getWizardItems(searchQuery.getValue()),
                this::onWizardDataLoaded
        );
    }

    private void loadOptions(SearchResult searchResult) {
        isBusy.setValue(true);

        keyValues.addSource(
                repository.getTimetableOptions(searchResult.getId()),
                res -> onOptionsLoaded(searchResult, res)
        );
    }

    private void subscribe(SearchResult searchResult, boolean checkOptions) {
        isBusy.setValue(true);

        keyValues.addSource(
                repository.subscribeTimetable(
                        searchResult,
                        checkOptions ? selectedOptions : null
                ),
                res -> onSubscribeResult(checkOptions, res)
        );
    }

    // ======================================================
    // UI handling
    // ======================================================

    private void showKeyValues(TimetableWizardItem wizardItem) {
        pendingAction.setValue(WizardAction.DONT_SHOW);
        optionsShown.setValue(false);

        ArrayList<KeyValue> options = wizardItem.getOptions();
        keyValues.setValue(options);
        // Only a non-null empty list shows the empty state; null options clear the list in the
        // activity without it.
        emptyState.setValue(options != null && options.isEmpty());
    }

    private void showSearchResults(ArrayList<SearchResult> searchResultItems) {
        pendingAction.setValue(WizardAction.CLOSE_WIZARD);
        optionsShown.setValue(false);

        searchResults.setValue(searchResultItems);
        emptyState.setValue(searchResultItems.isEmpty());
    }

    private void showOptions(SearchResult selectedResult, ArrayList<TimetableOption> timetableOptions) {
        // Selections start empty for each new option list, and the primary action stays hidden
        // until toggleOption adds one.
        selectedOptions.clear();
        pendingAction.setValue(WizardAction.DONT_SHOW);
        optionsShown.setValue(true);

        this.selectedResult = selectedResult;

        title.setValue(AppContextProvider.getString(R.string.timetable_subscription_wizard_toggle_options_title));

        this.timetableOptions.setValue(timetableOptions);
        emptyState.setValue(timetableOptions.isEmpty());
    }

    private boolean handleWizardItems(Resource<ArrayList<TimetableWizardItem>> res) {
        // Only the first wizard item is used. Its results take priority, and key values are shown
        // only when it has none.
        TimetableWizardItem wizardItem = res.getData().get(0);

        if (wizardItem != null) {
            title.setValue(wizardItem.getTitle());

            ArrayList<SearchResult> items = wizardItem.getResults();
            if (items != null) {
                showSearchResults(items);
            } else {
                showKeyValues(wizardItem);
            }

            return true;
        }

        return false;
    }

    private void showDialog(DialogConfig config) {
        ModalDialogConfig modalDialogConfig = new ModalDialogConfig();
        modalDialogConfig.setTitle(config.title);

        // A non-zero message resource wins over the message string, which selectSearchResult
        // formats with the result's name.
        if (config.messageRes != 0) {
            modalDialogConfig.setDescription(config.messageRes);
        } else {
            modalDialogConfig.setMessage(config.message);
        }

        modalDialogConfig.setPositiveButtonText(R.string.dialog_yes);
        modalDialogConfig.setPositiveAction(config.onConfirm);
        modalDialogConfig.setNegativeButtonText(R.string.dialog_cancel);

        navigateToScreen(R.id.ModalDialog, false, "modal_dialog", modalDialogConfig);
    }


    private void subscribeWithoutOptions(SearchResult result) {
        subscribe(result, false);
    }

    private void subscribeWithOptions() {
        subscribe(selectedResult, true);
    }

    private void goBackStep() {
        // The pre-decrement moves to the earlier step and restores its stored query before
        // reloading. Example: with results listed at step 1 under query A and options shown at
        // step 2, this returns to step 1 and reloads with query A.
        searchQuery.setValue(stepQueries.get(--stepCount));
        loadWizardData();
    }

    private void closeWizard() {
        finishEvent.call();
    }

    private void confirmAddOptionsDialog() {
        showDialog(new DialogConfig(
                R.string.timetable_subscription_wizard_dialog_title_add_options,
                R.string.timetable_subscription_wizard_dialog_description_add_options,
                this::subscribeWithOptions
        ));
    }

    private void confirmBackDialog() {
        showDialog(new DialogConfig(
                R.string.timetable_subscription_wizard_dialog_title_back_without_adding_options,
                R.string.timetable_subscription_wizard_dialog_description_back_without_adding_options,
                this::goBackStep
        ));
    }


    public LiveData<Integer> getTitleResLiveData() {
        // Maps pendingAction to its title resource; each call builds a new LiveData, so each
        // caller observes its own mapping.
        return Transformations.map(pendingAction, TimetableSubscriptionWizardViewModel::getTitleRes);
    }

    public LiveData<Integer> getIconResLiveData() {
        return Transformations.map(pendingAction, TimetableSubscriptionWizardViewModel::getIconRes);
    }

    public int getResultIconRes(SearchResult result) {
        // Results with options get a chevron that leads to the option picker, and the others get a
        // plus for direct subscription, matching the branch in selectSearchResult.
        return Boolean.TRUE.equals(result.getHasTimetableOptions())
                ? R.drawable.ic_chevron_right
                : R.drawable.ic_plus;
    }
}
