package app.data;

import api.ApiError;

import com.velsazo.mijnstucommapp.models.enums.Status;

import kotlin.jvm.internal.DefaultConstructorMarker;

import network.ApiResponse;

/**
 * The state of one network call for the screens: LOADING until its ApiResponse arrives, then
 * RESPONSE with that response. A RESPONSE is a success without an error and an error with one.
 */
public final class Resource<T> {

    public static final Companion Companion = new Companion(null);

    public final Status status;
    public final ApiResponse<T> response;

    public Resource(Status status, ApiResponse<T> response) {
        this.status = status;
        this.response = response;
    }

    public static <T> Resource<T> loading() {
        return Companion.loading();
    }

    public static <T> Resource<T> fromResponse(ApiResponse<T> response) {
        return Companion.fromResponse(response);
    }

    public T getData() {
        return response != null ? response.getData() : null;
    }

    public ApiError getError() {
        return response != null ? response.getError() : null;
    }

    public boolean isLoading() {
        return status == Status.LOADING;
    }

    /**
     * The response has arrived, with or without an error.
     */
    public boolean isComplete() {
        return status == Status.RESPONSE;
    }

    public boolean isSuccess() {
        return isComplete() && getError() == null;
    }

    public boolean isError() {
        return isComplete() && getError() != null;
    }

    public boolean hasData() {
        return getData() != null;
    }

    public boolean hasBody() {
        return hasData();
    }

    public boolean hasError() {
        return getError() != null;
    }

    /**
     * The call got no answer because there was no connection.
     */
    public boolean isOffline() {
        ApiError error = getError();
        return error != null && error.getCode() == ApiError.NO_NETWORK;
    }

    public boolean hasNoInternet() {
        return isOffline();
    }

    /**
     * The answer came from the cache of the call type (client.Call), not over the network.
     */
    public boolean isCached() {
        return response != null && response.getResponse() != null && response.getNetworkResponse() == null;
    }

    /**
     * What went wrong: the error's message; null without an error.
     */
    public String getMessage() {
        ApiError error = getError();
        return error != null ? error.getMessage() : null;
    }

    public static final class Companion {

        private Companion() {
        }

        public Companion(DefaultConstructorMarker defaultConstructorMarker) {
            this();
        }

        public <T> Resource<T> loading() {
            return new Resource<>(Status.LOADING, null);
        }

        public <T> Resource<T> fromResponse(ApiResponse<T> response) {
            return new Resource<>(Status.RESPONSE, response);
        }
    }
}
