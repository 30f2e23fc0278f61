/*
 * Runnable that carries one alert's title, message and force flag and, when the Handler runs it,
 * calls showAlert on the owning AlertReceiver.
 */
package com.talnemex.tv5.app.receivers;

class ShowAlertTask implements Runnable {
    final AlertReceiver receiver;
    final String message;
    final String title;
    final boolean force;

    ShowAlertTask(AlertReceiver receiver, String title, String message, boolean force) {
        this.receiver = receiver;
        this.title = title;
        this.message = message;
        this.force = force;
    }

    @Override
    public void run() {
        receiver.showAlert(title, message, force);
    }
}
