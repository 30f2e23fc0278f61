/*
 * Shows a message in its owner's shared toast. The first run creates a long, centered toast, and
 * later runs replace that toast's text before showing it again.
 */
package com.talnemex.baselib.recievers;

import android.view.Gravity;
import android.widget.Toast;

class ToastRunnable implements Runnable {

  ToastRunnable(ToastReceiver owner, String message) {
    this.owner = owner;
    this.message = message;
  }

  final ToastReceiver owner;
  final String message;

  @Override
  public void run() {
    if (owner.toast == null) {
      owner.toast = Toast.makeText(this.owner.context, this.message, Toast.LENGTH_LONG);
      owner.toast.setGravity(Gravity.CENTER, 0, 0);
    } else {
      owner.toast.setText(this.message);
    }
    owner.toast.show();
  }
}
