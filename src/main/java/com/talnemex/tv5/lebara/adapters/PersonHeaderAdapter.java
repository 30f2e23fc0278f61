/*
 * Wraps another adapter and adds one person header row, bound with the person given at
 * construction. The header is always counted, so the total is the wrapped count plus one even when
 * the wrapped list is empty.
 */
package com.talnemex.tv5.lebara.adapters;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.lebara.lebaraplay.R;
import com.talnemex.tv5.adapter.WrapperAdapter;
import com.talnemex.tv5.lebara.data.Person;

public final class PersonHeaderAdapter extends WrapperAdapter {

    private final Person person;

    public PersonHeaderAdapter(RecyclerView.Adapter<RecyclerView.ViewHolder> wrappedAdapter, Person person) {
        super(wrappedAdapter, R.layout.item_movies_person_header);

        this.person = person;
    }

    @Override
    protected RecyclerView.ViewHolder createExtraViewHolder(View v) {
        return new PersonHeaderViewHolder(v);
    }

    @Override
    protected void bindExtraViewHolder(RecyclerView.ViewHolder vh, int position) {
        ((PersonHeaderViewHolder) vh).bind(person);
    }

    @Override
    public int getItemCount() {
        // Example: 3 wrapped items give 4 rows, and 0 items give 1 row holding just the header.
        return wrappedAdapter.getItemCount() + 1;
    }

}
