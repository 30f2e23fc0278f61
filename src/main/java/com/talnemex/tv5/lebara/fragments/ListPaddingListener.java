/*
 * One-shot layout listener that DailyCastsFragment adds while the favorites bar has no height yet;
 * it sets the list's top padding to the offset plus the bar's measured height.
 */
package com.talnemex.tv5.lebara.fragments;

import android.view.ViewTreeObserver;

class ListPaddingListener implements ViewTreeObserver.OnGlobalLayoutListener{
	final DailyCastsFragment owner;
	final int offset;

	ListPaddingListener(DailyCastsFragment owner, int offset) {
		this.owner = owner;
		this.offset = offset;
	}

	@Override
	public void onGlobalLayout() {
		// Removed first so later layout passes do not set the padding again.
		owner.favoritesContainer.getViewTreeObserver().removeGlobalOnLayoutListener(this);
		owner.castsList.setPadding(
				owner.castsList.getPaddingLeft(),
				offset + owner.favoritesContainer.getHeight(),
				owner.castsList.getPaddingRight(),
				owner.castsList.getPaddingBottom()
		);
	}
}
