/*
 * Spinner adapter over plain title strings. The closed spinner uses item_user_title and the open
 * list uses the simple dropdown layout. In both layouts the root view is itself the TextView, so
 * it serves as its own holder.
 */
package com.talnemex.tv5.lebara.adapters;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.lebara.lebaraplay.R;
import com.talnemex.utils.ViewHolderAdapter;

import java.util.List;

public final class UserTitleSpinnerAdapter extends ViewHolderAdapter<String> {
    public UserTitleSpinnerAdapter(LayoutInflater inflater, List<String> titles) {
        super(inflater, R.layout.item_user_title, titles);
    }

    @Override
    protected Object newHolder(View root) {
        // The root is returned as the holder, so the layout's root must be a TextView or the cast
        // in bindHolder fails.
        return root;
    }

    @Override
    protected void bindHolder(Object holder, String item) {
        ((TextView) holder).setText(item);
    }

    @Override
    public View getDropDownView(int position, View convertView, ViewGroup parent) {
        // A null convertView means there is nothing to reuse, so a dropdown row is inflated; a
        // supplied view is rebound as it is.
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.simple_spinner_dropdown_item, parent, false);
        }
        bindHolder(convertView, getItem(position));
        return convertView;
    }
}
