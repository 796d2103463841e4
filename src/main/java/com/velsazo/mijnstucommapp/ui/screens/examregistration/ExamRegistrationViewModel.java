/*
 * Backs the exam registration screen by loading exams into examItems, deriving the screen's
 * placeholder, tab state, status texts, colours and detail rows from that list and the selected
 * exam, and running register and deregister requests. The constructor reads the config, picks the
 * starting tab, starts a load and observes the list. Tab changes, refreshes, retries and returns
 * from navigation all go through loadExams, which adds a repository source whose callbacks write
 * examItems, loadFailed and isBusy. currentTab is shared state: it picks the repository filter and
 * the empty-tab state, and load errors flip it. Register and deregister outcomes go into result
 * LiveData whose observers open a fullscreen overlay.
 */
package com.velsazo.mijnstucommapp.ui.screens.examregistration;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MediatorLiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.Observer;
import androidx.lifecycle.Transformations;

import com.velsazo.mijnstucommapp.data.config.ConfigProviderExamRegistration;
import com.velsazo.mijnstucommapp.models.enums.Status;
import com.velsazo.mijnstucommapp.models.examregistration.ExamRegistration;
import com.velsazo.mijnstucommapp.models.examregistration.ExamRegistrationGroup;
import com.velsazo.mijnstucommapp.models.examregistration.ExamStatus;
import com.velsazo.rocnijmegen.R;

import app.ui.DetailItem;
import app.ui.IndexChangeListener;
import app.ui.LiveDataCombiner;
import app.ui.ScreenViewModel;
import app.ui.SingleLiveEvent;

import com.velsazo.mijnstucommapp.models.examregistration.ExamAction;
import com.velsazo.mijnstucommapp.models.examregistration.ExamTimeFormatter;

import overlay.OverlayDialog;

import app.repository.ExamRegistrationRepository;

import app.data.Resource;

import app.system.AppContextProvider;
import app.system.AppProvider;
import app.system.DateTimeStringUtils;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;

public final class ExamRegistrationViewModel extends ScreenViewModel implements IndexChangeListener {
    /**
     * Holds ExamRegistration items, or in grouped mode group-name Strings each followed by that
     * group's exams; hasNextExam treats a String as a group header.
     */
    public final MediatorLiveData<List<Object>> examItems = new MediatorLiveData<>();
    /**
     * Set to true on a successful register and false on a failed one; registerOutcomeObserver
     * turns each value into an overlay.
     */
    private final MediatorLiveData<Boolean> registerResult = new MediatorLiveData<>();
    private final MediatorLiveData<Boolean> deregisterResult = new MediatorLiveData<>();
    /**
     * Kept as a field so onCleared can remove this same instance from examItems.
     */
    private final Observer<List<Object>> contentObserver = content -> onExamContentChanged(this, content);
    // One observer per outcome, added once, so each outcome shows one overlay.
    private final Observer<Boolean> registerOutcomeObserver = it -> onRegisterConfirmed(this, it);
    private final Observer<Boolean> deregisterOutcomeObserver = it -> onDeregisterConfirmed(this, it);
    private final ExamRegistrationRepository examRepository = new ExamRegistrationRepository();
    /**
     * Records failed register and deregister attempts together with the action type.
     */
    private final ExamActionTracker examActionTracker = new ExamActionTracker();
    private final MutableLiveData<ExamRegistration> selectedExam = new MutableLiveData<>();
    private final MutableLiveData<List<DetailItem>> detailItemsMutable = new MutableLiveData<>();
    /**
     * Read-only view returned by getDetailItems; only reloadSelectedDetailItems writes through
     * detailItemsMutable.
     */
    private final LiveData<List<DetailItem>> detailItems = this.detailItemsMutable;
    private boolean showTabs;
    /**
     * Starts as ALL_EXAMS or NO_TABS, changes on page changes and load errors, and is read when
     * the next load builds its filter.
     */
    private TabMode currentTab;
    private boolean groupedPeriods;
    private ConfigProviderExamRegistration configProvider;
    public final SingleLiveEvent<Integer> hideWhenEmptyEvent = new SingleLiveEvent<>();
    /**
     * An empty array hides no field until setHideWhenEmptyFields supplies names.
     */
    private String[] hideWhenEmptyFields = new String[0];
    /**
     * Starts FALSE, so before any load the placeholder is the my-exams text rather than the
     * failure text.
     */
    private final MutableLiveData<Boolean> loadFailed = new MutableLiveData<>(Boolean.FALSE);

