// Stand-in for the MSAL client library (com.microsoft.identity.client): not part of the app.
package com.microsoft.identity.client;

/**
 * Stand-in for the MSAL client library: the outcome of a sign-in, the access token and the account.
 */
public interface IAuthenticationResult {
    String getAccessToken();

    IAccount getAccount();
}
