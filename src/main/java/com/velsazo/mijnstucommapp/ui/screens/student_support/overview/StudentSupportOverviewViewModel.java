package com.velsazo.mijnstucommapp.ui.screens.student_support.overview;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MediatorLiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.Observer;
import androidx.lifecycle.Transformations;

import com.velsazo.mijnstucommapp.data.config.ConfigProviderStudentSupport;
import com.velsazo.mijnstucommapp.models.enums.PlaceholderType;
import com.velsazo.mijnstucommapp.models.enums.Status;
import com.velsazo.mijnstucommapp.models.student_support.Issue;
import com.velsazo.rocnijmegen.R;

import app.ui.LiveDataCombiner;
import app.ui.ScreenViewModel;

import app.repository.IssueRepository;

import java.util.List;
import java.util.Locale;

import kotlin.collections.CollectionsKt;

import status.CommonStatus;

import kotlin.text.StringsKt;
import app.system.AppProvider;

import app.data.Resource;

/**
 * Loads issues from IssueRepository and derives the empty state, placeholder text and type, and
 * the swipe flag from that single list.
 */
public final class StudentSupportOverviewViewModel extends ScreenViewModel {
    public static final StudentSupportOverviewViewModelCompanion companion = new StudentSupportOverviewViewModelCompanion();
    private final MediatorLiveData<List<Issue>> issuesLiveData;
    private final LiveData<List<Issue>> issues;
    private final IssueRepository repository;
    private final ConfigProviderStudentSupport configProvider;
    private final Observer<List<Issue>> issuesObserver;
    private final MutableLiveData<Boolean> errorLiveData;
    private LiveData<Resource<List<Issue>>> issuesSource;

    public StudentSupportOverviewViewModel() {
        this.issuesLiveData = new MediatorLiveData<>();
        // Same object as issuesLiveData, exposed as LiveData so callers cannot set it.
        this.issues = issuesLiveData;
        this.repository = new IssueRepository();
        this.configProvider = new ConfigProviderStudentSupport();
        // Held in a field so onCleared can hand back the exact instance that was registered.
        this.issuesObserver = items -> updateHasIssues(this, items);
        // Starts as false so the placeholder text has a defined error value before the first load
        // finishes.
        this.errorLiveData = new MutableLiveData<>(false);
        issues.observeForever(issuesObserver);
    }

    @Override
    public void onNavigationFinished() {
        // Normal navigation loads unforced. Only onRefresh forces a load.
        loadIssues(false);
    }

    @Override
    public void onRefresh() {
        // isRefreshing is raised before the forced load starts.
        isRefreshing.setValue(true);
        loadIssues(true);
    }

    @Override
    public void onCleared() {
        super.onCleared();
        issuesLiveData.removeObserver(issuesObserver);
    }

    private static final Boolean isListEmpty(List<Issue> it) {
        return it == null || it.isEmpty();
    }

    private final void loadIssues(boolean forced) {
        this.isBusy.setValue(true);
        // Each load passes a fresh repository LiveData with handleIssuesCall as its handler.
        if (issuesSource != null) {
            issuesLiveData.removeSource(issuesSource);
        }
        issuesSource = repository.getIssues(forced);
        issuesLiveData.addSource(issuesSource, call -> handleIssuesCall(this, call));
    }

    private static final void handleIssuesCall(StudentSupportOverviewViewModel viewModel, Resource<List<Issue>> call) {
        // isBusy follows LOADING. On success the data is published, and on error the old items
        // are replaced. Any other status leaves the list as it was. The error flag is written on
        // every call, so a success resets it to false.
        viewModel.isBusy.setValue(call.status == Status.LOADING);
        if (call.isSuccess()) {
            viewModel.issuesLiveData.setValue(call.getData());
        } else if (call.isError()) {
            List<Issue> emptyList = CollectionsKt.emptyList();
            viewModel.issuesLiveData.setValue(emptyList);
        }
        viewModel.errorLiveData.setValue(call.isError());
    }

