/*
 * Loads and exposes the details of one room. setRoomNameAndId stores the room and starts a fetch
 * from a RoomRepository that is created lazily. Each fetch detaches the previous repository source
 * from locationDetails, attaches the new one, mirrors the loading state into isBusy and copies
 * only successful data into locationDetails. locationDetails feeds the detail rows, an
 * incomplete-location flag and a status color. A forever observer enables swiping only while
 * details are non-null and is removed in onCleared. A user refresh clears the cache; finishing
 * navigation reloads without clearing it.
 */
package com.velsazo.mijnstucommapp.ui.screens.room_availability.detail;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MediatorLiveData;
import androidx.lifecycle.Observer;
import androidx.lifecycle.Transformations;

import app.ui.DetailItem;
import app.ui.ScreenViewModel;
import app.repository.RoomRepository;
import app.system.AppContextProvider;
import app.system.DateTimeStringUtils;
import app.system.AppProvider;

import com.velsazo.mijnstucommapp.models.enums.Status;
import com.velsazo.mijnstucommapp.models.roomavailability.Availability;
import com.velsazo.mijnstucommapp.models.roomavailability.LocationDetails;
import com.velsazo.mijnstucommapp.models.roomavailability.LocationStatus;
import com.velsazo.mijnstucommapp.models.roomavailability.RoomNameAndId;
import com.velsazo.rocnijmegen.R;

import java.util.ArrayList;
import java.util.List;

import kotlin.Lazy;
import kotlin.LazyKt;

import org.joda.time.DateTime;

public final class RoomAvailabilityDetailViewModel extends ScreenViewModel {

    public final MediatorLiveData<LocationDetails> locationDetails = new MediatorLiveData<>();
    /**
     * The repository is created on the first getRepository call, not when the view model is built.
     */
    private final Lazy<RoomRepository> repository = LazyKt.lazy(RoomRepository::new);
    private RoomNameAndId roomNameAndId;
    /**
     * Holds the source that is currently attached, so the next fetch can detach it and an older
     * request cannot overwrite newer details.
     */
    private LiveData<?> detailsSource;

    /**
     * observeForever has no lifecycle owner, so this observer has to be removed by hand in
     * onCleared.
     */
    private final Observer<LocationDetails> locationObserver =
            location -> isSwipeEnabled.setValue(location != null);

    public RoomAvailabilityDetailViewModel() {
        super();
        locationDetails.observeForever(locationObserver);
    }

    private RoomRepository getRepository() {
        return repository.getValue();
    }

    /**
     * A null value for the details, the status or the availability falls back to disabled_gray.
     * For example, an UNAVAILABLE status gives default_red and POSSIBLY_AVAILABLE gives
     * default_orange.
     */
    public final int getAvailabilityColor(LocationDetails locationDetails) {
        LocationStatus status = locationDetails != null ? locationDetails.getStatus() : null;
        Availability availability = status != null ? status.getAvailability() : null;
        if (availability == null) {
            return AppContextProvider.getColor(R.color.disabled_gray);
        }
        switch (availability) {
            case AVAILABLE:
                return AppContextProvider.getColor(R.color.default_green);
            case UNAVAILABLE:
                return AppContextProvider.getColor(R.color.default_red);
            case POSSIBLY_AVAILABLE:
                return AppContextProvider.getColor(R.color.default_orange);
            default:
                return AppContextProvider.getColor(R.color.disabled_gray);
        }
    }

    public final void setRoomNameAndId(RoomNameAndId roomNameAndId) {
        this.roomNameAndId = roomNameAndId;
        // The first load keeps the repository cache; only onRefresh passes true.
        fetchLocationDetails(false);
    }

    @Override
    public void onCleared() {
        super.onCleared();
        locationDetails.removeObserver(locationObserver);
    }

    @Override
    public void onRefresh() {
        isRefreshing.setValue(true);
        fetchLocationDetails(true);
    }

    @Override
    public void onNavigationFinished() {
        fetchLocationDetails(false);
    }

    /**
     * Requires roomNameAndId to be set. Every call replaces the previous source of locationDetails.
     */
    private void fetchLocationDetails(boolean clearCache) {
        isBusy.setValue(true);
        if (detailsSource != null) {
            locationDetails.removeSource(detailsSource);
        }
        // Results that are not successful return early, so the details already shown stay in place
        // when a load fails.
        locationDetails.addSource(trackSource(getRepository().loadLocationDetails(roomNameAndId.getId(), clearCache)), call -> {
            // isBusy ends up true only while the call is loading.
            isBusy.setValue(call.status == Status.LOADING);
            if (!call.isSuccess()) {
                return;
            }
            locationDetails.setValue(call.getData());
        });
    }

