/*
 * Shared base for the repositories: it wraps a client Call so its outcome lands in a
 * MutableLiveData of Resource, first posting a loading state and then setting the converted
 * response. Both fetchLiveData variants and fetchInto route through fetch, and fetchInto and the
 * one-argument fetchLiveData pass forceUpdate false. The API accessors read the current clients
 * from the AppSession singleton on every call instead of keeping them.
 */
package app.repository;

import api.CampusApi;
import api.ConfigApi;
import api.HubspotApi;
import api.StudentApi;

import app.system.ErrorLogger;
import androidx.lifecycle.MutableLiveData;
import client.Call;
import network.ApiResponse;
import session.AppSession;
import app.data.Resource;

public class BaseViewModel {
    /**
     * Simple name of the concrete subclass, for example AbsenceViewModel, used as the log tag.
     */
    protected final String tag = getClass().getSimpleName();

    public <T> void fetch(final Call<T> call, final MutableLiveData<Resource<T>> callReturned, boolean forceUpdate) {
        // Loading is posted asynchronously, while postResponse uses setValue, which LiveData
        // allows only on the main thread.
        callReturned.postValue(Resource.<T>loading());
        call.enqueue(response -> {
            postResponse(callReturned, response);
        }, forceUpdate);
    }

    private <T> void postResponse(MutableLiveData<Resource<T>> callReturned, ApiResponse<T> networkResponse) {
        // The value is set even when the response has an error, so observers see failures as well
        // as data; logging happens afterwards.
        callReturned.setValue(Resource.<T>fromResponse(networkResponse));

        if (networkResponse.getError() != null)
            ErrorLogger.logResponseError(tag, networkResponse);
    }

    protected <T> MutableLiveData<Resource<T>> fetchLiveData(Call<T> call) {
        MutableLiveData<Resource<T>> mld = new MutableLiveData<>();
        fetchInto(call, mld);
        return mld;
    }

    protected <T> MutableLiveData<Resource<T>> fetchLiveData(Call<T> call, final boolean forceUpdate) {
        MutableLiveData<Resource<T>> networkCallResult = new MutableLiveData<>();
        fetch(call, networkCallResult, forceUpdate);
        return networkCallResult;
    }

    public <T> void fetchInto(Call<T> call, MutableLiveData<Resource<T>> callReturned) {
        fetch(call, callReturned, false);
    }

    public ConfigApi getConfigApi() {
        return AppSession.getInstance().getConfigApi();
    }

    public HubspotApi getHubspotApi() {
        return AppSession.getInstance().getHubspotApi();
    }

    public StudentApi getApiService() {
        return AppSession.getInstance().getStudentApi();
    }

    public CampusApi getCampusApi() {
        return AppSession.getInstance().getCampusApi();
    }
}
