/*
 * Binds each channel of the program grid to a list row. newHolder looks up the row's views once
 * and fixes the timeline's start time. bindHolder fills in the name, logo and click tag, then
 * shows either the channel's event timeline or a progress bar until the events arrive.
 */
package com.talnemex.tv5.lebara.fragments;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.lebara.lebaraplay.R;
import com.talnemex.tv5.lebara.data.ChannelWithEvents;
import com.talnemex.tv5.lebara.widgets.ChannelTimeline;
import com.talnemex.tv5.view.ImageViewTv5;
import com.talnemex.utils.ViewHolderAdapter;

import java.util.List;

final class ChannelTimelineAdapter extends ViewHolderAdapter<ChannelWithEvents> {
	final ProgramGridFragment grid;

	public ChannelTimelineAdapter(ProgramGridFragment grid, LayoutInflater inflater, List<ChannelWithEvents> items) {
		super(inflater, R.layout.item_channel_timeline, items);
		this.grid = grid;
	}

	@Override
	protected Object newHolder(View v) {
		ChannelRowHolder holder = new ChannelRowHolder();
		holder.logo = (ImageViewTv5) v.findViewById(R.id.logo);
		holder.name = (TextView) v.findViewById(R.id.name);
		holder.timeline = (ChannelTimeline) v.findViewById(R.id.timeline);
		holder.progress = (ProgressBar) v.findViewById(R.id.progress);
		holder.channelView = v.findViewById(R.id.channel);
		// The start time is read from the grid only when a row is first inflated, so it must
		// already be set; the grid sets it in onCreateView, before it creates this adapter.
		holder.timeline.setStartTime(grid.startTime);
		return holder;
	}

	@Override
	protected void bindHolder(Object nv, ChannelWithEvents data) {
		ChannelRowHolder holder = (ChannelRowHolder) nv;
		holder.name.setText(data.getChannel().getName());
		holder.logo.setImageEntity(data.getChannel().getImage("logo"));
		holder.channelView.setTag(data.getChannel());
		// The grid handles channel clicks itself and reads the Channel back from the view tag set
		// just above.
		holder.channelView.setOnClickListener(grid);

		// Rows whose channel is still queued for loading show a spinner; once
		// ReloadProgramsRunnable refreshes the list, the same row is rebound with its events.
		if (data.hasEvents()) {
			// A recycled or newly bound timeline takes the grid's current scroll position, so it
			// lines up with rows that were scrolled while it was off screen.
			holder.timeline.setTimelineOffset(grid.timelineOffset);
			holder.timeline.setEvents(data.getEvents(), data.getChannel());
			holder.timeline.setVisibility(View.VISIBLE);
			holder.progress.setVisibility(View.GONE);
		} else {
			holder.timeline.setVisibility(View.GONE);
			holder.progress.setVisibility(View.VISIBLE);
		}
	}
}
