package network;

/**
 * Receives the ApiResponse of a call once it has finished, successfully or not. This is what the
 * API calls' enqueue and execute take. app.repository.ResponseCallback has the same shape and is
 * the repositories' own callback; they hand a response on to it from a callback of this type.
 */
public interface ApiCallback<T> {
    void onResponse(ApiResponse<T> networkResponse);
}
