/*
 * Dispatches console commands, received as a "command" string extra, to per-command receivers held
 * in a map. onReceive takes the text after the last '#' as the command name. If nothing matches
 * exactly, it retries with the first space-separated word and puts the rest of the text into an
 * "args" extra. Each handler gets the owner's context and the same intent, and several of them
 * read further '#' segments from the command text themselves. setHost and log are empty hooks for
 * subclasses.
 */
package com.talnemex.baselib.recievers;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.talnemex.baselib.StringRes2;

import java.util.HashMap;
import java.util.Map;

public class ConsoleCommandReceiver extends BroadcastReceiver {
    protected final Context context;
    protected final String appName;
    protected final Map<String, BroadcastReceiver> commands;

    public ConsoleCommandReceiver(Context context) {
        this.context = context;
        appName = context.getString(StringRes2.app_name);
        commands = new HashMap<>();
        // One receiver serves both log commands and reads the full command text to tell them
        // apart; the two host commands share a receiver the same way.
        LogToggleReceiver logToggle = new LogToggleReceiver(this);
        commands.put("log-disable", logToggle);
        commands.put("log-enable", logToggle);

        HostSetReceiver hostSet = new HostSetReceiver(this);
        commands.put("dev-host-set", hostSet);
        commands.put("dev-host-default", hostSet);

        commands.put("dbg", new DebugReceiver(this));

        commands.put("setp", new PlayerSetReceiver(this));
        commands.put("pinfo", new PlayerInfoReceiver(this));
        commands.put("prender", new PlayerRenderReceiver(this));
        commands.put("testmode", new TestModeReceiver(this));

        commands.put("testing", new TestAppLauncher(this));
    }

    public static String normalizeUrl(String url) {
        if (TextUtils.isEmpty(url)) {
            return "";
        } else {
            if (!url.startsWith("http")) {
                int index = url.indexOf("//");
                if (index < 0) {
                    url = "http://" + url;
                } else {
                    url = "http:" + url.substring(index);
                }
            }
            return url;
        }
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        String command = intent.getStringExtra("command");
        if (!TextUtils.isEmpty(command)) {
            String[] spl = command.split("#");
            if (spl.length > 0) {
                // For "#setp 2" the split gives ["", "setp 2"]; the map has no "setp 2", so "setp"
                // is looked up and args becomes "2".
                String cmd = spl[spl.length - 1];
                BroadcastReceiver r = commands.get(cmd);
                if (r == null) {
                    spl = cmd.split(" ");
                    if (spl.length > 1) {
                        r = commands.get(spl[0]);
                        intent.putExtra("args", cmd.substring(spl[0].length()).trim());
                    }
                }
                if (r != null) r.onReceive(this.context, intent);
            }
        }
    }

    protected void setHost(String host) {
    }

    protected void log(String text) {
    }

    /**
     * Returns null unless the text starts with '#'; otherwise the intent carries the command under
     * the action ".console_commands".
     */
    public static final Intent createCommandIntent(String command) {
        Intent i = null;
        if (!TextUtils.isEmpty(command)) {
            if (command.startsWith("#")) {
                i = new Intent(".console_commands");
                i.putExtra("command", command);
            }
        }
        return i;
    }
}
