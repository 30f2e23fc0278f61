/*
 * Login screen that plays a looping background video behind its pages and decides where to go when
 * sign-in ends. startBackgroundVideo builds a fresh player once a surface holder exists and is
 * called from both onResume and surfaceCreated. The player prepares asynchronously and is torn
 * down in onPause, and resizeVideo scales it to cover the container that LoginLayoutListener
 * measures. When sign-in ends with a token, signedIn is set either directly or from loader 28's
 * language check. navigateAfterLogin then opens the language page or the default page, or reports
 * the sign-in and finishes.
 */
package com.talnemex.tv5.lebara.activities;

import android.content.Intent;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.os.PersistableBundle;
import android.support.annotation.NonNull;
import android.support.v4.app.LoaderManager;
import android.support.v4.content.Loader;
import android.view.Menu;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;

import com.lebara.lebaraplay.R;
import com.talnemex.tv5.activity.BaseActivity;
import com.talnemex.tv5.app.TvApplication;
import com.talnemex.tv5.lebara.AuthManager;
import com.talnemex.tv5.lebara.catalog.LanguageManager;
import com.talnemex.tv5.lebara.pages.PageNames;
import com.talnemex.tv5.navigation.PageNavigator;
import com.talnemex.tv5.navigation.PageLevels;
import com.talnemex.utils.AppLog;

