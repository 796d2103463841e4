/*
 * Backs a tabbed results screen in which tab i shows the results loaded for configured result type
 * i. Each type's results are stored in one shared map, keyed by the type, or by the empty string
 * when no types are configured. Each load registers the repository's LiveData as a source on that
 * map, replacing any earlier source for the same type. Each emission updates the busy and failure
 * flags and, on success, that type's list. The UI reads LiveData derived by combining the map with
 * the selected tab index, the search predicate, the search text and internet availability, giving
 * the current tab's list, date-grouped filtered results, and placeholder choices. The constructor
 * keeps one combined results LiveData observed until onCleared, to switch swipe-to-refresh on or
 * off.
 */
package com.velsazo.mijnstucommapp.ui.screens.results.overview;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MediatorLiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.Observer;
import androidx.lifecycle.Transformations;

import com.velsazo.mijnstucommapp.data.config.ConfigProviderResults;
import com.velsazo.mijnstucommapp.data.config.ResultInfoType;
import com.velsazo.mijnstucommapp.models.enums.PlaceholderType;
import com.velsazo.mijnstucommapp.models.enums.Status;
import com.velsazo.mijnstucommapp.models.results.Result;
import com.velsazo.rocnijmegen.R;

import results.display.ResultTextFormatter;
import results.display.ResultTextSource;

import app.ui.IndexChangeListener;
import app.ui.LiveDataCombiner;
import app.ui.ScreenViewModel;

import kotlin.text.StringsKt;

import com.velsazo.mijnstucommapp.models.results.ResultProperty;

import app.repository.ResultsRepository;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;

import java9.util.function.Predicate;
import java9.util.stream.Collectors;
import java9.util.stream.StreamSupport;

import kotlin.collections.CollectionsKt;

import org.joda.time.DateTime;

import app.data.Resource;

import app.system.AppProvider;
import app.system.DateTimeStringUtils;

public final class ResultsOverviewViewModel extends ScreenViewModel implements ResultTextSource, IndexChangeListener {

    public static final Companion Companion = new Companion();
    private final ConfigProviderResults configProvider;
    /**
     * Holds one list per result type, keyed by the type string, or a single empty-string key when
     * the config lists no types; the same HashMap instance is mutated and set again so observers
     * see each change.
     */
    private final MediatorLiveData<HashMap<String, List<Result>>> resultsByType;
    /**
     * Predicate applied when grouping results by date; it starts as an always-true filter and is
     * replaced on every search query change.
     */
    private final MutableLiveData<Predicate<Result>> resultFilter;
    private final ResultsRepository resultsRepository;
    private final Observer<List<Result>> resultsObserver;
    /**
     * Configured types in tab order: entry i is the type loaded for tab i. It stays empty until
     * refreshResultsMap reads the config.
     */
    private List<String> resultTypes;
    private final MutableLiveData<String> searchText;
    private final MutableLiveData<Integer> selectedTabIndex;
    private List<String> tabNames;
    private final MutableLiveData<Boolean> loadFailed = new MutableLiveData<>(false);
    /**
     * Kept in a field so onCleared can remove the observer from the exact instance it was
     * registered on.
     */
    private final LiveData<List<Result>> observedResultsLiveData;
    /**
     * Latest repository LiveData per type, so the next load for that type can detach it from the
     * mediator.
     */
    private final Map<String, LiveData<?>> sourcesByType = new HashMap<>();

    public static final class Companion {
        private Companion() {
        }
    }

    public ResultsOverviewViewModel() {
        super();
        MediatorLiveData<HashMap<String, List<Result>>> mediatorLiveData = new MediatorLiveData<>();
        this.resultsByType = mediatorLiveData;
        MutableLiveData<Predicate<Result>> mutableLiveData = new MediatorLiveData<>();
        this.resultFilter = mutableLiveData;
        this.selectedTabIndex = new MutableLiveData<>();
        MutableLiveData<String> mutableLiveData2 = new MutableLiveData<>();
        this.searchText = mutableLiveData2;
        Observer<List<Result>> observer = list -> onContentChanged(list);
        this.resultsObserver = observer;
        this.resultTypes = CollectionsKt.emptyList();
        this.resultsRepository = new ResultsRepository(null, 1, null);
        ConfigProviderResults configProviderResults = new ConfigProviderResults();
        this.configProvider = configProviderResults;
        initialize(configProviderResults);
        this.observedResultsLiveData = getResultsLiveData();
        // observeForever needs no lifecycle owner, so the observer stays attached until onCleared
        // removes it.
        this.observedResultsLiveData.observeForever(observer);
    }

