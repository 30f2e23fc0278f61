/*
 * Background loader that fetches a URL into an ImageFileBuffer. It first tries ImageFileBuffer's
 * own cache and only then opens a URLConnection. Loading this class installs HttpResponseCache as
 * the process-wide ResponseCache, so connections that allow caching read and write files under
 * cacheDir. The static readHeaders and writeHeaders methods store that cache's response headers in
 * Parcel form, and an existing content value is delivered again on start instead of reloading.
 */
package com.talnemex.utils;

import android.content.Context;
import android.os.Parcel;
import android.support.v4.content.AsyncTaskLoader;

import com.talnemex.baselib.app.BaseApplication;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.ResponseCache;
import java.net.URL;
import java.net.URLConnection;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Loads a stream from a URL through an on-disk response cache.
 * */
public class CacheStreamLoader extends AsyncTaskLoader {

  /**
   * HttpResponseCache uses this directory for both the body files and the header files.
   */
  static File cacheDir = BaseApplication.getInstance().getCacheDir();

  static {
    // Runs once, when the class is loaded, and replaces the default ResponseCache for every
    // URLConnection in the process.
    ResponseCache.setDefault(new HttpResponseCache());
  }

  @Override
  public Object loadInBackground() {
    return loadEntry();
  }

  public CacheStreamLoader(Context context, String url) {
    super(context);
    this.url = url;
  }

  private final String url;
  private ImageFileBuffer content;

  /**
   * Handles a request to start the Loader.
   */
  @Override
  protected void onStartLoading() {
    super.onStartLoading();
    // When content is already set, it is delivered without a new load; otherwise forceLoad
    // schedules loadInBackground.
    if (content != null) {
      deliverResult(content);
    } else {
      forceLoad();
    }
  }

  /**
   * @return Load entry from memory or create from url
   * */
  public ImageFileBuffer loadEntry() {
    // On a cache miss the connection is tried. If it yields no stream or throws, the exception is
    // logged and null is returned.
    ImageFileBuffer result = ImageFileBuffer.loadFromCache(url);
    if (result == null) {
      try {
        URL url = new URL(this.url);
        URLConnection connection = url.openConnection();
        connection.setUseCaches(true);
        InputStream inputStream = connection.getInputStream();
        if (inputStream != null) {
          try {
            // The finally block closes the stream whether readFrom succeeds or throws.
            result = new ImageFileBuffer(0);
            result.setFileName(this.url);
            result.readFrom(inputStream);
            return result;
          } finally {
            inputStream.close();
          }
        }
      } catch (Exception e) {
        AppLog.error("CachesStreamLoader", String.valueOf(e));
      }
      result = null;
    }
    return result;
  }

  /**
   * Reads the layout that writeHeaders produces: an int entry count, then for each entry a key
   * string, an int value count and that many strings. A missing or empty file, or any error, gives
   * null; a stored count of zero gives an empty map.
   */
  static Map<String, List<String>> readHeaders(File from) {
    Map<String, List<String>> result = null;
    try {
      // The whole file is read into one array sized by its length before the Parcel is rebuilt
      // from it.
      int size = (int) from.length();
      if (size > 0) {
        InputStream inputStream = new FileInputStream(from);
        byte[] bytes = new byte[size];
        inputStream.read(bytes);
        inputStream.close();
        Parcel parcel = Parcel.obtain();
        parcel.unmarshall(bytes, 0, bytes.length);
        parcel.setDataPosition(0);
        result = new HashMap<String, List<String>>();
        size = parcel.readInt();
        for (int i = 0; i < size; i++) {
          String key = parcel.readString();
          int valueSize = parcel.readInt();
          List<String> value = new ArrayList<String>();
          for (int x = 0; x < valueSize; x++) {
            value.add(parcel.readString());
          }
          result.put(key, value);
        }
        parcel.recycle();
      }
    } catch (Exception e) {
      AppLog.error("CachesStreamLoader", String.valueOf(e));
    }
    return result;
  }

  /**
   * Errors are only logged, so a failure can leave the header file missing or partly written.
   */
  static void writeHeaders(Map<String, List<String>> headers, File to) {
    try {
      Parcel parcel = Parcel.obtain();
      parcel.writeInt(headers.size());
      for (String key : headers.keySet()) {
        parcel.writeString(key);
        List<String> value = headers.get(key);
        int size = value.size();
        parcel.writeInt(size);
        // Values are written first to last, so a list ["a", "b"] reads back as ["a", "b"].
        for (int i = 0; i < size; i++) {
          parcel.writeString(value.get(i));
        }
      }
      OutputStream outputStream = new FileOutputStream(to);
      outputStream.write(parcel.marshall());
      outputStream.close();
      parcel.recycle();
    } catch (Exception e) {
      AppLog.error("CachesStreamLoader", String.valueOf(e));
    }
  }

}
