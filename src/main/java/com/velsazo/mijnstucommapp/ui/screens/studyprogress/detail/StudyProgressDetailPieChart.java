/*
 * A pie chart that draws a single completion share as a green slice and its remainder as a white
 * slice. setStudyProgressCompleted turns a result string into two entries summing to 100. It then
 * hands them to one private setup routine, which builds the data set and styles the chart. That
 * routine turns off the legend, labels, values, description and touch, so the ring is
 * display-only.
 */
package com.velsazo.mijnstucommapp.ui.screens.studyprogress.detail;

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
import kotlin.jvm.internal.Intrinsics;

import app.system.VersionUtils;

public final class StudyProgressDetailPieChart extends PieChart {
  public static final Companion Companion = new Companion(null);

  public Map<Integer, View> viewCache;

  /**
   * Both colours are read once at construction. PieDataSet applies them in entry order, so the
   * completed entry is green and the remainder is white.
   */
  private final int greenColor = ResourcesCompat.getColor(getResources(), R.color.study_progress_pie_chart_green, null);
  private final int whiteColor = ResourcesCompat.getColor(getResources(), R.color.white, null);

  public StudyProgressDetailPieChart(Context context, AttributeSet attributeSet) {
    super(context, attributeSet);
    viewCache = new LinkedHashMap();
  }

  private final void setUpStudyProgressDetailPieChart(List<? extends PieEntry> list) {
    PieDataSet pieDataSet = new PieDataSet((List) list, "");
    pieDataSet.setColors(greenColor, whiteColor);
    pieDataSet.setDrawValues(false);
    PieData pieData = new PieData(pieDataSet);

    getLegend().setEnabled(false);
    // The large hole radius leaves only a thin ring. The hole is filled with the light-gray
    // background colour set a few lines below.
    setHoleRadius(79.0F);
    setHardwareAccelerationEnabled(true);
    setMaxAngle(400.0F);
    setUsePercentValues(true);
    setTouchEnabled(false);
    setHoleColor(ContextCompat.getColor(getContext(), R.color.bg_light_gray));
    setDrawEntryLabels(false);
    setDescription(null);
    setData(pieData);

    invalidate();
    notifyDataSetChanged();
  }

  /**
   * The result goes through VersionUtils.parsePercentage and is scaled by 100. If that returns
   * 0.25, the entries are 25 (green) and 75 (white). A null result fails checkNotNull before
   * parsing.
   */
  public final void setStudyProgressCompleted(String result) {
    List list = new ArrayList();

    Intrinsics.checkNotNull(result);
    float completedPercentOfResult = VersionUtils.INSTANCE.parsePercentage(result);
    float completedPercent = completedPercentOfResult * (float) 100;

    list.add(new PieEntry(completedPercent));
    // The second entry is the complement, so the two slices always add up to 100 whatever the
    // parsed value.
    list.add(new PieEntry((float) 100 - completedPercent));

    setUpStudyProgressDetailPieChart(list);
  }

  public static final class Companion {
    private Companion() {

    }

    public /* synthetic */ Companion(DefaultConstructorMarker defaultConstructorMarker) {
      this();
    }
  }
}
