/*
 * Static wrappers around SharedPreferences: most methods use the application preferences from
 * BaseApplication, while playback positions live in a separate private file named after the
 * package. Getters return the default for an empty key or for a stored value of another type, and
 * most setters ignore an empty key. Each write commits synchronously. String lists and cookies are
 * stored as strings, lists as Gson JSON inside a StringListHolder.
 */
package com.talnemex.utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.cookie.Cookie;

import com.talnemex.baselib.app.BaseApplication;

public class Preferences {

    public static final Gson gson = new Gson();

    /**
     * Cached on first use by getDefaultPrefs; only getBoolean, contains and clear go through it,
     * while the other methods fetch the preferences on each call.
     */
    private static SharedPreferences defaultPrefs;
	private static SharedPreferences vodsPrefs;

	public static String getString(final String key) {
		// putString removes a key when given an empty value, so a missing key and an empty one
		// both read back as the empty string.
		return getString(key, "");
	}

	public static String getString(final String key, final String defValue) {
		String result = defValue;
		try {
			if (!TextUtils.isEmpty(key)) {
				result = BaseApplication.getInstance().getPrefs().getString(key, defValue);
			} else {
				result = defValue;
			}
		} catch (ClassCastException e) {

		}
		return result;
	}

	public static void putString(final String key, final String value) {
		if (!TextUtils.isEmpty(key)) {
			final SharedPreferences prefs = BaseApplication.getInstance().getPrefs();
			final SharedPreferences.Editor editor = prefs.edit();
			// An empty or null value removes the key instead of storing it.
			if (TextUtils.isEmpty(value)) {
				editor.remove(key);
			} else {
				editor.putString(key, value);
			}
			editor.commit();
		}
	}

	public static String getAudioTrackDefaultLanguage() {
		return getString("audio_track_default_language");
	}

	public static void setBandwidthValue(final int bandwidthValue) {
		putInt("_bandwidth_value", bandwidthValue);
	}

	public static int getBandwidthValue() {
		// Returns -1 when nothing is stored.
		return getInt("_bandwidth_value", -1);
	}

	public static void putPlaybackPosition(final String key, final int position, final int duration, boolean isOfflineCopy) {
		if (!TextUtils.isEmpty(key)) {
			SharedPreferences.Editor editor = getVodsPrefs().edit();
			// Three entries derive from one key: the key movie writes movie_position,
			// movie_duration and movie_offline.
			editor.putInt(key + "_position", position);
			editor.putInt(key + "_duration", duration);
			editor.putBoolean(key + "_offline", isOfflineCopy);
			editor.commit();
		}
	}

	public static boolean isOfflineAvailable(String key) {
		boolean result = false;
		try {
			// Unlike the other position methods, this one has no empty-key check; a value stored
			// with another type yields false.
			result = getVodsPrefs().getBoolean(key + "_offline", false);
		} catch (ClassCastException e) {

		}
		return result;
	}

	public static int[] getPlaybackPosition(final String key, final int defPosition, final int defDuration) {
		// Index 0 holds the position and index 1 the duration; both keep their defaults when the
		// key is empty or absent.
		int[] result = new int[2];
		result[0] = defPosition;
		result[1] = defDuration;
		if (!TextUtils.isEmpty(key)) {
			SharedPreferences prefs = getVodsPrefs();
			result[0] = prefs.getInt(key + "_position", defPosition);
			result[1] = prefs.getInt(key + "_duration", defDuration);
		}
		return result;
	}

	public static void putCookies(final String key, final List<Cookie> cookies) {
		if(!cookies.isEmpty()) {
			// Keyed by the prefix plus the domain of the first cookie only, so prefix c_ and
			// domain d give c_d; an empty list stores nothing.
			putString(key + cookies.get(0).getDomain(), cookiesToString(cookies));
		}
	}

	public static String cookiesToString(final List<Cookie> cookies) {

		final ArrayList<String> _cookies = new ArrayList<String>();

		for(Cookie _cookie : cookies) {
			// Each cookie becomes name=value, and its other attributes are dropped.
			_cookies.add(_cookie.getName() + "=" + _cookie.getValue());
		}

			StringBuilder sb = new StringBuilder();

			// create separated string sequence '[key=value];'
			for (String field : _cookies) {
				sb.append(field).append(';');

			}

			// remove last extra semicolon
			if (sb.length() > 0) {
				// Two cookies a=1 and b=2 give a=1;b=2.
				sb.setLength(sb.length() - 1);
			}
		return sb.toString();
	}

