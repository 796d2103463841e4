package client;

import android.content.SharedPreferences;

import com.google.gson.Gson;

import java.lang.annotation.Annotation;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;

import retrofit2.CallAdapter;
import retrofit2.Retrofit;

/**
 * Makes Retrofit return {@link Call} for the API methods declared with it, with the caching rules
 * of the method's annotations.
 */
public final class CallAdapterFactory extends CallAdapter.Factory {
    private final SharedPreferences preferences;
    private final Gson gson;

    public CallAdapterFactory(SharedPreferences preferences, Gson gson) {
        this.preferences = preferences;
        this.gson = gson;
    }

    @Override
    public CallAdapter<?, ?> get(Type returnType, Annotation[] annotations, Retrofit retrofit) {
        if (getRawType(returnType) != Call.class) {
            return null;
        }
        final Type responseType = getParameterUpperBound(0, (ParameterizedType) returnType);
        int maxAge = 0;
        // Without MaxStale, a persisted answer may be served offline at any age.
        int maxStale = -1;
        boolean persisted = false;
        boolean staleGiven = false;
        for (Annotation annotation : annotations) {
            if (annotation instanceof MaxAge) {
                maxAge = ((MaxAge) annotation).value();
            } else if (annotation instanceof MaxStale) {
                maxStale = ((MaxStale) annotation).value();
                staleGiven = true;
            } else if (annotation instanceof Persisted) {
                persisted = true;
            }
        }
        if (!staleGiven && !persisted) {
            maxStale = 0;
        }
        final int age = maxAge;
        final int stale = maxStale;
        final boolean keep = persisted;
        final String base = retrofit.baseUrl().toString();
        return new CallAdapter<Object, Call<?>>() {
            @Override
            public Type responseType() {
                return responseType;
            }

            @Override
            public Call<?> adapt(retrofit2.Call<Object> call) {
                String url = call.request().url().toString();
                String key = url.startsWith(base) ? url.substring(base.length()) : url;
                return new Call<>(call, responseType, key + bodyKey(call.request().body()), age, stale, keep, preferences, gson);
            }
        };
    }

    /**
     * A request body's part of the cache key (a POST whose body holds the query, such as the jobs
     * search): "#" and the body's hash, or "" without a body.
     */
    private static String bodyKey(okhttp3.RequestBody body) {
        if (body == null) {
            return "";
        }
        okio.Buffer buffer = new okio.Buffer();
        try {
            body.writeTo(buffer);
        } catch (java.io.IOException e) {
            throw new java.io.UncheckedIOException(e);
        }
        return "#" + buffer.readUtf8().hashCode();
    }
}
