package app.repository;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import api.StudentApi;
import app.data.Resource;
import app.settings.AppPreferences;
import app.system.AppProvider;
import app.system.ErrorLogger;
import client.Call;

import com.velsazo.mijnstucommapp.data.config.ConfigProviderTimetable;
import com.velsazo.mijnstucommapp.models.timetable.CalendarDisplayType;
import com.velsazo.mijnstucommapp.models.timetable.Subscription;
import com.velsazo.mijnstucommapp.models.timetable.TimetableEvent;

import org.joda.time.DateTime;
import org.joda.time.DateTimeConstants;
import org.joda.time.format.DateTimeFormat;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TreeMap;

import kotlin.jvm.internal.DefaultConstructorMarker;

import repository.DateRange;

/**
 * The timetable overview's data: the events of a week (the week runs Monday to Sunday), either
 * grouped by day by the backend or as a plain list grouped here, the subscriptions, and the
 * timetable preferences (display type, whether days without events are shown, the hash of the
 * subscriptions the timetable was loaded with), which it keeps through TimetableRepository.
 */
public final class AgendaStore extends BaseViewModel {
    private static final String DATE_KEY_PATTERN = "yyyy-MM-dd";

    /**
     * The API to ask; null means the session's student API, looked up on every call.
     */
    private final StudentApi explorerService;
    private final ConfigProviderTimetable config;
    private final TimetableRepository timetablePreferences;
    /**
     * The start of every range with a request on its way.
     */
    private final Set<String> loadingRanges = new HashSet<>();
    /**
     * Set once the cached answers are dropped; from then on every load goes past the cache.
     */
    private boolean responsesCleared;

    public AgendaStore(StudentApi explorerService, ConfigProviderTimetable config, AppPreferences preferences) {
        this.explorerService = explorerService;
        this.config = config;
        this.timetablePreferences = new TimetableRepository(preferences);
    }

    /**
     * Default-argument constructor: bit 1 of mask leaves explorerService at the session's API,
     * bit 2 gives a new ConfigProviderTimetable.
     */
    public AgendaStore(StudentApi explorerService, ConfigProviderTimetable config, AppPreferences preferences, int mask, DefaultConstructorMarker marker) {
        this((mask & 1) != 0 ? null : explorerService, (mask & 2) != 0 ? new ConfigProviderTimetable() : config, preferences);
    }

    private StudentApi api() {
        return explorerService != null ? explorerService : getApiService();
    }

    /**
     * Whether days without events are shown, i.e. the "hide schedule free days" setting is off.
     */
    public final boolean showsScheduleFreeDays() {
        return !timetablePreferences.isHideScheduleFreeDays();
    }

    /**
     * The stored display type, which the timetable settings change too.
     */
    public final CalendarDisplayType getDisplayType() {
        return timetablePreferences.getCalendarDisplayType();
    }

    /**
     * A null type leaves the display type unchanged.
     */
    public final void saveDisplayType(CalendarDisplayType calendarDisplayType) {
        timetablePreferences.saveDisplayType(calendarDisplayType);
    }

    /**
     * The preferences are read on every call, so nothing is kept that could be read again.
     */
    public final void refreshPreferences() {
    }

    /**
     * Whether the week of this date is being loaded right now, so another request for it would
     * only repeat that one.
     */
    public final boolean isRangeLoading(DateTime date) {
        return loadingRanges.contains(getDateRange(date).getStart());
    }

    /**
     * The week of the date as the backend groups it: date key ("yyyy-MM-dd") to that day's events.
     */
    public final LiveData<Resource<Map<String, List<TimetableEvent>>>> getWeekEvents(DateTime date, boolean forceRefresh) {
        DateRange range = getDateRange(date);
        return load(api().getTimetableGroupedByDay(range.getStart(), range.getEnd(), timezoneOffset(date)), range, forceRefresh);
    }

    /**
     * The events of the date's week as one list; groupByDate sorts them into days.
     */
    public final LiveData<Resource<List<TimetableEvent>>> getDayEvents(DateTime date, boolean forceRefresh) {
        DateRange range = getDateRange(date);
        return load(api().getTimetable(range.getStart(), range.getEnd(), null, null), range, forceRefresh);
    }

