/*
 * Keeps the state of a timetable screen that pages through days or weeks counted from today, along
 * with a month pager used as a calendar header. An adapter position is an offset from
 * DEFAULT_CALENDAR_INTEGER. loadPage turns a position into a date, asks the agenda store for day
 * or week events and adds that LiveData as a source of eventsByPosition. The load callbacks group
 * the events by position in storeEvents and record a position/hash pair in loadedRanges, so an
 * identical repeat emission is skipped. Many observe methods combine selectedDate, frameDate,
 * headerExpanded and displayType into labels, accessibility text and colors. onResume reloads
 * subscriptions and, when stored settings changed, clears cached events and reloads the current
 * page.
 */
package com.velsazo.mijnstucommapp.ui.screens.timetable;

import android.content.Context;
import android.graphics.Color;

import androidx.core.graphics.ColorUtils;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MediatorLiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.Observer;
import androidx.lifecycle.Transformations;

import com.velsazo.mijnstucommapp.data.config.ConfigProviderTimetable;
import com.velsazo.mijnstucommapp.models.enums.Status;
import com.velsazo.mijnstucommapp.models.timetable.CalendarDisplayType;
import com.velsazo.mijnstucommapp.models.timetable.Subscription;
import com.velsazo.mijnstucommapp.models.timetable.TimetableEvent;
import com.velsazo.rocnijmegen.R;

import app.repository.AgendaStore;
import repository.DateRange;
import app.repository.TimetableRepository;

import app.system.AppProvider;
import app.system.DarkModeHelper;
import app.system.DateTimeStringUtils;
import app.system.AppContextProvider;

import app.ui.LiveDataCombiner;
import app.ui.ScreenViewModel;
import app.ui.SingleLiveEvent;

import app.ui.timetable.BoundedList;
import timetable.EventRequest;
import timetable.LoadedRange;
import app.ui.timetable.TimetableDayColorFunction;
import app.ui.timetable.TimetableDayFunction;
import app.ui.timetable.TimetableEventDescriptions;
import app.ui.timetable.TimetableEventHelper;
import app.ui.timetable.TimetableFilterFunction;
import app.ui.timetable.TimetableVisibilityFunction;
import app.ui.timetable.TimetableDateTypeFunction;
import app.ui.timetable.TimetableWeekFunction;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

import calendar.CalendarDay;
import calendar.CalendarMonth;
import calendar.CalendarWeek;

import calendar.CalendarDayType;

import app.data.Resource;

import org.joda.time.format.ISODateTimeFormat;
import org.joda.time.format.DateTimeFormat;

import org.joda.time.DateTime;
import org.joda.time.Days;
import org.joda.time.LocalDate;
import org.joda.time.Weeks;
import org.joda.time.format.DateTimeFormatter;

public class TimetableOverviewViewModel extends ScreenViewModel implements TimetableEventHelper {
    // Adapter position that represents today (or the current week)
    private static final int DEFAULT_CALENDAR_INTEGER = 1000;

    /**
     * Raised only by onResume and dropped by every emission of the events callbacks; while raised,
     * loadPage ignores agendaStore.isRangeLoading.
     */
    private boolean forceReload;
    /**
     * Position/hash pairs whose data has already been written into eventsByPosition; loadPage
     * skips a recorded position unless forced, and the callbacks skip a response whose position
     * and hash both match.
     */
    private final BoundedList<LoadedRange> loadedRanges;
    private final AgendaStore agendaStore;
    private final TimetableRepository timetablePreferences;
    private final String dateKeyPattern = "yyyy-MM-dd";
    /**
     * Maps adapter position to that page's event list; the same map instance is mutated and then
     * set again, so observers are notified. The constructor seeds it with an empty map.
     */
    public final MediatorLiveData<Map<Integer, List<TimetableEvent>>> eventsByPosition = new MediatorLiveData<>();
    /**
     * Fed by subscriptionsSource and observed forever by a no-op observer, so the source keeps
     * emitting even when no screen observes.
     */
    private final MediatorLiveData<List<Subscription>> subscriptions = new MediatorLiveData<>();
    /**
     * Kept so reloadSubscriptions can detach the previous source before adding a new one.
     */
    private LiveData<Resource<List<Subscription>>> subscriptionsSource;
    /**
     * Holds the first non-zero value given to setInitialOffset and is not changed afterwards;
     * createPage measures month distances from it.
     */
    private int baseOffset;           // offset used for runtime offset computations
    /**
     * Month-pager position of the current month, as given by the latest setInitialOffset;
     * updateFrameDate and resetSelection use it.
     */
    private int initialOffset;

    /**
     * DAY or WEEK; decides whether one adapter position step means a day or a week.
     */
    public final MutableLiveData<CalendarDisplayType> displayType = new MutableLiveData<>();
    public final MutableLiveData<Integer> currentAdapterPosition = new MutableLiveData<>();

    /**
     * In WEEK mode, clicked and selected positions store the Monday of the week.
     */
    public final MutableLiveData<DateTime> selectedDate = new MutableLiveData<>();
    public SingleLiveEvent<EventRequest> eventRequest = new SingleLiveEvent<>();
    /**
     * Date of the month shown by the month pager; while the header is expanded, the labels show it
     * instead of selectedDate.
     */
    private final MutableLiveData<DateTime> frameDate = new MutableLiveData<>();
    public final MutableLiveData<Boolean> headerExpanded = new MutableLiveData<>(false);
    /**
     * The store's free-days setting as it was last read; onResume compares it with the store to
     * detect a change.
     */
    private final MutableLiveData<Boolean> showsScheduleFreeDays = new MutableLiveData<>();
    private final MutableLiveData<Boolean> errorState = new MutableLiveData<>(false);
    private final ConfigProviderTimetable config = new ConfigProviderTimetable();
    /**
     * Captured once at construction; every position/date conversion is relative to this instant,
     * not to the current time.
     */
    private final DateTime today = AppProvider.now();
    public final MutableLiveData<Integer> viewPagerPosition = new MutableLiveData<>();
    /**
     * Static, so it holds no reference to a view model instance.
     */
    private static final Observer<List<Subscription>> emptySubscriptionsObserver = TimetableOverviewViewModel::onEmptySubscriptions;
    /**
     * Month pages by pager position, built on first request by getPage.
     */
    private final Map<Integer, CalendarMonth> pageCache = new HashMap<>();

    /**
     * Recomputes the swipe flag on every change of eventsByPosition.
     */
    private final Observer<Map<Integer, List<TimetableEvent>>> eventsObserver = events -> {
        this.updateEmptyState(events);
    };

