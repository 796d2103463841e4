/*
 * Backs the dashboard screen. The constructor reads the visible info boxes from the dashboard
 * config and sets one show flag per content section. It then loads each enabled section from the
 * dashboard repository, and also loads timetable subscriptions when the timetable is shown. Every
 * load attaches a repository LiveData to a lazily created MediatorLiveData, and its callback
 * writes the shared isBusy value, that section's list and its unavailable flag. Getters combine
 * these lists and flags with isInternetAvailable and isOffline into error visibility, placeholder
 * string ids and content presence, while formatting is delegated to static helper classes.
 */
package com.velsazo.mijnstucommapp.ui.screens.dashboard;

import android.content.Context;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MediatorLiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.Transformations;

import com.velsazo.mijnstucommapp.data.config.ConfigProviderAppVersion;
import com.velsazo.mijnstucommapp.data.config.ConfigProviderCheckIn;
import com.velsazo.mijnstucommapp.data.config.ConfigProviderDashboard;
import com.velsazo.mijnstucommapp.data.config.ConfigProviderResults;
import com.velsazo.mijnstucommapp.data.config.ConfigProviderTimetable;
import com.velsazo.mijnstucommapp.models.enums.Status;
import com.velsazo.mijnstucommapp.models.news.News;
import com.velsazo.mijnstucommapp.models.registration.EnrollmentProgress;
import com.velsazo.mijnstucommapp.models.registration.EnrollmentProgressItem;
import com.velsazo.mijnstucommapp.models.results.Result;
import com.velsazo.mijnstucommapp.models.timetable.Subscription;
import com.velsazo.mijnstucommapp.models.timetable.TimetableEvent;
import com.velsazo.rocnijmegen.R;

import com.velsazo.mijnstucommapp.models.dashboard.DashboardInfoBox;

import com.velsazo.mijnstucommapp.models.registration.EnrollmentProgressFormatter;
import com.velsazo.mijnstucommapp.models.registration.EnrollmentProgressSource;

import app.ui.timetable.TimetableEventDescriptions;
import app.ui.timetable.TimetableEventHelper;

import results.display.ResultTextFormatter;
import results.display.ResultTextSource;

import app.ui.LiveDataCombiner;
import app.ui.ScreenViewModel;
import app.ui.SingleLiveEvent;

import app.repository.DashboardRepository;
import app.repository.TimetableRepository;

import kotlin.Lazy;
import kotlin.LazyKt;

import app.system.AppContextProvider;
import app.system.AppProvider;
import app.system.CommonIntentsUtils;
import app.system.LogCategory;
import app.system.DateTimeStringUtils;

import app.data.Resource;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

import java.util.ArrayList;
import java.util.List;

public final class DashboardViewModel extends ScreenViewModel implements ResultTextSource, TimetableEventHelper, EnrollmentProgressSource {

    public static final Companion Companion = new Companion(null);
    /**
     * Supplies the four content streams, each as LiveData of Resource, and closes the app update
     * card.
     */
    private final DashboardRepository dashboardRepository;

    /**
     * Supplies the subscriptions and keeps the stored subscriptions hash that decides when the
     * timetable is refreshed.
     */
    private final TimetableRepository timetableSubscriptionRepository;

    private final CommonIntentsUtils commonIntentsUtils;

    private final ConfigProviderDashboard configProviderDashboard;

    private final ConfigProviderAppVersion configProviderAppVersion;

    private final ConfigProviderTimetable configProviderTimetable;

    private final ConfigProviderCheckIn configProviderCheckIn;

    private final ConfigProviderResults configProviderResults;

    private final AppContextProvider resourceUtils;

    private final DateTimeStringUtils dateTimeStringUtils;

    /**
     * Box list for the view, set in the constructor and again in reloadDashboard. The show flags
     * are computed only in the constructor, so a later reload changes this list without changing
     * which sections load.
     */
    private final MutableLiveData<List<DashboardInfoBox>> visibleInfoBoxes;

    /**
     * Fired with no value by clearClickEvent.
     */
    private final SingleLiveEvent<Object> clearEvent;

    /**
     * Carries pendingRefresh when emitFlag runs; setPendingRefresh pushes false to it.
     */
    private final SingleLiveEvent<Boolean> flagEvent;

    /**
     * Written by setPendingRefresh and read only by emitFlag.
     */
    private boolean pendingRefresh;

    /**
     * Kotlin lazy holders. Each builds its MediatorLiveData from a factory on the first getter
     * call and returns that same instance afterwards, so loads, callbacks and combined LiveData
     * share one list per section.
     */
    private final Lazy newsLiveData;

    private final Lazy resultsLiveData;

    private final Lazy enrollmentsLiveData;

    private final Lazy timetableLiveData;

    private final Lazy subscriptionsLiveData;

    /**
     * The repository LiveData currently attached to each mediator. It is null before the first
     * load and is kept so the next load can detach it.
     */
    private LiveData<? extends Resource> enrollmentsSource;

    private LiveData<? extends Resource> newsSource;

    private LiveData<? extends Resource> resultsSource;

