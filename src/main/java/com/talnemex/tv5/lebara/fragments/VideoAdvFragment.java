/*
 * Video advertisement screen shown inside a FragmentPlayer, adding a fullscreen toggle to the base
 * advertisement fragment. newInstance tags the arguments and sets the playback controller before
 * the fragment is attached. When its view is built, it finds the parent player and, in fullscreen
 * with a non-zero orientation lock, shifts itself by the navigation bar size. The toggle is shown
 * only outside fullscreen. The action bar is hidden while the ad is resumed and shown again when
 * it pauses.
 */
package com.talnemex.tv5.lebara.fragments;

import android.app.Activity;
import android.content.res.Resources;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.lebara.lebaraplay.R;
import com.talnemex.baselib.app.BaseActivity;
import com.talnemex.tv.fragments.PlaybackController;
import com.talnemex.tv.market.advertisement.VideoAdvertisementFragment;
import com.talnemex.tv5.fragments.FragmentPlayer;
import com.talnemex.utils.UiUtils;

public class VideoAdvFragment extends VideoAdvertisementFragment {
    private View fullscreenButton;
    private FragmentPlayer playerFragment;
    private BaseActivity baseActivity;

    public static VideoAdvFragment newInstance(Bundle args, PlaybackController player) {
        // Callers may pass null, which is replaced by a new bundle. A bundle that is passed in is
        // modified in place to add the aTag entry.
        if (args == null) {
            args = new Bundle();
        }

        args.putString("aTag", "FragmentVideoAdv");

        VideoAdvFragment fragment = new VideoAdvFragment();
        fragment.setArguments(args);
        fragment.player = player;

        return fragment;
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        baseActivity = findHost(BaseActivity.class);
    }

    @Override
    protected View createView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_video_adv, container, false);
        return view;
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.fullscreen) {
            // Toggles the parent player, then refreshes this button's visibility, which hides it
            // once fullscreen is on.
            playerFragment.toggleFullscreen();
            updateFullscreenButton();

        } else {
            super.onClick(v);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = super.onCreateView(inflater, container, savedInstanceState);
        // This is null when the fragment has no parent, and the fullscreen checks below guard for
        // that.
        playerFragment = (FragmentPlayer) getParentFragment();

        // In fullscreen, shift the view by the navigation bar size on the side given by the orientation lock.
        if (playerFragment != null && playerFragment.isFullscreen()) {
            int direction = UiUtils.getTabletOrientationLock(getActivity());

            // A positive direction adds the bar height to the right margin and a negative one to
            // the left. For example, direction 1 with a 48-pixel bar raises rightMargin by 48; 0
            // leaves the margins untouched.
            if (direction != 0) {
                try {
                    Resources activityRes = getResources();
                    int resourceId = activityRes.getIdentifier("navigation_bar_height", "dimen", "android");
                    // Uses the platform navigation_bar_height dimension when it resolves;
                    // otherwise it falls back to 96 pixels.
                    int barSize = resourceId > 0 ? activityRes.getDimensionPixelSize(resourceId) : 96;
                    ViewGroup.MarginLayoutParams layoutParams = (ViewGroup.MarginLayoutParams) view.getLayoutParams();

                    if (direction > 0) {
                        layoutParams.rightMargin += barSize;
                    } else {
                        layoutParams.leftMargin += barSize;
                    }

                    view.setLayoutParams(layoutParams);
                } catch (Throwable throwable) {
                    // Just pass through.
                }
            }
        }

        fullscreenButton = view.findViewById(R.id.fullscreen);
        fullscreenButton.setOnClickListener(this);

        updateFullscreenButton();

        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Paired with onPause, so the action bar comes back whenever the ad leaves the foreground.
        baseActivity.getSupportActionBar().hide();
        setPlaying(playerFragment.isPaused());
    }

    @Override
    public void onPause() {
        super.onPause();
        baseActivity.getSupportActionBar().show();
    }

    private void updateFullscreenButton() {
        // Hidden in fullscreen and visible otherwise, including when there is no parent player.
        fullscreenButton.setVisibility(playerFragment != null && playerFragment.isFullscreen() ?
                View.GONE : View.VISIBLE);
    }
}
