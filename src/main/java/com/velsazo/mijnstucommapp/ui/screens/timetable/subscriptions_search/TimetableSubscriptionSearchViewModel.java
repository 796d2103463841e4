/*
 * Runs the subscription search. Each text change is stored in searchQuery, and from two characters
 * on it starts a repository search for the selected type; results flow through searchResults with
 * only the newest request attached. The search types and their names are loaded once from
 * ConfigProviderTimetable; labels and the input hint are localized through resource lookups, with
 * the raw name as fallback. Clicking a result opens a confirm dialog when online. Confirming
 * subscribes, reruns the timetable calls, shows a toast and goes back. Placeholder, empty-state,
 * dropdown and hint LiveData are built on request from searchResults, isInternetAvailable,
 * searchQuery and selectedTypeIndex.
 */
package com.velsazo.mijnstucommapp.ui.screens.timetable.subscriptions_search;

import android.text.Editable;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MediatorLiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.Transformations;

import com.velsazo.mijnstucommapp.data.config.ConfigProviderTimetable;
import com.velsazo.mijnstucommapp.models.enums.PlaceholderType;
import com.velsazo.mijnstucommapp.models.enums.Status;
import com.velsazo.mijnstucommapp.models.timetable.SearchResult;
import com.velsazo.rocnijmegen.R;

import app.ui.LiveDataCombiner;
import app.ui.SingleLiveEvent;
import app.ui.ScreenViewModel;

import app.repository.TimetableRepository;

import dropdown.DropdownCardLine;
import dropdown.DropdownCardSection;
import dropdown.DropdownLineType;

import app.system.AppContextProvider;
import session.AppSession;
import app.data.Resource;
import dialog.ModalDialogConfig;

import java.util.ArrayList;
import java.util.List;

public class TimetableSubscriptionSearchViewModel extends ScreenViewModel {
    /**
     * Carries the current type index to the fragment, which opens the dropdown at that index.
     */
    public final SingleLiveEvent<Integer> showDropdownEvent = new SingleLiveEvent<>();
    /**
     * Index shared by searchTypes and searchTypeNames; 0 from construction on.
     */
    public final MutableLiveData<Integer> selectedTypeIndex = new MediatorLiveData<>();
    public final MediatorLiveData<ArrayList<SearchResult>> searchResults = new MediatorLiveData<>();

    private final TimetableRepository repository;
    private final ConfigProviderTimetable configProvider;
    /**
     * Raw input text, set on every change, including texts too short to search.
     */
    private final SingleLiveEvent<String> searchQuery = new SingleLiveEvent<>();
    private List<String> searchTypeNames = new ArrayList<>();
    private List<String> searchTypes = new ArrayList<>();
    /**
     * Also the mediator for subscribe requests: those sources are only observed while something,
     * such as the search fragment's toast observer, observes message.
     */
    public final MediatorLiveData<String> message = new MediatorLiveData<>();
    /**
     * The repository LiveData now attached to searchResults, or null after the query drops below
     * two characters.
     */
    private LiveData<Resource<ArrayList<SearchResult>>> currentSearch;

    public TimetableSubscriptionSearchViewModel(TimetableRepository repository) {
        this.repository = repository;
        configProvider = new ConfigProviderTimetable();
        // Force init to first position
        this.selectedTypeIndex.setValue(0);
        // Must run here, because every label, hint and search call indexes these lists.
        loadSearchTypes();
    }

    private void addSubscription(SearchResult result) {
        // Cleared again by handleAddResult once a non-loading state arrives.
        isBusy.setValue(true);
        message.addSource(
                repository.subscribeTimetable(result, null),
                (res) -> handleAddResult(res)
        );
    }

    private String getSelectedSearchType() {
        // Example: index 1 with two types gives the second type; a null index or one at or past
        // the end gives an empty type.
        Integer idx = selectedTypeIndex.getValue();
        return (idx != null && searchTypes != null && searchTypes.size() > idx)
                ? searchTypes.get(idx)
                : "";
    }

