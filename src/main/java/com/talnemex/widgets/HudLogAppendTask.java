/*
 * Appends one entry to the HUD log view, prefixed in bold with the seconds elapsed since
 * hud.startTimeMillis. The color picks how the text is added: 0xFFFFFFFF parses it as HTML, 0
 * appends it as plain text, and any other value tints it. Every entry flips hud.autoScroll. That
 * flag, not any scroll state, decides which entries get a pale background, so consecutive plain or
 * tinted entries alternate. When hud.logView is null the task does nothing and leaves the flag
 * unchanged.
 */
package com.talnemex.widgets;

import android.text.Html;
import android.text.SpannableString;
import android.text.style.BackgroundColorSpan;
import android.text.style.ForegroundColorSpan;

class HudLogAppendTask implements Runnable {
    String text;
    int color;
    final HUDDebug hud;

    HudLogAppendTask(HUDDebug hud, String text, int color) {
        this.hud = hud;
        this.text = text;
        this.color = color;
    }

    /**
     * Color 0 selects the plain-text branch of run.
     */
    HudLogAppendTask(HUDDebug hud, String text) {
        this.hud = hud;
        this.text = text;
        this.color = 0;
    }

    @SuppressWarnings("deprecation")
    @Override
    public void run() {
        if (hud.logView != null) {
            // toggled per entry so that every other entry gets a highlighted background
            hud.autoScroll = !hud.autoScroll;
            // Adding 50 ms rounds the time to the nearest tenth of a second: 1234 ms becomes 1284
            // and prints as 1.2, while 1260 ms becomes 1310 and prints as 1.3.
            long diff = System.currentTimeMillis() - hud.startTimeMillis + 50l;
            String TAG = "<b>" + (diff / 1000) + "." + ((diff % 1000) / 100) + "</b> ";
            hud.logView.append(Html.fromHtml(TAG));
            switch (color) {
            // Opaque white marks HTML content, so the text goes through Html.fromHtml instead of
            // being shown literally.
            case 0xFFFFFFFF:
                hud.logView.append(Html.fromHtml(text + "\n"));
                hud.scrollToBottom();
                break;
            case 0: {
                if (hud.autoScroll) {
                    hud.logView.append(text + "\n");
                } else {
                    // The background span covers only text.length() characters, so the trailing
                    // newline is not highlighted.
                    SpannableString str = new SpannableString(text + "\n");
                    str.setSpan(new BackgroundColorSpan(0x5AFFFFA0), 0, text.length(),
                        SpannableString.SPAN_EXCLUSIVE_EXCLUSIVE);
                    hud.logView.append(str);
                }

                hud.scrollToBottom();
            }
                break;
            default: {
                hud.logView.append(getSpannable(text + "\n", color));
                hud.scrollToBottom();

            }
            }
        }
    }

    /**
     * Builds the span for the tinted branch. 0xFF000000 is ORed in to force full alpha, so
     * 0x00FF0000 still draws opaque red. Span ends use the length of the field text, which run
     * makes one shorter than textToPrint.
     */
    SpannableString getSpannable(String textToPrint, int textColor) {
        SpannableString str = new SpannableString(textToPrint);
        str.setSpan(new ForegroundColorSpan(0xFF000000 | textColor), 0, text.length(),
            SpannableString.SPAN_EXCLUSIVE_EXCLUSIVE);
        if (!hud.autoScroll) {
            str.setSpan(new BackgroundColorSpan(0x5AFFFFA0), 0, text.length(),
                SpannableString.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        return str;
    }
}
