package app.system;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.drawable.Drawable;

import androidx.core.content.ContextCompat;

import com.velsazo.mijnstucommapp.VelsaZoApplication;

import java.util.Locale;

/**
 * The application's context and resources, for code that has no context of its own. Its methods
 * are static; INSTANCE serves the callers that are handed a provider.
 */
public class AppContextProvider {
    public static final AppContextProvider INSTANCE = new AppContextProvider();
    public static final Companion Companion = new Companion();

    public static Context getContext() {
        return VelsaZoApplication.Companion.getContext();
    }

    public static Resources getResources() {
        return getContext().getResources();
    }

    public static String getString(int resId) {
        return getContext().getString(resId);
    }

    public static String getString(int resId, Object... formatArgs) {
        return getContext().getString(resId, formatArgs);
    }

    public static String getFormattedString(int resId, Object... formatArgs) {
        return getContext().getString(resId, formatArgs);
    }

    public static String[] getStringArray(int resId) {
        return getResources().getStringArray(resId);
    }

    public static int[] getIntArray(int resId) {
        return getResources().getIntArray(resId);
    }

    public static int getInteger(int resId) {
        return getResources().getInteger(resId);
    }

    public static boolean getBoolean(int resId) {
        return getResources().getBoolean(resId);
    }

    public static int getColor(int resId) {
        return ContextCompat.getColor(getContext(), resId);
    }

    public static Drawable getDrawable(int resId) {
        return ContextCompat.getDrawable(getContext(), resId);
    }

    /** A colour written as text, such as "#FF8800". */
    public static int resolveColor(String color) {
        return Color.parseColor(color);
    }

    /**
     * The id of the drawable, or else the string, with the given name; 0 when there is neither.
     */
    public static int getResourceId(String name) {
        Context context = getContext();
        int id = context.getResources().getIdentifier(name, "drawable", context.getPackageName());
        return id != 0 ? id : context.getResources().getIdentifier(name, "string", context.getPackageName());
    }

    public static int dpToPx(int dp) {
        return Math.round(dp * getResources().getDisplayMetrics().density);
    }

    /** The locale that the app's texts are shown in. */
    public static Locale getLocale() {
        return getResources().getConfiguration().getLocales().get(0);
    }

    public static final class Companion {
        private Companion() {
        }

        /** The language of the app's texts, such as "nl" or "en". */
        public final String getLanguage() {
            return getLocale().getLanguage();
        }
    }
}
