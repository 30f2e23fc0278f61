/*
 * Control overlay for channel playback that offers a single stop button. It finds its
 * FragmentPlayer in onCreate. A stop click hides the button and asks the player to release
 * asynchronously.
 */
package com.talnemex.tv5.fragments.controls;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.talnemex.tv.fragments.AutoHideFragment;
import com.talnemex.tv.resources.IdResources;
import com.talnemex.tv.resources.LayoutRes2;
import com.talnemex.tv5.fragments.FragmentPlayer;

public class ChannelControlFragment extends AutoHideFragment implements View.OnClickListener {
	private FragmentPlayer playerControl;
	private View stopButton;

	public static ChannelControlFragment newInstance5() {
		return new ChannelControlFragment();
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The lookup may find no FragmentPlayer, which is why onClick checks for null before use.
		playerControl = findParentOrHost(FragmentPlayer.class);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		return inflater.inflate(LayoutRes2.item_player_channel_control, container, false);
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		stopButton = view.findViewById(IdResources.stop);
		stopButton.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		int id = v.getId();
		// The stop button is hidden before the release call, and nothing in this class shows it
		// again.
		if (id == IdResources.stop) {
			stopButton.setVisibility(View.GONE);
			if (null != playerControl) {
				playerControl.releasePlayerAsync();
			}
		}
	}
}
