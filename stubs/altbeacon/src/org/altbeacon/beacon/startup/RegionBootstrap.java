// Stand-in for the Android Beacon Library (org.altbeacon:android-beacon-library): not part of the app.
package org.altbeacon.beacon.startup;

import org.altbeacon.beacon.Identifier;
import org.altbeacon.beacon.MonitorNotifier;
import org.altbeacon.beacon.Region;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Stand-in for the library's background monitoring of regions for a BootstrapNotifier. This build
 * has no Bluetooth scanning, so no beacon is ever seen by itself: a test or a run reports a beacon
 * coming into or going out of range with {@link #reportBeacon}, and the notifiers of the regions
 * it matches hear it as from the library's beacon service.
 */
public class RegionBootstrap {
    /** The bootstraps that monitor now, which the beacon reports reach. */
    private static final List<RegionBootstrap> MONITORING = new CopyOnWriteArrayList<>();

    private final BootstrapNotifier notifier;
    private final List<Region> regions;
    private boolean disabled;

    public RegionBootstrap(BootstrapNotifier notifier, Region region) {
        this(notifier, Collections.singletonList(region));
    }

    public RegionBootstrap(BootstrapNotifier notifier, List<Region> regions) {
        this.notifier = notifier;
        this.regions = new ArrayList<>(regions);
        MONITORING.add(this);
    }

    /**
     * A beacon with these identifiers comes into range (inside) or goes out of range: each
     * monitored region that it matches (a null identifier of a region matches any) is entered or
     * left; its notifier hears didEnterRegion or didExitRegion, then didDetermineStateForRegion.
     */
    public static void reportBeacon(boolean inside, Identifier id1, Identifier id2, Identifier id3) {
        List<Identifier> beacon = Arrays.asList(id1, id2, id3);
        for (RegionBootstrap bootstrap : MONITORING) {
            for (Region region : bootstrap.regions) {
                if (matches(region, beacon)) {
                    if (inside) {
                        bootstrap.notifier.didEnterRegion(region);
                    } else {
                        bootstrap.notifier.didExitRegion(region);
                    }
                    bootstrap.notifier.didDetermineStateForRegion(inside ? MonitorNotifier.INSIDE : MonitorNotifier.OUTSIDE, region);
                }
            }
        }
    }

    private static boolean matches(Region region, List<Identifier> beacon) {
        for (int i = 0; i < beacon.size(); i++) {
            Identifier id = region.getIdentifiers().get(i);
            if (id != null && !id.equals(beacon.get(i))) {
                return false;
            }
        }
        return true;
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
        MONITORING.remove(this);
    }
}
