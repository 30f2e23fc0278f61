/*
 * Hosts a nested RecyclerView for one Reminder, filled by a ReminderAdapter built from that
 * reminder plus the shared listener and checked map. The holder remembers the last bound reminder
 * and position, so a repeat bind only refreshes the inner list.
 */
package com.talnemex.tv5.lebara.adapters;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.lebara.lebaraplay.R;
import com.talnemex.tv5.lebara.data.Reminder;

import java.util.HashMap;

final class ReminderHolder extends RecyclerView.ViewHolder {
    private final RecyclerView innerList;
    /**
     * -1 never matches a real adapter position, so the first bind always creates an adapter.
     */
    private int boundPosition = -1;
    private Reminder boundItem;

    public ReminderHolder(View itemView) {
        super(itemView);
        innerList = (RecyclerView) itemView.findViewById(R.id.list);
    }

    public void bindReminders(Reminder item, int position, View.OnClickListener listener, HashMap<String, Boolean> checkedMap) {
        // On a rebind of the same reminder at the same position, refresh the existing inner
        // adapter instead of replacing it.
        if (boundPosition == position && boundItem == item && innerList.getAdapter() != null) {
            innerList.getAdapter().notifyDataSetChanged();
        } else {
            // boundItem is compared by identity (==), so an equal but distinct Reminder object
            // lands here and gets a fresh inner adapter.
            boundPosition = position;
            boundItem = item;
            innerList.setAdapter(new ReminderAdapter(item, listener, checkedMap));
        }
    }
}