    private <T> LiveData<T> trackSource(String type, LiveData<T> source) {
        // put returns the source previously stored for this type, if any; removing it from the
        // mediator stops that older source from still writing into the map.
        LiveData<?> previous = this.sourcesByType.put(type, source);
        if (previous != null) {
            this.resultsByType.removeSource(previous);
        }
        return source;
    }

    private final boolean containsIgnoreCase(String str, CharSequence charSequence) {
        // Returns false when either side is null; otherwise it does a case-insensitive substring
        // test, so "Math" matches the query "mat".
        return (charSequence == null || str == null || !StringsKt.contains(str, charSequence, true)) ? false : true;
    }

    // Prefers the mutation date, then the test date, and falls back to the current time
    private final DateTime getResultDateTime(Result result) {
        // Empty strings count as missing, so a result whose mutation date is "" falls through to
        // its test date.
        if (result.getMutationDate() != null && result.getMutationDate().length() != 0) {
            return AppProvider.parseDateTime(result.getMutationDate());
        }
        return (result.getTestDate() == null || result.getTestDate().length() == 0) ? AppProvider.now() : AppProvider.parseDateTime(result.getTestDate());
    }

    private final void initialize(ConfigProviderResults configProviderResults) {
        this.tabNames = configProviderResults.getTabNames();
        // The index is set to 0 before the first load because getSelectedTabType reads it.
        // refreshResultsMap runs before loadResults for the same reason, since it fills
        // resultTypes.
        this.selectedTabIndex.setValue(0);
        this.resultFilter.setValue(result -> isResultVisible(result));
        refreshResultsMap();
        loadResults(getSelectedTabType(), false);
    }

    private final void refreshResultsMap() {
        this.resultTypes = this.configProvider.getResultTypes();
        // The existing map is reused and cleared, so any results loaded earlier are dropped and
        // every type starts with an empty list until its load succeeds.
        HashMap<String, List<Result>> value = this.resultsByType.getValue() != null ? this.resultsByType.getValue() : new HashMap<>();
        if (value != null) {
            value.clear();
            if (this.resultTypes.isEmpty()) {
                // With no configured types, the single tab's data lives under the empty string,
                // which is also what getSelectedTabType returns in that case.
                value.put("", new ArrayList<>());
            } else {
                for (String str : this.resultTypes) {
                    value.put(str, new ArrayList<>());
                }
            }
            this.resultsByType.setValue(value);
        }
    }

    private static final DateTime resultDate(ResultsOverviewViewModel viewModel, Result result) {
        return viewModel.getResultDateTime(result);
    }

    /**
     * The arguments are load failed, the current tab's results, search active and isInternetAvailable. A false
     * fourth flag with an empty list wins first, then the failure, then the search-dependent texts.
     */
    private static final int placeholderTextResId(Boolean bool, List<? extends Result> list, Boolean bool2, Boolean bool3) {
        // For example, internet false with an empty list gives the no-internet text even when the
        // load failed. Internet true, no failure, an empty list and search text "x" give the
        // no-results-for-search text.
        if (bool3 != null && !bool3.booleanValue() && (list == null || list.isEmpty())) {
            return R.string.fragment_results_no_internet;
        }
        if (bool != null && bool.booleanValue()) {
            return R.string.placeholder_results_unable_to_retrieve_data;
        }
        if (list == null || list.isEmpty()) {
            return (bool2 == null || !bool2.booleanValue()) ? R.string.placeholder_results_no_latest_results_found : R.string.placeholder_result_no_results_found_for_search;
        }
        // Reached only when the list has items; an active search still selects the search text
        // here.
        return (bool2 == null || !bool2.booleanValue()) ? R.string.placeholder_results_no_upcoming_results_found : R.string.placeholder_result_no_results_found_for_search;
    }

