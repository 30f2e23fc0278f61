/*
 * Runnable posted by DailyCastsFragment after its events load; it re-binds the fragment's cast
 * list.
 */
package com.talnemex.tv5.lebara.fragments;

class CastsRefresher implements Runnable{
	final DailyCastsFragment owner;
	CastsRefresher(DailyCastsFragment owner) {
		this.owner = owner;
	}
	@Override
	public void run() {
		owner.bindCasts();
	}
}
