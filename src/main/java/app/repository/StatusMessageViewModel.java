/*
 * Controls when a status message with a given id is fetched and shown. requestStatusMessage checks
 * a cooldown kept per message id in AppPreferences. Once the cooldown has elapsed, it clears the
 * stored cooldown date, records the request time and queries the campus API; otherwise it reports
 * no message. A fetched message reaches onStatusMessage only while its end date lies in the
 * future. saveEndDate stores the next cooldown date, capped at the message's end.
 */
package app.repository;

import com.velsazo.mijnstucommapp.models.messaging.StatusMessage;
import com.velsazo.rocnijmegen.R;

import app.settings.AppPreferences;
import app.system.AppContextProvider;
import app.system.AppProvider;
import network.ApiResponse;

import java.util.Date;

import org.joda.time.DateTime;

public final class StatusMessageViewModel extends BaseViewModel {
   /**
    * Companion has no members, and its private constructor leaves this field as the only instance.
    */
   public static final Companion Companion = new Companion();
   private final AppPreferences sharedPreferences;

   private final boolean isCooldownElapsed(int messageId) {
      // Both dates are read per message id, and a cooldown date with time 0 counts as unset in the
      // check below.
      Date requestDate = this.sharedPreferences.getRequestDate(messageId);
      Date cooldownDate = this.sharedPreferences.getCooldownDate(messageId);
      long now = (new Date()).getTime();
      long timeBetweenRequests = now - requestDate.getTime();
      // With a stored cooldown date, the period runs from the request to that date, so the
      // cooldown has elapsed once that date is reached. Without a stored date, the resource value
      // in seconds is converted to ms.
      long cooldownPeriod = cooldownDate.getTime() != 0L ? cooldownDate.getTime() - requestDate.getTime() : (long)AppContextProvider.getInteger(R.integer.status_message_cooldown_in_seconds) * 1000;
      // For example, a resource value of 3600 gives 3,600,000 ms, so a request made 30 minutes
      // (1,800,000 ms) ago has not yet elapsed.
      return timeBetweenRequests >= cooldownPeriod;
   }

   private final boolean isStillActive(StatusMessage statusMessage) {
      if (statusMessage != null) {
         // A null message or an end date that converts to null counts as inactive.
         DateTime endDate = AppProvider.toDateTime(statusMessage.getEndDate());
         if (endDate != null) {
            return endDate.isAfterNow();
         }
      }

      return false;
   }

   private final void fetchStatusMessage(int messageId, final StatusMessageViewModel.StatusMessageCallback callback) {
      // The request time is stored before the call, so the next cooldown runs from this request
      // whatever its outcome.
      this.sharedPreferences.setRequestDate(new Date(), messageId);
      this.getCampusApi().getMessages(messageId).execute(
         networkResponse -> onStatusMessageFetched(this, callback, networkResponse));
   }

   private static final void onStatusMessageFetched(StatusMessageViewModel viewModel, StatusMessageViewModel.StatusMessageCallback callback, ApiResponse<StatusMessage> networkResponse) {
      // A failed request carries no data and ends in onNoStatusMessage.
      if (networkResponse.getData() != null && viewModel.isStillActive(networkResponse.getData())) {
         callback.onStatusMessage(networkResponse.getData());
      } else {
         callback.onNoStatusMessage();
      }

   }

   public final void requestStatusMessage(int messageId, StatusMessageViewModel.StatusMessageCallback callback) {
      if (this.isCooldownElapsed(messageId)) {
         // After clearing, the next check falls back to the resource period unless saveEndDate
         // stores a new date.
         this.sharedPreferences.clearCooldownDate(messageId);
         this.fetchStatusMessage(messageId, callback);
      } else {
         callback.onNoStatusMessage();
      }

   }

   public final void saveEndDate(StatusMessage statusMessage, int messageId) {
      // The default cooldown end is the start of the next day; at 15:00, for example, it is 00:00
      // of the following day.
      DateTime cooldownEnd = AppProvider.now().plusDays(1).withTimeAtStartOfDay();
      DateTime serverEndTime = AppProvider.toDateTime(statusMessage.getEndDate());
      // A message ending earlier than that, for example at 18:00 today, uses its own end time
      // instead; Joda treats a null argument to isBefore as now, so a null end date also replaces
      // cooldownEnd.
      if (!cooldownEnd.isBefore(serverEndTime)) {
         cooldownEnd = serverEndTime;
      }

      // cooldownEnd is null only when a null end date was chosen above, and then no cooldown date
      // is stored.
      if (cooldownEnd != null) {
         AppPreferences preferences = this.sharedPreferences;
         Date date = cooldownEnd.toDate();
         preferences.setCooldownDate(date, messageId);
      }

   }

   public StatusMessageViewModel(AppPreferences sharedPreferences) {
      super();
      this.sharedPreferences = sharedPreferences;
   }

   public static final class Companion {
      private Companion() {
      }
   }

   /**
    * Receives the outcome of requestStatusMessage; only onStatusMessage has to be implemented.
    */
   public interface StatusMessageCallback {
      void onStatusMessage(StatusMessage statusMessage);

      /** No message to show: still in its cooldown, none active, or the request failed. */
      default void onNoStatusMessage() {
      }
   }
}
