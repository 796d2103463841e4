// Stand-in for the Android Beacon Library (org.altbeacon:android-beacon-library): not part of the app.
package org.altbeacon.beacon.startup;

import org.altbeacon.beacon.Region;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Stand-in for the library's background monitoring of regions for a BootstrapNotifier. This build
 * has no Bluetooth scanning, so no beacon is ever seen and the notifier hears nothing from here;
 * a caller (a test) reports a region state to the notifier itself.
 */
public class RegionBootstrap {
    private final BootstrapNotifier notifier;
    private final List<Region> regions;
    private boolean disabled;

    public RegionBootstrap(BootstrapNotifier notifier, Region region) {
        this(notifier, Collections.singletonList(region));
    }

    public RegionBootstrap(BootstrapNotifier notifier, List<Region> regions) {
        this.notifier = notifier;
        this.regions = new ArrayList<>(regions);
    }

    /** The regions being monitored (none once disabled). */
    public List<Region> getRegions() {
        return disabled ? Collections.emptyList() : Collections.unmodifiableList(regions);
    }

    public void addRegion(Region region) {
        if (!regions.contains(region)) regions.add(region);
    }

    public void removeRegion(Region region) {
        regions.remove(region);
    }

    /** Stops monitoring all regions. */
    public void disable() {
        disabled = true;
    }
}
