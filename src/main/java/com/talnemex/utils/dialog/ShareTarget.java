/*
 * One share choice: the resolved activity, its icon and label loaded once at construction, and
 * whether it takes the custom share path.
 */
package com.talnemex.utils.dialog;

import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.drawable.Drawable;

final class ShareTarget {
    public Drawable icon;
    public CharSequence label;
    public ResolveInfo resolveInfo;
    public boolean isCustom;

    public ShareTarget(final PackageManager pm, final ResolveInfo info, final boolean isCustom) {
        icon = info.loadIcon(pm);
        label = info.loadLabel(pm);
        resolveInfo = info;
        this.isCustom = isCustom;
    }
}
