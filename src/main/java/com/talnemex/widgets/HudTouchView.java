/*
 * ViewGroup that lets the user drag and resize the floating window owned by HudService. A
 * one-finger press records the start point and schedules LongPressRunnable after 1500 ms. Moving
 * before it fires drags the window through hud.layoutParams x and y; moving after it fires resizes
 * by the distance from the start position. A second finger switches to pinch resizing. touchState
 * is shared with LongPressRunnable: 0 after a fresh down, 1 once the finger moved over a pixel,
 * and 2 in a two-finger gesture.
 */
package com.talnemex.widgets;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Point;
import android.os.Build;
import android.os.Handler;
import android.util.Log;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import com.talnemex.utils.Preferences;

public class HudTouchView extends ViewGroup {
    final HudService hud;
    /**
     * Raw screen coordinates of the first finger at down, truncated to whole pixels.
     */
    float downRawX;
    float downRawY;
    /**
     * Window position at down, relative to screenLocation; moves and resizes are applied from it.
     */
    Point startPosition;
    /**
     * View size at down, which resize scales from.
     */
    Point startSize = new Point();
    View handle;
    /**
     * Baseline distance that resize compares the current distance against.
     */
    float startDistance;
    protected int touchState;
    /**
     * Screen offset captured once on the first layout; getPosition subtracts it, so layout must
     * happen before the first touch.
     */
    int[] screenLocation = null;

    private Handler handler;

    private final Runnable longPressRunnable = new LongPressRunnable(this);

    private long touchDownTime = 0;
    /**
     * Set by LongPressRunnable and reset on each first-finger down.
     */
    boolean longPressed = false;

    public HudTouchView(HudService hud, Context context) {
        super(context);
        this.hud = hud;
        // Resize indicator, added by LongPressRunnable after a long press and removed on touch up.
        handle = new View(context);
        handle.setBackgroundResource(android.R.drawable.ic_menu_zoom);
        handler = new Handler();
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        // Refreshes baseSize before sizing the handle.
        hud.updateMetrics();

        if (screenLocation == null) {
            screenLocation = new int[2];
            getLocationOnScreen(screenLocation);
        }

        // The handle is a centred square of 55% of baseSize: with baseSize 200 and a 400x300 view,
        // hsize is 110, l is 145 and t is 95.
        final int hsize = hud.baseSize * 55 / 100;
        l = (getWidth() - hsize) / 2;
        t = (getHeight() - hsize) / 2;

        handle.layout(l, t, l + hsize, t + hsize);
    }

    @SuppressLint("InlinedApi")
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        int action, pointerIndex;

        // Gestures with more than two pointers get the default handling.
        if (event.getPointerCount() > 2) return super.onTouchEvent(event);

