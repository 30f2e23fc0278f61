/*
 * Reacts to the language broadcast for one content fragment by posting a refresh through the
 * owner's handler.
 */
package com.talnemex.tv5.lebara.fragments.refresh;

import android.content.Context;
import android.content.Intent;

import com.talnemex.tv5.app.receivers.BaseStartupReceiver;
import com.talnemex.tv5.fragments.ContentFragment;
import com.talnemex.tv5.lebara.catalog.LanguageManager;

class LanguageReceiver extends BaseStartupReceiver {
    final LanguageCheckFragment owner;
    final ContentFragment fragment;

    LanguageReceiver(LanguageCheckFragment owner, ContentFragment fragment) {
        this.owner = owner;
        this.fragment = fragment;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        // Records the new language before posting, so the owner's next onResumed sees no change
        // and does not notify a second time.
        owner.lastLanguage = LanguageManager.getInstance().getCurrentLanguage();
        owner.handler.post(new LanguageRefreshTask(this));
    }
}
