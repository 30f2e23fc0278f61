/*
 * Starts sign-in when the keyboard's Done action fires on the password field and returns true to
 * consume it. Any other action returns false, so default handling continues.
 */
package com.talnemex.tv5.lebara.fragments;

import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

class SignInEditorListener implements TextView.OnEditorActionListener
{
	final SignInFragment owner;

	SignInEditorListener(SignInFragment owner)
	{
		this.owner = owner;
	}

	@Override
	public boolean onEditorAction(TextView v, int actionId, KeyEvent event)
	{
		if (actionId == EditorInfo.IME_ACTION_DONE)
		{
			owner.attemptSignIn();
			return true;
		}
		return false;
	}
}
