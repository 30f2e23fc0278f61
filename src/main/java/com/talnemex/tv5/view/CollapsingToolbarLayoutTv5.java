/*
 * Collapsing toolbar layout whose title text paint is switched to the light font family named in
 * resources. The layout offers no setter for that paint, so it reads the private
 * mCollapsingTextHelper field by reflection and then that helper's mTextPaint field. Any failure,
 * such as a missing field, is logged and leaves the default typeface.
 */
package com.talnemex.tv5.view;

import android.content.Context;
import android.graphics.Typeface;
import android.support.design.widget.CollapsingToolbarLayout;
import android.text.TextPaint;
import android.util.AttributeSet;

import com.lebara.lebaraplay.R;
import com.talnemex.utils.AppLog;

import java.lang.reflect.Field;

public class CollapsingToolbarLayoutTv5 extends CollapsingToolbarLayout {

    public CollapsingToolbarLayoutTv5(Context context) {
        // This constructor skips applyLightTypeface, so a view built in code with only a context
        // keeps the default title typeface.
        super(context);
    }

    public CollapsingToolbarLayoutTv5(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CollapsingToolbarLayoutTv5(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        applyLightTypeface(context);
    }

    private void applyLightTypeface(Context context) {
        Typeface typeface = Typeface.create(context.getString(R.string.font_family_light), Typeface.NORMAL);
        try {
            Field helperField = CollapsingToolbarLayout.class.getDeclaredField("mCollapsingTextHelper");
            helperField.setAccessible(true);
            Object helper = helperField.get(this);
            Field paintField = helper.getClass().getDeclaredField("mTextPaint");
            paintField.setAccessible(true);
            TextPaint textPaint = (TextPaint) paintField.get(helper);
            textPaint.setTypeface(typeface);
        } catch (Exception e) {
            AppLog.logException(this, e);
        }
    }

}
