/*
 * Dialog button handler that sends a back press to the details fragment's host activity, and does
 * nothing once the fragment has no activity.
 */
package com.talnemex.tv5.lebara.fragments;

import android.content.DialogInterface;

class BackPressClickListener implements DialogInterface.OnClickListener {
	final ContentDetailsFragment fragment;

	BackPressClickListener(ContentDetailsFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		if(fragment.getActivity() != null) {
			fragment.getActivity().onBackPressed();
		}
	}
}
