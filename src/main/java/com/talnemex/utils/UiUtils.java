/*
 * Static Android helpers: motion-event masking, display and navigation-bar measurements,
 * orientation choice, parsing of numbers and durations, URL resolving and encoding, loading styled
 * HTML into a WebView, app version lookup, hashing and color darkening. Most methods branch on
 * Build.VERSION.SDK_INT, using newer APIs where present and falling back to older calls or
 * reflection. Many failures are logged and replaced by a default value rather than thrown.
 */
package com.talnemex.utils;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.graphics.Point;
import android.os.Build;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.MotionEvent;
import android.view.Surface;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.WindowManager;
import android.webkit.WebSettings;
import android.webkit.WebView;

import com.talnemex.animation.ViewTransformAnimation;
import com.talnemex.baselib.StringRes2;
import com.talnemex.baselib.app.BaseApplication;

import java.io.UnsupportedEncodingException;
import java.lang.reflect.Method;
import java.net.MalformedURLException;
import java.net.URL;
import java.net.URLEncoder;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.Map;

@SuppressLint("NewApi")
public abstract class UiUtils {

	static final byte[][] emptyBytes = new byte[][] { toLatin1Bytes(""), //$NON-NLS-1$
			toLatin1Bytes("") }; //$NON-NLS-1$

	@SuppressLint("NewApi")
	public static int getMaskedAction(final MotionEvent motionEvent) {
		// Without getActionMasked, the action is masked by hand, dropping the pointer-index bits.
		if (ApiCompat.hasActionMasked) {
			return motionEvent.getActionMasked();
		} else {
			return motionEvent.getAction() & MotionEvent.ACTION_MASK;
		}
	}

	public static boolean applyFitsSystemWindows(final View view,
			final boolean fitSystemWindows) {
		// Returns whether the flag was applied; false for a null view or an API without
		// setFitsSystemWindows.
		if (view != null && ApiCompat.hasSetFitsSystemWindows) {
			view.setFitsSystemWindows(fitSystemWindows);
			return true;
		}
		return false;
	}

	public static <T> boolean isMapEmpty(final Map<T, T> params) {
		return params == null || params.isEmpty();
	}

	/**
	 * Null or empty text returns defaultValue silently; non-numeric text returns it after logging,
	 * e.g. ("12a", 5) gives 5.
	 */
	public static int parseIntSafe(final String text, final int defaultValue) {
		int result = defaultValue;
		if (!TextUtils.isEmpty(text)) {
			try {
				result = Integer.parseInt(text);
			} catch (final NumberFormatException e) {
				AppLog.logException("BaseLibUtil", e); //$NON-NLS-1$
			}
		}
		return result;
	}

	/** Возвращает время в милисекундах **/
	public static int parseDuration(final String text, final int defaultValue) {
		int result = defaultValue;
		if (!TextUtils.isEmpty(text)) {
			try {
				final String[] values = text.split(":"); //$NON-NLS-1$
				int iter = 1000;
				int total = 0;
				// Fields are read right to left with a multiplier that starts at 1000 ms and grows
				// by 60 each step: "1:02:03.5" gives 3*1000+5 + 2*60000 + 1*3600000 = 3723005.
				// Digits after the dot are added as raw milliseconds, so ".5" adds 5, not 500.
				// Unparsable fields count as 0.
				for (int i = values.length - 1; i >= 0; --i) {
					if (i + 1 == values.length
							&& values[i].indexOf('.') > 0) {
						final int dotIndex = values[i].indexOf('.');
						total += parseIntSafe(values[i].substring(0, dotIndex), 0)
								* iter;
						total += parseIntSafe(values[i].substring(dotIndex + 1), 0);
					} else {
						total += parseIntSafe(values[i], 0) * iter;
					}

					iter *= 60;
				}
				result = total;
			} catch (final Exception e) {
				AppLog.logException("BaseLibUtil", e);
			}
		}
		return result;
	}

