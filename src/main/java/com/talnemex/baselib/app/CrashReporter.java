package com.talnemex.baselib.app;

import android.content.Context;
import android.text.TextUtils;

/**
 * Sends messages and errors to the reporter with an TALNEMEX details entry and the calling frame
 * added.
 */
public class CrashReporter {
	public CrashReporter(Context context) {
		init(context, null);
	}

	public CrashReporter(Context context, String imsi) {
		init(context, imsi);
	}

	private com.a.a.i reporter = null;
	String imsi = null;
	private com.a.a.e callbackHook = new ReportInfoProvider(this);
	public void setImsi(String value) {
		// Null or empty values are ignored, so an imsi already set is kept.
		if (!TextUtils.isEmpty(value)) {
			imsi = new String(value);
		}
	}

	public void reportMessage(String message, Object details) {
		final com.a.a.aa params = new com.a.a.aa();
		if (details != null) {
			params.a("TALNEMEX", "details", details);
		}
		// The exception only carries the message and the caller's stack; it is never thrown.
		Exception e = new Exception(message);
		addRaisedFrom(e, params);
		reporter.a(e, com.a.a.ad.INFO, params);
	}

	public void reportError(Throwable throwable, Object details, ReportLevel level) {
		com.a.a.aa params = new com.a.a.aa();
		if (details != null) {
			params.a("TALNEMEX", "details", details);
		}

		// This exception only locates the caller; the reported throwable is the one passed in.
		Exception e = new Exception();
		addRaisedFrom(e, params);

		// ERROR and a null level both map to ERROR.
		com.a.a.ad errorLevel = com.a.a.ad.ERROR;
		if (level == ReportLevel.INFO) {
			errorLevel = com.a.a.ad.INFO;
		} else if (level == ReportLevel.WARNING) {
			errorLevel = com.a.a.ad.WARNING;
		}
		reporter.a(throwable, errorLevel, params);
	}

	// Add raised from information to make the execution points of reported exceptions distinguishable.
	// The frame at depth 3 of the stack trace is taken as the reporting point.
	private void addRaisedFrom(Exception e, com.a.a.aa params) {
		final StackTraceElement[] stackTrace = e.getStackTrace();
		// Traces of three frames or fewer add no raised_from entry.
		if (stackTrace != null && stackTrace.length > 3) {
			params.a("TALNEMEX", "raised_from", stackTrace[3].toString());
		}
	}

	private void init(Context context, String imsi) {
		// Without an imsi the reporter comes from com.a.a.h; with one, a new com.a.a.i gets it.
		// The argument is not stored in the imsi field, which only setImsi sets and
		// ReportInfoProvider reads.
		if (TextUtils.isEmpty(imsi)) {
			com.a.a.h.a(context);
			reporter = com.a.a.h.a();
		} else {
			reporter = new com.a.a.i(context, imsi);
		}

		reporter.a(callbackHook);
	}
}
