/*
 * On a broadcast, builds a LogSubmitRequest to the URL in the log_submit_url resource and adds
 * query parameters describing the user, app and device. It then runs the request on a new thread.
 * The request's body is a LogUploadBody, which runs the command in LOGCAT_ARGS. onResponse ignores
 * the result.
 */
package com.talnemex.baselib.recievers;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.os.Bundle;
import android.text.TextUtils;

import com.talnemex.baselib.R;
import com.talnemex.baselib.app.BaseApplication;
import com.talnemex.utils.Email;
import com.talnemex.utils.Gender;
import com.talnemex.utils.Preferences;
import com.talnemex.utils.UiUtils;
import com.talnemex.utils.http.ResponseHandler;

import java.io.InputStream;

import org.apache.http.HttpResponse;

public class LogSubmitReceiver extends BroadcastReceiver implements ResponseHandler {

  public LogSubmitReceiver(Context context) {
    super();
  }

  @Override
  public void onReceive(Context context, Intent intent) {
    try {
      BaseApplication app = BaseApplication.getInstance();
      LogSubmitRequest request = new LogSubmitRequest(app.getString(R.string.log_submit_url));
      request.setResponseListener(this);
      final String hash = intent.getStringExtra("value");
      // With no "value" extra the request is tagged as dev mode with a fixed email. Otherwise it
      // carries the hash, plus email and gender when they are specified.
      if (TextUtils.isEmpty(hash)) {
        request.setUserText("'#Dev-Mode");
        request.addQuery("email", "bugs.android@mail.example");
      } else {
        request.addQuery("hash", hash);

        final Email email = app.getEmail();
        if (email.isSpecified())
          request.addQuery("email", email.toString());

        final Gender gender = app.getGender();
        if (gender.isSpecified())
          request.addQuery("gender", gender.toString());
      }

      PackageInfo packageInfo = app.getPackageManager().getPackageInfo(app.getPackageName(), 0);
      // Version name "2.1" with versionCode 37 gives "2.1(37)".
      String appVersion = UiUtils.getVersionName(app) + "(" + String.valueOf(packageInfo.versionCode) + ")";

      request.addQuery("did", app.getCasDeviceId());
      request.addQuery("appversion", appVersion);
      request.addQuery("appname", app.getAppName());
      request.addQuery("storefront", app.getPlatformName());
      request.addQuery("language", app.getLanguage());
      request.addQuery("platform", app.getPlatform());
      final String device = Preferences.getString("device");
      if (!TextUtils.isEmpty(device)) {
        request.addQuery("device", device);
      }

      // onReceive returns as soon as the thread starts. Any exception thrown before this point,
      // such as from the package lookup, is swallowed by the empty catch, and then no upload
      // happens.
      final Thread uploader = new Thread(request);
      uploader.start();
    } catch (Throwable cause) {
    }
  }

  @Override
  public void onResponse(int status, HttpResponse response, InputStream data, Bundle extra) {
  }

  /**
   * Command line run by LogUploadBody through AppLog.appendCommandOutput; "-t 2000" makes logcat
   * print only the most recent 2000 lines and exit.
   */
  static final String[] LOGCAT_ARGS = {"logcat", "-t", String.valueOf(2000), "-v",
          "time",
          "brief"
  };
}
