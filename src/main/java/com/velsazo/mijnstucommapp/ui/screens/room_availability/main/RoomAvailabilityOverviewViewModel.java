/*
 * Runs the room search. onSearchTextChanged searches once the query has at least two characters
 * and otherwise empties the list. Each search replaces the single repository source feeding rooms.
 * rooms starts as an empty list, and a forever observer enables swiping only while it is
 * non-empty. Derived LiveData combine rooms, connectivity, the cached-data flag and an empty-state
 * string resource into a placeholder type and messages. openRoomDetail hides the keyboard and
 * navigates, passing the room under "ROOM_AVAILABILITY".
 */
package com.velsazo.mijnstucommapp.ui.screens.room_availability.main;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MediatorLiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.Observer;
import androidx.lifecycle.Transformations;

import app.ui.LiveDataCombiner;
import app.ui.ScreenViewModel;
import app.ui.SingleLiveEvent;
import app.repository.RoomRepository;

import com.velsazo.mijnstucommapp.models.enums.PlaceholderType;
import com.velsazo.mijnstucommapp.models.enums.Status;
import com.velsazo.mijnstucommapp.models.roomavailability.RoomNameAndId;
import com.velsazo.rocnijmegen.R;

import java.util.ArrayList;
import java.util.List;

import kotlin.Lazy;
import kotlin.LazyKt;

public final class RoomAvailabilityOverviewViewModel extends ScreenViewModel {

    public static final Companion Companion = new Companion();

    private final Lazy<RoomRepository> repository = LazyKt.lazy(RoomRepository::new);

    public final MediatorLiveData<List<RoomNameAndId>> rooms = new MediatorLiveData<>();
    /**
     * Holds the string resource chosen by setEmptyStateText; getEmptyStateMessage falls back to
     * it.
     */
    public final MutableLiveData<Integer> emptyStateTextRes = new MediatorLiveData<>();

    private final MutableLiveData<Boolean> isShowingCachedData = new MutableLiveData<>(false);
    private final SingleLiveEvent<String> searchText = new SingleLiveEvent<>();

    private LiveData<?> searchSource;

    private final Observer<List<RoomNameAndId>> roomsObserver =
            items -> isSwipeEnabled.setValue(!items.isEmpty());

    public RoomAvailabilityOverviewViewModel() {
        super();
        // Starting with an empty list gives the isEmpty calls in roomsObserver and getNoRoomsState
        // a non-null value from the start, and setEmptyStateText(true) selects the initial prompt.
        rooms.setValue(new ArrayList<>());
        setEmptyStateText(true);
        rooms.observeForever(roomsObserver);
    }

    private RoomRepository getRepository() {
        return repository.getValue();
    }

    public final LiveData<PlaceholderType> getPlaceholderType() {
        return LiveDataCombiner.combine(rooms, isInternetAvailable, (items, online) -> {
            // With no rooms, NO_INTERNET wins whenever isOffline() is true. Otherwise the result
            // is NO_DATA.
            if (isOffline() && (items == null || items.isEmpty())) {
                return PlaceholderType.NO_INTERNET;
            }
            if (items == null || items.isEmpty()) {
                return PlaceholderType.NO_DATA;
            }
            return PlaceholderType.DONT_SHOW;
        });
    }

    public final void onSearchTextChanged(CharSequence searchText) {
        // For example, "ab" starts a search and "a" clears the results.
        if (searchText.length() >= 2) {
            this.searchText.setValue(searchText.toString());
            searchRooms(searchText.toString());
            return;
        }

        rooms.setValue(new ArrayList<>());
        // Here the length is 0 or 1, so the general room_availability_empty_state text is chosen.
        setEmptyStateText(searchText.length() <= 2);
    }

    public final LiveData<Boolean> getNoRoomsState() {
        return Transformations.map(rooms, items -> items.isEmpty());
    }

    public final LiveData<Boolean> getSearchIsEmpty() {
        // Maps to true when the emitted search text is non-null and non-empty.
        return Transformations.map(searchText, search -> !(search == null || search.isEmpty()));
    }

    public final LiveData<Integer> getEmptyStateMessage() {
        // Priority order: offline with no rooms gives no_internet; otherwise cached data gives
        // unable_to_retrieve_data; otherwise the stored empty-state resource is used;
        // no_search_result is the final fallback. For example, online with rooms and cached data
        // gives unable_to_retrieve_data.
        return LiveDataCombiner.combineQuad(isShowingCachedData, emptyStateTextRes, rooms, isInternetAvailable,
                (isStateRefreshing, stateTextRes, items, online) -> {
                    if (!online && (items == null || items.isEmpty())) {
                        return R.string.room_availability_empty_state_no_internet;
                    }
                    if (isStateRefreshing != null && isStateRefreshing) {
                        return R.string.room_availability_unable_to_retrieve_data;
                    }
                    if (stateTextRes != null) {
                        return stateTextRes;
                    }
                    return R.string.room_availability_no_search_result;
                });
    }

    public final void openRoomDetail(RoomNameAndId roomNameAndId) {
        hideKeyboardEvent.call();
        // The key must match the one the detail fragment reads from its arguments.
        navigateToScreen(R.id.action_Locations_to_LocationsDetail, false, "ROOM_AVAILABILITY", roomNameAndId);
    }

    @Override
    public void onCleared() {
        super.onCleared();
        rooms.removeObserver(roomsObserver);
    }

    private void setEmptyStateText(boolean isResultsEmpty) {
        int stringRes = isResultsEmpty
                ? R.string.room_availability_empty_state
                : R.string.room_availability_no_search_result;
        emptyStateTextRes.setValue(stringRes);
    }

    private void searchRooms(String searchText) {
        // Each search replaces the previous source of rooms. Only successful results replace the
        // list and badge count.
        rooms.addSource(replaceSearchSource(getRepository().searchRooms(searchText)), call -> {
            isBusy.setValue(call.status == Status.LOADING);
            if (call.isSuccess()) {
                announceResultCount(call.getData());
                rooms.setValue(call.getData());
            }
            // Updated for every emission, including failures, while rooms changes only on success.
            isShowingCachedData.setValue(call.isCached());
        });
    }

    /**
     * Detaching the previous source stops a slower, older search from overwriting the results of
     * the newest one.
     */
    private <T> LiveData<T> replaceSearchSource(LiveData<T> source) {
        if (searchSource != null) {
            rooms.removeSource(searchSource);
        }
        searchSource = source;
        return source;
    }

    public static final class Companion {
        private Companion() {
        }
    }
}
