/*
 * Moves the hosting LoginActivity on past the start flow after a successful sign-in.
 */
package com.talnemex.tv5.lebara.fragments;

class SignInSuccessRunnable implements Runnable
{
	final SignInFragment owner;

	SignInSuccessRunnable(SignInFragment owner)
	{
		this.owner = owner;
	}

	@Override
	public void run()
	{
		owner.navigator.proceedFromStart();
	}
}
