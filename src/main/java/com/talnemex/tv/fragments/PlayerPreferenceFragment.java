package com.talnemex.tv.fragments;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.talnemex.tv.resources.LayoutRes2;
import com.talnemex.utils.ProgressOverlay;

/**
 * Player overlay that fades in the brightness (type 0) or volume (type 1) level while a gesture
 * changes it.
 */
public class PlayerPreferenceFragment extends Fragment {
    private ProgressOverlay overlay;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View root = inflater.inflate(LayoutRes2.player_preference, container, false);
        overlay = new ProgressOverlay(root);
        return root;
    }

    public void setPreferenceValue(int type, float percent) {
        if (overlay != null) {
            overlay.showProgress(type, percent);
        }
    }
}
