/*
 * Acts only while the owning BaseEditFragment has unsaved changes. It then wraps the intent's
 * action and extras in an IntentNavigationAction, sets that as the fragment's exit action and
 * hands the intent to GlobalBroadcastRegistry.clearAction.
 */
package com.talnemex.tv5.lebara.fragments;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.talnemex.tv5.app.receivers.BaseStartupReceiver;
import com.talnemex.utils.GlobalBroadcastRegistry;

class ForwardingReceiver extends BaseStartupReceiver{
	final BaseEditFragment owner;

	ForwardingReceiver(BaseEditFragment owner) {
		this.owner = owner;
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		if (owner.hasChanges()) {
			final String action = intent.getAction();
			final Bundle extras = intent.getExtras();
			owner.setExitAction(new IntentNavigationAction(this, action, extras));
			GlobalBroadcastRegistry.clearAction(this, intent);
		}
	}
}
