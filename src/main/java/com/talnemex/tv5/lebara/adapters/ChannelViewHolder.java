/*
 * Shows one channel's logo, name and genres. A tap anywhere on the row sends an intent for the
 * channel page, carrying that channel, through the application messenger.
 */
package com.talnemex.tv5.lebara.adapters;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.lebara.lebaraplay.R;
import com.talnemex.tv5.app.TvApplication;
import com.talnemex.tv5.lebara.data.Channel;
import com.talnemex.tv5.lebara.pages.PageNames;
import com.talnemex.tv5.view.ImageViewTv5;

final class ChannelViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
    /**
     * Set on each bind, so a recycled row opens the channel it currently shows.
     */
    private Channel channel;
    private final ImageViewTv5 logo;
    private final TextView name;
    private final TextView genre;

    public ChannelViewHolder(View v) {
        super(v);
        logo = (ImageViewTv5) v.findViewById(R.id.logo);
        name = (TextView) v.findViewById(R.id.name);
        genre = (TextView) v.findViewById(R.id.genre);
        v.setOnClickListener(this);
    }

    public void bind(Channel c) {
        channel = c;
        logo.setImageEntity(c.getImage("logo"));
        name.setText(c.getName());
        genre.setText(c.createGenresString());
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent(PageNames.channelPage);
        // Passing the Channel as an intent extra requires it to be Parcelable or Serializable.
        intent.putExtra("channel", channel);
        TvApplication.showHudNow().getMessenger().send(intent);
    }
}
