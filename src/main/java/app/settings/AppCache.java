package app.settings;

import android.content.Context;
import android.content.SharedPreferences;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.velsazo.mijnstucommapp.VelsaZoApplication;
import com.velsazo.mijnstucommapp.models.survey.Survey;

import java.util.ArrayList;
import java.util.List;

/**
 * Data the app keeps between runs apart from the settings: the surveys as this device knows them
 * (with the state the user gave them), in their own preferences file.
 */
public final class AppCache {
    private static AppCache instance;
    private static final String SURVEYS = "surveys";

    private final Context context;
    private List<Survey> surveys;

    private AppCache(Context context) {
        this.context = context;
    }

    /** The cache of the running application (a new one, as in tests, gets its own). */
    public static synchronized AppCache getInstance() {
        if (instance == null || instance.context != VelsaZoApplication.appContext) {
            instance = new AppCache(VelsaZoApplication.appContext);
        }
        return instance;
    }

    private SharedPreferences preferences() {
        return context.getSharedPreferences("app_cache", 0);
    }

    /** The stored surveys, an empty list when none are stored; the same list until it is replaced. */
    public synchronized List<Survey> getSurveys() {
        if (surveys == null) {
            String json = preferences().getString(SURVEYS, null);
            List<Survey> stored = json == null ? null
                    : new Gson().<List<Survey>>fromJson(json, new TypeToken<List<Survey>>() {}.getType());
            surveys = stored != null ? new ArrayList<>(stored) : new ArrayList<>();
        }
        return surveys;
    }

    public synchronized void setSurveys(List<Survey> list) {
        surveys = list;
        preferences().edit().putString(SURVEYS, new Gson().toJson(list)).apply();
    }

    /** Forgets everything stored here. */
    public synchronized void clearAll() {
        surveys = null;
        preferences().edit().clear().apply();
    }
}
