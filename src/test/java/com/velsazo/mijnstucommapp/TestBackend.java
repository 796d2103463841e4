package com.velsazo.mijnstucommapp;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import androidx.lifecycle.LiveData;

import java.nio.file.Paths;

import app.data.Resource;
import com.velsazo.mijnstucommapp.models.enums.Status;
import stubs.backend.BackendStandIn;

/**
 * Starts the backend stand-in in-process on a free port with the sample data (or another data
 * file) and points the app at it through the system property backend.url; call it before the
 * Application starts (in @BeforeClass). Also waits for a call's answer as the main thread gets it.
 */
public final class TestBackend {
    private TestBackend() {
    }

    public static BackendStandIn start() throws java.io.IOException {
        return start("stubs/backend/sample-data.json");
    }

    public static BackendStandIn start(String dataFile) throws java.io.IOException {
        BackendStandIn backend = BackendStandIn.start(Paths.get(dataFile), 0);
        System.setProperty("backend.url", "http://localhost:" + backend.port() + "/");
        return backend;
    }

    /** Runs the main looper until the live data holds a finished Resource (10 s at most). */
    public static <T> Resource<T> await(LiveData<Resource<T>> live) throws InterruptedException {
        idleUntil(() -> live.getValue() != null && live.getValue().status != Status.LOADING);
        return live.getValue();
    }

    /** Runs the main looper until the condition holds (10 s at most). */
    public static void idleUntil(java.util.function.BooleanSupplier condition) throws InterruptedException {
        long end = System.currentTimeMillis() + 10_000;
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) {
                return;
            }
            Thread.sleep(20);
        }
        throw new AssertionError("no answer within 10 s");
    }
}
