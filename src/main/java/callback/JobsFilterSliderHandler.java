package callback;

import androidx.databinding.adapters.TextViewBindingAdapter;

/**
 * The text-changed callback a binding sets on a text field: each change is passed on to the
 * binding with the source id it was created with.
 */
public final class JobsFilterSliderHandler implements TextViewBindingAdapter.OnTextChanged {
    /** What a binding implements to receive the text changes. */
    public interface Listener {
        void onTextChanged(int sourceId, CharSequence callbackArg_0, int callbackArg_1, int callbackArg_2,
                int callbackArg_3);
    }

    private final Listener mListener;

    private final int mSourceId;

    public JobsFilterSliderHandler(Listener listener, int sourceId) {
        this.mListener = listener;
        this.mSourceId = sourceId;
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        this.mListener.onTextChanged(this.mSourceId, s, start, before, count);
    }
}
