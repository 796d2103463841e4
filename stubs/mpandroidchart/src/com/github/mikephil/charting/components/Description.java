// Stand-in for MPAndroidChart (com.github.PhilJay:MPAndroidChart): not part of the app.
package com.github.mikephil.charting.components;

/** Stand-in for the chart's description label: its text (the stand-in chart draws none). */
public class Description {
    private String text = "";

    public void setText(String text) {
        this.text = text;
    }

    public String getText() {
        return text;
    }
}
