/*
 * Header row that shows one person's full name and portrait-size image, with no click handling.
 * Calling bind again with another person overwrites both views.
 */
package com.talnemex.tv5.lebara.adapters;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.lebara.lebaraplay.R;
import com.talnemex.tv5.lebara.data.Person;
import com.talnemex.tv5.view.ImageViewTv5;

final class PersonHeaderViewHolder extends RecyclerView.ViewHolder {
    private final TextView nameView;
    private final ImageViewTv5 iconView;

    public PersonHeaderViewHolder(View itemView) {
        super(itemView);

        this.nameView = (TextView) itemView.findViewById(R.id.name);
        this.iconView = (ImageViewTv5) itemView.findViewById(R.id.icon);
    }

    public void bind(Person person) {
        this.nameView.setText(person.getFullName());
        this.iconView.setImageEntity(person.getImage("portrait"));
    }
}
