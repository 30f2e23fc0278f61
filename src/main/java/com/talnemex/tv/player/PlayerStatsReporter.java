/*
 * Collects playback events from a player into a compact text log and sends it as query parameters
 * to the stats URL given in onExtras. Each event becomes one report: an action code, fields each
 * prefixed by a colon, and a trailing semicolon, all appended to a shared buffer. The buffer is
 * sent through an HTTP task on a single-thread executor when it passes 1500 characters, every
 * intervalMs through reportTask, on errors with a duration, and on idle. A one-second tickTask,
 * started by onDataSourceSet, samples the player. onExtras must come first, because nothing is
 * sent without a source URL and query parameters.
 */
package com.talnemex.tv.player;

import static com.talnemex.tv.player.PlayerSettings.hasDuration;
import static com.talnemex.utils.AppLog.verbose;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Base64;

import com.talnemex.baselib.app.BaseApplication;
import com.talnemex.tv.mediaplayer.PlayerCallbacks;
import com.talnemex.utils.UiUtils;
import com.talnemex.utils.http.task.HttpBundleTask;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import org.apache.http.HttpResponse;
import org.apache.http.NameValuePair;
import org.json.JSONObject;

public class PlayerStatsReporter implements PlayerCallbacks {

	/**
	 * Buffer length, in characters, beyond which appendReport and sampleAndReport send at once.
	 */
	private static final int MAX_LENGTH = 1500;
	/**
	 * Ends each report, while COLON separates its fields.
	 */
	private static final String SLASH = ";";
	private static final String COLON = ":";
	private StringBuffer buffer;
	private boolean isHttpSource;
	private boolean isVideo;
	private long bufferingStartTime;
	private long startTime;
	private boolean useBufferEvents;
	private String errorCode;
	private Player player;
	// 0 error, 1 initial, 2 data source set, 3 preparing, 4 prepared,
	// 5 started, 6 paused, 7 stopped, 8 completed, 9 reset
	private int playerState = 1;
	private ArrayList<NameValuePair> params;
	private String sessionId;
	private int lastInfoCode;
	private int intervalMs = 5000;
	private String sourceUrl = null;
	private int sentCount = 0;
	private final ExecutorService executor = Executors.newSingleThreadExecutor();
	private final Handler handler = new Handler();
	/**
	 * Both tasks run on the handler's thread: reportTask sends every intervalMs, and tickTask
	 * samples the player every second.
	 */
	private final Runnable reportTask = new ReportRestartTask(this);
	private final Runnable tickTask = new ReportTickTask(this);
	private int videoWidth = 0;
	private int videoHeight = 0;
	private String stopPosition;
	/**
	 * Static so that the static getNetworkType can read it; each new reporter overwrites it.
	 */
	static ConnectivityManager connectivityManager = null;

	public PlayerStatsReporter() {
		resetBuffer();
		BaseApplication app = BaseApplication.getInstance();
		if (app != null) {
			connectivityManager = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
			SharedPreferences prefs = app.getPrefs();
			// A persisted counter starting at 1 is read and bumped for each new reporter, so each
			// instance gets a new session id. Without an application the id stays null.
			int currentId = prefs.getInt("StatisticsSessionID", 1);
			prefs.edit().putInt("StatisticsSessionID", currentId + 1).commit();
			this.sessionId = Integer.toString(currentId);
		}
	}

	public boolean hasSourceUrl() {
		return !TextUtils.isEmpty(sourceUrl);
	}

