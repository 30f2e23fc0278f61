/*
 * Shows one cast member in a list row. bind fills the portrait, name and optional character name
 * from a CastMember and keeps that member. A tap on the row sends an intent for the person page
 * carrying the member's person. The click handler reads the field that bind sets, so a row must be
 * bound before it is tapped.
 */
package com.talnemex.tv5.lebara.adapters;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.lebara.lebaraplay.R;
import com.talnemex.tv5.app.TvApplication;
import com.talnemex.tv5.lebara.data.CastMember;
import com.talnemex.tv5.lebara.pages.PageNames;
import com.talnemex.tv5.view.ImageViewTv5;

final class CastMemberHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
    private final ImageViewTv5 iconView;
    private final TextView nameView;
    private final TextView roleView;
    /**
     * Replaced on every bind call; since the holder is recycled, it holds the member bound last.
     */
    private CastMember castMember;

    public CastMemberHolder(View itemView) {
        super(itemView);

        iconView = (ImageViewTv5) itemView.findViewById(R.id.icon);
        nameView = (TextView) itemView.findViewById(R.id.name);
        roleView = (TextView) itemView.findViewById(R.id.role);
        itemView.setOnClickListener(this);
    }

    public void bind(CastMember castMember) {
        this.castMember = castMember;
        nameView.setText(castMember.getPerson().getFullName());
        iconView.setImageEntity(castMember.getPerson().getImage("portrait"));
        // An empty or null character name hides the role line with GONE, so it takes no space. The
        // else branch makes it visible again because a recycled row may have been hidden for an
        // earlier member.
        if (TextUtils.isEmpty(castMember.getCharacterName())) {
            roleView.setVisibility(View.GONE);
        } else {
            roleView.setVisibility(View.VISIBLE);
            roleView.setText(castMember.getCharacterName());
        }
    }

    @Override
    public void onClick(View view) {
        Intent intent = new Intent(PageNames.personPage);
        intent.putExtra("item", castMember.getPerson());
        TvApplication.showHudNow().getMessenger().send(intent);
    }
}
