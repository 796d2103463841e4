// Stand-in for MPAndroidChart (com.github.PhilJay:MPAndroidChart): not part of the app.
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import com.github.mikephil.charting.components.Description;
import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.data.PieData;
import com.github.mikephil.charting.data.PieDataSet;

/**
 * Stand-in for MPAndroidChart's PieChart: a View that draws its entries as slices in their colours,
 * clockwise from the top, each taking its share of the sum of maxAngle degrees, with a hole of
 * holeRadius percent of the radius filled in the hole colour. No labels, legend, values or touch.
 */
public class PieChart extends View {
    private final Paint slicePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint holePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF outer = new RectF();
    private final RectF inner = new RectF();
    private final Path path = new Path();
    private final Legend legend = new Legend();
    private Description description = new Description();
    private PieData data;
    private float holeRadiusPercent = 50f;
    private int holeColor = Color.WHITE;
    private float maxAngle = 360f;
    private float rotationAngle = 270f;
    private boolean usePercentValues;
    private boolean touchEnabled = true;
    private boolean drawEntryLabels = true;

    public PieChart(Context context) {
        super(context);
    }

    public PieChart(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public PieChart(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public void setData(PieData data) {
        this.data = data;
        invalidate();
    }

    public PieData getData() {
        return data;
    }

    /** Redraws after the data changed. */
    public void notifyDataSetChanged() {
        invalidate();
    }

    public Legend getLegend() {
        return legend;
    }

    public void setDescription(Description description) {
        this.description = description;
    }

    public Description getDescription() {
        return description;
    }

    /** The hole's radius in percent of the pie's radius (0 for a full pie). */
    public void setHoleRadius(float percent) {
        this.holeRadiusPercent = percent;
    }

    public void setHoleColor(int color) {
        this.holeColor = color;
    }

    /** Degrees the whole pie spans, kept within 90..360 as in the library. */
    public void setMaxAngle(float maxAngle) {
        this.maxAngle = Math.max(90f, Math.min(360f, maxAngle));
    }

    public void setHardwareAccelerationEnabled(boolean enabled) {
        setLayerType(enabled ? LAYER_TYPE_HARDWARE : LAYER_TYPE_SOFTWARE, null);
    }

    /** Whether values would be shown in percent; the stand-in draws no values. */
    public void setUsePercentValues(boolean enabled) {
        this.usePercentValues = enabled;
    }

    public boolean isUsePercentValuesEnabled() {
        return usePercentValues;
    }

    /** The stand-in handles no touches either way. */
    public void setTouchEnabled(boolean enabled) {
        this.touchEnabled = enabled;
    }

    /** Whether entry labels would be drawn; the stand-in draws none. */
    public void setDrawEntryLabels(boolean enabled) {
        this.drawEntryLabels = enabled;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (data == null) return;
        PieDataSet set = data.getDataSet();
        float sum = data.getYValueSum();
        if (set == null || sum <= 0f) return;

        float width = getWidth() - getPaddingLeft() - getPaddingRight();
        float height = getHeight() - getPaddingTop() - getPaddingBottom();
        float radius = Math.min(width, height) / 2f;
        if (radius <= 0f) return;
        float cx = getPaddingLeft() + width / 2f;
        float cy = getPaddingTop() + height / 2f;
        float holeRadius = radius * holeRadiusPercent / 100f;
        outer.set(cx - radius, cy - radius, cx + radius, cy + radius);
        inner.set(cx - holeRadius, cy - holeRadius, cx + holeRadius, cy + holeRadius);

        float angle = rotationAngle;
        for (int i = 0; i < set.getEntryCount(); i++) {
            float sweep = set.getEntryForIndex(i).getValue() / sum * maxAngle;
            if (sweep > 0f) {
                slicePaint.setColor(set.getColor(i));
                path.reset();
                if (sweep >= 360f) {
                    path.setFillType(Path.FillType.EVEN_ODD);
                    path.addOval(outer, Path.Direction.CW);
                    if (holeRadius > 0f) path.addOval(inner, Path.Direction.CW);
                } else {
                    path.setFillType(Path.FillType.WINDING);
                    path.arcTo(outer, angle, sweep, true);
                    if (holeRadius > 0f) {
                        path.arcTo(inner, angle + sweep, -sweep);
                    } else {
                        path.lineTo(cx, cy);
                    }
                    path.close();
                }
                canvas.drawPath(path, slicePaint);
            }
            angle += sweep;
        }

        if (holeRadius > 0f) {
            holePaint.setColor(holeColor);
            canvas.drawCircle(cx, cy, holeRadius, holePaint);
        }
    }
}
