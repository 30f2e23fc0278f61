/*
 * Shows the channels passed in the arguments together with their events and a background image. On
 * a fresh start loader 3 requests events for the channels' non-empty ids. handleLoaderResult
 * stores the result and posts a PromotedChannelsUpdater, whose bindAdapter call draws the list
 * once both the view and the events exist. Events are kept in saved state, so a recreated fragment
 * skips the request, and the background image comes from the first event.
 */
package com.talnemex.tv5.lebara.fragments;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.content.Loader;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.lebara.lebaraplay.R;
import com.talnemex.tv5.lebara.adapters.PromotedChannelAdapter;
import com.talnemex.tv5.data.Event;
import com.talnemex.tv5.lebara.data.Channel;
import com.talnemex.tv5.view.ImageViewTv5;

import java.util.ArrayList;

public class PromotedChannelsFragment extends LightFontFragment {
	
	/**
	 * Taken from the arguments on each create and not saved separately.
	 */
	private ArrayList<Channel> channels;
	private ArrayList<Event> events;
	private ImageViewTv5 backgroundImage;
	private RecyclerView channelsView;
	private PromotedChannelAdapter adapter;

	@Override
	public void onLoadFinished(Loader loader, Object data) {
		handleLoaderResult(loader, (Bundle) data);
	}

	public static PromotedChannelsFragment newInstance(ArrayList<Channel> channels) {
		final PromotedChannelsFragment result = new PromotedChannelsFragment();
		final Bundle args = new Bundle();
		args.putParcelableArrayList("items", channels);
		result.setArguments(args);
		return result;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		final Bundle args = getArguments();
		if (args != null) {
			channels = args.getParcelableArrayList("items");
		}
		if (savedInstanceState != null) {
			events = savedInstanceState.getParcelableArrayList("events");
		}
	}

	@Override
	public void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		// Saved even when null; a null entry restores as null and leads to a new load.
		outState.putParcelableArrayList("events", events);
	}

	@Override
	public void onActivityCreated(@Nullable Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		if (events == null) {
			loadEvents();
		}
	}

	@Override
	public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
		return inflater.inflate(R.layout.fragment_channels_promoted, container, false);
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		
		backgroundImage = (ImageViewTv5) view.findViewById(R.id.background);
		
		channelsView = (RecyclerView) view.findViewById(R.id.list);
		bindAdapter();
	}

	@Override
	public void onDestroyView() {
		super.onDestroyView();
		// Dropped with the view; bindAdapter builds a new one when the view is recreated.
		adapter = null;
	}

	@Override
	public void handleLoaderResult(Loader<Bundle> loader, Bundle data) {
		// Other ids or a null result leave events unchanged; the superclass call runs in every
		// case.
		if ((data != null) && (loader.getId() == 3)) {
			events = data.getParcelableArrayList("items");
			handler.post(new PromotedChannelsUpdater(this));
		}
		super.handleLoaderResult(loader, data);
	}

	private void loadEvents() {
		// Without channels no request is made, events stays null and the list never binds.
		if (channels != null) {
			final Bundle args = new Bundle();
			final ArrayList<String> ids = new ArrayList<>();
			for (Channel channel : channels) {
				final String id = channel.getId();
				// Null or empty ids are left out, so the id list can be shorter than the channel
				// list.
				if (!TextUtils.isEmpty(id)) {
					ids.add(id);
				}
			}
			args.putStringArrayList("ids", ids);
			getLoaderManager().restartLoader(3, args, this).forceLoad();
		}
	}

	private void clearAdapter() {
		adapter = null;
		channelsView.setAdapter(null);
	}

	/**
	 * Package-private for PromotedChannelsUpdater; called from onViewCreated and again after the
	 * load.
	 */
	final void bindAdapter() {
		if (isViewCreated() && (events != null)) {
			// The previous adapter is detached before the new one is set.
			clearAdapter();
			adapter = new PromotedChannelAdapter(channels, events);
			channelsView.setAdapter(adapter);
			// With no events the background image is left as it is.
			if (!events.isEmpty()) {
				backgroundImage.setImageEntity(events.get(0).getImage());
			}
		}
	}
}
