/*
 * Persists Android Bundles as files named by key inside one directory, by default the
 * application's version cache directory. Every save goes through a BundleWriteTask, either run
 * inline or queued on a single background thread. Loads parse the file with ParcelUtil and fall
 * back to an empty Bundle. The URL variants turn a URL into a relative path with
 * ParcelUtil.fileUriToPath and use that path as the key.
 */
package com.talnemex.utils;

import android.os.Bundle;
import android.text.TextUtils;

import com.talnemex.baselib.app.BaseApplication;

import java.io.File;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class BundleStore {

  final File directory;
  private final ExecutorService executor;

  public BundleStore() {
    this(BaseApplication.getInstance().getVersionCacheDir());
  }

  /**
   * If a plain file already sits at this path, it is deleted and replaced by a directory. mkdir
   * creates only the last path segment.
   */
  public BundleStore(File directory) {
    this.directory = directory;
    if (!this.directory.exists()) {
      this.directory.mkdir();
    } else {
      if (!this.directory.isDirectory()) {
        this.directory.delete();
        this.directory.mkdir();
      }
    }
    // A single worker runs async saves one at a time, in the order they were submitted.
    executor = Executors.newSingleThreadExecutor();
  }

  public void save(String key, Bundle bundle) {
    saveInternal(key, bundle, false);
  }

  public void save(String key, Bundle bundle, boolean sync) {
    saveInternal(key, bundle, sync);
  }

  public Bundle load(String key) {
    Bundle result = loadOrEmpty(key);
    if (result != null) {
      result.setClassLoader(this.getClassLoader());
    }
    return result;
  }

  public void saveUrl(String url, Bundle bundle) {
    save(ParcelUtil.fileUriToPath(url), bundle);
  }

  public Bundle loadUrl(String url) {
    return load(ParcelUtil.fileUriToPath(url));
  }

  /**
   * Null or empty keys are ignored without any error. With sync false the write is only queued, so
   * a load made right after it may still read the previous file.
   */
  protected void saveInternal(String key, Bundle bundle, boolean sync) {
    if (!TextUtils.isEmpty(key)) {
      Runnable r = new BundleWriteTask(this, key, bundle);
      if (sync) {
        r.run();
      } else {
        executor.submit(r);
      }
    }
  }

  /**
   * When the key is null or ParcelUtil returns null, this falls back to a new empty Bundle, so
   * load never hands a caller null.
   */
  protected Bundle loadOrEmpty(String key) {
    Bundle result = null;
    if (key != null) {
      result = ParcelUtil.readBundleFromFile(new File(directory, key));
    }
    if (result == null) {
      result = new Bundle();
    }
    return result;
  }

  private ClassLoader getClassLoader() {
    return ParcelUtil.classLoader;
  }
}
