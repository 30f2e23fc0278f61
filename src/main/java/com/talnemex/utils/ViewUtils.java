/*
 * Wraps bundle, view and WebView calls that differ by Android version. The SDK level is checked
 * once in static flags or through ApiCompat, and each method falls back to an older call or a
 * default on older versions.
 */
package com.talnemex.utils;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;

@SuppressLint("NewApi")
public class ViewUtils
{
    private static final boolean hasHoneycomb = Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB;
    private static final boolean hasIceCreamSandwich = Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH;
    /**
     * Same Honeycomb check as hasHoneycomb, kept as a separate flag for getColorOrDefault.
     */
    private static final boolean hasBackgroundApi = Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB;

	public static String getBundleString(final Bundle bundle, final String key, final String defValue)
	{
		if (bundle == null) return defValue;
		// Without the two-argument getString, the key is looked up twice, and the default is also
		// used when the stored value is null.
		return ApiCompat.hasBundleGetString ? bundle.getString(key, defValue)
				: (bundle.getString(key) != null ? bundle.getString(key) : defValue);
	}

    public static int getColorOrDefault(ColorDrawable cd, int defaultColor)
    {
        // Below Honeycomb, or for a null drawable, the default color is returned.
        if (hasBackgroundApi && cd != null)
            return cd.getColor();
        else
            return defaultColor;
    }

    public static final void resumeWebView(final WebView webView)
    {
        // Below Honeycomb, or for a null WebView, this does nothing; pauseWebView follows the same
        // rule.
        if (hasHoneycomb && webView != null)
            webView.onResume();
    }

    public static final void pauseWebView(final WebView webView)
    {
        if (hasHoneycomb && webView != null)
            webView.onPause();
    }

    public static void setBackgroundCompat(final View view, final Drawable background)
    {
        if (view != null)
        	if (ApiCompat.hasSetBackground){
        		view.setBackground(background);
        	} else {
        		view.setBackgroundDrawable(background);
        	}
    }
    
	/**
	 * Sets or clears the 'Lights Out' flag <code>SYSTEM_UI_FLAG_LOW_PROFILE</code> of the view
	 * on devices below KitKat.
	 * @param enable - if <code>true</code> the flag is set, otherwise it is cleared
	 * @param root - the parent view
	 */
    @TargetApi(Build.VERSION_CODES.HONEYCOMB)
	public final static void setLowProfileMode(View root, boolean enable) {
		// Does nothing from KitKat on, when ApiCompat reports no system UI visibility support or
		// low profile disabled, or for a null root.
		if (ApiCompat.hasSystemUiVisibility && !ApiCompat.disableLowProfile
				&& Build.VERSION.SDK_INT < Build.VERSION_CODES.KITKAT && root != null) {
			// Both branches read the current flags into old; with flags 0 and enable true, now
			// equals the low profile bit.
			final int old, now = enable ? (old = root.getSystemUiVisibility()) | View.SYSTEM_UI_FLAG_LOW_PROFILE :
				(old = root.getSystemUiVisibility()) & ~View.SYSTEM_UI_FLAG_LOW_PROFILE;
			// Skipping an unchanged value avoids a redundant setSystemUiVisibility call.
			if (old != now) { root.setSystemUiVisibility(now); }
        }
    }
}