    private LiveData<? extends Resource> timetableSource;

    private LiveData<? extends Resource> subscriptionsSource;

    /**
     * Per-section error flags that start false. Every emission of that section's source rewrites
     * its flag, which is true only for an error Resource.
     */
    private MutableLiveData<Boolean> timetableUnavailable;

    private MutableLiveData<Boolean> resultsUnavailable;

    private MutableLiveData<Boolean> newsUnavailable;
    private MutableLiveData<Boolean> enrollmentUnavailable;

    /**
     * Fixed in the constructor from the visible boxes. They decide which sections
     * loadDashboardContent requests and whether subscriptions load.
     */
    private boolean showTimetable;
    private boolean showEnrollmentProgress;
    private boolean showNews;
    private boolean showResults;


    /**
     * Stored for the view through setSelectedIndex and getSelectedIndex; the loading code does not
     * read it.
     */
    private int selectedIndex;

    /**
     * Subscription callback. On success the data is cast to ArrayList, so the source must deliver
     * an ArrayList or null; a null list hashes as 0 and is still published. Subscriptions have no
     * unavailable flag, so an error only updates isBusy.
     */
    private static final void onSubscriptionsLoaded(
            DashboardViewModel dashboardViewModel,
            Resource resource
    ) {
        // Fails at once if the view model or the emitted Resource is null, naming the parameter in
        // the error.
        Intrinsics.checkNotNullParameter(dashboardViewModel, "this$0");
        Intrinsics.checkNotNullParameter(resource, "call");
        // All five callbacks overwrite isBusy with "this source is still loading", so its value
        // reflects whichever source emitted last.
        dashboardViewModel.isBusy.setValue(resource.status == Status.LOADING);
        if (resource.isSuccess()) {
            ArrayList list = (ArrayList) resource.getData();
            int hashCode = 0;
            if (list != null) {
                hashCode = list.hashCode();
            }
            // The explorer is refreshed only when the subscriptions differ from the stored hash.
            if (dashboardViewModel.timetableSubscriptionRepository.hasSubscriptionsHashChanged(hashCode)) {
                dashboardViewModel.timetableSubscriptionRepository.refreshTimetable();
                // The hash is stored only after the refresh call returns. If refreshTimetable
                // throws, the next successful load compares against the old hash and tries again.
                dashboardViewModel.timetableSubscriptionRepository.saveSubscriptionsHash(hashCode);
            }
            // Runs on every successful emission, whether or not the hash changed.
            dashboardViewModel.getSubscriptionsLiveData().setValue(list);
        }
    }

    /**
     * Results callback. On error the list keeps its last successful value while resultsUnavailable
     * turns true, and any LOADING or success emission sets that flag back to false.
     */
    private static final void onResultsLoaded(
            DashboardViewModel dashboardViewModel,
            Resource resource
    ) {
        Intrinsics.checkNotNullParameter(dashboardViewModel, "this$0");
        dashboardViewModel.isBusy.setValue(resource.status == Status.LOADING);
        if (resource.isSuccess()) {
            ((MutableLiveData) dashboardViewModel.getResultsLiveData()).setValue(resource.getData());
        }
        dashboardViewModel.resultsUnavailable.setValue(Boolean.valueOf(resource.isError()));
    }

    /**
     * Same pattern as onResultsLoaded, applied to the timetable list and timetableUnavailable; the
     * news and enrollment callbacks below do the same for their own list and flag.
     */
    private static final void onTimetableLoaded(
            DashboardViewModel dashboardViewModel,
            Resource resource
    ) {
        Intrinsics.checkNotNullParameter(dashboardViewModel, "this$0");
        dashboardViewModel.isBusy.setValue(resource.status == Status.LOADING);
        if (resource.isSuccess()) {
            ((MutableLiveData) dashboardViewModel.getTimetableLiveData()).setValue(resource.getData());
        }
        dashboardViewModel.timetableUnavailable.setValue(Boolean.valueOf(resource.isError()));
    }

    private static final void onNewsLoaded(
            DashboardViewModel dashboardViewModel,
            Resource resource
    ) {
        Intrinsics.checkNotNullParameter(dashboardViewModel, "this$0");
        dashboardViewModel.isBusy.setValue(resource.status == Status.LOADING);
        if (resource.isSuccess()) {
            ((MutableLiveData) dashboardViewModel.getNewsLiveData()).setValue(resource.getData());
        }
        dashboardViewModel.newsUnavailable.setValue(resource.isError());
    }

    private static final void onEnrollmentLoaded(
            DashboardViewModel dashboardViewModel,
            Resource resource
    ) {
        Intrinsics.checkNotNullParameter(dashboardViewModel, "this$0");
        dashboardViewModel.isBusy.setValue(resource.status == Status.LOADING);
        if (resource.isSuccess()) {
            ((MutableLiveData) dashboardViewModel.getEnrollmentsLiveData()).setValue(resource.getData());
        }
        dashboardViewModel.enrollmentUnavailable.setValue(resource.isError());
    }

