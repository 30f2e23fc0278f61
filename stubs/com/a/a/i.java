// Stand-in for the crash reporter's client (com.a.a, not served): once made, it catches uncaught
// exceptions (reported as errors, then handed on to the handler that was there before), runs the
// callbacks on each report and keeps the reports they let through in memory. Nothing is sent anywhere.
package com.a.a;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;

public class i {
    private final List<e> callbacks = new ArrayList<e>();
    private final List<o> reports = new ArrayList<o>();

    /**
     * The key only matters to a real reporter, which sends reports; this one keeps them.
     */
    public i(Context context, String apiKey) {
        final Thread.UncaughtExceptionHandler before = Thread.getDefaultUncaughtExceptionHandler();
        Thread.setDefaultUncaughtExceptionHandler(new Thread.UncaughtExceptionHandler() {
            @Override
            public void uncaughtException(Thread thread, Throwable error) {
                a(error, ad.ERROR, null);
                if (before != null) {
                    before.uncaughtException(thread, error);
                }
            }
        });
    }

    public void a(e callback) {
        callbacks.add(callback);
    }

    /**
     * A callback returning false drops the report.
     */
    public void a(Throwable throwable, ad severity, aa metaData) {
        final o report = new o(throwable, severity, metaData);
        for (e callback : callbacks) {
            if (!callback.a(report)) {
                return;
            }
        }
        reports.add(report);
    }

    public List<o> getReports() {
        return reports;
    }
}
