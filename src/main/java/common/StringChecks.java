package common;

/**
 * Null-safe checks on texts, such as values read from the preferences.
 */
public final class StringChecks {
    private StringChecks() {
    }

    /** Whether the text is neither null nor empty. */
    public static boolean isNotEmpty(CharSequence text) {
        return text != null && text.length() > 0;
    }
}