    /**
     * These codes are compared with ExamStatus.getCode(); for example a status code of 3 is
     * treated as REGISTERED.
     */
    public enum RegistrationCode {
        NONE(0),
        UNABLE_TO_REGISTER(1),
        OPEN(2),
        REGISTERED(3),
        PENDING_REGISTRATION(4),
        PENDING_DEREGISTRATION(5);

        private final int code;

        RegistrationCode(int code) {
            this.code = code;
        }

        public final int getCode() {
            return this.code;
        }
    }

    /**
     * DONT_SHOW is the result whenever the list has items and the device is online.
     */
    public enum TabState {
        ALL_EXAMS_TAB,
        MY_EXAMS_TAB,
        NO_EXAMS_FOUND,
        DONT_SHOW,
        NO_INTERNET
    }

    public enum TabMode {
        ALL_EXAMS,
        MY_EXAMS,
        NO_TABS
    }

    public ExamRegistrationViewModel() {
        super();
        // Emits the array resource id once for an observer to read; field names only enter through
        // setHideWhenEmptyFields.
        this.hideWhenEmptyEvent.setValue(R.array.exam_registration_hide_when_empty);
        // Selecting an exam enables swipe and setting null disables it, so this and
        // contentObserver both write isSwipeEnabled and the latest change wins.
        this.selectedExam.observeForever(exam -> onSelectedExamChanged(this, exam));
        this.configProvider = new ConfigProviderExamRegistration();
        // Must run before currentTab is chosen because showTabs stays false until loadConfig sets
        // it, and before loadExams because groupedPeriods picks the loader.
        loadConfig();
        this.currentTab = this.showTabs ? TabMode.ALL_EXAMS : TabMode.NO_TABS;
        // Mask 1 makes this first load non-silent.
        loadExams$default(this, false, 1, null);
        this.examItems.observeForever(this.contentObserver);
    }

    /**
     * Swipe is enabled when the list has at least one item.
     */
    private static final void onExamContentChanged(ExamRegistrationViewModel this$0, List content) {
        this$0.isSwipeEnabled.setValue(Boolean.valueOf(!content.isEmpty()));
    }

    private static final void onSelectedExamChanged(ExamRegistrationViewModel this$0, ExamRegistration exam) {
        this$0.isSwipeEnabled.setValue(Boolean.valueOf(exam != null));
    }

    public final LiveData<Integer> getPlaceholderMessage() {
        // Each call builds a new combined LiveData that recomputes when loadFailed, examItems or
        // isInternetAvailable changes.
        return LiveDataCombiner.combineTriple(this.loadFailed, this.examItems, this.isInternetAvailable, (t1, t2, t3) -> emptyStateMessage((Boolean) t1, (List) t2, (Boolean) t3));
    }

    /**
     * When isInternetAvailable is FALSE and there are no items, the no-internet text takes priority even if
     * the load failed. A null isInternetAvailable is not FALSE, so it falls through to the failure check.
     */
    private static final int emptyStateMessage(Boolean t1, List t2, Boolean t3) {
        if (Boolean.FALSE.equals(t3) && (t2 == null || t2.isEmpty())) {
            return R.string.exam_registration_placeholder_no_internet;
        }
        // Example: with internet TRUE and an empty list, loadFailed TRUE gives the
        // unable-to-retrieve text, while FALSE or null gives the my-exams placeholder.
        return Boolean.TRUE.equals(t1) ? R.string.exam_registration_unable_to_retrieve_data : R.string.exam_registration_tab_my_exams_placeholder;
    }

    public final LiveData<TabState> getTabState() {
        // The resolver receives this model and reaches resolveTabState through tabStateOf.
        return LiveDataCombiner.combine(this.examItems, this.isInternetAvailable, new TabStateResolver(this));
    }

    private static final TabState resolveTabState(ExamRegistrationViewModel this$0, List list, Boolean connected) {
        // isOffline is checked before the list and the connected argument is not used, so offline
        // gives NO_INTERNET even when exams are loaded.
        if (this$0.isOffline()) {
            return TabState.NO_INTERNET;
        }
        // Example: an empty list on the MY_EXAMS tab gives MY_EXAMS_TAB, and an empty list with
        // NO_TABS gives NO_EXAMS_FOUND.
        if (list == null || list.isEmpty()) {
            TabMode tab = this$0.currentTab;
            if (tab == TabMode.NO_TABS) {
                return TabState.NO_EXAMS_FOUND;
            }
            return tab == TabMode.ALL_EXAMS ? TabState.ALL_EXAMS_TAB : TabState.MY_EXAMS_TAB;
        }
        return TabState.DONT_SHOW;
    }

