// Stand-in for MPAndroidChart (com.github.PhilJay:MPAndroidChart): not part of the app.
package com.github.mikephil.charting.data;

/** Stand-in for one pie slice's value. */
public class PieEntry {
    private final float value;

    public PieEntry(float value) {
        this.value = value;
    }

    public float getValue() {
        return value;
    }
}
