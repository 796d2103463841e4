package app.repository;

import vc.ApiResponse;

/**
 * Receives one ApiResponse whose body type is T.
 */
public interface ResponseCallback<T> {
    void onResponse(ApiResponse<T> response);
}