    // Entry point for TabStateResolver, which cannot reach the private resolver directly.
    public static TabState tabStateOf(ExamRegistrationViewModel model, List list, Boolean connected) {
        return resolveTabState(model, list, connected);
    }

    public final LiveData<List<DetailItem>> getDetailItems() {
        return this.detailItems;
    }

    public final void setSelectedExam(ExamRegistration exam) {
        // Set before rebuilding because createDetailItem reads selectedExam.getValue(); reversing
        // the two lines would build rows from the previously selected exam.
        this.selectedExam.setValue(exam);
        reloadSelectedDetailItems();
    }

    public final void setHideWhenEmptyFields(String[] array) {
        this.hideWhenEmptyFields = array;
        // Rebuilds the rows so the new hide rules apply at once; with no exam selected, each field
        // logs an error and the list ends up empty.
        reloadSelectedDetailItems();
    }

    private final void reloadSelectedDetailItems() {
        List<DetailItem> items = new ArrayList<>();
        // Rows follow the order of the configured field names, and fields that yield null are
        // skipped.
        for (String fieldName : this.configProvider.getRequestedDetailScreenFields()) {
            DetailItem item = createDetailItem(fieldName);
            if (item != null) {
                items.add(item);
            }
        }
        this.detailItemsMutable.setValue(items);
    }

    /**
     * Returns null when no exam is selected, when the field name is unknown, or when a field
     * listed in hideWhenEmptyFields has no value. A null field name falls to the default branch through
     * the empty-string switch key.
     */
    private final DetailItem createDetailItem(String fieldName) {
        ExamRegistration registration = this.selectedExam.getValue();
        if (registration == null) {
            String message = this.screenClassName + "_createDetailItemForFieldName: Could not create item, result had no value.";
            this.logger.logError(message, new IllegalStateException(message));
            return null;
        }
        // Starts without text; the switch fills the text, and the title and icon are applied after
        // the switch.
        DetailItem item = new DetailItem(null, 0, null, 0, 0, false, 0, 127, null);
        int titleResId;
        int iconResId;
        switch (fieldName != null ? fieldName : "") {
            case "course":
                item.setText(registration.getCourse());
                titleResId = R.string.detail_course;
                iconResId = R.drawable.ic_classes;
                break;
            case "registration_date":
                // The registration end date is parsed and then formatted as a date only.
                item.setText(DateTimeStringUtils.formatDate(AppProvider.parseDate(registration.getEndDateRegistration())));
                titleResId = R.string.detail_registration_period;
                iconResId = R.drawable.ic_exam_date;
                break;
            case "period":
                item.setText(registration.getPeriod());
                titleResId = R.string.detail_period;
                iconResId = R.drawable.ic_information;
                break;
            case "attempt":
                item.setText(String.valueOf(registration.getAttempt()));
                titleResId = R.string.detail_attempt;
                iconResId = R.drawable.ic_attempt;
                break;
            case "course_code":
                item.setText(registration.getCode());
                titleResId = R.string.detail_course_code;
                iconResId = R.drawable.ic_code;
                break;
            case "exam_date":
                // The start and end strings are combined into a single range text by
                // formatExamTime.
                item.setText(formatExamTime(registration.getStartTime(), registration.getEndTime()));
                titleResId = R.string.detail_date_time;
                iconResId = R.drawable.ic_timetable;
                break;
            case "notes":
                item.setText(registration.getNotes());
                titleResId = R.string.exam_registration_notes;
                iconResId = R.drawable.ic_notes_detail;
                break;
            case "location":
                item.setText(registration.getLocation());
                titleResId = R.string.detail_location;
                iconResId = R.drawable.ic_location;
                break;
            default:
                String message = this.screenClassName + "_createDetailItemForFieldName: Could not find values belonging to identifier: " + fieldName;
                this.logger.logError(message, new IllegalStateException(message));
                return null;
        }
        CharSequence value = item.getText();
        // An empty value with no text resource becomes "-"; for example, a null note is shown as
        // "-".
        if ((value == null || value.length() == 0) && item.getTextRes() <= 0) {
            item.setText("-");
        }
        item.setTitleRes(titleResId);
        item.setIconRes(iconResId);
        // Fields listed as hidden when empty are dropped instead of showing a placeholder.
        if (isHiddenWhenEmpty(fieldName)) {
            CharSequence shownValue = item.getText();
            // The "-" check is needed because an empty value was already replaced with "-" above.
            // Without it, a field listed in hideWhenEmptyFields would still be shown as a dash instead of
            // being dropped.
            if ((shownValue == null || shownValue.length() == 0 || "-".equals(shownValue)) && item.getTextRes() <= 0) {
                return null;
            }
        }
        return item;
    }