    private static void onEmptySubscriptions(List<Subscription> subs) {
        // no-op observer that keeps the mediator and its sources active
    }

    /**
     * Swipe is enabled only when the current position has a non-empty list, e.g. a map holding
     * events only for 1000 gives false while the position is 1001.
     */
    private void updateEmptyState(Map<Integer, List<TimetableEvent>> events) {
        boolean hasEvents = events != null && !events.isEmpty();
        boolean hasPageEvents = hasEvents && events.get(currentAdapterPosition.getValue()) != null && !events.get(currentAdapterPosition.getValue()).isEmpty();
        isSwipeEnabled.setValue(hasPageEvents);
    }

    /**
     * Checks run in this order: the isOffline case, then the error case, then a configured
     * module subscription with no subscriptions, then the per-mode empty text.
     */
    private Integer resolveEmptyMessage(CalendarDisplayType type, Boolean canToggle, List<Subscription> subs, Boolean isError) {
        // isOffline is inherited; the offline message wins over every other case.
        if (this.isOffline()) {
            return R.string.fragment_timetable_no_internet;
        }
        if (isError) {
            return R.string.placeholder_timetable_unable_to_retrieve_data;
        }

        // A null subscription list counts as empty.
        boolean hasSubscriptions = subs != null && !subs.isEmpty();
        boolean hasModuleSubscription = config.hasModuleTimetableSubscription();

        if (!hasSubscriptions && hasModuleSubscription) {
            return R.string.timetable_card_no_subscriptions_text;
        }

        if (type == CalendarDisplayType.WEEK || type == CalendarDisplayType.DAY) {
            return R.string.timetable_card_no_events_empty_state;
        }

        // Reached for any display type other than WEEK or DAY.
        return R.string.placeholder_timetable_unable_to_retrieve_data;
    }

    /**
     * Builds spoken text for a day cell as "state, date, button text"; WEEK mode gets an empty
     * string. The state is the selected-today text, the selected text, or else the weekday name.
     */
    private static String buildDayDescription(DateTime date, DateTime selected, CalendarDisplayType displayType) {
        if (displayType == CalendarDisplayType.WEEK) {
            return "";
        }
        boolean isSelected = isSameDay(date, selected, displayType);
        String dateText = DateTimeStringUtils.formatDate(date);
        // Today is detected by comparing the formatted text of the date with the formatted current
        // time, so any time on the same day matches.
        boolean isToday = DateTimeStringUtils.formatDate(new DateTime()).equals(dateText);
        String state;
        if (isSelected && isToday) {
            state = AppContextProvider.getString(R.string.talkback_timetable_selected_today);
        } else if (isSelected) {
            state = AppContextProvider.getString(R.string.talkback_timetable_selected);
        } else {
            state = date.dayOfWeek().getAsText();
        }
        return state + ", " + dateText + ", " + AppContextProvider.getString(R.string.talkback_timetable_button);
    }

    /**
     * Builds spoken text for a week cell as "state, week range, button text"; DAY mode gets an
     * empty string.
     */
    private String buildWeekDescription(DateTime date, DateTime selected, CalendarDisplayType displayType) {
        if (displayType == CalendarDisplayType.DAY) {
            return "";
        }
        String weekNumber = String.valueOf(date.weekOfWeekyear().get());
        String currentWeekNumber = String.valueOf(new DateTime().weekOfWeekyear().get());
        boolean isSelected = isSameWeek(date, selected, displayType);
        // Week number and weekyear must both match, so week 5 of one weekyear does not count as
        // the current week in the next weekyear.
        boolean isCurrentWeek = currentWeekNumber.equals(weekNumber) && date.getWeekyear() == new DateTime().getWeekyear();
        String weekText = DateTimeStringUtils.formatWeekDate(date, config.getCalendarFirstDayOfWeek());
        String state;
        if (isSelected && isCurrentWeek) {
            state = AppContextProvider.getString(R.string.talkback_timetable_selected_current_week);
        } else if (isSelected) {
            state = AppContextProvider.getFormattedString(R.string.talkback_timetable_selected_week, weekNumber);
        } else {
            state = AppContextProvider.getFormattedString(R.string.talkback_timetable_week_x, weekNumber);
        }
        return state + ", " + weekText + ", " + AppContextProvider.getString(R.string.talkback_timetable_button);
    }

    /**
     * Expanded header shows the long frame date; a collapsed header shows the week range in WEEK
     * mode and the plain date otherwise.
     */
    private String buildDateLabel(DateTime date, DateTime frame, Boolean expanded, CalendarDisplayType displayType) {
        if (Boolean.TRUE.equals(expanded)) {
            return DateTimeStringUtils.formatDateLong(frame);
        }

        if (displayType == CalendarDisplayType.WEEK) {
            return DateTimeStringUtils.formatWeekRange(date, config.getCalendarFirstDayOfWeek(), AppContextProvider.getLocale());
        }

        return DateTimeStringUtils.formatDate(date);
    }

    /**
     * Long form of the same choice, used by observeDayHeaderText; a null expanded flag counts as
     * collapsed.
     */
    private static String buildDateLabelLong(DateTime date, DateTime frame, Boolean expanded, CalendarDisplayType displayType) {
        if (Boolean.TRUE.equals(expanded)) {
            return DateTimeStringUtils.formatLongDay(frame);
        }
        if (displayType == CalendarDisplayType.WEEK) {
            return DateTimeStringUtils.formatWeekLabel(date, AppContextProvider.getLocale());
        } else {
            return DateTimeStringUtils.formatDayLabel(date, true, AppContextProvider.getLocale());
        }
    }

    /**
     * Selection and position are set before the forever observers are attached. The empty map is
     * set last, so storeEvents and clearEventCache find a non-null map, and eventsObserver runs
     * once, turning swipe off.
     */
    public TimetableOverviewViewModel(AgendaStore agendaStore, TimetableRepository preferences) {
        super();
        this.loadedRanges = new BoundedList<>(4);
        this.forceReload = false;
        this.agendaStore = agendaStore;
        this.timetablePreferences = preferences;

        selectedDate.setValue(today);
        currentAdapterPosition.setValue(DEFAULT_CALENDAR_INTEGER);

        showsScheduleFreeDays.setValue(agendaStore.showsScheduleFreeDays());
        displayType.setValue(agendaStore.getDisplayType());

        subscriptions.observeForever(emptySubscriptionsObserver);
        eventsByPosition.observeForever(eventsObserver);

        eventsByPosition.setValue(new HashMap<>());
    }

