package app.ui;

import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.Observer;

import java.util.concurrent.atomic.AtomicBoolean;

/**
 * A {@link MutableLiveData} that delivers each value set with
 * {@link #setValue(Object)} only once: the first observer to receive it
 * consumes it.
 *
 * @param <T> The type of data the SingleLiveEvent holds.
 */
public final class SingleLiveEvent<T> extends MutableLiveData<T> {

    /**
     * Set on each setValue and consumed by the first gated observer, so at most one observer
     * receives each value.
     */
    private final AtomicBoolean pendingUpdate = new AtomicBoolean(false);

    @Override
    public void observe(
            final LifecycleOwner owner,
            final Observer<? super T> observer
    ) {
        super.observe(owner, new Observer<T>() {
            @Override
            public void onChanged(final T t) {
                // This also stops the last value from being redelivered when an observer
                // re-subscribes. observeForever is not wrapped, so it is not gated.
                if (pendingUpdate.compareAndSet(true, false)) {
                    observer.onChanged(t);
                }
            }
        });
    }

    @Override
    public void setValue(final T t) {
        pendingUpdate.set(true);
        super.setValue(t);
    }

    /**
     * Emits the event with a null value.
     */
    public void call() {
        setValue(null);
    }
}