    private static final void updateHasIssues(StudentSupportOverviewViewModel viewModel, List<Issue> issues) {
        // Swipe is on only with at least one issue. A null list counts as none.
        viewModel.isSwipeEnabled.setValue(!(issues == null || issues.isEmpty()));
    }

    public final LiveData<Boolean> getEmptyState() {
        // Each call builds a new mapped LiveData, so callers should keep the instance they
        // observe. A null list counts as empty.
        LiveData<Boolean> map = Transformations.map(issuesLiveData, issues -> isListEmpty(issues));
        return map;
    }

    /**
     * Get placeholder text based on error state, data availability, and network connectivity.
     */
    public final LiveData<Integer> getPlaceholderText() {
        return LiveDataCombiner.combineTriple(
                errorLiveData,
                issuesLiveData,
                isInternetAvailable,
                (error, items, isConnected) -> {
                    // Unboxing throws NullPointerException if the third source holds null.
                    boolean connected = (Boolean) isConnected;
                    // Order matters. No-internet wins when isConnected is false and the list is
                    // empty, then the error message, then no-data. For example, error=true, items
                    // empty and isConnected=false gives no_internet. With the same values but
                    // isConnected=true, it gives unable_to_retrieve_data.
                    return (!connected && (items == null || items.isEmpty()))
                            ? R.string.student_support_overview_placeholder_no_internet
                            : (error != null && error)
                                    ? R.string.student_support_overview_unable_to_retrieve_data
                                    : R.string.student_support_overview_placeholder_no_data;
                }
        );
    }

    /**
     * Get placeholder type based on navigation state and data availability.
     */
    public final LiveData<PlaceholderType> getPlaceholderType() {
        return LiveDataCombiner.combine(
                issuesLiveData,
                isInternetAvailable,
                (items, isConnected) -> {
                    // The second value is not read. For an empty or null list, isOffline() picks
                    // NO_INTERNET over NO_DATA. Any non-empty list gives DONT_SHOW.
                    return (isOffline() && (items == null || items.isEmpty()))
                            ? PlaceholderType.NO_INTERNET
                            : (items == null || items.isEmpty())
                                    ? PlaceholderType.NO_DATA
                                    : PlaceholderType.DONT_SHOW;
                }
        );
    }

    public final int getAddTicketButtonColor() {
        return configProvider.getAddTicketButtonColor();
    }

    // Returns the color for the indicator of a student support quest.
    public final int getIndicatorColor(String text) {
        CommonStatus commonStatus = configProvider.getStudentSupportStatusForString(text);
        return configProvider.getStudentSupportIndicatorColor(commonStatus);
    }

    // Returns the status code for the common status of the provided student support status.
    public final int getStatusCode(String text) {
        return configProvider.getStudentSupportStatusForString(text).code;
    }

    // Returns a normalized string.
    public final String normalizeString(String text) {
        String t = StringsKt.trim((CharSequence) text).toString();
        Locale ROOT = Locale.ROOT;
        String lowerCase = t.toLowerCase(ROOT);
        return lowerCase;
    }

    /**
     * Navigate to the details screen, passing the selected issue via navigation arguments.
     */
    public final void openIssueDetail(Issue kData) {
        navigateToScreen(
                R.id.action_StudentSupport_to_StudentSupportDetail,
                false,
                "student_support_issue_item",
                kData
        );
    }

    public final LiveData<List<Issue>> getIssues() {
        return issues;
    }

    public final void reloadIssues() {
        loadIssues(false);
    }

    public final void openReportIssue() {
        ScreenViewModel.navigateToScreen$default(this, R.id.action_StudentSupport_to_StudentSupportReportIssueActivity, false, null, null, 12, null);
    }

    public static final class StudentSupportOverviewViewModelCompanion {
        private StudentSupportOverviewViewModelCompanion() {
        }
    }
}
