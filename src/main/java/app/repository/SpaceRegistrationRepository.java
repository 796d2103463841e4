/*
 * Checks the user in and out of spaces and lists their space registrations through the inherited
 * campus API, choosing at construction between two endpoint families by the backend version stored
 * in AppPreferences. The newer family sends no user id, while the legacy family gets an extra id
 * built by hashing the stored student number with the client token. Check-in and check-out by
 * scanned url cut the space id from the url's last path segment; the other calls take it from a
 * SpaceRegistration.
 */
package app.repository;

import androidx.lifecycle.MutableLiveData;
import app.data.Resource;
import network.ApiResponse;
import app.settings.AppPreferences;
import app.system.ClientInfo;
import app.system.ErrorLogger;
import app.system.HashUtil;
import app.system.VersionUtil;

import com.velsazo.mijnstucommapp.models.check_in.SpaceRegistration;

import kotlin.text.StringsKt;

import java.security.NoSuchAlgorithmException;
import java.util.List;

import kotlin.jvm.internal.Intrinsics;

public final class SpaceRegistrationRepository extends BaseViewModel {

    private final AppPreferences storage;
    private final boolean supportsNewApi;

    public SpaceRegistrationRepository(AppPreferences sharedPreferencesLocalStorageKt) {
        super();
        Intrinsics.checkNotNullParameter(sharedPreferencesLocalStorageKt, "sharedPreferencesLocalStorageKt");
        this.storage = sharedPreferencesLocalStorageKt;
        // The flag is read once, so this instance keeps its choice even if the stored backend
        // version changes later. Any version VersionUtil.isAtLeast judges at or above 1.41.0
        // selects the newer endpoints.
        this.supportsNewApi = VersionUtil.isAtLeast(sharedPreferencesLocalStorageKt.getBackendVersion(), "1.41.0");
    }

    /**
     * Builds the legacy user id by hashing the student number joined directly to the client token,
     * e.g. "s1" and "t9" hash "s1t9". If the algorithm is unavailable the error is logged and ""
     * is returned, so legacy calls still go out with an empty id.
     */
    private final String createXUserId() {
        String studentNumber = storage.getStudentNumber();
        String clientToken = ClientInfo.getClientToken();
        try {
            return HashUtil.hash(studentNumber + clientToken);
        } catch (NoSuchAlgorithmException exception) {
            ErrorLogger.logError(
                    tag + "_getXUserId()",
                    new NoSuchAlgorithmException(exception));
            return "";
        }
    }

    /**
     * Checks out without reporting back: both branches enqueue with a callback that discards the
     * response, so the caller learns neither success nor failure.
     */
    public final void checkOutQuietly(SpaceRegistration spaceRegistration) {
        Intrinsics.checkNotNullParameter(spaceRegistration, "spaceRegistration");

        if (supportsNewApi) {
            getCampusApi().registerSpace(String.valueOf(spaceRegistration.getSpace().getId()))
                    .enqueue(SpaceRegistrationRepository::ignoreRegisterResponse);
        } else {
            getCampusApi().updateSpaceRegistration(createXUserId(), String.valueOf(spaceRegistration.getSpace().getId()))
                    .enqueue(SpaceRegistrationRepository::ignoreLegacyResponse);
        }
    }

    /**
     * Uses the same endpoints as checkOutQuietly, but returns LiveData that fetchLiveData fills
     * with the result.
     */
    public final MutableLiveData<Resource<Void>> checkOut(SpaceRegistration spaceRegistration) {
        Intrinsics.checkNotNullParameter(spaceRegistration, "spaceRegistration");

        MutableLiveData liveData = supportsNewApi
                ? fetchLiveData(getCampusApi().registerSpace(String.valueOf(spaceRegistration.getSpace().getId())))
                : fetchLiveData(getCampusApi().updateSpaceRegistration(createXUserId(), String.valueOf(spaceRegistration.getSpace().getId())));
        Intrinsics.checkNotNullExpressionValue(liveData, "enqueueNetworkCall(call)");
        return liveData;
    }

    /**
     * The newer endpoint takes no user id; the legacy one is called with the hashed id. In both
     * cases isManualRefresh goes to fetchLiveData.
     */
    public final MutableLiveData<Resource<List<SpaceRegistration>>> getSpaceRegistrations(boolean isManualRefresh) {
        MutableLiveData liveData = supportsNewApi
                ? fetchLiveData(getCampusApi().getSpaceRegistrationsAll(), isManualRefresh)
                : fetchLiveData(getCampusApi().getSpaceRegistrations(createXUserId()), isManualRefresh);
        Intrinsics.checkNotNullExpressionValue(liveData, "enqueueNetworkCall(call, isManualRefresh)");
        return liveData;
    }

    /**
     * The space id is everything after the index StringsKt.lastIndexOf returns. If that index is -1, the +1 makes
     * the whole url the id.
     */
    public final MutableLiveData<Resource<SpaceRegistration>> checkInByUrl(String url) {
        Intrinsics.checkNotNullParameter(url, "url");

        // For "rooms/12" lastIndexOf returns 5 and the id is "12"; a url ending in "/" yields an
        // empty id, which is still sent.
        String spaceId = url.substring(StringsKt.lastIndexOf(url, '/', StringsKt.getLastIndex(url), false) + 1);
        Intrinsics.checkNotNullExpressionValue(spaceId, "this as java.lang.String).substring(startIndex)");
        com.google.gson.JsonObject jsonObject = new com.google.gson.JsonObject();
        jsonObject.addProperty("space_id", spaceId);
        MutableLiveData liveData = supportsNewApi
                ? fetchLiveData(getCampusApi().createSpaceRegistration(jsonObject))
                : fetchLiveData(getCampusApi().createSpaceRegistrationForUser(createXUserId(), jsonObject));
        Intrinsics.checkNotNullExpressionValue(liveData, "enqueueNetworkCall(call)");
        return liveData;
    }
    
    public final MutableLiveData<Resource<Void>> checkOutByUrl(String url) {
        Intrinsics.checkNotNullParameter(url, "url");

        // Cut the same way as in checkInByUrl, but the id is passed as a path value
        // instead of in a JSON body.
        String spaceId = url.substring(StringsKt.lastIndexOf(url, '/', StringsKt.getLastIndex(url), false) + 1);
        Intrinsics.checkNotNullExpressionValue(spaceId, "this as java.lang.String).substring(startIndex)");
        // Same endpoint choice as checkOut, with the id taken from the url instead of a
        // SpaceRegistration.
        MutableLiveData liveData = supportsNewApi
                ? fetchLiveData(getCampusApi().registerSpace(spaceId))
                : fetchLiveData(getCampusApi().updateSpaceRegistration(createXUserId(), spaceId));
        Intrinsics.checkNotNullExpressionValue(liveData, "enqueueNetworkCall(call)");
        return liveData;
    }

    // The response is not used.
    private static final void ignoreRegisterResponse(ApiResponse response) {
    }

    // The response is not used.
    private static final void ignoreLegacyResponse(ApiResponse response) {
    }
}
