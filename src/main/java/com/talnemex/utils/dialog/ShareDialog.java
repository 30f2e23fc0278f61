/*
 * Lets the user pick an app for a share intent from a grid in an alert dialog. newInstance stores
 * the intent. show queries the activities that can handle it, marks the custom providers and sorts
 * them so primary providers come first. It then shows them through ShareAdapter. A click either
 * sends the intent straight to the chosen package or hands it to the application messenger as a
 * custom share, then dismisses the dialog.
 */
package com.talnemex.utils.dialog;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;

import com.talnemex.baselib.R;
import com.talnemex.baselib.app.BaseApplication;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

public class ShareDialog implements AdapterView.OnItemClickListener {
    /**
     * Both provider lists are loaded from resources on the first show and then shared by all
     * instances. The primary list is package-private because ShareTargetComparator reads it.
     */
    static List<String> primaryActionProviders;
    private static List<String> customActionProviders;
    private Context context;
    private List<ShareTarget> targets;
    private Intent intent;
    private Dialog dialog;

    public static ShareDialog newInstance(Bundle args) {
        final ShareDialog dialog = new ShareDialog();
        dialog.restoreIntent(args);
        return dialog;
    }

    public static ShareDialog newInstance(final Intent intent) {
        final Bundle args = new Bundle();
        args.putParcelable(Intent.EXTRA_INTENT, intent);
        return newInstance(args);
    }

    @Override
    public void onItemClick(final AdapterView<?> parent, final View view, final int position, final long id) {
        // Ignores a click when the targets are not loaded or are empty.
        if (targets == null || targets.isEmpty()) {
            return;
        }
        final ShareTarget item = ShareDialog.this.targets.get(position);
        if (!item.isCustom) {
            // Restricting the intent to the chosen package means only that app's activities can
            // receive it.
            intent.setPackage(item.resolveInfo.activityInfo.packageName);
            context.startActivity(intent);
        } else {
            launchCustomShare(item.resolveInfo.activityInfo.packageName);
        }
        if (dialog != null) {
            dialog.dismiss();
        }
    }

    @SuppressLint("InflateParams")
    public void show(Activity activity) {
        context = activity;
        if (customActionProviders == null)
            customActionProviders = Arrays.asList(activity.getResources().getStringArray(R.array.custom_action_providers));
        if (primaryActionProviders == null)
            primaryActionProviders = Arrays.asList(activity.getResources().getStringArray(R.array.primary_action_providers));
        AlertDialog.Builder builder = new AlertDialog.Builder(activity);
        LayoutInflater inflater = activity.getLayoutInflater();
        GridView grid = (GridView) inflater.inflate(R.layout.share_dialog, null);
        // restoreIntent must have set the intent before this point, since loadTargets queries with
        // it.
        targets = loadTargets(activity);
        grid.setAdapter(new ShareAdapter(inflater, targets));
        grid.setOnItemClickListener(this);
        builder.setCancelable(true).setTitle(R.string.share_via).setView(grid);
        dialog = builder.create();
        dialog.setCanceledOnTouchOutside(true);
        // Skips showing when the activity is finishing, since its window can no longer host the
        // dialog.
        if (!activity.isFinishing())
            dialog.show();
    }

    public void restoreIntent(Bundle savedInstanceState) {
        intent = savedInstanceState.getParcelable(Intent.EXTRA_INTENT);
    }

    private List<ShareTarget> loadTargets(final Context context) {
        final List<ShareTarget> list = new ArrayList<>();
        final PackageManager packageManager = context.getPackageManager();
        final List<ResolveInfo> activities = packageManager.queryIntentActivities(intent, 0);
        boolean custom;
        for (final ResolveInfo info : activities) {
            // Custom status is decided by package name, so every activity from a listed package is
            // treated as custom.
            custom = customActionProviders.contains(info.activityInfo.packageName);
            list.add(new ShareTarget(packageManager, info, custom));
        }
        // Collections.sort is stable, so targets outside the primary list keep the order the
        // package manager returned.
        Collections.sort(list, new ShareTargetComparator());
        return list;
    }

    private void launchCustomShare(final String packageName) {
        // The custom share carries the chosen package name as EXTRA_TEXT and the original intent
        // as EXTRA_INTENT. It goes through the application's messenger instead of startActivity.
        final Intent customIntent = new Intent(".custom_share");
        customIntent.putExtra(Intent.EXTRA_TEXT, packageName);
        customIntent.putExtra(Intent.EXTRA_INTENT, intent);
        BaseApplication.getInstance().getMessenger().send(customIntent);
    }
}
