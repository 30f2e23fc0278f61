/*
 * Copies the "success" flag and "meta" entry from a finished step's bundle into the enclosing
 * result bundle. A missing flag is copied as false, and a null step bundle changes nothing.
 */
package com.talnemex.tv5.lebara.api.request;

import android.content.Context;
import android.os.Bundle;

import com.talnemex.tv5.e.loader.ResultCallback;

final class SessionSuccessUpdater implements ResultCallback {
    @Override
    public void onResult(final Bundle tree, final Bundle descendant, final Context context) {
        if (descendant != null) {
            tree.putBoolean("success", descendant.getBoolean("success"));
            tree.putParcelable("meta", descendant.getParcelable("meta"));
        }
    }
}
