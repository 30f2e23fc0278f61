/*
 * Writes a debug line for each player event it overrides. Through its StateTracker base it also
 * reports each state transition to its own StateLogger, which logs the old and new state and the
 * time between them. The Player handed to onAttach is kept and queried later, so onAttach must
 * come before onSeekComplete or onPrepared. Numeric codes are printed in fixed-width decimal and
 * hex columns by formatExtra, next to a padded name from infoName or errorName.
 */
package com.talnemex.tv.mediaplayer;

import android.media.MediaPlayer;
import android.text.TextUtils;

import com.talnemex.tv.player.Player;
import com.talnemex.utils.AppLog;

/**
 * Logs all events passed to the media player through the {@link PlayerListener} interface
 * 
 */
public class MediaPlayerLogger extends StateTracker {
	/**
	 * Pad character for the hex column; String.valueOf(0) is "0".
	 */
	private static final String PAD = String.valueOf(0);
	private Player player;
	
	/**
	 * Each logger owns a fresh StateLogger, so its state timing starts when the logger is
	 * constructed.
	 */
	public MediaPlayerLogger() {
		super(new StateLogger());
	}
	
	@Override
	public void onAttach(Player player) {
		super.onAttach(player);
		this.player = player;
	}
	
	@Override
	public void onSeekComplete() {
		AppLog.debug("MediaPlayerLogger",
				"on seek complete. pos - ", player.getCurrentPosition());
	}
	
	@Override
	public void onPrepared() {
		// The base runs first, so the change to the prepared state is logged before the player
		// line.
		super.onPrepared();
		logPlayerType(player);
	}
	
	@Override
	public void onBufferingUpdate(int percent) {
			// The percent is right-aligned to three characters: 5 prints as "  5", 42 as " 42" and
			// 100 as "100".
			AppLog.debug("MediaPlayerLogger",
					"on buffering complete( -",
					percent < 10 ? "  " + String.valueOf(percent) : (percent < 100 ? " " + String.valueOf(percent) : String.valueOf(percent)),
					"%");
	}

	@Override
	public void onInfo(int what, int extra) {
		// The what code appears twice, once as a padded name and once through formatExtra as
		// decimal and hex.
		AppLog.debug("MediaPlayerLogger",
				"on info.  what(", infoName(what), ";", formatExtra(what), "). extra(",
				formatExtra(extra), ")");
	}
	
	@Override
	public void onError(int what, int extra) {
		AppLog.debug("MediaPlayerLogger",
				"on error. what(", errorName(what), ";", formatExtra(what), "). extra(",
				formatExtra(extra), ")");
		// The error is logged before the base records the error state, so this line comes before
		// the state-change line.
		super.onError(what, extra);
	}
	
	@Override
	public void onVideoSizeChanged(int width, int height) {
		AppLog.debug("MediaPlayerLogger",
				"on video size changed. ", width, " X ", height);
	}
	
	@Override
	public void onSetDataSource(String path, int seekTo) {
		AppLog.debug("MediaPlayerLogger",
				"on set data source(seek to ", seekTo, ") path - ", path);
		// A null or empty path is logged but not forwarded, so the tracked state stays where it
		// was.
		if (!TextUtils.isEmpty(path)) {
			super.onSetDataSource(path, seekTo);
		}
	}

	/**
	 * Right-aligns the decimal value in five characters, then appends the hex value zero-padded to
	 * four digits: 701 gives "  701 - 0x02BD". A negative value prints eight hex digits with no
	 * padding, so -1 gives "   -1 - 0xFFFFFFFF".
	 */
	private static String formatExtra(int value) {
		StringBuilder b = new StringBuilder();
		String s = String.valueOf(value);
		for(int i = 0, n = 5 - s.length(); i < n; ++i) {
			b.append(" ");
		}
		b.append(s);
		b.append(" - 0x");
		s = Integer.toHexString(value);
		for(int i = 0, n = 4 - s.length(); i < n; ++i) {
			b.append(PAD);
		}
		b.append(s.toUpperCase());
		return b.toString();
	}
	
	private static String infoName(int what) {
		// Names are padded to nineteen characters so the log columns line up. An unmatched code
		// gives blanks, and only the numeric column then identifies it.
		switch (what) {
		case MediaPlayer.MEDIA_INFO_UNKNOWN:
			return "UNKNOWN            ";
        case MediaPlayer.MEDIA_INFO_VIDEO_TRACK_LAGGING:
        	return "V_TRACK_LAGGING    ";
        case MediaPlayer.MEDIA_INFO_VIDEO_RENDERING_START:
        	return "V_RENDERING_START  ";
        case MediaPlayer.MEDIA_INFO_BUFFERING_START:
        	return "BUFFERING_START    ";
        case MediaPlayer.MEDIA_INFO_BUFFERING_END:
        	return "BUFFERING_END      ";
        case 703:
        	return "NETWORK_BANDWIDTH  ";
        case MediaPlayer.MEDIA_INFO_BAD_INTERLEAVING:
        	return "BAD_INTERLEAVING   ";
        case MediaPlayer.MEDIA_INFO_NOT_SEEKABLE:
        	return "NOT_SEEKABLE       ";
        case MediaPlayer.MEDIA_INFO_METADATA_UPDATE:
        	return "METADATA_UPDATE    ";
        case -1000:
        	return "DEVICE_PROVISION   ";
        case -1002:
        	return "CONTENT_NOT_ALLOWED";
        case -1301:
        	return "DEVICE_DECODER_LAGGING";
		default:
			return "                   ";
		}
	}
	
	private static String errorName(int what) {		
        // Uses the same scheme as infoName, with fifteen-character names.
        switch (what) {
        case MediaPlayer.MEDIA_ERROR_UNKNOWN:
			return "UNKNOWN        ";
        case MediaPlayer.MEDIA_ERROR_SERVER_DIED:
        	return "SERVER_DIED    ";
        case MediaPlayer.MEDIA_ERROR_IO:
        	return "ERROR_IO       ";
        case MediaPlayer.MEDIA_ERROR_MALFORMED:
        	return "MALFORMED      ";
        case MediaPlayer.MEDIA_ERROR_UNSUPPORTED:
        	return "UNSUPPORTED    ";
        case MediaPlayer.MEDIA_ERROR_TIMED_OUT:
        	return "TIMED_OUT      ";
        case -1301:
        	return "DEV_DEC_LAGG   ";
        case -1000:
        	return "DEV_PROVISION  ";
        case -1001:
        	return "DEV_NOT_SECURED";
		default:
			return "               ";
		}
	}
	
	private static final void logPlayerType(Player player) {
		AppLog.debug("MediaPlayerLogger",
				"Player type: ", player.getBufferedPercent());
	}	
}
