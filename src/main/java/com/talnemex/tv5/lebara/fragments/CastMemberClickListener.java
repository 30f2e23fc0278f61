/*
 * Click handler bound to one cast member. Each click builds a person page intent with that
 * member's person as the "item" extra and passes it to the fragment's sendIntent.
 */
package com.talnemex.tv5.lebara.fragments;

import android.content.Intent;
import android.view.View;

import com.talnemex.tv5.lebara.data.CastMember;
import com.talnemex.tv5.lebara.pages.PageNames;

class CastMemberClickListener implements View.OnClickListener {
    final MovieDetailsFragment fragment;
    final CastMember member;

    CastMemberClickListener(final MovieDetailsFragment fragment, final CastMember member) {
        this.fragment = fragment;
        this.member = member;
    }

    @Override
    public void onClick(View v) {
        final Intent intent = new Intent(PageNames.personPage);
        intent.putExtra("item", member.getPerson());
        fragment.sendIntent(intent);
    }
}
