package app.network;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MediatorLiveData;

import com.velsazo.mijnstucommapp.VelsaZoApplication;
import com.velsazo.mijnstucommapp.data.services.connection.ConnectionLiveData;

/**
 * Whether the device is online, shared by every screen. It starts as online and follows the
 * device's connection while anything observes it.
 */
public final class InternetAvailabilityHelper {
    public static final Companion Companion = new Companion();
    private static InternetAvailabilityHelper instance;

    private final MediatorLiveData<Boolean> internetState = new MediatorLiveData<>(true);

    private InternetAvailabilityHelper() {
        internetState.addSource(new ConnectionLiveData(VelsaZoApplication.Companion.getContext()),
                state -> internetState.setValue(state.getConnected()));
    }

    public LiveData<Boolean> getInternetState() {
        return internetState;
    }

    public static final class Companion {
        private Companion() {
        }

        public synchronized InternetAvailabilityHelper getInstance() {
            if (instance == null) {
                instance = new InternetAvailabilityHelper();
            }
            return instance;
        }
    }
}
