package com.talnemex.tv5.fragments.retained;

import android.os.Bundle;

// Fragment with retained instance across activity recreation
public class RetainedFragment extends BaseRetainedFragment {
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// retain this fragment
		setRetainInstance(true);
	}

	/**
	 * Registers no receivers, so this fragment only keeps its retained state.
	 */
	@Override
	protected void setupReceivers() {

	}
}
