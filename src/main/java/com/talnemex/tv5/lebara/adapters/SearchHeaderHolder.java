/*
 * Header row of one search section. It shows the section title with its total hit count, plus a
 * "see all" control. Tapping the control sends an intent for the section's page with the search
 * query attached. The control is shown only when the total exceeds the rows the section's adapter
 * holds.
 */
package com.talnemex.tv5.lebara.adapters;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.lebara.lebaraplay.R;
import com.talnemex.tv5.app.TvApplication;
import com.talnemex.tv5.lebara.pages.PageNames;

final class SearchHeaderHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
    private final TextView titleView;
    private final View seeAllView;
    private final String query;
    private SearchSection section;

    public SearchHeaderHolder(View itemView, String query) {
        super(itemView);
        this.query = query;
        titleView = (TextView) itemView.findViewById(R.id.text);
        seeAllView = itemView.findViewById(R.id.see_all);
        seeAllView.setOnClickListener(this);
    }

    public void bind(SearchSection section) {
        this.section = section;
        // For example, a section titled "Movies" with count 25 shows "Movies (25)"; String.format
        // uses the default locale for the digits.
        titleView.setText(String.format("%s (%d)", section.title, section.count));

        // Count 25 with an adapter of 10 rows shows the control. Count 10 with 10 rows sets it
        // INVISIBLE, so it still takes its space in the layout.
        if (section.count > section.adapter.getItemCount()) {
            seeAllView.setVisibility(View.VISIBLE);
        } else {
            seeAllView.setVisibility(View.INVISIBLE);
        }
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent(section.pageName);
        intent.putExtra("query", query);
        TvApplication.showHudNow().getMessenger().send(intent);
    }
}
