// Stand-in for the Android Beacon Library (org.altbeacon:android-beacon-library): not part of the app.
package org.altbeacon.beacon;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

/**
 * Stand-in for a beacon region: the beacons whose identifiers match id1..id3 (null matches any).
 * As in the library, two regions are equal when their unique ids are, and toString gives
 * "id1: &lt;id1&gt; id2: &lt;id2&gt; id3: &lt;id3&gt;".
 */
public class Region {
    private final String uniqueId;
    private final List<Identifier> identifiers;

    public Region(String uniqueId, Identifier id1, Identifier id2, Identifier id3) {
        if (uniqueId == null) throw new NullPointerException("uniqueId may not be null");
        this.uniqueId = uniqueId;
        this.identifiers = Collections.unmodifiableList(new ArrayList<>(Arrays.asList(id1, id2, id3)));
    }

    public String getUniqueId() {
        return uniqueId;
    }

    public Identifier getId1() {
        return identifiers.get(0);
    }

    public Identifier getId2() {
        return identifiers.get(1);
    }

    public Identifier getId3() {
        return identifiers.get(2);
    }

    public List<Identifier> getIdentifiers() {
        return identifiers;
    }

    @Override
    public boolean equals(Object other) {
        return other instanceof Region && ((Region) other).uniqueId.equals(uniqueId);
    }

    @Override
    public int hashCode() {
        return uniqueId.hashCode();
    }

    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < identifiers.size(); i++) {
            if (i > 0) sb.append(' ');
            sb.append("id").append(i + 1).append(": ");
            Identifier identifier = identifiers.get(i);
            sb.append(identifier == null ? "null" : identifier.toString());
        }
        return sb.toString();
    }
}