    /**
     * Every LiveData field is created before loadDashboardContent runs, because the loads attach
     * sources to the lazy mediators and the callbacks write the unavailable flags.
     */
    public DashboardViewModel(
            DashboardRepository dashboardRepository,
            TimetableRepository timetableSubscriptionRepository,
            CommonIntentsUtils commonIntentsUtils,
            ConfigProviderDashboard configProviderDashboard,
            ConfigProviderAppVersion configProviderAppVersion,
            ConfigProviderTimetable configProviderTimetable,
            ConfigProviderCheckIn configProviderCheckIn,
            ConfigProviderResults configProviderResults,
            AppContextProvider resourceUtils,
            DateTimeStringUtils dateTimeStringUtils
    ) {
        super();
        Intrinsics.checkNotNullParameter(dashboardRepository, "dashboardRepository");
        Intrinsics.checkNotNullParameter(
                timetableSubscriptionRepository,
                "timetableSubscriptionRepository"
        );
        Intrinsics.checkNotNullParameter(commonIntentsUtils, "commonIntentsUtils");
        Intrinsics.checkNotNullParameter(configProviderDashboard, "configProviderDashboard");
        Intrinsics.checkNotNullParameter(configProviderAppVersion, "configProviderAppVersion");
        Intrinsics.checkNotNullParameter(configProviderTimetable, "configProviderTimetable");
        Intrinsics.checkNotNullParameter(configProviderCheckIn, "configProviderCheckIn");
        Intrinsics.checkNotNullParameter(configProviderResults, "configProviderResults");
        Intrinsics.checkNotNullParameter(resourceUtils, "resourceUtils");
        Intrinsics.checkNotNullParameter(dateTimeStringUtils, "dateTimeStringUtils");
        this.dashboardRepository = dashboardRepository;
        this.timetableSubscriptionRepository = timetableSubscriptionRepository;
        this.commonIntentsUtils = commonIntentsUtils;
        this.configProviderDashboard = configProviderDashboard;
        this.configProviderAppVersion = configProviderAppVersion;
        this.configProviderTimetable = configProviderTimetable;
        this.configProviderCheckIn = configProviderCheckIn;
        this.configProviderResults = configProviderResults;
        this.resourceUtils = resourceUtils;
        this.dateTimeStringUtils = dateTimeStringUtils;
        this.visibleInfoBoxes = new MutableLiveData<>();
        this.clearEvent = new SingleLiveEvent<>();
        this.flagEvent = new SingleLiveEvent<>();
        // Only the lazy holders are built here. Each mediator is created when its getter first
        // runs, which the loads below trigger.
        this.newsLiveData = LazyKt.lazy(NewsListFactory.INSTANCE);
        this.resultsLiveData = LazyKt.lazy(ResultListFactory.INSTANCE);
        this.enrollmentsLiveData = LazyKt.lazy(EnrollmentProgressListFactory.INSTANCE);
        this.timetableLiveData = LazyKt.lazy(TimetableEventListFactory.INSTANCE);
        this.subscriptionsLiveData = LazyKt.lazy(SubscriptionListFactory.INSTANCE);
        // The flags start false so the placeholder and error getters have a value before any
        // source emits.
        this.timetableUnavailable = new MutableLiveData<>(Boolean.FALSE);
        this.resultsUnavailable = new MutableLiveData<>(Boolean.FALSE);
        this.newsUnavailable = new MutableLiveData<>(Boolean.FALSE);
        this.enrollmentUnavailable = new MutableLiveData<>(Boolean.FALSE);
        // The config's list must be non-null, because contains is called on it directly.
        List visibleDashboardInfoBoxes = configProviderDashboard.getVisibleDashboardInfoBoxes();
        this.visibleInfoBoxes.setValue(visibleDashboardInfoBoxes);
        this.showNews = visibleDashboardInfoBoxes.contains(DashboardInfoBox.NEWS);
        this.showResults = visibleDashboardInfoBoxes.contains(DashboardInfoBox.RESULTS);
        this.showTimetable = visibleDashboardInfoBoxes.contains(DashboardInfoBox.TIMETABLE);
        this.showEnrollmentProgress = visibleDashboardInfoBoxes.contains(DashboardInfoBox.ENROLLMENT_PROGRESS);
        // The first load passes false as the refresh argument; onRefresh is the path that
        // passes true.
        loadDashboardContent(false);
        // Subscriptions load only when the timetable box is visible, since they drive the
        // timetable refresh and its placeholder.
        if (this.showTimetable) {
            loadSubscriptions();
        }
    }

    /**
     * A null mutation date counts as empty. For example, null and an empty string give false,
     * while any non-empty string gives true.
     */
    public final boolean hasMutationDate(Result result) {
        Intrinsics.checkNotNullParameter(result, "result");
        String mutationDate = result.getMutationDate();
        if (mutationDate == null) {
            mutationDate = "";
        }
        if (mutationDate.length() > 0) {
            return true;
        }
        return false;
    }

