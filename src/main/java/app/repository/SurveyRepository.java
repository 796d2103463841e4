package app.repository;

import androidx.lifecycle.LiveData;

import api.CampusApi;
import app.data.Resource;
import app.settings.AppPreferences;
import app.system.ClientInfo;
import app.system.HashUtil;
import app.system.LoggingWrapper;
import client.Call;

import com.velsazo.mijnstucommapp.models.survey.Survey;

import java.security.NoSuchAlgorithmException;
import java.util.List;

import java9.util.function.Consumer;

import kotlin.jvm.internal.DefaultConstructorMarker;

/**
 * The surveys open to the user. They are asked for with the user's id (the hash of the student
 * number joined with the client token) in the X-User-Id header; when no id can be made, the list
 * is asked for without it.
 */
public final class SurveyRepository extends BaseViewModel {
    /**
     * The API to ask; null means the session's campus API, looked up on every call.
     */
    private final CampusApi terraService;
    private final LoggingWrapper logging;
    private final AppPreferences preferences;

    public SurveyRepository(CampusApi terraService, LoggingWrapper logging, AppPreferences preferences) {
        this.terraService = terraService;
        this.logging = logging;
        this.preferences = preferences;
    }

    /**
     * Default-argument constructor: bit 1 of mask leaves terraService at the session's API.
     */
    public SurveyRepository(CampusApi terraService, LoggingWrapper logging, AppPreferences preferences, int mask, DefaultConstructorMarker marker) {
        this((mask & 1) != 0 ? null : terraService, logging, preferences);
    }

    private CampusApi api() {
        return terraService != null ? terraService : getCampusApi();
    }

    /**
     * The user id for the X-User-Id header, or "" when the hash algorithm is missing (logged).
     */
    private String createUserId() {
        try {
            return HashUtil.hash(preferences.getStudentNumber() + ClientInfo.getClientToken());
        } catch (NoSuchAlgorithmException exception) {
            logging.logError(tag + "_createUserId()", exception);
            return "";
        }
    }

    private Call<List<Survey>> surveysCall() {
        String userId = createUserId();
        return userId.isEmpty() ? api().getSurveyList() : api().getSurveys(userId);
    }

    /**
     * forceRefresh forces a network request past the cache.
     */
    public final LiveData<Resource<List<Survey>>> getSurveys(boolean forceRefresh) {
        return fetchLiveData(surveysCall(), forceRefresh);
    }

    /**
     * The consumer gets the surveys only when they arrived; a failed request is dropped.
     */
    public final void fetchSurveys(Consumer<List<Survey>> consumer) {
        surveysCall().enqueue(response -> {
            if (response.getData() != null) {
                consumer.accept(response.getData());
            }
        });
    }

    /**
     * Asks for the surveys past the cache and merges them into the locally stored surveys, so a
     * new survey is known before the next survey check.
     */
    public final void refresh() {
        surveysCall().execute(response -> {
            if (response.getData() != null) {
                SurveyStore.Companion.mergeWithLocal(response.getData());
            }
        });
    }
}
