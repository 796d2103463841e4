package app.system;

import android.content.Context;

/**
 * Logs the user out; the runnable, when given, runs once the logout has gone through.
 */
public interface LogoutAction {
    void logout(Runnable runnable, Context context);
}