    /**
     * Detaches both forever observers added in the constructor, which nothing else removes.
     */
    @Override
    protected void onCleared() {
        super.onCleared();
        subscriptions.removeObserver(emptySubscriptionsObserver);
        eventsByPosition.removeObserver(eventsObserver);
    }

    @Override
    public void onRefresh() {
        // Does nothing when there is no current position; otherwise it forces a reload that
        // bypasses the loaded-position check.
        if (currentAdapterPosition.getValue() != null) {
            isRefreshing.setValue(true);
            loadPage(currentAdapterPosition.getValue(), true);
        }
    }

    private boolean isCurrentYear(DateTime date) {
        return date.getYear() == today.getYear();
    }

    /**
     * Order of checks: a recorded position returns at once unless forced, then a range the store
     * reports as loading returns unless forceReload is raised. Only after both checks does it
     * attach a new store LiveData as a source. Both early exits clear isBusy.
     */
    public void loadPage(int position, boolean forceRefresh) {
        if (this.hasLoadedPosition(position) && !forceRefresh) {
            isBusy.setValue(false);
            return;
        }

        DateTime selected = dateForOffset(position, displayType.getValue());
        // onResume raises forceReload so that a refresh is not cut short by the store reporting the
        // range as being loaded.
        if (!forceReload && agendaStore.isRangeLoading(selected)) {
            isBusy.setValue(false);
            return;
        }

        // The new backend emits maps of events keyed by date; the other backend emits a flat list
        // that onDayEventsLoaded groups itself.
        if (config.shouldUseNewTimetableBackend()) {
            eventsByPosition.addSource(agendaStore.getWeekEvents(selected, forceRefresh), resource -> this.onWeekEventsLoaded(position, selected, resource));
        } else {
            eventsByPosition.addSource(agendaStore.getDayEvents(selected, forceRefresh), resource -> this.onDayEventsLoaded(selected, position, resource));
        }
    }

    /**
     * offset = 1000 - position, e.g. position 1003 in WEEK mode gives offset -3, and
     * minusWeeks(-3) is three weeks ahead. The time of day is today's.
     */
    private DateTime dateForOffset(int adapterPosition, CalendarDisplayType displayType) {
        int offset = DEFAULT_CALENDAR_INTEGER - adapterPosition;
        return displayType == CalendarDisplayType.DAY ? today.minusDays(offset) : today.minusWeeks(offset);
    }

    /**
     * The map's hashCode identifies the content; a repeat with the same position and hash returns
     * before errorState is touched.
     */
    private void onWeekEventsLoaded(int position, DateTime selected, Resource<Map<String, List<TimetableEvent>>> resource) {
        // forceReload drops on every emission, including LOADING ones, so later loadPage calls can
        // again stop early on isRangeLoading.
        isBusy.setValue(resource.status == Status.LOADING);
        forceReload = false;
        if (resource.getData() != null) {
            int hash = resource.getData().hashCode();
            if (hasLoadedRange(position, hash)) return;
            storeEvents(position, resource.getData(), hash, selected);
        }
        errorState.setValue(resource.isError());
    }

    /**
     * Groups the flat list by date through the store, relative to the requested date, but hashes
     * the raw list for the duplicate check.
     */
    private void onDayEventsLoaded(DateTime selected, int position, Resource<List<TimetableEvent>> resource) {
        isBusy.setValue(resource.status == Status.LOADING);
        forceReload = false;
        if (resource.getData() != null) {
            List<TimetableEvent> events = resource.getData();
            Map<String, List<TimetableEvent>> data = agendaStore.groupByDate(events, selected);
            int hash = events.hashCode();
            if (hasLoadedRange(position, hash)) return;
            storeEvents(position, data, hash, selected);
        }
        errorState.setValue(resource.isError());
    }

    /**
     * Each call fetches anew; removing the old source first keeps only one subscriptions callback
     * attached.
     */
    private void reloadSubscriptions() {
        if (subscriptionsSource != null) {
            subscriptions.removeSource(subscriptionsSource);
        }
        subscriptionsSource = agendaStore.loadSubscriptions();
        subscriptions.addSource(subscriptionsSource, this::onSubscriptionsLoaded);
    }

    /**
     * Only successful resources are handled; null, loading and error resources change nothing.
     */
    private void onSubscriptionsLoaded(Resource<List<Subscription>> resource) {
        if (resource != null) {
            if (resource.isSuccess()) {
                List<Subscription> subs = resource.getData();
                // Published before the change check, so the combined empty-message and visibility
                // LiveData see the new list.
                subscriptions.setValue(subs);
                int hash = subs.hashCode();
                // When the subscriptions differ from the ones the timetable was loaded with, their
                // hash is saved, all responses are dropped, cached events are cleared and the
                // selection returns to today. errorState is only touched for successful resources here.
                if (agendaStore.haveSubscriptionsChanged(hash)) {
                    agendaStore.saveSubscriptionsHash(hash);
                    agendaStore.clearResponses();
                    clearEventCache();
                    resetSelection();
                }
                errorState.setValue(resource.isError());
            }
        }
    }

    /**
     * Clears the map in place and sets it again so observers and the swipe flag update. Clearing
     * loadedRanges lets every position load again; a null map is simply set again as null.
     */
    private void clearEventCache() {
        final Map<Integer, List<TimetableEvent>> currentMap = eventsByPosition.getValue();
        if (currentMap != null) {
            currentMap.clear();
        }
        eventsByPosition.setValue(currentMap);
        loadedRanges.clear();
    }

    /**
     * Called by storeEvents after each write, with the requested position and the response hash.
     */
    public void markLoadedRange(int position, int hash) {
        LoadedRange lr = new LoadedRange(position, hash);
        loadedRanges.add(lr);
    }

    @Override
    public void onNavigationFinished() {
        // A normal, unforced load that stops early when the position is already recorded.
        if (currentAdapterPosition.getValue() != null) {
            loadPage(currentAdapterPosition.getValue(), false);
        }
    }

