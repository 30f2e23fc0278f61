/*
 * A Button whose constructors that receive XML attributes set a typeface that FontUtils loads from
 * those attributes and the style argument. A null result keeps the default typeface. The
 * single-argument constructor gets no attributes and so sets no typeface.
 */
package com.talnemex.widgets;

import android.content.Context;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.widget.Button;

import com.talnemex.utils.FontUtils;

public class FontableButton extends Button {
    public FontableButton(final Context context) {
        super(context);
    }

    public FontableButton(final Context context, final AttributeSet attrs) {
        super(context, attrs);

        final Typeface typeface = FontUtils.loadTypefaceFromAttrs(context, attrs, 0);
        if (typeface != null) {
            setTypeface(typeface);
        }
    }

    public FontableButton(final Context context, final AttributeSet attrs, final int defStyle) {
        super(context, attrs, defStyle);

        final Typeface typeface = FontUtils.loadTypefaceFromAttrs(context, attrs, defStyle);
        if (typeface != null) {
            setTypeface(typeface);
        }
    }
}
