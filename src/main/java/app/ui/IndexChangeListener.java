package app.ui;

/**
 * Listener for receiving updates when the current page/index changes.
 */
public interface IndexChangeListener {
    /**
     * Called with the new index.
     */
    void onPageChanged(int newIndex);
}
