/*
 * Runnable posted by LanguageReceiver; when run, it asks the owner to notify the fragment, which
 * is then checked for still being added.
 */
package com.talnemex.tv5.lebara.fragments.refresh;

class LanguageRefreshTask implements Runnable {
    final LanguageReceiver receiver;

    LanguageRefreshTask(LanguageReceiver receiver) {
        this.receiver = receiver;
    }

    @Override
    public void run() {
        receiver.owner.notifyLanguageChanged(receiver.fragment);
    }
}
