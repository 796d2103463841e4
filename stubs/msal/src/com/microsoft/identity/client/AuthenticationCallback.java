// Stand-in for the MSAL client library (com.microsoft.identity.client): not part of the app.
package com.microsoft.identity.client;

import com.microsoft.identity.client.exception.MsalException;

/**
 * Stand-in for the MSAL client library: told the outcome of an interactive sign-in.
 */
public interface AuthenticationCallback {
    void onSuccess(IAuthenticationResult authenticationResult);

    void onError(MsalException exception);

    void onCancel();
}