    private void loadSearchTypes() {
        this.searchTypes = configProvider.getSearchTypes();
        this.searchTypeNames = configProvider.getSearchTypeNames();
    }

    private void handleAddResult(Resource<?> res) {
        if (res == null) return;
        isBusy.setValue(res.status == Status.LOADING);
        if (res.isSuccess()) {
            // On success the subscriptions and day-grouped timetable calls are run again before
            // the toast and the back navigation.
            AppSession.getInstance().getStudentApi().getTimetableSubscriptions().execute();
            AppSession.getInstance().getStudentApi().getTimetableGroupedByDay(null, null, null).execute();
            toastEvent.setValue(R.string.subscription_successfully_added);
            backEvent.call();
        } else if (res.isError()) {
            toastEvent.setValue(R.string.error_occurred);
        }
    }

    /**
     * atRoot receives isInternetAvailable's value: TRUE gives the normal title style, false or
     * null the grey one. Each type becomes its own section with one line, and no types give an
     * empty list.
     */
    private List buildSearchTypeItems(Boolean atRoot) {
        List<DropdownCardSection> sections = new ArrayList<>();
        if (searchTypes == null || searchTypes.isEmpty()) {
            return sections;
        }

        for (int i = 0; i < searchTypes.size(); i++) {
            List<DropdownCardLine> lines = new ArrayList<>();
            DropdownLineType lineType = atRoot != null && atRoot
                    ? DropdownLineType.TITLE_SMALL_SINGLE_LINE
                    : DropdownLineType.TITLE_SMALL_SINGLE_LINE_GREY;

            lines.add(new DropdownCardLine(
                    getSearchTypeLabel(i),
                    lineType
            ));
            sections.add(new DropdownCardSection(lines));
        }

        return sections;
    }

    private String getSearchTypeLabel(int i) {
        // A resource id of 0 means no resource matched the type key, so the name at the same index
        // is used; searchTypeNames must be at least as long as searchTypes.
        int resId = AppContextProvider.getResourceId(searchTypes.get(i));
        return resId != 0 ? AppContextProvider.getString(resId) : searchTypeNames.get(i);
    }

    private String buildSearchHint(Integer index) {
        int searchTypeNameResourceId = AppContextProvider.getResourceId(searchTypes.get(index));
        String localizedSearchType = searchTypeNameResourceId != 0
                ? AppContextProvider.getString(searchTypeNameResourceId)
                : searchTypeNames.get(index);

        // Same lookup as getSearchTypeLabel, but the label is lowercased before going into the
        // hint format string.
        return String.format(
                AppContextProvider.getString(R.string.timetable_subscribe_search_hint_text),
                localizedSearchType.toLowerCase()
        );
    }

    private Integer getPlaceholderTextRes(ArrayList<SearchResult> results, Boolean atRoot, String query) {
        // Checked first, so whenever isOffline() is true and there are no results, the
        // no-internet text wins whatever the query is.
        if (isOffline() && (results == null || results.isEmpty())) {
            return R.string.no_internet_available;
        }

        // Example: online with an empty list, the query 'abc' gives the not-found text, while 'ab'
        // falls through to the default search text because this test needs more than two
        // characters.
        if (results != null && results.isEmpty() &&
                query != null && query.length() > 2) {
            return R.string.placeholder_subscriptions_not_found;
        }

        // Also returned while results are still null, before any search has finished.
        return R.string.placeholder_subscription_search_timetables;
    }

    private void handleSearchResult(
            MutableLiveData<Resource<ArrayList<SearchResult>>> src,
            Resource<ArrayList<SearchResult>> value
    ) {
        // Loading emissions only update isBusy. The source stays attached until a final state and
        // is then removed. A success without data leaves the shown results unchanged.
        if (value == null) return;
        boolean loading = value.status == Status.LOADING;
        isBusy.postValue(loading);
        if (loading)
            return;

        if (value.isSuccess() && value.hasData()) {
            searchResults.postValue(value.getData());
        } else if (value.isError()) {
            toastEvent.postValue(R.string.error_occurred);
        }

        // Detached after an error too, while currentSearch still refers to it; removing a source
        // that is no longer attached does nothing, so later removals are harmless.
        searchResults.removeSource(src);
    }

