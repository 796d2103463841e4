// Stand-in for the MSAL client library (com.microsoft.identity.client): not part of the app.
package com.microsoft.identity.client;

import com.microsoft.identity.client.exception.MsalException;

/**
 * Stand-in for the MSAL client library: a sign-in client that holds at most one signed-in account.
 */
public interface ISingleAccountPublicClientApplication extends IPublicClientApplication {

    /** Signs in with the given parameters; the outcome goes to their callback. */
    void acquireToken(AcquireTokenParameters parameters);

    /** Signs the current account out. */
    void signOut(SignOutCallback callback);

    /** Told the outcome of signOut. */
    interface SignOutCallback {
        void onSignOut();

        void onError(MsalException exception);
    }
}
