/*
 * Runnable that NoInternetNotifier posts with a delay; running it sends the no-internet message
 * through the notifier's static method.
 */
package com.talnemex.tv5.utils;

class ShowNoInternetTask implements Runnable {

    final NoInternetNotifier owner;

    ShowNoInternetTask(NoInternetNotifier owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        NoInternetNotifier.showNoInternetMessage();
    }
}