	@Override
	public void onExtras(Bundle extras) {

		// Sends what is left of the previous session with its old URL and parameters before they
		// are replaced. This is skipped when nothing has been sent yet.
		if (sentCount != 0) {
			flushReports();
		}

		if (extras == null) {
			// Without extras the URL is cleared, so flushReports stops sending until new extras
			// arrive. The report timer is left as it is.
			sourceUrl = null;
		} else {
			String url = extras.getString("href");
			if (!TextUtils.isEmpty(url)) {
				sourceUrl = url;
				params = new ArrayList<NameValuePair>();
				addParam(params, "v", "1");
				addParam(params, "do", "android");
				String deviceId = extras.getString("device_id");
				// The session parameter is the device id and the session id joined by an
				// underscore, or the session id alone.
				StringBuilder sb = new StringBuilder();
				if (!TextUtils.isEmpty(deviceId)) {
					sb.append(deviceId).append("_");
				}
				sb.append(sessionId);
				addParam(params, "s", sb.toString());
				addParam(params, "a", extras.getString("app_id"));
				addParam(params, "u", extras.getString("user_id"));
				addParam(params, "d", extras.getString("device_id"));
				addParam(params, "i", extras.getString("watch_item_id"));
				addParam(params, "w", extras.getString("watch_id"));

				if (extras.containsKey("watch_item_type")) {
					isVideo = TextUtils.equals(extras.getString("watch_item_type"), "v");
				} else {
					// Without an explicit item type, t=v in the URL marks video content, which
					// turns on the position fields.
					isVideo = sourceUrl.contains("t=v");
				}

				// The interval is read in seconds, with 5 as the fallback passed in and a floor of
				// 1, then converted to milliseconds: 10 gives 10000 ms and 0 gives 1000 ms.
				intervalMs = UiUtils.parseIntSafe(extras.getString("interval"), 5);
				if (intervalMs < 1) {
					intervalMs = 1;
				}
				intervalMs *= 1000;

				// Resets per-session state, so buffer events are reported again and the 5-second
				// window in onInfo counts from now.
				useBufferEvents = true;
				startTime = System.currentTimeMillis();
				bufferingStartTime = 0;
				videoHeight = 0;
				videoWidth = 0;
				lastInfoCode = 0;
				player = null;
				sentCount = 0;
				errorCode = null;

				resetBuffer();

				// Removing first leaves a single pending report timer.
				handler.removeCallbacks(reportTask);
				handler.postDelayed(reportTask, intervalMs);
				verbose(this, "setParams");
			}
		}
	}

	@Override
	public boolean onInfo(Player mp, int what, int extra) {
		verbose(this, "info what:" + what + " extra: " + extra);

		// buffering start
		if (what == 701) {
			if (bufferingStartTime == 0) {
				bufferingStartTime = System.currentTimeMillis();
				// A buffering start more than 5 seconds after the session start switches to fs and
				// fe reports instead of ibs and ibe. A repeated start while already buffering is
				// ignored.
				if (bufferingStartTime - startTime > 5000) {
					useBufferEvents = false;
				}
				if (useBufferEvents) {
					appendReport(buildTimedReport("ibs", mp));
				} else {
					appendReport(buildBufferStartReport(mp));
				}
			}
		// buffering end
		} else if (what == 702) {

			// An end without a matching start is ignored.
			if (bufferingStartTime > 0) {
				long durationMs = getBufferingDuration();

				if (useBufferEvents) {
					appendReport(buildBufferEndReport(mp, durationMs));
				} else {
					appendReport(buildBufferFinishReport(mp, durationMs));
				}

				// mark for ended session
				bufferingStartTime = 0;
				// don't send buffer events for this report session
				useBufferEvents = false;
			}
		} else if (what == 703) {
			// Only code 703 is kept. It goes into the next periodic report and is not cleared
			// again within a session.
			lastInfoCode = what;
		}

		return false;
	}

	@SuppressLint("NewApi")
	@Override
	public boolean onError(Player mp, int what, int extra) {
		verbose(this, "error what:" + what + " extra: " + extra);
		setCurrentPlayerState(0);

		// save error for further usage
		updateErrorCode(what);

		// When the player has a duration, subtitle track text is appended and the buffer is sent
		// at once. Otherwise an e report with the encoded what and extra codes waits for the next
		// send.
		if (hasDuration(mp)) {

			// stats must be updated and sent ASAP
			boolean appended = appendTrackInfo(mp);

			if (appended) {
				flushReports();
			}
		} else {
			// error report
			String extras = encodeErrorInfo(what, extra);
			appendReport(buildEventReport(getPositionString(mp), errorCode, extras));
		}

		return false;
	}

	@Override
	public void onSeekComplete(Player mp) {
		verbose(this, "seek complete");
	}

	@Override
	public void onBufferingUpdate(Player mp, int percent) {
		verbose(this, "buffering percent: " + percent);

		// Percent updates stand in for buffering info events only while buffer events are on. A
		// value below 100 with no open buffering starts one, and the next update closes it. After
		// that close buffer events are off, so further updates do nothing.
		if (useBufferEvents) {

			if (bufferingStartTime == 0 && percent != 100) {
				// buffering starts
				onInfo(mp, 701, 0);
			} else if (bufferingStartTime != 0) {
				// buffering ends
				onInfo(mp, 702, 0);
			}
		}
	}

	@Override
	public void onVideoSizeChanged2(Player mp, int width, int height) {
		verbose(this, "video size changed width: " + width + " height: " + height);

		videoWidth = width;
		videoHeight = height;
	}

