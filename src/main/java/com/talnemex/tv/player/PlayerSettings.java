/*
 * Static helpers around stored player choices. The player type, last player info, render type and
 * video quality live in app preferences under fixed keys, and the getters fall back to defaults
 * when nothing is stored. Other helpers pick a track by bitrate, parse bandwidth labels, attach
 * analytics and debug logging to a player, and refresh a video surface on the UI thread. The
 * stored player type code drives both isHardwarePlayer and getPlayerTypeName.
 */
package com.talnemex.tv.player;

import android.annotation.TargetApi;
import android.app.Activity;
import android.os.Build;
import android.text.TextUtils;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

import com.talnemex.baselib.app.BaseApplication;
import com.talnemex.tv.mediaplayer.MediaPlayerLogger;
import com.talnemex.tv.mediaplayer.PlayerCallbacks;
import com.talnemex.tv.player.info.PlayerPreferences;
import com.talnemex.utils.AppLog;
import com.talnemex.utils.Preferences;

public class PlayerSettings {

  private static final String PREF_PLAYER_TYPE = "player_type";
  private static final String PREF_PLAYER_INFO = "player_info";
  private static final String PREF_PLAYER_RENDER = "player_render";
  private static final String PREF_VIDEO_QUALITY = "videoQuality";

  /**
   * Registers the app's analytics callbacks when the application provides them. A logging listener
   * is added only when debug logging is on.
   */
  public static final void addStatisticsListeners(DelegatingPlayer target) {
    BaseApplication app = BaseApplication.getInstance();
    PlayerCallbacks reporter = app.getAnalytics();
    if (reporter != null) {
      target.dispatchEvent(reporter);
    }

    if (AppLog.isDebugEnabled()) {
      target.addListener(new MediaPlayerLogger());
    }
  }

  public static final boolean hasDuration(Player player) {
    // Any buffered percentage above 0 counts as having a duration; 0 or a negative value gives
    // false.
    return player.getBufferedPercent() > 0;
  }

  public static final boolean isHardwarePlayer() {
    // Any stored type above 0, including 101, counts as hardware; only 0 and negative codes do
    // not.
    return getPlayerType() > 0;
  }

  public static final boolean isHttpUrl(String str) {
    // This is only a prefix check, so both http and https URLs pass; null or empty gives false.
    return !TextUtils.isEmpty(str) && str.startsWith("http");
  }

  /**
   * Maps the stored numeric type to its label. Any code other than 0 to 5 and 101 yields an empty
   * string.
   */
  public static final String getPlayerTypeName() {
    int type = getPlayerType();
    if (0 == type) {
      return "system";
    }
    if (1 == type) {
      return "omx";
    }
    if (2 == type) {
      return "media_codec";
    }
    if (3 == type) {
      return "media_codec_with_audio";
    }
    if (4 == type) {
      return "stagefright";
    }
    if (5 == type) {
      return "android";
    }
    if (101 == type) {
      return "microsoft";
    }
    return "";
  }

  private static int getDefaultPlayerType() {
    return PlayerPreferences.playerType(PlayerPreferences.defaultBundle(), BaseApplication.getInstance());
  }

  public static final int getPlayerType() {
    // When nothing is stored, the default is computed again from the default preferences bundle on
    // every call.
    return Preferences.getInt(PREF_PLAYER_TYPE, getDefaultPlayerType());
  }

  /**
   * Uses the same key as getPlayerType, but with a fallback chosen by the caller instead of the
   * computed default.
   */
  public static final int getPlayerTypeOrDefault(int defValue) {
    return Preferences.getInt(PREF_PLAYER_TYPE, defValue);
  }

  public static final void setPlayerType(int type) {
    Preferences.putInt(PREF_PLAYER_TYPE, type);
  }

  public static final void setPlayerInfo(int lastPlayerInfo) {
    Preferences.putInt(PREF_PLAYER_INFO, lastPlayerInfo);
  }

  public static final int getPlayerInfo() {
    return Preferences.getInt(PREF_PLAYER_INFO, 0);
  }

  public static final boolean hasPlayerInfo() {
    // 0 is also the stored default, so a saved info value of 0 reads the same as none.
    return getPlayerInfo() != 0;
  }

  public static final void setPlayerRender(int playerRenderType) {
    Preferences.putInt(PREF_PLAYER_RENDER, playerRenderType);
  }

  public static final int getPlayerRender() {
    return Preferences.getInt(PREF_PLAYER_RENDER, 0);
  }

  public static final void setPlayerTypeAndQuality(int type, int quality) {
    setPlayerType(type);

    Preferences.putInt(PREF_VIDEO_QUALITY, quality);
  }


  /**
   * Returns the index of the entry whose positive bitrate is nearest to targetBitrate; bitrates of
   * 0 or less are ignored. Example: bitrates 500, 1000, 2000 and targetBitrate 1200 give diffs 700,
   * 200, 800, so the result is 1. Ties keep the earlier index. A negative targetBitrate, or no
   * usable entry, gives -1.
   */
  public static int findClosestBandwidthIndex(PlayerTrackInfo[] info, int targetBitrate) {
    int closestIndex = -1;
    if (targetBitrate >= 0) {
      int closestDiff = Integer.MAX_VALUE;
      for (int i = 0; i < info.length; i++) {
        int bitRate = info[i].getBitrate();
        if (bitRate > 0) {
          int diff = Math.abs(targetBitrate - bitRate);
          if (diff < closestDiff) {
            closestDiff = diff;
            closestIndex = i;
          }
        }
      }
    }
    AppLog.debug(PlayerSettings.class.getName(), "findClosestBandwidthIndex(), str = ", targetBitrate, " closestIndex = ", closestIndex);
    return closestIndex;
  }

  public static int parseBandwidth(String str) {
    int bandwidth = -1;
    // Null, empty and the literal auto all give -1.
    if (!TextUtils.isEmpty(str) && !TextUtils.equals(str, "auto")) {
      // Strips everything except digits and dots, so 1200 kbps becomes 1200. A label such as 1.5
      // Mbps leaves 1.5, which parseInt rejects, so the exception is logged and -1 is returned.
      String res = str.replaceAll("[^0-9.]", "");
      try {
        bandwidth = Integer.parseInt(res);
      } catch (NumberFormatException e) {
        AppLog.logException(PlayerSettings.class.getName(), e);
      }
    }
    return bandwidth;
  }

  /**
   * Re-attaches the callback to the surface holder on the UI thread,
   * toggling the view's visibility to refresh the surface.
   *
   * @param activity
   * @param surfaceView
   * @param callback may be null
   * @return false if the activity is missing or finishing, or the view is missing
   */
  @TargetApi(Build.VERSION_CODES.ICE_CREAM_SANDWICH)
  public static boolean attachSurface(final Activity activity, final SurfaceView surfaceView, final SurfaceHolder.Callback callback) {
    boolean surfaceRefreshed = true;
    if (activity == null || activity.isFinishing() || surfaceView == null) {
      surfaceRefreshed = false;
    } else {
      // The refresh runs later on the UI thread, so true means only that it was queued.
      activity.runOnUiThread(new SurfaceRefresher(surfaceView, callback));
    }
    return surfaceRefreshed;
  }

}
