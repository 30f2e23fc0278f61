/*
 * Shows a bandwidth info fragment for a player and keeps it filled with data. The constructor
 * registers this presenter with the player only when PlayerSettings.hasDuration accepts it. After
 * that, onAttach finds the fragment by its tag in the activity, or creates one and installs it in
 * the container. onPrepared passes the player's track list to the fragment and onStatsUpdated
 * passes each stats update. onEnd puts a null fragment under the same tag and container. Every
 * fragment update is skipped while no fragment has been found or made, so data arriving before
 * onAttach is dropped.
 */
package com.talnemex.tv.player;

import com.talnemex.baselib.ViewIds;
import com.talnemex.baselib.app.BaseActivity;
import com.talnemex.tv.fragments.PlayerBandwidthInfoFragment;
import com.talnemex.tv.mediaplayer.PlayerListener;

public class BandwidthInfoPresenter implements PlayerListener, StatsListener {

    private final BaseActivity activity;

    private DelegatingPlayer player = null;

    private PlayerBandwidthInfoFragment bandwidthFragment;

    /**
     * Default container; the constructor always replaces it with its argument.
     */
    private int containerId = ViewIds.fullscreen_main;

    public BandwidthInfoPresenter(BaseActivity activity, int containerId, DelegatingPlayer player) {
        this.activity = activity;
        this.containerId = containerId;

        bindPlayer(player);
    }

    @Override
    public void onVideoSizeChanged(int width, int height) {

    }

    @Override
    public void onIdle() {
    }

    @Override
    public void onSetDataSource(String url, int type) {
    }

    @Override
    public void onPreparing() {

    }

    @Override
    public void onStarted() {

    }

    @Override
    public void onStopped() {
    }

    @Override
    public void onPaused() {
    }

    @Override
    public void onEnd() {
        if (activity != null) {
            activity.setFragment(null, "fr_tag_player_bandwidth_", containerId);
        }

    }

    @Override
    public void onBufferingUpdate(int bufferProgress) {
    }

    @Override
    public void onCompleted() {
    }

    @Override
    public void onInfo(int what, int extra) {
    }

    @Override
    public void onError(int what, int extra) {
    }

    @Override
    public void onPrepared() {
        if (player != null && bandwidthFragment != null)
            bandwidthFragment.setTrackInfos(player.getTrackInfo());
    }

    @Override
    public void onSeekComplete() {
    }

    @Override
    public void onAttach(Player player) {

        if (activity != null) {
            // Looking up by tag first reuses a fragment already in the activity, so repeated
            // attaches do not stack copies.
            bandwidthFragment = activity.findFragment("fr_tag_player_bandwidth_", PlayerBandwidthInfoFragment.class);

            if (bandwidthFragment == null) {
                bandwidthFragment = new PlayerBandwidthInfoFragment();
                activity.setFragment(bandwidthFragment, "fr_tag_player_bandwidth_", containerId);
            }
        }
    }

    private void bindPlayer(DelegatingPlayer p) {
        player = p;

        // When hasDuration is false no listener is added, so this presenter receives none of that
        // player's events and never shows the fragment.
        if (player != null && PlayerSettings.hasDuration(player)) {
            player.addListener(this);
            player.onPlayerEvent(this);

            if (player != null && bandwidthFragment != null)
                bandwidthFragment.setTrackInfos(player.getTrackInfo());
        }
    }

    @Override
    public void onStatsUpdated(PlaybackStats stats) {
        if (bandwidthFragment != null)
            bandwidthFragment.updateQos(stats);
    }
}
