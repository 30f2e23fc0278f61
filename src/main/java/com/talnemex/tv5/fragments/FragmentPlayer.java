/*
 * Plays a stream in a SurfaceView and manages the brightness, volume, scaling, fullscreen chrome
 * and child control fragments around it. openStreamFull records the URL and channel id in the
 * static playbackState, releases any earlier player and calls startPlayback. preparePlayer builds
 * pendingPlayer, sets this fragment as its listener and calls prepareAsync, but only once a URL
 * and a surface exist and the fragment is resumed. onCompletion promotes pendingPlayer to player
 * and starts it, while onPrepared saves the position and then restarts or releases the player.
 * Positions move between playbackState, streamExtras and saved preferences, and onPause saves them
 * and releases the player unless a HUD is showing.
 */
package com.talnemex.tv5.fragments;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.app.Activity;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.content.res.TypedArray;
import android.graphics.Point;
import android.media.AudioManager;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentTransaction;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.talnemex.app.Analytics;
import com.talnemex.baselib.app.BaseActivity;
import com.talnemex.baselib.app.BaseApplication;
import com.talnemex.baselib.app.SystemUiCallback;
import com.talnemex.baselib.app.SystemUiVisibilityHandler;
import com.talnemex.baselib.fragment.BandwidthFragment;
import com.talnemex.baselib.fragment.BandwidthListener;
import com.talnemex.baselib.fragment.IdleRequestFragment;
import com.talnemex.tv.fragments.AudioModeFragment;
import com.talnemex.tv.fragments.PlaybackController;
import com.talnemex.tv.fragments.PlayerControls;
import com.talnemex.tv.fragments.VodControlsFragment;
import com.talnemex.tv.mediaplayer.PlayerListener;
import com.talnemex.tv.mediaplayer.StreamPingService;
import com.talnemex.tv.player.BandwidthInfoPresenter;
import com.talnemex.tv.player.BufferingListener;
import com.talnemex.tv.player.CompletionListener;
import com.talnemex.tv.player.DelegatingPlayer;
import com.talnemex.tv.player.ErrorListener;
import com.talnemex.tv.player.InfoListener;
import com.talnemex.tv.player.PlaybackSelection;
import com.talnemex.tv.player.PlaybackStats;
import com.talnemex.tv.player.PlayerSettings;
import com.talnemex.tv.player.PlayerTrackInfo;
import com.talnemex.tv.player.Player;
import com.talnemex.tv.player.PreparedListener;
import com.talnemex.tv.player.SeekCompleteListener;
import com.talnemex.tv.player.StatsListener;
import com.talnemex.tv.player.StreamParams;
import com.talnemex.tv.player.VideoSizeChangedListener;
import com.talnemex.tv.player.WatchingStreamTracker;
import com.talnemex.tv.resources.DimensionResources;
import com.talnemex.tv.resources.DrawableResources;
import com.talnemex.tv.resources.IdRes;
import com.talnemex.tv.resources.IdResources;
import com.talnemex.tv.resources.LayoutRes2;
import com.talnemex.tv.resources.StringRes2;
import com.talnemex.tv5.activity.FragmentHost;
import com.talnemex.tv5.activity.PlayerHostCallbacks;
import com.talnemex.tv5.app.TvApplication;
import com.talnemex.tv5.fragments.controls.PortControlFragment;
import com.talnemex.tv5.view.FragmentPlayerViewPlaceHolder;
import com.talnemex.tv5.view.ImageViewTv5;
import com.talnemex.utils.ApiCompat;
import com.talnemex.utils.AppLog;
import com.talnemex.utils.Preferences;
import com.talnemex.utils.ProgressOverlay;
import com.talnemex.utils.UiUtils;
import com.talnemex.utils.ViewUtils;

import java.io.IOException;

