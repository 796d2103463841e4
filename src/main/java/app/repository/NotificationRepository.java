package app.repository;

import androidx.lifecycle.LiveData;

import app.data.Resource;

import com.velsazo.mijnstucommapp.models.notifications.Notification;
import com.velsazo.mijnstucommapp.models.notifications.NotificationSetting;

import java.util.List;

/**
 * The user's notifications (the notification center, where announcements arrive too) and this
 * device's push settings per notification type. The list is paged in pages of 10 items.
 */
public final class NotificationRepository extends BaseViewModel {
    private static final int PAGE_SIZE = 10;

    /**
     * Start of the page requested last.
     */
    private int offset;

    /**
     * Loading more moves on one page; anything else starts again at the first page.
     */
    public final LiveData<Resource<List<Notification>>> fetchNotifications(boolean isLoadingMore, boolean clearCurrentData) {
        if (isLoadingMore) {
            this.offset += PAGE_SIZE;
        } else {
            this.offset = 0;
        }
        return fetchLiveData(getApiService().getNotifications(this.offset, PAGE_SIZE), clearCurrentData);
    }

    /**
     * Removes the notification the user swiped away.
     */
    public final LiveData<Resource<Void>> deleteNotification(int notificationId) {
        return fetchLiveData(getApiService().deleteNotification(notificationId));
    }

    /**
     * Marks all notifications as seen, which resets the badge count on the server. The response is
     * ignored.
     */
    public final void clearBadgeCount() {
        getApiService().updateNotifications().enqueue(response -> {
        });
    }

    /**
     * Requests the first page again, so new notifications and announcements are fetched. The
     * response is ignored.
     */
    public final void refresh() {
        getApiService().getNotifications(0, PAGE_SIZE).execute(response -> {
        });
    }

    public final LiveData<Resource<List<NotificationSetting>>> getSettingsResource() {
        return fetchLiveData(getApiService().getNotificationSettings());
    }

    public final LiveData<Resource<Void>> updateSetting(NotificationSetting notificationSetting, boolean enabled) {
        return fetchLiveData(getApiService().updateNotificationSetting(notificationSetting.getId(), enabled));
    }
}
