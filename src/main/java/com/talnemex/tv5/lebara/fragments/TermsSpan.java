/*
 * Clickable span over the terms link in the sign-up notice. A tap records the view with
 * JoinUpTracker and opens the terms page through the owning fragment.
 */
package com.talnemex.tv5.lebara.fragments;

import android.content.Intent;
import android.text.style.ClickableSpan;
import android.view.View;

import com.talnemex.tv5.lebara.pages.PageNames;
import com.talnemex.tv5.lebara.analytics.JoinUpTracker;

class TermsSpan extends ClickableSpan
{
	final SignUpFragment owner;

	TermsSpan(SignUpFragment owner)
	{
		this.owner = owner;
	}

	@Override
	public void onClick(View widget)
	{
		JoinUpTracker.getInstance().markTermsViewed();

		owner.sendIntent(new Intent(PageNames.termsPage));
	}
}
