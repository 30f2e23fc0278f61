/*
 * Adapter base where every item id is 0 and getIntent returns null unless a subclass overrides it.
 */
package com.talnemex.utils;

import android.content.Intent;
import android.widget.BaseAdapter;

public abstract class IntentListAdapter extends BaseAdapter {

	@Override
	public long getItemId(int position) {
		return 0;
	}

	public Intent getIntent(int position) {
		return null;
	}

}
