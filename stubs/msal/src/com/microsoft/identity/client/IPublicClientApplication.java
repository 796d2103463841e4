// Stand-in for the MSAL client library (com.microsoft.identity.client): not part of the app.
package com.microsoft.identity.client;

import com.microsoft.identity.client.exception.MsalException;

/**
 * Stand-in for the MSAL client library: a sign-in client built from a configuration file.
 */
public interface IPublicClientApplication {

    /** Told the outcome of PublicClientApplication.createSingleAccountPublicClientApplication. */
    interface ISingleAccountApplicationCreatedListener {
        void onCreated(ISingleAccountPublicClientApplication application);

        void onError(MsalException exception);
    }
}
