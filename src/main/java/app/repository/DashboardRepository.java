/*
 * Loads the dashboard's feeds from the student API: enrollment progress, the newest news items,
 * this week's timetable and study results, each as LiveData of a Resource. Three loaders use the
 * inherited fetchLiveData, while the timetable creates its own LiveData and goes through fetch.
 * Closing the app-update card is only recorded in the injected config provider, and no request is
 * sent for it.
 */
package app.repository;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import com.velsazo.mijnstucommapp.data.config.ConfigProviderDashboard;
import com.velsazo.mijnstucommapp.models.news.News;
import com.velsazo.mijnstucommapp.models.registration.EnrollmentProgress;
import com.velsazo.mijnstucommapp.models.results.Result;
import com.velsazo.mijnstucommapp.models.timetable.TimetableEvent;

import api.StudentApi;

import app.system.AppProvider;

import app.data.Resource;

import java.util.List;

import kotlin.jvm.internal.Intrinsics;

public final class DashboardRepository extends BaseViewModel {
    /**
     * Receives the record of the closed update card and is set once in the constructor.
     */
    private final ConfigProviderDashboard configProvider;

    public DashboardRepository(ConfigProviderDashboard configProviderDashboard) {
        Intrinsics.checkNotNullParameter(configProviderDashboard, "configProviderDashboard");
        this.configProvider = configProviderDashboard;
    }

    public final LiveData<Resource<List<EnrollmentProgress>>> loadEnrollmentProgress(boolean forceRefresh) {
        MutableLiveData<Resource<List<EnrollmentProgress>>> fetchLiveData = fetchLiveData(getApiService().getEnrollmentProgress(), forceRefresh);
        Intrinsics.checkNotNullExpressionValue(fetchLiveData, "enqueueNetworkCall(explo\u2026rogress, isManualRefresh)");
        return fetchLiveData;
    }

    /**
     * The offset is always 0, so only the newest noItemsDisplayed items are requested.
     */
    public final LiveData<Resource<List<News>>> loadNews(boolean manualRefresh, int noItemsDisplayed) {
        MutableLiveData<Resource<List<News>>> fetchLiveData = fetchLiveData(getApiService().getNews(0, noItemsDisplayed), manualRefresh);
        Intrinsics.checkNotNullExpressionValue(fetchLiveData, "enqueueNetworkCall(explo\u2026fItems), isManualRefresh)");
        return fetchLiveData;
    }

    public final LiveData<Resource<List<TimetableEvent>>> loadTimetable(int noItemsDisplayed, boolean manualRefresh) {
        // The bound computed below is the end of the current ISO week: withDayOfWeek(7) moves to
        // Sunday and withTime moves to 23:59:59.999. A call on a Wednesday therefore gives the
        // last millisecond of that week's Sunday, and the division by 1000 drops the milliseconds.
        MutableLiveData<Resource<List<TimetableEvent>>> mutableLiveData = new MutableLiveData<>();
        // Upper bound of the requested range, in epoch seconds
        String timestamp = String.valueOf(AppProvider.now().withDayOfWeek(7).withTime(23, 59, 59, 999).getMillis() / 1000);
        StudentApi explorerService = getApiService();
        Intrinsics.checkNotNullExpressionValue(explorerService, "explorerService");
        fetch(StudentApi.DefaultImpls.getTimetable$default(explorerService, null, timestamp, noItemsDisplayed, Boolean.TRUE, 1, null), mutableLiveData, manualRefresh);
        return mutableLiveData;
    }

    /**
     * No request is made here; only the config provider keeps the closing.
     */
    public final void closeAppUpdateCard() {
        this.configProvider.registerAppUpdateCardClosed();
    }

    public final LiveData<Resource<List<Result>>> loadResults(boolean manualRefresh) {
        MutableLiveData<Resource<List<Result>>> fetchLiveData = fetchLiveData(getApiService().getStudyResults(3), manualRefresh);
        Intrinsics.checkNotNullExpressionValue(fetchLiveData, "enqueueNetworkCall(explo\u2026ults(3), isManualRefresh)");
        return fetchLiveData;
    }
}
