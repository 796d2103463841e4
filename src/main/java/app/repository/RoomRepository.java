package app.repository;

import com.velsazo.mijnstucommapp.models.roomavailability.LocationDetails;
import com.velsazo.mijnstucommapp.models.roomavailability.RoomNameAndId;

import androidx.annotation.NonNull;
import androidx.lifecycle.MutableLiveData;

import app.data.Resource;

import java.util.List;

/**
 * Repository for room information.
 */
public final class RoomRepository extends BaseViewModel {

    /**
     * Loads the details of the location with the given id.
     * The LiveData object holds the response data.
     */
    @NonNull
    public MutableLiveData<Resource<LocationDetails>> loadLocationDetails(@NonNull String id, boolean isManualRefresh) {
        // isManualRefresh is passed on here, while searchRooms uses the overload without it.
        return fetchLiveData(getApiService().getClassroomDetails(id), isManualRefresh);
    }


    /**
     * Search rooms with the given query.
     *
     * @param query The search query
     * @return LiveData holding the RoomNameAndId objects matching the search
     */
    @NonNull
    public MutableLiveData<Resource<List<RoomNameAndId>>> searchRooms(@NonNull String query) {
        // The query is sent unchanged; an empty query still makes a request.
        return fetchLiveData(getApiService().searchClassrooms(query));
    }

}