    private <T> LiveData<Resource<T>> load(Call<T> call, DateRange range, boolean forceRefresh) {
        MutableLiveData<Resource<T>> result = new MutableLiveData<>();
        result.postValue(Resource.<T>loading());
        String key = range.getStart();
        loadingRanges.add(key);
        call.enqueue(response -> {
            loadingRanges.remove(key);
            result.setValue(Resource.fromResponse(response));
            if (response.getError() != null) {
                ErrorLogger.logResponseError(tag, response);
            }
        }, forceRefresh || responsesCleared);
        return result;
    }

    /**
     * Groups the events by the date they start on, as date keys ("yyyy-MM-dd") in date order.
     * Every day of the selected date's week is present, with an empty list when it has no events;
     * events whose start date cannot be read are left out.
     */
    public final Map<String, List<TimetableEvent>> groupByDate(List<TimetableEvent> events, DateTime selected) {
        Map<String, List<TimetableEvent>> days = new TreeMap<>();
        DateTime monday = selected.withDayOfWeek(DateTimeConstants.MONDAY);
        for (int i = 0; i < 7; i++) {
            days.put(monday.plusDays(i).toString(DATE_KEY_PATTERN), new ArrayList<>());
        }
        if (events != null) {
            for (TimetableEvent event : events) {
                DateTime start = AppProvider.parseDate(event.startDate);
                if (start != null) {
                    String key = start.toString(DATE_KEY_PATTERN);
                    List<TimetableEvent> day = days.get(key);
                    if (day == null) {
                        day = new ArrayList<>();
                        days.put(key, day);
                    }
                    day.add(event);
                }
            }
        }
        return days;
    }

    @SuppressWarnings({"unchecked", "rawtypes"})
    public final LiveData<Resource<List<Subscription>>> loadSubscriptions() {
        return (LiveData) timetablePreferences.getSubscriptions();
    }

    /**
     * Whether the subscriptions with this hash differ from the ones the timetable was loaded
     * with, so the cached timetable no longer fits them.
     */
    public final boolean haveSubscriptionsChanged(int subscriptionsHash) {
        return timetablePreferences.hasSubscriptionsHashChanged(subscriptionsHash);
    }

    /**
     * Records the subscriptions with this hash as the ones the timetable is loaded with.
     */
    public final void saveSubscriptionsHash(int subscriptionsHash) {
        timetablePreferences.saveSubscriptionsHash(subscriptionsHash);
    }

    /**
     * Stops using the cached timetable answers: every later load asks the backend.
     */
    public final void clearResponses() {
        responsesCleared = true;
    }

    /**
     * The week of the date, Monday 00:00 to Sunday 23:59:59.999, as texts of epoch seconds.
     */
    public final DateRange getDateRange(DateTime date) {
        DateTime start = date.withDayOfWeek(DateTimeConstants.MONDAY).withTimeAtStartOfDay();
        DateTime end = date.withDayOfWeek(DateTimeConstants.SUNDAY).withTime(23, 59, 59, 999);
        return new DateRange(String.valueOf(start.getMillis() / 1000), String.valueOf(end.getMillis() / 1000));
    }

    /**
     * The date's offset from UTC as the backend's timezone-offset text, e.g. "+02:00".
     */
    private static String timezoneOffset(DateTime date) {
        return DateTimeFormat.forPattern("ZZ").print(date);
    }

    /**
     * Loads the date's week again with the backend the timetable uses, so its cached answer is up
     * to date (forceRefresh goes past the cache). The response is ignored; it may be called from
     * any thread.
     */
    public final void fetchTimetable(DateTime date, boolean forceRefresh) {
        DateRange range = getDateRange(date);
        if (config.shouldUseNewTimetableBackend()) {
            api().getTimetableGroupedByDay(range.getStart(), range.getEnd(), timezoneOffset(date)).enqueue(response -> {
            }, forceRefresh);
        } else {
            api().getTimetable(range.getStart(), range.getEnd(), null, null).enqueue(response -> {
            }, forceRefresh);
        }
    }
}