    private static final boolean isResultVisible(Result result) {
        // Every result passes, so before any search the grouped view holds the whole tab.
        return true;
    }

    private static final List resultsForSelectedTab(ResultsOverviewViewModel viewModel, HashMap hashMap, Integer num) {
        if (!viewModel.resultTypes.isEmpty()) {
            // num is the selected tab index, used directly as an index into resultTypes; the
            // returned list is null when the map has no entry for that type.
            return (List) hashMap.get(viewModel.resultTypes.get(num));
        }
        if (hashMap != null) {
            return (List) hashMap.get("");
        }
        // A null map with no configured types yields a new empty list rather than null.
        return new ArrayList<>();
    }

    private static final Map<DateTime, List<Result>> groupResultsByDate(ResultsOverviewViewModel viewModel, List<Result> list, Predicate<Result> predicate) {
        // Results the predicate rejects are dropped before grouping. Each remaining result is
        // keyed by its own DateTime from getResultDateTime, so results share a group only when
        // those values are equal.
        return StreamSupport.stream(list).filter(predicate).collect(Collectors.groupingBy(result -> resultDate(viewModel, result)));
    }

    private final void onContentChanged(List<Result> content) {
        // content is the current tab's list from observedResultsLiveData; an empty tab turns
        // swipe-to-refresh off.
        this.isSwipeEnabled.setValue(!content.isEmpty());
    }

    private static final Boolean hasResults(ResultsOverviewViewModel resultsOverviewViewModel, HashMap hashMap) {
        Boolean bool = Boolean.FALSE;
        if (hashMap == null) {
            return bool;
        }
        // Only the zero-type and one-type cases check for data; with several types this reports
        // true without looking at the lists.
        if (resultsOverviewViewModel.resultTypes.isEmpty()) {
            List list = (List) hashMap.get("");
            bool = Boolean.valueOf(list != null && !list.isEmpty());
        } else if (resultsOverviewViewModel.resultTypes.size() == 1) {
            List list2 = (List) hashMap.get(resultsOverviewViewModel.resultTypes.get(0));
            bool = Boolean.valueOf(list2 != null && !list2.isEmpty());
        } else {
            bool = Boolean.TRUE;
        }
        return bool;
    }

    private static final PlaceholderType computePlaceholderType(Map map, Boolean bool) {
        // A null or false internet flag with nothing left after filtering gives NO_INTERNET.
        // Internet true with nothing left gives NO_DATA, and any non-empty grouping gives
        // DONT_SHOW. For example, an empty map with a null flag yields NO_INTERNET.
        return ((bool == null || !bool.booleanValue()) && (map == null || map.isEmpty())) ? PlaceholderType.NO_INTERNET : (map == null || map.isEmpty()) ? PlaceholderType.NO_DATA : PlaceholderType.DONT_SHOW;
    }

    private static final boolean matchesSearch(ResultsOverviewViewModel viewModel, CharSequence query, Result result) {
        // Long name and mark are always searched. The later fields count only when the config
        // shows that property on the list item, and the first match ends the search.
        if (viewModel.containsIgnoreCase(result.getLongName(), query) || viewModel.containsIgnoreCase(result.getMark(), query)) {
            return true;
        }
        if (viewModel.configProvider.isResultItemShowingProperty(ResultProperty.SHORT_NAME) && viewModel.containsIgnoreCase(result.getShortName(), query)) {
            return true;
        }
        if (viewModel.configProvider.isResultItemShowingProperty(ResultProperty.COURSE_CODE) && viewModel.containsIgnoreCase(result.getCourseCode(), query)) {
            return true;
        }
        // The mutation date is matched in the string form the config produces for it, not as the
        // raw stored value.
        if (viewModel.configProvider.isResultItemShowingProperty(ResultProperty.MUTATION_DATE) && viewModel.containsIgnoreCase(viewModel.configProvider.getStringForShowingMutationDate(result.getMutationDate()), query)) {
            return true;
        }
        return viewModel.configProvider.isResultItemShowingProperty(ResultProperty.TYPE) && viewModel.containsIgnoreCase(result.getType(), query);
    }

