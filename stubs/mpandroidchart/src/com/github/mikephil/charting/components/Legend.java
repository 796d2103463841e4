// Stand-in for MPAndroidChart (com.github.PhilJay:MPAndroidChart): not part of the app.
package com.github.mikephil.charting.components;

/** Stand-in for the chart legend: only whether it is shown (the stand-in chart draws none). */
public class Legend {
    private boolean enabled = true;

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    public boolean isEnabled() {
        return enabled;
    }
}
