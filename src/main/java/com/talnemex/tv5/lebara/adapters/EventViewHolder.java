/*
 * Binds one programme event to a card and picks one of three states. An event that is on now gets
 * a progress bar. An event that ended recently gets a catch-up badge. Any other event gets
 * neither. Times are compared with the clock at bind time, so a card only changes when it is
 * rebound. Clicking opens the event page with the event and the channel the holder was created
 * for.
 */
package com.talnemex.tv5.lebara.adapters;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ProgressBar;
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

final class EventViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener
{

    private Event event;
    private Channel channel;

    private final TextView nameView;
    private final TextView timeView;
    private final ProgressBar progressBar;
    private final View onNowView;
    private final View catchupView;
    private final ImageViewTv5 previewImage;
    /**
     * Time after an event's stop time during which the catch-up badge is still shown.
     */
    private final long catchupMillis;

    public EventViewHolder(View itemView, long catchupMillis, Channel channel)
    {
        super(itemView);
        this.catchupMillis = catchupMillis;
        this.channel = channel;
        catchupView = itemView.findViewById(R.id.catchup);
        onNowView = itemView.findViewById(R.id.on_now);
        previewImage = (ImageViewTv5) itemView.findViewById(R.id.preview);
        nameView = (TextView) itemView.findViewById(R.id.name);
        timeView = (TextView) itemView.findViewById(R.id.time);
        progressBar = (ProgressBar) itemView.findViewById(R.id.progress);
        itemView.setOnClickListener(this);
    }

    public void bind(Event event)
    {
        this.event = event;
        final long startDate = event.getStartDate().getTime();
        final long stopDate = event.getStopDate().getTime();
        final long now = new Date().getTime();
        // An event that starts exactly now fails this test and is treated as not yet started.
        if (startDate < now)
        {
            if (stopDate > now)
            {
                // Elapsed fraction scaled to the bar maximum: with start 10:00, stop 11:00, now
                // 10:15 and a max of 100, this gives 0.25 * 100 = 25.
                final int value = (int) ((float) (now - startDate) / (stopDate - startDate) * progressBar.getMax());
                progressBar.setProgress(value);
                progressBar.setVisibility(View.VISIBLE);
                onNowView.setVisibility(View.VISIBLE);
                catchupView.setVisibility(View.INVISIBLE);
            }
            else
            {
                progressBar.setVisibility(View.INVISIBLE);
                onNowView.setVisibility(View.INVISIBLE);
                // The badge appears only if the event ended less than catchupMillis ago; an event
                // whose stop time equals now gives 0 and shows it whenever the window is positive.
                if (now - stopDate < catchupMillis)
                {
                    catchupView.setVisibility(View.VISIBLE);
                }
                else
                {
                    catchupView.setVisibility(View.INVISIBLE);
                }
            }
        }
        else
        {
            progressBar.setVisibility(View.INVISIBLE);
            onNowView.setVisibility(View.INVISIBLE);
            catchupView.setVisibility(View.INVISIBLE);
        }
        nameView.setText(event.getTitle());
        timeView.setText(formatTime(event.getStartDate()));
        previewImage.setImageEntity(event.getImage());
    }

    @Override
    public void onClick(View v)
    {
        final Intent intent = new Intent(PageNames.eventPage);
        // Sends the event from the most recent bind and the channel fixed at creation as extras.
        intent.putExtra("event", event);
        intent.putExtra("channel", channel);
        TvApplication.showHudNow().sendIntent(intent);
    }


    private static String formatTime(Date date)
    {
        // "H:mm" gives 24-hour time with no leading zero on the hour, for example 9:05 or 21:30.
        final SimpleDateFormat format = new SimpleDateFormat("H:mm", Locale.getDefault());
        return format.format(date);
    }
}
