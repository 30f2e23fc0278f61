/*
 * Passes one broadcast on to every other receiver that this app's package declares for the same
 * action. onReceive maps an aliased action, asks the PackageManager for receivers matching it,
 * creates each one by class name with its no-arg constructor and calls its onReceive with the
 * original intent. Receivers from other packages are skipped, and so is this class itself, so it
 * does not call itself again.
 */
package com.talnemex.baselib.recievers;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.text.TextUtils;

import com.talnemex.utils.AppLog;

import java.util.ArrayList;
import java.util.Hashtable;
import java.util.List;

/**
 * This is wrapper for broadcast receivers. It allows to register more than one receiver for the same intent (by
 * action). And simplify process if several SDK uses broadcast receivers for one action.
 *
 */
public class MultipleBroadcastReceiver extends BroadcastReceiver {
    /**
     * Maps an incoming action to the action used for the lookup; the install-referrer broadcast is
     * resolved against a separate compat action, so receivers declared for that action are found.
     */
    private static final Hashtable<String, String> actionAliases = new Hashtable<>();

    static {
        actionAliases.put("com.android.vending.INSTALL_REFERRER", "com.android.vending.INSTALL_REFERRER_COMPAT");
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        AppLog.debug(this, "Handle multiple broadcast receivers");
        String action = intent.getAction();
        // Holds the app's package name, which is used to filter the resolved receivers.
        String clazzName = context.getPackageName();
        if (actionAliases.containsKey(action)) {
            action = actionAliases.get(action);
        }
        List<BroadcastReceiver> receivers = queryReceivers(context.getPackageManager()
                        .queryBroadcastReceivers(new Intent(action), 0), action,
                clazzName);
        AppLog.debug(this, "Handle multiple broadcast receivers. Found - ", receivers);
        for (BroadcastReceiver r : receivers) {
            // Each receiver gets the original intent, not the alias, and a failure in one does not
            // stop the rest.
            dispatchSafely(r, context, intent);
        }
    }

    /**
     * Catches any Throwable from a receiver, logs it and returns false in that case.
     */
    private boolean dispatchSafely(BroadcastReceiver r, Context context, Intent intent) {
        boolean result = true;
        try {
            r.onReceive(context, intent);
        } catch (Throwable e) {
            AppLog.error(this, "error in broadcast receiver - ", r, ". Exception - ", e);
            result = false;
        }
        return result;
    }

    private List<BroadcastReceiver> queryReceivers(List<ResolveInfo> queryBroadcastReceivers, String action,
                                                   String clazzName) {
        List<BroadcastReceiver> list = new ArrayList<>();
        String className = getClass().getName();
        for (ResolveInfo resolveInfo : queryBroadcastReceivers) {
            // Keeps only receivers declared in this app's package other than this class itself,
            // which would otherwise re-enter this method.
            if (resolveInfo.activityInfo.packageName.equals(clazzName) &&
                    !TextUtils.equals(className, resolveInfo.activityInfo.name)) {
                try {
                    // A new instance is created on every broadcast; a class that cannot be loaded
                    // or instantiated is logged and skipped.
                    list.add((BroadcastReceiver)
                            Class.forName(resolveInfo.activityInfo.name).newInstance());
                } catch (Exception e) {
                    AppLog.debug(this, e);
                }
            }
        }
        return list;
    }
}