	@Override
	public void onPrepared(Player mp) {
		verbose(this, "onPrepared");
		setCurrentPlayerState(4);

		// Queues a full periodic snapshot once the player is prepared.
		appendReport(buildPeriodicReport(mp));
	}

	@Override
	public void onCompletion(Player mp) {
		verbose(this, "onCompletion");

		setCurrentPlayerState(8);
	}

	@Override
	public void onDataSourceSet(Player mp, String path, int startPositionMs) {
		// An empty path is ignored entirely.
		if (!TextUtils.isEmpty(path)) {
			verbose(this, "onSetDataSource position:" + startPositionMs);
			this.player = mp;
			this.isHttpSource = hasDuration(mp);

			// Only a reporter still in state 1 moves to 2; other states keep their value.
			if (playerState == 1) {
				setCurrentPlayerState(2);
			}

			// Discards any reports not yet sent, before the start report is added.
			resetBuffer();

			appendReport(buildPositionReport("s", startPositionMs));

			handler.removeCallbacks(tickTask);
			// Starts the one-second sampling loop; removing first avoids running two loops.
			handler.postDelayed(tickTask, 1000);
		}
	}

	@Override
	public void onPlayerAttached(Player mp) {
		verbose(this, "onPrepare");
		this.player = mp;
		this.isHttpSource = hasDuration(mp);

		setCurrentPlayerState(3);
	}

	@Override
	public void onPreparing(Player mp) {
		verbose(this, "onPrepareAsync");
		this.player = mp;
		this.isHttpSource = hasDuration(mp);

		setCurrentPlayerState(3);
	}

	@Override
	public void onPaused(Player mp) {
		verbose(this, "onPause");
		setCurrentPlayerState(6);

		appendReport(buildTimedReport("pp", mp));
	}

	@Override
	public void onStarted(Player mp) {
		verbose(this, "onStart");

		// never having been stopped
		stopPosition = null;

		// pr is sent only when resuming from pause, not on the first start.
		if (playerState == 6) {
			appendReport(buildTimedReport("pr", mp));
		}

		setCurrentPlayerState(5);
	}

	@Override
	public void onStopped(Player mp) {
		verbose(this, "onStop");

		// remember the position for the state change report
		stopPosition = getPositionString(mp);

		setCurrentPlayerState(7);
	}

	@Override
	public void onIdle(Player mp) {
		verbose(this, "onReset");

		// The t report is added only on the first move into state 9. A repeated idle call sends
		// only what is still buffered.
		boolean appended = (playerState != 9);
		setCurrentPlayerState(9);

		if (appended) {
			appendReport(buildStateChangeReport(mp, getErrorCode()));
		}

		// Sends before clearing player, because flushReports sends nothing without a player.
		flushReports();
		this.player = null;

		// Stops both timers. The tick loop would also stop on its own, since player is now null.
		handler.removeCallbacks(reportTask);
		handler.removeCallbacks(tickTask);
	}

	@Override
	public void onResponse(int requestId, HttpResponse response, InputStream stream, Bundle extras) {
		// do nothing
	}

	/**
	 * Called by reportTask: sends the buffer, then posts reportTask again for another interval.
	 */
	final void restartReporting() {
		flushReports();
		handler.postDelayed(reportTask, intervalMs);
	}

	private String getErrorCode() {
		// Returns u when no known error code was recorded.
		return TextUtils.isEmpty(errorCode) ? "u" : errorCode;
	}

	private void updateErrorCode(int what) {
		// Only what codes 100 and -1004 are recognized; any other code keeps the previous value.
		if (what == 100) {
			errorCode = "c";
		} else if (what == -1004) {
			errorCode = "n";
		}
	}

	@SuppressLint("NewApi")
	private String encodeErrorInfo(int what, int extra) {
		String errorInfo = "";

		// Encodes the pair as JSON, then UTF-8, then Base64 without padding or line breaks. Any
		// failure, or an older platform, leaves an empty string.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.FROYO) {
			try {
				JSONObject json = new JSONObject();
				json.put("what", what);
				json.put("extra", extra);

				byte[] data = json.toString().getBytes("UTF-8");
				String base64 = new String(Base64.encode(data, Base64.NO_PADDING | Base64.NO_WRAP));
				errorInfo = base64;
			} catch (Throwable t) {
				// ignore
			}
		}

