/*
 * Icon and label views of one share row, stored as the row's tag for reuse.
 */
package com.talnemex.utils.dialog;

import android.widget.ImageView;
import android.widget.TextView;

final class ViewHolder {
	public final ImageView icon;
	public final TextView label;

	public ViewHolder(final ImageView icon, final TextView label) {
		this.icon = icon;
		this.label = label;
	}
}
