package app.repository;

import androidx.lifecycle.LiveData;

import api.StudentApi;
import app.data.Resource;
import client.Call;

import kotlin.coroutines.Continuation;

import kotlinx.coroutines.flow.Flow;

/**
 * Base of BuddyRepository: the buddy endpoints live on the student API, and their results come
 * back as LiveData or, for Kotlin collectors, as a Flow.
 */
public class BuddyBaseRepository extends BaseViewModel {

    public BuddyBaseRepository() {
    }

    /**
     * The student API, looked up in the session on every call.
     */
    public final StudentApi getBuddyService() {
        return getApiService();
    }

    /**
     * Loads without forcing an update, so a cached answer may be returned.
     */
    protected final <T> LiveData<Resource<T>> executeCall(Call<T> call) {
        return fetchLiveData(call);
    }

    /**
     * A manual refresh forces a network request past the cache.
     */
    protected final <T> LiveData<Resource<T>> executeRefreshableCall(Call<T> call, boolean isManualRefresh) {
        return fetchLiveData(call, isManualRefresh);
    }

    /**
     * Kotlin suspend form: the flow is built at once, so the continuation is never needed.
     */
    public final <T> Object callAsFlow(Call<T> call, boolean forceUpdate, Continuation<? super Flow<Resource<T>>> continuation) {
        return CallFlow.of(call, forceUpdate);
    }

    /**
     * Default-argument bridge of callAsFlow: bit 2 of mask leaves forceUpdate at false.
     */
    public static Object callAsFlow(BuddyBaseRepository repository, Call call, boolean forceUpdate, Continuation continuation, int mask, Object handler) {
        if (handler != null) {
            throw new UnsupportedOperationException("Super calls with default arguments not supported in this target, function: callAsFlow");
        }
        if ((mask & 2) != 0) {
            forceUpdate = false;
        }
        return repository.callAsFlow(call, forceUpdate, continuation);
    }
}
