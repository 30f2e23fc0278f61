/*
 * When run through the fragment's handler, shows the incorrect email-or-password message under the
 * email field.
 */
package com.talnemex.tv5.lebara.fragments;

import com.lebara.lebaraplay.R;

class SignInErrorRunnable implements Runnable
{
	final SignInFragment owner;

	SignInErrorRunnable(SignInFragment owner)
	{
		this.owner = owner;
	}

	@Override
	public void run()
	{
		owner.showEmailError(R.string.incorrect_email_or_pass);
	}
}
