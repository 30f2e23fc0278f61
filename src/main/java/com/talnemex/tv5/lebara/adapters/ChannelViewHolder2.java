/*
 * Shows one channel tile in a list and opens that channel's page when tapped. When an event is
 * given, the tile shows the event's title, start time and image, with the channel logo small
 * beside them. Without an event, the channel logo fills the poster and the channel name is shown.
 * The bound channel is kept so the click handler can send it.
 */
package com.talnemex.tv5.lebara.adapters;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.lebara.lebaraplay.R;
import com.talnemex.tv5.app.TvApplication;
import com.talnemex.tv5.data.Event;
import com.talnemex.tv5.lebara.data.Channel;
import com.talnemex.tv5.lebara.pages.PageNames;
import com.talnemex.tv5.view.ImageViewTv5;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

final class ChannelViewHolder2 extends RecyclerView.ViewHolder implements View.OnClickListener {

    private ImageViewTv5 logo;

    private ImageViewTv5 poster;
    private TextView time;
    private TextView name;

    private Channel channel;

    public ChannelViewHolder2(View itemView) {
        super(itemView);
        logo = (ImageViewTv5) itemView.findViewById(R.id.logo);
        name = (TextView) itemView.findViewById(R.id.name);
        poster = (ImageViewTv5) itemView.findViewById(R.id.poster);

        time = (TextView) itemView.findViewById(R.id.time);
        itemView.setOnClickListener(this);
    }

    /**
     * Both branches set every view's visibility and content, so a recycled holder keeps nothing
     * from its previous item.
     */
    public void bind(Channel channel, Event event) {
        this.channel = channel;
        if (event == null) {
            poster.setImageEntity(channel.getImage("logo"));
            name.setText(channel.getName());

            time.setVisibility(View.GONE);
            logo.setVisibility(View.GONE);
        } else {
            time.setVisibility(View.VISIBLE);
            logo.setVisibility(View.VISIBLE);
            name.setText(event.getTitle());
            time.setText(formatTime(event.getStartDate()));
            poster.setImageEntity(event.getImage());
            logo.setImageEntity(channel.getImage("logo"));
        }
    }

    /**
     * Builds a new formatter on each call and formats in 24-hour time without a leading zero on
     * the hour, for example 9:05 or 21:30.
     */
    private static String formatTime(Date date) {
        return new SimpleDateFormat("H:mm", Locale.getDefault()).format(date);
    }

    /**
     * Sends an intent for the channel page with the last bound channel under the "channel" extra.
     * Before the first bind that extra is null.
     */
    @Override
    public void onClick(View view) {
        Intent intent = new Intent(PageNames.channelPage);
        intent.putExtra("channel", channel);
        TvApplication.showHudNow().getMessenger().send(intent);
    }
}
