/*
 * Loads typefaces from app assets through a static cache keyed by asset path. The name can be
 * given directly, read from a view's styled attribute, or applied as a span over a whole text.
 */
package com.talnemex.utils;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Typeface;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.util.AttributeSet;

import com.talnemex.baselib.StyleResources;
import com.talnemex.baselib.StyleableRes;

import java.util.HashMap;

public class FontUtils {

    private final static String TAG = FontUtils.class.getName();

    /**
     * Shared by all callers with no locking. An entry is stored only after a successful load, so a
     * failing path is tried again on each call.
     */
    private final static HashMap<String, Typeface> typefaceCache = new HashMap<String, Typeface>();

    public static Typeface loadTypefaceFromAttrs(Context context, AttributeSet attrs, int typedArrayId) {
        final Typeface result;
        // Reads the value from the FontableTextView styleable, with the default style as fallback.
        // The array is recycled even if loading throws.
        final TypedArray ar = context.obtainStyledAttributes(attrs, StyleableRes.FontableTextView, typedArrayId,
                StyleResources.FontableTextViewDefaultStyle);
        try {
            result = loadTypeface(context, ar.getString(StyleableRes.FontableTextView_text_font_asset));
        } finally {
            ar.recycle();
        }
        return result;
    }

    public static Typeface loadTypeface(Context context, String typefaceAsset) {
        Typeface tf = null;
        // A null name or a load exception gives null.
        if(typefaceAsset != null) {
            tf = typefaceCache.get(typefaceAsset);
            if(tf == null) {
                try {
                    tf = Typeface.createFromAsset(context.getResources().getAssets(), typefaceAsset);
                    typefaceCache.put(typefaceAsset, tf);
                } catch (Exception ex) {
                    AppLog.logException(TAG, ex);
                }
            }
        }
        return tf;
    }

    public static CharSequence applyFontSpan(Context context, CharSequence sequence, String font) {
        // Null or empty text comes back unchanged. Otherwise a copy gets one span over its full
        // length.
        if (!TextUtils.isEmpty(sequence)) {
            sequence = new SpannableString(sequence);
            ((SpannableString) sequence).setSpan(new FontSpan(context, font), 0, sequence.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        return sequence;
    }

}
