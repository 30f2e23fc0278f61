package com.talnemex.utils;

import android.os.Looper;

import java.util.concurrent.Callable;
import java.util.concurrent.FutureTask;

/**
 * Runs a callable that reads device details on the main thread, where a WebView may be built, and
 * waits for its text. A failure comes back as a RuntimeException.
 */
final class DeviceTypeDetector {

    static String detect(Callable<?> callable) {
        try {
            if (Looper.myLooper() == Looper.getMainLooper()) {
                return (String) callable.call();
            }
            final FutureTask<?> task = new FutureTask<>(callable);
            MainHandlerHolder.mainHandler.post(task);
            return (String) task.get();
        } catch (RuntimeException e) {
            throw e;
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }
}
