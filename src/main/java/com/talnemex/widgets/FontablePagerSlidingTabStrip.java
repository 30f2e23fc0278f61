/*
 * A PagerSlidingTabStrip whose constructors that receive XML attributes pass a typeface loaded by
 * FontUtils to setTypeface, always with Typeface.BOLD as the style argument. A null result leaves
 * the typeface unchanged. The single-argument constructor gets no attributes and so sets none.
 */
package com.talnemex.widgets;

import android.content.Context;
import android.graphics.Typeface;
import android.util.AttributeSet;

import com.talnemex.utils.FontUtils;

public class FontablePagerSlidingTabStrip extends PagerSlidingTabStrip {
    public FontablePagerSlidingTabStrip(Context context) {
        super(context);
    }

    public FontablePagerSlidingTabStrip(Context context, AttributeSet attrs) {
        super(context, attrs);

        final Typeface typeface = FontUtils.loadTypefaceFromAttrs(context, attrs, 0);
        if (typeface != null) {
            setTypeface(typeface, Typeface.BOLD);
        }
    }

    public FontablePagerSlidingTabStrip(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);

        final Typeface typeface = FontUtils.loadTypefaceFromAttrs(context, attrs, defStyle);
        if (typeface != null) {
            setTypeface(typeface, Typeface.BOLD);
        }
    }
}
