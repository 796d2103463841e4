// Stand-in for the Android Beacon Library (org.altbeacon:android-beacon-library): not part of the app.
package org.altbeacon.beacon;

/** Stand-in: told when the device enters or leaves a monitored region. */
public interface MonitorNotifier {
    int INSIDE = 1;
    int OUTSIDE = 0;

    void didEnterRegion(Region region);

    void didExitRegion(Region region);

    /** state is {@link #INSIDE} or {@link #OUTSIDE}. */
    void didDetermineStateForRegion(int state, Region region);
}
