package app.repository;

import api.CampusApi;
import app.data.Resource;
import app.settings.AppPreferences;

import com.velsazo.mijnstucommapp.models.jobs.filter.JobQueryFilters;
import com.velsazo.mijnstucommapp.models.jobs.filter.VacancyFilterCategory;

import java.util.List;

import kotlin.jvm.internal.DefaultConstructorMarker;

import kotlinx.coroutines.flow.Flow;

/**
 * The job filters: the ones the user set, kept in AppPreferences, and the filter categories the
 * campus API offers.
 */
public final class ScheduleRepository extends BaseViewModel {
    private final AppPreferences preferences;
    /**
     * The API to ask; null means the session's campus API, looked up on every call.
     */
    private final CampusApi terraService;

    public ScheduleRepository(AppPreferences preferences, CampusApi terraService) {
        this.preferences = preferences;
        this.terraService = terraService;
    }

    /**
     * Default-argument constructor: bit 2 of mask leaves terraService at the session's API.
     */
    public ScheduleRepository(AppPreferences preferences, CampusApi terraService, int mask, DefaultConstructorMarker marker) {
        this(preferences, (mask & 2) != 0 ? null : terraService);
    }

    private CampusApi api() {
        return terraService != null ? terraService : getCampusApi();
    }

    public final JobQueryFilters currentFilters() {
        return preferences.getJobQueryFilters();
    }

    public final void saveFilters(JobQueryFilters filters) {
        preferences.setJobQueryFilters(filters);
    }

    /**
     * Starts with a loading value and completes after the answer.
     */
    public final Flow<Resource<List<VacancyFilterCategory>>> fetchCategories() {
        return CallFlow.of(api().getVacancyFilters(), false);
    }
}
