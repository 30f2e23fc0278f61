/*
 * Resolves a Typeface for a family name and style, caching successes in a ConcurrentHashMap keyed
 * by FontStyleKey. Plain family names go to Typeface.create; some sans-serif variants on older API
 * levels are loaded instead from bundled Roboto files under fonts/ in the app assets. Lookups that
 * yield null are not cached and are tried again on the next call.
 */
package com.talnemex.utils;

import android.graphics.Typeface;
import android.os.Build;
import android.text.TextUtils;
import android.widget.TextView;

import com.talnemex.baselib.app.BaseApplication;

import java.util.concurrent.ConcurrentHashMap;

public class TypefaceLoader {

	private static ConcurrentHashMap<FontStyleKey, Typeface> cache = new ConcurrentHashMap<FontStyleKey, Typeface>();
	/**
	 * Indexed by the weight number chosen in createTypeface: weights 0 and 1 accept both the bold
	 * and italic bits, the rest only the italic bit.
	 */
	private static final int[] styleMasks = new int[] { 3, 3, 2, 2, 2, 2, 2 };

	/**
	 * Returns false and leaves the view untouched when it is null or no typeface resolves.
	 */
	public static boolean applyTypeface(TextView view, String typefaceName, int style) {
		boolean result = false;
		if (view != null) {
			final Typeface typeface = getTypeface(typefaceName, style);
			if (typeface != null)
				view.setTypeface(typeface);
			result = typeface != null;
		}
		return result;
	}

	public static Typeface getTypeface(String name, int style) {
		return getTypefaceOrDefault(name, style, null);
	}

	public static Typeface getTypefaceOrDefault(String name, int style, Typeface defaultValue) {
        Typeface result = defaultValue;
        // A null or empty name returns defaultValue without touching the cache.
        if (!TextUtils.isEmpty(name)) {
            final FontStyleKey key = new FontStyleKey(name, style);
            Typeface cached = cache.get(key);
            if (cached == null) {
                cached = createTypeface(name, style);
                if (cached != null) {
                    cache.put(key, cached);
                }
            }

            if (cached != null) {
                result = cached;
            }
        }
		return result;
	}

	private static Typeface createTypeface(String name, int style) {
		Typeface result;
		if (!name.contains("sans-serif")) {
			result = Typeface.create(name, style);
		} else if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP && (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN_MR1 || name.contains("-black")
				|| name.contains("-medium") || "sans-serif-condensed-light".equals(name))
				&& (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN || "sans-serif-condensed-light".equals(name) || name.contains("-black")
						|| name.contains("-medium") || "sans-serif-thin".equals(name))) {
			// Reached only below Lollipop: on API 17 to 20 just the -black, -medium and
			// sans-serif-condensed-light names come from assets, on API 16 also sans-serif-thin,
			// and below 16 every sans-serif name does.
			final StringBuilder builder = new StringBuilder("fonts/Roboto");
			int weight = 0; // Regular
			if (!name.contains("-condensed")) {
				builder.append('-');
			}
			if (name.contains("-condensed")) {
				builder.append("Condensed-");
				weight = 1; // Condensed
				if (name.contains("-light")) {
					builder.append("Light");
					weight = 2; // Condensed-Light
				}
			} else if (name.contains("-light")) {
				builder.append("Light");
				weight = 5; // Light
			} else if (name.contains("-thin")) {
				builder.append("Thin");
				weight = 6; // Thin
			} else if (name.contains("-medium")) {
				builder.append("Medium");
				weight = 4; // Medium
			} else if (name.contains("-black")) {
				builder.append("Black");
				weight = 3; // Black
			}
			// Example: sans-serif-light with style 2 gives weight 5 and mask 2, so the path is
			// fonts/Roboto-LightItalic.ttf; with style 1 the mask check fails and it stays
			// fonts/Roboto-Light.ttf; sans-serif-condensed-light with style 0 gives
			// fonts/RobotoCondensed-Light.ttf.
			if (style == 0 && (weight == 1 || weight == 0)) {
				builder.append("Regular");
			} else if (style == 3 && (styleMasks[weight] & style) != 0) {
				builder.append("BoldItalic");
			} else if (style == 1 && (styleMasks[weight] & style) != 0) {
				builder.append("Bold");
			} else if (style == 2 && (styleMasks[weight] & style) != 0) {
				builder.append("Italic");
			}
			builder.append(".ttf");
			result = null;
			try {
				result = Typeface.createFromAsset(BaseApplication.getInstance().getAssets(), builder.toString());
			} catch (Exception e) {
				// A missing asset is logged and null is returned, which getTypefaceOrDefault does
				// not cache.
				AppLog.error("Error loading typeface " + name + ":" + style + " from " + builder.toString());
			}
		} else {
			result = Typeface.create(name, style);
		}
		return result;
	}
}
