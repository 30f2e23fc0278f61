/*
 * Hosts a video player and switches its screen between a fullscreen mode (mode 2) and an action
 * bar mode (mode 3). onCreate builds the surface adapter and a player wired to this activity, and
 * keeps the intent's data URL; surfaceCreated later attaches the surface and starts that URL
 * through startStream. The player callbacks update the prepared, playbackStarted and streamReady
 * flags and the playbackState fields, which serve as position, duration, source id and last error
 * code. Key, scroll, system UI and control-visibility callbacks change volume, brightness and mode
 * through showSystemUi. A sleep timer is stored in Preferences as an absolute GMT time in
 * milliseconds, cancelled on pause and rescheduled on resume. Subclasses supply isLiveStream,
 * currentSourceId, positionOf and createVideoSurface to enable position saving and other render
 * views.
 */
package com.talnemex.baselib.app;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.Resources;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.provider.Settings;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuItem;
import android.view.SurfaceHolder;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.TextView;
import android.widget.Toast;

import com.talnemex.baselib.ColorResources;
import com.talnemex.baselib.DimenResources;
import com.talnemex.baselib.DrawableIds;
import com.talnemex.baselib.LayoutRes2;
import com.talnemex.baselib.StringRes2;
import com.talnemex.baselib.ViewIds;
import com.talnemex.baselib.fragment.BandwidthFragment;
import com.talnemex.baselib.fragment.BandwidthListener;
import com.talnemex.baselib.fragment.BaseFragment;
import com.talnemex.baselib.fragment.SlipTimerFragment;
import com.talnemex.baselib.fragment.TimerListener;
import com.talnemex.tv.fragments.AudioModeFragment;
import com.talnemex.tv.fragments.AutoHideFragment;
import com.talnemex.tv.fragments.PlayerControls;
import com.talnemex.tv.fragments.PlayerPreferenceFragment;
import com.talnemex.tv.fragments.ScrollListener;
import com.talnemex.tv.fragments.TutorialFragment;
import com.talnemex.tv.fragments.VodControlsFragment;
import com.talnemex.tv.player.BandwidthInfoPresenter;
import com.talnemex.tv.player.BufferingListener;
import com.talnemex.tv.player.CompletionListener;
import com.talnemex.tv.player.ErrorListener;
import com.talnemex.tv.player.InfoListener;
import com.talnemex.tv.player.Player;
import com.talnemex.tv.player.PlayerTrackInfo;
import com.talnemex.tv.player.PlaybackSelection;
import com.talnemex.tv.player.PlaybackStats;
import com.talnemex.tv.player.PreparedListener;
import com.talnemex.tv.player.SeekCompleteListener;
import com.talnemex.tv.player.StatsListener;
import com.talnemex.tv.player.PlayerSettings;
import com.talnemex.tv.player.DelegatingPlayer;
import com.talnemex.tv.player.SurfaceAdapter;
import com.talnemex.tv.player.VideoSizeChangedListener;
import com.talnemex.tv.resources.IdRes;
import com.talnemex.utils.ApiCompat;
import com.talnemex.utils.LockScreenController;
import com.talnemex.utils.AppLog;
import com.talnemex.utils.Preferences;
import com.talnemex.utils.UiUtils;
import com.talnemex.utils.ViewUtils;
import com.talnemex.widgets.VideoScaler;

import java.io.File;
import java.util.GregorianCalendar;
import java.util.TimeZone;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;

/**
 * Acts as its own surface callback, player listener, control handler and system UI callback, so
 * all player events and UI gestures end up in this one object and share its fields.
 */
