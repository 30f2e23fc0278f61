/*
 * Runnable that writes one Bundle to its key's file in the store's directory. If the Bundle is
 * null or empty it deletes that file instead, so an empty save removes the entry.
 */
package com.talnemex.utils;

import android.os.Bundle;

import java.io.File;

class BundleWriteTask implements Runnable {

  final BundleStore store;
  final String key;
  final Bundle bundle;

  BundleWriteTask(BundleStore store, String key, Bundle bundle) {
    super();
    this.store = store;
    this.key = key;
    this.bundle = bundle;
  }

  @Override
  public void run() {
    File file = new File(store.directory, key);
    if (bundle != null && bundle.size() > 0) {
      ParcelUtil.writeBundleToFile(file, bundle);
    } else {
      file.delete();
    }
  }
}