    /**
     * Writes one response into eventsByPosition. In WEEK mode it fills every week the store's
     * range covers; in DAY mode it fills one position per date key. It then records only the
     * requested position with the hash and sets the map to notify observers.
     */
    private void storeEvents(int position, Map<String, List<TimetableEvent>> events, int hash, DateTime selectedDate) {
        Map<Integer, List<TimetableEvent>> map = eventsByPosition.getValue();

        if (displayType.getValue() == CalendarDisplayType.WEEK) {
            DateRange range = agendaStore.getDateRange(selectedDate);
            // Range bounds are parsed as whole seconds and multiplied by 1000 into the
            // milliseconds DateTime expects.
            DateTime start = new DateTime(Long.parseLong(range.getStart()) * 1000);
            DateTime end = new DateTime(Long.parseLong(range.getEnd()) * 1000);

            // Shadows the field. Snapping today, start and end to Monday at midnight makes
            // weeksBetween count whole weeks. A range from two weeks before the current week to
            // one week after fills positions 998 to 1001, both ends included.
            DateTime today = this.today.dayOfWeek().withMinimumValue().withTimeAtStartOfDay();
            start = start.dayOfWeek().withMinimumValue().withTimeAtStartOfDay();
            end = end.dayOfWeek().withMinimumValue().withTimeAtStartOfDay();
            int firstWeek = Weeks.weeksBetween(today.toLocalDate(), start.toLocalDate()).getWeeks() + DEFAULT_CALENDAR_INTEGER;
            int lastWeek = Weeks.weeksBetween(today.toLocalDate(), end.toLocalDate()).getWeeks() + DEFAULT_CALENDAR_INTEGER;

            for (int i = firstWeek; i <= lastWeek; i++) {
                List<TimetableEvent> eventsToStore = new ArrayList<>();
                fillDayEvents(i, eventsToStore, events);
                // With a null map the loop still builds each list but stores nothing.
                if (map != null) {
                    map.put(i, eventsToStore);
                }
            }
        } else {
            // ISO parser for event start times, used only for sorting.
            DateTimeFormatter formatter = ISODateTimeFormat.dateTimeParser();
            DateTimeFormatter keyFormatter = DateTimeFormat.forPattern(dateKeyPattern);
            LocalDate today = this.today.toLocalDate();
            for (String key : events.keySet()) {
                // Keys follow dateKeyPattern; e.g. a key for tomorrow gives dayDelta 1 and
                // position 1001, and one for yesterday gives 999.
                int dayDelta = Days.daysBetween(today, keyFormatter.parseDateTime(key).toLocalDate()).getDays();
                int position2 = dayDelta + DEFAULT_CALENDAR_INTEGER;
                if (map != null) {
                    // Events of the day are sorted by parsed ISO start time; an unparsable start
                    // makes Joda throw IllegalArgumentException.
                    List<TimetableEvent> eventList = events.get(key).stream()
                            .sorted(Comparator.comparing(e -> sortKeyForWeek(formatter, e)))
                            .collect(Collectors.toList());
                    // Replaces any list already stored for that position.
                    map.put(position2, eventList);
                }
            }
        }

        // Only the requested position is recorded, not every position filled above.
        markLoadedRange(position, hash);
        eventsByPosition.setValue(map);
    }

    private static DateTime sortKeyForWeek(DateTimeFormatter formatter, TimetableEvent x) {
        return formatter.parseDateTime(x.startDate);
    }

    /**
     * Builds one week page: a synthetic header event for each kept date key, followed by that
     * day's events sorted by start. The week runs from Monday 00:00 to Sunday 23:59:59.999,
     * shifted by position - 1000 weeks from today. Days appear in the map's own iteration order.
     */
    private void fillDayEvents(int position, List<TimetableEvent> eventsToStore, Map<String, List<TimetableEvent>> events) {
        DateTimeFormatter formatter = ISODateTimeFormat.dateTimeParser();
        DateTime weekStart = today.plusWeeks(position - DEFAULT_CALENDAR_INTEGER).dayOfWeek().withMinimumValue().withTimeAtStartOfDay();
        DateTime weekEnd = today.plusWeeks(position - DEFAULT_CALENDAR_INTEGER).dayOfWeek().withMaximumValue().withTime(23, 59, 59, 999);
        boolean showDateHeader = true;
        boolean nonEmptyPreviousWeek = false;

        for (Map.Entry<String, List<TimetableEvent>> entry : events.entrySet()) {
            DateTime date = AppProvider.parseDate(entry.getKey());
            // Since && binds tighter than ||, this skips a key in three cases: a Sunday (day 7)
            // before the first header, any date outside the week, or an empty day before the first
            // header. A key that parses to null passes all three and is kept.
            if (date != null && showDateHeader && date.getDayOfWeek() == 7 || date != null && (date.isBefore(weekStart) || date.isAfter(weekEnd)) || (date != null && showDateHeader && entry.getValue().isEmpty())) {
                continue;
            }
            List<TimetableEvent> weekEventList = entry.getValue().stream()
                    .sorted(Comparator.comparing(e -> sortKeyForDay(formatter, e)))
                    .collect(Collectors.toList());

            // The first kept day gets isFirstEvent true; later headers are told whether the day
            // before had events.
            eventsToStore.add(createDayHeaderEvent(entry.getKey(), weekEventList.isEmpty(), showDateHeader, nonEmptyPreviousWeek));

            eventsToStore.addAll(weekEventList);
            // Despite its name, this records whether the day just added had events; the next
            // header uses it.
            nonEmptyPreviousWeek = !entry.getValue().isEmpty();
            showDateHeader = false;
        }
    }

    private static DateTime sortKeyForDay(DateTimeFormatter formatter, TimetableEvent x) {
        return formatter.parseDateTime(x.startDate);
    }

    /**
     * Returns a marker event whose start and end are both the date key. The first header carries
     * "TT_EVENT_NO_EVENTS" in the last argument. A later empty day after a non-empty one carries
     * "TT_EVENT_PREVIOUS_ITEM_IS_TIMETABLE_EVENT"; any other case carries "".
     */
    private static TimetableEvent createDayHeaderEvent(String date, boolean eventsEmpty, boolean isFirstEvent, boolean previousWeekNotEmpty) {
        String noEvents = (eventsEmpty ? "TT_EVENT_NO_EVENTS" : "");
        String timetableEventName = "TT_EVENT_DAY_HEADER";
        String previousItemIsTimetableEvent = "TT_EVENT_NO_EVENTS";
        if (!isFirstEvent) {
            if (previousWeekNotEmpty && eventsEmpty) {
                previousItemIsTimetableEvent = "TT_EVENT_PREVIOUS_ITEM_IS_TIMETABLE_EVENT";
            } else {
                previousItemIsTimetableEvent = "";
            }
        }
        return new TimetableEvent("", date, date, noEvents, timetableEventName, previousItemIsTimetableEvent);
    }

    /**
     * A null expansion flag counts as collapsed, so the first toggle expands.
     */
    public void toggleHeader() {
        if (canToggleHeader()) {
            Boolean current = headerExpanded.getValue();
            headerExpanded.setValue(!Boolean.TRUE.equals(current));
        }
    }

    /**
     * Sets only when expanded, avoiding a needless emission to header observers.
     */
    public void collapseHeader() {
        if (Boolean.TRUE.equals(headerExpanded.getValue())) {
            headerExpanded.setValue(false);
        }
    }

