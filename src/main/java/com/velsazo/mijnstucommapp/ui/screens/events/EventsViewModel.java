package com.velsazo.mijnstucommapp.ui.screens.events;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MediatorLiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.Observer;

import com.velsazo.mijnstucommapp.data.config.ConfigProviderEvents;
import com.velsazo.mijnstucommapp.models.enums.PlaceholderType;
import com.velsazo.mijnstucommapp.models.event.Event;
import com.velsazo.rocnijmegen.R;

import app.ui.LiveDataCombiner;
import app.ui.ScreenViewModel;
import app.ui.SingleLiveEvent;
import app.repository.EventRepository;
import app.data.Resource;
import app.system.CommonIntentsUtils;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

/**
 * ViewModel voor het scherm dat een lijst evenementen weergeeft en functionaliteit biedt voor het laden
 * en pagineren van de evenementendata. Het ViewModel abstraheert de logica van de Repository
 * en biedt observable LiveData voor de UI om de huidige status van de evenementenlijst
 * te weergeven.
 */
public final class EventsViewModel extends ScreenViewModel {

    /**
     * Holds no state; it only exists as the static Companion instance.
     */
    public static final Companion Companion = new Companion();

    private final CommonIntentsUtils intentsUtils;

    /**
     * Single list backing getEvents(); each repository load is added to it as a source and
     * reposted via handleEventsResult.
     */
    private final MediatorLiveData<ArrayList<Event>> eventsLiveData = new MediatorLiveData<>();

    private final LiveData<ArrayList<Event>> events = eventsLiveData;

    /**
     * The repository LiveData currently attached to eventsLiveData, removed again before the next load.
     */
    private LiveData<Resource<ArrayList<Event>>> eventsSource;

    public final LiveData<ArrayList<Event>> getEvents() {
        return events;
    }

    private boolean hasReachedEnd = false;
    private boolean isLoading = false;

    private final SingleLiveEvent<Event> singleEvent = new SingleLiveEvent<>();

    public final SingleLiveEvent<Event> getSingleEvent() {
        return singleEvent;
    }

    private final EventRepository repository = new EventRepository();

    private final ConfigProviderEvents configProvider = new ConfigProviderEvents();

    /**
     * Kept as a field so onCleared can remove the same instance that was registered with
     * observeForever.
     */
    private final Observer<ArrayList<Event>> eventsObserver;

    private final MutableLiveData<Boolean> errorState = new MutableLiveData<>(false);

    public EventsViewModel(CommonIntentsUtils commonIntentsUtils) {
        super();

        this.intentsUtils = commonIntentsUtils;

        this.eventsObserver = list -> onContentChanged(this, list);

        // First page loads right away. The observeForever below keeps the mediator active, so its
        // sources deliver results even before any screen observes.
        loadEvents(false, false);

        // Observe events for the overview
        getEvents().observeForever(eventsObserver);
    }

    /**
     * Controleert of de overzichtsafbeeldingen in de lijst verborgen moeten worden op basis van de app-configuratie.
     */
    public final boolean shouldHideOverviewImages() {
        return this.configProvider.shouldHideEventsOverviewImages();
    }

    /**
     * Controleert of de afbeelding op de detailpagina verborgen moet worden op basis van de app-configuratie.
     */
    public final boolean shouldHideDetailImage() {
        return this.configProvider.shouldHideEventDetailImage();
    }

    public final LiveData<PlaceholderType> getPlaceholder() {
        return LiveDataCombiner.combine(
                eventsLiveData,
                isInternetAvailable,
                (list, online) -> computePlaceholderType(this, list, online)
        );
    }

    /**
     * Berekent het type placeholder (bijv. "Geen internet", "Geen data", of "Verberg") op basis van
     * de navigatie-status en de lijst met evenementen.
     */
    public static PlaceholderType computePlaceholderType(EventsViewModel viewModel, ArrayList<Event> data, Boolean online) {
        return determinePlaceholderType(viewModel, data, online);
    }

    /**
     * Berekent welke lege-staat tekst weergegeven moet worden op basis van foutstatus en navigatie-status.
     */
    public final LiveData<Integer> getEmptyStateText() {
        return LiveDataCombiner.combineTriple(
                errorState,
                getEvents(),
                isInternetAvailable,
                EventsViewModel::resolveEmptyStateText
        );
    }

    /**
     * Laadt de volgende pagina alleen als we niet al aan het laden zijn en er nog
     * additionele data is om op te halen.
     */
    public final void loadNextPage() {
        if (hasReachedEnd || isLoading) return;

        // Set before requesting so repeated scroll callbacks start no duplicate loads. Cleared
        // again in handleEventsResult or on an error result.
        isLoading = true;
        loadEvents(true, false);
    }

    /**
     * Geeft het resource-ID van de afbeelding voor de koppeling aan de toolbar terug, afhankelijk van
     * of de huidige toolbar-tekstkleur zwart is geconfigureerd.
     */
    public final int getHeaderGradientRes() {
        // Black toolbar text is paired with the white gradient, any other text color with the
        // black one.
        return this.colorConfig.isToolbarTextColorBlack()
                ? R.drawable.header_gradient_white
                : R.drawable.header_gradient_black;
    }

    /**
     * Bepaalt de tekstkleur van de toolbar op basis van de huidige toolbar-kleur-configuratie en de
     * status van de Darkmode.
     */
    public final int getToolbarTextColorRes() {
        // Dark mode always wins. Otherwise a configured toolbar text color of -1 maps to black and
        // every other value to white.
        return isDarkModeActive()
                ? R.color.grayb9
                : this.colorConfig.getToolbarTextColor() == -1 ? R.color.black : R.color.white;
    }

