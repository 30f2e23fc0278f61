/*
 * Holds the device's user agent string in a lazily created singleton, together with a copy
 * converted through UTF-8 bytes into US-ASCII. resolveUserAgent tries three sources in turn,
 * WebSettings.getDefaultUserAgent on API 17 and up, a WebView read through DeviceTypeDetector,
 * then the http.agent system property, moving on while the result is still empty.
 */
package com.talnemex.utils;

import android.annotation.TargetApi;
import android.content.Context;
import android.text.TextUtils;
import android.webkit.WebSettings;

import java.io.UnsupportedEncodingException;

public class UserAgent {

	private final String rawUserAgent;
    private final String asciiUserAgent;

	private static UserAgent instance;

	public static final UserAgent getInstance(Context context) {
		if (instance == null) {
			instance = resolveUserAgent(context);
		}
		return instance;
	}

	private UserAgent(String userAgent) {
		this.rawUserAgent = userAgent;
        this.asciiUserAgent = toAsciiString(rawUserAgent);
	}

	public String getAsciiUserAgent() {
        // A null source gives an empty string rather than null.
        return (asciiUserAgent == null) ? "" : asciiUserAgent;
    }

	public String getRawUserAgent() {
        return (rawUserAgent == null) ? "" : rawUserAgent;
    }

	@Override
	public String toString() {
		return "UserAgent [mUserAgent=" + rawUserAgent + "]";
	}

    private static String toAsciiString(String userAgent) {
		if (userAgent == null) {
			return null;
		}
		String result;
		byte[] bytesUTF8 = null;
		try {
			// noinspection ConstantConditions
			bytesUTF8 = userAgent.getBytes("UTF-8");
		} catch (UnsupportedEncodingException e) {
			AppLog.logException("UserAgent", e);
		}
		// Decoding UTF-8 bytes as US-ASCII replaces every byte above 127 with the replacement
		// character, so é, two bytes in UTF-8, becomes two U+FFFD characters.
		try {
			// noinspection ConstantConditions
			result = new String(bytesUTF8, "US-ASCII");
		} catch (UnsupportedEncodingException e) {
			result = new String(bytesUTF8);
		}
		return result;
	}

	private static UserAgent resolveUserAgent(Context context) {
		String userAgent = null;
		if (ApiCompat.apiAtLeast17) {
			// Throwable is caught so that a failure in any source only logs and falls through to
			// the next one.
			try {
				userAgent = getDefaultUserAgent(context);
			} catch (Throwable e) {
				AppLog.logException("getUserAgentApi17", e);
			}
		}
		if (TextUtils.isEmpty(userAgent)) {
			try {
				userAgent = getDeviceUserAgent(context);
			} catch (Throwable e) {
				AppLog.logException("getUserAgentFromWebView", e);
			}
		}
		if (TextUtils.isEmpty(userAgent)) {
			try {
				userAgent = System.getProperty("http.agent");
			} catch (Throwable e) {
				AppLog.logException("System.getProperty", e);
			}
		}
		// The instance is built even when every source failed, holding a null string.
		return new UserAgent(userAgent);
	}

	@TargetApi(17)
	private static final String getDefaultUserAgent(Context context) {
		return WebSettings.getDefaultUserAgent(context);
	}

	private static final String getDeviceUserAgent(Context context) {
		String userAgent = null;
		try {
			// A RuntimeException from the detector is logged and yields null, letting the caller
			// fall back to http.agent.
			userAgent = DeviceTypeDetector.detect(new UserAgentCallable(context));
		} catch (RuntimeException e) {
			AppLog.logException("DeviceType", e);
		}
		return userAgent;
	}

}
