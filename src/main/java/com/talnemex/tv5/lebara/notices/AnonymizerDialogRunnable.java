/*
 * Defers the receiver's showDialog call to the Handler this runnable is posted to.
 */
package com.talnemex.tv5.lebara.notices;

class AnonymizerDialogRunnable implements Runnable {

    final AnonymizerDialogReceiver owner;

    AnonymizerDialogRunnable(AnonymizerDialogReceiver owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        owner.showDialog();
    }
}