    private void performSearch(String query) {
        // Each search replaces the previous source, so only the latest request delivers results.
        isBusy.setValue(true);
        // Type and query are read at call time; the new request is made before the old source is
        // detached.
        MutableLiveData<Resource<ArrayList<SearchResult>>> search = repository.searchTimetables(
                getSelectedSearchType(),
                query,
                30);
        if (currentSearch != null) {
            searchResults.removeSource(currentSearch);
        }
        currentSearch = search;
        searchResults.addSource(
                search,
                (res) -> handleSearchResult(search, res)
        );
    }

    private PlaceholderType getPlaceholderType(ArrayList<SearchResult> results, Boolean atRoot) {
        // Offline with no results wins; any non-empty list hides the placeholder; otherwise
        // NO_DATA, which includes results still null.
        if (isOffline() && (results == null || results.isEmpty()))
            return PlaceholderType.NO_INTERNET;

        if (results != null && !results.isEmpty())
            return PlaceholderType.DONT_SHOW;

        return PlaceholderType.NO_DATA;
    }

    private void showAddSubscriptionDialog(SearchResult result) {
        // Falls back to a generic detail string when the result has no name; the name fills the
        // dialog message's format string.
        String name = result.getName() != null
                ? result.getName()
                : AppContextProvider.getString(R.string.subscription_detail);

        ModalDialogConfig dialog = new ModalDialogConfig();
        dialog.setTitle(R.string.dialog_add_subscription_title);
        dialog.setMessage(String.format(
                AppContextProvider.getString(R.string.dialog_add_subscription_message),
                name));
        dialog.setPositiveButtonText(R.string.dialog_ok);
        // Confirming starts the subscribe request through confirmAddSubscription.
        dialog.setPositiveAction(() -> confirmAddSubscription(result));
        dialog.setNegativeButtonText(R.string.dialog_cancel);

        navigateToScreen(R.id.action_TimetableSubscriptionSearch_to_ModalDialog, false, "modal_dialog", dialog);
    }

    private void confirmAddSubscription(SearchResult result) {
        addSubscription(result);
    }

    private void showNoInternetDialog() {
        ModalDialogConfig dialog = new ModalDialogConfig();
        dialog.setTitle(R.string.error_no_internet);
        dialog.setDescription(R.string.timetable_subscription_search_no_internet_message);
        dialog.setPositiveButtonText(R.string.dialog_ok);

        // Both dialogs use the same navigation action and tag and differ only in their config.
        navigateToScreen(R.id.action_TimetableSubscriptionSearch_to_ModalDialog, false, "modal_dialog", dialog);
    }

    public LiveData<Boolean> isEmptyResults() {
        // Each call builds a new mapped LiveData; a null list and an empty list both count as
        // empty.
        return Transformations.map(searchResults, results -> isListEmpty(results));
    }

    private static Boolean isListEmpty(ArrayList<SearchResult> results) {
        return results == null || results.isEmpty();
    }

    public LiveData<List<DropdownCardSection>> getItemsLiveData() {
        // Rebuilds the dropdown sections whenever the connection state changes.
        return Transformations.map(isInternetAvailable, this::buildSearchTypeItems);
    }

    public LiveData<Integer> getPlaceholderTextLiveData() {
        // Recomputed when the results, the connection state or the query change, by the rules in
        // getPlaceholderTextRes.
        return LiveDataCombiner.combineTriple(searchResults, isInternetAvailable, searchQuery, this::getPlaceholderTextRes);
    }

