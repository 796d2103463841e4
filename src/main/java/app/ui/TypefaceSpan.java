package app.ui;

import android.graphics.Typeface;
import android.text.TextPaint;
import android.text.style.MetricAffectingSpan;

/**
 * Simple span to apply a {@link Typeface} to measured and drawn text.
 *
 * <p>Usage:</p>
 *
 * <pre>{@code
 * TypefaceSpan span = new TypefaceSpan(customTypeface);
 * SpannableString text = new SpannableString("Hello");
 * text.setSpan(span, 0, text.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
 * textView.setText(text);
 * }</pre>
 */
public final class TypefaceSpan extends MetricAffectingSpan {
    /**
     * Applies the provided {@link Typeface}.
     *
     * @param typeface The {@link Typeface} to apply.
     */
    public TypefaceSpan(final Typeface typeface) {
        this.typeface = typeface;
    }

    /**
     * The typeface to apply when this span is attached to text.
     */
    private final Typeface typeface;

    /**
     * Both the draw state and the measure state get the typeface, so text is measured with the
     * same glyph widths it is drawn with.
     */
    @Override
    public void updateDrawState(final TextPaint paint) {
        paint.setTypeface(typeface);
    }

    @Override
    public void updateMeasureState(final TextPaint paint) {
        paint.setTypeface(typeface);
    }
}
