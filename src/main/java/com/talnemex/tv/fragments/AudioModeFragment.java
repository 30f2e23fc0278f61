package com.talnemex.tv.fragments;

import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import com.lebara.lebaraplay.R;
import com.squareup.picasso.Picasso;

/**
 * The player's audio-only view (layout audio_mode): the channel logo, and a warning when a slow
 * network forced audio only. With a null view every call does nothing.
 */
public class AudioModeFragment {
    private final View view;

    public AudioModeFragment(View view) {
        this.view = view;
    }

    public void showLogo(String logoUrl, boolean showWarning) {
        if (view != null) {
            if (!TextUtils.isEmpty(logoUrl)) {
                Picasso.with(view.getContext()).load(logoUrl).into((ImageView) view.findViewById(R.id.audio_logo));
            }
            view.findViewById(R.id.audio_warning).setVisibility(showWarning ? View.VISIBLE : View.GONE);
            view.setVisibility(View.VISIBLE);
        }
    }

    public void hide() {
        if (view != null) {
            view.setVisibility(View.GONE);
        }
    }
}
