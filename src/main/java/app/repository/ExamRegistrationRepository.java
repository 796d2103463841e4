/*
 * Maps exam-registration requests onto API calls and exposes each result through a new
 * MutableLiveData. An ExamRegistrationType picks the query string for both list loads. register
 * and unregister each send the registration id wrapped in a one-element JSON array. Each public
 * method creates its own LiveData and passes it to the inherited fetch or fetchInto, so callers
 * get a fresh object per call and share no state.
 */
package app.repository;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.velsazo.mijnstucommapp.models.examregistration.ExamRegistration;
import com.velsazo.mijnstucommapp.models.examregistration.ExamRegistrationGroup;

import androidx.annotation.NonNull;
import androidx.lifecycle.MutableLiveData;

import app.data.Resource;

import client.Call;

import kotlin.NoWhenBranchMatchedException;

import java.util.List;

/**
 * Repository for exam registrations.
 */
public final class ExamRegistrationRepository extends BaseViewModel {

    @NonNull
    private Call<List<ExamRegistration>> getExamRegistrationCall(@NonNull ExamRegistrationType type) {
        // ALL and REGISTERED both use the "my_reg" query, so they produce the same request; only
        // NOT_REGISTERED asks for "within_registration_period". The default branch is reached only
        // by an enum constant that has no case here.
        switch (type) {
            case ALL:
            case REGISTERED:
                return getApiService().getExamRegistrations("my_reg");
            case NOT_REGISTERED:
                return getApiService().getExamRegistrations("within_registration_period");
            default:
                throw new NoWhenBranchMatchedException();
        }
    }

    @NonNull
    private Call<List<ExamRegistrationGroup>> getExamRegistrationGroupCall(
            @NonNull ExamRegistrationType type) {
        // Uses the same type-to-query mapping as getExamRegistrationCall, so registrations and
        // groups for one type come from the same query.
        switch (type) {
            case ALL:
            case REGISTERED:
                return getApiService().getExamRegistrationGroups("my_reg");
            case NOT_REGISTERED:
                return getApiService().getExamRegistrationGroups("within_registration_period");
            default:
                throw new NoWhenBranchMatchedException();
        }
    }

    /**
     * Example: id "42" yields the body [{"id":"42"}].
     */
    @NonNull
    private JsonArray buildIdRequestBody(@NonNull String id) {
        JsonObject body = new JsonObject();
        body.addProperty("id", id);
        JsonArray array = new JsonArray();
        array.add(body);
        return array;
    }

    @NonNull
    public MutableLiveData<Resource<List<ExamRegistration>>> loadExamRegistrations(
            @NonNull ExamRegistrationType examRegistrationType, boolean isManualRefresh) {
        MutableLiveData<Resource<List<ExamRegistration>>> data = new MutableLiveData<>();
        // The call is resolved before fetch runs, so an unmapped type throws
        // NoWhenBranchMatchedException here, synchronously, and no LiveData is returned.
        fetch(getExamRegistrationCall(examRegistrationType), data, isManualRefresh);
        return data;
    }

    @NonNull
    public MutableLiveData<Resource<List<ExamRegistrationGroup>>> loadExamRegistrationGroups(
            @NonNull ExamRegistrationType examRegistrationType, boolean isManualRefresh) {
        MutableLiveData<Resource<List<ExamRegistrationGroup>>> data = new MutableLiveData<>();
        fetch(getExamRegistrationGroupCall(examRegistrationType), data, isManualRefresh);
        return data;
    }

    @NonNull
    public MutableLiveData<Resource<Void>> register(@NonNull ExamRegistration examRegistration) {
        MutableLiveData<Resource<Void>> data = new MutableLiveData<>();
        // register and unregister build identical bodies; only the API method differs, post versus
        // delete.
        fetchInto(getApiService().postExamRegistration(buildIdRequestBody(examRegistration.getId())), data);
        return data;
    }

    @NonNull
    public MutableLiveData<Resource<Void>> unregister(@NonNull ExamRegistration examRegistration) {
        MutableLiveData<Resource<Void>> data = new MutableLiveData<>();
        fetchInto(getApiService().deleteExamRegistration(buildIdRequestBody(examRegistration.getId())), data);
        return data;
    }

    /**
     * Requests all exam registrations; the response is ignored.
     */
    public void prefetchAll() {
        // Uses the ALL mapping, that is the "my_reg" query, and the empty lambda discards whatever
        // response arrives.
        getExamRegistrationCall(ExamRegistrationType.ALL).enqueue(response -> { });
    }

    public enum ExamRegistrationType {
        ALL,
        REGISTERED,
        NOT_REGISTERED
    }
}
