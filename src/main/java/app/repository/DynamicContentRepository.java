package app.repository;

import androidx.lifecycle.LiveData;

import app.data.Resource;
import client.Call;

import com.velsazo.mijnstucommapp.data.config.DefaultConfigProviderDynamicContent;
import com.velsazo.mijnstucommapp.models.content.DynamicContent;

import java.util.List;

/**
 * The pages of a dynamic content module. Both backends serve content/dynamic; the module's
 * configuration picks one, and without a choice the campus API serves the pages.
 */
public final class DynamicContentRepository extends BaseViewModel {
    private final DefaultConfigProviderDynamicContent.ApiService apiService;

    public DynamicContentRepository(DefaultConfigProviderDynamicContent.ApiService apiService) {
        this.apiService = apiService;
    }

    /**
     * forceReload forces a network request past the cache.
     */
    public final LiveData<Resource<List<DynamicContent>>> fetch(String pageKey, boolean forceReload) {
        Call<List<DynamicContent>> call = apiService == DefaultConfigProviderDynamicContent.ApiService.STUDENT
                ? getApiService().getDynamicContent(pageKey)
                : getCampusApi().getDynamicContent(pageKey);
        return fetchLiveData(call, forceReload);
    }
}