    public final void onEventClicked(Event event) {
        navigateToScreen(
                R.id.action_EventCalendar_to_EventsDetail,
                false,
                "events",
                event
        );
    }

    public final void onImageClicked(Event event) {
        CharSequence imageUrl = event.getImageUrl();
        // Only navigates when the event has a non-empty image URL; otherwise the click does
        // nothing.
        if (imageUrl != null && imageUrl.length() != 0) {
            navigateToScreen(
                    R.id.action_EventCalendarDetail_to_FullscreenImage,
                    false,
                    "image_url",
                    event.getImageUrl()
            );
        }
    }

    public final void onShareEvent(Event event) {
        String description = event.getDescription();
        // A null description is shared as an empty string; the title is passed as is.
        this.intentsUtils.share(
                event.getTitle(),
                description == null ? "" : description
        );
    }

    /**
     * Bepaalt of de afbeelding van een evenement niet getoond mag worden, op basis van de algemene
     * configuratie of het ontbreken van een afbeelding.
     */
    public final boolean shouldHideEventImage(Event event) {
        CharSequence imageUrl = event.getImageUrl();
        // Hidden when the configuration says so, or when the URL is null or empty.
        return this.shouldHideDetailImage() || imageUrl == null || imageUrl.length() == 0;
    }

    /**
     * Every call replaces the previous repository LiveData source with a fresh one. loadMore
     * decides in onEventsLoaded whether the result is appended or replaces the list.
     */
    private final void loadEvents(boolean loadMore, boolean isRefresh) {
        this.isBusy.setValue(true);
        if (eventsSource != null) {
            eventsLiveData.removeSource(eventsSource);
        }
        eventsSource = this.repository.fetchEvents(loadMore, isRefresh);
        eventsLiveData.addSource(
                eventsSource,
                result -> onEventsLoaded(this, loadMore, result)
        );
    }

    @Override
    public void onNavigationFinished() {
        // Returning to the screen reloads from the first page, so the end flag must be reset or
        // paging would stay blocked.
        this.hasReachedEnd = false;
        loadEvents(false, false);
    }

    @Override
    public void onCleared() {
        super.onCleared();
        // Without this the forever observer would keep the mediator active after the ViewModel is
        // gone.
        eventsLiveData.removeObserver(eventsObserver);
    }

    @Override
    public void onRefresh() {
        // Like onNavigationFinished, but passes isRefresh=true to the repository and shows the
        // refresh indicator.
        this.isRefreshing.setValue(true);
        this.hasReachedEnd = false;
        loadEvents(false, true);
    }

    private static final PlaceholderType determinePlaceholderType(EventsViewModel viewModel, ArrayList<Event> data, Boolean online) {
        // Empty or null data gives NO_INTERNET when offline, otherwise NO_DATA. Any
        // data gives DONT_SHOW.
        return (viewModel.isOffline() && (data == null || data.isEmpty()))
                ? PlaceholderType.NO_INTERNET
                : (data != null && !data.isEmpty() ? PlaceholderType.DONT_SHOW : PlaceholderType.NO_DATA);
    }

    private static final int resolveEmptyStateText(Boolean isError, List<Event> content, Boolean isInternetAvailable) {
        // Being offline with an empty list takes precedence over the error text. A null
        // isInternetAvailable counts as online.
        if (isInternetAvailable != null && !isInternetAvailable.booleanValue() && (content == null || content.isEmpty())) {
            return R.string.fragment_events_no_internet;
        }
        if (isError != null && isError.booleanValue()) {
            return R.string.fragment_events_unable_to_retrieve_data;
        }
        return R.string.fragment_events_empty_state_text;
    }

    private static final void onEventsLoaded(EventsViewModel viewModel, boolean isLoadMore, Resource<ArrayList<Event>> resource) {
        // isBusy is true only while the resource is still LOADING.
        viewModel.isBusy.setValue(resource.status == com.velsazo.mijnstucommapp.models.enums.Status.LOADING);
        if (resource.isSuccess()) {
            viewModel.handleEventsResult(isLoadMore, resource);
        } else if (resource.isError()) {
            // On error only isLoading is cleared, so loadNextPage may retry. hasReachedEnd and the
            // current list are left untouched.
            viewModel.isLoading = false;
        }
        // Cleared again by any loading or success result.
        viewModel.errorState.setValue(resource.isError());
    }

    private static final void onContentChanged(EventsViewModel viewModel, ArrayList<Event> events) {
        // An empty list turns swipe-to-refresh off. The list is assumed non-null here.
        viewModel.isSwipeEnabled.setValue(!events.isEmpty());
    }

    private final void handleEventsResult(boolean isLoadMore, Resource<ArrayList<Event>> resource) {
        ArrayList<Event> data = resource.getData();
        // A page of fewer than 10 items is taken as the last one, e.g. 7 results stop further
        // loadNextPage calls.
        if (data.size() < 10) {
            this.hasReachedEnd = true;
        }

        // On load-more the new page is appended to the current list in place and that same list is
        // reposted. Otherwise the fetched list replaces it.
        if (eventsLiveData.getValue() != null && isLoadMore) {
            ArrayList<Event> currentList = eventsLiveData.getValue();
            if (currentList != null) {
                Object data2 = resource.getData();
                currentList.addAll((Collection) data2);
            }
            if (currentList != null) {
                eventsLiveData.setValue(currentList);
            }
        } else {
            eventsLiveData.setValue(resource.getData());
        }
        this.isLoading = false;
    }

    public static final class Companion {
        private Companion() {
        }
    }
}
