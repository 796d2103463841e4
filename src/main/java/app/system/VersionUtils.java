package app.system;

import java.util.Locale;

/**
 * Numbers from the backend as text: marks, credits, hours and percentages (written with a dot or a
 * comma), rounded to a configured number of decimals, and version numbers read as whole numbers.
 * Its methods are static except the percentage reading, which callers reach through INSTANCE.
 */
public final class VersionUtils {
    public static final VersionUtils INSTANCE = new VersionUtils();

    private VersionUtils() {
    }

    private static Double parse(String value) {
        if (value == null) {
            return null;
        }
        try {
            return Double.parseDouble(value.trim().replace(',', '.'));
        } catch (NumberFormatException e) {
            return null;
        }
    }

    /** Whether the text is a number, with a dot or a comma as decimal separator. */
    public static boolean isNumeric(String value) {
        return parse(value) != null;
    }

    /**
     * The number in the text rounded to the given number of decimals, in the app's locale; text
     * that is no number (and null) comes back unchanged.
     */
    public static String formatDecimals(String value, int decimals) {
        Double number = parse(value);
        return number == null ? value : formatDecimal(number.doubleValue(), decimals);
    }

    /** The number rounded to the given number of decimals, in the app's locale; "" for null. */
    public static String formatDecimal(Double value, int decimals) {
        return value == null ? "" : formatDecimal(value.doubleValue(), decimals);
    }

    /** The number rounded to the given number of decimals, in the app's locale. */
    public static String formatDecimal(double value, int decimals) {
        Locale locale = AppContextProvider.getLocale();
        return String.format(locale, "%." + Math.max(decimals, 0) + "f", value);
    }

    /**
     * A version such as "26" or "8.0" as a whole number: the part before the first dot; 0 when
     * it is empty or no number.
     */
    public static int parseVersion(String version) {
        if (version == null) {
            return 0;
        }
        String whole = version.trim();
        int dot = whole.indexOf('.');
        if (dot >= 0) {
            whole = whole.substring(0, dot);
        }
        try {
            return Integer.parseInt(whole);
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    /**
     * A percentage such as "45,6%" or "45.6" as a fraction (0.456); 0 when the text is no number.
     */
    public final float parsePercentage(String value) {
        Double number = parse(value == null ? null : value.replace("%", ""));
        return number == null ? 0f : (float) (number.doubleValue() / 100);
    }
}
