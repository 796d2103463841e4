package com.velsazo.mijnstucommapp.ui.screens.presence_registration;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.Transformations;

import com.velsazo.mijnstucommapp.data.config.ConfigProviderPresenceRegistration;
import com.velsazo.mijnstucommapp.models.timetable.TimetableEvent;
import com.velsazo.rocnijmegen.R;

import org.joda.time.DateTime;

import java.util.List;

import app.system.AppContextProvider;
import app.system.AppProvider;
import app.ui.ScreenViewModel;
import session.AppSession;

/**
 * View model of the presence registration screen: listens to the manager and turns its
 * PresenceStatus and the name of the lesson or room it concerns into the message the screen shows.
 */
public final class PresenceRegistrationViewModel extends ScreenViewModel {

    /** The manager's latest status. */
    public final MutableLiveData<PresenceStatus> status = new MutableLiveData<>();
    private final PresenceRegistrationManager manager = PresenceRegistrationManager.getInstance();
    private final PresenceRegistrationManager.PresenceStatusListener statusListener = status::setValue;

    public PresenceRegistrationViewModel() {
        super();
        manager.addStatusListener(statusListener);
    }

    /** The message of the latest status; no lesson or room name is known to the screen. */
    public LiveData<String> getStatusMessage() {
        PresenceStatusMerger merger = new PresenceStatusMerger(this);
        return Transformations.map(status, presenceStatus -> (String) merger.apply(presenceStatus, null));
    }

    /**
     * Asks the manager for the status now, e.g. after Bluetooth or location was turned on. In
     * timetable mode it first gets today's lessons (GET timetable); it picks those of now only in
     * refreshStatus and monitors their rooms' beacons when handed the lessons, so they are handed
     * over again once picked. A failed answer leaves the lessons it had.
     */
    public void refreshStatus() {
        if (!new ConfigProviderPresenceRegistration().shouldUseTimetableInPresenceRegistration()) {
            manager.refreshStatus();
            return;
        }
        DateTime now = AppProvider.now();
        AppSession.getInstance().getStudentApi().getTimetable(String.valueOf(now.withTimeAtStartOfDay().getMillis() / 1000),
                String.valueOf(now.withTime(23, 59, 59, 999).getMillis() / 1000), null, null).enqueue(response -> {
            List<TimetableEvent> lessons = response.getData();
            if (lessons != null) {
                manager.setTimetableEvents(lessons);
            }
            manager.refreshStatus();
            if (lessons != null) {
                manager.setTimetableEvents(lessons);
            }
        });
    }

    @Override
    protected void onCleared() {
        super.onCleared();
        manager.removeStatusListener(statusListener);
    }

    /**
     * The message for status, naming the lesson or room (name; null is shown as empty) where the
     * status concerns one. A null status gives null.
     */
    public static String mergeStatus(PresenceRegistrationViewModel viewModel, PresenceStatus status, String name) {
        return viewModel.statusMessage(status, name != null ? name : "");
    }

    private String statusMessage(PresenceStatus status, String name) {
        if (status == null) {
            return null;
        }
        switch (status) {
            case NO_INTERNET:
                return AppContextProvider.getString(R.string.presence_registration_status_no_internet);
            case NO_BLUETOOTH_ENABLED:
                return AppContextProvider.getString(R.string.presence_registration_status_no_bluetooth);
            case NO_LOCATION_PERMISSION:
                return AppContextProvider.getString(R.string.presence_registration_status_no_location_permission);
            case NO_LOCATION_ENABLED:
                return AppContextProvider.getString(R.string.presence_registration_status_no_location_enabled);
            case NO_CLASSES:
                return AppContextProvider.getString(R.string.presence_registration_status_no_classes);
            case WRONG_ROOM:
                return AppContextProvider.getString(R.string.presence_registration_status_wrong_room);
            case REGISTER_EVENT:
                return AppContextProvider.getFormattedString(R.string.presence_registration_status_register_event, name);
            case REGISTER_ROOM:
                return AppContextProvider.getFormattedString(R.string.presence_registration_status_register_room, name);
            case PRESENT_EVENT:
                return AppContextProvider.getFormattedString(R.string.presence_registration_status_present_event, name);
            case PRESENT_ROOM:
                return AppContextProvider.getFormattedString(R.string.presence_registration_status_present_room, name);
            case LEFT_EARLY:
                return AppContextProvider.getFormattedString(R.string.presence_registration_status_left_early, name);
            case ERROR:
            default:
                return AppContextProvider.getString(R.string.presence_registration_status_error);
        }
    }
}
