/*
 * Clickable person row. bind shows the full name and portrait image and stores the person. onClick
 * sends an intent for the person page, with that person under "item", through the application's
 * messenger. bind must run before any click, since the intent carries whichever person was last
 * bound.
 */
package com.talnemex.tv5.lebara.adapters;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.lebara.lebaraplay.R;
import com.talnemex.tv5.lebara.data.Person;
import com.talnemex.tv5.lebara.pages.PageNames;
import com.talnemex.tv5.app.TvApplication;
import com.talnemex.tv5.view.ImageViewTv5;

final class PersonViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

    private ImageViewTv5 iconView;
    private TextView nameView;
    /**
     * Replaced on every bind, so a recycled row always opens the person it currently shows.
     */
    private Person person;

    public PersonViewHolder(View itemView) {
        super(itemView);

        this.iconView = (ImageViewTv5) itemView.findViewById(R.id.icon);
        this.nameView = (TextView) itemView.findViewById(R.id.name);

        itemView.setOnClickListener(this);
    }

    public void bind(Person person) {
        this.person = person;
        nameView.setText(person.getFullName());
        iconView.setImageEntity(person.getImage("portrait"));
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent(PageNames.personPage);
        intent.putExtra("item", person);
        TvApplication.showHudNow().getMessenger().send(intent);
    }
}
