/*
 * Grid adapter for people that uses plain holder objects. newHolder finds the icon and name views
 * once per view, and bindHolder fills them for a person, requesting the image at the "portrait"
 * size. getIntent builds but does not send an intent for the person page, carrying the person at
 * the given position under the key "item".
 */
package com.talnemex.tv5.lebara.adapters;

import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.lebara.lebaraplay.R;
import com.talnemex.tv5.lebara.data.Person;
import com.talnemex.tv5.lebara.pages.PageNames;
import com.talnemex.tv5.view.ImageViewTv5;
import com.talnemex.utils.ViewHolderAdapter;

import java.util.List;

public class PersonGridAdapter extends ViewHolderAdapter<Person> {

    public PersonGridAdapter(LayoutInflater inflater, List<Person> items, int layoutId) {
        super(inflater, layoutId, items);
    }

    @Override
    protected Object newHolder(View v) {
        PersonViews holder = new PersonViews();
        holder.iconView = (ImageViewTv5) v.findViewById(R.id.icon);
        holder.nameView = (TextView) v.findViewById(R.id.name);
        return holder;
    }

    @Override
    protected void bindHolder(Object o, Person p) {
        // The object is the PersonViews made by newHolder, so this cast holds only while the two
        // methods stay paired.
        PersonViews holder = (PersonViews) o;
        holder.nameView.setText(p.getFullName());
        holder.iconView.setImageEntity(p.getImage("portrait"));
    }

    @Override
    public Intent getIntent(int position) {
        Intent intent = new Intent(PageNames.personPage);
        intent.putExtra("item", getItem(position));
        return intent;
    }
}
