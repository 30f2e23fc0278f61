/*
 * Holds the views of one channel row in the program grid, so the adapter looks them up once per
 * inflated row and reuses them on rebind.
 */
package com.talnemex.tv5.lebara.fragments;

import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.talnemex.tv5.lebara.widgets.ChannelTimeline;
import com.talnemex.tv5.view.ImageViewTv5;

final class ChannelRowHolder {
	ImageViewTv5 logo;
	TextView name;
	ChannelTimeline timeline;
	ProgressBar progress;
	View channelView;
}