    public void hideHeader() {
        headerExpanded.setValue(false);
    }

    public LiveData<String> observeDayHeaderText() {
        return LiveDataCombiner.combineQuad(selectedDate, frameDate, headerExpanded, displayType, TimetableOverviewViewModel::buildDateLabelLong);
    }

    /**
     * Each call returns a LiveData for one cell; the cell's own type and date are captured in the
     * lambda.
     */
    public LiveData<Boolean> observeSelectedState(DateTime date, CalendarDisplayType displayTypeValue) {
        return LiveDataCombiner.combineTriple(selectedDate, headerExpanded, displayType, (selected, expand, type) -> isSelectedRange(displayTypeValue, date, selected, expand, type));
    }

    /**
     * True only when the cell's type equals the current type and the header is expanded. It then
     * compares calendar days in DAY mode and Mondays otherwise; expand is unboxed, and
     * headerExpanded starts as false.
     */
    private static Boolean isSelectedRange(CalendarDisplayType dayType, DateTime dayDate, DateTime selected, Boolean expand, CalendarDisplayType type) {
        if (dayType != type || !expand) {
            return false;
        }

        if (dayType == CalendarDisplayType.DAY) {
            return AppProvider.isSameDay(dayDate, selected);
        }

        return isSameWeek(dayDate, selected, dayType);
    }

    public LiveData<String> observeHeaderDescription() {
        return LiveDataCombiner.combineTriple(observeDayHeaderText(), observeSelectedDateText(), headerExpanded, this::buildHeaderDescription);
    }

    /**
     * When collapsed in WEEK mode the date label becomes the week text of selectedDate. The result
     * is "header,label,hint", where the hint depends on expanded, which is unboxed.
     */
    private String buildHeaderDescription(String header, String dateLabel, Boolean expanded) {
        if (dateLabel != null && displayType.getValue() == CalendarDisplayType.WEEK) {
            DateTime selected = selectedDate.getValue();
            if (selected != null && !expanded) {
                dateLabel = DateTimeStringUtils.formatWeekDate(selected, config.getCalendarFirstDayOfWeek());
            }
        }
        return header + "," + dateLabel + "," + AppContextProvider.getString(expanded ? R.string.talkback_timetable_header_double_tap_to_collapse : R.string.talkback_timetable_header_double_tap_to_expand);
    }

    public LiveData<String> observeDayDescription(DateTime date) {
        return LiveDataCombiner.combine(selectedDate, displayType, new TimetableWeekFunction(date));
    }

    public LiveData<String> observeWeekDescription(DateTime date) {
        return LiveDataCombiner.combine(selectedDate, displayType, new TimetableDateTypeFunction(this, date));
    }

    /**
     * Compares the ISO Monday of each date, so a Wednesday and the following Sunday match, while a
     * Sunday and the next Monday do not. It is false outside WEEK mode or when either date is
     * null.
     */
    private static boolean isSameWeek(DateTime date, DateTime otherDate, CalendarDisplayType displayType) {
        if (displayType != CalendarDisplayType.WEEK || date == null || otherDate == null) {
            return false;
        }
        return otherDate.withDayOfWeek(1).toLocalDate().equals(date.withDayOfWeek(1).toLocalDate());
    }

    public LiveData<Integer> observeDayTextColor(CalendarDay day) {
        return LiveDataCombiner.combine(selectedDate, displayType, new TimetableFilterFunction(this, day));
    }

    public LiveData<Integer> observeDayBackgroundColor(CalendarDay calendarDay) {
        return LiveDataCombiner.combine(selectedDate, displayType, new TimetableDayColorFunction(this, calendarDay));
    }

    /**
     * False outside DAY mode or on a null; compares calendar dates, ignoring time of day.
     */
    private static boolean isSameDay(DateTime date, DateTime otherDate, CalendarDisplayType displayType) {
        return displayType == CalendarDisplayType.DAY && otherDate != null && date != null && otherDate.toLocalDate().equals(date.toLocalDate());
    }

    /**
     * For a selected day or week, other-month cells get the tab index color at alpha 100 of 255.
     * Other selected cells are black in dark theme and the tab index color otherwise. Unselected
     * DEFAULT cells take the header color, OTHER_MONTH cells the header color at alpha 100, and
     * any other type white.
     */
    private Integer resolveDayTextColor(CalendarDay day, DateTime date, CalendarDisplayType displayType) {
        if (isSameDay(day.getDate(), date, displayType) || isSameWeek(day.getDate(), date, displayType)) {
            if (day.getType() == CalendarDayType.OTHER_MONTH) {
                return ColorUtils.setAlphaComponent(getTabIndexColor(), 100);
            }
            return DarkModeHelper.isDarkThemeActive() ? AppContextProvider.getColor(R.color.black) : getTabIndexColor();
        }

        if (day.getType() == CalendarDayType.DEFAULT) {
            return getHeaderBackgroundColor();
        }

        if (day.getType() == CalendarDayType.OTHER_MONTH) {
            return ColorUtils.setAlphaComponent(getHeaderBackgroundColor(), 100);
        }

        return AppContextProvider.getColor(R.color.white);
    }

    /**
     * Only DAY mode can match: the selected day gets the full header color, today the header color
     * at alpha 33 (about 13% opacity), and everything else transparent.
     */
    private Integer resolveDayBackgroundColor(CalendarDay day, DateTime date, CalendarDisplayType displayType) {
        if (isSameDay(day.getDate(), date, displayType)) {
            return getHeaderBackgroundColor();
        }

        if (isSameDay(day.getDate(), today, displayType)) {
            int headerColor = getHeaderBackgroundColor();
            return ColorUtils.setAlphaComponent(headerColor, 33);
        }

        return Color.TRANSPARENT;
    }

    /**
     * WEEK-mode counterpart: the selected week gets the full header color, the current week alpha
     * 100, and other weeks transparent.
     */
    private Integer resolveWeekBackgroundColor(DateTime date, DateTime selected, CalendarDisplayType displayType) {
        if (isSameWeek(date, selected, displayType)) {
            return getHeaderBackgroundColor();
        }

        if (isSameWeek(date, today, displayType)) {
            return ColorUtils.setAlphaComponent(getHeaderBackgroundColor(), 100);
        }

        return Color.TRANSPARENT;
    }

    public LiveData<Integer> observeWeekBackgroundColor(DateTime date) {
        return LiveDataCombiner.combine(selectedDate, displayType, new TimetableDayFunction(this, date));
    }