    /**
     * Closes the app update card, republishes the config's box list and reloads the sections
     * without the refresh argument. The constructor's show flags still decide which sections load,
     * and unlike onNavigationFinished this does not reload subscriptions.
     */
    public final void reloadDashboard() {
        this.dashboardRepository.closeAppUpdateCard();
        this.visibleInfoBoxes.setValue(this.configProviderDashboard.getVisibleDashboardInfoBoxes());
        loadDashboardContent(false);
    }

    /**
     * Passes the progress under the key enrollment_progress, so the destination must read the same
     * key. openNewsDetail and openResultDetail follow this pattern with the keys news and result.
     */
    public final void openEnrollmentProgressDetail(EnrollmentProgress enrollmentProgress) {
        Intrinsics.checkNotNullParameter(enrollmentProgress, "enrollmentProgress");
        navigateToScreen(
                R.id.action_Dashboard_to_Enrollment_progress_Detail,
                false,
                "enrollment_progress",
                enrollmentProgress
        );
    }

    public final void openNewsDetail(News news) {
        Intrinsics.checkNotNullParameter(news, "news");
        navigateToScreen(R.id.action_Dashboard_to_NewsDetail, false, "news", news);
    }

    public final void openResultDetail(Result result) {
        Intrinsics.checkNotNullParameter(result, "result");
        navigateToScreen(R.id.action_Dashboard_to_ResultDetail, false, "result", result);
    }

    /**
     * Pushes false to flagEvent at once so observers reset; the stored value reaches them only
     * when emitFlag is called later.
     */
    public final void setPendingRefresh(boolean z) {
        this.pendingRefresh = z;
        this.flagEvent.setValue(Boolean.FALSE);
    }

    /**
     * Inverts the config's first-card answer for the given box.
     */
    public final boolean isNotFirstContentCard(DashboardInfoBox dashboardInfoBox) {
        Intrinsics.checkNotNullParameter(dashboardInfoBox, "box");
        return !this.configProviderDashboard.isFirstContentCard(dashboardInfoBox);
    }

    /**
     * Builds "<position label>, <title>, <date>". For example, the third of five loaded items gives
     * position "3" of total "5".
     */
    public final String buildNewsAccessibilityLabel(News news) {
        Intrinsics.checkNotNullParameter(news, "news");
        // With no list yet, position and total both fall back to 1. A news item missing from a
        // list of 4 gives position 0 of 4, because indexOf returns -1.
        List list = (List) getNewsLiveData().getValue();
        String r = AppContextProvider.getString(
                R.string.dashboard_news_item_x_of_x,
                String.valueOf(list != null ? list.indexOf(news) + 1 : 1),
                String.valueOf(list != null ? list.size() : 1)
        );
        // The publish date string is parsed and then reformatted before it is appended.
        return r + ", " + news.getTitle() + ", " + DateTimeStringUtils.formatDate(
                AppProvider.parseDate(news.getDatePublished())
        );
    }

    /**
     * Each error visibility getter pairs a section's unavailable flag with its list and decides
     * through a newly created combiner object.
     */
    public final LiveData<Boolean> getEnrollmentErrorVisibility() {
        return LiveDataCombiner.combine(
                this.enrollmentUnavailable,
                getEnrollmentsLiveData(),
                new EnrollmentErrorCombiner()
        );
    }

    public final LiveData<Boolean> getNewsErrorVisibility() {
        return LiveDataCombiner.combine(this.newsUnavailable, getNewsLiveData(), new NewsErrorCombiner());
    }

    public final LiveData<Boolean> getResultsErrorVisibility() {
        return LiveDataCombiner.combine(
                this.resultsUnavailable,
                getResultsLiveData(),
                new ResultsErrorCombiner()
        );
    }

    public final LiveData<Boolean> getTimetableErrorVisibility() {
        return LiveDataCombiner.combine(
                this.timetableUnavailable,
                getTimetableLiveData(),
                new TimetableErrorCombiner()
        );
    }

    /**
     * The enrollment placeholder combines only the list and isInternetAvailable, without the
     * unavailable flag, through a TimetablePlaceholderMapper holding this view model.
     */
    public final LiveData<Integer> getEnrollmentPlaceholderText() {
        return LiveDataCombiner.combine(
                getEnrollmentsLiveData(),
                this.isInternetAvailable,
                new TimetablePlaceholderMapper(this)
        );
    }

    /**
     * The lambda hands the three values plus this view model to newsPlaceholderId, which also asks
     * isOffline. The results getter below works the same way.
     */
    public final LiveData<Integer> getNewsPlaceholderText() {
        return LiveDataCombiner.combineTriple(
                this.newsUnavailable,
                getNewsLiveData(),
                this.isInternetAvailable,
                (bool, list, bool22) -> newsPlaceholderId(this, bool, list, bool22)
        );
    }

    public final LiveData<Integer> getResultsPlaceholderText() {
        return LiveDataCombiner.combineTriple(
                this.resultsUnavailable,
                getResultsLiveData(),
                this.isInternetAvailable,
                (bool, list, bool22) -> resultsPlaceholderId(this, bool, list, bool22)
        );
    }

