/*
 * Severity for CrashReporter.reportError; any level that is not INFO or WARNING, including null,
 * is reported as an error.
 */
package com.talnemex.baselib.app;

public enum ReportLevel {
    ERROR,
    WARNING,
    INFO
}