    public LiveData<Integer> observeReturnLabel() {
        return Transformations.map(displayType, TimetableOverviewViewModel::resolveReturnButtonLabel);
    }

    /**
     * WEEK and any value other than DAY map to the week label.
     */
    private static Integer resolveReturnButtonLabel(CalendarDisplayType type) {
        switch (type) {
            case DAY:
                return R.string.timetable_return_button_day;
            case WEEK:
            default:
                return R.string.timetable_return_button_week;
        }
    }

    public LiveData<String> observeSelectedDateText() {
        return LiveDataCombiner.combineQuad(selectedDate, frameDate, headerExpanded, displayType, this::buildDateLabel);
    }

    /**
     * Shown only when the config allows it, the header is not expanded, and the selection is away
     * from today in DAY mode or from the current week in WEEK mode.
     */
    private Boolean shouldShowBackButton(CalendarDisplayType type, DateTime date, Boolean expanded) {
        return config.shouldShowGoBackButton() && !Boolean.TRUE.equals(expanded) &&
                ((!AppProvider.isToday(date) && type == CalendarDisplayType.DAY) || (!AppProvider.isCurrentWeek(date) && type == CalendarDisplayType.WEEK));
    }

    public LiveData<Boolean> observeGoBackVisibility() {
        return LiveDataCombiner.combineTriple(displayType, selectedDate, headerExpanded, this::shouldShowBackButton);
    }

    public LiveData<Boolean> observeHasSubscriptions() {
        return LiveDataCombiner.combine(subscriptions, isInternetAvailable, new TimetableVisibilityFunction());
    }

    /**
     * Builds a month holding a single week whose cells are the weekday names from the string
     * array.
     */
    public CalendarMonth buildCalendarData() {
        CalendarMonth month = new CalendarMonth();
        List<CalendarWeek> weeks = new ArrayList<>();
        List<CalendarDay> weekdays = new ArrayList<>();
        for (String day : AppContextProvider.getStringArray(R.array.timetable_days)) {
            weekdays.add(new CalendarDay(day));
        }
        weeks.add(new CalendarWeek(weekdays));
        month.setWeeks(weeks);
        return month;
    }

    /**
     * baseOffset takes only the first non-zero value, so pages already cached by createPage keep
     * their months; initialOffset follows every call.
     */
    public void setInitialOffset(int initialOffset) {
        this.initialOffset = initialOffset;
        if (baseOffset == 0) {
            baseOffset = initialOffset;
        }
    }

    /**
     * Each page is built once and reused from pageCache.
     */
    public CalendarMonth getPage(int position) {
        if (pageCache.get(position) == null) {
            pageCache.put(position, createPage(position));
        }
        return pageCache.get(position);
    }

    /**
     * Month distance is page - baseOffset, e.g. baseOffset 500 and page 498 give two months before
     * now. Both branches equal plusMonths(relativeOffset), based on the current time at build time
     * rather than on today.
     */
    private CalendarMonth createPage(int page) {
        int relativeOffset = page - baseOffset;
        DateTime base = AppProvider.now();
        DateTime date;

        if (relativeOffset < 0) {
            date = base.minusMonths(relativeOffset * -1);
        } else {
            date = base.plusMonths(relativeOffset);
        }

        CalendarMonth month = CalendarHelper.getMonthObject(date);
        month.setDate(date);
        return month;
    }

    /**
     * The argument is a month-pager position: with initialOffset 500, position 503 sets the frame
     * date to today plus three months. The frame date becomes null when nothing is selected, and
     * the pager position is stored as given.
     */
    public void updateFrameDate(int selectedDate) {
        int relativeOffset = selectedDate - initialOffset;
        DateTime currentSelected = this.selectedDate.getValue();
        DateTime updatedDate = null;

        if (relativeOffset < 0) {
            updatedDate = currentSelected != null ? today.minusMonths(relativeOffset * -1) : null;
        } else {
            updatedDate = currentSelected != null ? today.plusMonths(relativeOffset) : null;
        }
        frameDate.setValue(updatedDate);
        viewPagerPosition.setValue(selectedDate);

    }

    /**
     * Callers run this before setting selectedDate, so currentSelected is still the previous
     * selection; any null input is logged and leaves the pager alone.
     */
    private void updateViewPagerPosition(DateTime newFrameDate, DateTime currentSelected) {
        DateTime currentDate = frameDate.getValue();

        if (currentDate == null || newFrameDate == null || currentSelected == null) {
            String message = screenClassName + "_updateViewPagerPositionIfNeeded() - frameDate: " + currentDate + ", date: " + newFrameDate + ", currentSelected: " + currentSelected;
            logger.logError(message, new NullPointerException(message));
            return;
        }

        // In both branches the shift equals the new month minus the current one, e.g. January of
        // next year against December moves the pager by 1. Nothing moves when the new month equals
        // the selection's.
        if (monthIndex(currentDate) != monthIndex(newFrameDate)) {
            if (monthIndex(newFrameDate) > monthIndex(currentSelected)) {
                int posCurrentSelected = viewPagerPosition.getValue() + (monthIndex(newFrameDate) - monthIndex(currentDate));
                viewPagerPosition.setValue(posCurrentSelected);
            } else if (monthIndex(newFrameDate) < monthIndex(currentSelected)) {
                int posCurrentSelected = viewPagerPosition.getValue() - (monthIndex(currentDate) - monthIndex(newFrameDate));
                viewPagerPosition.setValue(posCurrentSelected);
            }
        }
    }

    /** The month counted from year 0, so months of different years differ. */
    private static int monthIndex(DateTime date) {
        return date.getYear() * 12 + date.getMonthOfYear();
    }

    /**
     * Moves the selection to a clicked date. In WEEK mode the date snaps to Monday, then the month
     * pager is updated, then the day or week count is applied to the adapter position, and last
     * the date is stored.
     */
    public void onDayClicked(DateTime date) {
        if (date == null) {
            return;
        }

        DateTime currentSelected = selectedDate.getValue();
        if (currentSelected == null || currentAdapterPosition.getValue() == null) {
            String message = screenClassName + "_onDayInCalendarClicked() - NPE : currentSelected: " + currentSelected +
                    "; or currentAdapterPosition.getValue() == " + currentAdapterPosition.getValue() + "is null.";
            logger.logError(message, new NullPointerException(message));
            return;
        }

        date = displayType.getValue() == CalendarDisplayType.WEEK ? date.withDayOfWeek(1) : date;

        updateViewPagerPosition(date, currentSelected);
        int days;
        try {
            // A NullPointerException from the count is logged and the click dropped; position and
            // selection stay as they were.
            days = calculateOffset(date, currentSelected);
        } catch (NullPointerException npe) {
            String message = screenClassName + "_onDayInCalendarClicked()";
            logger.logError(message, new NullPointerException(message));
            return;
        }

        int currentPosition = currentAdapterPosition.getValue();
        // Direction comes from isBefore: a count of 3 from position 1000 gives 1003 for a later
        // date and 997 for an earlier one.
        int newAdapterPosition = date.isBefore(currentSelected) ?
                currentPosition - days :
                currentPosition + days;

        currentAdapterPosition.setValue(newAdapterPosition);
        selectedDate.setValue(date);
    }

