/*
 * Shows a watched channel entry with logo, name and genre text, and opens the channel page when
 * tapped. Selection for removal is handled by the base class, which routes ordinary taps here only
 * when its fragment is still alive and not in action mode.
 */
package com.talnemex.tv5.lebara.adapters;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.lebara.lebaraplay.R;
import com.talnemex.tv5.app.TvApplication;
import com.talnemex.tv5.lebara.data.Channel;
import com.talnemex.tv5.lebara.data.WatchInfo;
import com.talnemex.tv5.lebara.fragments.SelectableListFragment;
import com.talnemex.tv5.lebara.pages.PageNames;
import com.talnemex.tv5.view.ImageViewTv5;

import java.lang.ref.WeakReference;

final class ChannelWatchedHolder extends WatchedItemHolder {

    private final ImageViewTv5 logoView;
    private final TextView nameView;
    private final TextView genreView;

    /**
     * Stored at bind so the click sends the channel currently shown.
     */
    private Channel channel;

    public ChannelWatchedHolder(View itemView, WeakReference<SelectableListFragment> fragmentRef) {
        super(itemView, fragmentRef);

        logoView = (ImageViewTv5) itemView.findViewById(R.id.logo);
        nameView = (TextView) itemView.findViewById(R.id.name);
        genreView = (TextView) itemView.findViewById(R.id.genre);
    }

    @Override
    public void bind(WatchInfo watchedInfo) {
        // Called first so the removal handler gets this entry's id and refreshes its mark before
        // the channel views are filled.
        super.bind(watchedInfo);

        channel = watchedInfo.getChannel();
        logoView.setImageEntity(channel.getImage("logo"));
        nameView.setText(channel.getName());
        genreView.setText(channel.createGenresString());
    }

    @Override
    public void onClick(View view) {
        Intent intent = new Intent(PageNames.channelPage);
        intent.putExtra("channel", channel);
        TvApplication.showHudNow().getMessenger().send(intent);
    }
}