        action = event.getAction() & MotionEvent.ACTION_MASK;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.FROYO) {
            // The pointer index is taken from the action bits; on older platforms it is treated as
            // 0.
            pointerIndex = (event.getAction() & MotionEvent.ACTION_POINTER_INDEX_MASK) >> MotionEvent.ACTION_POINTER_INDEX_SHIFT;
        } else {
            pointerIndex = 0;
        }

        switch (action) {
            case MotionEvent.ACTION_DOWN:
            case MotionEvent.ACTION_POINTER_DOWN:
                Log.w("HUD", "onTouchEvent ACTION_DOWN x:" + (int) event.getX() + " y: " + (int) event.getY() + " count:" + event.getPointerCount() + " pointerIndex:" + pointerIndex);

                startSize.x = getWidth();
                startSize.y = getHeight();

                if (pointerIndex == 0) {
                    // One finger
                    touchState = 0;

                    touchDownTime = System.currentTimeMillis();
                    downRawX = (int) event.getRawX();
                    downRawY = (int) event.getRawY();
                    startPosition = getPosition();
                    longPressed = false;

                    int dx = (int) (downRawX - startPosition.x);
                    int dy = (int) (downRawY - startPosition.y);
                    // Distance from startPosition to the raw touch point, the baseline for
                    // long-press resizing, which measures the same distance while moving.
                    startDistance = (float) Math.sqrt(dx * dx + dy * dy);

                    // LongPressRunnable acts only if touchState is still 0, that is, if the finger
                    // has not moved more than a pixel by then.
                    handler.postDelayed(longPressRunnable, 1500);
                } else {
                    // Two finger
                    touchState = 2;

                    // Converts the second pointer's view coordinates to raw ones using the first
                    // pointer's local-to-raw offset, so startDistance is the distance between the
                    // two fingers.
                    float x = event.getX(pointerIndex) - (event.getX() - event.getRawX());
                    float y = event.getY(pointerIndex) - (event.getY() - event.getRawY());
                    float dx = event.getRawX() - x;
                    float dy = event.getRawY() - y;
                    startDistance = (float) Math.sqrt(dx * dx + dy * dy);
                    Log.w("HUD", "onTouchEvent ACTION_DOWN x:" + x + " y:" + y + " d:" + startDistance);
                }
                break;
            case MotionEvent.ACTION_CANCEL:
            case MotionEvent.ACTION_POINTER_UP:
            case MotionEvent.ACTION_UP:
                // A move ending within 200 ms of the down sets touchState back to 0.
                if (touchState == 1 && System.currentTimeMillis() - touchDownTime < 200) {
                    touchState = 0;
                }

                // Any up or cancel, including a second finger lifting, drops the pending long
                // press and hides and removes the handle.
                handler.removeCallbacks(longPressRunnable);

                handle.setVisibility(View.INVISIBLE);
                removeView(handle);
                requestLayout();
                invalidate();
                break;
            case MotionEvent.ACTION_MOVE:
                if (touchState == 0 || touchState == 1) {
                    int dx = (int) (event.getRawX() - downRawX);
                    int dy = (int) (event.getRawY() - downRawY);
                    // More than one pixel on either axis marks the gesture as moving, which also
                    // stops a pending long press from taking effect.
                    if (Math.abs(dx) > 1 || Math.abs(dy) > 1) {
                        touchState = 1;
                    }

                    if (longPressed) {
                        // resize
                        if (dx != 0 && dy != 0) {
                            // Resizing runs only when both deltas are nonzero, using the distance
                            // from startPosition to the current raw point.
                            dx = (int) (event.getRawX() - startPosition.x);
                            dy = (int) (event.getRawY() - startPosition.y);
                            resize((float) Math.sqrt(dx * dx + dy * dy));
                        }
                    } else {
                        // move
                        hud.layoutParams.x = startPosition.x + dx;
                        // Example: a start position of (50,80) and a finger delta of (+20,-10) put
                        // the window at (70,70).
                        hud.layoutParams.y = startPosition.y + dy;
                        // Needs hud.hudView to be attached to the window manager for the update to
                        // apply.
                        hud.windowManager.updateViewLayout(hud.hudView, hud.layoutParams);
                        requestLayout();
                        invalidate();
                    }

                    Log.w("HUD", "onTouchEvent ACTION_MOVE x:" + (int) event.getX() + " y: " + (int) event.getY() + " dx:" + dx + " dy:" + dy + " pointerIndex:" + pointerIndex + " count:" + event.getPointerCount());
                } else if (touchState == 2 && event.getPointerCount() > 1) {
                    // Pinch uses pointer index 1 as the second finger.
                    float x = event.getX(1) - (event.getX() - event.getRawX());
                    float y = event.getY(1) - (event.getY() - event.getRawY());
                    float dx = event.getRawX() - x;
                    float dy = event.getRawY() - y;
                    float d = (float) Math.sqrt(dx * dx + dy * dy);

                    resize(d);

                }
                break;
            default:
                Log.w("HUD", "onTouchEvent x:" + (int) event.getX() + " y: " + (int) event.getY() + " act:" + event.getAction() + " count:" + event.getPointerCount() + " x " + hud.layoutParams.x + " y " + hud.layoutParams.y);
                break;
        }

        // Returns true for every event reaching this point so the view keeps getting the rest of
        // the gesture.
        return true;
    }

    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        Log.w("HUD", "onKeyUp keyCode:" + keyCode + " ScanCode: " + event.getScanCode());
        return super.onKeyUp(keyCode, event);
    }

    protected void resize(float d) {
        // The width grows by the change in distance: a start width of 400, startDistance 100 and d
        // 180 give 480.
        hud.layoutParams.width = startSize.x + (int) (d - startDistance);

        if (hud.layoutParams.width > hud.metrics.widthPixels) {
            hud.layoutParams.width = hud.metrics.widthPixels;
        } else if (hud.layoutParams.width < hud.baseSize * 140 / 100) {
            hud.layoutParams.width = hud.baseSize * 140 / 100;
        }

        // The height keeps the start proportions: 400x300 widened to 480 becomes 360 tall.
        hud.layoutParams.height = startSize.y * hud.layoutParams.width / startSize.x;

        // If the height passes the screen height, the height is clamped and the width is
        // recomputed from the same proportions.
        if (hud.layoutParams.height > hud.metrics.heightPixels) {
            hud.layoutParams.height = hud.metrics.heightPixels;
            hud.layoutParams.width = startSize.x * hud.layoutParams.height / startSize.y;
        }

        // Resets the position to startPosition so the top-left corner stays fixed while resizing.
        hud.layoutParams.x = startPosition.x;
        hud.layoutParams.y = startPosition.y;

        hud.windowManager.updateViewLayout(hud.hudView, hud.layoutParams);

        // Persists the width that HudService.show reads as HUD_WIDTH.
        Preferences.putInt("HUD_WIDTH", hud.layoutParams.width);

        Log.w("HUD", "onTouchEvent RESIZE d:" + (int) (d - startDistance));
    }

    /**
     * The view's current screen location minus screenLocation, so the first layout position is
     * (0,0).
     */
    protected Point getPosition() {
        Point n = new Point();
        int[] xy = new int[2];
        getLocationOnScreen(xy);

        n.x = xy[0] - screenLocation[0];
        n.y = xy[1] - screenLocation[1];

        return n;
    }
}
