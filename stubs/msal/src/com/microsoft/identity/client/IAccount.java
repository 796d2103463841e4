// Stand-in for the MSAL client library (com.microsoft.identity.client): not part of the app.
package com.microsoft.identity.client;

import java.util.Map;

/**
 * Stand-in for the MSAL client library: a signed-in account and the claims of its sign-in.
 */
public interface IAccount {
    Map<String, ?> getClaims();
}
