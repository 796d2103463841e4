// Stand-in for the Android Beacon Library (org.altbeacon:android-beacon-library): not part of the app.
package org.altbeacon.beacon.startup;

import android.content.Context;

import org.altbeacon.beacon.MonitorNotifier;

/** Stand-in: a MonitorNotifier that also gives the context a RegionBootstrap runs in. */
public interface BootstrapNotifier extends MonitorNotifier {
    Context getApplicationContext();
}
