/*
 * Callback that receives one ApiResponse carrying a body of type T.
 */
package app.repository;

import network.ApiResponse;

public interface ResponseCallback<T> {
    void onResponse(ApiResponse<T> response);
}