    private static final Boolean isSearchActive(String str) {
        // Null and empty text both count as no search.
        return Boolean.valueOf(str != null && str.length() > 0);
    }

    private static final Boolean tabHasResults(ResultsOverviewViewModel viewModel, Integer num, HashMap hashMap) {
        boolean hasResults = true;
        // Uses the same bucket lookup as resultsForSelectedTab, but a null map or a missing or
        // empty list gives false.
        if (viewModel.resultTypes.isEmpty() && hashMap != null) {
            List list = (List) hashMap.get("");
            if (list == null || list.isEmpty()) {
                hasResults = false;
            }
        } else if (hashMap != null) {
            List list2 = (List) hashMap.get(viewModel.resultTypes.get(num));
            if (list2 == null || list2.isEmpty()) {
                hasResults = false;
            }
        } else {
            hasResults = false;
        }
        return Boolean.valueOf(hasResults);
    }

    private static final void onResultsLoaded(ResultsOverviewViewModel viewModel, String type, Resource resource) {
        // isBusy is true only while the status is LOADING.
        viewModel.isBusy.setValue(Boolean.valueOf(resource.status == Status.LOADING));
        // The failure flag is recomputed on every emission, so any emission that is not an error
        // sets it back to false.
        viewModel.loadFailed.setValue(Boolean.valueOf(resource.isError()));
        if (resource.isSuccess()) {
            if (viewModel.resultsByType.getValue() == null) {
                viewModel.resultsByType.setValue(new HashMap<>());
            }
            viewModel.announceResultCount((List) resource.getData());
            HashMap<String, List<Result>> value = viewModel.resultsByType.getValue();
            if (value != null) {
                List<Result> data = (List<Result>) resource.getData();
                // Replaces the whole list for this type; requireNonNull throws if a success
                // carries no data.
                value.put(type, Objects.requireNonNull(data));
            }
            if (value != null) {
                // Setting the same mutated instance still notifies observers, because LiveData
                // dispatches on every setValue whether or not the value changed.
                viewModel.resultsByType.setValue(value);
            }
        }
    }

    public final LiveData<List<Result>> getResultsLiveData() {
        // Emits the current tab's list whenever either the map or the tab index changes.
        return LiveDataCombiner.combine(this.resultsByType, this.selectedTabIndex, (map, index) -> resultsForSelectedTab(this, map, index));
    }

    public final LiveData<Boolean> isSearchActiveLiveData() {
        LiveData liveDataMap = Transformations.map(this.searchText, str -> isSearchActive(str));
        return liveDataMap;
    }

    public final LiveData<Boolean> getHasResultsLiveData() {
        LiveData liveDataMap = Transformations.map(this.resultsByType, map -> hasResults(this, map));
        return liveDataMap;
    }

    public final LiveData<PlaceholderType> getPlaceholderTypeLiveData() {
        // Built on the filtered, date-grouped map, so a search with no matches also leads to a
        // placeholder.
        return LiveDataCombiner.combine(getGroupedResultsLiveData(), this.isInternetAvailable, (map, bool) -> computePlaceholderType(map, bool));
    }

    public final LiveData<Boolean> getTabHasResultsLiveData() {
        return LiveDataCombiner.combine(this.selectedTabIndex, this.resultsByType, (index, map) -> tabHasResults(this, index, map));
    }

    public final LiveData<Map<DateTime, List<Result>>> getGroupedResultsLiveData() {
        return LiveDataCombiner.combine(getResultsLiveData(), this.resultFilter, (list, predicate) -> groupResultsByDate(this, list, predicate));
    }

    public final LiveData<Integer> getPlaceholderTextLiveData() {
        // Combines four sources; placeholderTextResId decides how they are ranked.
        return LiveDataCombiner.combineQuad(this.loadFailed, getResultsLiveData(), isSearchActiveLiveData(), this.isInternetAvailable,
                (bool, list, bool2, bool3) -> placeholderTextResId(bool, list, bool2, bool3));
    }