    /**
     * In timetablePlaceholderId the first list is the subscriptions and the last is the timetable
     * events, matching this argument order.
     */
    public final LiveData<Integer> getTimetablePlaceholderText() {
        return LiveDataCombiner.combineQuad(
                this.timetableUnavailable,
                getSubscriptionsLiveData(),
                this.isInternetAvailable,
                getTimetableLiveData(),
                (bool, list, bool22, list22) -> timetablePlaceholderId(this, bool, list, bool22, list22)
        );
    }

    /**
     * True when any section list is non-empty. The lists of sections that never loaded are null
     * and count as empty.
     */
    public final LiveData<Boolean> hasDashboardContent() {
        return LiveDataCombiner.combineQuad(
                getTimetableLiveData(),
                getEnrollmentsLiveData(),
                getNewsLiveData(),
                getResultsLiveData(),
                DashboardViewModel::hasAnyNonEmptyList
        );
    }

    /**
     * Applies the same null-as-empty rule as hasMutationDate to the course code.
     */
    public final boolean hasCourseCode(Result result) {
        Intrinsics.checkNotNullParameter(result, "result");
        String courseCode = result.getCourseCode();
        if (courseCode == null) {
            courseCode = "";
        }
        if (courseCode.length() > 0) {
            return true;
        }
        return false;
    }

    /**
     * The flag is passed unchanged to each section load as its refresh argument. It is false from
     * the constructor, reloadDashboard and onNavigationFinished, and true from onRefresh. Sections
     * hidden by their show flag are skipped, so their lists stay unset.
     */
    private final void loadDashboardContent(boolean z) {
        this.logger.log(LogCategory.DASHBOARD, "loadDashboardContent: timetable=" + this.showTimetable + " enrollmentProgress=" + this.showEnrollmentProgress + " news=" + this.showNews + " results=" + this.showResults);
        if (this.showTimetable) {
            loadTimetable(z);
        }
        if (this.showEnrollmentProgress) {
            loadEnrollments(z);
        }
        if (this.showNews) {
            loadNews(z);
        }
        if (this.showResults) {
            loadResults(z);
        }
    }


    /**
     * Reloads the sections without the refresh argument and, when the timetable is shown, reloads
     * the subscriptions too.
     */
    @Override
    public void onNavigationFinished() {
        loadDashboardContent(false);
        if (this.showTimetable) {
            loadSubscriptions();
        }
    }

    @Override
    public void onRefresh() {
        // isRefreshing is set before the loads start. The same sections and subscriptions are
        // requested as on navigation, but with refresh true.
        this.isRefreshing.setValue(Boolean.TRUE);
        loadDashboardContent(true);
        if (this.showTimetable) {
            loadSubscriptions();
        }
    }

    /**
     * Each load replaces the mediator's previous source with a new one, so only the latest
     * source stays attached and forwards.
     */
    private final void loadEnrollments(boolean z) {
        // Without this removeSource, an older repository source would still forward its emissions
        // and could overwrite newer data in the same list and flags.
        if (this.enrollmentsSource != null) {
            getEnrollmentsLiveData().removeSource(this.enrollmentsSource);
        }
        this.enrollmentsSource = this.dashboardRepository.loadEnrollmentProgress(z);
        getEnrollmentsLiveData().addSource(
                this.enrollmentsSource,
                resource -> onEnrollmentLoaded(this, resource)
        );
    }

    /**
     * The news, results and timetable loads follow the same detach-then-attach order as
     * loadEnrollments.
     */
    private final void loadNews(boolean z) {
        if (this.newsSource != null) {
            getNewsLiveData().removeSource(this.newsSource);
        }
        this.newsSource = this.dashboardRepository.loadNews(z, 5);
        getNewsLiveData().addSource(this.newsSource,
                resource -> onNewsLoaded(this, resource)
        );
    }

    private final void loadResults(boolean z) {
        if (this.resultsSource != null) {
            getResultsLiveData().removeSource(this.resultsSource);
        }
        this.resultsSource = this.dashboardRepository.loadResults(z);
        getResultsLiveData().addSource(
                this.resultsSource,
                resource -> onResultsLoaded(this, resource)
        );
    }

    private final void loadTimetable(boolean z) {
        if (this.timetableSource != null) {
            getTimetableLiveData().removeSource(this.timetableSource);
        }
        this.timetableSource = this.dashboardRepository.loadTimetable(2, z);
        getTimetableLiveData().addSource(
                this.timetableSource,
                resource -> onTimetableLoaded(this, resource)
        );
    }

    private final void loadSubscriptions() {
        // isBusy is set TRUE first; the subscriptions callback then overwrites it with that
        // source's loading state.
        this.isBusy.setValue(Boolean.TRUE);
        if (this.subscriptionsSource != null) {
            getSubscriptionsLiveData().removeSource(this.subscriptionsSource);
        }
        // A fresh source is fetched on every call, and its callback then uses the stored hash to
        // decide whether the timetable needs refreshing.
        this.subscriptionsSource = this.timetableSubscriptionRepository.getSubscriptions();
        getSubscriptionsLiveData().addSource(
                this.subscriptionsSource,
                resource -> onSubscriptionsLoaded(this, resource)
        );
    }

