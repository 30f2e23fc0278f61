/*
 * Turns a share broadcast into a plain-text ACTION_SEND intent and shows it through ShareDialog on
 * the current activity's UI thread. The text comes from a Mustache template in the server config,
 * chosen by which extras are present. Movie wins over channel, and a channel uses either the
 * with-program or the without-program template. An optional uri extra is attached as the stream.
 */
package com.talnemex.tv5.lebara.notices;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import com.samskivert.mustache.Mustache;
import com.samskivert.mustache.Template;
import com.talnemex.baselib.app.ActivityTracker;
import com.talnemex.tv5.app.receivers.BaseStartupReceiver;
import com.talnemex.tv5.lebara.data.Config;
import com.talnemex.tv5.lebara.catalog.ConfigHolder;

import java.util.HashMap;

public class ShareReceiver extends BaseStartupReceiver {

    private final ActivityTracker activity;

    public ShareReceiver(ActivityTracker activity) {
        this.activity = activity;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        // getConfig may load the config synchronously if it is not yet cached, which blocks the
        // receiving thread until the request returns.
        final String text = buildShareText(intent);
        final Uri image = intent.getParcelableExtra("uri");
        final Intent shareIntent = new Intent(Intent.ACTION_SEND);
        shareIntent.setType("text/plain");
        shareIntent.putExtra(Intent.EXTRA_TEXT, text);
        if (image != null) {
            shareIntent.putExtra(Intent.EXTRA_STREAM, image);
        }

        final Activity currentActivity = activity.getActivity();
        // With no tracked activity, the share is dropped without any message.
        if (currentActivity != null) {
            currentActivity.runOnUiThread(new ShareRunnable(this, shareIntent, currentActivity));
        }
    }

    private String buildShareText(Intent intent) {
        final String movie = intent.getStringExtra("movie");
        final String channel = intent.getStringExtra("channel");
        final String program = intent.getStringExtra("program");
        final HashMap<String, String> params = new HashMap<String, String>(8);
        final Config config = ConfigHolder.getInstance().getConfig();
        // A missing config, or extras with neither movie nor channel, yields empty text.
        String result = "";
        if (config == null) {
            result = "";
        } else if (movie != null) {
            params.put("movie", movie);
            result = buildSharingRequest(config, "movie")
                    .execute(params);
        } else if (channel != null) {
            params.put("channel", channel);
            if (program != null) {
                params.put("program", program);
                result = buildSharingRequest(
                        config,
                        "channel_with_program")
                        .execute(params);
            } else {
                result = buildSharingRequest(
                        config,
                        "channel_without_program")
                        .execute(params);
            }
        }
        return result;
    }

    private Template buildSharingRequest(Config config, String key) {
        // HTML escaping is off, so characters like & reach the plain-text share unchanged.
        // defaultValue("") renders missing variables as empty. Example: the template "Watch
        // {{channel}} {{program}}" with only channel "News" gives "Watch News ".
        return Mustache.compiler()
                .escapeHTML(false)
                .defaultValue("")
                .compile(config.getSharingTemplate(key));
    }

}
