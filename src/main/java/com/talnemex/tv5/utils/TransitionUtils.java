/*
 * Starts an automatic transition for the next layout change of a view group, and does nothing
 * below API 19, where TransitionManager is not available.
 */
package com.talnemex.tv5.utils;

import android.os.Build;
import android.transition.TransitionManager;
import android.view.ViewGroup;

public class TransitionUtils {

    public static void beginTransition(ViewGroup view) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            TransitionManager.beginDelayedTransition(view);
        }
    }
}
