package app.system;

import android.graphics.Typeface;

/**
 * The app's typefaces for text drawn in code (initials drawables, dropdown lines).
 */
public final class FontUtils {
    private FontUtils() {
    }

    public static Typeface getRegularTypeface() {
        return Typeface.create("sans-serif", Typeface.NORMAL);
    }

    public static Typeface getBoldTypeface() {
        return Typeface.create("sans-serif", Typeface.BOLD);
    }
}
