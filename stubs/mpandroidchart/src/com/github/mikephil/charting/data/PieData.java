// Stand-in for MPAndroidChart (com.github.PhilJay:MPAndroidChart): not part of the app.
package com.github.mikephil.charting.data;

/** Stand-in for the data a pie chart shows: one data set. */
public class PieData {
    private final PieDataSet dataSet;

    public PieData(PieDataSet dataSet) {
        this.dataSet = dataSet;
    }

    public PieDataSet getDataSet() {
        return dataSet;
    }

    public float getYValueSum() {
        return dataSet.getYValueSum();
    }
}
