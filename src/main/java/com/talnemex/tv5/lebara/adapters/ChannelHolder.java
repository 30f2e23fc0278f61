/*
 * Binds one channel row: logo and name always, and when showCast is on, the current and next
 * programme from an event index, with an optional poster of the current one. A tap opens the
 * channel page by sending an intent carrying the channel through the application's messenger. The
 * channel is stored at bind time so the click handler sends the row's current channel.
 */
package com.talnemex.tv5.lebara.adapters;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.text.format.DateUtils;
import android.view.View;
import android.widget.TextView;

import com.lebara.lebaraplay.R;
import com.talnemex.tv5.app.TvApplication;
import com.talnemex.tv5.data.Event;
import com.talnemex.tv5.lebara.catalog.EventIndex;
import com.talnemex.tv5.lebara.data.Channel;
import com.talnemex.tv5.lebara.pages.PageNames;
import com.talnemex.tv5.view.ImageViewTv5;

public class ChannelHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

    /**
     * Fixed per holder; it decides both which views the constructor looks up and whether bind
     * touches them, so the cast fields stay null when it is false.
     */
    private final boolean showCast;
    private final ImageViewTv5 logoView;
    private final TextView nameView;
    private TextView castTimeView;
    private TextView castNameView;
    private TextView nextCastTimeView;
    private TextView nextCastNameView;
    /**
     * May be null when the layout has no poster view; bind checks it before use.
     */
    private ImageViewTv5 posterView;

    protected Channel channel;

    public ChannelHolder(View itemView, boolean showCast) {
        super(itemView);
        this.showCast = showCast;

        logoView = (ImageViewTv5) itemView.findViewById(R.id.logo);
        nameView = (TextView) itemView.findViewById(R.id.name);
        if (showCast) {
            castTimeView = (TextView) itemView.findViewById(R.id.cast_time);
            castNameView = (TextView) itemView.findViewById(R.id.cast_name);
            nextCastTimeView = (TextView) itemView.findViewById(R.id.next_cast_time);
            nextCastNameView = (TextView) itemView.findViewById(R.id.next_cast_name);
            posterView = (ImageViewTv5) itemView.findViewById(R.id.poster);
        }
        itemView.setOnClickListener(this);
    }

    public void bind(Channel channel, EventIndex epgProvider) {
        this.channel = channel;

        logoView.setImageEntity(channel.getImage("logo"));
        nameView.setText(channel.getName());
        if (showCast) {
            // Without an index every cast field is cleared, so a recycled row does not keep the
            // previous channel's programmes.
            if (epgProvider != null) {
                Event currentCast = epgProvider.getCurrentEvent(channel.getId());
                if (posterView != null) {
                    if (currentCast != null) {
                        posterView.setVisibility(View.VISIBLE);
                        posterView.setImageEntity(currentCast.getImage());
                    } else {
                        posterView.setVisibility(View.GONE);
                    }
                }
                bindEvent(currentCast, castNameView, castTimeView);

                // The next programme uses the same channel id lookup; a missing one clears its two
                // views through bindEvent.
                bindEvent(epgProvider.getNextEvent(channel.getId()), nextCastNameView, nextCastTimeView);
            } else {
                if (posterView != null) {
                    posterView.setVisibility(View.GONE);
                }
                castNameView.setText("");
                castTimeView.setText("");
                nextCastNameView.setText("");
                nextCastTimeView.setText("");
            }
        }
    }

    /**
     * Clears both views for a null event so recycled rows show nothing; otherwise shows the title
     * and the start formatted as a time of day only, with no year and with noon and midnight
     * written as plain times.
     */
    private void bindEvent(Event event, TextView nameView, TextView timeView) {
        if (event == null) {
            nameView.setText("");
            timeView.setText("");
        } else {
            String timeString = DateUtils.formatDateTime(TvApplication.showHudNow(), event.getStartDate().getTime(),
                    DateUtils.FORMAT_SHOW_TIME |
                            DateUtils.FORMAT_NO_YEAR |
                            DateUtils.FORMAT_NO_NOON |
                            DateUtils.FORMAT_NO_MIDNIGHT
            );
            nameView.setText(event.getTitle());
            timeView.setText(timeString);
        }
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent(PageNames.channelPage);
        intent.putExtra("channel", channel);
        TvApplication.showHudNow().getMessenger().send(intent);
    }
}