    /**
     * Opens the event detail with the event under the key event.
     */
    @Override
    public void showDetails(TimetableEvent event) {
        navigateToScreen(R.id.action_Dashboard_to_TimetableEventDetail, false, "event", event);
    }

    /**
     * Opens the scanner screen with no argument key or value; the list-screen openers below do the
     * same for their screens.
     */
    public final void openQrCodeScanner() {
        ScreenViewModel.navigateToScreen$default(
                this,
                R.id.action_Dashboard_to_QRCodeScanner,
                false,
                null,
                null,
                12,
                null
        );
    }

    public final void clearCommonIntents() {
        this.commonIntentsUtils.clearIntents();
    }

    public final void openEnrollmentProgress() {
        ScreenViewModel.navigateToScreen$default(this, R.id.action_Dashboard_to_Enrollment_progress, false, null, null,
                12, null);
    }

    public final void setSelectedIndex(int i) {
        this.selectedIndex = i;
    }

    public final void openNews() {
        ScreenViewModel.navigateToScreen$default(this, R.id.action_Dashboard_to_News, false, null, null, 12, null);
    }

    public final void openResults() {
        ScreenViewModel.navigateToScreen$default(this, R.id.action_Dashboard_to_Results, false, null, null, 12, null);
    }

    public final void openTimetable() {
        ScreenViewModel.navigateToScreen$default(this, R.id.action_Dashboard_to_TimetableNew, false, null, null, 12,
                null);
    }

    public final void clearClickEvent() {
        this.clearEvent.call();
    }

    public final void emitFlag() {
        this.flagEvent.setValue(this.pendingRefresh);
    }

    public final boolean isCheckInEnabled() {
        return this.configProviderCheckIn.isEnabled();
    }

    /**
     * Emits true only for lists of two or more items. The mapper rejects a null list, so the news
     * mediator must not be given null.
     */
    public final LiveData<Boolean> hasMultipleNews() {
        LiveData<Boolean> map = Transformations.map(
                getNewsLiveData(),
                DashboardViewModel::hasMultipleNewsItems
        );
        // Only checks that map returned a non-null LiveData; the message is just a label for that
        // check.
        Intrinsics.checkNotNullExpressionValue(
                map,
                "map(newsItems) { newsIte\u2026> -> newsItems.size > 1 }"
        );
        return map;
    }

    public final ConfigProviderResults getResultsConfig() {
        return this.configProviderResults;
    }

    public String getResultDescription(Result result, ConfigProviderResults results) {
        return ResultTextFormatter.formatResultText(this, result, results);
    }

    /**
     * True only above two items: 3 enrollments give true and 2 give false. The mapper rejects a
     * null list here too.
     */
    public final LiveData<Boolean> hasManyEnrollments() {
        LiveData<Boolean> map = Transformations.map(
                getEnrollmentsLiveData(),
                DashboardViewModel::hasManyEnrollmentItems
        );
        Intrinsics.checkNotNullExpressionValue(
                map,
                "map(enrollments) { enrol\u2026enrollmentList.size > 2 }"
        );
        return map;
    }

    /**
     * Returns the mutable field itself, so a caller can change the box list the view shows.
     */
    public final MutableLiveData<List<DashboardInfoBox>> getVisibleInfoBoxesLiveData() {
        return this.visibleInfoBoxes;
    }

    /**
     * The first call of any list getter creates that mediator through its lazy holder, and later
     * calls return the same one.
     */
    public final MediatorLiveData<List<EnrollmentProgress>> getEnrollmentsLiveData() {
        return (MediatorLiveData) this.enrollmentsLiveData.getValue();
    }

    /**
     * These interface methods forward to the static helpers TimetableEventDescriptions,
     * ResultTextFormatter and EnrollmentProgressFormatter, always passing this view model as the
     * first argument.
     */
    @Override
    public String describeLocation(TimetableEvent event) {
        return TimetableEventDescriptions.describeLocation(this, event);
    }

    public final SingleLiveEvent<Object> getClearEvent() {
        return this.clearEvent;
    }

    @Override
    public boolean isConference(TimetableEvent event) {
        return TimetableEventDescriptions.isConference(this, event);
    }

    public String formatResultValue(String value, ConfigProviderResults results) {
        return ResultTextFormatter.formatMark(this, value, results);
    }

    public int getResultValueColor(String value, ConfigProviderResults results) {
        return ResultTextFormatter.markColor(this, value, results);
    }

    @Override
    public boolean isHighlighted(TimetableEvent event) {
        return TimetableEventDescriptions.isPlaceholder(this, event);
    }

    @Override
    public boolean isPlaceholder(TimetableEvent event) {
        return TimetableEventDescriptions.isLocationRelevant(this, event);
    }

    @Override
    public String formatTime(String text) {
        return TimetableEventDescriptions.describeText(this, text);
    }

    @Override
    public String getProgressText(EnrollmentProgress progress) {
        return EnrollmentProgressFormatter.getProgressText(this, progress);
    }

