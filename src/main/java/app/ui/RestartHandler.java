package app.ui;

/**
 * Forgets the in-memory state bound to the screens of the session that ends when the app goes
 * back to its splash screen (after a logout or a refused session).
 */
public final class RestartHandler {
    public static final RestartHandler INSTANCE = new RestartHandler();

    private RestartHandler() {
    }

    /**
     * The notification permission helper keeps the first main activity it was created with; it is
     * dropped so the main activity of the next session gets a helper of its own.
     */
    public final void onRestart() {
        NotificationPermissionHelper.setInstance(null);
    }
}