	public static String getPrefixedString(String key, String pre) {
		// The prefix goes before the key, so pre v1 and key k read the entry v1k.
		return getString(pre + key);
	}

	public static int getInt(String key, int defValue) {
		int result = defValue;
		try {
			if (!TextUtils.isEmpty(key)) {
				result = BaseApplication.getInstance().getPrefs().getInt(key, defValue);
			}
		} catch (ClassCastException e) {

		}
		return result;
	}

	public static void putInt(String key, int value) {
		if (!TextUtils.isEmpty(key)) {
			SharedPreferences prefs = BaseApplication.getInstance().getPrefs();
			final SharedPreferences.Editor editor = prefs.edit();
			editor.putInt(key, value);
			editor.commit();
		}
	}

	public static boolean getBoolean(String key, boolean defValue) {
		boolean result = defValue;
		try {
			if (!TextUtils.isEmpty(key)) {
				// Reads through the cached preferences rather than fetching them again.
				result = getDefaultPrefs().getBoolean(key, defValue);
			}
		} catch (ClassCastException e) {

		}
		return result;
	}

	public static void putBoolean(String key, boolean value) {
		if (!TextUtils.isEmpty(key)) {
			SharedPreferences prefs = BaseApplication.getInstance().getPrefs();
			final SharedPreferences.Editor editor = prefs.edit();
			editor.putBoolean(key, value);
			editor.commit();
		}
	}

	public static void remove(String key) {
		SharedPreferences prefs = BaseApplication.getInstance().getPrefs();
		final SharedPreferences.Editor editor = prefs.edit();
		editor.remove(key);
		editor.commit();
	}


	public static boolean contains(String key) {
		return getDefaultPrefs().contains(key);
	}

	public static void putLong(String key, long time) {
		if (!TextUtils.isEmpty(key)) {
			SharedPreferences prefs = BaseApplication.getInstance().getPrefs();
			final SharedPreferences.Editor editor = prefs.edit();
			editor.putLong(key, time);
			editor.commit();
		}
	}

	public static long getLong(String key, long defValue) {
		long result = defValue;
		try {
			if (!TextUtils.isEmpty(key)) {
				result = BaseApplication.getInstance().getPrefs().getLong(key, defValue);
			}
		} catch (Exception e) {

		}
		return result;
	}

    private static SharedPreferences getDefaultPrefs() {
        if(defaultPrefs == null) defaultPrefs = BaseApplication.getInstance().getPrefs();
        return defaultPrefs;
    }
	private static SharedPreferences getVodsPrefs() {
		if (vodsPrefs == null) {
			final Context app = BaseApplication.getInstance();
			// Opened once and cached; the file name is the package name plus _vods_positions.
			vodsPrefs = app.getSharedPreferences(app.getPackageName() + "_vods_positions", Context.MODE_PRIVATE);
		}
		return vodsPrefs;
	}

    public static void putStringList(String key, List<String> list) {
        // A null list stores nothing and leaves any earlier value in place.
        if (list != null) {
            final StringListHolder holder = new StringListHolder();
            // The wrapper makes Gson write an object with field a, for example {"a":["x","y"]}.
            holder.a = list;
            Preferences.putString(key, Preferences.gson.toJson(holder));
        }
    }


    public static List<String> getStringList(String key) {
        final List<String> result;
        String value = Preferences.getString(key);
        if (!TextUtils.isEmpty(value)) {
            final StringListHolder holder = Preferences.gson.fromJson(value, StringListHolder.class);
            // Returns null for a missing or empty value or when Gson yields null; malformed JSON
            // is not caught here.
            result = holder == null ? null : holder.a;
        }else result = null;
        return result;
    }

    public static void clear() {
        // Removes every entry of the cached main preferences and commits synchronously.
        getDefaultPrefs().edit().clear().commit();
    }
}