    @Override
    public void onNavigationFinished() {
        // Result types are read again only while still empty, so a map that already holds data is
        // not cleared when the screen is reached again.
        if (this.resultTypes.isEmpty()) {
            refreshResultsMap();
        }
        loadResults(getSelectedTabType(), false);
    }

    @Override
    public void onCleared() {
        super.onCleared();
        this.observedResultsLiveData.removeObserver(this.resultsObserver);
    }

    @Override
    public void onRefresh() {
        this.isRefreshing.setValue(Boolean.TRUE);
        // forceRefresh is true only here; the initial load, tab changes and navigation all pass
        // false.
        loadResults(getSelectedTabType(), true);
    }

    @Override
    public String getResultText(int position, Result result, ConfigProviderResults configProvider) {
        return ResultTextFormatter.listItemSubtitle(this, position, result, configProvider);
    }

    public String getResultLabel(Result result, ConfigProviderResults configProvider) {
        return ResultTextFormatter.formatResultText(this, result, configProvider);
    }

    public String getTabLabel(String str, ConfigProviderResults configProvider) {
        return ResultTextFormatter.formatMark(this, str, configProvider);
    }

    public int getTabIndex(String str, ConfigProviderResults configProvider) {
        return ResultTextFormatter.markColor(this, str, configProvider);
    }

    @Override
    public void onPageChanged(int index) {
        this.hideKeyboardEvent.call();
        // The index is stored before loading, so the combined LiveData switch to the new tab at
        // once. With no types the index is still stored, but nothing loads and an error is logged
        // instead.
        this.selectedTabIndex.setValue(Integer.valueOf(index));
        if (!this.resultTypes.isEmpty()) {
            loadResults(this.resultTypes.get(index), false);
            return;
        }
        this.logger.logError(this.screenClassName + "_onTabClicked() - resultTypes == null or empty", new IndexOutOfBoundsException());
    }

    public final void onResultClicked(Result result) {
        this.hideKeyboardEvent.call();
        navigateToScreen(R.id.action_Results_to_ResultDetail, false, "result", result);
    }

    public final void onSearchQueryChanged(CharSequence searchTerm) {
        // The text feeds isSearchActiveLiveData for the placeholder text. The new predicate
        // captures this term, which makes the current tab regroup through resultFilter.
        this.searchText.setValue(searchTerm.toString());
        this.resultFilter.setValue(result -> matchesSearch(this, searchTerm, result));
    }

    public final String formatDate(DateTime date) {
        return DateTimeStringUtils.formatDate(date);
    }

    public final String getSelectedTabType() {
        // Unboxes the stored tab index, which initialize sets to 0 before any load; with no types,
        // the empty string matches the single bucket key.
        return !this.resultTypes.isEmpty() ? this.resultTypes.get(this.selectedTabIndex.getValue()) : "";
    }

    public final boolean shouldShowMonthHeaders() {
        return this.configProvider.shouldShowMonthHeaders();
    }

    public final ConfigProviderResults getConfigProvider() {
        return this.configProvider;
    }

    public final MutableLiveData<Integer> getSelectedTabIndexLiveData() {
        return this.selectedTabIndex;
    }

    public final List<String> getTabNames() {
        return this.tabNames;
    }

    public final List<String> getLocalizedTabNames() {
        return this.configProvider.getLocalizedTabNames();
    }

    public final String getResultInfoText(Result result, ResultInfoType infoType) {
        return this.configProvider.getStringForResultInfoType(result, infoType);
    }

    public final void loadResults(String type, boolean forceRefresh) {
        ResultsRepository resultsRepository = this.resultsRepository;
        if (resultsRepository != null) {
            // Each call registers a source on the mediator, replacing the earlier one for the same
            // type. The callback keeps its own type,
            // so a slow response still lands under the type it was requested for.
            this.resultsByType.addSource(trackSource(type, resultsRepository.load(type, forceRefresh)), resource -> onResultsLoaded(this, type, resource));
        }
    }
}
