package com.velsazo.mijnstucommapp.ui.screens.presence_registration;

import org.altbeacon.beacon.Region;
import org.altbeacon.beacon.startup.BootstrapNotifier;
import org.altbeacon.beacon.startup.RegionBootstrap;

import java.util.List;

/**
 * Keeps the beacon library monitoring exactly the regions last registered, reporting their state
 * to the notifier (the PresenceRegistrationManager).
 */
public final class BeaconRegistrar {
    private final BootstrapNotifier notifier;
    private RegionBootstrap regionBootstrap;

    public BeaconRegistrar(BootstrapNotifier notifier) {
        this.notifier = notifier;
    }

    /**
     * Stops monitoring the previous regions and monitors the given ones; an empty list leaves no
     * region monitored.
     */
    public void registerBeacons(List<Region> regions) {
        if (regionBootstrap != null) {
            regionBootstrap.disable();
            regionBootstrap = null;
        }
        if (!regions.isEmpty()) {
            regionBootstrap = new RegionBootstrap(notifier, regions);
        }
    }
}
