/*
 * Span that sets a typeface loaded through FontUtils and turns on subpixel text on the paint, both
 * for measuring and for drawing, so measured widths match the drawn glyphs.
 */
package com.talnemex.utils;

import android.content.Context;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.text.TextPaint;
import android.text.style.MetricAffectingSpan;

public final class FontSpan extends MetricAffectingSpan {
    private Typeface typeface;

    public FontSpan(final Context context, String font) {
        this.typeface = FontUtils.loadTypeface(context, font);
    }

    @Override
    public void updateMeasureState(TextPaint paint) {
        paint.setTypeface(this.typeface);

        // OR keeps the paint's other flags.
        paint.setFlags(paint.getFlags() | Paint.SUBPIXEL_TEXT_FLAG);
    }

    @Override
    public void updateDrawState(TextPaint paint) {
        paint.setTypeface(this.typeface);

        paint.setFlags(paint.getFlags() | Paint.SUBPIXEL_TEXT_FLAG);
    }
}
