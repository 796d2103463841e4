/*
 * Turns timetable actions into API calls with hand-built JSON bodies, and reads or writes display
 * and subscription-hash settings held in AppPreferences. Most network methods return a fresh
 * MutableLiveData filled by the inherited fetchLiveData or fetchInto helpers. toggleSubscription
 * and deleteSubscription instead forward the raw response to the caller's ResponseCallback.
 * getSubscriptions fills its LiveData itself, setting a loading state before the request.
 * hasSubscriptionsHashChanged compares against the value last passed to saveSubscriptionsHash, so
 * the two share that one stored hashcode.
 */
package app.repository;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.velsazo.mijnstucommapp.models.timetable.CalendarDisplayType;
import com.velsazo.mijnstucommapp.models.timetable.SearchResult;
import com.velsazo.mijnstucommapp.models.timetable.Subscription;
import com.velsazo.mijnstucommapp.models.timetable.SubscriptionToggleRequest;
import com.velsazo.mijnstucommapp.models.timetable.TimetableOption;
import com.velsazo.mijnstucommapp.models.timetable.TimetableWizardItem;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.MutableLiveData;

import api.StudentApi;

import app.settings.AppPreferences;

import app.data.Resource;

import java.util.ArrayList;
import java.util.List;

public final class TimetableRepository extends BaseViewModel {

    /**
     * Companion has no members and a private constructor, so this field holds its only instance.
     */
    public static final Companion Companion = new Companion();

    /**
     * The only state kept here; all settings methods below read or write through it.
     */
    private final AppPreferences preferences;

    public TimetableRepository(@NonNull AppPreferences sharedPreferences) {
        preferences = sharedPreferences;
    }

    /**
     * Sends the subscription toggle and passes the raw response to {@code callback}.
     */
    public void toggleSubscription(@NonNull SubscriptionToggleRequest request,
                                   @NonNull ResponseCallback<Void> callback) {
        JsonObject jsonObject = new JsonObject();
        // subscription_id and enabled are always sent. The child id and removed are added only
        // when non-null, so the server sees those keys missing rather than set to null.
        jsonObject.addProperty("subscription_id", request.getSubscriptionId());

        if (request.getChildId() != null) {
            jsonObject.addProperty("subscription_child_id", request.getChildId());
        }

        jsonObject.addProperty("enabled", request.getEnabled());

        if (request.getRemoved() != null) {
            jsonObject.addProperty("removed", request.getRemoved());
        }

        // The lambda passes the response to the callback unchanged; nothing is converted or stored
        // here.
        getApiService()
                .updateTimetableSubscriptions(jsonObject)
                .enqueueCallback(response -> callback.onResponse(response));
    }

    @NonNull
    public MutableLiveData<Resource<Void>> updateTimetableOption(@NonNull Subscription childSubscription, @NonNull Subscription parentSubscription, boolean enabled) {
        // The child becomes a TimetableOption built from its id and name, then is added to or
        // removed from the parent's enabled options. The whole returned list is sent, not just the
        // changed child.
        List<TimetableOption> childSubscriptionTimetableOptions = enabled ?
                parentSubscription.addEnabledTimetableOption(new TimetableOption(childSubscription.getId(), childSubscription.getName()))
                : parentSubscription.removeEnabledTimetableOption(new TimetableOption(childSubscription.getId(), childSubscription.getName()));

        JsonObject jsonObject = new JsonObject();
        jsonObject.addProperty("subscription_id", parentSubscription.getId());

        JsonArray jsonArray = new JsonArray();
        for (TimetableOption option : childSubscriptionTimetableOptions) {
            // Only each option's first component goes into the array, as a bare value rather than
            // an object.
            jsonArray.add(option.component1());
        }

        jsonObject.add("timetable_options", jsonArray);

        // Posts through createTimetableSubscription with the parent's id, the same endpoint
        // subscribeTimetable uses for a new subscription.
        return fetchLiveData(getApiService().createTimetableSubscription(jsonObject));
    }

    @NonNull
    public MutableLiveData<Resource<Void>> setSubscriptionChildEnabled(@NonNull Subscription childSubscription, @NonNull Subscription parentSubscription, boolean isEnabled) {
        // The flag travels as an int, so true is sent as 1 and false as 0.
        return fetchLiveData(getApiService().updateTimetableSubscriptionChild(parentSubscription.getId(), childSubscription.getId(), isEnabled ? 1 : 0));
    }

    @NonNull
    public MutableLiveData<Resource<Void>> subscribeTimetable(@NonNull SearchResult searchResult, @Nullable List<TimetableOption> childsOptions) {
        MutableLiveData<Resource<Void>> data = new MutableLiveData<>();
        JsonObject jsonObject = new JsonObject();

        jsonObject.addProperty("timetable_id", searchResult.getId());

        // With null options the timetable_options key is left out entirely, while an empty list
        // sends an empty array.
        if (childsOptions != null) {
            JsonArray jsonArray = new JsonArray();
            for (TimetableOption option : childsOptions) {
                jsonArray.add(option.component1());
            }

            jsonObject.add("timetable_options", jsonArray);
        }
        fetchInto(getApiService().createTimetableSubscription(jsonObject), data);
        return data;
    }

