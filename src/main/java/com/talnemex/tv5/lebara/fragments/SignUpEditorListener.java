/*
 * Starts sign-up when the keyboard's Done action fires on the confirmation field and consumes it.
 * Other actions return false, so default handling continues.
 */
package com.talnemex.tv5.lebara.fragments;

import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

class SignUpEditorListener implements TextView.OnEditorActionListener
{
	final SignUpFragment owner;

	SignUpEditorListener(SignUpFragment owner)
	{
		this.owner = owner;
	}

	@Override
	public boolean onEditorAction(TextView v, int actionId, KeyEvent event)
	{
		if (actionId == EditorInfo.IME_ACTION_DONE)
		{
			owner.attemptSignUp();
			return true;
		}
		return false;
	}
}
