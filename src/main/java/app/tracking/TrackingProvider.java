package app.tracking;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import badge.BadgeUpdate;

/**
 * The badge counts of the app's modules (such as "notification_center" and "survey"), shared by
 * every screen; each change is emitted as the list of all current badges.
 */
public final class TrackingProvider {
    public static final Companion Companion = new Companion();
    private static final TrackingProvider instance = new TrackingProvider();

    private final Map<String, BadgeUpdate> badges = new LinkedHashMap<>();
    private final MutableLiveData<List<BadgeUpdate>> badgeEvents = new MutableLiveData<>();

    public LiveData<List<BadgeUpdate>> getBadgeEvents() {
        return badgeEvents;
    }

    /**
     * Sets the badge of the update's module; with add, the update's count is added to the current
     * one. A null count clears the badge.
     */
    public void updateBadge(BadgeUpdate update, boolean add) {
        BadgeUpdate current = badges.get(update.getModuleKey());
        if (add && update.getCount() != null && current != null && current.getCount() != null) {
            update = new BadgeUpdate(update.getModuleKey(), current.getCount() + update.getCount());
        }
        badges.put(update.getModuleKey(), update);
        badgeEvents.postValue(new ArrayList<>(badges.values()));
    }

    public static final class Companion {
        private Companion() {
        }

        public TrackingProvider getInstance() {
            return instance;
        }
    }
}
