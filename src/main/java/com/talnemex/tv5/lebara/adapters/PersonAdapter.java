/*
 * List adapter for people that creates PersonViewHolder rows and binds each row to the person at
 * its position. The one-argument constructor uses the item_person layout. The other constructor
 * lets the caller choose a layout, which must still contain the icon and name views the holder
 * looks up.
 */
package com.talnemex.tv5.lebara.adapters;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.lebara.lebaraplay.R;
import com.talnemex.tv5.adapter.SimpleListAdapter;
import com.talnemex.tv5.lebara.data.Person;

import java.util.List;

public class PersonAdapter extends SimpleListAdapter<Person> {

    public PersonAdapter(List<Person> items, int layoutId) {
        super(items, layoutId);
    }

    public PersonAdapter(List<Person> items) {
        super(items, R.layout.item_person);
    }

    @Override
    protected RecyclerView.ViewHolder createViewHolder(View view, int viewType) {
        return new PersonViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        ((PersonViewHolder) holder).bind(getItem(position));
    }
}
