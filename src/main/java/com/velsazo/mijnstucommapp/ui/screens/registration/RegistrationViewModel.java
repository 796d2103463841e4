/*
 * Loads enrollment progress from ProgressRepository into progressList and tracks which progress is
 * selected. loadEnrollmentProgress swaps the mediator's source on each load. onProgressLoaded
 * publishes the list and keeps the selection if the list still contains it, otherwise it selects
 * the first item. Placeholder LiveData combine the list, the selection and connectivity. The
 * constructor loads once and observes the list forever to toggle swipe-to-refresh, and onCleared
 * removes that observer.
 */
package com.velsazo.mijnstucommapp.ui.screens.registration;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MediatorLiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.Observer;
import androidx.lifecycle.Transformations;

import com.velsazo.mijnstucommapp.models.enums.PlaceholderType;
import com.velsazo.mijnstucommapp.models.enums.Status;
import com.velsazo.mijnstucommapp.models.registration.EnrollmentProgress;
import com.velsazo.mijnstucommapp.models.registration.EnrollmentProgressItem;
import com.velsazo.rocnijmegen.R;

import app.repository.ProgressRepository;

import app.ui.LiveDataCombiner;
import app.ui.ScreenViewModel;
import app.ui.SingleLiveEvent;


import java.util.List;

import kotlin.NoWhenBranchMatchedException;

import kotlin.collections.CollectionsKt;

import app.data.Resource;

import kotlin.jvm.internal.Intrinsics;

public final class RegistrationViewModel extends ScreenViewModel {
    /**
     * A MediatorLiveData so that the repository source feeding it can be swapped on every load.
     */
    private final MediatorLiveData<List<EnrollmentProgress>> progressList = new MediatorLiveData<>();
    private LiveData<?> progressSource;
    private final ProgressRepository progressRepository;

    private EnrollmentProgress selectedProgress;
    private final MutableLiveData<EnrollmentProgress> selectedProgressMutable = new MutableLiveData<>();
    private final LiveData<EnrollmentProgress> selectedProgressLive;
    private final SingleLiveEvent<Integer> selectedIndexLive = new SingleLiveEvent<>();
    private final LiveData<List<EnrollmentProgress>> progressListLive;
    private final Observer<List<EnrollmentProgress>> progressObserver;

    public RegistrationViewModel() {
        super();

        // A view model has no lifecycle owner, so the observer is added with observeForever and
        // must be removed in onCleared.
        this.progressObserver = list -> updateHasContent(this, list);
        this.progressRepository = new ProgressRepository();
        this.progressListLive = this.progressList;
        this.selectedProgressLive = this.selectedProgressMutable;
        // A MediatorLiveData observes its sources only while it has an active observer, so results
        // reach it once observeForever on the next line activates it.
        loadEnrollmentProgress(false);
        this.progressListLive.observeForever(this.progressObserver);
    }

    private static final Integer computePlaceholderText(RegistrationViewModel viewModel, List<EnrollmentProgress> list, Boolean isInternetAvailable) {
        Intrinsics.checkNotNullParameter(viewModel, "this$0");
        // Picks the no-internet text only when offline with an empty or missing list; in every
        // other case, including a filled list, it gives the no-data-found text.
        return (viewModel.isOffline() && (list == null || list.isEmpty())) ? Integer.valueOf((int) R.string.fragment_enrollment_progress_placeholder_no_internet) : Integer.valueOf((int) R.string.fragment_enrollment_progress_placeholder_no_data_found);
    }

    /**
     * Each call replaces the previous source of progressList with the repository's LiveData.
     * isBusy is set at once and then follows the resource status, true only while loading.
     */
    private final void loadEnrollmentProgress(boolean forceRefresh) {
        this.isBusy.setValue(true);
        LiveData source = this.progressRepository.fetchProgress(forceRefresh);
        MediatorLiveData<List<EnrollmentProgress>> mediatorLiveData = this.progressList;
        // Detaching the old source keeps a late result from an earlier fetch from overwriting the
        // newer one.
        if (this.progressSource != null) {
            mediatorLiveData.removeSource(this.progressSource);
        }
        this.progressSource = source;
        Observer<Resource> observer = resource -> onProgressLoaded(this, resource);
        mediatorLiveData.addSource(source, observer);
    }

