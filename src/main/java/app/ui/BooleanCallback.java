package app.ui;

/**
 * Callback receiving a boolean value.
 */
public interface BooleanCallback {
    /**
     * Takes a primitive boolean, so callers cannot pass null.
     */
    void onResult(boolean value);
}
