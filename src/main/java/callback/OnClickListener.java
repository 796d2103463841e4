package callback;

import android.view.View;

/**
 * The click listener a binding sets on its views: it passes each click on to the binding together
 * with the source id it was created with, so one binding can tell its clickable views apart.
 */
public final class OnClickListener implements View.OnClickListener {
    /** What a binding implements to receive the clicks of its views. */
    public interface Listener {
        void onClick(int sourceId, View callbackArg_0);
    }

    private final Listener mListener;

    private final int mSourceId;

    public OnClickListener(Listener listener, int sourceId) {
        this.mListener = listener;
        this.mSourceId = sourceId;
    }

    @Override
    public void onClick(View callbackArg_0) {
        this.mListener.onClick(this.mSourceId, callbackArg_0);
    }
}