    /**
     * Records the source as a side effect while passing it through, so attaching and tracking
     * happen in one expression.
     */
    private <S> LiveData<S> trackSource(LiveData<S> source) {
        detailsSource = source;
        return source;
    }

    public final LiveData<List<DetailItem>> getDetailItems() {
        // Every call builds a new mapping, so each observer gets rows rebuilt from the current
        // details.
        return Transformations.map(locationDetails, details -> buildDetailItems(details));
    }

    public final LiveData<Boolean> getIncompleteLocation() {
        return Transformations.map(locationDetails, location -> {
            CharSequence name = location.getName();
            // For example, an empty name or a missing status gives true; a name with a status
            // gives false.
            return name == null || name.length() == 0 || location.getStatus() == null;
        });
    }

    /**
     * Rows come in a fixed order: reserved (only when UNAVAILABLE), availability (when a status
     * exists) and capacity (always). An UNAVAILABLE room gives 3 rows; a room without a status
     * gives 1.
     */
    private List<DetailItem> buildDetailItems(LocationDetails locationDetails) {
        List<DetailItem> detailItems = new ArrayList<>();
        LocationStatus status = locationDetails.getStatus();
        if (status != null && status.getAvailability() == Availability.UNAVAILABLE) {
            DetailItem detailItem = buildReservedItem(locationDetails);
            detailItems.add(detailItem);
        }
        if (locationDetails.getStatus() != null) {
            DetailItem detailItem = buildAvailabilityItem(locationDetails);
            detailItems.add(detailItem);
        }
        DetailItem detailItem = buildCapacityItem(locationDetails.getCapacity());
        detailItems.add(detailItem);
        return detailItems;
    }

    private DetailItem buildReservedItem(LocationDetails locationDetails) {
        LocationStatus status = locationDetails.getStatus();
        DateTime untilDate = AppProvider.toDateTime(status != null ? status.getUntil() : null);
        String value = DateTimeStringUtils.formatDateTime(untilDate, true, AppContextProvider.getContext());
        return new DetailItem(R.string.room_availability_detail_reserved, value, R.drawable.ic_timetable);
    }

    private DetailItem buildAvailabilityItem(LocationDetails locationDetails) {
        LocationStatus status = locationDetails.getStatus();
        // buildDetailItems checks only that the status is non-null, so a null availability reaches
        // this point. It is logged, and the row gets an empty value instead of throwing.
        if (status == null || status.getAvailability() == null) {
            String message = screenClassName
                    + "_getAvailabilityDetailItem() - locationDetails, getStatus or getAvailability == null";
            logger.logError(message, new NullPointerException());
            return new DetailItem(R.string.room_availability_detail_available, "", R.drawable.ic_timetable);
        }
        String untilDate = "";

        switch (status.getAvailability()) {
            case UNAVAILABLE: {
                LocationStatus nextStatus = locationDetails.getNextStatus();
                // If a next status exists, the row shows its from-until range; otherwise it shows
                // when the current reservation ends.
                if (nextStatus != null) {
                    DateTime fromDate = AppProvider.toDateTime(nextStatus.getFrom());
                    DateTime toDate = AppProvider.toDateTime(nextStatus.getUntil());
                    untilDate = DateTimeStringUtils.formatDateTimeRange(fromDate, toDate, AppContextProvider.getContext());
                } else {
                    DateTime state = AppProvider.toDateTime(status.getUntil());
                    untilDate = DateTimeStringUtils.formatUntil(state);
                }
                break;
            }

            case POSSIBLY_AVAILABLE:
                untilDate = AppContextProvider.getString(R.string.room_availability_detail_possibly_available);
                break;

            // Covers AVAILABLE and any other value, showing the formatted end time of the current
            // status.
            default: {
                DateTime until = AppProvider.toDateTime(status.getUntil());
                untilDate = DateTimeStringUtils.formatUntil(until);
                break;
            }
        }

        return new DetailItem(R.string.room_availability_detail_available, untilDate, R.drawable.ic_timetable);
    }

    private DetailItem buildCapacityItem(Integer capacity) {
        // A null capacity shows "-"; a capacity of 12 shows "12".
        String value = capacity != null ? String.valueOf(capacity) : "-";
        return new DetailItem(R.string.room_availability_detail_capacity, value, R.drawable.ic_staffmembers);
    }
}
