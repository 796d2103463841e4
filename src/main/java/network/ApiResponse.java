package network;

import api.ApiError;

import okhttp3.Request;
import retrofit2.Response;

/**
 * The outcome of one backend call: the Retrofit response with its body, or the failure when no
 * answer arrived. An error is set for a failure and for any answer outside 2xx.
 */
public final class ApiResponse<T> {
    private final Response<T> response;
    private final T data;
    private final ApiError error;

    /**
     * An answer from the server.
     */
    public ApiResponse(Response<T> response) {
        this.response = response;
        this.data = response.body();
        this.error = response.isSuccessful() ? null : ApiError.fromResponse(response);
    }

    /**
     * A call that got no answer it could read; see {@link ApiError#fromFailure(Request, Throwable)}.
     */
    public ApiResponse(Request request, Throwable failure) {
        this.response = null;
        this.data = null;
        this.error = ApiError.fromFailure(request, failure);
    }

    /**
     * The body of a successful answer; null for an error, a failure or an answer without body.
     */
    public T getData() {
        return data;
    }

    public T getBody() {
        return data;
    }

    public ApiError getError() {
        return error;
    }

    /**
     * The Retrofit response; null when the call failed.
     */
    public Response<T> getResponse() {
        return response;
    }

    /**
     * The OkHttp response behind it, with the request and the headers; null when the call failed.
     */
    public okhttp3.Response getRawResponse() {
        return response != null ? response.raw() : null;
    }

    /**
     * The part of the OkHttp response that came over the network; null when the call failed or
     * the answer came from the cache alone.
     */
    public okhttp3.Response getNetworkResponse() {
        okhttp3.Response raw = getRawResponse();
        return raw != null ? raw.networkResponse() : null;
    }
}
