/*
 * Holds one Handler bound to the main looper, shared package-wide.
 */
package com.talnemex.utils;

import android.os.Handler;
import android.os.Looper;

class MainHandlerHolder {
    static Handler mainHandler = new Handler(Looper.getMainLooper());
}
