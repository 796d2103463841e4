package app.network;

import android.content.Context;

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

    private final Context context = VelsaZoApplication.Companion.getContext();
    private final MediatorLiveData<Boolean> internetState = new MediatorLiveData<>(true);

    private InternetAvailabilityHelper() {
        internetState.addSource(new ConnectionLiveData(context),
                state -> internetState.setValue(state.getConnected()));
    }

    public LiveData<Boolean> getInternetState() {
        return internetState;
    }

    public static final class Companion {
        private Companion() {
        }

        public synchronized InternetAvailabilityHelper getInstance() {
            // The helper follows the running application (a new one, as in tests, gets its own).
            if (instance == null || instance.context != VelsaZoApplication.Companion.getContext()) {
                instance = new InternetAvailabilityHelper();
            }
            return instance;
        }
    }
}
