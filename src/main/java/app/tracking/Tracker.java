package app.tracking;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import app.system.AnalyticsWrapper;
import com.velsazo.mijnstucommapp.VelsaZoApplication;

/**
 * The API cache tracker: keeps the answers of the cacheable API calls in memory, by request key
 * (the request path with its query, such as "content?type=3"), with the time each answer arrived.
 * The network layer stores an answer with {@link #put} and looks it up with {@link #get}, giving
 * the endpoint's maximum age from its caching annotation; an older or dropped answer is fetched
 * again. The answers go when the config, the user or the language changes.
 */
public final class Tracker {
    private static Tracker instance;

    private final Object application = VelsaZoApplication.appContext;

    private final Map<String, Entry> entries = new HashMap<>();

    private Tracker() {
    }

    /** The tracker of the running application (a new one, as in tests, starts empty). */
    public static synchronized Tracker getInstance() {
        if (instance == null || instance.application != VelsaZoApplication.appContext) {
            instance = new Tracker();
        }
        return instance;
    }

    /** Stores the answer for the request key, timed now. */
    public synchronized void put(String key, Object answer) {
        entries.put(key, new Entry(answer, System.currentTimeMillis()));
    }

    /** The stored answer for the request key if it is at most maxAgeSeconds old, else null. */
    public synchronized Object get(String key, int maxAgeSeconds) {
        Entry entry = entries.get(key);
        if (entry == null || System.currentTimeMillis() - entry.storedAt > maxAgeSeconds * 1000L) {
            return null;
        }
        return entry.answer;
    }

    /** Drops the answers whose request key starts with the prefix, such as "content". */
    public synchronized void invalidate(String prefix) {
        Iterator<String> keys = entries.keySet().iterator();
        while (keys.hasNext()) {
            if (keys.next().startsWith(prefix)) {
                keys.remove();
            }
        }
    }

    /** Drops every answer; done when a new config arrives. */
    public synchronized void clear() {
        entries.clear();
    }

    /** Drops every answer; done when the local data is reset. */
    public void reset() {
        clear();
    }

    /** Drops every answer; done at logout, so no answer of one user reaches the next. */
    public void flush() {
        clear();
    }

    /** Records that the named screen was opened, for the usage statistics. */
    public void trackScreen(String screenName) {
        AnalyticsWrapper.INSTANCE.trackScreen(screenName, screenName);
    }

    private static final class Entry {
        final Object answer;
        final long storedAt;

        Entry(Object answer, long storedAt) {
            this.answer = answer;
            this.storedAt = storedAt;
        }
    }
}
