package app.system;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.SystemClock;

import com.google.gson.Gson;
import com.velsazo.mijnstucommapp.data.services.CheckInNotificationReceiver;
import com.velsazo.mijnstucommapp.models.check_in.CheckInNotificationData;
import com.velsazo.mijnstucommapp.models.check_in.SpaceRegistration;
import com.velsazo.rocnijmegen.R;

import java.util.List;

import settings.AppSettings;

/**
 * The check-in reminder alarm of a space registration. The alarm broadcasts to
 * CheckInNotificationReceiver, which shows the reminder and sets the next one; the registration's
 * id identifies the alarm, so cancel finds the alarm that schedule set. The registrations with a
 * reminder are kept in AppSettings, where the scanner's check-out and log-out find them.
 */
public final class SpaceAlarms {

    private SpaceAlarms() {
    }

    /** Sets the registration's first reminder, one reminder interval from now. */
    public static void schedule(SpaceRegistration registration, Context context, AlarmManager alarmManager) {
        CheckInNotificationData data = reminderData(registration, context);
        alarmManager.setExact(
                AlarmManager.ELAPSED_REALTIME_WAKEUP,
                SystemClock.elapsedRealtime() + data.getNotificationFrequency() * 1000,
                pendingIntent(data, context));
        List<SpaceRegistration> kept = withoutRegistration(registration);
        kept.add(registration);
        AppSettings.getInstance().setSpaceRegistrations(kept);
    }

    /**
     * Cancels the registration's reminder, the first one or one that the receiver set again; none
     * for a null registration (the scanner's check-out of a space whose registration is not kept).
     */
    public static void cancel(SpaceRegistration registration, Context context, AlarmManager alarmManager) {
        if (registration == null) {
            return;
        }
        PendingIntent pendingIntent = pendingIntent(reminderData(registration, context), context);
        alarmManager.cancel(pendingIntent);
        pendingIntent.cancel();
        AppSettings.getInstance().setSpaceRegistrations(withoutRegistration(registration));
    }

    private static List<SpaceRegistration> withoutRegistration(SpaceRegistration registration) {
        List<SpaceRegistration> kept = AppSettings.getInstance().getSpaceRegistrations();
        kept.removeIf(other -> other.getId() == registration.getId());
        return kept;
    }

    private static CheckInNotificationData reminderData(SpaceRegistration registration, Context context) {
        return new CheckInNotificationData(
                (int) registration.getId(),
                registration.getSpace().getTitle(),
                context.getResources().getInteger(R.integer.check_in_reminder_interval_seconds));
    }

    /**
     * The same intent as the one CheckInNotificationReceiver sets again: the reminder's data as
     * JSON in the action, its id as the request code.
     */
    private static PendingIntent pendingIntent(CheckInNotificationData data, Context context) {
        Intent intent = new Intent(context, CheckInNotificationReceiver.class);
        intent.setAction(new Gson().toJson(data));
        return PendingIntent.getBroadcast(context, data.getId(), intent,
                PendingIntent.FLAG_IMMUTABLE | PendingIntent.FLAG_UPDATE_CURRENT);
    }
}
