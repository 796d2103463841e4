package client;

import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Looper;

import com.google.gson.Gson;
import com.google.gson.JsonObject;

import java.io.IOException;
import java.lang.reflect.Type;

import app.tracking.Tracker;
import network.ApiCallback;
import network.ApiResponse;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * What every API method returns: one backend request with the caching rules of its method
 * ({@link MaxAge}, {@link MaxStale}, {@link Persisted}). The answer reaches the callback as an
 * {@link ApiResponse} on the main thread. Cached answers live in {@link Tracker} by request key (the
 * path and query below the base URL) and, for persisted methods, in the preferences.
 */
public final class Call<T> {
    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    private retrofit2.Call<T> call;
    private final Type responseType;
    private final String key;
    private final int maxAge;
    private final int maxStale;
    private final boolean persisted;
    private final SharedPreferences preferences;
    private final Gson gson;

    Call(retrofit2.Call<T> call, Type responseType, String key, int maxAge, int maxStale, boolean persisted,
         SharedPreferences preferences, Gson gson) {
        this.call = call;
        this.responseType = responseType;
        this.key = key;
        this.maxAge = maxAge;
        this.maxStale = maxStale;
        this.persisted = persisted;
        this.preferences = preferences;
        this.gson = gson;
    }

    /** Sends the request, or answers from the cache while the cached answer is fresh. */
    public void enqueue(ApiCallback<T> callback) {
        enqueue(callback, false);
    }

    public void enqueueCallback(ApiCallback<T> callback) {
        enqueue(callback, false);
    }

    /** Sends the request now, past the cache, and answers through the callback. */
    public void execute(ApiCallback<T> callback) {
        enqueue(callback, true);
    }

    /** Sends the request now, past the cache; only the cache takes the answer. */
    public void execute() {
        enqueue(null, true);
    }

    /**
     * Sends the request; without forceUpdate, a cached answer younger than the method's
     * {@link MaxAge} is given instead.
     */
    public void enqueue(final ApiCallback<T> callback, boolean forceUpdate) {
        if (!forceUpdate && maxAge > 0) {
            T cached = cached(maxAge);
            if (cached != null) {
                deliver(callback, new ApiResponse<>(Response.success(cached)));
                return;
            }
        }
        if (call.isExecuted()) {
            call = call.clone();
        }
        call.enqueue(new Callback<T>() {
            @Override
            public void onResponse(retrofit2.Call<T> c, Response<T> response) {
                if (response.isSuccessful() && response.body() != null) {
                    store(response.body());
                }
                deliver(callback, new ApiResponse<>(response));
            }

            @Override
            public void onFailure(retrofit2.Call<T> c, Throwable failure) {
                T stale = failure instanceof IOException && maxStale != 0 && !c.isCanceled()
                        ? cached(maxStale) : null;
                deliver(callback, stale != null ? new ApiResponse<>(Response.success(stale))
                        : new ApiResponse<>(c.request(), failure));
            }
        });
    }

    /** Stops the request; a cancelled request answers as a failure. */
    public void cancel() {
        call.cancel();
    }

    private void deliver(final ApiCallback<T> callback, final ApiResponse<T> response) {
        if (callback != null) {
            MAIN.post(() -> callback.onResponse(response));
        }
    }

    private boolean cacheable() {
        return maxAge > 0 || maxStale > 0 || persisted;
    }

    private void store(T body) {
        if (!cacheable()) {
            return;
        }
        Tracker.getInstance().put(key, body);
        if (persisted) {
            JsonObject entry = new JsonObject();
            entry.addProperty("time", System.currentTimeMillis());
            entry.add("body", gson.toJsonTree(body, responseType));
            preferences.edit().putString("cache_" + key, entry.toString()).apply();
        }
    }

    /**
     * The cached answer at most maxAgeSeconds old (any age when negative): from memory, else from the
     * preferences for persisted methods; null when there is none.
     */
    @SuppressWarnings("unchecked")
    private T cached(int maxAgeSeconds) {
        int age = maxAgeSeconds < 0 ? Integer.MAX_VALUE : maxAgeSeconds;
        T answer = (T) Tracker.getInstance().get(key, age);
        if (answer != null || !persisted) {
            return answer;
        }
        String stored = preferences.getString("cache_" + key, null);
        if (stored == null) {
            return null;
        }
        JsonObject entry = gson.fromJson(stored, JsonObject.class);
        if (System.currentTimeMillis() - entry.get("time").getAsLong() > age * 1000L) {
            return null;
        }
        return gson.fromJson(entry.get("body"), responseType);
    }
}
