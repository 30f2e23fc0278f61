/*
 * Overlay that shows two texts, the track list and the QoS figures, built by setTrackInfos and
 * updateQos. Each method builds a string, puts it in a one-entry SparseArray keyed by its view id,
 * and posts its TextUpdater to the root view so the text is set on the UI thread. A click runs
 * toggleChartsVisibility through BandwidthInfoClickListener.
 */
package com.talnemex.tv.fragments;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.lebara.lebaraplay.R;
import com.talnemex.tv.player.PlaybackStats;
import com.talnemex.tv.player.PlayerTrackInfo;
import com.talnemex.tv.player.StatType;

/**
 * Player overlay listing the stream's tracks and its latest QoS figures. A click on it shows or
 * hides the figures. Updates may come from any thread; the texts are applied on the UI thread.
 */
public class PlayerBandwidthInfoFragment extends Fragment {
    private TextUpdater tracksUpdater;
    private TextUpdater statsUpdater;
    private View charts;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.player_bandwidth_info, container, false);
        root.setOnClickListener(new BandwidthInfoClickListener(this));
        // charts and statsUpdater refer to the same bandwidth_stats view, so hiding the charts
        // hides the QoS text as well.
        charts = root.findViewById(R.id.bandwidth_stats);
        tracksUpdater = new TextUpdater(root, R.id.bandwidth_tracks);
        statsUpdater = new TextUpdater(root, R.id.bandwidth_stats);
        return root;
    }

    /**
     * One line per track: resolution, bandwidth and bitrate, with the playing track starred.
     */
    public void setTrackInfos(PlayerTrackInfo[] infos) {
        StringBuilder text = new StringBuilder();
        for (PlayerTrackInfo info : infos) {
            // The playing track's line starts with "* " and the others with two spaces, so the
            // columns line up.
            text.append(info.isPlayback() ? "* " : "  ").append(info.getResolution()).append(' ')
                    .append(info.getBandwidth()).append(' ').append(info.getBitrate()).append('\n');
        }
        show(tracksUpdater, R.id.bandwidth_tracks, text.toString());
    }

    public void updateQos(PlaybackStats stats) {
        StringBuilder text = new StringBuilder();
        for (StatType type : StatType.values()) {
            // EMPTY is skipped; every other StatType gives one "name: value" line with its enum
            // name lower-cased.
            if (type != StatType.EMPTY) {
                text.append(type.name().toLowerCase()).append(": ").append(stats.getStat(type)).append('\n');
            }
        }
        show(statsUpdater, R.id.bandwidth_stats, text.toString());
    }

    void toggleChartsVisibility() {
        if (charts != null) {
            charts.setVisibility(charts.getVisibility() == View.VISIBLE ? View.GONE : View.VISIBLE);
        }
    }

    private void show(TextUpdater updater, int id, String text) {
        View root = getView();
        // Before onCreateView or after the view is destroyed, getView returns null and the update
        // is dropped, not queued.
        if (root != null) {
            SparseArray<String> texts = new SparseArray<>(1);
            texts.put(id, text);
            updater.setTexts(texts);
            root.post(updater);
        }
    }
}
