/*
 * Draws progress as a ring of four pie slices in a fixed order: done part, gap, remaining part,
 * gap. Each public setter turns its own kind of input into those four sizes and hands them to
 * applyPieData, which colors the slices by position, sets up the chart's look and swaps in the new
 * data. Slice sizes only matter relative to each other, so each setter can use its own scale.
 */
package com.velsazo.mijnstucommapp.ui.screens.studyprogress.main;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import androidx.core.content.ContextCompat;
import androidx.core.content.res.ResourcesCompat;

import com.github.mikephil.charting.charts.PieChart;
import com.github.mikephil.charting.data.PieData;
import com.github.mikephil.charting.data.PieDataSet;
import com.github.mikephil.charting.data.PieEntry;
import com.velsazo.rocnijmegen.R;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import kotlin.jvm.internal.DefaultConstructorMarker;

public final class StudyProgressPieChart extends PieChart {

    /**
     * Resolved once when the chart is built; applyPieData uses them in the order green, gap,
     * uncompleted, gap, which must match the order the setters add entries.
     */
    private final int greenColor = ResourcesCompat.getColor(getResources(), R.color.study_progress_pie_chart_green, null);
    private final int uncompletedColor = ResourcesCompat.getColor(getResources(), R.color.study_progress_pie_chart_uncompleted, null);
    private final int whiteSpaceColor = ResourcesCompat.getColor(getResources(), R.color.study_progress_pie_chart_white_space, null);

    /**
     * Treats the average as a score out of 10, so the third slice is the rest up to 10. For 7.5
     * the slices are 7.5, 0.1, 2.5, 0.1; for 0 they are 0, 0, 10, 0, so an empty ring shows no
     * gaps.
     */
    public final void setStudyProgressAverage(float g4Average) {
        List<PieEntry> entries = new ArrayList<>();
        // Small white gap between the slices, narrower when the average is full
        float whiteSpacePercentage = 0.0f;
        if (g4Average != 0.0f) {
            whiteSpacePercentage = 0.1f;
        }
        if (g4Average == 10.0f) {
            whiteSpacePercentage = 0.05f;
        }
        entries.add(new PieEntry(g4Average));
        entries.add(new PieEntry(whiteSpacePercentage));
        entries.add(new PieEntry(10 - g4Average));
        entries.add(new PieEntry(whiteSpacePercentage));
        applyPieData(entries, 77f);
    }

    public final void setCompletionProgress(float nrItemsCompleted, float nrItemsRequired) {
        List<PieEntry> entries = new ArrayList<>();
        // These are percentages of required. For example, 3 of 4 gives 75 and 25. When completed
        // equals or exceeds required, this is 100 and the next line is 0. A required count of 0
        // with 0 completed takes that branch, so it never divides by zero.
        float completedRatio = nrItemsCompleted != nrItemsRequired && nrItemsCompleted <= nrItemsRequired ? nrItemsCompleted / nrItemsRequired * 100 : 100f;
        float uncompletedRatio = nrItemsCompleted != nrItemsRequired && nrItemsCompleted <= nrItemsRequired ? (nrItemsRequired - nrItemsCompleted) / nrItemsRequired * 100 : 0.0f;
        // A gap of 1 only while items remain: 3 of 4 gives 75, 1, 25, 1, and 4 of 4 gives 100, 0,
        // 0, 0.
        float whiteSpaceRatio = nrItemsCompleted >= nrItemsRequired ? 0f : 1f;
        if (completedRatio == 100f) {
            whiteSpaceRatio /= 2;
        }
        entries.add(new PieEntry(completedRatio));
        entries.add(new PieEntry(whiteSpaceRatio));
        entries.add(new PieEntry(uncompletedRatio));
        entries.add(new PieEntry(whiteSpaceRatio));
        applyPieData(entries, 77f);
    }

    /**
     * Keeps progress and total on their own scale, with each gap set to 1% of total; progress 30
     * of 50 gives 30, 0.5, 20, 0.5.
     */
    public final void setProgressWithTotal(float progress, float total) {
        List<PieEntry> entries = new ArrayList<>();

        float whiteSpacePercentage = (float) (total * 0.01);
        var percentage = progress;
        var totalPercentage = total;

        // Both zero would give four empty slices, so this draws a full green ring sized 100
        // instead.
        if (progress == 0.0f && progress == total) {
            progress = totalPercentage = total = percentage = 100f;
            whiteSpacePercentage = 0.0f;
        } else if (progress >= total) {
            totalPercentage = percentage = progress;
            whiteSpacePercentage = 0.0f;
        }

        entries.add(new PieEntry(progress));
        entries.add(new PieEntry(whiteSpacePercentage));
        entries.add(new PieEntry(totalPercentage - percentage));
        entries.add(new PieEntry(whiteSpacePercentage));
        applyPieData(entries, 74f);
    }

    /**
     * The hole radius is a percent of the chart radius, so the 74 used by setProgressWithTotal
     * draws a slightly thicker ring than 77. Background and hole both take the card color, so only
     * the ring stands out.
     */
    private void applyPieData(List<? extends PieEntry> entries, float holeRadius) {
        var pieDataSet = new PieDataSet((List) entries, "");
        pieDataSet.setColors(new int[]{greenColor, whiteSpaceColor, uncompletedColor, whiteSpaceColor});
        pieDataSet.setDrawValues(false);
        PieData data = new PieData(pieDataSet);

        getLegend().setEnabled(false);
        setHoleRadius(holeRadius);
        setHardwareAccelerationEnabled(true);
        setMaxAngle(400f);
        setUsePercentValues(true);
        setTouchEnabled(false);
        setBackgroundColor(ContextCompat.getColor(getContext(), R.color.card_background));
        setHoleColor(ContextCompat.getColor(getContext(), R.color.card_background));
        setDrawEntryLabels(false);
        setDescription(null);
        setData(data);

        invalidate();
        notifyDataSetChanged();
    }

    // Just the default constructor
    public StudyProgressPieChart(Context context, AttributeSet attrs) {
        // This two-argument form is the one the layout inflater calls when the chart is declared
        // in XML.
        super(context, attrs);
    }

    public Map<Integer, View> _$_findViewCache = new LinkedHashMap<>();

    public static final StudyProgressPieChart.Companion Companion = new StudyProgressPieChart.Companion((DefaultConstructorMarker) null);

    public static final class Companion {

        private Companion() {
        }

        public Companion(DefaultConstructorMarker marker) {
            this();
        }
    }
    
}
