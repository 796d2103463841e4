package app.repository;

import androidx.lifecycle.LiveData;

import api.StudentApi;
import app.data.Resource;

import com.velsazo.mijnstucommapp.data.config.ConfigProviderResults;
import com.velsazo.mijnstucommapp.models.results.Result;

import java.util.Collections;
import java.util.List;

import kotlin.jvm.internal.DefaultConstructorMarker;

/**
 * Study results per result type, as the results overview shows them in tabs. The empty type (used
 * when no types are configured) asks for all results.
 */
public final class ResultsRepository extends BaseViewModel {
    /**
     * The API to ask; null means the session's student API, looked up on every call.
     */
    private final StudentApi explorerService;

    public ResultsRepository(StudentApi explorerService) {
        this.explorerService = explorerService;
    }

    /**
     * Default-argument constructor: bit 1 of mask leaves explorerService at the session's API.
     */
    public ResultsRepository(StudentApi explorerService, int mask, DefaultConstructorMarker marker) {
        this((mask & 1) != 0 ? null : explorerService);
    }

    public ResultsRepository() {
        this(null);
    }

    private StudentApi api() {
        return explorerService != null ? explorerService : getApiService();
    }

    /**
     * forceRefresh forces a network request past the cache.
     */
    public final LiveData<Resource<List<Result>>> load(String type, boolean forceRefresh) {
        return fetchLiveData(api().getStudyResultsByType(toQueryType(type)), forceRefresh);
    }

    /**
     * Requests the results of every configured type again past the cache, so the cached results
     * are up to date. The responses are ignored.
     */
    public final void refresh() {
        List<String> types = new ConfigProviderResults().getResultTypes();
        for (String type : types.isEmpty() ? Collections.singletonList("") : types) {
            api().getStudyResultsByType(toQueryType(type)).execute(response -> {
            });
        }
    }

    /**
     * The empty type is sent as no type at all, which leaves the type query out.
     */
    private static String toQueryType(String type) {
        return type == null || type.isEmpty() ? null : type;
    }
}