    @Override
    public boolean hasLocation(TimetableEvent event) {
        return TimetableEventDescriptions.isExam(this, event);
    }

    @Override
    public String getResultText(int index, Result result, ConfigProviderResults results) {
        return ResultTextFormatter.listItemSubtitle(this, index, result, results);
    }

    public final SingleLiveEvent<Boolean> getFlagEvent() {
        return this.flagEvent;
    }

    @Override
    public String getLabel(TimetableEvent event, Context context) {
        return TimetableEventDescriptions.describeEvent(this, event, context);
    }

    @Override
    public boolean hasNotes(TimetableEvent event) {
        return TimetableEventDescriptions.hasNotes(this, event);
    }

    @Override
    public boolean isCancelled(TimetableEvent event) {
        return TimetableEventDescriptions.hasValidStart(this, event);
    }

    public final String getUpdateText() {
        return this.configProviderAppVersion.updateText();
    }

    @Override
    public int getItemStatusIcon(EnrollmentProgressItem item) {
        return EnrollmentProgressFormatter.getItemStatusIcon(this, item);
    }

    @Override
    public boolean isExam(TimetableEvent event) {
        return TimetableEventDescriptions.isOnlineExam(this, event);
    }


    public final int getSelectedIndex() {
        return this.selectedIndex;
    }

    public final MediatorLiveData<List<News>> getNewsLiveData() {
        return (MediatorLiveData) this.newsLiveData.getValue();
    }

    public final MediatorLiveData<List<Result>> getResultsLiveData() {
        return (MediatorLiveData) this.resultsLiveData.getValue();
    }

    public final MediatorLiveData<List<TimetableEvent>> getTimetableLiveData() {
        return (MediatorLiveData) this.timetableLiveData.getValue();
    }

    private static final Integer enrollmentPlaceholderId(
            DashboardViewModel viewModel,
            List items,
            boolean forceRefresh
    ) {
        // Returns the "no data" text when isOffline is false or the list has items. Returns "no
        // internet" only when isOffline is true and the list is null or empty.
        return (!viewModel.isOffline() || (items != null && !items.isEmpty())) ? Integer.valueOf(R.string.dashboard_enrollment_progress_placeholder_no_data) : Integer.valueOf(
                R.string.dashboard_enrollment_progress_placeholder_no_internet);
    }

    /**
     * Example: with loading null, online and a null list, the result is unable to retrieve, since
     * only a non-null empty list yields no data. Offline with a list of 3 also gives unable to
     * retrieve.
     */
    private static final int newsPlaceholderId(
            DashboardViewModel viewModel,
            Boolean loading,
            List items,
            Boolean flag
    ) {
        // Rules: a true loading value gives "unable to retrieve". Otherwise, when isOffline is
        // false or the list has items, an empty list gives "no data" and any other list gives
        // "unable to retrieve". Otherwise (isOffline true, list null or empty) the result is "no
        // internet".
        return loading != null && loading
                .booleanValue() ? R.string.dashboard_news_placeholder_unable_to_retrieve_data : (!viewModel.isOffline() || (items != null && !items.isEmpty())) ? items != null && items
                .isEmpty() ? R.string.dashboard_news_placeholder_no_data : R.string.dashboard_news_placeholder_unable_to_retrieve_data : R.string.dashboard_news_placeholder_no_internet;
    }

    /**
     * Follows the same rules as newsPlaceholderId with the results strings. A true loading flag
     * gives unable to retrieve. When online or when the list has items, an empty list gives no
     * data and anything else gives unable to retrieve. Offline with a null or empty list gives no
     * internet.
     */
    private static final int resultsPlaceholderId(
            DashboardViewModel viewModel,
            Boolean loading,
            List items,
            Boolean flag
    ) {
        return loading != null && loading
                .booleanValue() ? R.string.dashboard_results_placeholder_unable_to_retrieve_data : (!viewModel.isOffline() || (items != null && !items.isEmpty())) ? items != null && items
                .isEmpty() ? R.string.dashboard_results_placeholder_no_data : R.string.dashboard_results_placeholder_unable_to_retrieve_data : R.string.dashboard_results_placeholder_no_internet;
    }

    /**
     * Example: online, with loading false, an empty subscription list and a module timetable
     * subscription configured, the result is no subscriptions. The same case with subscriptions
     * still null gives unable to retrieve.
     */
    private static final int timetablePlaceholderId(
            DashboardViewModel viewModel,
            Boolean loading,
            List items,
            Boolean flag,
            List extraItems
    ) {
        // When isOffline is true and there are no timetable events, the result is "no internet".
        // Otherwise "no subscriptions" is chosen only when loading is not true, subscriptions are
        // a non-null empty list, and the config has a module timetable subscription. Every other
        // case gives "unable to retrieve".
        return (!viewModel.isOffline() || (extraItems != null && !extraItems.isEmpty())) ? loading != null && loading
                .booleanValue() || items == null || !items.isEmpty() || !viewModel.configProviderTimetable.hasModuleTimetableSubscription() ? R.string.dashboard_timetable_placeholder_unable_to_retrieve_data : R.string.dashboard_timetable_placeholder_no_subscriptions : R.string.dashboard_timetable_placeholder_no_internet;
    }

