/*
 * Outer list of reminders: each Reminder gets one ReminderHolder row, and each row builds its own
 * inner list. The click listener and checked map given here are passed unchanged to every row, so
 * all rows receive the same two instances.
 */
package com.talnemex.tv5.lebara.adapters;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.lebara.lebaraplay.R;
import com.talnemex.tv5.adapter.SimpleListAdapter;
import com.talnemex.tv5.lebara.data.Reminder;

import java.util.ArrayList;
import java.util.HashMap;

public class ReminderAdapter2 extends SimpleListAdapter<Reminder> {
    private final View.OnClickListener clickListener;

    /**
     * Keyed by String; the same map reference goes to every row's inner ReminderAdapter.
     */
    private final HashMap<String, Boolean> checkedMap;

    public ReminderAdapter2(ArrayList<Reminder> reminders, View.OnClickListener listener, HashMap<String, Boolean> checkedMap) {
        super(reminders, R.layout.item_reminder);
        this.clickListener = listener;
        this.checkedMap = checkedMap;
    }

    @Override
    protected RecyclerView.ViewHolder createViewHolder(View itemView, int viewType) {
        return new ReminderHolder(itemView);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        ReminderHolder reminderHolder = (ReminderHolder) holder;
        // Passing the position lets the holder tell a repeat bind of the same row from a recycled
        // one.
        reminderHolder.bindReminders(getItem(position), position, clickListener, checkedMap);
    }
}
