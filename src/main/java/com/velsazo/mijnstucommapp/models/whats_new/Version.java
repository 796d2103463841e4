package com.velsazo.mijnstucommapp.models.whats_new;

/**
 * A dotted version name such as "4.10.2", compared part by part as numbers, so "4.10" is above
 * "4.9". A missing part counts as 0 ("4.1" equals "4.1.0"); a part that is not a number counts as
 * 0 as well, as does a null or empty name.
 */
public final class Version implements Comparable<Version> {
    private final int[] parts;

    public Version(String version) {
        if (version == null || version.trim().isEmpty()) {
            this.parts = new int[0];
            return;
        }
        String[] split = version.trim().split("\\.");
        this.parts = new int[split.length];
        for (int i = 0; i < split.length; i++) {
            this.parts[i] = parsePart(split[i]);
        }
    }

    /** The leading digits of the part ("2-beta" gives 2); none gives 0. */
    private static int parsePart(String part) {
        int end = 0;
        while (end < part.length() && Character.isDigit(part.charAt(end))) {
            end++;
        }
        if (end == 0) {
            return 0;
        }
        try {
            return Integer.parseInt(part.substring(0, end));
        } catch (NumberFormatException e) {
            return Integer.MAX_VALUE;
        }
    }

    @Override
    public int compareTo(Version other) {
        int length = Math.max(parts.length, other.parts.length);
        for (int i = 0; i < length; i++) {
            int mine = i < parts.length ? parts[i] : 0;
            int theirs = i < other.parts.length ? other.parts[i] : 0;
            if (mine != theirs) {
                return mine < theirs ? -1 : 1;
            }
        }
        return 0;
    }
}
