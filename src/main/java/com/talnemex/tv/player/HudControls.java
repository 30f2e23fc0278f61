/*
 * Touch overlay for a HUD player that owns the video SurfaceView, a dimming layer, a loading
 * spinner, the close, full-screen and play/pause buttons, and a progress bar. A tap toggles the
 * controls and schedules them to hide after 4 seconds, and a second tap within 500 ms opens the
 * full-screen intent. When the surface is created, the HUD's player is attached to it, given its
 * data source from the HUD state and prepared asynchronously; refreshSurface repeats that while a
 * surface exists. All timed work goes through uiHandler and is dropped on detach.
 */
package com.talnemex.tv.player;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.os.Handler;
import android.util.Log;
import android.view.MotionEvent;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.widget.Button;
import android.widget.ProgressBar;

import com.talnemex.baselib.DrawableIds;
import com.talnemex.baselib.app.BaseApplication;
import com.talnemex.utils.Preferences;
import com.talnemex.utils.UiUtils;
import com.talnemex.widgets.HudBackgroundView;
import com.talnemex.widgets.HudTouchView;

class HudControls extends HudTouchView implements SurfaceHolder.Callback {
  final HUD hud;

  /**
   * Time in ms of the previous counted tap, used to detect double taps; 0 means no tap yet.
   */
  private long lastTapTime = 0;

  /**
   * Tracks whether the buttons are shown; setControlsVisible acts only when the requested value
   * differs from it.
   */
  boolean controlsVisible = false;
  private SurfaceViewAdapter surfaceHelper = null;

  /**
   * Set and cleared by the surface callbacks; refreshSurface reattaches only while this is true.
   */
  private boolean surfaceReady = false;

  /**
   * Bound to the looper of the constructing thread, which therefore runs the hide and progress
   * tasks.
   */
  Handler uiHandler = new Handler();

  Runnable hideControlsTask;

  Runnable progressUpdateTask;

  private HudBackgroundView dimLayer;
  private Button closeButton;
  private Button fullScreenButton;
  Button playPauseButton;
  private ProgressBar loadingSpinner;

  /**
   * Package-visible so ProgressUpdateTask can refresh it.
   */
  ProgressBar progressBar;

  @SuppressLint("NewApi")
  public HudControls(HUD hud, Context parentContext) {
    super(hud, parentContext);
    this.hud = hud;

    hideControlsTask = new HideControlsTask(this, hud);
    progressUpdateTask = new ProgressUpdateTask(this, hud);

    // The surface view is stored on the HUD, so layout and refreshSurface reach it through
    // hud.surfaceView.
    hud.surfaceView = new SurfaceView(parentContext);

    // The adapter receives this object, which implements SurfaceHolder.Callback; the player is
    // attached through it in surfaceCreated.
    surfaceHelper = new SurfaceViewAdapter(hud.surfaceView, this);

    dimLayer = new HudBackgroundView(hud, parentContext, Color.BLACK);

    closeButton = new Button(parentContext);
    // Buttons start invisible and are added to the view tree only by setControlsVisible.
    closeButton.setVisibility(View.INVISIBLE);
    closeButton.setOnClickListener(new CloseClickListener(this, hud));
    closeButton.setBackgroundResource(DrawableIds.ic_action_cancel);

    fullScreenButton = new Button(parentContext);
    fullScreenButton.setVisibility(View.INVISIBLE);
    fullScreenButton.setOnClickListener(new FullScreenClickListener(this, hud));
    fullScreenButton.setBackgroundResource(DrawableIds.ic_full_screen);

    playPauseButton = new Button(parentContext);
    playPauseButton.setVisibility(View.INVISIBLE);
    playPauseButton.setOnClickListener(new PlayPauseClickListener(this, hud));
    playPauseButton.setBackgroundResource(DrawableIds.ic_action_pause);

    loadingSpinner = new ProgressBar(parentContext);
    loadingSpinner.setIndeterminate(true);
    // The spinner starts visible, so the progress bar and play button cannot appear until
    // hideLoading runs.
    loadingSpinner.setVisibility(View.VISIBLE);

    progressBar = new ProgressBar(parentContext, null, android.R.attr.progressBarStyleHorizontal);
    progressBar.setVisibility(View.VISIBLE);

    // A failure to set alpha is ignored and construction continues.
    try {
      UiUtils.setViewAlpha(dimLayer, 0.5f);
      UiUtils.setViewAlpha(closeButton, 0.8f);
      UiUtils.setViewAlpha(fullScreenButton, 0.8f);
      UiUtils.setViewAlpha(playPauseButton, 0.8f);
    } catch (Throwable ignored) {
    }

    // Add order sets stacking: surface at the bottom, dim layer over it, spinner above; buttons
    // added later sit on top.
    addView(hud.surfaceView);

    addView(dimLayer);

    addView(loadingSpinner);

  }