    private final String formatExamTime(String start, String end) {
        // Both strings are parsed as date-times before the range is formatted.
        return ExamTimeFormatter.formatRange(AppProvider.parseDateTime(start), AppProvider.parseDateTime(end), null, false, 12, null);
    }

    /**
     * Matching is exact and case-sensitive. An empty array never matches.
     */
    private final boolean isHiddenWhenEmpty(String fieldName) {
        for (String field : this.hideWhenEmptyFields) {
            if (Objects.equals(field, fieldName)) {
                return true;
            }
        }
        return false;
    }

    /**
     * The status code comes from registration, the value mapped from selectedExam, while the
     * reason text comes from the examRegistration argument. The cascade goes like this: REGISTERED
     * gives the registered text when deregistrationable, otherwise the reason. OPEN and the two
     * pending codes give their own texts. UNABLE_TO_REGISTER (code 1) gives the reason. NONE or a
     * null status gives the empty string resource.
     */
    private static final String resolveStatusText(ExamRegistration examRegistration, ExamRegistration registration) {
        String q;
        ExamStatus status = registration.getStatus();
        Integer code = status != null ? Integer.valueOf(status.getCode()) : null;
        int registeredCode = RegistrationCode.REGISTERED.getCode();
        if (code == null || code.intValue() != registeredCode) {
            int openCode = RegistrationCode.OPEN.getCode();
            if (code == null || code.intValue() != openCode) {
                int pendingRegistrationCode = RegistrationCode.PENDING_REGISTRATION.getCode();
                if (code == null || code.intValue() != pendingRegistrationCode) {
                    int pendingDeregistrationCode = RegistrationCode.PENDING_DEREGISTRATION.getCode();
                    if (code == null || code.intValue() != pendingDeregistrationCode) {
                        int unableCode = RegistrationCode.UNABLE_TO_REGISTER.getCode();
                        if (code == null || code.intValue() != unableCode) {
                            q = AppContextProvider.getString(R.string.empty);
                        } else {
                            q = examRegistration.getReason();
                        }
                    } else {
                        q = AppContextProvider.getString(R.string.exam_registration_status_pending_deregistration);
                    }
                } else {
                    q = AppContextProvider.getString(R.string.exam_registration_status_pending_registration);
                }
            } else {
                q = AppContextProvider.getString(R.string.exam_registration_status_open);
            }
        } else {
            if (registration.getDeregistrationable()) {
                q = AppContextProvider.getString(R.string.exam_registration_status_registered);
            } else {
                q = examRegistration.getReason();
            }
        }
        return q;
    }

    public final LiveData<String> getStatusText(ExamRegistration examRegistration) {
        // Recomputes whenever selectedExam changes, passing the selected exam as element and the
        // fixed argument as the reason source.
        LiveData<String> liveData = Transformations.map(this.selectedExam, element -> resolveStatusText(examRegistration, element));
        return liveData;
    }

    /**
     * OPEN gives green and REGISTERED gives red; any other code, or a null status, gives gray.
     */
    public final int getStatusColor(ExamRegistration examRegistration) {
        ExamStatus status = examRegistration.getStatus();
        Integer code = status != null ? Integer.valueOf(status.getCode()) : null;
        int openCode = RegistrationCode.OPEN.getCode();
        int resId;
        if (code == null || code.intValue() != openCode) {
            int registeredCode = RegistrationCode.REGISTERED.getCode();
            resId = (code == null || code.intValue() != registeredCode) ? R.color.disabled_gray : R.color.result_red;
        } else {
            resId = R.color.button_green;
        }
        return AppContextProvider.getColor(resId);
    }

