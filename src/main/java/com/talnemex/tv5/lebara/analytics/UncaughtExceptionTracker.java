/*
 * Tags an "App Crashed" event with the exception's simple class name, then hands the crash to the
 * handler it was built with, if that handler is not null.
 */
package com.talnemex.tv5.lebara.analytics;

public class UncaughtExceptionTracker implements Thread.UncaughtExceptionHandler {
    private final Thread.UncaughtExceptionHandler defaultHandler;

    public UncaughtExceptionTracker(Thread.UncaughtExceptionHandler thread) {
        defaultHandler = thread;
    }

    @Override
    public void uncaughtException(Thread thread, Throwable ex) {
        LocalyticsTracker.getInstance().trackAppCrash(ex.getClass().getSimpleName());

        if (defaultHandler != null) {
            defaultHandler.uncaughtException(thread, ex);
        }
    }
}
