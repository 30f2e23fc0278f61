/*
 * ImageView tinted from its filterColor attribute, a color state list. At inflation the list's
 * default color is applied in MULTIPLY mode; each drawable-state refresh then picks the color for
 * the current state, falling back to the default.
 */
package com.talnemex.tv5.view;

import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.TypedArray;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.widget.ImageView;

import com.lebara.lebaraplay.R;

public class ColoredIcon extends ImageView {

    private ColorStateList tint;

    /**
     * Reads no attributes, so tint stays null and no filter is ever applied.
     */
    public ColoredIcon(Context context) {
        super(context);
    }

    public ColoredIcon(Context context, AttributeSet attrs) {
        super(context, attrs);
        applyAttributes(context, attrs);
    }

    public ColoredIcon(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        applyAttributes(context, attrs);
    }

    private void applyAttributes(Context context, AttributeSet attrs) {
        TypedArray a = context.getTheme().obtainStyledAttributes(
                attrs,
                R.styleable.ColoredIcon,
                0, 0);

        try {
            tint = a.getColorStateList(R.styleable.ColoredIcon_filterColor);
            if (tint != null) {
                setColorFilter(tint.getDefaultColor(), PorterDuff.Mode.MULTIPLY);
            }
        } finally {
            // Recycled in finally so the typed array is released even if reading the color throws.
            a.recycle();
        }
    }

    @Override
    public void refreshDrawableState() {
        super.refreshDrawableState();
        if (tint != null) {
            // This single-color overload uses SRC_ATOP mode, so after the first refresh the tint
            // no longer uses the MULTIPLY mode set at inflation.
            setColorFilter(tint.getColorForState(getDrawableState(), tint.getDefaultColor()));
        }
    }

    @Override
    public void setImageDrawable(Drawable drawable) {
        super.setImageDrawable(drawable);
    }
}
