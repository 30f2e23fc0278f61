/*
 * Relays media mount and unmount broadcasts to the registered StatusListeners, passing the
 * intent's data string with true for mounted and false for unmounted. Any broadcast with an action
 * refreshes the storage directory list that getPaths returns. getPaths fills that list itself if
 * no broadcast has arrived yet.
 */
package com.talnemex.baselib.recievers;

import android.content.Context;
import android.content.Intent;

import java.util.List;

import com.talnemex.utils.StorageUtils;

public class MediaStateReceiver extends CallbackReceiver<StatusListener> {

  @Override
  public void onReceive(Context context, Intent intent) {
    final String action = intent.getAction();
    if (action == null) {
      return;
    } else {
      paths = StorageUtils.findStorageDirs(true);
    }
    if (Intent.ACTION_MEDIA_UNMOUNTED.equals(action)) {
      notifyMediaState(intent.getDataString(), false);
    } else if (Intent.ACTION_MEDIA_MOUNTED.equals(action)) {
      notifyMediaState(intent.getDataString(), true);
    }
  }

  protected void notifyMediaState(String path, boolean mediaStatus) {
    // Listeners run while the callbacks lock is held, so other code that synchronizes on the same
    // list waits until every listener returns.
    synchronized (this.callbacks) {
      for (StatusListener listener : this.callbacks) {
        listener.onChanged(path, mediaStatus);
      }
    }
  }

  private List<String> paths;
  public List<String> getPaths() {
    if (paths == null) {
      paths = StorageUtils.findStorageDirs(true);
    }
    return paths;
  }
}
