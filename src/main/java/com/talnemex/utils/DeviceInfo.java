/*
 * Builds a device identifier and describes the device model, screen size and network type.
 * getDeviceId works through a chain of sources for a raw id and stores the result in default
 * shared preferences under "device_id". It then returns a hash of that id joined to a hashed
 * telephony device id. The network helpers map ConnectivityManager and TelephonyManager constants
 * to short codes.
 */
package com.talnemex.utils;

import android.Manifest;
import android.content.Context;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.preference.PreferenceManager;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.WindowManager;

import com.talnemex.baselib.app.BaseApplication;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;

public class DeviceInfo {

  public static String getDeviceId() {
    Context context = BaseApplication.getInstance();
    // "empty" is the marker for no id found. A stored real id skips every lookup below, so the
    // same raw id is reused on later calls.
    String id = PreferenceManager.getDefaultSharedPreferences(context).getString("device_id", "empty");

    // 1. settings
    if (id.equals("empty")) {
      id = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
      if (TextUtils.isEmpty(id)) {
        id = "empty";
      }
      AppLog.debug("aid: " + id);
    }

    // 2. real mac
    if (id.equals("empty")) {
      WifiManager manager = (WifiManager) context.getSystemService(Context.WIFI_SERVICE);
      WifiInfo info = manager.getConnectionInfo();
      if (info == null) {
        id = "empty";
      } else {
        id = info.getMacAddress();
      }
      if (TextUtils.isEmpty(id)) {
        id = "empty";
      }
      AppLog.debug("wfm: " + id);
    }

    // 3. serial
    if (id.equals("empty")) {
      Process proc = null;
      BufferedReader reader = null;
      try {
        // Runs a shell command that prints the serial property; the first output line, if there is
        // one, becomes the id. An IOException leaves the id as it was.
        proc = Runtime.getRuntime().exec("getprop ro.serialno");
        reader = new BufferedReader(new InputStreamReader(proc.getInputStream()));
        String line = reader.readLine();
        if (line != null) {
          id = line;
        }
        AppLog.debug("gtpr: " + id);
      } catch (IOException e) {
      } finally {
        StorageUtils.closeQuietly(reader);
        if (proc != null) {
          proc.destroy();
        }
      }
    }

    // The id is written back on every call. A stored "empty" still triggers all lookups next time,
    // because each check compares against it.
    SharedPreferences.Editor editor = PreferenceManager.getDefaultSharedPreferences(context).edit();
    editor.putString("device_id", id);
    editor.commit();

    String result;
    if (id.equals("empty")) {
      // String concatenation turns a null phone hash into the text "null".
      result = "emulator_" + getPhoneIdHash(context);
    } else {
      // Example: for the id "abc", hashCode is 97*961 + 98*31 + 99 = 96354, so the result is
      // "96354_" followed by the phone hash.
      result = String.valueOf(Math.abs(id.hashCode())) + "_" + getPhoneIdHash(context);
    }
    AppLog.debug("rst: " + result);
    return result;
  }

  public static String getModelAndResolution(int width, int height) {
    // When BaseApplication.isQnx() is true, the size part is the fixed text 640x480 whatever the
    // arguments are. Otherwise, for example, width 1080 and height 1920 give the encoded model
    // followed by "_1080x1920".
    return BaseApplication.isQnx()? (UiUtils.urlEncode(Build.MODEL) + "_" + "640x480"): (UiUtils.urlEncode(Build.MODEL) + "_" + width + "x" + height);
  }

  public static String getModelAndResolution(DisplayMetrics metrics) {
    return getModelAndResolution(metrics.widthPixels, metrics.heightPixels);
  }

  public static String getModelAndResolution(Context context) {
    DisplayMetrics metrics = new DisplayMetrics();
    ((WindowManager) context.getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay().getMetrics(metrics);
    return getModelAndResolution(metrics);
  }

  /**
   * Returns null when there is no telephony service, when READ_PHONE_STATE is not granted or when
   * the device id is null. Otherwise it returns the absolute hashCode as decimal text.
   */
  private static String getPhoneIdHash(Context context) {
    TelephonyManager telephonyManager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
    if (telephonyManager == null) {
      return null;
    }
    if (PermissionUtil.hasPermission(context, Manifest.permission.READ_PHONE_STATE)) {
      String deviceId = telephonyManager.getDeviceId();
      return deviceId == null ? null : String.valueOf(Math.abs(deviceId.hashCode()));
    } else {
      return null;
    }
  }

  public static String getNetworkPrefix(Context context) {
    // Takes the first character of the type code, which is "o", "w" or "m", since every mobile
    // code begins with "m".
    return getNetworkType(context).substring(0, 1);
  }

  public static String getNetworkType(Context context) {

    ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
    // "o" stays when there is no manager or no active network, when the network is unavailable or
    // not connected, and when a connected type is neither Wi-Fi, WiMAX nor one of the mobile types
    // listed below.
    String type = "o";

    if (cm != null) {
      NetworkInfo info = cm.getActiveNetworkInfo();
      if (info != null && info.isAvailable() && info.getState() == NetworkInfo.State.CONNECTED) {
        int net = info.getType();
        int sub = info.getSubtype();
        if ((net == ConnectivityManager.TYPE_WIFI) || (net == ConnectivityManager.TYPE_WIMAX)) {
          type = "w";
        } else if ((net == ConnectivityManager.TYPE_MOBILE) || (net == ConnectivityManager.TYPE_MOBILE_DUN) ||
                (net == ConnectivityManager.TYPE_MOBILE_HIPRI) || (net == ConnectivityManager.TYPE_MOBILE_MMS) ||
                (net == ConnectivityManager.TYPE_MOBILE_SUPL)) {
          // Mobile subtypes map to a code by group. Any subtype not listed below, including an
          // unknown one, gives the plain code "m".
          if ((sub == TelephonyManager.NETWORK_TYPE_GPRS) || (sub == TelephonyManager.NETWORK_TYPE_CDMA)) {
            type = "mg";
          } else if ((sub == TelephonyManager.NETWORK_TYPE_EDGE) || (sub == TelephonyManager.NETWORK_TYPE_EVDO_0)) {
            type = "me";
          } else if ((sub == TelephonyManager.NETWORK_TYPE_UMTS) || (sub == TelephonyManager.NETWORK_TYPE_EVDO_A)) {
            type = "m3";
          } else if ((sub == TelephonyManager.NETWORK_TYPE_HSPA) || (sub == TelephonyManager.NETWORK_TYPE_HSDPA) || (sub == TelephonyManager.NETWORK_TYPE_HSUPA) ||
                  (sub == TelephonyManager.NETWORK_TYPE_HSPAP) || (sub == TelephonyManager.NETWORK_TYPE_EVDO_B)) {
            type = "mh";
          } else if (sub == TelephonyManager.NETWORK_TYPE_LTE) {
            type = "m4";
          } else {
            type = "m";
          }
        }
      }
    }
    return type;
  }

}