    /**
     * False for the last position or beyond it; otherwise true only when the next element is a
     * group-name String.
     */
    private final boolean hasStringAfter(List<? extends Object> list, int position) {
        boolean hasStringAfter;
        if (position >= list.size() - 1) {
            hasStringAfter = false;
        } else {
            hasStringAfter = list.get(position + 1) instanceof String;
        }
        return hasStringAfter;
    }

    /**
     * True when the item is followed by another exam in the same group. Example: for ["P1", e1,
     * e2, "P2", e3], e1 gives true, e2 gives false because "P2" follows it, and e3 gives false
     * because it is last. indexOf uses equals, so the first equal element decides.
     */
    public final boolean hasNextExam(ExamRegistration item) {
        boolean hasNext = false;
        List<Object> itemCollection = this.examItems.getValue();
        if (itemCollection != null) {
            int itemIndex = itemCollection.indexOf(item);
            List<Object> next = this.examItems.getValue();
            if (itemIndex < next.size() - 1) {
                List<Object> strAfter = this.examItems.getValue();

                if (!hasStringAfter(strAfter, itemIndex)) {
                    hasNext = true;
                }
            }
        }
        return hasNext;
    }

    /**
     * Only OPEN (2) and REGISTERED (3) count; a null status maps to null, which is not in the
     * list, so it gives false.
     */
    public final boolean hasActionableStatus(ExamRegistration examRegistration) {
        Integer[] actionableCodes = {RegistrationCode.OPEN.getCode(), RegistrationCode.REGISTERED.getCode()};
        ExamStatus status = examRegistration.getStatus();
        return Arrays.asList(actionableCodes).contains(status != null ? Integer.valueOf(status.getCode()) : null);
    }

    public final boolean showsRegistrationButton(ExamRegistration examRegistration) {
        Integer[] pendingCodes = {RegistrationCode.PENDING_REGISTRATION.getCode(), RegistrationCode.PENDING_DEREGISTRATION.getCode()};
        ExamStatus status = examRegistration.getStatus();
        // True for both pending codes, and also whenever canChangeRegistration is true, which
        // includes every OPEN exam.
        return Arrays.asList(pendingCodes).contains(status != null ? Integer.valueOf(status.getCode()) : null) || canChangeRegistration(examRegistration);
    }

    /**
     * OPEN always gives true. REGISTERED gives true only when deregistrationable. Every other
     * code, or a null status, gives false because hasActionableStatus already rejects it.
     */
    public final boolean canChangeRegistration(ExamRegistration examRegistration) {
        boolean hasActionableStatus = hasActionableStatus(examRegistration);
        if (hasActionableStatus) {
            boolean deregistrationable = examRegistration.getDeregistrationable();
            ExamStatus status = examRegistration.getStatus();
            int registeredCode = RegistrationCode.REGISTERED.getCode();
            if (deregistrationable || status == null || status.getCode() != registeredCode) {
                hasActionableStatus = true;
            } else {
                hasActionableStatus = false;
            }
        }
        return hasActionableStatus;
    }

    /**
     * False only when the code is NONE (0); a null status counts as having a status.
     */
    public final boolean hasStatus(ExamRegistration examRegistration) {
        ExamStatus status = examRegistration.getStatus();
        return !(status != null && status.getCode() == RegistrationCode.NONE.getCode());
    }

    /**
     * True only for a non-null, non-empty name.
     */
    public final boolean hasName(ExamRegistration examRegistration) {
        CharSequence name = examRegistration.getName();
        return !(name == null || name.length() == 0);
    }

    /**
     * MY_EXAMS maps to 1, ALL_EXAMS to 0 and NO_TABS to -1. onPageChanged maps position 1 back to
     * MY_EXAMS and any other position to ALL_EXAMS.
     */
    public final int getTabIndex() {
        TabMode tab = this.currentTab;
        // Starts at 1, so the MY_EXAMS case only needs to break.
        int index = 1;
        switch (tab) {
            case MY_EXAMS:
                break;
            case ALL_EXAMS:
                index = 0;
                break;
            default:
                index = -1;
                break;
        }
        return index;
    }