public class LoginActivity
        extends BaseActivity
        implements MediaPlayer.OnErrorListener, MediaPlayer.OnPreparedListener,
        MediaPlayer.OnVideoSizeChangedListener, LoaderManager.LoaderCallbacks, SurfaceHolder.Callback {

    /**
     * Package-visible so that LoginLayoutListener can measure it and pin its size.
     */
    View playerContainer;
    /**
     * When true, a completed flow opens the default page instead of finishing the screen.
     */
    private boolean isInitFlow;
    /**
     * Three states: null while the language check is pending, false when no language is set (the
     * language page comes next), and true to leave the login screen. It is saved across recreation
     * under the key languages.
     */
    private Boolean signedIn;
    private View contentContainer;
    private MediaPlayer mediaPlayer;
    private SurfaceHolder surfaceHolder;
    private SurfaceView backgroundView;
    /**
     * Set once by LoginLayoutListener after the first layout and zero until then.
     * onVideoSizeChanged skips resizing while it is zero, and startBackgroundVideo counts zero as
     * a small container.
     */
    int containerWidth;
    int containerHeight;
    /**
     * Set by onVideoSizeChanged. It stays zero until the player reports a size, which keeps
     * surfaceChanged from resizing.
     */
    private int videoWidth;
    private int videoHeight;

    @Override
    public void onLoadFinished(Loader loader, Object data) {
        handleLoaderResult(loader, (Bundle) data);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Defaults to false when the intent lacks the extra, so completion then finishes the
        // activity.
        this.isInitFlow = getIntent().getBooleanExtra("is_init_flow", false);
        backgroundView = (SurfaceView) findViewById(R.id.video_background);
        playerContainer = findViewById(R.id.player_container);
        contentContainer = findViewById(R.id.container);
        final SurfaceHolder holder = backgroundView.getHolder();
        // surfaceCreated stores the holder, and startBackgroundVideo needs that holder before it
        // will build a player.
        holder.addCallback(this);
        // On older platform versions, MediaPlayer output needs the push-buffer type; newer
        // versions set it themselves and ignore this call.
        holder.setType(SurfaceHolder.SURFACE_TYPE_PUSH_BUFFERS);

        // The container size is only known after layout, so the listener captures it once and then
        // removes itself.
        playerContainer.getViewTreeObserver().addOnGlobalLayoutListener(new LoginLayoutListener(this));
    }

    @Override
    public void onShowControls() {
        super.onShowControls();
    }

    @Override
    public void onHideControls() {
        super.onHideControls();
    }

    @Override
    public void onPause() {
        try {
            // mediaPlayer is null until startBackgroundVideo creates one. Pausing earlier throws
            // here, and the exception is caught and logged.
            mediaPlayer.reset();
            mediaPlayer.release();
        } catch (Throwable th) {
            AppLog.logException(this, th);
        } finally {
            // The field is cleared even when reset or release threw, so a later releasePlayer call
            // is never handed a player that was already released.
            mediaPlayer = null;
        }
        super.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Restarts the video that onPause tore down. It does nothing until surfaceCreated has
        // stored a holder. If the surface is recreated too, surfaceCreated calls it again, and the
        // earlier player is released first.
        startBackgroundVideo();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_login;
    }

    @Override
    protected void fillPageArguments(String str, Bundle bundle) {
        super.fillPageArguments(str, bundle);
        // Pages at level 0 get key_nome_as_up false, and every other level gets true.
        bundle.putBoolean("key_nome_as_up", PageLevels.getInstance().getLevel(str) != 0);
        bundle.putBoolean("is_init_flow", this.isInitFlow);
    }

    @Override
    protected void populateMenu(Menu menu) {
    }

    @Override
    protected void onNavigationChanged() {
    }

    @Override
    protected void onRestoreInstanceState(@NonNull Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
        // Restored only when it was saved; otherwise signedIn stays null, meaning pending.
        if (savedInstanceState.containsKey("languages")) {
            this.signedIn = savedInstanceState.getBoolean("languages");
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // A null signedIn is not saved, so a pending state comes back as null.
        if (this.signedIn != null) {
            outState.putBoolean("languages", this.signedIn);
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState, PersistableBundle outPersistentState) {
        super.onSaveInstanceState(outState, outPersistentState);

        if (this.signedIn != null) {
            outState.putBoolean("languages", this.signedIn);
        }
    }

    @Override
    public Loader<Bundle> onCreateLoader(int id, Bundle args) {
        // Loader creation is delegated to the application object by id; proceedFromStart uses id
        // 28.
        return TvApplication.showHudNow().createLoader(id, this, args);
    }

    public void handleLoaderResult(Loader<Bundle> loader, Bundle data) {
        if (data != null) {
            // Only loader 28 updates signedIn: true when a language is set, false when none is. A
            // null result leaves signedIn unchanged and does not retry navigation.
            if (loader.getId() == 28) {
                this.signedIn = !LanguageManager.getInstance().isLanguageUnset();
                // Posted, so navigation runs on the handler after this callback has returned.
                handler.post(new LoginRefreshTask(this));
            }
        }
        // Destroyed in every case, so the next restartLoader for the same id starts fresh.
        getSupportLoaderManager().destroyLoader(loader.getId());
    }

    /**
     * Checks run in this order: a stored token first, then an unset language, then the init flow;
     * otherwise the screen closes. With a token, signedIn is reset to null so that navigation
     * waits for loader 28. Example: a token is stored and no language is set, so the loader result
     * sets signedIn to false, and navigateAfterLogin opens the language page.
     */
    public void proceedFromStart() {
        if (AuthManager.getInstance().hasDeviceToken()) {
            this.signedIn = null;
            getSupportLoaderManager().restartLoader(28, null, this).forceLoad();
        } else if (LanguageManager.getInstance().isLanguageUnset()) {
            openPage(new Intent(PageNames.setLanguagesPage));
        } else if (this.isInitFlow) {
            openPage(new Intent(PageNavigator.getInstance().getDefaultPage()));
        } else {
            finish();
        }
    }

    /**
     * Re-runs navigation; it does nothing while signedIn is still null.
     */
    public void refreshNavigation() {
        navigateAfterLogin();
    }

    /**
     * Sign-up completion takes the same path as sign-in.
     */
    public void finishSignUp() {
        onSignInSuccess();
    }

    /**
     * With a token, signedIn becomes true without any language check, so the screen is left
     * directly. Without a token, the outcome matches the last two branches of proceedFromStart,
     * skipping its language check.
     */
    public void onSignInSuccess() {
        if (AuthManager.getInstance().hasDeviceToken()) {
            this.signedIn = true;
            navigateAfterLogin();
        } else if (this.isInitFlow) {
            openPage(new Intent(PageNavigator.getInstance().getDefaultPage()));
        } else {
            finish();
        }
    }

    /**
     * Package-private so that LoginRefreshTask can call it. It does nothing while signedIn is
     * null. The non-init path opens a notify_signed_in intent through openPage before finishing.
     */
    final void navigateAfterLogin() {
        if (this.signedIn != null) {
            if (!this.signedIn) {
                openPage(new Intent(PageNames.setLanguagesPage));
            } else if (this.isInitFlow) {
                openPage(new Intent(PageNavigator.getInstance().getDefaultPage()));
            } else {
                openPage(new Intent("notify_signed_in"));
                finish();
            }
        }
    }

    @Override
    public void onLoaderReset(Loader loader) {
    }

    @Override
    public void surfaceChanged(final SurfaceHolder holder, final int format, final int width, final int height) {
        // Resizes only once the video size is known; before that there is nothing to scale.
        if (videoWidth > 0) {
            resizeVideo();
        }
    }

    @Override
    public void surfaceCreated(final SurfaceHolder holder) {
        surfaceHolder = holder;
        // The holder must be stored first, because startBackgroundVideo returns early without it.
        startBackgroundVideo();
    }

    @Override
    public void surfaceDestroyed(final SurfaceHolder holder) {
    }

    @Override
    public void onPrepared(final MediaPlayer mp) {
        // startBackgroundVideo already stored this player, so onPause can reach it before this.
        mediaPlayer = mp;
        startPlayback();
    }

    @Override
    public void onVideoSizeChanged(final MediaPlayer mp, final int width, final int height) {
        videoWidth = width;
        videoHeight = height;
        // Skips resizing until LoginLayoutListener has measured the container.
        if (containerWidth > 0) {
            resizeVideo();
        }
    }

    private void startPlayback() {
        // Both checks cover calls that arrive after onPause cleared the player or before the
        // surface exists.
        if (mediaPlayer != null && surfaceHolder != null) {
            mediaPlayer.start();
        }
    }

    /**
     * Scales the video to cover the container while keeping its aspect ratio, letting one side
     * overflow. The cross-multiplied comparison avoids division. Example: container 1080x1920 and
     * video 1280x720 give 777600 against 2457600, so the else branch runs: height 1920 and width
     * 1920*1280/720 = 3413.
     */
    private void resizeVideo() {
        if (videoWidth > 0 && videoHeight > 0) {
            final int width;
            final int height;

            if (containerWidth * videoHeight > videoWidth * containerHeight) {
                width = containerWidth;
                height = containerWidth * videoHeight / videoWidth;
            } else {
                width = containerHeight * videoWidth / videoHeight;
                height = containerHeight;
            }

            final ViewGroup.LayoutParams layoutParams = backgroundView.getLayoutParams();
            // Layout is requested only when the size changes, so repeated callbacks with the same
            // size do not trigger a relayout.
            if (layoutParams.width != width || layoutParams.height != height) {
                layoutParams.width = width;
                layoutParams.height = height;
                backgroundView.getParent().requestLayout();
            }
        }
    }

    protected void startBackgroundVideo() {
        if (surfaceHolder == null) {
            return;
        }

        try {
            final int videoId;
            // A container at most 640 pixels wide on a non-landscape device gets the low-quality
            // video. An unmeasured container (0) also counts as small.
            if (containerWidth <= 640 && !TvApplication.showHudNow().isLandscapeDevice()) {
                videoId = R.raw.login_background_lq;
            } else {
                videoId = R.raw.login_background;
            }
            final String videoPath = "android.resource://" + getPackageName() + "/" + videoId;

            // Any earlier player is stopped and released before a new one replaces it, so repeated
            // calls leave only one live player.
            releasePlayer(this.mediaPlayer);
            // The field is cleared before construction, so if creating the new player throws, the
            // field does not keep the released one.
            this.mediaPlayer = null;
            final MediaPlayer mediaPlayer = new MediaPlayer();
            this.mediaPlayer = mediaPlayer;
            mediaPlayer.setDataSource(this, Uri.parse(videoPath));
            mediaPlayer.setOnVideoSizeChangedListener(this);
            mediaPlayer.setOnPreparedListener(this);
            mediaPlayer.setScreenOnWhilePlaying(true);
            mediaPlayer.setOnErrorListener(this);
            // setDisplay needs the stored holder, which is why the method returns early without
            // one.
            mediaPlayer.setDisplay(surfaceHolder);
            mediaPlayer.setLooping(true);
            // Returns at once; onPrepared later starts playback.
            mediaPlayer.prepareAsync();
        } catch (final Throwable e) {
            // Any failure is only printed, and the screen then has no background video.
            e.printStackTrace();
        }
    }

    @Override
    protected void hideContent() {
        super.hideContent();
        contentContainer.setVisibility(View.GONE);
    }

    @Override
    protected void showContent() {
        super.showContent();
        contentContainer.setVisibility(View.VISIBLE);
    }

    @Override
    public boolean onError(MediaPlayer mediaPlayer, int what, int extra) {
        // Returning true marks the error as handled, so MediaPlayer does not also call an
        // on-completion listener.
        AppLog.error(this, "onError(what:", Integer.valueOf(what), ",extra:", Integer.valueOf(extra), ")");

        releasePlayer(mediaPlayer);

        return true;
    }

    /**
     * Stop, reset and release each run in their own try block, so an exception in one step still
     * lets the later steps run. A null player is accepted and does nothing.
     */
    private void releasePlayer(final MediaPlayer mediaPlayer) {
        try {
            if (mediaPlayer != null && mediaPlayer.isPlaying()) {
                mediaPlayer.stop();
                AppLog.debug(this, "doReleasePlayerInternal(): player.stop() ");
            }
        } catch (final Throwable th) {
            AppLog.logException(this, th);
        }

        try {
            if (mediaPlayer != null) {
                mediaPlayer.reset();
                AppLog.debug(this, "doReleasePlayerInternal(): player.reset() ");
            }
        } catch (final Throwable th) {
            AppLog.logException(this, th);
        }

        try {
            if (mediaPlayer != null) {
                mediaPlayer.release();
                AppLog.debug(this, "doReleasePlayerInternal(): player.release() ");
            }
        } catch (final Throwable th) {
            AppLog.logException(this, th);
        }
    }
}
