package app.repository;

import androidx.lifecycle.LiveData;

import app.data.Resource;

import com.velsazo.mijnstucommapp.models.registration.EnrollmentProgress;

import java.util.List;

/**
 * The enrollment progress of the student's registrations.
 */
public final class ProgressRepository extends BaseViewModel {

    /**
     * forceRefresh forces a network request past the cache.
     */
    public final LiveData<Resource<List<EnrollmentProgress>>> fetchProgress(boolean forceRefresh) {
        return fetchLiveData(getApiService().getEnrollmentProgress(), forceRefresh);
    }
}
