/*
 * Loads notifications page by page from a repository it creates itself and exposes them as
 * notificationsList, along with busy, failure and paging state. loadNotifications swaps the
 * repository's LiveData in as the only source of the list mediator. Each emission updates isBusy,
 * appends or replaces the list on success, frees paging on completion and records failure.
 * loadNextPage, onRefresh, onScreenOpened and a swipe that empties the list all go through it,
 * while deletions attach their own sources that only change isBusy. Empty-state text, placeholder
 * type, row descriptions and content navigation come from the list and connectivity.
 */
package com.velsazo.mijnstucommapp.ui.screens.notificationcenter;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MediatorLiveData;
import androidx.lifecycle.MutableLiveData;

import app.data.Resource;
import notification.NotificationType;
import app.repository.NotificationRepository;
import app.system.AppProvider;
import app.system.DateTimeStringUtils;
import app.system.AppContextProvider;
import badge.BadgeUpdate;
import app.ui.LiveDataCombiner;
import app.ui.ScreenViewModel;

import com.velsazo.mijnstucommapp.models.enums.PlaceholderType;
import com.velsazo.mijnstucommapp.models.enums.Status;
import com.velsazo.mijnstucommapp.models.notifications.Notification;
import com.velsazo.rocnijmegen.R;

import org.joda.time.DateTime;

import java.util.List;