    /**
     * Counts weeks in WEEK mode and days otherwise, from the current selection to the clicked
     * date.
     */
    private int calculateOffset(DateTime date, DateTime currentSelected) {
        return displayType.getValue() == CalendarDisplayType.WEEK ?
            CalendarHelper.countWeeksBetween(currentSelected, date) :
            CalendarHelper.daysBetween(currentSelected, date);
    }


    /**
     * Puts the adapter, the month pager and the selection back on today, in that order.
     */
    public void resetSelection() {
        currentAdapterPosition.setValue(DEFAULT_CALENDAR_INTEGER);
        viewPagerPosition.setValue(initialOffset);
        selectedDate.setValue(today);
    }

    @Override
    public void showDetails(TimetableEvent event) {
        // The event travels as the navigation argument named "event".
        navigateToScreen(R.id.action_TimetableNew_to_TimetableEventDetail, false, "event", event);
    }

    public LiveData<Integer> observeEmptyMessage() {
        return LiveDataCombiner.combineQuad(displayType, isInternetAvailable, subscriptions, errorState, this::resolveEmptyMessage);
    }

    /**
     * A null list counts as having no subscriptions.
     */
    private boolean hasSubscriptions() {
        return subscriptions.getValue() != null && !subscriptions.getValue().isEmpty();
    }

    public boolean hasModuleSubscription() {
        return config.hasModuleTimetableSubscription();
    }

    /**
     * A null subscription list counts as empty, and a null flag counts as false.
     */
    private static Boolean isEmptyAndTrue(List<Subscription> subs, Boolean hasData) {
        return (subs == null || subs.isEmpty()) && Boolean.TRUE.equals(hasData);
    }

    /**
     * These public static methods give outside function objects access to the private builders and
     * color resolvers, with the view model passed explicitly.
     */
    public static String getWeekDescription(TimetableOverviewViewModel viewModel, DateTime date, DateTime selected, CalendarDisplayType displayType) {
        return viewModel.buildWeekDescription(date, selected, displayType);
    }

    public static Boolean hasNoSubscriptions(List<Subscription> subs, Boolean hasData) {
        return isEmptyAndTrue(subs, hasData);
    }

    public static Integer getWeekBackgroundColor(TimetableOverviewViewModel viewModel, DateTime date, DateTime selected, CalendarDisplayType displayType) {
        return viewModel.resolveWeekBackgroundColor(date, selected, displayType);
    }

    public static Integer getDayBackgroundColor(TimetableOverviewViewModel viewModel, CalendarDay day, DateTime date, CalendarDisplayType displayType) {
        return viewModel.resolveDayBackgroundColor(day, date, displayType);
    }

    public static Integer getDayTextColor(TimetableOverviewViewModel viewModel, CalendarDay day, DateTime date, CalendarDisplayType displayType) {
        return viewModel.resolveDayTextColor(day, date, displayType);
    }

    public static String getDayDescription(DateTime date, DateTime selected, CalendarDisplayType displayType) {
        return buildDayDescription(date, selected, displayType);
    }

    public void onResume() {
        // Runs on every resume, replacing the previous subscriptions source. When both settings
        // below changed, the current page is requested twice, the second time after the cache is
        // cleared.
        reloadSubscriptions();
        // The free-days setting changed since the last check. forceReload is raised so loadPage
        // does not skip on isRangeLoading, and then the current page is fetched again.
        if (showsScheduleFreeDays.getValue() != null && agendaStore.showsScheduleFreeDays() != showsScheduleFreeDays.getValue()) {
            forceReload = true;
            showsScheduleFreeDays.setValue(agendaStore.showsScheduleFreeDays());
            refreshCurrentPage();
        }

        // The stored display type differs from the shown one, so the store is refreshed and its
        // type adopted before reloading. Positions mean days in one type and weeks in the other,
        // so the events stored under the old type's positions go and the selection returns to
        // today, as toggleCalendarDisplayType does.
        if (agendaStore.getDisplayType() != displayType.getValue()) {
            agendaStore.refreshPreferences();
            displayType.setValue(agendaStore.getDisplayType());
            clearEventCache();
            resetSelection();
            refreshCurrentPage();
        }
    }

    /**
     * True only when free days are shown and the display type is WEEK.
     */
    public boolean isWeekViewWithData() {
        return Boolean.TRUE.equals(showsScheduleFreeDays.getValue()) && displayType.getValue() != null && displayType.getValue().equals(CalendarDisplayType.WEEK);
    }

    /**
     * Forgets every loaded range so responses for any position are stored again, then force-loads
     * the current position; it does nothing without a current position.
     */
    private void refreshCurrentPage() {
        if (currentAdapterPosition.getValue() != null) {
            loadedRanges.clear();

            int currentPosition = currentAdapterPosition.getValue();

            if (hasLoadedPosition(currentPosition)) {
                removeLoadedPosition(currentPosition);
            }

            loadPage(currentPosition, true);
        }
    }

    /**
     * A match needs both position and hash.
     */
    public boolean hasLoadedRange(int position, int hash) {
        for (LoadedRange loadedRange : loadedRanges) {
            if (loadedRange.getPosition() == position && loadedRange.getHash() == hash) {
                return true;
            }
        }

        return false;
    }

    public boolean hasLoadedPosition(int position) {
        for (LoadedRange loadedRange : loadedRanges) {
            if (loadedRange.getPosition() == position) {
                return true;
            }
        }

        return false;
    }

    /**
     * Removes only the first entry with that position, found by index.
     */
    public void removeLoadedPosition(int position) {
        int index = -1;

        for (LoadedRange loadedRange : loadedRanges) {
            if (loadedRange.getPosition() == position) {
                index = loadedRanges.indexOf(loadedRange);
                break;
            }
        }

        if (index != -1) {
            loadedRanges.remove(index);
        }
    }