		return errorInfo;
	}

	private long getBufferingDuration() {
		// Returns 0 when no buffering is open.
		return bufferingStartTime > 0 ? (System.currentTimeMillis() - bufferingStartTime) : 0;
	}

	private void resetBuffer() {
		// Replaces the buffer instead of clearing it, so its content is dropped.
		buffer = new StringBuffer(64);
	}

	private String getPositionString(Player player) {

		String position = "";

		// Position is reported only for video; otherwise the field is empty. Negative positions
		// become 0, and a failing call also gives 0.
		if (player != null && isVideo) {
			int pos = 0;
			try {
				pos = player.getCurrentPosition();
				if (pos < 0) {
					pos = 0;
				}
			} catch (Throwable ignore) {
			}

			position = Integer.toString(pos);
		}
		return position;
	}

	private String buildPositionReport(String type, int startPositionMs) {
		StringBuilder report = newReportBuilder(type);
		appendLongField(report, System.currentTimeMillis());

		if (isVideo) {
			// Negative start positions are sent as 0.
			appendIntField(report, startPositionMs < 0 ? 0 : startPositionMs);
		} else {
			appendEmptyField(report);
		}

		return finishReport(report);
	}

	private String buildTimedReport(String type, Player player) {
		StringBuilder report = newReportBuilder(type);
		appendLongField(report, System.currentTimeMillis());
		appendStringField(report, getPositionString(player));

		return finishReport(report);
	}

	public String buildPeriodicReport(Player player) {

		// The result has the shape
		// c:<now>:<position>::0:0:0:<lastInfoCode>:<WxH>:l:<state>::<network>:;. For example, a
		// playing video on Wi-Fi gives c:<now>:1200::0:0:0:0:1280x720:l:p::w:;.
		StringBuilder report = newReportBuilder("c");
		appendLongField(report, System.currentTimeMillis());
		appendStringField(report, getPositionString(player));

		appendEmptyField(report);

		appendIntField(report, 0);
		appendIntField(report, 0);
		appendIntField(report, 0);
		appendIntField(report, lastInfoCode);
		appendResolutionField(report, videoWidth, videoHeight);

		appendStringField(report, "l");

		appendStringField(report, getPlayingState());

		appendEmptyField(report);

		// m - mobile, w - wireless
		appendStringField(report, getNetworkType());

		appendEmptyField(report);

		return finishReport(report);
	}

	private String getPlayingState() {
		String state;
		// Paused wins over buffering, and buffering wins over playing; any other state gives an
		// empty field.
		if (playerState == 6) {
			// paused
			state = "pd";
		} else if (bufferingStartTime > 0) {
			// b buffering
			state = "b";
		} else if (playerState == 5) {
			// p playing
			state = "p";
		} else {
			state = "";
		}

		return state;
	}

	private String buildBufferEndReport(Player mp, long durationMs) {

		StringBuilder report = newReportBuilder("ibe");
		appendLongField(report, System.currentTimeMillis());
		appendStringField(report, getPositionString(mp));
		appendLongField(report, durationMs);

		return finishReport(report);
	}

	private String buildBufferStartReport(Player mp) {

		StringBuilder report = newReportBuilder("fs");
		appendLongField(report, System.currentTimeMillis());
		appendStringField(report, getPositionString(mp));
		appendStringField(report, "b");

		return finishReport(report);
	}

	private String buildBufferFinishReport(Player mp, long durationMs) {

		StringBuilder report = newReportBuilder("fe");
		appendLongField(report, System.currentTimeMillis());
		appendStringField(report, getPositionString(mp));
		appendStringField(report, "b");
		appendLongField(report, durationMs);

		return finishReport(report);
	}

	private String buildStateChangeReport(Player mp, String errorCode) {
		StringBuilder report = newReportBuilder("t");

		// add current time
		appendLongField(report, System.currentTimeMillis());

		// position stored when the player was stopped
		if (isVideo && stopPosition != null) {
			// Uses the position saved by onStopped, which onStarted clears again.
			appendStringField(report, stopPosition);
		} else {
			appendEmptyField(report);
		}

		appendStringField(report, errorCode);

		return finishReport(report);
	}

	public static final String buildEventReport(String position, String errorCode, String extras) {
		// A null code becomes c.
		if (errorCode == null) {
			errorCode = "c";
		}

		StringBuilder report = newReportBuilder("e");
		appendLongField(report, System.currentTimeMillis());
		appendStringField(report, position);
		appendStringField(report, errorCode);
		appendStringField(report, extras);

		return finishReport(report);
	}

	private void setCurrentPlayerState(int newState) {
		verbose(this, "setCurrentPlayerState from: " + playerState + " to: " + newState);
		playerState = newState;
	}

	private boolean appendTrackInfo(Player mp) {
		// Returns true whenever a player is present, even with no subtitle tracks. The track
		// strings are appended raw, without report framing.
		boolean works = false;

		if (mp != null) {
			String[] subtitles = mp.getSubtitleTracks();
			if (subtitles != null) {
				for (String str : subtitles) {
					buffer.append(str);
				}
			}
			works = true;
		}

		return works;
	}

	private static String getNetworkType() {
		String result;
		if (connectivityManager == null) {
			result = "";
		} else {
			NetworkInfo activeNetwork = connectivityManager.getActiveNetworkInfo();
			// Only a connected, available network counts. Wi-Fi and WiMAX give w, the mobile types
			// give m, and anything else gives an empty field.
			if (activeNetwork != null && activeNetwork.isAvailable() && activeNetwork.getState() == NetworkInfo.State.CONNECTED) {
				int type = activeNetwork.getType();
				if (type == ConnectivityManager.TYPE_WIFI || type == ConnectivityManager.TYPE_WIMAX) {
					result = "w";
				} else if (type == ConnectivityManager.TYPE_MOBILE || type == ConnectivityManager.TYPE_MOBILE_DUN
						|| type == ConnectivityManager.TYPE_MOBILE_HIPRI || type == ConnectivityManager.TYPE_MOBILE_MMS
						|| type == ConnectivityManager.TYPE_MOBILE_SUPL) {
					result = "m";
				} else {
					result = "";
				}
			} else {
				result = "";
			}
		}
		return result;
	}

	final void sampleAndReport() {
		// With no player the loop ends, because nothing is posted again.
		if (player != null) {
			// Sources with a duration add track text each second; others get a periodic c report.
			if (isHttpSource) {
				boolean appended = appendTrackInfo(player);
				if (appended) {
					flushIfFull();
				}
			} else {
				appendReport(buildPeriodicReport(player));
			}
			handler.postDelayed(tickTask, 1000);
		}
	}

	private void appendReport(String report) {
		if (!TextUtils.isEmpty(report)) {
			// add current report
			buffer.append(report);
		}
		flushIfFull();
	}

	private void flushIfFull() {
		// Sending early also pushes the next timed send a full interval away.
		if (buffer.length() > MAX_LENGTH) {
			flushReports();
			handler.removeCallbacks(reportTask);
			handler.postDelayed(reportTask, intervalMs);
		}
	}

	private void flushReports() {
		// Sends only when a URL is set, a player is present and the buffer is not empty; otherwise
		// the buffer is kept for later.
		if (hasSourceUrl()) {
			boolean appended = appendTrackInfo(player);

			if (appended && buffer != null && buffer.length() != 0) {
				HttpBundleTask httpTask = new HttpBundleTask(sourceUrl, null, 5);
				httpTask.setResponseListener(this);
				httpTask.addQueryParams(params);
				// Adds the session parameters, then the source kind, send time, running send
				// counter, and the report text as p.
				httpTask.addQuery("dp", isHttpSource ? "talnemex" : "default");
				httpTask.addQuery("ts", Long.toString(System.currentTimeMillis()));
				httpTask.addQuery("n", Integer.toString(sentCount));
				httpTask.addQuery("p", buffer.toString());

				// The request runs on the background executor. The buffer is replaced at once, so
				// new reports go into a fresh one.
				executor.submit(httpTask);

				resetBuffer();
				sentCount++;
			}
		}
	}

	private void addParam(ArrayList<NameValuePair> params, String name, String value) {
		// Null values are skipped, so absent extras add no parameter.
		if (value != null) {
			params.add(new NameValueParam(this, value, name));
		}
	}

	private static void appendStringField(StringBuilder b, String value) {
		b.append(COLON);
		b.append(value);
	}

	private static void appendLongField(StringBuilder b, long value) {
		b.append(COLON).append(value);
	}
	
	private static void appendIntField(StringBuilder b, int value) {
		b.append(COLON).append(value);
	}
	
	private static void appendEmptyField(StringBuilder b) {
		b.append(COLON);
	}

	private static void appendResolutionField(StringBuilder b, int width, int height) {
		b.append(COLON);
		// The field stays empty until both dimensions are positive.
		if (width > 0 && height > 0) {
			b.append(width).append("x").append(height);
		}
	}

	private static StringBuilder newReportBuilder(String action) {
		return new StringBuilder().append(action);
	}

	private static String finishReport(StringBuilder builder) {
		builder.append(SLASH);
		return builder.toString();
	}

}
