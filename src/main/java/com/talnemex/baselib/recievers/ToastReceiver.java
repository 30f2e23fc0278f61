/*
 * Shows a long, centered toast with a message taken from a broadcast. Display is posted to the
 * main looper of the context given at construction. ToastRunnable keeps a single toast in the
 * toast field and reuses it for later messages.
 */
package com.talnemex.baselib.recievers;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.widget.Toast;

public class ToastReceiver extends BaseReceiver {

  public ToastReceiver(Context context) {
    super();
    this.context = context;
    handler = new Handler(context.getMainLooper());
  }

  protected final Context context;
  protected final Handler handler;

  @Override
  public void onReceive(Context context, Intent intent) {
    String msg = extractMessage(intent);
    if (!TextUtils.isEmpty(msg))
      handler.post(new ToastRunnable(this, msg));
  }

  protected static String extractMessage(Intent intent) {
    String msg = intent.getStringExtra("message");
    // Falls back to "message" inside the "bundle" extra. A missing bundle gives "", so no toast is
    // posted.
    if (TextUtils.isEmpty(msg)) {
      final Bundle bundle = intent.getBundleExtra("bundle");
      msg = (bundle == null) ? "" : bundle.getString("message");
    }
    return msg;
  }

  /**
   * Created and updated by ToastRunnable, which runs through the handler on the main looper.
   */
  Toast toast;
}
