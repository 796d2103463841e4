package app.repository;

import api.CampusApi;
import app.data.Resource;
import app.settings.AppPreferences;
import client.Call;

import com.velsazo.mijnstucommapp.models.jobs.JobsQueryResponse;
import com.velsazo.mijnstucommapp.models.jobs.contact_me.JobContactInfo;
import com.velsazo.mijnstucommapp.models.jobs.contact_me.JobContactInfoKt;
import com.velsazo.mijnstucommapp.models.jobs.filter.JobQueryFilters;
import com.velsazo.mijnstucommapp.models.jobs.vacancies.post_request.VacancyQuery;
import com.velsazo.mijnstucommapp.models.jobs.vacancies.response.VacanciesResponse;
import com.velsazo.mijnstucommapp.models.jobs.vacancies.response.VacancyListItem;
import com.velsazo.mijnstucommapp.models.jobs.vacancy.Vacancy;

import java.util.List;

import kotlin.jvm.internal.DefaultConstructorMarker;

import kotlinx.coroutines.flow.Flow;
import kotlinx.coroutines.flow.FlowKt;

/**
 * The jobs (vacancies) of the campus API for the Kotlin jobs screens: the job list filtered by the
 * saved job filters, the featured jobs, one vacancy, and contact requests for a vacancy. Each
 * result is a flow that starts with a loading value and completes after the answer.
 */
public final class GradeRepository extends BaseViewModel {
    private final AppPreferences preferences;
    /**
     * The API to ask; null means the session's campus API, looked up on every call.
     */
    private final CampusApi terraService;

    public GradeRepository(AppPreferences preferences, CampusApi terraService) {
        this.preferences = preferences;
        this.terraService = terraService;
    }

    /**
     * Default-argument constructor: bit 2 of mask leaves terraService at the session's API.
     */
    public GradeRepository(AppPreferences preferences, CampusApi terraService, int mask, DefaultConstructorMarker marker) {
        this(preferences, (mask & 2) != 0 ? null : terraService);
    }

    private CampusApi api() {
        return terraService != null ? terraService : getCampusApi();
    }

    /**
     * One page of the jobs matching the saved filters (their query text and filters go in the
     * body), with the API's default page size.
     */
    @SuppressWarnings("unchecked")
    private Call<VacanciesResponse> jobsCall(int page) {
        JobQueryFilters filters = preferences.getJobQueryFilters();
        VacancyQuery query = new VacancyQuery(filters.getQuery(), filters);
        // Mask 6 keeps the query and the page and takes the defaults for featured and count.
        return CampusApi.DefaultImpls.getVacancies$default(api(), query, false, 0, page, 6, null);
    }

    /**
     * The first page of jobs and, when showFeatured is set, the featured jobs besides. The answer
     * is successful when either request succeeded and carries an error when either failed.
     */
    @SuppressWarnings("unchecked")
    public final Flow<JobsQueryResponse> getJobs(boolean showFeatured) {
        Flow<Resource<VacanciesResponse>> jobs = CallFlow.of(jobsCall(0), false);
        if (!showFeatured) {
            return FlowKt.map(jobs, (resource, continuation) -> toJobsQueryResponse(resource, null));
        }
        // All defaults: an unfiltered query, featured, the default count and the first page.
        Call<VacanciesResponse> featuredCall = CampusApi.DefaultImpls.getFeaturedVacancies$default(api(), null, false, 0, 0, 15, null);
        Flow<Resource<VacanciesResponse>> featured = CallFlow.of(featuredCall, false);
        return FlowKt.combine(jobs, featured, (jobsResource, featuredResource, continuation) -> toJobsQueryResponse(jobsResource, featuredResource));
    }

    public final Flow<JobsQueryResponse> getJobsByPage(int page) {
        return FlowKt.map(CallFlow.of(jobsCall(page), false), (resource, continuation) -> toJobsQueryResponse(resource, null));
    }

    /**
     * While either request is loading, only isLoading is set. featured is null when the featured
     * jobs were not asked for.
     */
    private static JobsQueryResponse toJobsQueryResponse(Resource<VacanciesResponse> jobs, Resource<VacanciesResponse> featured) {
        if (jobs.isLoading() || (featured != null && featured.isLoading())) {
            return new JobsQueryResponse(false, true, false, null, null, 0, 0);
        }
        boolean successful = jobs.isSuccess() || (featured != null && featured.isSuccess());
        boolean containsError = jobs.isError() || (featured != null && featured.isError());
        VacanciesResponse jobsPage = jobs.isSuccess() ? jobs.getData() : null;
        VacanciesResponse featuredPage = featured != null && featured.isSuccess() ? featured.getData() : null;
        List<VacancyListItem> jobList = jobsPage != null ? jobsPage.getVacancies() : null;
        List<VacancyListItem> featuredList = featuredPage != null ? featuredPage.getVacancies() : null;
        VacanciesResponse.Pagination pagination = jobsPage != null ? jobsPage.getPagination() : null;
        return new JobsQueryResponse(successful, false, containsError, jobList, featuredList,
                pagination != null ? pagination.getCurrentPage() : 0,
                pagination != null ? pagination.getTotalPages() : 0);
    }

    public final Flow<Resource<Vacancy>> fetchJob(int vacancyId) {
        return CallFlow.of(api().getVacancy(vacancyId), false);
    }

    public final Flow<Resource<Void>> sendContactInfo(int vacancyId, JobContactInfo jobContactInfo) {
        return CallFlow.of(api().sendVacancyContact(vacancyId, JobContactInfoKt.toJobContactInfoNetwork(jobContactInfo)), true);
    }
}
