/*
 * Sends buddy calls through the service inherited from BuddyBaseRepository and keeps the current
 * buddy's id, image url and a profile-submitted flag in AppPreferences. Profile create or update
 * builds a multipart request and reports through a ResponseCallback, while list, me, report and
 * connect return LiveData from the base class's execute helpers. A stored id of -1 is treated as
 * unset: resetBuddyIfUnlisted skips it, and writes it when the stored id is missing from a fetched
 * list.
 */
package app.repository;

import androidx.lifecycle.LiveData;

import app.data.Resource;
import network.ApiCallback;
import network.ApiResponse;
import app.settings.AppPreferences;

import com.velsazo.mijnstucommapp.models.buddy.Buddy;
import com.velsazo.mijnstucommapp.models.buddy.BuddyProfile;
import com.velsazo.mijnstucommapp.models.buddy.BuddyProfileRequest;

import kotlin.text.StringsKt;

import java.io.File;
import java.util.List;

import kotlin.coroutines.Continuation;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

import kotlinx.coroutines.flow.Flow;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

public final class BuddyRepository extends BuddyBaseRepository {

    public static final Companion Companion = new Companion(null);
    /**
     * Holds the persisted buddy state: the current buddy id, its image url and the
     * profile-submitted flag.
     */
    private final AppPreferences storage;

    public BuddyRepository(AppPreferences sharedPreferencesLocalStorageKt) {
        super();
        Intrinsics.checkNotNullParameter(sharedPreferencesLocalStorageKt, "sharedPreferencesLocalStorageKt");
        this.storage = sharedPreferencesLocalStorageKt;
    }

    private static final void deliverResponse(ResponseCallback callback, ApiResponse networkResponse) {
        Intrinsics.checkNotNullParameter(callback, "$callback");
        Intrinsics.checkNotNullParameter(networkResponse, "networkResponse");
        callback.onResponse(networkResponse);
    }

    /**
     * Overwrites both the stored id and image url; a null image url is stored as an empty string,
     * so the previous buddy's image url is replaced even when the new buddy has none.
     */
    public final void saveMyBuddy(Buddy myBuddy) {
        Intrinsics.checkNotNullParameter(myBuddy, "myBuddy");
        saveBuddyId(myBuddy.getId());
        String imageUrl = myBuddy.getProfile().getImageUrl();
        saveBuddyImage(imageUrl == null ? "" : imageUrl);
    }

    /**
     * Builds one text/plain part per profile field and enqueues the request, delivering the
     * response to callback through deliverResponse. With isUpdate true the update endpoint also
     * gets imageBody; with false the create endpoint is called without it. In both cases imagePart
     * carries a new upload or is null.
     */
    public final void updateBuddyProfile(BuddyProfileRequest buddyProfileRequest, boolean isUpdate, ResponseCallback<BuddyProfile> callback) {
        Intrinsics.checkNotNullParameter(buddyProfileRequest, "buddyProfileRequest");
        Intrinsics.checkNotNullParameter(callback, "callback");

        MediaType plainText = MediaType.Companion.parse("text/plain");
        MediaType formData = MediaType.Companion.parse("multipart/form-data");
        RequestBody.Companion requestBodies = RequestBody.Companion;

        RequestBody nameBody = requestBodies.create(buddyProfileRequest.getName(), plainText);
        RequestBody emailBody = requestBodies.create(buddyProfileRequest.getEmail(), plainText);
        RequestBody phoneBody = requestBodies.create(buddyProfileRequest.getTelephone(), plainText);
        RequestBody educationBody = requestBodies.create(buddyProfileRequest.getEducation(), plainText);
        RequestBody hobbiesBody = requestBodies.create(buddyProfileRequest.getHobbies(), plainText);
        RequestBody commentsBody = requestBodies.create(buddyProfileRequest.getComments(), plainText);
        String imageUrl = buddyProfileRequest.getImageUrl();
        // Stays null when the request has no image url; only the update call takes this part.
        RequestBody imageBody = imageUrl != null 
            ? requestBodies.create(imageUrl, plainText)
            : null;
        String attachment = buddyProfileRequest.getAttachment();
        MultipartBody.Part imagePart;
        
        // No "image" part is sent when the attachment is null or StringsKt.isBlank accepts it. Otherwise the
        // file at that path is uploaded under its own name.
        if (attachment == null || StringsKt.isBlank(attachment)) {
            imagePart = null;
        } else {
            File file = new File(buddyProfileRequest.getAttachment());
            RequestBody requestFile = requestBodies.create(file, formData);
            imagePart = MultipartBody.Part.Companion.createFormData("image", file.getName(), requestFile);
        }
        (isUpdate
                ? getBuddyService().updateBuddyProfileMultipart(nameBody, emailBody, phoneBody, educationBody, hobbiesBody, commentsBody, imageBody, imagePart)
                : getBuddyService().createBuddyProfileMultipart(nameBody, emailBody, phoneBody, educationBody, hobbiesBody, commentsBody, imagePart)).enqueue(response -> deliverResponse(callback, response));
    }