    /**
     * Picks the repository filter from the tab: my exams loads registered ones, all exams loads
     * not-registered ones, and no tabs loads everything.
     */
    public final ExamRegistrationRepository.ExamRegistrationType getExamFilter() {
        ExamRegistrationRepository.ExamRegistrationType value;
        TabMode examRegistrationType = this.currentTab;
        switch (examRegistrationType) {
            case MY_EXAMS:
                value = ExamRegistrationRepository.ExamRegistrationType.REGISTERED;
                break;
            case ALL_EXAMS:
                value = ExamRegistrationRepository.ExamRegistrationType.NOT_REGISTERED;
                break;
            case NO_TABS:
                value = ExamRegistrationRepository.ExamRegistrationType.ALL;
                break;
            default:
                throw new IllegalStateException();
        }
        return value;
    }

    @Override
    public void onRefresh() {
        // Refresh loads silently after raising the refreshing flag.
        this.isRefreshing.setValue(true);
        loadExams(true);
    }

    public final void onRegistrationButtonClicked(ExamRegistration examRegistration) {
        // A null exam or a null status is logged and ignored.
        if ((examRegistration != null ? examRegistration.getStatus() : null) == null) {
            String m = this.screenClassName + "_onExamRegistrationButtonClicked() examItem or examItem.getStatus() == null";
            this.logger.logError(m, new NullPointerException());
            return;
        }
        ExamStatus status = examRegistration.getStatus();
        Integer code = status != null ? Integer.valueOf(status.getCode()) : null;
        int openCode = RegistrationCode.OPEN.getCode();
        // OPEN registers and REGISTERED deregisters; pending, unable and none codes fall through
        // to the error log below.
        if (code != null && code.intValue() == openCode) {
            register(examRegistration);
            return;
        }
        int registeredCode = RegistrationCode.REGISTERED.getCode();
        if (code != null && code.intValue() == registeredCode) {
            deregister(examRegistration);
            return;
        }
        ExamStatus currentStatus = examRegistration.getStatus();
        String m2 = this.screenClassName + "Unable to determine status code for examRegistration item. examItem.getAvailability().getCode()="
                + (currentStatus != null ? Integer.valueOf(currentStatus.getCode()) : null);
        this.logger.logError(m2, new IllegalArgumentException(m2));
    }

    /**
     * True when a reason is present and the code is UNABLE_TO_REGISTER or NONE, or when the code
     * is REGISTERED but not deregistrationable. Example: REGISTERED with deregistrationable false
     * gives true, and with deregistrationable true gives false.
     */
    public final boolean canDeregister(ExamRegistration examRegistration) {
        CharSequence reason = examRegistration.getReason();
        boolean hasReason = !(reason == null || reason.length() == 0);
        ExamStatus status = examRegistration.getStatus();
        if (hasReason && status != null
                && (status.getCode() == RegistrationCode.UNABLE_TO_REGISTER.getCode() || status.getCode() == RegistrationCode.NONE.getCode())) {
            return true;
        }
        return status != null && status.getCode() == RegistrationCode.REGISTERED.getCode() && !examRegistration.getDeregistrationable();
    }

    public final void loadExams(boolean silently) {
        // Busy is raised before loading and then set again by each load callback from the resource
        // status.
        this.isBusy.setValue(true);
        if (this.groupedPeriods) {
            // Each call adds the LiveData the repository returns as a new source, with the filter
            // taken from currentTab at the moment of the call.
            this.examItems.addSource(this.examRepository.loadExamRegistrationGroups(getExamFilter(), silently), resource -> onGroupedExamsLoaded(this, resource));
        } else {
            this.examItems.addSource(this.examRepository.loadExamRegistrations(getExamFilter(), silently), resource -> onExamsLoaded(this, resource));
        }
    }

    // Kotlin default-argument bridge: bit 0 of the mask means "silently" was not given.
    public static void loadExams$default(ExamRegistrationViewModel model, boolean silently, int mask, Object unused) {
        model.loadExams((mask & 1) != 0 ? false : silently);
    }

