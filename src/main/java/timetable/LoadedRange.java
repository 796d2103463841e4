package timetable;

/**
 * A timetable overview page that has been loaded: its adapter position and the hash of the data
 * it was loaded with.
 */
public final class LoadedRange {
    private final int position;
    private final int hash;

    public LoadedRange(int position, int hash) {
        this.position = position;
        this.hash = hash;
    }

    public int getPosition() {
        return position;
    }

    public int getHash() {
        return hash;
    }
}