public class BaseSupportPlayerActivity extends BaseActivity implements SurfaceHolder.Callback, SystemUiCallback, BandwidthListener, TimerListener, ScrollListener,
        PlayerControls, com.talnemex.tv.fragments.VisibilityListener, com.talnemex.tv.fragments.SeekScrollListener,
        com.talnemex.tv.fragments.PlaybackController, com.talnemex.tv.player.StatsListener, BufferingListener, PreparedListener, ErrorListener, InfoListener,
        CompletionListener, SeekCompleteListener, VideoSizeChangedListener {
    /**
     * Preferences key whose value is the sleep timer's end time in epoch milliseconds; whether the
     * key exists decides both the timer menu icon and what toggleSleepTimer does.
     */
    private static final String SLEEP_TIMER = "sleeptimer";
    /**
     * Tag under which VodControlsFragment is shown, so onSeekComplete can look the fragment up
     * again.
     */
    private static final String VOD_FRAGMENT_TAG = "vodContr";
    /**
     * Read once in onCreate from the preview_width dimension and truncated to an int.
     */
    protected int previewWidth;
    /**
     * -1 before any mode is chosen, 2 for fullscreen, 3 for action bar mode; in this class only
     * -1, 2 and 3 are assigned, and setModeActionBar leaves modes 0, 1, 3 and 4 untouched.
     */
    protected int mode = -1;
    /**
     * Built in onCreate by createVideoSurface, attached to the player in surfaceCreated or
     * startPlaybackIfReady, and detached in onDestroy.
     */
    protected SurfaceAdapter videoSurface;
    /**
     * Created in onCreate; startPlaybackIfReady builds a new one only when this field is null.
     */
    protected DelegatingPlayer player;
    @Override
    public boolean isInteractive() {
        // Reports the lock state: seekTo and pause are ignored while it is true, and the back key
        // then does not finish the activity.
        return lockController.isLocked();
    }

    /**
     * Used only for the STREAM_MUSIC volume by changeVolume and onSeekScroll.
     */
    protected AudioManager audioManager;

    /**
     * True between surfaceCreated and surfaceDestroyed.
     */
    protected boolean surfaceReady = false;
    /**
     * The intent's data URL, started once from surfaceCreated and then cleared, so a later surface
     * recreation does not start it again.
     */
    protected String pendingUrl;
    /**
     * Set by onBufferingUpdate; nothing in this class sets it back to false.
     */
    protected boolean playbackStarted = false;
    /**
     * Set in onPlayerPrepared; until then getPosition and getDuration return 0 and
     * setModeActionBar does not offer VOD controls.
     */
    protected boolean prepared = false;

    /**
     * Set by startStream from the URL scheme; when true, a failed start deletes the local file.
     */
    protected boolean isFileSource = false;
    protected boolean isRtsp = false;
    /**
     * Cleared by startStream and set by onPrepared.
     */
    protected boolean completed = false;
    protected void showFragment(BaseFragment fragment, String tag) {
        // Every fragment shown by this class goes into the same container; setModeFullscreen
        // passes a null fragment to clear it.
        setFragment(fragment, tag, ViewIds.fullscreen_main_container);
    }

    /**
     * Non-zero while an advertisement is shown; setBufferProgress ignores visibility changes then.
     */
    protected int advertState;

    /**
     * While an advertisement is shown (advertState not 0), the controls do not switch between
     * fullscreen and action bar mode.
     */
    protected boolean isModeChangeBlocked() {
        return advertState != 0;
    }

    protected void setAdvertBackground(boolean enabled) {
        // Gives the plain video view the advertisement colour as its background, or removes the
        // background when disabled.
        if (enabled) {
            ViewUtils.setBackgroundCompat(findViewById(ViewIds.fullscreen_main_video), (getResources().getDrawable(ColorResources.advertisement_background)));
        } else {
            ViewUtils.setBackgroundCompat(findViewById(ViewIds.fullscreen_main_video),null);
        }
    }

    @TargetApi(16)
    private void setupSystemUiListener() {
        // Registers the visibility handler only when ApiCompat.hasHideNavigationFlag is set; any
        // Throwable is logged instead of thrown so onCreate carries on.
        if (ApiCompat.hasHideNavigationFlag) {
            try {
                getWindow().getDecorView().setOnSystemUiVisibilityChangeListener(new SystemUiVisibilityHandler(this));
            } catch(Throwable t) {
            BaseApplication.logWarning(t, null);
            }
        }
    }

    protected void setModeDefault() {
        // Sets the mode without touching system UI; onStop calls it, so the next setModeActionBar
        // call is not blocked by a stale mode 3.
        mode = 2;
    }

    /**
     * When true, the next scheduleModeRestore posts modeRestoreTask once and clears the flag.
     */
    protected boolean hideScheduled = false;

    public void scheduleModeRestore() {
        // One-shot: posts modeRestoreTask 400 ms later and clears the flag, so repeated calls from
        // onPause and setModeFullscreen post it at most once per arming.
        if(hideScheduled) {
            handler.postDelayed(modeRestoreTask, 400);
            hideScheduled = false;
        }
    }

    protected DelegatingPlayer createPlayer() {
        // Gets the player from the application and routes all of its callbacks to this activity
        // before returning it.
        final DelegatingPlayer delegatingPlayer = BaseApplication.getInstance().createPlayerInfo();
        registerListeners(delegatingPlayer);
        return delegatingPlayer;
    }

    protected void registerListeners(DelegatingPlayer delegatingPlayer) {
        // Each listener setter receives this activity; the player is also passed to PlayerSettings
        // for statistics listeners.
        delegatingPlayer.setOnVideoSizeChangedListener(this);
        delegatingPlayer.setOnCompletionListener(this);
        delegatingPlayer.setOnPreparedListener(this);
        delegatingPlayer.setOnSeekCompleteListener(this);
        delegatingPlayer.setOnBufferingUpdateListener(this);
        delegatingPlayer.setOnErrorListener(this);
        delegatingPlayer.setOnInfoListener(this);
        delegatingPlayer.onPlayerEvent(this);
        PlayerSettings.addStatisticsListeners(delegatingPlayer);
    }

    /**
     * The last toast shown by showToast or showToastWithDuration, cancelled before a new one so
     * messages replace each other instead of queueing.
     */
    private Toast toast;

    /**
     * Fields are reused here: trackIndex holds the position in ms, trackBitrate the duration,
     * trackLanguage the source id, trackName the URL for restarting, and trackFlags the last error
     * code, cleared to 0 on prepare.
     */
    protected PlaybackSelection playbackState = new PlaybackSelection();

    protected boolean hasVideoTrack() {
        // Returns true on the first track of type 1; a null or empty track list gives false, which
        // hides the bandwidth menu item.
        if(trackInfos != null) {
            for(PlayerTrackInfo info : trackInfos) {
                // track type 1 is a video track
                if(info.getTrackType() == 1) {
                    return true;
                }
            }
            return false;
        }
        return false;
    }

    protected boolean hasApi14() {
        // Android 4.0 (API 14) or later.
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH;
    }

    protected boolean hasDuration() {

        boolean result = false;
        // A null player or a failing call throws inside the try, is logged, and leaves the result
        // false.
        try {
            result = player.getDuration() > 0;
        } catch (Throwable t) {
            AppLog.debug(this, t);
        }

        return result;

    }

    protected void updateVodPosition() {
        // For non-live streams fills in the duration only while it is unknown (<= 0), then reads
        // the position only when the duration is positive; with trackBitrate -1 and getDuration 0
        // the position stays as it was.
        if(!isLiveStream())
            try {
                if(playbackState.trackBitrate <= 0)
                    playbackState.trackBitrate = player.getDuration();
                if(playbackState.trackBitrate > 0)
                    playbackState.trackIndex = getPosition();
                AppLog.debug("BaseSupportPlayerActivity", "getVodDuration - ", playbackState.trackBitrate, " .Vod position - ", playbackState.trackIndex);
            } catch (Throwable t) {
                AppLog.error("BaseSupportPlayerActivity", "getVodDurationAndPosition ", t.getMessage());
            }
    }

    protected boolean isLiveStream() {
        // Returning false lets persistPosition and rememberPosition save and restore positions; a
        // subclass returns true to turn that off.
        return false;
    }

    /**
     * Cleared by startStream and set on the next buffering update.
     */
    protected boolean streamReady;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Starts from a cleared playback state before any player exists.
        playbackState.reset();
        final Resources res = getResources();
        previewWidth = (int) res.getDimension(DimenResources.preview_width);
        setRequestedOrientation(UiUtils.getRequestedOrientation(this));
        // Screen-off and connectivity broadcasts go to screenReceiver; onDestroy unregisters it.
        intentFilter.addAction(Intent.ACTION_SCREEN_OFF);
        intentFilter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);

        registerReceiver(screenReceiver, intentFilter);

        setContentView(LayoutRes2.activity_player);
        setupSystemUiListener();
        AppLog.debug("BaseSupportPlayerActivity", "showSystemUi onCreate");

        // action bar visible
        showSystemUi(1);

        final View videoTexture = findViewById(ViewIds.fullscreen_main_video);
        // The scaler wraps the plain video view and supplies the aspect check and icon used by the
        // scale menu item.
        scaleWidget = new VideoScaler(this, videoTexture);
        // The surface is built before the player; surfaceCreated needs both to attach and start
        // playback.
        videoSurface = createVideoSurface();
        // The stream the activity is started with: surfaceCreated hands the player the surface
        // and starts it.
        player = createPlayer();
        // Only stored here; the stream cannot start until the surface exists.
        pendingUrl = getIntent().getDataString();

        audioManager = (AudioManager) getSystemService(AUDIO_SERVICE);

        // A step of 0 rewrites the current volume, lifting a negative reading to 0, and shows no
        // progress.
        changeVolume(0, false);

        UiUtils.applyFitsSystemWindows(findViewById(ViewIds.content), false);
        // May be null when the layout has no preference view; setPreviewProgress checks for that.
        preferenceFragment = findFragment(ViewIds.preference_view, PlayerPreferenceFragment.class);
        audioModeFragment = new AudioModeFragment(findViewById(ViewIds.audio_view));
        // Created last in onCreate; isInteractive, the menu and onStop all use it.
        lockController = new LockScreenController();

    }

    @Override
    protected void onInitFragments(FragmentManager fm) {
    }

    @Override
    protected void onPostInitFragments(FragmentManager fm) {
    }


    /**
     * This method can be overriden in inheritors
     */
    protected SurfaceAdapter createVideoSurface() {
        // The texture view is used only when the render setting is non-zero and the layout has
        // one; the assignment inside the condition runs only if the first test fails, otherwise
        // the plain video view is used.
        final View fallback = findViewById(ViewIds.fullscreen_main_video);
        final View surface;
        // render type 0 draws on the plain video view
        if ((PlayerSettings.getPlayerRender() == 0) || ((surface = findViewById(ViewIds.fullscreen_main_video_texture)) == null))
            return SurfaceAdapter.create(fallback, this);
        else return SurfaceAdapter.create(surface, this);

    }

    //=============================================================================================================================
    // ACTIVITY LIFECYCLE
    //=============================================================================================================================
    @Override
    public void finish() {
        AppLog.debug(this, "finish called");
        super.finish();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // The menu is rebuilt through supportInvalidateOptionsMenu whenever aspect, lock or timer
        // state changes, so each icon here reflects the current state.
        getMenuInflater().inflate(IdRes.player, menu);
        bandwidthMenuItem = menu.findItem(ViewIds.menu_select_bandwidth);
        if (null != bandwidthMenuItem) {
            // The bandwidth item is shown only when a video track is known.
            final boolean hasVideoTrack = hasVideoTrack();
            bandwidthMenuItem.setVisible(hasVideoTrack);
            setProgressVisible(false);
        }

        final MenuItem scaleMenuItem = menu.findItem(ViewIds.menu_scale);
        if (scaleMenuItem != null) {
            // The scale item is kept only when the video aspect differs from the view; otherwise
            // it is removed from this menu instance.
            if (scaleWidget.isAspectDifferent()) {
                scaleMenuItem.setIcon(scaleWidget.getScaleIcon());
            } else {
                menu.removeItem(ViewIds.menu_scale);
            }
        }
        MenuItem item;
        item = menu.findItem(ViewIds.menu_lock);
        if (item != null) {
            // The lock item's icon depends on whether the screen is currently locked.
            item.setIcon(lockController.isLocked()?DrawableIds.ic_vpn_key_white_24dp : DrawableIds.ic_lock_outline_white_24dp);
        }
        item = menu.findItem(ViewIds.menu_sleep_timer);

        if (item != null) {
            // The timer icon shows whether a sleep timer end time is stored.
            item.setIcon(!Preferences.contains(SLEEP_TIMER) ? DrawableIds.ic_timer_white_24dp : DrawableIds.ic_timer_off_white_24dp);
        }

        return super.onCreateOptionsMenu(menu);
    }

    @Override
    @SuppressLint("NewApi")
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == ViewIds.menu_scale) {
            // Scaling is applied only in fullscreen or action bar mode (mode >= 2); the menu is
            // then rebuilt to refresh the icon.
            if (mode >= 2) {
                scaleWidget.setScale(0);
                supportInvalidateOptionsMenu();
            }
        } else if (item.getItemId() == ViewIds.menu_select_bandwidth) {
            showBandwidthDialog();
        } else if (item.getItemId() == ViewIds.menu_sleep_timer) {
            toggleSleepTimer();
        } else if (item.getItemId() == ViewIds.menu_lock) {
            // Toggles the lock; locking passes the static brightness, which is NaN until the user
            // has scrolled brightness.
            if (lockController.isLocked()) {
                lockController.unlock(this);
            } else {
                lockController.lock(this, screenBrightness);
            }
            // After locking or unlocking the UI returns to fullscreen.
            setModeFullscreen(null);
        } else {
            return super.onOptionsItemSelected(item);
        }

        return true;
    }

    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        // Volume keys return false here without passing to super.
        switch (event.getKeyCode()) {
            case KeyEvent.KEYCODE_VOLUME_DOWN:
            case KeyEvent.KEYCODE_VOLUME_UP: {
                // Volume keys are handled in onKeyDown
                return false;
            }
            default:
                return super.onKeyUp(keyCode, event);
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        AppLog.debug(this, "onKeyDown ", keyCode, " : ", event);
        // Consumed keys return true; any key not listed returns false so the system handles it.
        switch (event.getKeyCode()) {
            case KeyEvent.KEYCODE_VOLUME_UP:
            case KeyEvent.KEYCODE_DPAD_UP: {
                // Volume and D-pad up/down change the music volume by one step and show the volume
                // bar.
                changeVolume(1/*VOLUME(UP)_STEP*/, true);
                break;
            }
            case KeyEvent.KEYCODE_VOLUME_DOWN:
            case KeyEvent.KEYCODE_DPAD_DOWN: {
                changeVolume(-1/*VOLUME(DOWN)_STEP*/, true);
                break;
            }
            case KeyEvent.KEYCODE_ENTER:
            case KeyEvent.KEYCODE_DPAD_CENTER: {
                // Enter or centre opens action bar mode only from fullscreen; in any other mode
                // the key is left to the system.
                if (mode == 2)
                    setModeActionBar(null);
                else
                    return false;
            }
            break;
            case KeyEvent.KEYCODE_DPAD_LEFT:
            case KeyEvent.KEYCODE_DPAD_RIGHT: {
                // Left and right call hide2, which is empty in this class, and only in fullscreen
                // mode.
                if (mode == 2)
                    hide2();
                else
                    return false;
            }
            break;
            case KeyEvent.KEYCODE_BACK: {
                // With the window fullscreen flag in use and mode above 2, back returns to
                // fullscreen; otherwise it finishes unless the screen is locked, and the key is
                // consumed either way.
                if (ApiCompat.useWindowFullscreenFlag && mode > 2) setModeFullscreen(null);
                else if(!isInteractive()) {
                    finish();
                }
            }
            break;
            default:
                return false;
        }

        return true;
    }

    @Override
    protected void onStart() {
        super.onStart();
    }

    @Override
    protected void onPause() {
        // The position is saved by resetPlaybackState before super.onPause; the pending sleep
        // timer callbacks are dropped and rescheduled from Preferences in onResume.
        scheduleModeRestore();
        resetPlaybackState();
        setModeFullscreen(null);
        handler.removeCallbacks(sleepTimerTask);
        handler.removeCallbacks(sleepTimerWarningTask);
        super.onPause();
        AppLog.debug(this, "onPause");
    }

    @Override
    protected void onResume() {
        super.onResume();
        BaseApplication.getInstance().releaseHud();
        // Reapplies brightness chosen earlier by scrolling, since the static value outlives this
        // window.
        applyBrightness();
        // Reposts the sleep timer callbacks removed in onPause, or clears the timer if its end
        // time has passed.
        rescheduleSleepTimer();
    }

    @Override
    protected void onStop() {
        // Leaves the activity in fullscreen mode and releases any lock while it is not visible.
        setModeDefault();
        lockController.unlock(null);
        super.onStop();
        AppLog.debug(this, "onStop");
    }

    @Override
    public void onDestroy() {
        toast = null;
        // Matches the registration in onCreate.
        unregisterReceiver(screenReceiver);
        // Posts the release task only when a player exists.
        resetAudioMode(true);
        if (videoSurface != null) {
            // The surface may be null if onCreate failed before creating it.
            videoSurface.detach();
        }
        super.onDestroy();
        AppLog.debug(this, "onDestroy");
    }

    //=============================================================================================================================
    // ACTIVITY LIFECYCLE END
    //=============================================================================================================================
    //=============================================================================================================================
    // UTILS
    //=============================================================================================================================
    public void showToast(String text) {
        // Cancelling the previous toast keeps only the newest message on screen.
        if (null != toast) {
            toast.cancel();
        }

        // The field becomes null when the text is empty, since makeToast then shows nothing.
        toast = makeToast(this, text, Toast.LENGTH_SHORT);
    }

    public void showToastWithDuration(String text, int duration) {
        if (null != toast) {
            toast.cancel();
        }

        toast = makeToast(this, text, duration);
    }

    public static Toast makeToast(final Activity activity, final String text) {
        // Uses the short duration.
        return makeToast(activity, text, Toast.LENGTH_SHORT);
    }

    public static Toast makeToast(final Activity activity, final String text, final int duration) {
        // Returns null without showing anything for a null activity or empty text; otherwise
        // inflates the custom toast layout, centres it and shows it at once.
        if (activity != null && !TextUtils.isEmpty(text)) {
            final View layout = activity.getLayoutInflater().inflate(LayoutRes2.toast, (ViewGroup) activity.findViewById(ViewIds.toast_layout_root));
            final TextView tv = (TextView) layout.findViewById(ViewIds.text);
            tv.setText(text);
            tv.setGravity(Gravity.CENTER_HORIZONTAL);
            final Toast toast = new Toast(activity);
            toast.setGravity(Gravity.CENTER, 0, 0);
            toast.setDuration(duration);
            toast.setView(layout);
            toast.show();
            return toast;
        }
        return null;
    }

    //=============================================================================================================================
    // UTILS END
    //=============================================================================================================================
    //=============================================================================================================================
    // PLAYBACK
    //=============================================================================================================================
    protected void onStreamStarted(String url) {
    }

    protected Boolean startStream(String url) {
        // Called first so the data source below receives the stored position and source id.
        rememberPosition();
        AppLog.debug("BaseSupportPlayerActivity", "startStream '", url, "'", " mPlaybackPosition=", playbackState.trackIndex + " mSourceId=" + playbackState.trackLanguage);
        try {
            // With an empty URL no data source is set, but prepareAsync and onTrackSelected still
            // run on the player's current source.
            if (!TextUtils.isEmpty(url)) {
                streamReady = false;
                completed = false;
                final String scheme = UiUtils.getUriScheme(url);
                // The "file" scheme must match exactly, while "rtsp" is matched ignoring case; any
                // other scheme clears both flags.
                if (!TextUtils.isEmpty(scheme) && scheme.contentEquals("file")) {
                    isRtsp = false;
                    isFileSource = true;
                } else {
                    isRtsp = (!TextUtils.isEmpty(scheme) && scheme.compareToIgnoreCase("rtsp") == 0);
                    isFileSource = false;
                }
                // Passes the remembered position, the default audio language from Preferences and
                // the remembered source id.
                player.setDataSourceWithType(url, playbackState.trackIndex, Preferences.getAudioTrackDefaultLanguage(), playbackState.trackLanguage);
                onStreamStarted(url);
            }
            player.prepareAsync();
            // Reapplies the bandwidth saved by onTrackSelected.
            player.onTrackSelected(Preferences.getBandwidthValue());
        } catch (Throwable e) {
            AppLog.debug(this, e);
            // On any failure a local file source is deleted and false is returned; surfaceCreated
            // then calls onMarketFailure.
            if (isFileSource) {
                new File(Uri.parse(url).getPath()).delete();
            }
            return false;
        }
        return true;
    }

    public void onMarketFailure(String marketUrl, String subj) {
        // Logs and finishes; the surface and error paths use it as the general failure exit.
        AppLog.error(this, "On market failure. url - ", marketUrl, ". Message - ", subj);
        finish();
    }

    //=============================================================================================================================
    // PLAYBACK END
    //=============================================================================================================================
    //=============================================================================================================================
    // SURFACE METHODS
    //=============================================================================================================================

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        AppLog.debug("BaseSupportPlayerActivity", "surfaceCreated");

        try {
            // Marked ready first, so the flag is set even if starting playback throws.
            surfaceReady = true;
            // startPlaybackIfReady handles a player that was released after an error; only when it
            // did not start is the current player attached and the pending URL started.
            if(!startPlaybackIfReady() && player != null)
            {
                videoSurface.attachTo(player);
                if (pendingUrl != null) {
                    if (!startStream(pendingUrl)) {
                        onMarketFailure(null, null);
                    }
                    // Cleared even after a failed start so it is never retried.
                    pendingUrl = null;
                }
            }
        } catch (Throwable e) {
            // Any exception while starting ends the activity.
            e.printStackTrace();
            finish();
        }
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        AppLog.debug("BaseSupportPlayerActivity", "surfaceDestroyed");
        // The player is released as soon as its surface goes away.
        resetAudioMode(true);
        surfaceReady = false;
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
        // Only logs the new size.
        AppLog.debug("BaseSupportPlayerActivity", "surfaceChanged (", width, ",", height, ") ", format);
    }
    //=============================================================================================================================
    // SURFACE METHODS END
    //=============================================================================================================================
    //=============================================================================================================================
    // PLAYER LISTENERS
    //=============================================================================================================================

    public void onPlayerPrepared(Player mediaPlayer) {
        // Marks the player ready and clears trackFlags to 0, so startPlaybackIfReady will not
        // rebuild the player until another error code of 100 is stored.
        prepared = true;
		playbackState.trackFlags = 0;
        DelegatingPlayer delegatingPlayer = (DelegatingPlayer) mediaPlayer;
        if (delegatingPlayer != null) {
            // Keeps the player's track list for the bandwidth dialog and menu.
            trackInfos = delegatingPlayer.getTrackInfo();
        }
        // Fills in the duration only while it is unknown.
        if (playbackState.trackBitrate <= 0) {
            playbackState.trackBitrate = getDuration();
        }
        // The bandwidth info presenter is created only when PlayerSettings enables player info and
        // the player has a duration.
        if (PlayerSettings.hasPlayerInfo() && PlayerSettings.hasDuration(player)) playerControls = new BandwidthInfoPresenter(BaseSupportPlayerActivity.this, ViewIds.fullscreen_main, player);
    }

    @Override
    public void onCompletion(Player mediaPlayer) {
        // On completion the prepared bookkeeping is rerun and the player is resumed, so reaching
        // the end continues playback instead of finishing.
        onPlayerPrepared(mediaPlayer);
        player.resumeAsync();
    }


    private boolean startPlaybackIfReady() {
        // Acts only after a release: player null, a stored URL, and trackFlags 100, which is the
        // value of MediaPlayer.MEDIA_ERROR_SERVER_DIED stored by onError.
        if(player == null && !TextUtils.isEmpty(playbackState.trackName) && playbackState.trackFlags == 100)
        {
            // The new player gets the same listeners and the existing surface.
            player = createPlayer();
            videoSurface.attachTo(player);
            player.setLooping(false);
            try {
                // Restores the source id and position before the data source is set.
                rememberPosition();
                AppLog.verbose("BaseSupportPlayerActivity", "url=", playbackState.trackName, " mPlaybackPosition=", playbackState.trackIndex);
                player.setDataSourceWithType(playbackState.trackName, playbackState.trackIndex, Preferences.getAudioTrackDefaultLanguage(), playbackState.trackLanguage);
                player.prepareAsync();
                player.onTrackSelected(Preferences.getBandwidthValue());
            } catch (Throwable e) {
                AppLog.debug(this, e);
                // On failure the new player stays assigned, so surfaceCreated falls back to
                // attaching it and starting any pending URL.
                return false;
            }
            return true;
        }
        return false;
    }


    public void resetAudioMode(boolean live) {
        if (player != null) {
            // Hides the audio logo and queues ReleasePlayerTask on the UI thread; onError passes
            // live as false, the other callers pass true.
            audioModeFragment.hide();
            runOnUiThread(new ReleasePlayerTask(this, this, live));
        }
    }

    @Override
    public void onTimerSelected(int interval, int title) {
        // End time is now plus the interval in minutes: 30 gives now + 30*60*1000 = 1,800,000 ms;
        // the product is an int, so intervals above 35791 minutes wrap before being added.
        final long value = new GregorianCalendar(TimeZone.getTimeZone("GMT")).getTimeInMillis() + interval * 60 /*sec*/ * 1000 /*ms*/;
        Preferences.putLong(SLEEP_TIMER, value);
        // Posts the callbacks at once from the stored end time.
        rescheduleSleepTimer();
        showToast(getString(StringRes2.sleep_timer) + ' ' + getText(title));
    }

    @Override
    public void onPrepared(Player mp) {
        // Sets completed and saves then clears the position, duration and source id.
        completed = true;
        resetPlaybackState();
    }

    @Override
    public void onSeekComplete(Player mp) {
        // Lets the VOD controls, if shown, react once a seek finishes.
        com.talnemex.tv.fragments.VodControlsFragment vodControlsFragment = findFragment(VOD_FRAGMENT_TAG, com.talnemex.tv.fragments.VodControlsFragment.class);
        if(vodControlsFragment != null) vodControlsFragment.onPlaybackStarted();
    }

    @Override
    public void onBufferingUpdate(Player mp, int percent) {
        // Any buffering update means data is arriving.
        streamReady = true;
        // Before preparation any positive percent counts as started; afterwards the player must
        // report playing. The flag is never cleared here.
        if (prepared) {
            final boolean playerIsPlaying = isPlayerPlaying();
            if (!playbackStarted && playerIsPlaying) {
                playbackStarted = true;
            }
        } else {
            playbackStarted |= percent > 0;
        }
    }

    @Override
    public boolean onError(Player mp, int what, int extra) {
        final Player mediaPlayer = player;
        // The error code is stored in trackFlags, where startPlaybackIfReady looks for 100.
        switch (playbackState.trackFlags = what) {
            case MediaPlayer.MEDIA_ERROR_SERVER_DIED: {
                AppLog.error("BaseSupportPlayerActivity", "Media player was died in playback position=", extra, " (msec) ", player);
                // If the player knew a duration, extra is kept as the position, saved, and the
                // player released for a later rebuild; otherwise control falls through to the
                // default case.
                if ((mediaPlayer != null) && PlayerSettings.hasDuration(mediaPlayer)) {
                    playbackState.trackIndex = extra;
                    resetPlaybackState();
                    resetAudioMode(false);
                    break;
                }
            }
            default: {
                // Clearing the URL stops startPlaybackIfReady from retrying, and the activity
                // finishes.
                playbackState.trackName = null;
                onMarketFailure(null, null);
            }
        }
        // Every error is reported as handled.
        return true;
    }

    /**
     * Created in onCreate; tracks the video aspect for scaling and the scale menu item.
     */
    protected VideoScaler scaleWidget;

    @Override
    public void onVideoSizeChanged2(Player mp, int width, int height) {
        // The menu is rebuilt only when the aspect-different state flips, so the scale item
        // appears or disappears.
        final boolean wasDifferent = scaleWidget.isAspectDifferent();
        scaleWidget.onVideoSizeChanged2(mp, width, height);
        if (scaleWidget.isAspectDifferent() != wasDifferent) supportInvalidateOptionsMenu();
    }

    private MenuItem bandwidthMenuItem;

    /**
     * Last bandwidth reported through onInfo; a repeat of the same value is ignored.
     */
    private int selectedBandwidth;
    /**
     * Network bandwidth from the latest stats update, compared in selectBandwidth.
     */
    private int currentBitrate;
    private String trackName;

    @Override
    public boolean onInfo(Player mp, int what, int extra) {
        // -1101: the player reports the bandwidth it switched to in extra
        if (-1101 == what) {
            // Track info is fetched here only when none is stored yet.
            if (null != mp && trackInfos == null) {
                DelegatingPlayer delegatingPlayer = (DelegatingPlayer) mp;
                trackInfos = delegatingPlayer.getTrackInfo();
            }
            selectBandwidth(extra);
            return false;
        }

        return false;
    }

    @Override
    public void onStatsUpdated(PlaybackStats stats) {
        // Only stored; selectBandwidth reads it.
        currentBitrate = stats.netBandwidth;
    }


    private void selectBandwidth(int bandwidth) {
        // Ignores a repeated bandwidth and does nothing without track info.
        if (bandwidth == selectedBandwidth || trackInfos == null)
        {
            return;
        }
        selectedBandwidth = bandwidth;
        // Updates the bandwidth dialog if it is open under the tag used by showBandwidthDialog.
        final Fragment fragment = fragmentManager.findFragmentByTag("bandwidthSelect");
        if (fragment instanceof BandwidthFragment) {
            ((BandwidthFragment) fragment).setActualBandwidth(bandwidth);
        }

            // Uses the first track whose parsed bandwidth equals the reported one; when none
            // matches, the logo is left as it is.
            for (PlayerTrackInfo info : trackInfos) {
                int bandwidthFromInfo = PlayerSettings.parseBandwidth(info.getBandwidth());
                if (bandwidthFromInfo == bandwidth) {
                    if (info.isAudio()) {
                        int selectedBitrate = info.getBitrate();
                        // For an audio track the logo's flag is true when its bitrate differs from
                        // the saved preference and currentBitrate divided by 8 (integer) is below
                        // the bandwidth: 800000 gives 100000, below 128000, so true.
                        audioModeFragment.showLogo(trackName, selectedBitrate!=Preferences.getBandwidthValue() && currentBitrate/8 < bandwidth);
                    } else {
                        // A video track hides the audio logo.
                        audioModeFragment.hide();
                    }
                    break;
                }
            }
        }

    //=============================================================================================================================
    // PLAYER LISTENERS END
    //=============================================================================================================================
    //=============================================================================================================================
    // EVENTS LISTENERS
    //=============================================================================================================================
    @Override
    public void onSystemUiShown() {
        // isPlaying reads window state, not the player.
        final boolean playing = isPlaying();
        // When not in fullscreen, or while locked, all system UI is hidden again; a locked screen
        // also shows how to unlock.
        if(!playing || isInteractive()) {

            AppLog.debug("BaseSupportPlayerActivity", "showSystemUi hideControls");
            // no system UI visible
            showSystemUi(0);
            if(isInteractive()) {
                showToast(getString(StringRes2.unlock_message));
            }
        }
    }

    @Override
    public void onSystemUiHidden() {
        // Hidden system UI switches the controls to action bar mode.
        setModeActionBar(null);
    }

    private boolean changeVolume(int step, boolean showProgress) {
        final int max = audioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
        // Only the lower bound is clamped here; values above the maximum are left to AudioManager.
        int current = audioManager.getStreamVolume(AudioManager.STREAM_MUSIC);
        current += step;
        if (current < 0) current = 0; //fix of unpredictable negative values for some devices
        // Flag 0 sets the volume without showing the system volume panel.
        audioManager.setStreamVolume(AudioManager.STREAM_MUSIC, current, 0);
        if (showProgress) {
            // preference 1 is the volume
            setPreviewProgress(1, ((float) audioManager.getStreamVolume(AudioManager.STREAM_MUSIC)) / max);
        }
        // True when the call asked for a change, even if the volume was already at a limit.
        return step != 0;
    }

    @Override
    public boolean onSeekScroll(float distanceY, boolean topLeft) {
        final int maxVolume = audioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
        final int step;
        // Scales the drag fraction by the max volume and rounds away from zero: max 15 and 0.1
        // give 2, -0.1 gives -2, and 0.02 gives 0, so small drags change nothing and return false.
        if (distanceY < 0) step = (int) (maxVolume * distanceY - 0.5f);
        else step = (int) (maxVolume * distanceY + 0.5f);
        // topLeft decides whether the volume progress is shown.
        return changeVolume(step, topLeft);
    }

    @Override
    public boolean onScroll(float distanceY) {
        // The new brightness is applied to the window and remembered for later windows.
        final float brightness = computeBrightness(distanceY);
        setBrightness(brightness);
        // preference 0 is the brightness
        setPreviewProgress(0, brightness);
        // True when the drag moved at all.
        return distanceY != 0.0f;

    }

    /**
     * Static so the chosen brightness survives recreating this activity in the same process; NaN
     * means the user never changed it.
     */
    private static float screenBrightness = Float.NaN;

    private void setBrightness(float brightness){
        screenBrightness = brightness;
    }

    private void applyBrightness(){
        final float brightness = screenBrightness;
        // NaN leaves the window at its current brightness.
        if (!Float.isNaN(brightness)) {
            final WindowManager.LayoutParams layout = getWindow().getAttributes();
            layout.screenBrightness = brightness;
            getWindow().setAttributes(layout);
        }
    }

    private float computeBrightness(float distanceY) {
        final WindowManager.LayoutParams layout = getWindow().getAttributes();
        // Local value; it shadows the static field of the same name.
        float screenBrightness = layout.screenBrightness;
        if(screenBrightness < 0 ) {
            try{
                // If the setting is missing the value stays negative and the lower clamp below
                // raises the result.
                int intBrightness = Settings.System.getInt(getContentResolver(), Settings.System.SCREEN_BRIGHTNESS);
                // A negative window value means the system brightness is used
                screenBrightness = intBrightness/255.0f;
            }catch (Settings.SettingNotFoundException e) {
                AppLog.debug(this, e);
            }
        }
        // Adds the drag and clamps to 0.02 to 1.0: a system value of 128 gives about 0.502, and a
        // drag of 0.1 makes it about 0.602.
        float newBrightness = screenBrightness + distanceY;
        if (newBrightness > 1.0f)
            newBrightness = 1.0f;
        if (newBrightness < 0.02f)
            newBrightness = 0.02f;
        // The window is updated only when the value changed.
        if(screenBrightness != newBrightness) {
            layout.screenBrightness = newBrightness;
            getWindow().setAttributes(layout);
        }
        return newBrightness;
    }

    private void setPreviewProgress(int type, float percent) {
        // Does nothing when the layout has no preference fragment.
        if (null != preferenceFragment) {
            preferenceFragment.setPreferenceValue(type, percent);
        }
    }

    private void showBandwidthDialog() {
        // The dialog opens only while the player reports playing; track info is fetched fresh each
        // time.
        if (player == null || !player.isPlaying()) return;
        trackInfos = player.getTrackInfo();
        if (trackInfos != null) {
            // Shown under "bandwidthSelect", the tag selectBandwidth looks up.
            showFragment(BandwidthFragment.newInstance(trackInfos, BaseSupportPlayerActivity.this), "bandwidthSelect");
        } else {
            AppLog.error(this, "Track info is null");
        }

    }

    /**
     * @param systemUiMode bit 1 - action bar visible, bit 2 - navigation bar visible,
     *                     bit 4 - status bar invisible, 0 - no UI visible
     */
    @SuppressLint("NewApi")
    protected void showSystemUi(int systemUiMode) {
        AppLog.debug("BaseSupportPlayerActivity", "showSystemUi ", (systemUiMode & 1) != 0 ? "ACTION_BAR_VISIBLE " : "",
                (systemUiMode & 2) != 0 ? "NAVIGATION_BAR_VISIBLE " : "",
                (systemUiMode & 4) != 0 ? "STATUS_BAR_INVISIBLE " : "",
                systemUiMode == 0 ? "NO_UI_VISIBLE" : ""
        );
        // Flags are applied first, then the action bar follows bit 1; mode 3 shows the action bar
        // and navigation bar and leaves the status bar alone.
        applySystemUiFlags(systemUiMode);
        if((systemUiMode & 1)==0) {
            getSupportActionBar().hide();
        } else {
            getSupportActionBar().show();
        }

        // Only recorded here.
        systemUiFlags = systemUiMode;
    }

    /**
     * -1 until showSystemUi first runs.
     */
    private int systemUiFlags = -1;

    /**
     * Before Honeycomb, only the window FLAG_FULLSCREEN is available. Later versions use system UI
     * visibility flags. For example, mode 3 clears FLAG_FULLSCREEN and sets LAYOUT_FULLSCREEN,
     * plus the stable and hide-navigation layout flags from Jelly Bean on.
     */
    @TargetApi(Build.VERSION_CODES.JELLY_BEAN)
    @SuppressLint("InlinedApi")
    private void applySystemUiFlags(int mode) {
        int navUiFlags = 0;
        // Navigation is hidden whenever bit 2 is clear, so modes 0 and 1 hide it.
        final boolean hideNav = (mode & 2)==0;
        final boolean hideStatus = (mode & 4)!=0;

        // Older versions only toggle the window fullscreen flag.
        if (!ApiCompat.isApiLevelAtLeast(Build.VERSION_CODES.HONEYCOMB)) {
            if (hideNav | hideStatus)
                getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
            else
                getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        } else {
            int wholeUiFlags = 0;

            // From Jelly Bean on, the layout flags keep content sized as if the navigation bar were
            // hidden. This avoids relayout when it toggles.
            if (!ApiCompat.skipNavigationFlags && ApiCompat.isApiLevelAtLeast(Build.VERSION_CODES.JELLY_BEAN)) {
                // These flags are skipped when ApiCompat.skipNavigationFlags is set.
                wholeUiFlags = View.SYSTEM_UI_FLAG_LAYOUT_STABLE;
                navUiFlags = View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION;
            }
            wholeUiFlags |= View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN;
            // Hiding navigation always adds low profile; unless skipNavigationFlags is set it also
            // hides navigation and the status bar, plus immersive mode on API 19 and up.
            if (hideNav) {
                navUiFlags |= View.SYSTEM_UI_FLAG_LOW_PROFILE;
                if (!ApiCompat.skipNavigationFlags) {
                    navUiFlags |= View.SYSTEM_UI_FLAG_HIDE_NAVIGATION;
                    wholeUiFlags |= View.SYSTEM_UI_FLAG_FULLSCREEN;
                    if (ApiCompat.apiAtLeast19) {
                        wholeUiFlags |= View.SYSTEM_UI_FLAG_IMMERSIVE;
                    }
                }
                if (ApiCompat.useWindowFullscreenFlag) {
                    getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
                }
            } else if (!hideStatus) {
                getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
            } else {
                // Navigation shown but status hidden: only the status bar is hidden.
                getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
                wholeUiFlags |= View.SYSTEM_UI_FLAG_FULLSCREEN;
            }

            // When the window fullscreen flag is in use, the navigation flags are dropped and only
            // the layout and status flags are applied. Mode 0 on API 19 without either option sets
            // stable, layout fullscreen, fullscreen, immersive, layout hide navigation, low
            // profile and hide navigation.
            final int newVis = !ApiCompat.useWindowFullscreenFlag ? wholeUiFlags | navUiFlags : wholeUiFlags;
            getWindow().getDecorView().setSystemUiVisibility(newVis);
        }
    }


    private void toggleSleepTimer() {
        // With a timer stored, both callbacks are removed, the key deleted and the icon refreshed;
        // otherwise the picker opens and its choice returns through onTimerSelected.
        if (Preferences.contains(SLEEP_TIMER)) {
            handler.removeCallbacks(sleepTimerTask);
            handler.removeCallbacks(sleepTimerWarningTask);

            Preferences.remove(SLEEP_TIMER);
            showToast(getString(StringRes2.sleep_timer_canceled));
            supportInvalidateOptionsMenu();
        } else {
            showFragment(SlipTimerFragment.newInstance(this), "sleeptimerSelect");
        }
    }

    private void rescheduleSleepTimer() {
        // Removing both callbacks first keeps repeated calls from posting twice.
        handler.removeCallbacks(sleepTimerTask);
        handler.removeCallbacks(sleepTimerWarningTask);

        final long sleepTimerValue = Preferences.getLong(SLEEP_TIMER, 0);
        // An absent key reads as 0 and schedules nothing.
        if (sleepTimerValue > 0) {
            final long now = (new GregorianCalendar(TimeZone.getTimeZone("GMT"))).getTimeInMillis();
            // An end time already passed is simply removed.
            if (now >= sleepTimerValue) {
                Preferences.remove(SLEEP_TIMER);
            } else {
                // One minute before the end time: within that last minute sleepTimerWarningTask is
                // posted for the end time, otherwise sleepTimerTask is posted for one minute
                // before it; an end 10 minutes away posts sleepTimerTask after 540000 ms.
                long switchOffTime = sleepTimerValue - 60000;
                if (now >= switchOffTime) {
                    handler.postDelayed(sleepTimerWarningTask, sleepTimerValue - now);
                } else {
                    handler.postDelayed(sleepTimerTask, switchOffTime - now);
                }
            }
        }
    }

    //=============================================================================================================================
    // PLAYER_CONTROLLER INTERFACE
    //=============================================================================================================================
    @Override
    public void setBufferProgress(int visibility) {

        // Ignored while an advertisement is shown.
        if (!isModeChangeBlocked()) {
            final boolean oldState = isPlaying();
            // Hidden progress means fullscreen; visible progress means action bar mode.
            final boolean newState = visibility != View.VISIBLE;
            AppLog.debug("BaseSupportPlayerActivity", "onVisChange. old/new - ", oldState, "/", newState);
            // The mode changes only when it differs from the current fullscreen state, or whenever
            // the screen is locked.
            if (oldState != newState || isInteractive()) {
                if (newState) {
                    setModeFullscreen(null);
                } else {
                    setModeActionBar(null);
                }
            }
        }
    }

    @Override
    public void hide2() {
    }

    @Override
    public void seekTo(int progress) {
        // Seeking is ignored while the screen is locked.
        if (player != null && !isInteractive())
            player.seekToAsync(progress);
    }

    @Override
    public void pause() {
        // Pausing is ignored while the screen is locked; play is not.
        if (null != player && !isInteractive())
            player.pauseAsync();
    }

    @Override
    public void play() {
        if (null != player)
            player.resumeAsync();
    }

    @Override
    public int getPosition() {
        int result = 0;
        // Returns 0 with no player, before preparation, or when the call throws.
        if (null != player && prepared) {
            try {
                result = player.getCurrentPosition();
            } catch (Throwable t) {
            }
        }
        return result;
    }

    @Override
    public int getDuration() {
        int result = 0;
        // Returns 0 with no player, before preparation, or when the call throws.
        if (null != player && prepared) {
            try {
                result = player.getDuration();
            } catch (Throwable t) {
            }
        }
        return result;
    }

    @Override
    public boolean isPlaying() {
        boolean result = false;
        // Answers from window and action bar state, not the player, and only in modes 1 and 2;
        // other modes give false.
        if (mode == 2 || mode == 1) {
            int flags = getWindow().getAttributes().flags;

            // On API 19 and up a set window fullscreen flag means true; below 19 a cleared flag
            // means false; otherwise the result is whether the action bar is hidden.
            if (ApiCompat.apiAtLeast19) {
                if ((flags & WindowManager.LayoutParams.FLAG_FULLSCREEN) != 0)
                    return true;
            } else if ((flags & WindowManager.LayoutParams.FLAG_FULLSCREEN) == 0) return false;

            result = !getSupportActionBar().isShowing();
        }
        return result;
    }

    @Override
    public void onTrackSelected(int i) {

        if (player != null) {
            // A negative or too large index is only logged.
            if(i >= 0 && trackInfos != null && (i < trackInfos.length)) {
                PlayerTrackInfo playerTrackInfo = trackInfos[i];
                final String resolution = playerTrackInfo.getResolution();
                final int bitrate = playerTrackInfo.getBitrate();

                // The track's bitrate goes to the player and is saved as the bandwidth preference.
                player.onTrackSelected(bitrate);
                if(!TextUtils.isEmpty(resolution)) {
                    // A "WxH" resolution such as "1280x720" is passed on as a video size of 1280
                    // by 720; anything else is skipped.
                    final String[] dimensions = resolution.split("x");
                    if(dimensions.length == 2) {
                        try {
                            onVideoSizeChanged2(player, Integer.parseInt(dimensions[0]), Integer.parseInt(dimensions[1]));
                        } catch (NumberFormatException nfe) {
                            // ignore invalid dimensions
                        }
                    }
                }
                AppLog.debug(this, "Track selected with index ", i);
                Preferences.setBandwidthValue(bitrate);
                final String bandwidthSelected = getString(StringRes2.stream_quality_selected);
                // "auto" and "audio" get their own wording; any other track shows resolution and
                // bitrate/1024, so 2048000 shows as 2000 kbps.
                final String message = TextUtils.equals(resolution, "auto") ? bandwidthSelected + " " + getString(StringRes2.auto) :
                        TextUtils.equals(resolution, "audio") ? bandwidthSelected + " " + getString(StringRes2.audio) : bandwidthSelected + " " + resolution + " (" + bitrate / 1024 + " kbps)";
                Toast.makeText(this, message, Toast.LENGTH_SHORT).show();
            } else {
                AppLog.debug(this, "index is out of bounds: ", i);
            }
        }
    }


    @Override
    public void onControlsVisibilityChanged(boolean visible) {
        // Acts only while the screen is locked: showing the controls shows the unlock hint and,
        // with a known duration, VOD controls that hide after 3000 ms; hiding them unlocks the
        // screen.
        if(lockController.isLocked()) {
            if (visible) {
                showToast(getString(StringRes2.unlock_message));
                if (player != null && hasDuration()) {
                    showFragment(VodControlsFragment.createWithHideTime(player, 3000), VOD_FRAGMENT_TAG);
                }
            } else lockController.unlock(this);
        }
    }

    //=============================================================================================================================
    // PLAYER_CONTROLLER INTERFACE END
    //=============================================================================================================================
    //=============================================================================================================================
    // RUNNABLES
    //=============================================================================================================================
    protected final Handler handler = new Handler(Looper.getMainLooper());

    /**
     * Posted by rescheduleSleepTimer one minute before the stored end time.
     */
    private final Runnable sleepTimerTask = new SleepTimerWarningTask(this);

    /**
     * Posted by scheduleModeRestore 400 ms after a call.
     */
    private final Runnable modeRestoreTask = new UnmuteTask(this);
    /**
     * Posted for the end time itself when less than a minute remains.
     */
    final Runnable sleepTimerWarningTask = new SleepTimerOffTask(this);

    protected void resetPlaybackState() {
        // Saves first, then sets position and duration to -1 and clears the source id, so
        // persistPosition skips until they are filled again.
        persistPosition();
        AppLog.verbose(this, "savePlaybackPosition playback= ", playbackState.trackIndex, " duration= ", playbackState.trackBitrate);
        playbackState.trackLanguage = null;
        playbackState.trackIndex = -1;
        playbackState.trackBitrate = -1;
    }

    /**
     * Registered in onCreate for screen-off and connectivity broadcasts.
     */
    protected final BroadcastReceiver screenReceiver =
            new ScreenConnectivityReceiver(this);

    //=============================================================================================================================
    // RUNNABLES END
    //=============================================================================================================================
    //=============================================================================================================================
    // INITIALISATION HELPERS
    //=============================================================================================================================
    protected final IntentFilter intentFilter = new IntentFilter();
    protected final ScheduledExecutorService scheduledExecutor = Executors.newSingleThreadScheduledExecutor();
    protected final ExecutorService executor = Executors.newSingleThreadExecutor();
    private PlayerPreferenceFragment preferenceFragment;
    private AudioModeFragment audioModeFragment;
    /**
     * Created in onPlayerPrepared when PlayerSettings allows it.
     */
    protected BandwidthInfoPresenter playerControls = null;
    protected long lastPosition = 0;
    private LockScreenController lockController;
    /**
     * Starts empty rather than null, so hasVideoTrack is false and selectBandwidth matches nothing
     * until track info arrives.
     */
    protected PlayerTrackInfo[] trackInfos = new PlayerTrackInfo[0];
    ActivityHandler fullscreenListener = new ActivityHandler(this);

    //=============================================================================================================================
    // INITIALISATION HELPERS END
    //=============================================================================================================================
    //=============================================================================================================================
    // GUI HELPERS
    //=============================================================================================================================
    public void setModeFullscreen(Bundle params) {
        AppLog.debug(this, "set mode fullscreen. Current ", mode, " m_advertState ", advertState);
        // Runs any armed restore, removes the advertisement background when leaving mode 0 on API
        // 14 and up, clears the fragment and hides all system UI.
        scheduleModeRestore();
        if (hasApi14() && mode == 0) {
            setAdvertBackground(false);
        }
        showFragment(null, null);
        AppLog.debug("BaseSupportPlayerActivity", "showSystemUi setModeFullscreen");
        // no system UI visible
        showSystemUi(0);
        // The scaler relays out only when the mode actually changes to 2.
        final boolean needNotify = mode != 2;
        mode = 2;

        if (needNotify)
            scaleWidget.updateLayout();
        if (scaleWidget.getSurfaceView() != null) {
            // Turns the surface view's z-order flag on and then off, leaving it off.
            scaleWidget.getSurfaceView().setZOrderOnTop(true);
            scaleWidget.getSurfaceView().setZOrderOnTop(false);
        }

    }

    public void setModeActionBar(Bundle params) {
        AppLog.debug(this, "set mode actionBar. Current - ", mode);
        // Runs only from modes other than 0, 1, 3 and 4, so in this class from fullscreen (2) or
        // the initial -1.
        if (mode != 0 && mode != 1 && mode != 3 && mode != 4) {
            supportInvalidateOptionsMenu();
            AppLog.debug("BaseSupportPlayerActivity", "showSystemUi setModeActionBar");
            // action bar and navigation bar visible
            showSystemUi(3);
            mode = 3;

            // The first time with a player the tutorial is shown once and remembered; after that
            // come VOD controls when prepared with a duration, else the auto-hide fragment.
            if (player != null && !Preferences.getBoolean("player_tutorial", false)) {
                Preferences.putBoolean("player_tutorial", true);
                showFragment(TutorialFragment.createTutorial(), "contrEmpty");
            } else if (player != null && hasDuration() && prepared) {
                showFragment(VodControlsFragment.createForPlayer(player), VOD_FRAGMENT_TAG);
            } else {
                showFragment(AutoHideFragment.newInstance(), "contrEmpty");
            }
        }
    }


    protected boolean isPlayerPlaying() {
        boolean result = false;
        if (player != null) {
            try {
                // Exceptions from the player are logged and read as not playing.
                result = player.isPlaying();
            } catch (Throwable exc) {
                AppLog.debug(this, exc);
            }
        }
        return result;
    }


    protected void persistPosition() {
        // Saves only for non-live streams with a position of 0 or more, a positive duration and a
        // non-empty source id; with the base currentSourceId returning null nothing is saved.
        if(!isLiveStream() && playbackState.trackIndex >= 0 && playbackState.trackBitrate > 0) {
            String currentSourceId = currentSourceId();
            if(currentSourceId != null && !TextUtils.isEmpty(currentSourceId))
                BaseApplication.getInstance().startPlayback(currentSourceId, playbackState.trackIndex, playbackState.trackBitrate, false);
        }
    }

    protected void rememberPosition() {
        // With a player present, stores the source id and its known position; without a source id
        // the position becomes -1. With no player, the previous values stay.
        if(!isLiveStream()) {
            final String sourceId = currentSourceId();
            if(player != null) {
                int position = -1;
                if (sourceId != null) {
                    playbackState.trackLanguage = sourceId;
                    position = positionOf(sourceId);
                }
                playbackState.trackIndex = position;
            }
        }
    }

    protected String currentSourceId() {
        // Base class has no source id; subclasses return one to enable position saving.
        return null;
    }

    protected int positionOf(String sourceId) {
        // -1 means no stored position for the source.
        return -1;
    }
}
