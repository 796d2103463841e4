package app.repository;

import android.util.SparseArray;

import app.data.Resource;
import app.settings.AppPreferences;
import app.system.ClientInfo;
import app.system.ErrorLogger;
import app.system.HashUtil;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.velsazo.mijnstucommapp.models.talent.Answer;
import com.velsazo.mijnstucommapp.models.talent.Match;
import com.velsazo.mijnstucommapp.models.talent.Step;
import com.velsazo.mijnstucommapp.models.talent.VacancyContact;

import java.security.NoSuchAlgorithmException;
import java.util.List;

import kotlinx.coroutines.flow.Flow;
import network.ApiCallback;

/**
 * The talent profile: the wizard's steps, sending the finished profile, the matched vacancies and
 * contact requests for them. The talent endpoints know the user by the talentHash header, the hash
 * of the student number joined with the client token. The profile being built is held here until
 * it has been sent.
 */
public final class ProfileStore extends BaseViewModel {
    private final AppPreferences preferences;
    private final Gson gson = new Gson();
    /**
     * The profile fields besides the wizard's answers; the answers are added when it is sent.
     */
    private JsonObject baseProfile = new JsonObject();

    public ProfileStore(AppPreferences preferences) {
        this.preferences = preferences;
    }

    /**
     * The talentHash of the user, or "" when the hash algorithm is missing (logged).
     */
    public final String getUserId() {
        try {
            return HashUtil.hash(preferences.getStudentNumber() + ClientInfo.getClientToken());
        } catch (NoSuchAlgorithmException exception) {
            ErrorLogger.logError(tag + "_getUserId()", new NoSuchAlgorithmException(exception));
            return "";
        }
    }

    public final Object getBaseProfile() {
        return baseProfile;
    }

    /**
     * Drops the profile being built, so the next wizard starts from an empty one.
     */
    public final void clearProfile() {
        baseProfile = new JsonObject();
    }

    /**
     * answerId is the answer picked on the previous step, null for the first step.
     */
    public final void fetchStep(int step, Integer answerId, ApiCallback<Step> callback) {
        getCampusApi().getTalentStep(step, answerId).enqueue(callback);
    }

    /**
     * Sends the base profile with the answers of every step, in step order, under "answers". A
     * successful send is remembered in the preferences.
     */
    public final void submitProfile(Object profile, SparseArray<List<Answer>> answers, ApiCallback<Void> callback) {
        JsonObject body = profile instanceof JsonObject ? ((JsonObject) profile).deepCopy() : new JsonObject();
        JsonArray answerArray = new JsonArray();
        int size = answers != null ? answers.size() : 0;
        for (int i = 0; i < size; i++) {
            List<Answer> stepAnswers = answers.valueAt(i);
            if (stepAnswers != null) {
                for (Answer answer : stepAnswers) {
                    answerArray.add(gson.toJsonTree(answer));
                }
            }
        }
        body.add("answers", answerArray);
        getCampusApi().updateTalentProfile(getUserId(), body).enqueue(response -> {
            if (response.getError() == null) {
                preferences.markTalentProfileSubmitted();
            }
            callback.onResponse(response);
        });
    }

    /**
     * The matched vacancy with this id. Starts with a loading value and completes after the
     * answer.
     */
    public final Flow<Resource<Match>> getVacancy(String id) {
        return CallFlow.of(getCampusApi().getTalentMatch(getUserId(), id), false);
    }

    /**
     * Asks to be contacted about the matched vacancy. Sent at once; the flow starts with a loading
     * value and completes after the answer.
     */
    public final Flow<Resource<Void>> sendContactRequest(String userId, int matchId, VacancyContact contact) {
        return CallFlow.of(getCampusApi().updateTalentMatch(userId, matchId, gson.toJsonTree(contact)), true);
    }

    /**
     * Whether a profile has been sent (and not deleted since) on this device.
     */
    public final boolean hasProfile() {
        return preferences.talentProfileSubmitted();
    }

    /**
     * The vacancies matched to the sent profile. Starts with a loading value and completes after
     * the answer.
     */
    public final Flow<Resource<List<Match>>> getMatches() {
        return CallFlow.of(getCampusApi().getTalentMatches(getUserId()), true);
    }

    /**
     * Deletes the user's profile; once the backend has, the device no longer counts it as sent.
     */
    public final void deleteProfile(ApiCallback<Void> callback) {
        getCampusApi().deleteTalentProfile(getUserId()).enqueue(response -> {
            if (response.getError() == null) {
                preferences.resetTalentProfileSubmitted();
            }
            callback.onResponse(response);
        });
    }
}