public class FragmentPlayer extends IdleRequestFragment
        implements SurfaceHolder.Callback, View.OnClickListener, SystemUiCallback, BandwidthListener,
        PlayerControls, PlaybackController, StreamParams, StatsListener, BufferingListener,
        PreparedListener, ErrorListener, InfoListener, CompletionListener,
        SeekCompleteListener, VideoSizeChangedListener, PlayerHostCallbacks {
    /**
     * True only on API 14 and 15; there fitsSystemWindows is turned off for the expanded controls
     * and updateExpandedControlOffset sets their margins instead.
     */
    private static final boolean isLegacySdk = Build.VERSION.SDK_INT == Build.VERSION_CODES.ICE_CREAM_SANDWICH || Build.VERSION.SDK_INT == Build.VERSION_CODES.ICE_CREAM_SANDWICH_MR1;
    /**
     * Key in the activity's private preferences where saveBrightness keeps the gesture brightness
     * and restoreBrightness reads it back in fullscreen.
     */
    private static final String KEY_BRIGHTNESS = "key_brightness_preference_v2";
    /**
     * When playbackState.trackName equals this value, saveStatePosition reports the position as
     * belonging to local storage.
     */
    protected static final String URI_STORAGE = "http://uri.storage";
    protected static final String KEY_USE_LOCAL_PHONE_STORAGE = "use_local_playback_storage";
    /**
     * Static, so every FragmentPlayer instance reads and writes the same selection. trackName
     * holds the stream URL and trackLanguage the channel id. trackIndex holds the position in
     * milliseconds, or -1 for none, and trackBitrate holds the duration. trackFlags holds the last
     * error code from onError and is reset to zero by onCompletion.
     */
    protected static PlaybackSelection playbackState = new PlaybackSelection();
    private static final String KEY_RESTART_ON_COMPLETE = "restart_when_complete";
    private static final String KEY_FORCE_START = "force_start";
    /**
     * launchHudActivity sets this to true on a copy of the activity intent. onResume resets it to
     * false before acting on it, so the loading overlay is shown once.
     */
    public static final String EXTRA_HUD = "extra_hud";
    private static final String KEY_DURATION = "key_duration";
    private static final String KEY_LOGO = "logo";
    /**
     * Tag of the single child control fragment; replaceControls adds fragments under it and the
     * findChildFragment lookups search by it.
     */
    final static String TAG_CONTROLS = "tag_controls";

    /**
     * Puts the three flags into the arguments that onCreate reads back.
     */
    public static FragmentPlayer newInstance(boolean useLocalStorage, boolean forceStart, boolean restartOnComplete) {
        FragmentPlayer fragment = new FragmentPlayer();
        fragment.setArguments(createArguments(useLocalStorage, forceStart, restartOnComplete));
        return fragment;
    }

    /**
     * Needs arguments set beforehand, as newInstance does, because it writes into the existing
     * bundle. The title field is read from the bundle only in onCreate, so a later call reaches
     * hidePreview's analytics event only after the fragment is created again.
     */
    public void setTitle(final String title) {
        Bundle args = getArguments();
        args.putString("key_title", title);
        setArguments(args);
    }

    /**
     * The channel 'id' and KEY_DURATION entries read in onCreate are not set here, so callers add
     * them to the bundle themselves.
     */
    protected static Bundle createArguments(boolean useLocalStorage, boolean forceStart, boolean restartOnComplete) {
        Bundle bundle = new Bundle();
        bundle.putBoolean(KEY_USE_LOCAL_PHONE_STORAGE, useLocalStorage);
        bundle.putBoolean(KEY_FORCE_START, forceStart);
        bundle.putBoolean(KEY_RESTART_ON_COMPLETE, restartOnComplete);
        return bundle;
    }

    /**
     * Set in onAttach and cleared in onDetach and onDestroy; it is dereferenced without a null
     * check only in toggleFullscreen and showPreview.
     */
    FragmentHost fragmentHost;
    /**
     * The parent fragment if there is one, otherwise the activity; either must implement
     * PlayerHost or the cast in onAttach throws.
     */
    private PlayerHost host2;
    /**
     * The player in use; preparePlayer builds pendingPlayer and onCompletion moves it here.
     */
    DelegatingPlayer player;
    /**
     * getDuration falls back to this when the player reports zero, and a positive value makes
     * preparePlayer add a StreamPingService listener.
     */
    int durationHint;
    protected boolean useLocalStorage = false;
    private String title;
    /**
     * Filled from the player in onCompletion and showBandwidthDialog; while it is null
     * hasBandwidthOptions returns false.
     */
    protected PlayerTrackInfo[] trackInfos;
    private SurfaceHolder surfaceHolder;
    private FragmentPlayerViewPlaceHolder playerContainer;
    private float brightness;
    private SurfaceView videoSurface;
    private View loadingView;
    private ProgressBar progressBar;
    private int videoWidth;
    private int videoHeight;
    /**
     * The scale picked through cycleScaleType; outside fullscreen updateVideoLayout may apply
     * CENTER_CROP instead without changing this field.
     */
    private ImageView.ScaleType scaleType = ImageView.ScaleType.CENTER_INSIDE;
    /**
     * True when the video and container aspect ratios differ in fullscreen; decides whether the
     * crop menu item is shown.
     */
    private boolean cropped = false;
    private ProgressOverlay gestureView;
    private AudioModeFragment audioModeFragment;
    private View playIcon;
    private ImageViewTv5 previewImage;
    private View expandedControls;
    /**
     * Set by restartPlayback so the next play() prepares the reset player instead of resuming it.
     */
    private boolean pendingPrepare = false;
    /**
     * Read from the arguments only on a fresh creation and consumed by the first onResume.
     */
    private boolean forceStart = false;
    private boolean restartWhenComplete = true;
    /**
     * The player being prepared. There is at most one, because preparePlayer returns early while
     * this is set.
     */
    private DelegatingPlayer pendingPlayer;
    private final Runnable postPrepareTask = new PlayerResumeRunnable(this);
    private final Runnable showHudTask = new PlayerActionRunnable(this);
    private final Runnable startPlaybackTask = new PlayerSyncRunnable(this);
    /**
     * Extras from openStreamFull; a 'timestamp' entry, when present, gives the start position and
     * saveStatePosition keeps it current.
     */
    private Bundle streamExtras;
    private Toast toast;
    /**
     * Last value from onInfo; setBandwidth ignores repeats of it.
     */
    private int bandwidth;
    private AudioManager audioManager;
    /**
     * Network bandwidth from the latest stats, compared with the track bandwidth in setBandwidth.
     */
    private int bitrate;
    /**
     * Set when showHud is asked for before a URL is known; openStreamFull then calls showHud
     * again, and onResume clears it.
     */
    private boolean hudPending = false;
    private PlayerListener streamCallback;

    /**
     * Resolves both hosts before onCreateView, which reads host2 for the preview image and the
     * play icon, and enables the options menu.
     */
    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);

        host2 = (PlayerHost) getParentFragment();
        if (host2 == null) {
            host2 = (PlayerHost) getActivity();
        }

        fragmentHost = findHost(FragmentHost.class);
        audioManager = ((AudioManager) activity.getSystemService(Context.AUDIO_SERVICE));
        setHasOptionsMenu(true);
    }

    /**
     * Copies the arguments into fields and into the shared playbackState; without arguments the
     * field defaults stay.
     */
    @Override
    public void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        final Bundle args = getArguments();
        if (args != null) {
            playbackState.trackLanguage = args.getString("id");
            useLocalStorage = args.getBoolean(KEY_USE_LOCAL_PHONE_STORAGE, false);
            durationHint = args.getInt(KEY_DURATION);
            title = args.getString("key_title");
            boolean forceStart2 = false;
            // A restored fragment keeps forceStart false so it does not open the loading overlay
            // again by itself.
            if (savedInstanceState == null) {
                forceStart2 = args.getBoolean(KEY_FORCE_START, false);
            }
            forceStart = forceStart2;
            restartWhenComplete = args.getBoolean(KEY_RESTART_ON_COMPLETE, true);
        }
    }

    /**
     * Looks up the views, wires the click and touch handlers, and registers this fragment as the
     * surface callback, so surfaceCreated starts playback once the surface exists.
     */
    @Override
    @SuppressLint("NewApi")
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        final View view = inflater.inflate(LayoutRes2.fragment_player, container, false);
        videoSurface = (SurfaceView) view.findViewById(IdResources.video);
        // The surface's direct parent must be a FragmentPlayerViewPlaceHolder; updateVideoLayout
        // does its scaling through it.
        playerContainer = (FragmentPlayerViewPlaceHolder) videoSurface.getParent();
        playIcon = view.findViewById(IdResources.play_icon);
        progressBar = (ProgressBar) view.findViewById(IdResources.progress);
        expandedControls = view.findViewById(IdResources.control_expanded);
        if (isLegacySdk) {
            // workaround fitsSystemWindow in heritage SDK
            expandedControls.setFitsSystemWindows(false);
        }
        if (progressBar != null) {
            progressBar.setVisibility(View.INVISIBLE);
        }
        loadingView = view.findViewById(IdResources.loading);
        previewImage = (ImageViewTv5) view.findViewById(IdResources.preview);
        previewImage.setOnClickListener(this);
        gestureView = new ProgressOverlay(view.findViewById(IdResources.preference_view));
        audioModeFragment = new AudioModeFragment(view.findViewById(IdResources.audio_view));
        // host2 is read without a null check here, so onAttach must have found a host.
        previewImage.setImageEntity(host2.getImage2());
        if (playIcon != null) {
            // The play icon is offered only when the host reports page 0 as available.
            playIcon.setVisibility(host2.isPageAvailable(0) ? View.VISIBLE : View.INVISIBLE);
            playIcon.setOnClickListener(this);
        }

        setupSystemUiListener();

        videoSurface.setOnTouchListener(new PlayerGestureListener(this, getActivity()));

        // From Honeycomb on the platform ignores the push-buffers type and sets it itself.
        SurfaceHolder holder = videoSurface.getHolder();
        holder.addCallback(this);
        //noinspection deprecation
        holder.setType(SurfaceHolder.SURFACE_TYPE_PUSH_BUFFERS);

        return view;
    }

    @Override
    public void onDetach() {
        // Cleared before super, so later calls see no host and their null checks skip the host
        // work.
        fragmentHost = null;
        super.onDetach();
    }

    /**
     * Passes this fragment as the SystemUiCallback, and only when the hide-navigation flag exists.
     */
    @TargetApi(Build.VERSION_CODES.HONEYCOMB)
    private void setupSystemUiListener() {
        if (ApiCompat.hasHideNavigationFlag) {
            videoSurface.setOnSystemUiVisibilityChangeListener(new SystemUiVisibilityHandler(this));
        }
    }

    /**
     * A click on the preview acts like the play icon only while that icon is visible; both lead to
     * the loading overlay.
     */
    @Override
    public void onClick(View v) {
        final int id = v.getId();
        if (id == IdResources.play_icon) {
            // click on play icon
            showControlsOverlay();
        } else if (id == IdResources.preview) {
            // start playback from preview
            if (playIcon != null && playIcon.getVisibility() == View.VISIBLE)
                showControlsOverlay();
        }
    }

    /**
     * The position is saved first, while the player still exists. The queued postPrepareTask is
     * dropped so it cannot run after the pause. The player is released unless the HUD is showing,
     * and the host stops sending player callbacks.
     */
    @Override
    public void onPause() {
        super.onPause();
        savePlaybackPosition();
        handler.removeCallbacks(postPrepareTask);
        saveBrightness();
        if (!isHudActive()) {
            releasePlayerAsync();
        }
        if (fragmentHost != null) {
            fragmentHost.setPlayerCallbacks(null);
        }
    }

    /**
     * Reports player state, unlike isPlaying, which reports the action bar.
     */
    public boolean isPlaying2() {
        return player != null && player.isPlaying();
    }

    public boolean isFullscreen() {
        return fragmentHost != null && fragmentHost.isFullscreen();
    }

    public boolean isControlsLocked() {
        return fragmentHost != null && fragmentHost.isControlsLocked();
    }

    public boolean isActivityShowing() {
        return fragmentHost != null && fragmentHost.isShowing();
    }

    /**
     * For example, after a pause saves 125000 ms, trackIndex becomes -1. That value fails the
     * trackIndex >= 0 test in saveStatePosition until a position is read again.
     */
    protected void savePlaybackPosition() {
        saveStatePosition();

        AppLog.verbose(this, "savePlaybackPosition playback= " + playbackState.trackIndex + " duration= " + playbackState.trackBitrate);

        // only one save should be, next calls ignored
        playbackState.trackIndex = -1;
    }

    /**
     * While no error is recorded (trackFlags 0), position and duration come from the player; after
     * onError they keep the values onError set. A 'timestamp' extra, if the caller supplied one,
     * follows the position so a restart resumes there. The application gets the position only with
     * a valid position, a positive duration and a channel id.
     */
    protected void saveStatePosition() {
        if (player != null) {
            if (playbackState.trackFlags == 0) {
                playbackState.trackIndex = player.getCurrentPosition();
                playbackState.trackBitrate = getDuration2();
            }
            if (playbackState.trackIndex != -1 && streamExtras != null && streamExtras.containsKey("timestamp")) {
                streamExtras.putInt("timestamp", playbackState.trackIndex);
            }
            if (playbackState.trackIndex >= 0 && playbackState.trackBitrate > 0 && playbackState.trackLanguage != null && !TextUtils.isEmpty(playbackState.trackLanguage)) {
                final BaseApplication app = BaseApplication.getInstance();
                final boolean isLocalStorage = URI_STORAGE.equals(playbackState.trackName);
                app.startPlayback(playbackState.trackLanguage, playbackState.trackIndex, playbackState.trackBitrate, isLocalStorage);
            }
        }
    }

    /**
     * Returns the first entry of the saved array for the channel, or -1 when the array is empty.
     */
    protected int parseSavedPosition(String channelId) {
        final int[] parsed = Preferences.getPlaybackPosition(channelId, -1, 0);
        return parsed.length > 0 ? parsed[0] : -1;
    }

    /**
     * Outside local-storage mode, or without a channel id, the position becomes -1 rather than
     * keeping an older value.
     */
    protected void restoreSavedPosition() {
        int savedIdx = -1;
        if (useLocalStorage && playbackState.trackLanguage != null && !TextUtils.isEmpty(playbackState.trackLanguage)) {
            savedIdx = parseSavedPosition(playbackState.trackLanguage);
        }
        playbackState.trackIndex = savedIdx;
    }

    /**
     * True when any track reports type 1; it sets the visibility of the bandwidth menu item.
     */
    public boolean hasBandwidthOptions() {
        if (trackInfos != null) {
            for (PlayerTrackInfo trackInfo : trackInfos) {
                if (trackInfo.getTrackType() == 1) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * Registers for host callbacks and clears any pending HUD request.
     */
    @Override
    public void onResume() {
        super.onResume();

        if (fragmentHost != null) {
            fragmentHost.setPlayerCallbacks(this);
        }

        hudPending = false;

        // While the HUD is showing, the local player is released and the application is asked to
        // release the HUD. A failure there is logged so resume still finishes. EXTRA_HUD is reset
        // before the overlay is shown, so a later resume does not show it again.
        if (isHudMode()) {
            try {
                releasePlayerAsync();
                BaseApplication.getInstance().releaseHud();
            } catch (Throwable e) {
                AppLog.logException(this, e);
            }
            final Intent intent = getActivity().getIntent();
            if (intent.getBooleanExtra(EXTRA_HUD, false)) {
                intent.putExtra(EXTRA_HUD, false);
                showControlsOverlay();
            }
        } else if (forceStart) {
            // Cleared before use so it applies to one resume only.
            forceStart = false;
            showControlsOverlay();
        }
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        // Each resource is inflated only when its marker item is missing, so rebuilding the menu
        // adds no duplicates.
        if (isHudMode()) {
            if (menu.findItem(IdResources.menu_hud) == null) {
                inflater.inflate(IdRes.hud, menu);
            }
        }

        if (isFullscreen()) {
            if (menu.findItem(IdResources.menu_crop) == null) {
                inflater.inflate(IdRes.fragment_fullscreen_player, menu);
                MenuItem cropType = menu.findItem(IdResources.menu_crop);
                if (cropType != null) {
                    // The crop item is shown with the current scale icon only when cropped;
                    // otherwise it keeps the visibility the resource gives it.
                    if (cropped) {
                        cropType.setVisible(true);
                        cropType.setIcon(getScaleIconRes());
                    }
                }
            }
        }

        // Hidden until the player has reported a track of type 1.
        MenuItem item = menu.findItem(IdResources.menu_select_bandwidth);
        if (item != null) {
            item.setVisible(hasBandwidthOptions());
        } else {
            AppLog.debug("no select bandwidth menu item");
        }

        // Same test as isLegacySdk; on these releases the visibility rules also run while the menu
        // is created, not only in onPrepareOptionsMenu.
        if (Build.VERSION.SDK_INT == Build.VERSION_CODES.ICE_CREAM_SANDWICH || Build.VERSION.SDK_INT == Build.VERSION_CODES.ICE_CREAM_SANDWICH_MR1) {
            updateMenuVisibility(getActivity(), menu);
        }

        super.onCreateOptionsMenu(menu, inflater);
    }

    @Override
    public void onPrepareOptionsMenu(Menu menu) {
        FragmentActivity activity = getActivity();

        if (activity == null) {
            super.onPrepareOptionsMenu(menu);
            return;
        }

        updateMenuVisibility(activity, menu);
        super.onPrepareOptionsMenu(menu);
    }

    /**
     * Hides both the fullscreen and rotate items when the host's rotation is not locked, or when
     * auto-rotate is off in unlocked fullscreen. Otherwise unlocked controls hide only rotate and
     * locked controls hide only fullscreen. Without a fragmentHost both host checks read false, so
     * only the rotate item is hidden.
     */
    private void updateMenuVisibility(Activity activity, Menu menu) {
        if (activity == null)
            return;

        boolean autoRotateDisabled = UiUtils.isAutoRotateDisabled(activity);
        boolean isFullscreen = isFullscreen();
        boolean isControlsLocked = isControlsLocked();

        if ((autoRotateDisabled && isFullscreen && !isControlsLocked)
                || (fragmentHost != null && !fragmentHost.isRotationLocked())) {
            MenuItem fullscreenItemPhone = menu.findItem(IdResources.fullscreen);
            if (fullscreenItemPhone != null) {
                fullscreenItemPhone.setVisible(false);
            }

            MenuItem rotateItem = menu.findItem(IdResources.menu_rotate);
            if (rotateItem != null) {
                rotateItem.setVisible(false);
            }
        } else if (!isControlsLocked) {
            MenuItem rotateItem = menu.findItem(IdResources.menu_rotate);
            if (rotateItem != null) {
                rotateItem.setVisible(false);
            }
        } else {
            MenuItem fullscreenItemPhone = menu.findItem(IdResources.fullscreen);
            if (fullscreenItemPhone != null) {
                fullscreenItemPhone.setVisible(false);
            }
        }
    }

    /**
     * getResources fails on a fragment that is not attached, so the analytics call is skipped in
     * that case.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (!isAdded()) {
            return super.onOptionsItemSelected(item);
        }

        Analytics.sendMenuEvent("Main", "Open Menu", item, getResources(), 0L);

        final int id = item.getItemId();
        if (id == IdResources.menu_rotate || id == IdResources.menu_scale) {
            toggleOrientation();
            return true;
        } else if (id == IdResources.menu_pip) {
            hide2();
            return true;
        } else if (item.getItemId() == IdResources.menu_hud) {
            showHud();
        } else if (id == IdResources.menu_crop) {
            cycleScaleType();
        } else if (id == IdResources.menu_select_bandwidth) {
            // Consumed only when the dialog could be shown, which requires playback to be running.
            if (showBandwidthDialog()) {
                return true;
            }
        } else if (id == IdResources.fullscreen) {
            toggleFullscreen();
            return true;
        }

        return super.onOptionsItemSelected(item);
    }

    /**
     * Layout needs a known video size; before onVideoSizeChanged2, videoWidth is 0 and nothing is
     * done.
     */
    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
        if (videoWidth > 0) {
            updateVideoLayout();
        }
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        surfaceHolder = holder;
        if (player == null) {
            startPlayback();
        } else {
            startPlayer();
        }
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        // Without a holder, startPlayer and preparePlayer do nothing until the next
        // surfaceCreated.
        surfaceHolder = null;
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        refreshLayout();
    }

    /**
     * Registered as the completion listener, it finishes setup here. trackFlags is cleared so
     * positions are read from the player again, and pendingPlayer becomes the active player.
     */
    @Override
    public void onCompletion(final Player mp) {
        playbackState.trackFlags = 0;

        if (pendingPlayer != null) {
            player = pendingPlayer;
            pendingPlayer = null;
        }

        if (player != null) {
            trackInfos = player.getTrackInfo();

            // For a player without a duration the saved position is applied with seekTo. File URIs
            // are skipped because their data source was set without a position.
            if (!PlayerSettings.hasDuration(player)) {
                String scheme = UiUtils.getUriScheme(playbackState.trackName);
                if (TextUtils.isEmpty(scheme) || !scheme.contentEquals(ContentResolver.SCHEME_FILE)) {
                    player.seekTo(playbackState.trackIndex);
                }
            }
        }

        // Resumes only when a surface exists; the duration is read afterwards so getDuration sees
        // the new player.
        startPlayer();

        playbackState.trackBitrate = getDuration2();

        // The bandwidth overlay appears only when settings enable it, the stream has a duration
        // and the host activity is shown.
        if (PlayerSettings.hasPlayerInfo() && PlayerSettings.hasDuration(player)) {
            final BaseActivity activity = findHost(BaseActivity.class);
            if (activity != null && activity.isShown()) {
                new BandwidthInfoPresenter(activity, IdResources.container_root, player);
            }
        }

        if (host2 != null)
            host2.showControls();

        // Outside fullscreen, pending child transactions run first and postPrepareTask follows 100
        // ms later; onPause removes it if it is still queued.
        if (!isFullscreen()) {
            getChildFragmentManager().executePendingTransactions();
            handler.postDelayed(postPrepareTask, 100);
        }

        refreshLayout();
    }

    /**
     * Stores the size used by the aspect check and applies it at once.
     */
    @Override
    public void onVideoSizeChanged2(Player mp, int width, int height) {
        videoWidth = width;
        videoHeight = height;
        updateVideoLayout();
    }

    /**
     * Every code is stored in trackFlags, so saveStatePosition keeps the position set here instead
     * of asking the player. Code 100 on a stream with a duration recovers. It saves the position
     * at the failure, releases the player and puts back the URL and duration that releasePlayer
     * cleared, then attaches the surface again to restart. Example: a failure at 42000 ms stores
     * 42000 and copies it into a 'timestamp' extra if there is one. trackIndex then becomes -1
     * until preparePlayer reads the position back.
     */
    @Override
    public boolean onError(final Player mp, int what, final int localPosition) {
        playbackState.trackFlags = what;

        switch (what) {
            case 100:
                AppLog.error("FragmentPlayer", "Media player was died in playback position=", localPosition, " (msec) ", player);
                if (player != null && PlayerSettings.hasDuration(player)) {
                    final String trackName = playbackState.trackName;
                    final int duration = playbackState.trackBitrate;
                    playbackState.trackIndex = localPosition;
                    savePlaybackPosition();
                    releasePlayer();
                    playbackState.trackName = trackName;
                    playbackState.trackBitrate = duration;
                    PlayerSettings.attachSurface(fragmentHost, videoSurface, this);
                    break;
                }
            // Also reached from code 100 when there is no player or no duration; the URL is
            // dropped so nothing reopens it, and the release is posted.
            default:
                playbackState.trackName = null;
                releasePlayerAsync();
                break;
        }
        // Every error is reported as handled.
        return true;
    }

    /**
     * Only in fullscreen do the volume keys move the music stream by one step and get consumed.
     * Other keys, and all keys outside fullscreen, return false.
     */
    @Override
    public boolean onKey(int keyCode, KeyEvent event) {
        if (isFullscreen()) {
            switch (event.getKeyCode()) {
                case KeyEvent.KEYCODE_VOLUME_UP:
                    changeVolumeBy(1);
                    break;
                case KeyEvent.KEYCODE_VOLUME_DOWN:
                    changeVolumeBy(-1);
                    break;
                default:
                    return false;
            }
            return true;
        }
        return false;
    }

    /**
     * Hook for subclasses; preparePlayer calls it after the listeners are attached and before
     * prepareAsync.
     */
    protected void onPlayerSourceSet(DelegatingPlayer player, String trackName) {
    }

    @Override
    public void onBufferingUpdate(Player mp, int value) {
    }

    /**
     * Tells the VOD controls, if they are shown, that playback has started after the seek.
     */
    @Override
    public void onSeekComplete(Player mp) {
        final VodControlsFragment vodFragment = findChildFragment(TAG_CONTROLS, VodControlsFragment.class);
        if (vodFragment != null) {
            vodFragment.onPlaybackStarted();
        }
    }

    /**
     * Registered as the prepared listener. The position is saved here because the reset or release
     * that follows would lose it.
     */
    @Override
    public void onPrepared(Player mp) {
        savePlaybackPosition();
        // the host may take over when playback ends, otherwise restart or release
        if (host2 == null || !host2.handlePlaybackCompletion()) {
            if (restartWhenComplete) {
                restartPlayback();
            } else {
                releasePlayerAsync();
            }
        }
    }

    /**
     * Reloads the same URL from position 0 without preparing it, and pendingPrepare makes the next
     * play() call prepareAsync. Stop is skipped when not playing. On failure the error is logged
     * and pendingPrepare stays set, and the controls get the new progress either way.
     */
    private void restartPlayback() {
        try {
            if (player != null && player.isPlaying()) {
                player.stop();
            }
            if (player != null) {
                player.reset();
                player.setDataSourceWithType(playbackState.trackName, 0, Preferences.getAudioTrackDefaultLanguage(), playbackState.trackLanguage);
            }
            pendingPrepare = true;
        } catch (IllegalStateException | IOException e) {
            AppLog.logException(this, e);
        }
        updateProgress();
    }

    /**
     * A seek to exactly the stored duration counts as reaching the end. Example: with trackBitrate
     * 3600000, seekTo(3600000) calls onPrepared, which restarts or releases the player, while
     * seekTo(3599000) seeks asynchronously.
     */
    @Override
    public void seekTo(final int position) {
        if (player != null) {
            if (position != playbackState.trackBitrate) {
                player.seekToAsync(position);
            } else {
                onPrepared(player);
            }
        }
    }

    /**
     * pendingPrepare is cleared before prepareAsync, so the next play() does not retry a prepare
     * that failed. As in preparePlayer, the saved bandwidth choice is applied after preparing
     * starts.
     */
    @Override
    public void play() {
        if (player != null) {
            if (pendingPrepare) {
                try {
                    pendingPrepare = false;
                    player.prepareAsync();
                    int pos = Preferences.getBandwidthValue();
                    player.onTrackSelected(pos);
                } catch (IllegalStateException | IOException e) {
                    AppLog.logException(this, e);
                }
            } else {
                player.resumeAsync();
            }
        }
    }

    /**
     * Saves the position before pausing so it can be restored later.
     */
    @Override
    public void pause() {
        if (player != null) {
            savePlaybackPosition();
            player.pauseAsync();
        }
    }

    @Override
    public int getPosition() {
        return player == null ? 0 : player.getCurrentPosition();
    }

    public int getDuration2() {
        return getDuration();
    }

    /**
     * A zero value builds the control fragment without the show flag; any other value removes the
     * control fragment.
     */
    @Override
    public void setBufferProgress(int progress) {
        if (progress == 0) {
            setControlsShown(false);
        } else {
            updateControlsVisibility();
        }
    }

    /**
     * Reached from the picture-in-picture menu item; it brings up the controls with the show flag.
     */
    @Override
    public void hide2() {
        setControlsShown(true);
    }

    /**
     * Reports whether the host action bar is visible, not the player state.
     */
    @Override
    public boolean isPlaying() {
        return getHostActionBar().isShowing();
    }

    @Override
    public void onSystemUiShown() {
        updateControlsVisibility();
    }

    /**
     * Outside fullscreen, hiding the system UI leaves the controls as they are.
     */
    @Override
    public void onSystemUiHidden() {
        if (isFullscreen()) {
            setControlsShown(false);
        }
    }

    /**
     * Sends the duration, position and paused state to whichever control fragment is shown.
     */
    private void updateProgress() {
        setProgressToControl(getDuration2(), getCurrentPosition(), isPaused());
    }

    /**
     * Cycles CENTER_INSIDE, CENTER_CROP, FIT_XY and back, and leaves any other value unchanged.
     * The label is read from the container after layout. Outside fullscreen with bars it therefore
     * names the forced CENTER_CROP, not the picked type.
     */
    public void cycleScaleType() {
        if (scaleType == ImageView.ScaleType.CENTER_INSIDE) {
            scaleType = ImageView.ScaleType.CENTER_CROP;
        } else if (scaleType == ImageView.ScaleType.CENTER_CROP) {
            scaleType = ImageView.ScaleType.FIT_XY;
        } else if (scaleType == ImageView.ScaleType.FIT_XY) {
            scaleType = ImageView.ScaleType.CENTER_INSIDE;
        }
        updateVideoLayout();
        showToast(getScaleLabelRes());
    }

    /**
     * Unknown scale types fall back to the original label.
     */
    private int getScaleLabelRes() {
        final ImageView.ScaleType scaleType = playerContainer.getScaleType();
        return scaleType == ImageView.ScaleType.CENTER_INSIDE
                ? StringRes2.original
                : scaleType == ImageView.ScaleType.CENTER_CROP
                ? StringRes2.zoom
                : scaleType == ImageView.ScaleType.FIT_XY
                ? StringRes2.full_wide
                : StringRes2.original;
    }

    private int getScaleIconRes() {
        final ImageView.ScaleType scaleType = playerContainer.getScaleType();
        return scaleType == ImageView.ScaleType.CENTER_INSIDE
                ? DrawableResources.ic_action_overscan
                : scaleType == ImageView.ScaleType.CENTER_CROP
                ? DrawableResources.ic_action_fitscan
                : scaleType == ImageView.ScaleType.FIT_XY
                ? DrawableResources.ic_action_noscan
                : DrawableResources.ic_action_noscan;
    }

    public boolean isCropped() {
        return cropped;
    }

    /**
     * Uses fragmentHost without a null check, so it must only run while attached.
     */
    public void toggleFullscreen() {
        fragmentHost.toggleFullscreen();
        refreshLayout();
    }

    /**
     * Gesture brightness applies only in fullscreen: it is restored there, and outside fullscreen
     * it is saved and handed back to the system. Outside fullscreen, setControlsVisible(false)
     * shows the action bar and the later check hides it again when a player exists, so these calls
     * must stay in this order. The surface update and the menu refresh are posted through handler.
     */
    private void refreshLayout() {
        if (isFullscreen()) {
            restoreBrightness();
        } else {
            saveBrightness();
            resetBrightness();
        }
        updateControlsVisibility();
        setControlsVisible(isFullscreen());

        if (isLegacySdk && isFullscreen()) {
            updateExpandedControlOffset();
        }

        if (!isFullscreen() && isActivityShowing() && player != null) {
            getHostActionBar().hide();
        }

        if (host2 != null) {
            host2.showControls();
        }

        if (videoSurface != null) {
            handler.post(new PlayerUpdateRunnable(this));
        }

        handler.post(new PlayerMenuRefreshRunnable(this));
    }

    /**
     * Stands in for fitsSystemWindows on API 14 and 15. The top margin comes from a dimension that
     * may be a theme attribute. The bottom margin is the navigation bar height unless baseLibFlagC
     * is set.
     */
    private void updateExpandedControlOffset() {
        if (isLegacySdk) {
            final FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) expandedControls.getLayoutParams();
            layoutParams.topMargin = resolveDimension(DimensionResources.control_expanded_margin_top);
            if (!ApiCompat.baseLibFlagC) {
                layoutParams.bottomMargin = UiUtils.getNavigationBarHeight(expandedControls.getContext());
            }
            AppLog.debug(this, "updateExpandedControlOffset: top margin is " + layoutParams.topMargin, " bottom margin is ", layoutParams.bottomMargin);
            expandedControls.setLayoutParams(layoutParams);
        }
    }

    /**
     * With a player, the stream is released and the surface attached again so it starts anew;
     * without one, the preview screen is shown.
     */
    public void onPreviewChanged() {
        previewImage.setImageEntity(host2.getImage2());
        updateControlsVisibility();
        if (player != null) {
            releasePlayer();
            showControlsOverlay();
            PlayerSettings.attachSurface(getActivity(), videoSurface, this);
        } else {
            showPreview();
        }
    }

    /**
     * Shows the loading view over the preview, hides the play icon and asks the host to show its
     * controls.
     */
    public void showControlsOverlay() {
        loadingView.setVisibility(View.VISIBLE);
        previewImage.setVisibility(View.VISIBLE);
        if (playIcon != null)
            playIcon.setVisibility(View.INVISIBLE);
        host2.setControlsVisible(true);
    }

    /**
     * Also true when there is no player.
     */
    public boolean isPaused() {
        return player == null || !player.isPlaying();
    }

    public void openStream(String url) {
        openStreamWithExtras(url, new Bundle());
    }

    public void openStreamWithExtras(String trackUrl, Bundle extras) {
        openStreamWithId(trackUrl, null, extras);
    }

    public void openStreamWithId(String trackUrl, String channelId, Bundle extras) {
        openStreamFull(trackUrl, channelId, extras, null);
    }

    /**
     * The callback is stored before any release; preparePlayer later adds it to the new
     * pendingPlayer. An existing player has its position saved and is released first. Nothing
     * starts when the activity is gone or finishing, though the callback stays set. A pending HUD
     * request runs once the URL is known.
     */
    public void openStreamFull(String trackUrl, String channelId, Bundle extras, PlayerListener callback) {
        streamCallback = callback;
        if (player != null || pendingPlayer != null) {
            savePlaybackPosition();
            releasePlayer();
        }

        final Activity activity = getActivity();
        if (activity != null && !activity.isFinishing()) {
            playbackState.trackLanguage = channelId;
            playbackState.trackName = trackUrl;
            if (hudPending) {
                showHud();
            }

            streamExtras = extras;

            AppLog.debug(this, "onStreamLoaded: activity not null, not finishing; initializing player");

            startPlayback();
        }
    }

    /**
     * Marks the controls as shown. In fullscreen, setControlsVisible(false) clears FLAG_FULLSCREEN
     * and shows the action bar; outside fullscreen only the action bar is shown. The control
     * fragment is then built with the given show flag.
     */
    public void setControlsShown(final boolean show) {
        controlsVisible = true;

        if (isFullscreen()) {
            setControlsVisible(false);
        } else if (isActivityShowing()) {
            getHostActionBar().show();
        }
        showControls(show);
    }

    /**
     * Skipped once the preference key reads true. The hint is posted only when the port control
     * fragment has a fullscreen button to point at.
     */
    final void showFullscreenTutorial() {
        String preferencesKey = getResources().getString(StringRes2.preferences_fullscreen_play_tutorial);
        if (Preferences.getBoolean(preferencesKey, false))
            return;

        final Activity activity = getActivity();
        if (activity != null && !activity.isFinishing()) {
            View view = null;

            final PortControlFragment controlFragment = findChildFragment(TAG_CONTROLS, PortControlFragment.class);
            if (controlFragment != null && controlFragment.getView() != null) {
                view = controlFragment.getView().findViewById(IdResources.fullscreen);
            }

            if (view != null) {
                handler.post(new PlayerHintRunnable(this, preferencesKey, activity, view));
            }
        }
    }

    boolean controlsVisible;

    /**
     * Does the opposite of setControlsShown. It clears the flag, hides window chrome in
     * fullscreen, or the action bar when a player exists, and removes the control fragment.
     */
    public void updateControlsVisibility() {
        controlsVisible = false;

        if (isFullscreen()) {
            setControlsVisible(true);
        } else if (isActivityShowing() && player != null) {
            getHostActionBar().hide();
        }

        removeControls();
    }

    /**
     * Only a positive level is stored, and brightness becomes positive only through
     * adjustBrightness; commit writes synchronously.
     */
    private void saveBrightness() {
        if (brightness > 0 && getActivity() != null) {
            getActivity().getPreferences(Context.MODE_PRIVATE).edit().putFloat(KEY_BRIGHTNESS, brightness).commit();
        }
    }

    /**
     * Applies a level only if one was saved; the contains check means the 0.5 default is never
     * used. Needs an attached activity.
     */
    private void restoreBrightness() {
        SharedPreferences sharedPref = getActivity().getPreferences(Context.MODE_PRIVATE);
        if (sharedPref.contains(KEY_BRIGHTNESS)) {
            WindowManager.LayoutParams lp = getActivity().getWindow().getAttributes();
            lp.screenBrightness = sharedPref.getFloat(KEY_BRIGHTNESS, 0.5f);
            getActivity().getWindow().setAttributes(lp);
        }
    }

    /**
     * BRIGHTNESS_OVERRIDE_NONE hands the brightness back to the system setting.
     */
    @TargetApi(Build.VERSION_CODES.FROYO)
    private void resetBrightness() {
        final Activity activity = getActivity();
        if (activity == null) {
            return;
        }

        WindowManager.LayoutParams lp = activity.getWindow().getAttributes();
        lp.screenBrightness = WindowManager.LayoutParams.BRIGHTNESS_OVERRIDE_NONE;
        getActivity().getWindow().setAttributes(lp);
    }

    /**
     * Converts a fraction of the maximum into a whole step, rounding half away from zero. Example:
     * with max 15, 0.1 gives (int)(1.5 + 0.5) = 2 and -0.1 gives -2. 0.02 gives (int)0.8 = 0, so
     * nothing changes and false is returned.
     */
    protected boolean adjustVolume(float coeff) {
        int max = audioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
        return changeVolumeBy(coeff < 0 ? (int) (coeff * max - 0.5f) : (int) (coeff * max + 0.5f));
    }

    /**
     * Clamps the new level at 0. The system volume panel is shown only when a wired or A2DP
     * headset is on. The reported level is read back after setting, as a fraction of max: 7 of 15
     * plus 1 reports 8/15, about 0.53. Any nonzero delta returns true.
     */
    protected boolean changeVolumeBy(int delta) {
        int max = audioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
        int level = audioManager.getStreamVolume(AudioManager.STREAM_MUSIC);

        if (delta != 0) {
            level += delta;
        }
        if (level < 0) {
            level = 0;
        }
        final boolean A2DPHeadsetOn = audioManager.isBluetoothA2dpOn();
        boolean wiredHeadsetOn = audioManager.isWiredHeadsetOn();

        audioManager.setStreamVolume(AudioManager.STREAM_MUSIC, level,
                wiredHeadsetOn || A2DPHeadsetOn ? AudioManager.FLAG_SHOW_UI : 0
        );
        notifyVolume((float) audioManager.getStreamVolume(AudioManager.STREAM_MUSIC) / max);

        return delta != 0;
    }

    /**
     * A negative window brightness means the window follows the system, so the system setting (0
     * to 255) is first scaled to 0..1. If that setting is missing, the negative value stays.
     * Example: system 128 gives about 0.50, and adding 0.1 gives 0.60; 0.05 minus 0.2 clamps to
     * 0.04. The result is kept in brightness for saveBrightness.
     */
    protected boolean adjustBrightness(float delta) {
        WindowManager.LayoutParams winParams = getActivity().getWindow().getAttributes();

        float currentBrightness = winParams.screenBrightness;
        if (currentBrightness < 0) {
            try {
                currentBrightness = Settings.System.getInt(getActivity().getContentResolver(), Settings.System.SCREEN_BRIGHTNESS) / 255f;
            } catch (Settings.SettingNotFoundException e) {
                e.printStackTrace();
            }
        }
        float level = currentBrightness + delta;

        // keep brightness within [0.04, 1.0]
        if (level > 1.0f) {
            level = 1.0f;
        }
        if (level < 0.04f) {
            level = 0.04f;
        }
        if (currentBrightness != level) {
            winParams.screenBrightness = level;
            getActivity().getWindow().setAttributes(winParams);
        }
        brightness = level;
        notifyBrightness(level);

        return delta != 0.0f;
    }

    /**
     * true hides the chrome: window fullscreen, no action bar, low-profile mode and hidden system
     * bars; false restores it. A layout is requested so the surface fits the new window, unless
     * one is already pending.
     */
    protected void setControlsVisible(final boolean visible) {
        final Activity activity = getActivity();
        if (activity != null) {
            if (visible) {
                activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
                getHostActionBar().hide();
            } else {
                activity.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
                getHostActionBar().show();
            }
            ViewUtils.setLowProfileMode(activity.findViewById(android.R.id.content), visible);
            applySystemUi(!visible);

            if (!videoSurface.isLayoutRequested()) {
                videoSurface.requestLayout();
            }
        }
    }

    /**
     * Runs only with the stable-layout flag and without baseLibFlagC. In fullscreen, false sets
     * the flags that hide the status and navigation bars and true clears them. Outside fullscreen
     * the flags are always cleared and an action bar refresh is posted.
     */
    @TargetApi(Build.VERSION_CODES.JELLY_BEAN)
    protected void applySystemUi(boolean visible) {
        AppLog.debug(this, "showSystemUi - ", visible);
        if (ApiCompat.hasStableLayoutFlag && !ApiCompat.baseLibFlagC) {
            try {
                if (isFullscreen()) {
                    int systemUiVisibility = 0;
                    if (!visible) {
                        systemUiVisibility = View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_FULLSCREEN
                                | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION;
                    }
                    videoSurface.setSystemUiVisibility(systemUiVisibility);
                } else {
                    videoSurface.setSystemUiVisibility(0);
                    handler.post(new ActionBarRefreshRunnable(this));
                }
            } catch (Exception e) {
                AppLog.logException(this, e);
            }
        }
    }

    /**
     * The layout is refreshed even without a host.
     */
    public void toggleOrientation() {
        if (fragmentHost != null) {
            fragmentHost.toggleOrientation();
        }
        refreshLayout();
    }

    /**
     * Hands the release to PlayerResetRunnable through runOnUi.
     */
    public void releasePlayerAsync() {
        runOnUi(new PlayerResetRunnable(this));
    }

    /**
     * Stop, reset and release each have their own try, so a failing step does not stop the later
     * ones; stop is skipped when not playing.
     */
    private void releasePlayerInternal(Player trackPlayer) {
        try {
            if (trackPlayer != null && trackPlayer.isPlaying()) {
                trackPlayer.stop();
                AppLog.debug(this, "doReleasePlayerInternal(): player.stop() ");
            }
        } catch (Throwable e) {
            AppLog.logException(this, e);
        }
        try {
            if (trackPlayer != null) {
                trackPlayer.reset();
                AppLog.debug(this, "doReleasePlayerInternal(): player.reset() ");
            }
        } catch (Throwable e) {
            AppLog.logException(this, e);
        }
        try {
            if (trackPlayer != null) {
                trackPlayer.release();
                AppLog.debug(this, "doReleasePlayerInternal(): player.release() ");
            }
        } catch (Throwable e) {
            AppLog.logException(this, e);
        }
    }

    /**
     * Releases both players and clears the URL. To reopen the same stream, a caller saves
     * trackName first and puts it back afterwards, as onError and launchHudActivity do.
     */
    final void releasePlayer() {
        if (player != null) {
            releasePlayerInternal(player);
        }
        if (pendingPlayer != null) {
            releasePlayerInternal(pendingPlayer);
        }
        player = null;
        pendingPlayer = null;
        pendingPrepare = false;
        playbackState.trackName = null;
    }

    /**
     * Runs startPlaybackTask through runOnUi; surfaceCreated and openStreamFull call it.
     */
    protected void startPlayback() {
        runOnUi(startPlaybackTask);
    }

    /**
     * Does nothing without a URL, a surface or a resumed fragment, or while a player is already
     * being prepared.
     */
    final void preparePlayer() {
        if (!TextUtils.isEmpty(playbackState.trackName) && surfaceHolder != null && pendingPlayer == null && isResumed()) {
            // A caller's timestamp sets the start, but a later position saved for an offline
            // channel wins. Example: timestamp 30000 with saved 90000 starts at 90000; saved 10000
            // keeps 30000. Without a timestamp, restoreSavedPosition decides.
            if (streamExtras != null && streamExtras.containsKey("timestamp")) {
                playbackState.trackIndex = streamExtras.getInt("timestamp");
                if (!TextUtils.isEmpty(playbackState.trackLanguage) && Preferences.isOfflineAvailable(playbackState.trackLanguage)) {
                    int pos = parseSavedPosition(playbackState.trackLanguage);
                    if (pos > playbackState.trackIndex) {
                        playbackState.trackIndex = pos;
                    }
                }
            } else {
                restoreSavedPosition();
            }

            try {
                pendingPlayer = TvApplication.showHudNow().createPlayerInfo();

                // file scheme check
                String scheme = UiUtils.getUriScheme(playbackState.trackName);

                // File URIs get the plain data source, with no position or languages; every other
                // URI passes the position, default audio language and channel id.
                if (!TextUtils.isEmpty(scheme) && scheme.contentEquals(ContentResolver.SCHEME_FILE)) {
                    pendingPlayer.setDataSource(playbackState.trackName);
                } else {
                    pendingPlayer.setDataSourceWithType(playbackState.trackName, playbackState.trackIndex, Preferences.getAudioTrackDefaultLanguage(), playbackState.trackLanguage);
                }

                pendingPlayer.setOnVideoSizeChangedListener(this);
                pendingPlayer.setOnCompletionListener(this);
                pendingPlayer.setOnPreparedListener(this);
                pendingPlayer.setOnErrorListener(this);
                pendingPlayer.setVideoView(videoSurface);
                pendingPlayer.setScreenOnWhilePlaying(true);
                pendingPlayer.setOnSeekCompleteListener(this);
                pendingPlayer.setOnInfoListener(this);
                pendingPlayer.setOnBufferingUpdateListener(this);
                pendingPlayer.onPlayerEvent(this);

                final WatchingStreamTracker controller = TvApplication.showHudNow().createPlayerController(this);
                if (controller != null) {
                    pendingPlayer.addListener(controller);
                }

                // The ping listener is added only when a duration hint is known.
                if (durationHint > 0) {
                    pendingPlayer.addListener(new StreamPingService());
                }

                if (streamCallback != null)
                    pendingPlayer.addListener(streamCallback);

                PlayerSettings.addStatisticsListeners(pendingPlayer);

                onPlayerSourceSet(pendingPlayer, playbackState.trackName);

                // The saved bandwidth choice is applied right after preparing starts.
                pendingPlayer.prepareAsync();
                int pos = Preferences.getBandwidthValue();
                pendingPlayer.onTrackSelected(pos);
            } catch (Throwable e) {
                AppLog.logException(this, e);
                if (pendingPlayer != null) {
                    releasePlayerInternal(pendingPlayer);
                    pendingPlayer = null;
                }
            }
        }
    }

    /**
     * Compares aspect ratios with a tolerance of 1% of the video ratio. Example: a 1920x1080
     * container (1.778) with 640x480 video (1.333) differs by 0.444, above 0.013, so bars would
     * show. In fullscreen that sets cropped; outside fullscreen CENTER_CROP is applied for this
     * layout only. The container size includes its global offset.
     */
    final void updateVideoLayout() {
        boolean cropChanged = false;
        Point frame = playerContainer.getGlobalOffset();
        int playerWidth = playerContainer.getWidth() + frame.x;
        int playerHeight = playerContainer.getHeight() + frame.y;
        ImageView.ScaleType scaleType = this.scaleType;
        final ImageView.ScaleType oldScaleType = playerContainer.getScaleType();

        // A zero-sized container cannot be compared; cropped is cleared and the picked scale is
        // kept.
        if (playerWidth == 0 || playerHeight == 0) {
            cropped = false;
        } else {
            final float displayAspectRatio = (float) playerWidth / playerHeight;
            // With zero height the ratio is NaN or infinity, for which the comparison below is
            // false, so no bars are assumed.
            final float videoAspectRatio = (float) videoWidth / videoHeight;
            final boolean showBars = Math.abs(videoAspectRatio - displayAspectRatio) > 0.01f * videoAspectRatio;

            boolean crop = false;
            if (showBars && isFullscreen()) {
                crop = true;
            }

            // force always centered display for non-fullscreen
            if (!isFullscreen() && showBars) {
                scaleType = ImageView.ScaleType.CENTER_CROP;
            }

            if (cropped != crop) {
                cropped = crop;
                AppLog.debug("CROP", crop, " ", playerWidth, "x", playerHeight, " ", videoWidth, "x", videoHeight, " ", this.scaleType, " ", videoAspectRatio, " ", displayAspectRatio, " ", showBars);
                cropChanged = true;
            }
        }

        playerContainer.setExpanded(isFullscreen());
        playerContainer.setScaleType(scaleType);
        playerContainer.setVideoSize(videoWidth, videoHeight);
        // The menu is rebuilt when cropping changes, or when the scale changes in fullscreen, so
        // the crop item stays in step. The scale toast is cancelled unless the view is now cropped
        // in fullscreen.
        if ((cropChanged || (oldScaleType != scaleType && isFullscreen())) && getActivity() != null) {
            getActivity().supportInvalidateOptionsMenu();

            if (!(cropped && isFullscreen())) {
                if (toast != null) {
                    toast.cancel();
                }
            }
        }
        playerContainer.refreshLayout();
    }

    /**
     * Needs both a player and a surface; resuming also hides the preview and tells the host to
     * play.
     */
    protected void startPlayer() {
        if (player != null && surfaceHolder != null) {
            player.resumeAsync();
            if (!videoSurface.isLayoutRequested()) {
                videoSurface.requestLayout();
            }
            hidePreview();
        }
    }

    /**
     * On the gesture overlay, index 0 is brightness and 1 is volume; nothing is shown without a
     * host.
     */
    protected void notifyBrightness(float level) {
        if (host2 != null)
            applyLevel(0, level);
    }

    protected void notifyVolume(float level) {
        if (host2 != null)
            applyLevel(1, level);
    }

    /**
     * Bit 1 asks the host for expanded controls and bit 2 for shown controls, so fullscreen with
     * show gives 3. Without a player nothing changes. With a player but no host, the null fragment
     * removes the current controls.
     */
    protected void showControls(boolean show) {
        if (player != null) {
            Fragment fragment = null;

            if (host2 != null) {
                int flags = 0;

                if (isFullscreen()) {
                    AppLog.debug(this, "Creating control fragment with expanded flag");
                    flags |= 1;
                }

                if (show) {
                    flags |= 2;
                }

                fragment = host2.getFragment(flags);
            }

            replaceControls(fragment);
        }
    }

    protected void removeControls() {
        replaceControls(null);
    }

    @Override
    public void onDestroy() {
        fragmentHost = null;
        super.onDestroy();
    }

    /**
     * Shows the preview with its play icon, clears the loading views and pauses the host. It also
     * toggles orientation through the host on each call, and uses fragmentHost without a null
     * check.
     */
    protected void showPreview() {
        audioModeFragment.hide();
        fragmentHost.setControlsVisible(false);
        toggleOrientation();

        updateControlsVisibility();

        if (progressBar != null) {
            progressBar.setVisibility(View.INVISIBLE);
        }
        loadingView.setVisibility(View.INVISIBLE);
        previewImage.setVisibility(View.VISIBLE);

        if (playIcon != null && host2 != null && host2.isPageAvailable(0)) {
            playIcon.setVisibility(View.VISIBLE);
        }

        if (host2 != null)
            host2.pause();
    }

    /**
     * Skipped when the host is gone or finishing. Otherwise it hides the preview and loading
     * views, tells the host to play and sends a playback event when a title is set.
     */
    protected void hidePreview() {
        if (fragmentHost != null && !fragmentHost.isFinishing()) {
            fragmentHost.setControlsVisible(true);

            previewImage.setVisibility(View.INVISIBLE);
            loadingView.setVisibility(View.INVISIBLE);
            if (playIcon != null) {
                playIcon.setVisibility(View.INVISIBLE);
            }
            if (progressBar != null) {
                progressBar.setVisibility(View.INVISIBLE);
            }
            if (host2 != null) {
                host2.play();
            }

            if (!TextUtils.isEmpty(title)) {
                Analytics.sendEvent("Player", "Playback", title, 0L);
            }
        }
    }

    /**
     * The port controls are updated only with a positive duration; the VOD controls always get the
     * values.
     */
    void setProgressToControl(int duration, int position, boolean isReplayMode) {
        final PortControlFragment fragment = findChildFragment(TAG_CONTROLS, PortControlFragment.class);
        AppLog.debug(this, "setProgressToControl, duration = ", duration, "position = ", position, " ", "fragment = ", fragment);

        if (fragment != null) {
            if (duration > 0) {
                fragment.setProgress(position, duration, isReplayMode);
            }
        }

        final VodControlsFragment vodFragment = findChildFragment(TAG_CONTROLS, VodControlsFragment.class);
        if (vodFragment != null) {
            vodFragment.setProgressAndDuration(position, duration, isReplayMode);
        }
    }

    protected void applyLevel(int index, float level) {
        gestureView.showProgress(index, level);
    }

    /**
     * Keeps the network bandwidth for the audio warning in setBandwidth.
     */
    @Override
    public void onStatsUpdated(PlaybackStats stats) {
        bitrate = stats.netBandwidth;
    }

    protected void selectTrack(int value) {
        if (player != null) {
            player.onTrackSelected(value);
        }
    }

    /**
     * Works only while the host activity is shown. Both control containers are emptied, and the
     * new fragment, if any, goes into the container that matches fullscreen. With nothing to
     * remove or add, no transaction is made. commitAllowingStateLoss lets this run after state is
     * saved.
     */
    protected void replaceControls(Fragment fragment) {
        final BaseActivity parent = findHost(BaseActivity.class);

        if (parent != null && parent.isShown()) {
            final Fragment existingControl = getChildFragmentManager().findFragmentById(IdResources.control);
            final Fragment existingExpandedControl = getChildFragmentManager().findFragmentById(IdResources.control_expanded);
            if (existingControl != null || existingExpandedControl != null || fragment != null) {
                FragmentTransaction transaction = getChildFragmentManager().beginTransaction();
                if (existingControl != null) {
                    transaction.remove(existingControl);
                }
                if (existingExpandedControl != null) {
                    transaction.remove(existingExpandedControl);
                }
                if (fragment != null) {
                    transaction.replace(getControlContainerId(), fragment, TAG_CONTROLS);
                    transaction.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_FADE);
                }
                transaction.commitAllowingStateLoss();
            }
        }
    }

    private int getControlContainerId() {
        if (isFullscreen())
            AppLog.debug(this, "Replacing fragment in R.id.control_expanded");
        else
            AppLog.debug(this, "Replacing fragment in R.id.control");
        return isFullscreen() ? IdResources.control_expanded : IdResources.control;
    }

    /**
     * Returns the caller's extras, including any timestamp that saveStatePosition has updated.
     */
    @Override
    public Bundle getParams() {
        return streamExtras;
    }

    /**
     * While playing this is the player's position; otherwise it is the saved position for the
     * current channel from parseSavedPosition.
     */
    @Override
    public int getCurrentPosition() {
        return player != null && player.isPlaying() ? player.getCurrentPosition() : parseSavedPosition(playbackState.trackLanguage);
    }

    /**
     * Without a player, or when the player reports 0, durationHint is returned; with a hint of
     * 5400000 that is 5400000.
     */
    @Override
    public int getDuration() {
        final int duration = player == null ? 0 : player.getDuration();
        return duration == 0 ? durationHint : duration;
    }

    /**
     * This and isHudActive both ask the application whether the HUD is showing.
     */
    public boolean isHudMode() {
        return BaseApplication.getInstance().isHudShowing();
    }

    public boolean isHudActive() {
        return BaseApplication.getInstance().isHudShowing();
    }

    /**
     * Without a URL the request is kept in hudPending and the loading overlay is shown;
     * openStreamFull repeats the call once a URL arrives.
     */
    public void showHud() {
        if (TextUtils.isEmpty(playbackState.trackName)) {
            hudPending = true;
            showControlsOverlay();
        } else {
            AppLog.debug(this, "showHUD");
            hudPending = false;
            runOnUi(showHudTask);
        }
    }

    /**
     * Hands the current stream to the application's HUD. It calls saveStatePosition rather than
     * savePlaybackPosition, so trackIndex keeps the position that is passed on. The timestamp
     * extra is removed so it cannot override that position on a later prepare. trackName is
     * restored because releasePlayer clears it.
     */
    final void launchHudActivity() {
        try {
            if (getActivity() != null) {
                final String trackName = playbackState.trackName;
                saveStatePosition();
                releasePlayer();
                if (streamExtras != null)
                    streamExtras.remove("timestamp");
                playbackState.trackName = trackName;
                final Intent intent = new Intent(getActivity().getIntent());
                intent.putExtra(EXTRA_HUD, true);
                BaseApplication.getInstance().showHud(intent, playbackState.trackName, playbackState.trackLanguage, playbackState.trackBitrate, playbackState.trackIndex);
            }
        } catch (Throwable e) {
            AppLog.logException(this, e);
        }
    }

    /**
     * Refused while not playing. Otherwise the track list is refreshed and the bandwidth fragment
     * replaces the controls. It returns true even when the list is null and nothing is shown.
     */
    public boolean showBandwidthDialog() {
        if (!isPlaying2()) {
            return false;
        }

        trackInfos = player.getTrackInfo();

        if (trackInfos != null) {
            final Fragment fragment = BandwidthFragment.newInstance(trackInfos, this);
            replaceControls(fragment);
        } else {
            AppLog.error(this, "Track info is null");
        }
        return true;
    }

    /**
     * Only code -1101 is acted on, and every code returns false.
     */
    @Override
    public boolean onInfo(Player mp, int what, int extra) {
        switch (what) {
            case -1101:
                AppLog.debug(this, "onInfo, what = MEDIA_INFO_BANDWIDTH_PLAYBACK, bandwidth = ", extra);
                setBandwidth(extra);
                break;
        }
        return false;
    }

    /**
     * Repeats are ignored. The first track whose parsed bandwidth equals the value decides the
     * audio view: an audio track shows the logo from the 'logo' extra and any other track hides
     * it. A warning shows when that track's bitrate is not the saved choice and bitrate / 8 is
     * below the value, for example 800000 / 8 = 100000 against 128000.
     */
    private void setBandwidth(int value) {
        if (value != bandwidth) {
            bandwidth = value;
            final Fragment fragment = getChildFragmentManager().findFragmentByTag(FragmentPlayer.TAG_CONTROLS);
            if (fragment instanceof BandwidthFragment) {
                ((BandwidthFragment) fragment).setActualBandwidth(value);
            }

            if (trackInfos != null) {
                for (PlayerTrackInfo trackInfo : trackInfos) {
                    final int currentBandwidth = PlayerSettings.parseBandwidth(trackInfo.getBandwidth());
                    if (currentBandwidth == value) {
                        if (trackInfo.isAudio()) {
                            final String url = streamExtras != null ? streamExtras.getString(KEY_LOGO) : null;
                            final boolean showWarning = trackInfo.getBitrate() != Preferences.getBandwidthValue()
                                    && bitrate / 8 < value;
                            audioModeFragment.showLogo(url, showWarning);
                        } else {
                            audioModeFragment.hide();
                        }
                        return;
                    }
                }
            }
        }
    }

    /**
     * Cancels the previous toast so quick scale changes show only the newest label.
     */
    private void showToast(int resId) {
        final Activity activity = getActivity();
        if (activity == null || activity.isFinishing()) {
            return;
        }
        LayoutInflater inflater = activity.getLayoutInflater();
        View layout = inflater.inflate(LayoutRes2.toast, (ViewGroup) activity.findViewById(IdResources.toast_layout_root));
        ((TextView) layout.findViewById(IdResources.text)).setText(resId);

        if (toast != null) {
            toast.cancel();
        }
        toast = new Toast(activity);
        toast.setGravity(Gravity.CENTER, 0, 0);
        toast.setDuration(Toast.LENGTH_SHORT);
        toast.setView(layout);
        toast.show();
    }

    /**
     * The resource may point to a theme attribute, in which case it is resolved against the
     * activity theme; otherwise it is read directly.
     */
    private int resolveDimension(int resId) {
        TypedValue tv = new TypedValue();
        getResources().getValue(resId, tv, true);
        int res = 0;
        if (tv.type == TypedValue.TYPE_ATTRIBUTE) {
            TypedArray a = getActivity().getTheme().obtainStyledAttributes(new int[] { tv.data });
            res = a.getDimensionPixelOffset(0, 0);
            a.recycle();
        } else {
            res = getResources().getDimensionPixelOffset(resId);
        }

        return res;
    }

    /**
     * trackInfos must be set, as showBandwidthDialog does before showing the list; indexes outside
     * it are logged and ignored. The chosen bitrate is applied and saved for later streams. Tracks
     * named "auto" or "audio" use localized words; any other track with bitrate 1500000 shows its
     * resolution and "(1500 kbps)".
     */
    @Override
    public void onTrackSelected(int number) {
        if (number < 0 || number >= trackInfos.length) {
            AppLog.debug(this, "index is out of bounds: ", number);
            return;
        }

        final PlayerTrackInfo trackInfo = trackInfos[number];
        final String trackName = trackInfo.getResolution();
        final int bandwidth = trackInfo.getBitrate();
        selectTrack(bandwidth);

        Preferences.setBandwidthValue(bandwidth);
        String mode = getString(StringRes2.stream_quality_selected);
        if (TextUtils.equals(trackName, "auto")) {
            mode += " " + getString(StringRes2.auto);
        } else if (TextUtils.equals(trackName, "audio")) {
            mode += " " + getString(StringRes2.audio);
        } else {
            mode += " " + trackName + " (" + bandwidth / 1000 + " kbps)";
        }

        Toast.makeText(getActivity(), mode, Toast.LENGTH_SHORT).show();
    }

    @Override
    public boolean isInteractive() {
        return false;
    }
}