    /**
     * Mapper for hasMultipleNews: 2 items give true and 1 gives false.
     */
    private static final Boolean hasMultipleNewsItems(List items) {
        Intrinsics.checkNotNullParameter(items, "newsItems");
        return items.size() > 1;
    }

    private static final Boolean hasManyEnrollmentItems(List items) {
        Intrinsics.checkNotNullParameter(items, "enrollmentList");
        return items.size() > 2;
    }

    /**
     * Private: only the subscriptions load, its callback and the timetable placeholder use this
     * mediator.
     */
    private MediatorLiveData<List<Subscription>> getSubscriptionsLiveData() {
        return (MediatorLiveData) this.subscriptionsLiveData.getValue();
    }

    /**
     * Null lists count as empty. For example, inputs null, empty, one item and null give true.
     */
    private static final boolean hasAnyNonEmptyList(List list, List list2, List list3,
                                                    List list4) {
        return (list != null && !list.isEmpty()) || (list2 != null && !list2.isEmpty()) || (list3 != null
                && !list3.isEmpty()) || (list4 != null && !list4
                .isEmpty());
    }

    /**
     * The result is true exactly when the list is null or empty. z can be true only when that
     * already holds, so the flag never changes the answer. Example: the flag true with 2 items
     * gives false.
     */
    private static final Boolean isEnrollmentFlagVisible(Boolean bool, List list) {
        boolean z;
        boolean booleanValue = bool != null ? bool
                .booleanValue() : false;
        boolean z2 = false;
        if (booleanValue) {
            if (list == null || list.isEmpty()) {
                z = true;
            } else {
                z = false;
            }
        } else {
            z = false;
        }
        if (z || (list == null || list
                .isEmpty())) {
            z2 = true;
        }
        return Boolean.valueOf(z2);
    }

    /**
     * Same rule as isEnrollmentFlagVisible: true only for a null or empty list.
     */
    private static final Boolean isNewsEmptyFlag(Boolean bool, List list) {
        boolean z;
        boolean booleanValue = bool != null ? bool
                .booleanValue() : false;
        boolean z2 = false;
        if (booleanValue) {
            if (list == null || list.isEmpty()) {
                z = true;
            } else {
                z = false;
            }
        } else {
            z = false;
        }
        if (z || (list == null || list
                .isEmpty())) {
            z2 = true;
        }
        return Boolean.valueOf(z2);
    }

    /**
     * Same rule as isEnrollmentFlagVisible: true only for a null or empty results list.
     */
    private static final Boolean isResultsEmptyFlag(Boolean bool, List list) {
        boolean z;
        boolean booleanValue = bool != null ? bool
                .booleanValue() : false;
        boolean z2 = false;
        if (booleanValue) {
            if (list == null || list.isEmpty()) {
                z = true;
            } else {
                z = false;
            }
        } else {
            z = false;
        }
        if (z || (list == null || list
                .isEmpty())) {
            z2 = true;
        }
        return Boolean.valueOf(z2);
    }

    /**
     * Same rule as isEnrollmentFlagVisible: true only for a null or empty timetable list.
     */
    private static final Boolean isTimetableEmptyFlag(Boolean bool, List list) {
        boolean z;
        boolean booleanValue = bool != null ? bool
                .booleanValue() : false;
        boolean z2 = false;
        if (booleanValue) {
            if (list == null || list.isEmpty()) {
                z = true;
            } else {
                z = false;
            }
        } else {
            z = false;
        }
        if (z || (list == null || list
                .isEmpty())) {
            z2 = true;
        }
        return Boolean.valueOf(z2);
    }

    /**
     * Holder type with no other members. The public constructor takes a marker argument and
     * forwards to the private one, and its only instance is the Companion field.
     */
    public static final class Companion {
        private Companion() {
        }

        public Companion(DefaultConstructorMarker marker) {
            this();
        }
    }

    /**
     * Public static forwarders: each passes its arguments unchanged to the private helper with the
     * same base name and returns that helper's result.
     */
    public static final Integer enrollmentPlaceholderId$lambda$10$lambda$8(DashboardViewModel dashboardViewModel,
                                                                           List list, boolean z) {
        return DashboardViewModel.enrollmentPlaceholderId(dashboardViewModel, list, z);
    }

    public static final Boolean isEnrollmentFlagVisible$lambda$36(Boolean bool, List list) {
        return DashboardViewModel.isEnrollmentFlagVisible(bool, list);
    }

    public static final Boolean isNewsEmptyFlag$lambda$38(Boolean bool, List list) {
        return DashboardViewModel.isNewsEmptyFlag(bool, list);
    }

    public static final Boolean isResultsEmptyFlag$lambda$37(Boolean bool, List list) {
        return DashboardViewModel.isResultsEmptyFlag(bool, list);
    }

    public static final Boolean isTimetableEmptyFlag$lambda$39(Boolean bool, List list) {
        return DashboardViewModel.isTimetableEmptyFlag(bool, list);
    }

}
