/*
 * Checks what BaseApplication's logWarning, reportError and logMessage, and its handling of an
 * uncaught exception, pass on in a report: the throwable, the severity and entries in the report's
 * metadata. lastReport reads the newest entry of the list returned by h.a().getReports(), so each
 * assertion checks what the latest call produced.
 */
package com.talnemex.baselib.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import com.a.a.ad;
import com.a.a.h;
import com.a.a.o;
import com.talnemex.baselib.TestApplication;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/**
 * Reports the application sends to the crash reporter, which its stand-in keeps.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = TestApplication.class)
public class CrashReporterTest {

    private static o lastReport() {
        final List<o> reports = h.a().getReports();
        // Throws IndexOutOfBoundsException when no report has been recorded.
        return reports.get(reports.size() - 1);
    }

    @Test
    public void errorsKeepTheirLevelDetailsAndOrigin() {
        final IllegalStateException error = new IllegalStateException("boom");
        BaseApplication.logWarning(error, "while loading");

        final o report = lastReport();
        assertSame(error, report.getThrowable());
        assertEquals(ad.WARNING, report.getSeverity());
        assertEquals("while loading", report.getMetaData().get("TALNEMEX", "details"));
        // raised_from names the place the call came from, so it contains this test class's name.
        assertTrue(((String) report.getMetaData().get("TALNEMEX", "raised_from")).contains("CrashReporterTest"));
        assertNotNull(report.getMetaData().get("TALNEMEX", "device_info"));

        // Passing null for both extra arguments still gives a report, with ERROR severity.
        BaseApplication.reportError(error, null, null);
        assertEquals(ad.ERROR, lastReport().getSeverity());
    }

    @Test
    public void anUncaughtCrashIsAnErrorReportWithTheDeviceDetails() throws Exception {
        final IllegalStateException crash = new IllegalStateException("worker crash");
        // The exception escapes the worker thread uncaught, so it reaches the process's
        // uncaught-exception handler; join makes sure that handler has finished before the report
        // is read.
        final Thread worker = new Thread(() -> {
            throw crash;
        });
        worker.start();
        worker.join();

        final o report = lastReport();
        assertSame(crash, report.getThrowable());
        assertEquals(ad.ERROR, report.getSeverity());
        assertNotNull(report.getMetaData().get("TALNEMEX", "device_info"));
    }

    @Test
    public void messagesAreInfoReports() {
        BaseApplication.logMessage("WebView restored", null);

        final o report = lastReport();
        assertEquals(ad.INFO, report.getSeverity());
        // logMessage has no throwable of its own, so the report carries one whose message is the
        // logged text.
        assertEquals("WebView restored", report.getThrowable().getMessage());
    }
}
