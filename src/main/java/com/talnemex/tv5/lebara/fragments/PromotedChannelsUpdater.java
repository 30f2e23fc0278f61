/*
 * Runnable that binds PromotedChannelsFragment's list when posted after its events load.
 */
package com.talnemex.tv5.lebara.fragments;

class PromotedChannelsUpdater implements Runnable{
	final PromotedChannelsFragment owner;
	PromotedChannelsUpdater(PromotedChannelsFragment owner) {
		this.owner = owner;
	}
	@Override
	public void run() {
		owner.bindAdapter();
	}
}
