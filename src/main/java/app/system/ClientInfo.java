package app.system;

import com.velsazo.rocnijmegen.R;

/**
 * Who this build of the app is for: the token that identifies the client (the institution) to
 * the backend, set per build in the client_token resource.
 */
public final class ClientInfo {
    private ClientInfo() {
    }

    public static String getClientToken() {
        return AppContextProvider.getString(R.string.client_token);
    }
}