    private static final void onGroupedExamsLoaded(ExamRegistrationViewModel this$0, Resource call) {
        // isBusy is set from whether the resource is still LOADING.
        this$0.isBusy.setValue(call.status == Status.LOADING);
        // Only a resource carrying data replaces examItems, so an error without data keeps the
        // previous list on screen.
        if (call.hasData()) {
            Map<String, List<?>> groupMap = new LinkedHashMap<>();
            List<ExamRegistrationGroup> groups = (List<ExamRegistrationGroup>) call.getData();
            if (groups != null) {
                for (ExamRegistrationGroup group : groups) {
                    // LinkedHashMap keeps group order, and a repeated group name replaces that
                    // group's exams but keeps its first position. Example: A:[e1], B:[e2], A:[e3]
                    // flattens to ["A", e3, "B", e2].
                    groupMap.put(group.getGroup(), group.getExams());
                }
            }

            // Each group name is followed by the exams belonging to it.
            List<Object> flatList = new ArrayList<>();
            for (Map.Entry<String, List<?>> entry : groupMap.entrySet()) {
                flatList.add(entry.getKey());
                flatList.addAll(entry.getValue());
            }
            this$0.examItems.setValue(flatList);
        }
        // On an error with tabs shown, the tab flips between MY_EXAMS and ALL_EXAMS without
        // reloading; for example, a failure on ALL_EXAMS moves to MY_EXAMS.
        if (call.isError() && this$0.currentTab != TabMode.NO_TABS) {
            this$0.toggleMyExamsTab();
        }
        // Written on every callback, so a later loading or successful resource clears an earlier
        // failure.
        this$0.loadFailed.setValue(Boolean.valueOf(call.isError()));
    }

    private static final void onExamsLoaded(ExamRegistrationViewModel this$0, Resource call) {
        this$0.isBusy.setValue(call.status == Status.LOADING);
        if (call.hasData()) {
            // The flat list from the resource replaces examItems directly.
            this$0.examItems.setValue((List<Object>) Objects.requireNonNull(call.getData()));
        }
        if (call.isError() && this$0.currentTab != TabMode.NO_TABS) {
            this$0.toggleMyExamsTab();
        }
        this$0.loadFailed.setValue(Boolean.valueOf(call.isError()));
    }

    /**
     * MY_EXAMS becomes ALL_EXAMS and any other tab becomes MY_EXAMS; the callers skip this when
     * currentTab is NO_TABS.
     */
    private final void toggleMyExamsTab() {
        TabMode newTab = TabMode.MY_EXAMS;
        this.currentTab = this.currentTab == newTab ? TabMode.ALL_EXAMS : newTab;
    }

    @Override
    public void onPageChanged(int position) {
        TabMode newTab = TabMode.MY_EXAMS;
        // Position 1 selects MY_EXAMS and every other position selects ALL_EXAMS, and the tab must
        // be set before the load because getExamFilter reads it.
        this.currentTab = position == 1 ? newTab : TabMode.ALL_EXAMS;
        loadExams$default(this, false, 1, null);
    }

    public final void openDetail(ExamRegistration examRegistration) {
        // The exam is passed to the detail screen under the key "exam".
        navigateToScreen(R.id.action_ExamRegistration_to_ExamRegistrationDetail, false, "exam", examRegistration);
    }

    @Override
    public void onNavigationFinished() {
        // Coming back from another screen reloads non-silently.
        loadExams$default(this, false, 1, null);
    }

    public final void reload() {
        // Loads silently, unlike retryLoading, which loads non-silently.
        loadExams(true);
    }

    public final void retryLoading() {
        loadExams$default(this, false, 1, null);
    }

    public final boolean shouldShowTabs() {
        return this.showTabs;
    }

    @Override
    public void onCleared() {
        super.onCleared();
        // observeForever has no lifecycle, so the observer is removed explicitly here.
        this.examItems.removeObserver(this.contentObserver);
    }

    private final void loadConfig() {
        // Runs only from the constructor, so the tab and grouping choices are fixed for the life
        // of this model.
        this.showTabs = this.configProvider.shouldShowTabs();
        this.groupedPeriods = this.configProvider.shouldUseGroupedPeriods();
    }

    public final void register(ExamRegistration examRegistration) {
        // Attached before the source is added so the value set by onRegisterResult reaches the
        // overlay.
        this.registerResult.observeForever(this.registerOutcomeObserver);
        this.isBusy.setValue(true);
        // Every call adds the repository's new LiveData as one more source of registerResult.
        this.registerResult.addSource(this.examRepository.register(examRegistration), it -> onRegisterResult(this, examRegistration, it));
    }

    private static final void onRegisterConfirmed(ExamRegistrationViewModel this$0, Boolean it) {
        this$0.showResultOverlay(it, ExamAction.REGISTER);
    }