    private static final void onProgressLoaded(RegistrationViewModel this$0, Resource resource) {
        Intrinsics.checkNotNullParameter(this$0, "this$0");
        // isBusy goes false for both success and error results.
        this$0.isBusy.setValue(Boolean.valueOf((resource.status == Status.LOADING)));
        // A result that isn't a success leaves the list and the selection unchanged.
        if (!resource.isSuccess()) {
            return;
        }
        this$0.progressList.setValue((List<EnrollmentProgress>) resource.getData());

        Boolean hasItems;
        List<EnrollmentProgress> data = (List<EnrollmentProgress>) resource.getData();
        if (data != null) {
            hasItems = Boolean.valueOf(!data.isEmpty());
        } else {
            hasItems = null;
        }
        // A successful result with null data fails here and throws.
        Intrinsics.checkNotNull(hasItems);

        // An empty list leaves the previous selection in place.
        if (hasItems) {
            Boolean doesSelectedProgressMatch;
            List<EnrollmentProgress> data1 = (List<EnrollmentProgress>) resource.getData();
            if (data1 != null) {
                doesSelectedProgressMatch = Boolean.valueOf(CollectionsKt.contains(data1, this$0.selectedProgress));
            } else {
                doesSelectedProgressMatch = null;
            }
            Intrinsics.checkNotNull(doesSelectedProgressMatch);

            // The index defaults to 0 when the previous selection is absent from the list. For
            // example, with B selected and a new list [A, B, C] the index is 1 and B stays
            // selected; with D selected, A is chosen.
            Integer selectedIndex = 0;
            if (doesSelectedProgressMatch) {
                // progressList was set to this same data above, so the index refers to the new
                // list.
                List<EnrollmentProgress> list = this$0.progressList.getValue();
                if (list != null) {
                    selectedIndex = Integer.valueOf(CollectionsKt.indexOf(list, this$0.selectedProgress));
                } else {
                    selectedIndex = null;
                }
            }

            EnrollmentProgress selectedProgress = null;
            if (selectedIndex != null) {
                int intValue = selectedIndex.intValue();
                List<EnrollmentProgress> data2 = (List<EnrollmentProgress>) resource.getData();

                if (data2 != null) {
                    selectedProgress = data2.get(intValue);
                }
            }
            this$0.selectedProgress = selectedProgress;
            // Publishing this fires the fragment's observers, which update the adapter and dismiss
            // the dropdown.
            this$0.selectedProgressMutable.setValue(selectedProgress);
        }
    }

    private static final void updateHasContent(RegistrationViewModel this$0, List list) {
        Intrinsics.checkNotNullParameter(this$0, "this$0");
        Intrinsics.checkNotNullParameter(list, "content");
        // Swipe-to-refresh is enabled only for a non-empty list; a null list value fails the
        // parameter check above.
        this$0.isSwipeEnabled.setValue(Boolean.valueOf(!list.isEmpty()));
    }

    /**
     * Gives NO_INTERNET when offline and the list is empty or missing, NO_DATA when
     * it is empty without navigation, and DONT_SHOW otherwise.
     */
    private static final PlaceholderType computePlaceholderType(RegistrationViewModel this$0, List list, EnrollmentProgress enrollmentProgress, Boolean isInternetAvailable) {
        Intrinsics.checkNotNullParameter(this$0, "this$0");
        // Examples: offline with an empty list gives NO_INTERNET; online with an empty list gives
        // NO_DATA; any non-empty list gives DONT_SHOW.
        return this$0.isOffline() && (list != null && !list.isEmpty() ? 0 : 1) != 0 ? PlaceholderType.NO_INTERNET : (list == null || list.isEmpty()) ? PlaceholderType.NO_DATA : PlaceholderType.DONT_SHOW;
    }

    public final LiveData<Integer> getPlaceholderTextId() {
        return LiveDataCombiner.combine(this.progressList, this.isInternetAvailable, new PlaceholderTextFunction(this));
    }

    /**
     * Maps each status to a colour resource; an enum constant outside these four throws
     * NoWhenBranchMatchedException.
     */
    public final int getStatusColorRes(EnrollmentProgressItem.Status status) {
        Intrinsics.checkNotNullParameter(status, "status");
        switch (status) {
            case UNKNOWN:
                return R.color.grayb9;
            case ACTION_REQUIRED:
                return R.color.result_red;
            case PENDING:
                return R.color.result_orange;
            case COMPLETED:
                return R.color.green;
            default:
                throw new NoWhenBranchMatchedException();
        }
    }

