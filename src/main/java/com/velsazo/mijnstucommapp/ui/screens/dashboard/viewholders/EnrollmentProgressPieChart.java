/*
 * Draws enrollment progress as a thin four-slice ring: completed, gap, remaining, gap.
 * ProgressBinder.bind turns an EnrollmentProgress into those slice values and passes them to
 * setupPieChart. setupPieChart colours the slices in the same order, styles the chart as a
 * transparent, non-touchable ring without labels or legend, and redraws it. The static
 * bindProgress is a shortcut that delegates to the single shared binder.
 */
package com.velsazo.mijnstucommapp.ui.screens.dashboard.viewholders;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import androidx.core.content.ContextCompat;
import androidx.core.content.res.ResourcesCompat;

import com.github.mikephil.charting.charts.PieChart;
import com.github.mikephil.charting.data.PieData;
import com.github.mikephil.charting.data.PieDataSet;
import com.github.mikephil.charting.data.PieEntry;
import com.velsazo.mijnstucommapp.models.registration.EnrollmentProgress;
import com.velsazo.rocnijmegen.R;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public final class EnrollmentProgressPieChart extends PieChart {

    public EnrollmentProgressPieChart(Context context, AttributeSet attrs)
    {
        super(context, attrs);
    }

    public Map<Integer, View> viewCache = new LinkedHashMap<>();

    public static final ProgressBinder binder = new ProgressBinder();

    /**
     * These colours are resolved from resources once per chart instance, during construction.
     */
    private final int
            greenColor = ResourcesCompat.getColor(getResources(), R.color.study_progress_pie_chart_green, null),
            uncompletedColor = ResourcesCompat.getColor(getResources(), R.color.study_progress_pie_chart_uncompleted, null),
            whiteSpaceColor = ResourcesCompat.getColor(getResources(), R.color.study_progress_pie_chart_white_space, null);

    public final void setupPieChart(List<? extends PieEntry> entries) {
        final PieDataSet dataSet = new PieDataSet((List) entries, "");
        // The order of the colours must match the order in which bind adds entries: green for
        // completed, white space, uncompleted, white space again.
        dataSet.setColors(new int[]{greenColor, whiteSpaceColor, uncompletedColor, whiteSpaceColor});
        dataSet.setDrawValues(false);
        final PieData mPieData = new PieData(dataSet);
        getLegend().setEnabled(false);
        // A hole radius of 85 percent leaves only a thin outer ring visible.
        setHoleRadius(85f);
        setHardwareAccelerationEnabled(true);
        setMaxAngle(400f);
        setUsePercentValues(true);
        setTouchEnabled(false);
        setBackgroundColor(ContextCompat.getColor(getContext(), R.color.transparent));
        setHoleColor(ContextCompat.getColor(getContext(), R.color.transparent));
        setDrawEntryLabels(false);
        setDescription(null);
        setData(mPieData);
        invalidate();
        notifyDataSetChanged();
    }

    public static final class ProgressBinder {

        /**
         * The private constructor means the static binder field is the only instance.
         */
        private ProgressBinder() {
        }

        public final void bind(EnrollmentProgressPieChart pieChart, EnrollmentProgress enrollmentProgress) {
            final int amountOfChartEntries = enrollmentProgress.getEnrollmentProgressItems().size();
            int amountCompleted = enrollmentProgress.getAmountItemsCompleted();

            final List<PieEntry> listToBeAdded = new ArrayList<>();

            // Each gap is sized at one hundredth of the item count. Example: with 10 items and 4
            // completed, the slices are 4, 0.1, 6 and 0.1, so each gap is about 1% of the ring.
            float whiteSpaceAmount = (float) (amountOfChartEntries * 0.01);
            int uncompletedItems = amountOfChartEntries;

            // With nothing completed, the slices become 0, 0, 100 and 0: a full ring in the
            // uncompleted colour with no gaps.
            if (amountCompleted == 0) {
                uncompletedItems = 100;
                whiteSpaceAmount = 0f;
            } else if (amountCompleted >= amountOfChartEntries) {
                uncompletedItems = amountCompleted;
                whiteSpaceAmount = 0f;
            }

            // Completed, gap, remaining, gap
            listToBeAdded.add(new PieEntry(amountCompleted));
            listToBeAdded.add(new PieEntry(whiteSpaceAmount));
            listToBeAdded.add(new PieEntry(uncompletedItems - amountCompleted));
            listToBeAdded.add(new PieEntry(whiteSpaceAmount));

            pieChart.setupPieChart(listToBeAdded);
        }
    }

    /**
     * Static entry point that uses the shared binder, so callers never create a ProgressBinder
     * themselves.
     */
    public static final void bindProgress(EnrollmentProgressPieChart pieChart, EnrollmentProgress enrollmentProgress) {
        binder.bind(pieChart, enrollmentProgress);
    }

}
