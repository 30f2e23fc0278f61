/*
 * Grid adapter that shows each ShareTarget as an icon and a label. It inflates share_item rows and
 * caches their child views in a ViewHolder tag, so recycled rows skip findViewById. It reads the
 * same list instance that ShareDialog keeps, so its positions map straight to ShareDialog's
 * targets.
 */
package com.talnemex.utils.dialog;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.talnemex.baselib.R;

import java.util.ArrayList;
import java.util.List;

final class ShareAdapter extends BaseAdapter {
	private List<ShareTarget> items = new ArrayList<ShareTarget>();
	private final LayoutInflater inflater;

	public ShareAdapter(final LayoutInflater inflater, List<ShareTarget> items) {
		// The list is kept by reference and replaces the empty list from the field initializer.
		this.items = items;
		this.inflater = inflater;
	}

	@Override
	public int getCount() {
		return this.items.size();
	}

	@Override
	public Object getItem(final int position) {
		return this.items.get(position);
	}

	@Override
	public long getItemId(final int position) {
		// Item ids are positions, so they stay stable only while the list is unchanged.
		return position;
	}

	@Override
	public View getView(final int position, final View convertView, final ViewGroup parent) {
		View view = convertView;
		ImageView icon;
		TextView text;
		if (view == null) {
			view = this.inflater.inflate(R.layout.share_item, parent, false);
			icon = (ImageView) view.findViewById(android.R.id.icon);
			text = (TextView) view.findViewById(android.R.id.text1);
			view.setTag(new ViewHolder(icon, text));
		} else {
			ViewHolder holder = (ViewHolder) view.getTag();
			icon = holder.icon;
			text = holder.label;
		}
		final ShareTarget item = this.items.get(position);
		icon.setImageDrawable(item.icon);
		text.setText(item.label);
		return view;
	}

	@Override
	public boolean areAllItemsEnabled() {
		return true;
	}
}
