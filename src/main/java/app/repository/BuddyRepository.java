package app.repository;

import androidx.lifecycle.LiveData;

import app.data.Resource;
import app.network.ApiCallback;
import app.network.ApiResponse;
import app.settings.AppPreferences;

import com.velsazo.mijnstucommapp.models.buddy.Buddy;
import com.velsazo.mijnstucommapp.models.buddy.BuddyProfile;
import com.velsazo.mijnstucommapp.models.buddy.BuddyProfileRequest;

import he.h_2;

import java.io.File;
import java.util.List;

import kotlin.coroutines.Continuation;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

import kotlinx.coroutines.flow.e_2;

import qe.z_2;

/**
 * Buddy data on the server plus the locally stored buddy id, image url and profile-submitted flag.
 */
public final class BuddyRepository extends BuddyBaseRepository {

    public static final Companion Companion = new Companion(null);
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
     * Stores the chosen buddy's id and image url. A null url is stored as "", so the stored value
     * is never null.
     */
    public final void saveMyBuddy(Buddy myBuddy) {
        Intrinsics.checkNotNullParameter(myBuddy, "myBuddy");
        saveBuddyId(myBuddy.getId());
        String imageUrl = myBuddy.getProfile().getImageUrl();
        saveBuddyImage(imageUrl == null ? "" : imageUrl);
    }

    /**
     * isUpdate picks between the update call and the create call. Only the update call carries
     * imageBody, and that may be null when the request has no image url.
     */
    public final void updateBuddyProfile(BuddyProfileRequest buddyProfileRequest, boolean isUpdate, ResponseCallback<BuddyProfile> callback) {
        Intrinsics.checkNotNullParameter(buddyProfileRequest, "buddyProfileRequest");
        Intrinsics.checkNotNullParameter(callback, "callback");

        qe.y_2 plainText = qe.y_2.g.b("text/plain");
        qe.y_2 formData = qe.y_2.g.b("multipart/form-data");
        qe.d0_2.a_2 requestBodies = qe.d0_2.a;

        qe.d0_2 nameBody = requestBodies.c(buddyProfileRequest.getName(), plainText);
        qe.d0_2 emailBody = requestBodies.c(buddyProfileRequest.getEmail(), plainText);
        qe.d0_2 phoneBody = requestBodies.c(buddyProfileRequest.getTelephone(), plainText);
        qe.d0_2 educationBody = requestBodies.c(buddyProfileRequest.getEducation(), plainText);
        qe.d0_2 hobbiesBody = requestBodies.c(buddyProfileRequest.getHobbies(), plainText);
        qe.d0_2 commentsBody = requestBodies.c(buddyProfileRequest.getComments(), plainText);
        String imageUrl = buddyProfileRequest.getImageUrl();
        qe.d0_2 imageBody = imageUrl != null 
            ? requestBodies.c(imageUrl, plainText)
            : null;
        String attachment = buddyProfileRequest.getAttachment();
        z_2.c_2 imagePart;
        
        // No "image" part is sent when the attachment is null or h_2.t accepts it. Otherwise the
        // file at that path is uploaded under its own name.
        if (attachment == null || h_2.t(attachment)) {
            imagePart = null;
        } else {
            File file = new File(buddyProfileRequest.getAttachment());
            qe.d0_2 requestFile = requestBodies.b(file, formData);
            imagePart = z_2.c_2.c.b("image", file.getName(), requestFile);
        }
        (isUpdate
                ? getBuddyService().updateProfile(nameBody, emailBody, phoneBody, educationBody, hobbiesBody, commentsBody, imageBody, imagePart)
                : getBuddyService().createProfile(nameBody, emailBody, phoneBody, educationBody, hobbiesBody, commentsBody, imagePart)).enqueue(response -> deliverResponse(callback, response));
    }

    /**
     * Sends {"id": buddyId, "description": description} as the JSON body.
     */
    public final LiveData<Resource<Void>> updateBuddyDescription(int buddyId, String description) {
        Intrinsics.checkNotNullParameter(description, "description");
        com.google.gson.JsonObject jsonObject = new com.google.gson.JsonObject();
        jsonObject.addProperty("id", Integer.valueOf(buddyId));
        jsonObject.addProperty("description", description);
        return executeCall(getBuddyService().updateDescription(jsonObject));
    }

    /**
     * Sends {"id": buddyId} as the JSON body.
     */
    public final LiveData<Resource<Void>> fetchBuddyById(int buddyId) {
        com.google.gson.JsonObject jsonObject = new com.google.gson.JsonObject();
        jsonObject.addProperty("id", Integer.valueOf(buddyId));
        return executeCall(getBuddyService().fetchBuddy(jsonObject));
    }

    public final void fetchBuddyProfile(ApiCallback<BuddyProfile> callback) {
        Intrinsics.checkNotNullParameter(callback, "callback");
        getBuddyService().getProfile().enqueue(callback);
    }

    /**
     * Clears the stored buddy when the server no longer lists it. Returns true only when it
     * cleared something. -1 means no buddy is stored. A null list keeps the current buddy.
     * Example: stored 7 with list [3, 5] stores -1 and returns true; stored 7 with [7] returns
     * false.
     */
    public final boolean resetBuddyIfUnlisted(List<Integer> availableBuddyIds) {
        int currentBuddyId = storage.getMyBuddyId();
        // contains gets a boxed Integer here, so ids match by value.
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

    /**
     * The manual-refresh flag goes to the refreshable call helper.
     */
    public final LiveData<Resource<List<Buddy>>> getBuddies(boolean isManualRefresh) {
        return executeRefreshableCall(getBuddyService().getBuddies(), isManualRefresh);
    }

    public final LiveData<Resource<Buddy>> getMyBuddy() {
        return executeCall(getBuddyService().getMyBuddy());
    }

    public final String getBuddyKey() {
        return storage.getMyBuddyImageUrl();
    }

    public final Object getBuddyProfileFlow(Continuation<? super e_2<Resource<BuddyProfile>>> continuation) {
        return BuddyBaseRepository.callAsFlow(this, getBuddyService().getProfile(), false, continuation, 2, null);
    }

    public final boolean hasBuddy() {
        return storage.isBuddyProfileSubmitted();
    }

    public final void clearBuddyPrefs() {
        storage.resetBuddyProfileSubmitted();
    }

    public final void resetBuddy() {
        storage.markBuddyProfileSubmitted();
    }

    public static final class Companion {

        private Companion() {
        }

        public Companion(DefaultConstructorMarker defaultConstructorMarker) {
            this();
        }
    }
}