    /**
     * Sends a JSON body with "id" and "description"; connectBuddy sends only "id". Both return the
     * LiveData that executeCall gives back.
     */
    public final LiveData<Resource<Void>> reportBuddy(int buddyId, String description) {
        Intrinsics.checkNotNullParameter(description, "description");
        com.google.gson.JsonObject jsonObject = new com.google.gson.JsonObject();
        jsonObject.addProperty("id", Integer.valueOf(buddyId));
        jsonObject.addProperty("description", description);
        return executeCall(getBuddyService().postBuddyReport(jsonObject));
    }

    public final LiveData<Resource<Void>> connectBuddy(int buddyId) {
        com.google.gson.JsonObject jsonObject = new com.google.gson.JsonObject();
        jsonObject.addProperty("id", Integer.valueOf(buddyId));
        return executeCall(getBuddyService().postBuddyConnection(jsonObject));
    }

    /**
     * Unlike the LiveData methods, the caller's ApiCallback is handed straight to enqueue and
     * receives the raw result.
     */
    public final void fetchBuddyProfile(ApiCallback<BuddyProfile> callback) {
        Intrinsics.checkNotNullParameter(callback, "callback");
        getBuddyService().getBuddyProfile().enqueue(callback);
    }

    /**
     * Returns true only after setting the stored buddy id to -1, which happens when an id is
     * stored and the given list lacks it. Example: stored 7 with list [3, 5] writes -1 and returns
     * true; stored 7 with list [7] or null, or stored -1, returns false and leaves storage
     * untouched.
     */
    public final boolean resetBuddyIfUnlisted(List<Integer> availableBuddyIds) {
        int currentBuddyId = storage.getMyBuddyId();
        if (currentBuddyId == -1 || availableBuddyIds == null || availableBuddyIds.contains(currentBuddyId)) {
            return false;
        }
        saveBuddyId(-1);
        return true;
    }

    private final void saveBuddyId(int buddyId) {
        storage.setMyBuddyId(buddyId);
    }

    private final void saveBuddyImage(String imageUrl) {
        storage.setMyBuddyImageUrl(imageUrl);
    }

    public final LiveData<Resource<List<Buddy>>> getBuddies(boolean isManualRefresh) {
        return executeRefreshableCall(getBuddyService().getBuddies(), isManualRefresh);
    }

    public final LiveData<Resource<Buddy>> getMyBuddy() {
        return executeCall(getBuddyService().getBuddyMe());
    }

    public final String getMyBuddyImageUrl() {
        return storage.getMyBuddyImageUrl();
    }

    /**
     * Takes a Continuation and returns Object, following the Kotlin coroutine calling convention;
     * the value comes straight from BuddyBaseRepository.callAsFlow over the profile call.
     */
    public final Object getBuddyProfileFlow(Continuation<? super Flow<Resource<BuddyProfile>>> continuation) {
        return BuddyBaseRepository.callAsFlow(this, getBuddyService().getBuddyProfile(), false, continuation, 2, null);
    }

    /**
     * This and the two methods below only read, clear or set the profile-submitted flag in
     * storage.
     */
    public final boolean isBuddyProfileSubmitted() {
        return storage.buddyProfileSubmitted();
    }

    public final void resetBuddyProfileSubmitted() {
        storage.resetBuddyProfileSubmitted();
    }

    public final void markBuddyProfileSubmitted() {
        storage.markBuddyProfileSubmitted();
    }

    /**
     * Holds nothing; its public constructor ignores the DefaultConstructorMarker, for which the
     * static Companion field passes null, and chains to the private one.
     */
    public static final class Companion {

        private Companion() {
        }

        public Companion(DefaultConstructorMarker defaultConstructorMarker) {
            this();
        }
    }
}
