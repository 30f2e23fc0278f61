/*
 * Runnable posted by UserReceiver; when run, it asks the owner to notify its fragment, subject to
 * the fragment still being added.
 */
package com.talnemex.tv5.lebara.fragments.refresh;

class UserRefreshTask implements Runnable {
    final UserReceiver receiver;

    UserRefreshTask(UserReceiver receiver) {
        this.receiver = receiver;
    }

    @Override
    public void run() {
        receiver.owner.notifyUserChanged(receiver.fragment);
    }
}