    /**
     * Builds "start time, start date", and appends the no-data text after a bare comma when
     * details are requested and free days are shown.
     */
    public String buildEventContentDescription(TimetableEvent event, boolean showDetails) {
        String contentDescription = formatStartTime(event) + ", " + formatStartDate(event);
        if (showDetails && showsScheduleFreeDays.getValue().equals(true)) {
            contentDescription += "," + AppContextProvider.getString(R.string.timetable_event_no_data_available);
        }
        return contentDescription;
    }

    /**
     * Returns an empty string when the event, its start, or the parsed date is missing.
     */
    public String formatStartDate(TimetableEvent event) {
        String output = "";
        if (event != null && event.startDate != null) {
            DateTime date = AppProvider.parseDate(event.startDate);
            if (date != null) {
                output = DateTimeStringUtils.formatDate(date);
            }
        }
        return output;
    }

    /**
     * Same guards as formatStartDate, but formats only the time part of the day label.
     */
    public String formatStartTime(TimetableEvent event) {
        String output = "";
        if (event != null && event.startDate != null) {
            DateTime date = AppProvider.parseDate(event.startDate);
            if (date != null) {
                output = DateTimeStringUtils.formatDayLabel(date, false, AppContextProvider.getLocale());
            }
        }

        return output;
    }

    public int getDarkHeaderColor() {
        // In dark mode the color comes from the inherited dark-mode config; otherwise the default
        // blue resource is used.
        return isDarkModeActive() ? darkModeConfig.getCustomHeaderTextColor() : AppContextProvider.getColor(R.color.default_blue);
    }

    public boolean canToggleHeader() {
        // The header can toggle when subscriptions exist, or when no module subscription is
        // configured and events are cached for any position.
        return hasSubscriptions() || (!hasModuleSubscription() && eventsByPosition.getValue() != null && !eventsByPosition.getValue().isEmpty());
    }

    public void setEventRequest(EventRequest eventRequest) {
        // SingleLiveEvent is meant to hand each request to observers once.
        this.eventRequest.setValue(eventRequest);
    }

    /**
     * Flips the type the store reports after refreshing, not the LiveData value, and saves it in
     * both stores. It then maps the selection onto the new kind of position and clears cached
     * events. Nothing is loaded here.
     */
    public void toggleCalendarDisplayType() {
        agendaStore.refreshPreferences();
        CalendarDisplayType type = agendaStore.getDisplayType();
        CalendarDisplayType newType = type == CalendarDisplayType.WEEK ? CalendarDisplayType.DAY : CalendarDisplayType.WEEK;
        agendaStore.saveDisplayType(newType);

        displayType.setValue(newType);
        timetablePreferences.saveDisplayType(newType);

        DateTime date = selectedDate.getValue();

        int newPos = 0;

        if (newType == CalendarDisplayType.WEEK && date != null) {
            // In WEEK mode the selected date keeps its weekday; it is not snapped to Monday here.
            newPos = CalendarHelper.countWeeksBetween(today, date);
        } else if (date != null) {
            // A DAY-mode selection within the current year jumps back to today, giving position
            // 1000.
            if (isCurrentYear(date)) {
                date = today;
            }

            newPos = CalendarHelper.daysBetween(today, date);
        }

        // The count is treated as a distance: a count of 2 ahead gives 1002, a count of 3 in the
        // past gives 997, and a null date gives 1000.
        if (date != null && today.isBefore(date)) {
            newPos += DEFAULT_CALENDAR_INTEGER;
        } else {
            newPos = DEFAULT_CALENDAR_INTEGER - newPos;
        }

        clearEventCache();
        currentAdapterPosition.setValue(newPos);
        selectedDate.setValue(date);
    }

    void selectPosition(int position) {
        // Skips a repeat of the current position; the Integer is unboxed for the comparison.
        if (currentAdapterPosition.getValue() == null || currentAdapterPosition.getValue() != position) {
            currentAdapterPosition.setValue(position);
            int offset = position - DEFAULT_CALENDAR_INTEGER;
            // Position 1002 gives two days after today in DAY mode, or the Monday two weeks ahead
            // in WEEK mode.
            DateTime date = displayType.getValue() == CalendarDisplayType.WEEK ? today.plusWeeks(offset).withDayOfWeek(1) : today.plusDays(offset);
            // Runs before selectedDate changes so the pager compares against the old selection.
            updateViewPagerPosition(date, selectedDate.getValue());
            this.selectedDate.setValue(date);
        }
    }

    public List<TimetableEvent> filterNoEvents(List<TimetableEvent> events) {
        // Acts only when showsScheduleFreeDays is exactly false; null or true returns the list
        // untouched. The list is modified in place and the same instance is returned, so it must
        // support removal.
        if (events != null && showsScheduleFreeDays.getValue() != null && showsScheduleFreeDays.getValue().equals(false)) {
            Iterator<TimetableEvent> iterator = events.iterator();
            while (iterator.hasNext()) {
                if (iterator.next().getNameLong().equals("TT_EVENT_NO_EVENTS")) {
                    iterator.remove();
                }
            }
        }
        return events;
    }

    /**
     * Each TimetableEventHelper method below passes this view model to the
     * TimetableEventDescriptions method called in its body, so the behaviour is defined there.
     */
    @Override
    public boolean isPlaceholder(TimetableEvent event) {
        return TimetableEventDescriptions.isLocationRelevant(this, event);
    }

    @Override
    public boolean isExam(TimetableEvent event) {
        return TimetableEventDescriptions.isOnlineExam(this, event);
    }

    @Override
    public boolean hasNotes(TimetableEvent event) {
        return TimetableEventDescriptions.hasNotes(this, event);
    }

    @Override
    public boolean isConference(TimetableEvent event) {
        return TimetableEventDescriptions.isConference(this, event);
    }

    @Override
    public String formatTime(String time) {
        return TimetableEventDescriptions.describeText(this, time);
    }

    @Override
    public boolean isHighlighted(TimetableEvent event) {
        return TimetableEventDescriptions.isPlaceholder(this, event);
    }

    @Override
    public boolean hasLocation(TimetableEvent event) {
        return TimetableEventDescriptions.isExam(this, event);
    }

    @Override
    public boolean isCancelled(TimetableEvent event) {
        return TimetableEventDescriptions.hasValidStart(this, event);
    }

    @Override
    public String describeLocation(TimetableEvent event) {
        return TimetableEventDescriptions.describeLocation(this, event);
    }

    @Override
    public String getLabel(TimetableEvent event, Context context) {
        return TimetableEventDescriptions.describeEvent(this, event, context);
    }

    public void openSettings() {
        // Opens the timetable settings through the bottom-bar navigation of the base class.
        openScreenViaBottomBar(R.id.action_TimetableNew_to_TimetableSettings, false);
    }
}
