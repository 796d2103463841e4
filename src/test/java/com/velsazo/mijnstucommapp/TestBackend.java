package com.velsazo.mijnstucommapp;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import androidx.lifecycle.LiveData;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.function.Consumer;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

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

    /**
     * The sample data without the main screen's start-up dialogs (no status message, the survey
     * put off), so that none covers the screens; changed further as the test needs and written to
     * target/&lt;name&gt;-data.json, whose path it gives.
     */
    public static String quietData(String name, Consumer<JsonObject> change) throws IOException {
        JsonObject data = JsonParser.parseString(Files.readString(Paths.get("stubs/backend/sample-data.json"),
                StandardCharsets.UTF_8)).getAsJsonObject();
        data.getAsJsonObject("messages").remove("2");
        data.getAsJsonArray("surveys").get(0).getAsJsonObject().addProperty("state", "SKIPPED");
        change.accept(data);
        Path file = Paths.get("target/" + name + "-data.json");
        Files.writeString(file, data.toString(), StandardCharsets.UTF_8);
        return file.toString();
    }

    /** Starts it on {@link #quietData}. */
    public static BackendStandIn startQuiet(String name, Consumer<JsonObject> change) throws IOException {
        return start(quietData(name, change));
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
