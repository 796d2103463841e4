/*
 * Draws one dashed line through the middle of the view, horizontal or vertical according to an
 * orientation attribute. Dash length, gap, thickness and color are read from XML once, in the
 * constructor, into a single Paint that every onDraw reuses. When no color is given, the line
 * takes the header text color of the theme mode active at construction.
 */
package com.velsazo.mijnstucommapp.ui.views;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.DashPathEffect;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import androidx.core.graphics.ColorUtils;

import com.velsazo.mijnstucommapp.data.config.ConfigProviderColors;
import com.velsazo.mijnstucommapp.data.config.ConfigProviderDarkMode;
import com.velsazo.rocnijmegen.R;

import java.util.LinkedHashMap;
import java.util.Map;

import app.system.DarkModeHelper;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

public final class DashDividerLine extends View {
    public static final Companion Companion = new Companion(null);
    private int orientation;
    private final Paint paint;
    public Map<Integer, View> viewsById;

    public static final class Companion {
        private Companion() {
        }

        public Companion(DefaultConstructorMarker defaultConstructorMarker) {
            this();
        }
    }

    public DashDividerLine(Context context, AttributeSet attrs) {
        super(context, attrs);
        Intrinsics.checkNotNullParameter(context, "context");
        this.viewsById = new LinkedHashMap();
        // Attributes are read inside try, so the TypedArray is recycled even if a read throws.
        TypedArray obtainStyledAttributes = context.getTheme().obtainStyledAttributes(attrs, R.styleable.DashDividerLine, 0, 0);
        Intrinsics.checkNotNullExpressionValue(obtainStyledAttributes, "context.theme.obtainStyl\u2026le.DashDividerLine, 0, 0)");
        int dimensionPixelSize;
        int dimensionPixelSize2;
        int dimensionPixelSize3;
        int i;
        try {
            // The defaults are raw pixels, not dp. The intervals below are {dashLength, dashGap}, so
            // the defaults give 5px dashes, 5px gaps and a 3px stroke.
            dimensionPixelSize = obtainStyledAttributes.getDimensionPixelSize(R.styleable.DashDividerLine_dashGap, 5);
            dimensionPixelSize2 = obtainStyledAttributes.getDimensionPixelSize(R.styleable.DashDividerLine_dashLength, 5);
            dimensionPixelSize3 = obtainStyledAttributes.getDimensionPixelSize(R.styleable.DashDividerLine_dashThickness, 3);
            i = obtainStyledAttributes.getColor(R.styleable.DashDividerLine_dashColor, 0);
            // 0 selects a horizontal line; onDraw draws a vertical one for any other value.
            this.orientation = obtainStyledAttributes.getInt(R.styleable.DashDividerLine_dividerOrientation, 0);
        } finally {
            obtainStyledAttributes.recycle();
        }
        // Layer type 1 makes the view draw in a software layer.
        setLayerType(1, null);
        Paint paint2 = new Paint();
        this.paint = paint2;
        paint2.setAntiAlias(true);
        paint2.setColor(resolveColor(i));
        paint2.setStyle(Paint.Style.STROKE);
        paint2.setStrokeWidth((float) dimensionPixelSize3);
        // A phase of 0 starts the pattern with a full dash at the start of the line.
        paint2.setPathEffect(new DashPathEffect(new float[]{(float) dimensionPixelSize2, (float) dimensionPixelSize}, 0.0f));
    }

    // Without a color attribute, the header text color at half opacity is used.
    private final int resolveColor(int i) {
        // A color attribute set explicitly to fully transparent (0) also counts as missing and
        // takes the fallback.
        if (i != 0) {
            return i;
        }
        // The theme check runs only once, from the constructor, so the fallback color does not
        // follow a mode change while the view exists.
        return ColorUtils.setAlphaComponent(DarkModeHelper.isDarkThemeActive() ? new ConfigProviderDarkMode().getCustomHeaderTextColor() : new ConfigProviderColors(null, 1, null).getToolbarTextColor(), 127);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        Intrinsics.checkNotNullParameter(canvas, "canvas");
        if (this.orientation == 0) {
            // The line runs through the vertical center. A 10px tall view draws at y 5 from x 0 to
            // the full width, and the stroke thickness spreads evenly on both sides.
            float height = ((float) getHeight()) * 0.5f;
            canvas.drawLine(0.0f, height, (float) getWidth(), height, this.paint);
            return;
        }
        // In the vertical case, a 6px wide view draws at x 3 from the top edge to the bottom.
        float width = ((float) getWidth()) * 0.5f;
        canvas.drawLine(width, 0.0f, width, (float) getHeight(), this.paint);
    }
}