    private static final void onRegisterResult(ExamRegistrationViewModel this$0, ExamRegistration examRegistration, Resource call) {
        // A success sets the result and reloads silently, so the list shows the new status.
        this$0.isBusy.setValue(call.status == Status.LOADING);
        // Success and error are checked separately, so a resource that is still loading only
        // updates isBusy. A success reloads silently so the list shows the new status.
        if (call.isSuccess()) {
            this$0.registerResult.setValue(true);
            this$0.reload();
        }
        if (call.isError()) {
            this$0.registerResult.setValue(false);
            // A failed registration is recorded with the exam and the REGISTER type.
            this$0.examActionTracker.track(examRegistration, ExamActionTracker.ExamActionType.REGISTER);
        }
    }

    public final void deregister(ExamRegistration examRegistration) {
        // Attached before the source is added so the value set by onDeregisterResult reaches the
        // overlay.
        this.deregisterResult.observeForever(this.deregisterOutcomeObserver);
        this.isBusy.setValue(true);
        // Mirrors register, using the repository's unregister call and deregisterResult.
        this.deregisterResult.addSource(this.examRepository.unregister(examRegistration), it -> onDeregisterResult(this, examRegistration, it));
    }

    private static final void onDeregisterConfirmed(ExamRegistrationViewModel this$0, Boolean it) {
        this$0.showResultOverlay(it, ExamAction.UNREGISTER);
    }

    private static final void onDeregisterResult(ExamRegistrationViewModel this$0, ExamRegistration examRegistration, Resource call) {
        // Follows the same steps as onRegisterResult, but writes deregisterResult and tracks
        // failures as UNREGISTER.
        this$0.isBusy.setValue(call.status == Status.LOADING);
        if (call.isSuccess()) {
            this$0.deregisterResult.setValue(true);
            this$0.reload();
        }
        if (call.isError()) {
            this$0.deregisterResult.setValue(false);
            this$0.examActionTracker.track(examRegistration, ExamActionTracker.ExamActionType.UNREGISTER);
        }
    }

    private final void showResultOverlay(Boolean success, ExamAction action) {
        // A null outcome shows no overlay.
        if (success == null) {
            return;
        }
        ExamAction type = ExamAction.REGISTER;
        // The description depends on action and outcome; for example, a successful UNREGISTER uses
        // the deregister success description.
        int successDescriptionResId = action == type ? R.string.exam_register_success_dialog_description : R.string.exam_deregister_success_dialog_description;
        int failDescriptionResId = action == type ? R.string.exam_register_fail_dialog_description : R.string.exam_deregister_fail_dialog_description;

        Runnable runnable;
        // Built empty, then each property is set below before the dialog is shown.
        OverlayDialog overlayDialog = new OverlayDialog(0, 0, 0, null, 0, null, 0, 0, null, null, 0, false, null, 8191, null);
        if (Boolean.TRUE.equals(success)) {
            final ExamRegistration current = this.selectedExam.getValue();
            // On success the OK action exists only when an exam is selected; with none selected
            // the action is null. On failure the action goes back once.
            runnable = current != null ? () -> onOverlayConfirmedAfterRegister(this) : null;
        } else {
            runnable = () -> onOverlayDismissed(this);
        }
        overlayDialog.setButtonTextRes(Boolean.TRUE.equals(success) ? R.string.exam_registration_button_ok : R.string.exam_register_fail_dialog_confirm);
        overlayDialog.setDescriptionRes(!Boolean.TRUE.equals(success) ? failDescriptionResId : successDescriptionResId);
        overlayDialog.setIconRes(Boolean.TRUE.equals(success) ? R.drawable.ic_check_mark : R.drawable.ic_error);
        overlayDialog.setAction(runnable);
        overlayDialog.setTitleRes(0);
        overlayDialog.setLayoutRes(R.layout.exam_registration_overlay);
        overlayDialog.setCancelable(true);
        // Shown as a fullscreen overlay, with the dialog passed under the key
        // "fullscreen_overlay".
        navigateToScreen(R.id.FullscreenOverlay, false, "fullscreen_overlay", overlayDialog);
    }

    private static final void onOverlayConfirmedAfterRegister(ExamRegistrationViewModel this$0) {
        // Fires backEvent twice, once more than onOverlayDismissed does.
        this$0.backEvent.call();
        this$0.backEvent.call();
    }

    private static final void onOverlayDismissed(ExamRegistrationViewModel this$0) {
        this$0.backEvent.call();
    }

}
