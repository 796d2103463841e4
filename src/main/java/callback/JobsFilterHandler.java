package callback;

/**
 * A Runnable a binding hands to a view as an action (such as a header click action); running it
 * reports the action to the binding with the source id it was created with.
 */
public final class JobsFilterHandler implements Runnable {
    /** What a binding implements to receive the actions. */
    public interface Listener {
        void onClick(int sourceId);
    }

    private final Listener mListener;

    private final int mSourceId;

    public JobsFilterHandler(Listener listener, int sourceId) {
        this.mListener = listener;
        this.mSourceId = sourceId;
    }

    @Override
    public void run() {
        this.mListener.onClick(this.mSourceId);
    }
}
