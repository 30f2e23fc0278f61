/*
 * Fills a section header with its title, adding the total count when there is one. A see-all
 * button is shown when the section holds fewer items than its total. Tapping it sends an intent
 * whose action and extras come from the section.
 */
package com.talnemex.tv5.lebara.adapters;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.lebara.lebaraplay.R;
import com.talnemex.tv5.app.TvApplication;
import com.talnemex.tv5.lebara.data.ItemsSection;

final class SectionHeaderViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
    private final TextView title;
    private final View seeAllButton;
    private ItemsSection section;

    public SectionHeaderViewHolder(View v) {
        super(v);
        title = (TextView) v.findViewById(R.id.title);
        seeAllButton = v.findViewById(R.id.see_all);
        seeAllButton.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // Nothing is sent until bind has set a section, or when that section has no see-all
        // action.
        if (section != null && !TextUtils.isEmpty(section.getSeeAllAction())) {
            Intent i = new Intent(section.getSeeAllAction());
            if (section.getSeeAllArgs() != null) {
                i.putExtras(section.getSeeAllArgs());
            }
            TvApplication.showHudNow().getMessenger().send(i);
        }
    }

    public void bind(ItemsSection itemsSection) {
        section = itemsSection;
        // Example: a total of 25 with 10 items loaded shows the button; a total of 10 with 10
        // loaded hides it.
        if (section.getTotalCount() > section.getItems().size()) {
            seeAllButton.setVisibility(View.VISIBLE);
        } else {
            seeAllButton.setVisibility(View.GONE);
        }
        if (section.getTotalCount() > 0) {
            // The title and count are format arguments to landing_section_header; a count of 0 or
            // less shows the bare title.
            title.setText(title.getContext().getString(R.string.landing_section_header, section.getTitle(), section.getTotalCount()));
        } else {
            title.setText(section.getTitle());
        }
    }
}