    public LiveData<String> getHintLiveData() {
        return Transformations.map(selectedTypeIndex, this::buildSearchHint);
    }

    public Integer getResultIcon(SearchResult result) {
        // A result whose timetable-options flag is TRUE gets a chevron; false or null gets a plus.
        return result != null && Boolean.TRUE.equals(result.getHasTimetableOptions())
                ? R.drawable.ic_chevron_right
                : R.drawable.ic_plus;
    }

    public List<String> getSearchTypeNames() {
        return searchTypeNames;
    }

    public LiveData<Boolean> hasQueryText() {
        return Transformations.map(searchQuery, query -> isQueryNotEmpty(query));
    }

    private static Boolean isQueryNotEmpty(String query) {
        return query != null && !query.isEmpty();
    }

    public boolean hasMultipleSearchTypes() {
        // True only with two or more names.
        return searchTypeNames != null && searchTypeNames.size() > 1;
    }

    public List<String> getSearchTypeLabels() {
        List<String> labels = new ArrayList<>();
        // Sized by searchTypes, while getSearchTypeLabel may also read searchTypeNames at the same
        // index.
        for (int i = 0; i < searchTypes.size(); i++) {
            labels.add(getSearchTypeLabel(i));
        }
        return labels;
    }

    public void requestTypeDropdown() {
        // Ignored unless a type is selected and isInternetAvailable is exactly TRUE.
        if (selectedTypeIndex.getValue() != null && Boolean.TRUE.equals(isInternetAvailable.getValue())) {
            showDropdownEvent.setValue(selectedTypeIndex.getValue());
        }
    }

    public void selectSearchType(String type) {
        // Exit early if the search types list is missing or empty
        if (searchTypeNames == null || searchTypeNames.isEmpty()) return;

        // Ignore the selection when the current index is out of range
        if (selectedTypeIndex.getValue() != null &&
                selectedTypeIndex.getValue() >= searchTypeNames.size()) return;

        // Update the selected search type index
        int index = searchTypeNames.indexOf(type);
        // The dropdown shows localized labels, which the fragment sets before showing it, so a
        // miss among the raw names is retried against the labels.
        if (index < 0) index = getSearchTypeLabels().indexOf(type);
        selectedTypeIndex.setValue(index);

        // Re-run the current search query with the new search type if it has at least two characters
        String query = searchQuery.getValue();
        if (query != null && query.length() >= 2) {
            performSearch(query);
        }
    }

    public LiveData<PlaceholderType> getPlaceholderTypeLiveData() {
        // Recomputed when the results or the connection state change.
        return LiveDataCombiner.combine(searchResults, isInternetAvailable,
                (results, atRoot) -> getPlaceholderType(results, atRoot));
    }

    public void onResultClicked(SearchResult result) {
        if (result == null) {
            return;
        }
        // A null isInternetAvailable counts as false and opens the no-internet dialog.
        if (isInternetAvailable.getValue() != null && isInternetAvailable.getValue()) {
            showAddSubscriptionDialog(result);
        } else {
            showNoInternetDialog();
        }
    }

    // Triggered when the search input text changes
    public void onQueryChanged(Editable text) {
        // Stored before the length check, so hasQueryText and the placeholder see every change,
        // short ones included.
        searchQuery.setValue(text.toString());
        if (text.length() < 2) {
            // Detaching the pending search keeps late results from refilling the cleared list;
            // isBusy is reset only when a search was attached.
            if (currentSearch != null) {
                searchResults.removeSource(currentSearch);
                currentSearch = null;
                isBusy.setValue(false);
            }
            ArrayList<SearchResult> current = searchResults.getValue();
            // Clear results list only if it's not already empty
            if (current != null && !current.isEmpty()) {
                searchResults.postValue(new ArrayList<>());
            }
            return;
        }

        String query = text.toString();
        // Example: typing 'a' clears the results and 'ab' starts a search; each further character
        // starts a new search that replaces the previous source.
        performSearch(query);
    }
}
