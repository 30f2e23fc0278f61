/*
 * Static feature flags computed once, when the class loads. Some probe the framework for a method
 * or field by reflection, some compare the running SDK level with a version code, and a last group
 * derives system-UI choices from two UiUtils checks. The reflection helpers return false for a
 * missing member instead of throwing, so every flag ends up as a plain boolean. The flags are
 * never recomputed, so each value reflects the device as it was at class load.
 */
package com.talnemex.utils;

import android.app.Activity;
import android.graphics.Point;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.view.Display;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import com.talnemex.baselib.app.BaseApplication;

public class ApiCompat {

    /**
     *  @return  {@code true} if the current version is at least the requested version */
    public static final boolean isApiLevelAtLeast(int requested) {
        // Unlike the static flags, this compares on every call; isApiLevelAtLeast(19) on SDK 21
        // returns true.
        return android.os.Build.VERSION.SDK_INT >= requested;
    }

	/**
	 * Probes use getDeclaredMethod, which finds only members declared on that exact class, not
	 * inherited ones.
	 */
	public static final boolean hasSystemUiVisibility = hasMethod(View.class, "getSystemUiVisibility");
	public static final boolean hasActionMasked = hasMethod(MotionEvent.class, "getActionMasked");
	public static final boolean hasSetBackground = hasMethod(View.class, "setBackground", Drawable.class);
	public static final boolean hasLayoutTransition = hasMethod(ViewGroup.class, "getLayoutTransition");
	/**
	 * The class is named by a string so the probe also runs where LayoutTransition is absent. Any
	 * Throwable, such as ClassNotFoundException or NoClassDefFoundError, counts as the method
	 * being absent.
	 */
	public static final boolean hasDisableTransitionType = hasMethodInClass("android.animation.LayoutTransition", "disableTransitionType", int.class);
	public static final boolean hasSetFitsSystemWindows = hasMethod(View.class, "setFitsSystemWindows", boolean.class);
	public static final boolean hasStableLayoutFlag = hasField(View.class, "SYSTEM_UI_FLAG_LAYOUT_STABLE") ;
	public static final boolean hasHideNavigationFlag = hasField(View.class, "SYSTEM_UI_FLAG_HIDE_NAVIGATION");
	public static final boolean hasGetSize = hasMethod(Display.class, "getSize", Point.class);
	public static final boolean hasGetRealSize = hasMethod(Display.class, "getRealSize", Point.class);
	public static final boolean hasInvalidateOptionsMenu = hasMethod(Activity.class, "invalidateOptionsMenu");
	public static final boolean hasGetCallback = hasMethod(Drawable.class, "getCallback");
	/**
	 * Several version flags repeat the same comparison under different names, such as the
	 * HONEYCOMB ones. Each is a separate constant holding the same value.
	 */
	public static final boolean apiAtLeast16First = Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN;
	public static final boolean hasBundleGetString = hasMethod(Bundle.class, "getString", String.class, String.class);
	public static final boolean apiAtLeast11First = Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB;
	public static final boolean apiAtLeast17 = Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1;
	public static final boolean apiAtLeast14First = Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH;
	public static final boolean apiAtLeast11Second = Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB;
	public static final boolean apiAtLeast9 = Build.VERSION.SDK_INT >= Build.VERSION_CODES.GINGERBREAD;
	public static final boolean apiAtLeast11Third = Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB;
	public static final boolean apiAtLeast11Fourth = Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB;
	public static final boolean apiAtLeast11Fifth = Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB;
	public static final boolean apiAtLeast8 = Build.VERSION.SDK_INT >= Build.VERSION_CODES.FROYO;
	public static final boolean apiAtLeast14Second = Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH;
	public static final boolean apiAtLeast11Sixth = Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB;
	public static final boolean apiAtLeast10 = Build.VERSION.SDK_INT >= Build.VERSION_CODES.GINGERBREAD_MR1;
	public static final boolean apiAtLeast16Second = Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN;
	public static final boolean apiAtLeast19 = Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT;
	/**
	 * These call BaseApplication.getInstance() once, when this class loads. baseLibFlagC is
	 * UiUtils.hasNavigationBar (true when no on-screen navigation bar takes space), baseLibFlagD
	 * UiUtils.isLegacyTablet.
	 */
	public static final boolean baseLibFlagC = UiUtils.hasNavigationBar(BaseApplication.getInstance());
	public static final boolean baseLibFlagD = UiUtils.isLegacyTablet(BaseApplication.getInstance());
	/**
	 * With no on-screen navigation bar there is nothing for the navigation flags to hide. A legacy
	 * tablet's system bar can't be hidden, so fullscreen comes from the window flag there. Low
	 * profile is left alone where the navigation and fullscreen flags hide the system UI.
	 */
	public static final boolean skipNavigationFlags = baseLibFlagC;
	public static final boolean useWindowFullscreenFlag = baseLibFlagD;
	/**
	 * True only when both baseLibFlagC and baseLibFlagD are false; if either is true, this is
	 * false.
	 */
	public static final boolean disableLowProfile = !baseLibFlagC && !baseLibFlagD;

	public static boolean hasField(Class<?> holder, String name) {
	    try {
	      // Only NoSuchFieldException is caught, and the looked-up field is discarded because only
	      // its existence matters.
	      holder.getDeclaredField(name);
	      return true;
	    } catch (NoSuchFieldException e) {
	        // Ignore
	        }
	    return false;
	}
	
	public static boolean hasMethod(Class<?> clazz, String methodName, Class<?>... parameterTypes) {
	    try {
	      // Parameter types must match exactly: hasMethod(Bundle.class, "getString", String.class,
	      // String.class) looks only for the two-argument overload.
	      clazz.getDeclaredMethod(methodName, parameterTypes);
	      return true;
	    } catch (NoSuchMethodException e) {
	        // Ignore
	        }
	    return false;
	}

    public static boolean hasMethodInClass(String clazz, String methodName, Class<?>... parameterTypes) {
        try {
            Class.forName(clazz).getDeclaredMethod(methodName, parameterTypes);
            return true;
        } catch (Throwable e) {
            // Ignore
        }
        return false;
    }
}