  @Override
  protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
    super.onLayout(changed, left, top, right, bottom);

    // Sizes scale with baseSize: at baseSize 200, the corner buttons are 90 px and the play button
    // 110 px.
    int closeButtonSize = hud.baseSize * 45 / 100;
    closeButton.layout(getWidth() - closeButtonSize, 0, getWidth(), closeButtonSize);
    fullScreenButton.layout(0, 0, closeButtonSize, closeButtonSize);
    int playButtonSize = hud.baseSize * 55 / 100;
    // If the centred play button would reach the corner buttons, a corner-sized button goes just
    // below the top strip instead. With width 200 and baseSize 200, (200-110)/2=45 < 90, so it
    // spans x 55..145 and y 90..180.
    if ((getWidth() - playButtonSize) / 2 < closeButtonSize)
      playPauseButton.layout((getWidth() - closeButtonSize) / 2, closeButtonSize,
                             (getWidth() - closeButtonSize) / 2 + closeButtonSize, closeButtonSize + closeButtonSize);
    else
      playPauseButton.layout((getWidth() - playButtonSize) / 2, (getHeight() - playButtonSize) / 2,
                             (getWidth() - playButtonSize) / 2 + playButtonSize,
                             playButtonSize + (getHeight() - playButtonSize) / 2);

    dimLayer.layout(0, 0, getWidth(), getHeight());
    hud.surfaceView.layout(0, 0, getWidth(), getHeight());

    // Example: baseSize 200 gives 110 px; in a 100 px tall view spinnerTop is -5, so the spinner
    // shrinks to 100 px.
    int spinnerSize = (hud.baseSize * 55) / 100;

    int spinnerLeft = (getWidth() - spinnerSize) / 2;

    int spinnerTop = (getHeight() - spinnerSize) / 2;

    // spinner does not fit vertically: shrink it to the view height
    if (spinnerTop < 0) {
      spinnerSize = getHeight();
      spinnerLeft = (getWidth() - spinnerSize) / 2;
      spinnerTop = (getHeight() - spinnerSize) / 2;
    }

    loadingSpinner.layout(spinnerLeft, spinnerTop, spinnerLeft + spinnerSize, spinnerTop + spinnerSize);