	public static String resolveUrl(final URL context,
			final String link) {
		String result = link;
		if (!TextUtils.isEmpty(link)
				&& !(link.startsWith("http://") ||
				link.startsWith("rtsp://"))) {
			try {
				result = new URL(context, link).toString();
			} catch (final MalformedURLException e) {
				AppLog.debug("StringUtils", //$NON-NLS-1$
						"convert url('" + result + "') failed:" + e);
			} catch (final Throwable e) {
				AppLog.error("StringUtils", //$NON-NLS-1$
						"convert url('" + result + "') failed:" + e);
				result = null;
			}
		}
		return result;
	}

	public static String urlEncode(final String src) {
		String result = null;
		try {
			// Spaces become underscores before encoding, so "a b&c" gives "a_b%26c". A null src
			// fails inside the try, is logged, and the method returns null.
			result = URLEncoder.encode(src.replace(' ', '_'), "UTF-8");
		} catch (final Throwable e) {
			AppLog.logException("BaseLibUtil", e); //$NON-NLS-1$
		}
		return result;
	}

	@SuppressLint("NewApi")
	@SuppressWarnings("deprecation")
	public static boolean hasNavigationBar(final Context context) {
		// From API 17 the result is true when the real display is larger than the usable area. On
		// API 14 to 16 it is hasPermanentMenuKey, on 11 to 13 whether a phone radio exists, and
		// below 11 always true.
		boolean result = true;
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
			result = !hasHiddenNavigationBar((WindowManager) context
					.getSystemService(Context.WINDOW_SERVICE));
		} else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH) {
			result = ViewConfiguration.get(context).hasPermanentMenuKey();
		} else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
			result = hasPhoneService(context);
		}
		return result;
	}

	public static boolean isLegacyTablet(Context context) {
		// True only on API 11 through 16 for a device that reports no phone radio.
		return !hasPhoneService(context)
				&& Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB
				&& Build.VERSION.SDK_INT <= Build.VERSION_CODES.JELLY_BEAN;
	}

	public static boolean hasPhoneService(final Context context) {
		TelephonyManager tm = (TelephonyManager) context.getApplicationContext()
				.getSystemService(Context.TELEPHONY_SERVICE);
		return tm.getPhoneType() != TelephonyManager.PHONE_TYPE_NONE;
	}

	/**
	 * The height is the full screen height minus the usable height. From API 17 real metrics are
	 * used, on API 14 to 16 getRawHeight is looked up by reflection, and below 14 the result is 0.
	 */
	public static int getNavigationBarHeight(final Context context) {
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH) {
			final DisplayMetrics metrics = new DisplayMetrics();
			Display display = ((WindowManager) context
					.getSystemService(Context.WINDOW_SERVICE))
					.getDefaultDisplay();
			display.getMetrics(metrics);
			final int displayHeight = metrics.heightPixels;
			int heightDtWithe = displayHeight;
			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
				display.getRealMetrics(metrics);
				heightDtWithe = metrics.heightPixels;
			} else {
				try {
					Method mGetRawH = Display.class.getMethod("getRawHeight");
					// If reflection fails, the usable height stays in place, the difference is 0,
					// and the clamp below keeps it at 0.
					heightDtWithe = (Integer) mGetRawH.invoke(display);
				} catch (Exception e) {
					AppLog.logException("BaseLibUtil", e);
				}
			}
			int rstHeight = heightDtWithe - displayHeight;

			return rstHeight > 0 ? rstHeight : 0;
		}
		return 0;
	}

	@SuppressWarnings("deprecation")
	private static boolean hasHiddenNavigationBar(WindowManager windowManager) {
		Display display = windowManager.getDefaultDisplay();
		DisplayMetrics displayMetrics = new DisplayMetrics();
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
			display.getRealMetrics(displayMetrics);
		} else {
			display.getMetrics(displayMetrics);
		}
		int realHeight = displayMetrics.heightPixels;
		int realWidth = displayMetrics.widthPixels;

		DisplayMetrics displayMetrics2 = new DisplayMetrics();
		display.getMetrics(displayMetrics2);
		int displayHeight = displayMetrics2.heightPixels;
		int displayWidth = displayMetrics2.widthPixels;

		return (realWidth - displayWidth) > 0 || (realHeight - displayHeight) > 0;
	}

	@SuppressLint("NewApi")
	@SuppressWarnings("deprecation")
	private static float getSmallestWidthDp(Activity activity) {
		DisplayMetrics metrics = new DisplayMetrics();
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
			activity.getWindowManager().getDefaultDisplay().getRealMetrics(metrics);
		} else {
			activity.getWindowManager().getDefaultDisplay().getMetrics(metrics);
		}

		// Calculate the smallest width by dividing each dimension in pixels by the density
		// then returning the smallest size
		return Math.min(metrics.widthPixels / metrics.density, metrics.heightPixels / metrics.density);
	}

	public static int getTabletOrientationLock(Activity activity) {
		int result = 0;
		// Only screens under 600 dp with a larger real than usable size are locked: 1 when rotated
		// 90 degrees, otherwise -1. Anything else returns 0.
		if (getSmallestWidthDp(activity) < 600 && hasHiddenNavigationBar(activity.getWindowManager())) {
			result = activity.getWindowManager().getDefaultDisplay().getRotation() == Surface.ROTATION_90
					? 1
					: -1;
		}

		return result;
	}

	public static Point getDisplaySize(WindowManager windowManager) {
		Point result = new Point();
		// The longer side is always returned as x, whatever the current rotation. A null
		// windowManager yields 0x0.
		if (windowManager != null) {
			DisplayMetrics outMetrics = new DisplayMetrics();
			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB_MR2) {
				windowManager.getDefaultDisplay().getSize(result);
				if (result.y > result.x) {
					// We should always allow that width > height
					int temp = result.x;
					result.x = result.y;
					result.y = temp;
				}
			} else {
				windowManager.getDefaultDisplay().getMetrics(outMetrics);
				if (outMetrics.widthPixels > outMetrics.heightPixels) {
					result.x = outMetrics.widthPixels;
					result.y = outMetrics.heightPixels;
				} else {
					result.y = outMetrics.widthPixels;
					result.x = outMetrics.heightPixels;
				}
			}
		}
		return result;
	}

	/**
	 * Gets cached display size in very effective way but it may return old data.
	 * If cached size is zero, takes real size
	 * @return cached display size
	 */
	public static Point getCachedDisplaySize(){
		Point result = new Point();
		result.y = Preferences.getInt("dispHv2", 0);
		result.x = Preferences.getInt("dispWv2", 0);
		if(result.x == 0 || result.y == 0) {
			result = getDisplaySize((WindowManager) BaseApplication.getInstance().getSystemService(Context.WINDOW_SERVICE));
		}
		return result;
	}

	public static CharSequence replaceAllPatterns(final CharSequence src, final String[] filterPatterns, final CharSequence[] fitlerReplacements) {
		String result = "";
		// Patterns are regular expressions applied in order, each to the previous result, for as
		// many pairs as the shorter array holds. Any null argument returns "". Replacements pass
		// through replaceAll, so '$' and '\' in them have special meaning.
		if (src != null && filterPatterns != null && fitlerReplacements != null) {
			result = String.valueOf(src);
			for (int i = 0; i < Math.min(filterPatterns.length, fitlerReplacements.length); i++) {
				result = result.replaceAll(filterPatterns[i],
						String.valueOf(fitlerReplacements[i]));
			}
		}

		return result;
	}

	public static int getVersionCode(final Context context) {
		// Any failure, including a missing package or a null context, returns 0.
		int result = 0;
		if (context != null) {
			try {
				final PackageInfo packageInfo = context.getPackageManager()
						.getPackageInfo(context.getPackageName(), 0);
				result = packageInfo.versionCode;
			} catch (final Throwable e) {
				// skip
			}
		}
		return result;
	}

	public static String getVersionName(final Context context) {
		String result = "";
		if (context != null) {
			try {
				final PackageInfo packageInfo = context.getPackageManager()
						.getPackageInfo(context.getPackageName(), 0);
				result = packageInfo.versionName;
			} catch (final Throwable e) {
				// skip
			}
			// An empty or missing version name falls back to the app_core_version string resource;
			// a null context returns "".
			if (TextUtils.isEmpty(result)) {
				result = context.getString(StringRes2.app_core_version);
			}
		}
		return result;
	}

	public static String getVersionNameWithCode(Context context) {
		String versionName = null;
		try {
			final PackageInfo packageInfo = context.getPackageManager()
					.getPackageInfo(context.getPackageName(), 0);
			// Produces e.g. "1.2(34)". If the package lookup fails, only the plain version name is
			// returned.
			versionName = getVersionName(context)
					+ "(" + String.valueOf(packageInfo.versionCode) + ")";
		} catch (PackageManager.NameNotFoundException e) {
			AppLog.logException("BaseLibUtil", e);
		}
		if (TextUtils.isEmpty(versionName)) {
			versionName = getVersionName(context);
		}

		return versionName;
	}

	public static String getUriScheme(final String uri) {
		String result = "";
		if (TextUtils.isEmpty(uri)) {
			result = "";
		} else {
			// The text before the first ':' is the scheme, so "tel:123" gives "tel". ":x", or text
			// with no colon, gives "".
			final int i = uri.indexOf(':');
			if (i <= 0) {
				result = "";
			} else {
				result = uri.substring(0, i);
			}
		}
		return result;
	}

	public static void loadHtmlFromBytes(final byte[] body, final WebView webView, final int fgColor, final int bgColor)
			throws UnsupportedEncodingException {
		// The bytes are decoded as UTF-8 before styling.
		loadHtml(new String(body, "UTF-8"), webView, fgColor, bgColor);
	}

	@SuppressWarnings("deprecation")
	public static void loadHtml(String htmlBody, final WebView webView, final int fgColor, final int bgColor) {
		// -1 is also opaque white (0xFFFFFFFF), so a white bgColor is shown as transparent.
		final int transparent = 0;
		// -1 falls back to a transparent background
		final int tempColor = bgColor != -1 ? bgColor : transparent;
		final WebSettings settings = webView.getSettings();
		settings.setDefaultTextEncodingName("UTF-8");
		settings.setLoadWithOverviewMode(false);
		settings.setUseWideViewPort(false);
		settings.setSupportZoom(false);
		settings.setBuiltInZoomControls(false);
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
			settings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.TEXT_AUTOSIZING);
		}

		// Forces body text and table borders to the foreground color without its alpha, e.g.
		// 0x80FF0000 gives #FF0000.
		final String strWeirdFormStyle = "<style type=\"text/css\">"
				+ "body{color: " + toHexColor(fgColor) + ";} "
				+ "table{border-color: " + toHexColor(fgColor) + ";}</style>";

		// When "</head>" appears after index 0, the first block opened with the exact tag
		// "<style>" is removed, along with any identical copies. The new style then goes just
		// before "</head>", whose position is found again because the removal shifts it. Otherwise
		// the body is wrapped in a new html document.
		int findPos = htmlBody.indexOf("</head>");
		if (findPos > 0) {
			final int findPosStyle = htmlBody.indexOf("</style>");
			final int findPosStyleStart = htmlBody.indexOf("<style>");
			if (findPosStyle > 0 && findPosStyleStart >= 0 && findPosStyleStart < findPosStyle) {
				final String subBody = htmlBody.substring(
						findPosStyleStart, findPosStyle + "</style>".length());
				htmlBody = htmlBody.replace(subBody, "");
				findPos = htmlBody.indexOf("</head>");
			}
			htmlBody = htmlBody.substring(0, findPos) + strWeirdFormStyle
					+ htmlBody.substring(findPos);
		} else {
			htmlBody = "<html><head>" + strWeirdFormStyle
					+ "</head><body>" + htmlBody + "</body></html>";
		}

		webView.loadData(htmlBody, "text/html; charset=UTF-8", "UTF-8");

		webView.setBackgroundColor(tempColor);

		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
			webView.setLayerType(WebView.LAYER_TYPE_SOFTWARE, null);
		}
	}

	private static String toHexColor(final int color) {
		// Only the low 24 bits are printed, as six uppercase hex digits.
		return String.format("#%06X", 0xFFFFFF & color);
	}

	private static byte[] toLatin1Bytes(final String string) {
		try {
			return string.getBytes("ISO-8859-1");
		} catch (final UnsupportedEncodingException e) {
			// Every Java platform must support ISO-8859-1, so this is not expected to happen.
			throw new AssertionError(e);
		}
	}

	public static void setViewAlpha(final View view, final float alpha) {
		if (view != null) {
			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
				view.setAlpha(alpha);
			} else {
				// Below API 11, alpha is applied through ViewTransformAnimation.
				ViewTransformAnimation.getInstance(view).setAlpha(alpha);
			}
		}
	}

	public static String truncate(final String source, int maxChars) {
		String result = String.valueOf(source);
		// Longer text keeps maxChars-3 characters plus two dots: ("abcdefgh", 6) gives "abc..". A
		// null source becomes "null". When the text is longer, maxChars must be at least 3 or at
		// most 0, since substring rejects a negative end.
		if (maxChars > 0 && result.length() > maxChars) {
			result = result.substring(0, maxChars - 3) + "..";
		}
		return result;
	}

	public static String md5(final String src) {
		return hashString("MD5", src);
	}

	public static String hashString(final String type, final String src) {
		String result = null;
		MessageDigest digest;
		// An unknown algorithm name returns null.
		try {
			digest = MessageDigest.getInstance(type);
		} catch (final NoSuchAlgorithmException e) {
			return result;
		}
		digest.update(src.getBytes());
		final byte[] messageDigest = digest.digest();
		final StringBuilder hexString = new StringBuilder();
		// Each byte becomes two lowercase hex digits, high nibble first, so MD5's 16 bytes give 32
		// characters. The input bytes use the platform default charset.
		for (final byte aMessageDigest : messageDigest) {
			hexString.append(Integer.toHexString((aMessageDigest >> 4) & 0xf));
			hexString.append(Integer.toHexString((aMessageDigest >> 0) & 0xf));
		}
		return hexString.toString();
	}

	public static View getActionBarContainer(final Activity activity) {
		final View windowView = activity.getWindow().getDecorView();
		// The id is looked up by name in the app's own package; 0 (not found) returns null.
		final int id = activity.getResources().getIdentifier(
				"action_bar_container", "id", activity.getPackageName());
		return id != 0 ? windowView.findViewById(id) : null;
	}

	public static String replaceApplicationId(final String src, final String applicationId) {
		final String param = "application_id=";
		// Replaces the value after the first "application_id=" up to the next '&' or the end:
		// ("x?application_id=old&y=1", "new") gives "x?application_id=new&y=1". An empty id or a
		// missing parameter returns src unchanged.
		final int startIndex = src.indexOf(param);
		String result = src;
		if (!TextUtils.isEmpty(applicationId) && startIndex != -1) {
			final int endIndexOfParam = startIndex + param.length();
			final int endIndexOfAmp = src.indexOf('&', endIndexOfParam);
			final int endApplicationId = (endIndexOfAmp != -1 ? endIndexOfAmp : src.length());
			result = new StringBuilder(src)
					.delete(endIndexOfParam, endApplicationId)
					.insert(endIndexOfParam, applicationId)
					.toString();
		}
		return result;
	}

	public static boolean isAutoRotateDisabled(Context context) {
		// A missing setting counts as 1 (enabled), so only an explicit 0 means auto-rotate is off.
		return Settings.System.getInt(context.getContentResolver(), Settings.System.ACCELEROMETER_ROTATION, 1) == 0;
	}

	public static int getRequestedOrientation(Context context) {
		// API 18 and up gets user landscape; API 9 to 17 gets sensor landscape when auto-rotate is
		// on; everything else gets fixed landscape.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR2) {
			return ActivityInfo.SCREEN_ORIENTATION_USER_LANDSCAPE;
		} else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.GINGERBREAD && !isAutoRotateDisabled(context)) {
			return ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE;
		} else {
			return ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE;
		}
	}


	public static int darkenColor(int color) {
		// Keeps alpha and scales each RGB channel by 0.7, truncating: channels (100,150,200)
		// become (70,105,140).
		float a = Color.alpha(color);
		float r = Color.red(color);
		float g = Color.green(color);
		float b = Color.blue(color);

		r = (int) (r * 0.7f);
		g = (int) (g * 0.7f);
		b = (int) (b * 0.7f);
		return Color.argb((int) a, Math.max((int) r, 0), Math.max((int) g, 0), Math.max((int) b, 0));
	}
}