    @NonNull
    public MutableLiveData<Resource<ArrayList<TimetableOption>>> getTimetableOptions(@NonNull String timetableSubscriptionId) {
        MutableLiveData<Resource<ArrayList<TimetableOption>>> data = new MutableLiveData<>();
        JsonObject jsonObject = new JsonObject();
        // The id goes in a JSON body under subscription_id rather than as a call argument.
        jsonObject.addProperty("subscription_id", timetableSubscriptionId);
        fetchInto(getApiService().getTimetableOptions(jsonObject), data);
        return data;
    }

    /**
     * Loads the timetable subscriptions.
     */
    @NonNull
    public MutableLiveData<Resource<ArrayList<Subscription>>> getSubscriptions() {
        MutableLiveData<Resource<ArrayList<Subscription>>> data = new MutableLiveData<>();

        // Emit a loading state first, then the result of the network call
        data.setValue(Resource.Companion.loading());
        getApiService()
                .getTimetableSubscriptions()
                .enqueueCallback(networkResponse -> {
                    // The callback replaces the loading state with whatever Resource fromResponse
                    // builds from the network response.
                    data.setValue(Resource.Companion.fromResponse(networkResponse));
                });

        return data;
    }

    @NonNull
    public MutableLiveData<Resource<ArrayList<TimetableWizardItem>>> getWizardItems(@NonNull String selectedWizardOption) {
        MutableLiveData<Resource<ArrayList<TimetableWizardItem>>> data = new MutableLiveData<>();
        JsonObject jsonObject = new JsonObject();
        // The selected wizard option is sent as the "query" value of the body.
        jsonObject.addProperty("query", selectedWizardOption);
        fetchInto(getApiService().getTimetableWizardSteps(jsonObject), data);
        return data;
    }

    public void deleteSubscription(@NonNull Subscription subscription, @NonNull ResponseCallback<Void> callback) {
        // Only the subscription's id is passed, and the outcome goes to the callback with no
        // LiveData involved.
        getApiService()
                .deleteTimetableSubscription(subscription.getId())
                .enqueueCallback(response -> callback.onResponse(response));
    }

    /**
     * Search timetable items with the given args.
     *
     * @param type          Type of item to search for
     * @param searchQuery   Search query
     * @param searchLimit   Limit of search
     * @return LiveData holding the SearchResult objects matching the search
     */
    @NonNull
    public MutableLiveData<Resource<ArrayList<SearchResult>>> searchTimetables(@NonNull String type,
                                                                               @NonNull String searchQuery,
                                                                               int searchLimit) {
        // type, query and limit are passed straight through to the API with no checks here.
        return fetchLiveData(getApiService()
                .searchTimetable(type, searchQuery, searchLimit));
    }


    public void setHideScheduleFreeDays(boolean hide) {
        // Stored in preferences, so the setting survives a new repository instance.
        preferences.setHideScheduleFreeDays(hide);
    }

    public boolean isHideScheduleFreeDays() {
        return preferences.isHideScheduleFreeDays();
    }

    @NonNull
    public CalendarDisplayType getCalendarDisplayType() {
        return preferences.getCalendarViewType();
    }

    /**
     * Checks whether the given hashcode differs from the stored timetable subscriptions hashcode.
     *
     * @param newHashcode the hashcode to compare with.
     */
    public boolean hasSubscriptionsHashChanged(int newHashcode) {
        // Pair with saveSubscriptionsHash: until the new hashcode is stored, every check with it
        // reports a change.
        return (newHashcode != preferences.getTimetableSubscriptionsHashcode());
    }

    /**
     * Runs a timetable request on the explorer service with default values for the
     * optional arguments; the response is ignored.
     */
    public void refreshTimetable() {
        StudentApi explorerService = getApiService();
        // Empty strings fill the first two arguments and the other arguments go through the
        // default helper. The value returned by execute() is discarded.
        StudentApi.DefaultImpls.getTimetable$default(explorerService, "", "", null, null, 12, null).execute();
    }

    public void saveSubscriptionsHash(int newHashcode) {
        // Once saved, hasSubscriptionsHashChanged returns false for this same value until a
        // different one is stored.
        preferences.setTimetableSubscriptionsHashcode(newHashcode);
    }

    public void saveDisplayType(@Nullable CalendarDisplayType calendarDisplayType) {
        // A null display type leaves the stored one unchanged instead of clearing it.
        if (calendarDisplayType != null) {
            preferences.setCalendarViewType(calendarDisplayType);
        }
    }

    public static final class Companion {
        /**
         * The private constructor keeps the Companion field above the single instance.
         */
        private Companion() {}
    }
}