    /**
     * Maps each status to a text resource, with the same four cases and the same throw as
     * getStatusColorRes.
     */
    public final int getStatusTextRes(EnrollmentProgressItem.Status status) {
        Intrinsics.checkNotNullParameter(status, "status");
        switch (status) {
            case UNKNOWN:
                return R.string.enrollment_progress_status_unknown;
            case ACTION_REQUIRED:
                return R.string.enrollment_progress_status_action;
            case PENDING:
                return R.string.enrollment_progress_status_warning;
            case COMPLETED:
                return R.string.enrollment_progress_status_ok;
            default:
                throw new NoWhenBranchMatchedException();
        }
    }

    public final void selectProgress(EnrollmentProgress enrollmentProgress) {
        Intrinsics.checkNotNullParameter(enrollmentProgress, "enrollmentProgress");

        setSelectedProgress(enrollmentProgress);
    }

    /**
     * Posts the index of the given progress: -1 if the list doesn't contain it, null if no list
     * has loaded yet; the fragment opens the dropdown at that position.
     */
    public final void selectIndexOf(EnrollmentProgress enrollmentProgress) {
        Intrinsics.checkNotNullParameter(enrollmentProgress, "enrollmentProgress");
        SingleLiveEvent<Integer> singleLiveEvent = this.selectedIndexLive;
        Integer value = null;
        List<EnrollmentProgress> value2 = this.progressList.getValue();

        if (value2 != null) {
            value = Integer.valueOf(value2.indexOf(enrollmentProgress));
        }
        singleLiveEvent.setValue(value);
    }

    /**
     * Sets the selection without checking it against the list; the next load may replace it.
     */
    public final void setSelectedProgress(EnrollmentProgress enrollmentProgress) {
        Intrinsics.checkNotNullParameter(enrollmentProgress, "enrollmentProgress");
        this.selectedProgress = enrollmentProgress;
        this.selectedProgressMutable.setValue(enrollmentProgress);
    }

    public final LiveData<PlaceholderType> getPlaceholderType() {
        // Recomputed whenever the list, the selection or connectivity changes.
        return LiveDataCombiner.combineTriple(this.progressList, this.selectedProgressMutable, this.isInternetAvailable,
                (list, progress, isInternetAvailable) -> computePlaceholderType(this, list, progress, isInternetAvailable));
    }

    @Override
    protected void onCleared() {
        super.onCleared();
        this.progressList.removeObserver(this.progressObserver);
    }

    /**
     * Public static entry point to the private computePlaceholderText.
     */
    public static Integer placeholderTextOf(RegistrationViewModel viewModel, List list, Boolean isInternetAvailable) {
        return computePlaceholderText(viewModel, list, isInternetAvailable);
    }

    private static final Boolean isListEmpty(List<EnrollmentProgress> list) {
        // A null list maps to null rather than to true.
        return list != null ? Boolean.valueOf(list.isEmpty()) : null;
    }

    public final LiveData<Boolean> getListEnrollmentEmpty() {
        LiveData<Boolean> map = Transformations.map(this.progressList, list -> isListEmpty(list));

        Intrinsics.checkNotNullExpressionValue(map, "map(_enrollmentProgressL\u2026y>? -> items?.isEmpty() }");

        return map;
    }

    public final LiveData<EnrollmentProgress> getSelectedProgressLive() {
        return this.selectedProgressLive;
    }

    public final LiveData<List<EnrollmentProgress>> getProgressListLive() {
        return this.progressListLive;
    }

    public final SingleLiveEvent<Integer> getSelectedIndexLive() {
        return this.selectedIndexLive;
    }

    public final void runSafely(Runnable runnable) {
        // A null runnable is ignored.
        if (runnable != null) {
            runnable.run();
        }
    }

    @Override
    public void onNavigationFinished() {
        // Reloads with forceRefresh false after navigation, while onRefresh passes true.
        loadEnrollmentProgress(false);
    }

    @Override
    public void onRefresh() {
        loadEnrollmentProgress(true);
    }
}
