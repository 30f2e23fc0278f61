package com.talnemex.tv5.navigation;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.Fragment;

/**
 * Interface allowing other activities to launch fragments in this activity
 */
public interface FragmentLauncher {
    /**
     * Open fragment in this activity
     *
     * @param fClass   fragment class
     * @param key      unique key
     */
    void openFragment(@NonNull Class<? extends Fragment> fClass, @NonNull String key, boolean replaceExisting, @NonNull Bundle args);
}
