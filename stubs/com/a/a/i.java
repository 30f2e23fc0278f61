// Stand-in for the crash reporter's client (com.a.a, not served): runs the callbacks on each report
// and keeps the reports they let through in memory. Nothing is sent anywhere.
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
