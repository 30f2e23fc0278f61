/*
 * Draws the first row of a reminder list, the reminder's own event. While that event is on air,
 * the row shows an "on now" badge, a progress bar and a play button. Otherwise it shows whichever
 * of the set or remove reminder buttons fits the current reminder state. The shared click listener
 * tells the events apart through the view tags set in bind.
 */
package com.talnemex.tv5.lebara.adapters;

import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.lebara.lebaraplay.R;
import com.talnemex.tv5.lebara.data.EventWithChannel;

public final class CurrentReminderViewHolder extends ChannelEventHolder {

    private final TextView title;
    private final View onNowBadge;
    private final ProgressBar progressBar;
    private final View removeButton;
    private final View setButton;
    private final View playButton;

    /**
     * Only the set and remove buttons get the listener here, and the play button is given none.
     */
    public CurrentReminderViewHolder(View itemView, View.OnClickListener listener) {
        super(itemView);
        title = (TextView) itemView.findViewById(R.id.name);
        onNowBadge = itemView.findViewById(R.id.on_now);
        progressBar = (ProgressBar) itemView.findViewById(R.id.progress);
        removeButton = itemView.findViewById(R.id.remove_reminder);
        setButton = itemView.findViewById(R.id.set_reminder);
        playButton = itemView.findViewById(R.id.play);
        setButton.setOnClickListener(listener);
        removeButton.setOnClickListener(listener);

    }

    @Override
    public void bind(EventWithChannel event, boolean reminderSet) {
        super.bind(event, reminderSet);

        // The tags let the one click listener shared by all rows know which event a button belongs
        // to.
        removeButton.setTag(event);
        setButton.setTag(event);


        title.setText(event.getTitle());

        long now = System.currentTimeMillis();
        long start = event.getStartDate().getTime();
        long finish = event.getStopDate().getTime();
        // The comparison is strict, so at the exact start or stop instant the event counts as not
        // on air.
        if (start < now && now < finish) {
            removeButton.setVisibility(View.GONE);
            setButton.setVisibility(View.GONE);
            playButton.setVisibility(View.VISIBLE);

            progressBar.setVisibility(View.VISIBLE);
            onNowBadge.setVisibility(View.VISIBLE);

            // The division is done as a float so it does not truncate to 0. Example: start 20:00,
            // finish 21:00, now 20:15 and max 100 gives 15/60 × 100 = 25.
            int progress = (int) ((now - start) / ((float) (finish - start)) * progressBar.getMax());
            progressBar.setProgress(progress);
        } else {
            // Exactly one of the set or remove buttons is shown, chosen by whether a reminder
            // already exists.
            if (reminderSet) {
                removeButton.setVisibility(View.VISIBLE);
                setButton.setVisibility(View.GONE);
            } else {
                removeButton.setVisibility(View.GONE);
                setButton.setVisibility(View.VISIBLE);
            }
            playButton.setVisibility(View.GONE);

            progressBar.setVisibility(View.GONE);
            onNowBadge.setVisibility(View.GONE);
        }
    }
}