    // At baseSize 200 the bar is 12 px tall with a 6 px margin.
    int progressBarSize = hud.baseSize * 6 / 100;
    int margin = hud.baseSize * 3 / 100;
    progressBar.layout(margin, getHeight() - progressBarSize - margin, getWidth() - margin, getHeight() - margin);
  }

  @Override
  @SuppressLint({"InlinedApi", "ClickableViewAccessibility"})
  public boolean onTouchEvent(MotionEvent event) {
    // The superclass always sees the event first; its result is kept only when more than two
    // pointers are down.
    super.onTouchEvent(event);
    boolean handled = true;

    if (event.getPointerCount() > 2)
      handled = super.onTouchEvent(event);
    else {

      int action = (event.getAction() & MotionEvent.ACTION_MASK);
      // Pointer index comes from the action bits where the platform supports it, else 0; it is
      // only logged.
      int pointerIndex =
          (Build.VERSION.SDK_INT >= Build.VERSION_CODES.FROYO) ? (event.getAction() & MotionEvent.ACTION_POINTER_ID_MASK) >> MotionEvent.ACTION_POINTER_ID_SHIFT : 0;

      switch (action) {
        case MotionEvent.ACTION_UP:
        case MotionEvent.ACTION_CANCEL:
        case MotionEvent.ACTION_POINTER_UP:

          long tapTime = System.currentTimeMillis();
          Log.w("HUD",
              "onTouchEvent ACTION_UP x:" + (int) event.getX() + " y: " + (int) event.getY() + " pointerIndex:" + pointerIndex + " count:" + event
                  .getPointerCount() + " time " + (tapTime - lastTapTime));

          // touchState comes from HudTouchView; a lift counts as a tap only when it is 0.
          if (touchState == 0) {
            setControlsVisible(!controlsVisible);
            // Removing before posting keeps a single pending hide and restarts the 4 s countdown
            // on every tap.
            uiHandler.removeCallbacks(hideControlsTask);
            uiHandler.postDelayed(hideControlsTask, 4000);

            // double tap opens the full screen player
            if (tapTime - lastTapTime < 500) {
              openFullScreenActivity();
            }

            // Every counted tap updates lastTapTime, so a third quick tap also pairs with the
            // second as a double tap.
            lastTapTime = tapTime;
          }
          break;
        default:
          break;
      }
    }
    return handled;
  }

  /**
   * Hides the HUD first, then starts the stored intent through the application instance, with
   * FLAG_ACTIVITY_NEW_TASK for a launch outside an activity. Nothing starts when no intent is set,
   * and launch errors are only printed.
   */
  final void openFullScreenActivity() {
    hud.hide();
    if (null != hud.hudState.fullScreenIntent) {
      try {
        hud.hudState.fullScreenIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        BaseApplication.getInstance().startActivity(hud.hudState.fullScreenIntent);
      } catch (Throwable e) {
        e.printStackTrace();
      }
    }


  }

  /**
   * Acts only on a real change; otherwise it just relayouts. The play button and progress bar
   * appear only once loading has finished and the HUD reports a positive duration, and on hide
   * they are removed together with the progress timer.
   */
  void setControlsVisible(boolean show) {
    if (!show && controlsVisible) {
      controlsVisible = false;

      closeButton.setVisibility(View.INVISIBLE);
      fullScreenButton.setVisibility(View.INVISIBLE);

      // The play button's visibility records whether the progress views were added, so they are
      // removed only in that case.
      if (playPauseButton.getVisibility() == View.VISIBLE) {
        progressBar.setVisibility(View.INVISIBLE);
        removeView(progressBar);
        uiHandler.removeCallbacks(progressUpdateTask);

        playPauseButton.setVisibility(View.INVISIBLE);
        removeView(playPauseButton);
      }

      removeView(closeButton);
      removeView(fullScreenButton);

    } else if (show && !controlsVisible) {
      controlsVisible = true;

      closeButton.setVisibility(View.VISIBLE);
      fullScreenButton.setVisibility(View.VISIBLE);

      if (loadingSpinner.getVisibility() == View.INVISIBLE) {
        if (hud.hasDuration() && (hud.playerDuration() > 0)) {
          progressBar.setVisibility(View.VISIBLE);
          addView(progressBar);
          // Max and progress both come from the HUD, so the bar fills as the position nears the
          // duration; the first refresh comes 400 ms later.
          progressBar.setMax(hud.playerDuration());
          progressBar.setProgress(hud.currentPosition());
          uiHandler.postDelayed(progressUpdateTask, 400);

          playPauseButton.setVisibility(View.VISIBLE);
          addView(playPauseButton);
        }
      }

      addView(closeButton);
      addView(fullScreenButton);
    }
    // Layout and redraw are requested even when the state did not change.
    requestLayout();
    invalidate();
  }

  /**
   * While the spinner shows, making the controls visible adds only the close and full-screen
   * buttons.
   */
  public void showLoading() {
    dimLayer.setInvisible(false);
    loadingSpinner.setVisibility(View.VISIBLE);
    requestLayout();
    invalidate();
  }

  public void hideLoading() {
    dimLayer.setInvisible(true);
    loadingSpinner.setVisibility(View.INVISIBLE);
    requestLayout();
    invalidate();
  }

  @Override
  protected void onDetachedFromWindow() {
    // Drops pending hide and progress tasks so they no longer run against this detached view.
    uiHandler.removeCallbacksAndMessages(null);
    super.onDetachedFromWindow();
  }

  @Override
  public void surfaceCreated(SurfaceHolder holder) {
    // Set before attaching, so refreshSurface can retry even if this attempt throws.
    surfaceReady = true;

    // Without a player nothing is prepared; refreshSurface can redo this once one exists.
    if (hud.player != null) {
      // Any failure in attach, source setup or prepare is printed and swallowed, and the surface
      // stays marked ready.
      try {
        surfaceHelper.attachTo(hud.player);

        // Source URL, start position and default audio language come from HUD state and
        // preferences; the last argument is null.
        hud.player.setDataSourceWithType(hud.hudState.url, hud.hudState.position, Preferences.getAudioTrackDefaultLanguage(),
                               null);
        hud.player.prepareAsync();
        // Track selection uses the stored bandwidth value right after prepare is requested.
        hud.player.onTrackSelected(Preferences.getBandwidthValue());
      } catch (Throwable e) {
        e.printStackTrace();
      }
    }
  }

  @Override
  public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
  }

  @Override
  public void surfaceDestroyed(SurfaceHolder holder) {
    surfaceReady = false;
  }

  /**
   * Reruns the whole attach-and-prepare sequence on the current surface; does nothing before
   * creation or after destruction.
   */
  public void refreshSurface() {
    if (surfaceReady) {
      surfaceCreated(hud.surfaceView.getHolder());
    }
  }


}
