package com.talnemex.tv5.lebara.fragments;

import android.view.ViewTreeObserver;

// stretches the scroll content to at least the scroll view's height after the first layout
class SignInScrollListener implements ViewTreeObserver.OnGlobalLayoutListener
{
	final SignInFragment owner;

	SignInScrollListener(SignInFragment owner)
	{
		this.owner = owner;
	}

	@Override
	public void onGlobalLayout()
	{
		// Waits until a layout has a child. Removing itself first makes the stretch run only once.
		if (owner.scrollView.getChildCount() > 0)
		{
			owner.scrollView.getViewTreeObserver().removeGlobalOnLayoutListener(this);
			owner.scrollView.getChildAt(0).setMinimumHeight(owner.scrollView.getHeight());
			owner.scrollView.getChildAt(0).invalidate();
		}
	}
}