public class NotificationCenterViewModel
        extends ScreenViewModel {
    /**
     * Set on each emission of the current load: true only for an error result.
     */
    private final MutableLiveData<Boolean> loadFailed;
    
    public final MediatorLiveData<List<Notification>> notificationsList;
    private LiveData<Resource<List<Notification>>> notificationsSource;
    
    /**
     * A refresh flag of its own, changed only by startRefreshing and stopRefreshing; onRefresh
     * sets the inherited isRefreshing instead.
     */
    public final MutableLiveData<Boolean> isRefreshing2;

    private boolean isLoadingMore;
    /**
     * Reset to false at the start of every load and set again when a page of fewer than 10 items
     * arrives.
     */
    public boolean isLastPage;

    private final NotificationRepository notificationRepository;

    public LiveData<Integer> getEmptyStateText() {
        return LiveDataCombiner.combineTriple(this.loadFailed, this.isInternetAvailable, this.notificationsList, (callFailed, isInternetAvailable, items) -> resolveEmptyStateText(callFailed, isInternetAvailable, items));
    }

    /**
     * Checked in this order: offline with no items gives the no-internet text, then a failed call
     * gives the unable-to-retrieve text, and anything else gives no-data. A null flag counts as
     * false.
     */
    private static Integer resolveEmptyStateText(Boolean callFailed, Boolean isInternetAvailable, List items) {
        return isInternetAvailable != null && !isInternetAvailable && (items == null || items.isEmpty()) ? R.string.fragment_notification_center_no_internet : (callFailed != null && callFailed ? R.string.fragment_notification_center_unable_to_retrieve_data : R.string.fragment_notification_center_no_data);
    }

    public LiveData<PlaceholderType> getPlaceholderType() {
        return LiveDataCombiner.combine(this.notificationsList, this.isInternetAvailable, (items, isConnected) -> computePlaceholderType(items, isConnected));
    }

    /**
     * The outcome depends on isOffline() and the list, not on isConnected.
     */
    private PlaceholderType computePlaceholderType(List items, Boolean isConnected) {
        return this.isOffline() && (items == null || items.isEmpty()) ? PlaceholderType.NO_INTERNET : (items != null && !items.isEmpty() ? PlaceholderType.DONT_SHOW : PlaceholderType.NO_DATA);
    }

    /**
     * Public static entry point to computePlaceholderType, for NotificationCenterFunction.
     */
    public static PlaceholderType resolvePlaceholderType(NotificationCenterViewModel viewModel, List items, Boolean isConnected) {
        return viewModel.computePlaceholderType(items, isConnected);
    }

    /**
     * isListEmpty comes from the adapter after local removal; when the last row goes, the first
     * page is fetched again with current data cleared.
     */
    public void onNotificationSwiped(int id, boolean isListEmpty) {
        this.deleteNotification(id);
        if (isListEmpty) {
            this.loadNotifications(false, true);
        }
    }

    /**
     * Removes the swiped notification on the server. Only isBusy is updated from this call;
     * notificationsList is not changed.
     */
    private void deleteNotification(int id) {
        this.isBusy.setValue(true);
        this.notificationsList.addSource(this.notificationRepository.deleteNotification(id), it -> this.updateLoadingState(it));
    }

    /**
     * The read or unread string is a format given three arguments in order: title, description,
     * and trigger date formatted in the app locale.
     */
    public String formatNotificationDescription(Notification notification) {
        String read = notification.getRead() ? AppContextProvider.getString(R.string.notification_content_description_read) : AppContextProvider.getString(R.string.notification_content_description_unread);
        DateTime triggerDate = AppProvider.toDateTime(notification.getTriggerDate());
        String formattedDate = DateTimeStringUtils.formatDateTime(triggerDate, AppContextProvider.getLocale());
        return String.format(read, notification.getTitle(), notification.getDescription(), formattedDate);
    }

    public void loadNextPage() {
        // Ignored after the last page or while a page is loading; isLoadingMore is cleared again
        // once the call completes or a page is stored.
        if (this.isLastPage) {
            return;
        }

        if (!this.isLoadingMore) {
            this.isLoadingMore = true;
            this.isBusy.setValue(true);
            this.loadNotifications(true, true);
        }
    }

    public void startRefreshing() {
        this.isRefreshing2.setValue(true);
    }

    /**
     * Null emissions are ignored. isBusy is true only while the call is in the LOADING state.
     */
    private void onNotificationsLoaded(boolean isLoadingMore, Resource source) {
        if (source != null) {
            this.isBusy.setValue(source.status == Status.LOADING);
            if (source.isSuccess()) {
                this.appendNotifications(isLoadingMore, source);
            }

            // Completion, whatever the result, lets loadNextPage request another page.
            if (source.isComplete()) {
                this.isLoadingMore = false;
            }

            this.loadFailed.setValue(source.isError());
        }
    }

    public void stopRefreshing() {
        this.isRefreshing2.setValue(false);
    }

    @Override
    public void onNavigationFinished() {
        this.loadNotifications(false, false);
    }

    public void onScreenOpened() {
        // Fetches a fresh first page, then clears the badge count in the repository and posts a
        // notification center badge update with null as its second argument.
        this.loadNotifications(false, true);
        this.notificationRepository.clearBadgeCount();
        this.getTrackingProvider().updateBadge(new BadgeUpdate("notification_center", null), false);
    }

    @Override
    public void onRefresh() {
        this.isRefreshing.setValue(true);
        this.loadNotifications(false, true);
    }

    private void updateLoadingState(Resource source) {
        if (source != null) {
            this.isBusy.setValue(source.status == Status.LOADING);
        }
    }
    
    public void navigateToContent(Integer notificationType, Integer contentItemId) {
        // Announcements never navigate. A null type fails on unboxing and lands in the catch
        // block, which logs instead of throwing.
        try {
            if (notificationType.intValue() == NotificationType.ANNOUNCEMENT.getValue()) {
                return;
            }

            // The destination screen is looked up by the type's integer value.
            Integer screenId = NotificationType.destinations.get(notificationType);
            // Talent features with a content item open the talent detail screen.
            this.navigateToScreen(notificationType.intValue() == NotificationType.TALENT_FEATURE.getValue() && contentItemId != null ? R.id.TalentDetail : screenId, false, "content_item_id", contentItemId);
        } catch (Exception ex) {
            String errorMessage = "Unable to determine navigation destination. Inspection required. This should never happen! Notification contentItemId: " + contentItemId + " type = " + notificationType;
            this.logger.logError(errorMessage, new IllegalStateException(errorMessage));
        }
    }

    private void loadNotifications(boolean isLoadingMore, boolean clearCurrentData) {
        this.isBusy.setValue(true);
        // Every load, including a next-page load, clears isLastPage; appendNotifications sets it
        // again for a short page.
        this.isLastPage = false;
        if (this.notificationsSource != null) {
            this.notificationsList.removeSource(this.notificationsSource);
        }
        this.notificationsSource = this.notificationRepository.fetchNotifications(isLoadingMore, clearCurrentData);
        this.notificationsList.addSource(this.notificationsSource, source -> onNotificationsLoaded(isLoadingMore, source));
    }

    private void appendNotifications(boolean isLoadingMore, Resource<List<Notification>> source) {
        // A page with fewer than 10 items is the last one.
        if (source.getData() != null && ((List) source.getData()).size() < 10) {
            this.isLastPage = true;
        }

        // When paging, the new items are added to the existing list object itself before it is set
        // again; otherwise the page's data, possibly null, replaces the list.
        if (this.notificationsList.getValue() != null && isLoadingMore) {
            List items = (List) this.notificationsList.getValue();
            List loaded = (List) source.getData();
            items.addAll(loaded);
            this.notificationsList.setValue(items);
        } else {
            this.notificationsList.setValue(source.getData());
        }

        this.isLoadingMore = false;
    }

    /**
     * Creates its own repository instead of taking one in; both flags start false.
     */
    public NotificationCenterViewModel() {
        this.notificationsList = new MediatorLiveData<>();
        this.isRefreshing2 = new MutableLiveData<>();
        this.loadFailed = new MutableLiveData<>(false);
        this.isRefreshing2.setValue(false);
        this.notificationRepository = new NotificationRepository();
    }
}
