package app.system;

/**
 * Size conversions and resource lookups by name.
 */
public final class DimenUtils {
    private DimenUtils() {
    }

    /** Density-independent pixels to pixels, rounded. */
    public static int dpToPx(int dp) {
        return AppContextProvider.dpToPx(dp);
    }

    /**
     * The value of the static int field called name in the given class (such as an R class), or 0.
     */
    public static int getIdentifier(String name, Class<?> type) {
        try {
            return type.getField(name).getInt(null);
        } catch (ReflectiveOperationException | RuntimeException e) {
            return 0;
        }
    }
}
