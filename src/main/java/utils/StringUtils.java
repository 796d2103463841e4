package utils;

/**
 * Small text helpers: emptiness checks, a fallback for empty text and reading a number from text.
 */
public final class StringUtils {
    private StringUtils() {
    }

    /** Whether the text is null or has no characters. */
    public static boolean isEmpty(String value) {
        return value == null || value.isEmpty();
    }

    /** Whether the text has at least one character. */
    public static boolean isNotEmpty(String value) {
        return !isEmpty(value);
    }

    /** The text, or fallback when it is null or empty. */
    public static String orDefault(String value, String fallback) {
        return isEmpty(value) ? fallback : value;
    }

    /** The number in the text (a dot or a comma as decimal separator), or null when it is none. */
    public static Float parseFloatOrNull(String value) {
        if (value == null) {
            return null;
        }
        try {
            return Float.valueOf(value.trim().replace(',', '.'));
        } catch (NumberFormatException e) {
            return null;
        }
    }
}
