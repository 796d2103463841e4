package app.system;

/**
 * Comparison of dotted version numbers such as "1.41.0".
 */
public final class VersionUtil {
    private VersionUtil() {
    }

    /**
     * Whether version is minimum or later, part by part ("1.41.0" is at least "1.9"); a missing
     * part counts as 0, and a part that is no number as 0.
     */
    public static boolean isAtLeast(String version, String minimum) {
        String[] parts = version == null ? new String[0] : version.trim().split("\\.");
        String[] minimumParts = minimum.trim().split("\\.");
        int length = Math.max(parts.length, minimumParts.length);
        for (int i = 0; i < length; i++) {
            int part = i < parts.length ? number(parts[i]) : 0;
            int minimumPart = i < minimumParts.length ? number(minimumParts[i]) : 0;
            if (part != minimumPart) {
                return part > minimumPart;
            }
        }
        return true;
    }

    private static int number(String part) {
        try {
            return Integer.parseInt(part.trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }
}
