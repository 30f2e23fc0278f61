/*
 * Runs a log overlay from a bound service: show adds a HudLogPanel to the window manager, and hide
 * removes it and drops the logView reference. Messages come in through the static send methods,
 * which pass them to the application singleton, or through postLogMessage, which posts a
 * HudLogAppendTask to uiHandler when the filter matches filterId. setLogText and scrollToBottom
 * keep logView scrolled to the end and, when auto-erase is on, cut it down to a bounded size.
 */
package com.talnemex.widgets;

import android.annotation.SuppressLint;
import android.content.ClipData;
import android.content.Intent;
import android.os.Build;
import android.os.Handler;
import android.os.IBinder;
import android.text.ClipboardManager;
import android.text.Layout;
import android.text.TextUtils;
import android.widget.TextView;

import com.talnemex.baselib.app.BaseApplication;

public class HUDDebug extends HudService {

    final Handler uiHandler = new Handler();
    boolean autoScroll = false;
    /**
     * A positive value stops both the trimming and the scrolling in scrollToBottom.
     */
    int scrollLock = 0;
    /**
     * Only messages whose filter equals this value are shown; it starts at 0.
     */
    int filterId = 0;
    long startTimeMillis = 0;

    TextView logView;
    private int autoErase;

    @Override
    public IBinder onBind(Intent intent) {
        // The AUTO_ERASE extra is read on each bind; a nonzero value turns trimming on, and 0 or a
        // missing extra leaves it off.
        autoErase = intent.getExtras().getInt("AUTO_ERASE", 0);
        return binder;
    }

    @Override
    public void onCreate() {
        super.onCreate();

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void show() {
        super.show();

        startTimeMillis = System.currentTimeMillis();

        hudView = new HudLogPanel(this, this);

        windowManager.addView(hudView, layoutParams);
    }

    @Override
    public void hide() {
        if (hudView != null) {
            windowManager.removeView(hudView);
            hudView = null;
            logView = null;
        }
    }


    public void postLogMessage(int filter, String text) {
        if (filter == filterId) {
            // Posting moves the append onto the handler's looper thread, whatever thread the
            // caller is on.
            uiHandler.post(new HudLogAppendTask(this, text));
        }
    }

    public void postLogMessageWithCode(int filter, int code, String text) {
        if (filter == filterId) {
            uiHandler.post(new HudLogAppendTask(this, text, code));
        }
    }


    /**
     * Sets the log text again as editable text, so trimming in scrollToBottom can delete from it,
     * and scrolls to its end.
     */
    void setLogText(CharSequence text) {
        logView.setText(text, TextView.BufferType.EDITABLE);
        scrollToBottom();
    }

    final void scrollToBottom() {
        // Scroll to the bottom
        final Layout layout = logView.getLayout();
        if (layout != null) {
            if (scrollLock <= 0) {

                if (autoErase != 0 && logView.getText().length() > 3000) {
                    // Once the text passes 3000 characters, its start is deleted so that 2750
                    // remain. Example: 3400 characters lose their first 650.
                    logView.getEditableText().delete(0, logView.getText().length() - 3000 + 250);
                }

                // Scrolls so that the bottom of the last line sits at the bottom edge. When the text
                // is shorter than the view, the result is negative and the view scrolls back to 0.
                final int scroll = layout.getLineBottom(logView.getLineCount() - 1) - logView.getHeight();

                if (scroll > 0) {
                    logView.scrollTo(0, scroll);
                } else {
                    logView.scrollTo(0, 0);
                }
            }
        }
    }

    public static void sendLog(int filter, String text) {

        BaseApplication.getInstance().showHudMessage(filter, text);
    }


    public static void sendLogWithCode(int filter, int code, String text) {

        BaseApplication.getInstance().showHudMessageWithCode(filter, code, text);
    }

    @SuppressWarnings("deprecation")
    @SuppressLint({"ServiceCast", "NewApi"})
    public void copyText(final CharSequence text) {

        try {
            // Null or empty text is ignored, and any exception thrown while using the clipboard is
            // caught and ignored.
            if (!TextUtils.isEmpty(text)) {

                // Before Honeycomb only the text clipboard exists; later versions set a plain-text
                // clip labelled "HUD".
                if (Build.VERSION.SDK_INT < Build.VERSION_CODES.HONEYCOMB) {
                    android.text.ClipboardManager clipboard = (ClipboardManager) getSystemService(
                            CLIPBOARD_SERVICE);
                    clipboard.setText(text);

                } else {
                    android.content.ClipboardManager clipboard = (android.content.ClipboardManager) getSystemService(
                            CLIPBOARD_SERVICE);
                    android.content.ClipData clip = android.content.ClipData.newPlainText("HUD", text);
                    // Set the clipboard's primary clip.
                    clipboard.setPrimaryClip(clip);
                }

            }
        } catch (Exception e) {
        }
    }


}
