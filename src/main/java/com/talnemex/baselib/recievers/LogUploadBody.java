/*
 * Builds the whole upload in the buffer during construction: the user text, device info, and one
 * text file part. That file part holds the logcat output, the app's own log when debugging is on,
 * and any player dump. The body is then closed with the final boundary.
 */
package com.talnemex.baselib.recievers;

import com.talnemex.utils.AppLog;
import com.talnemex.utils.log.LoggerHolder;
import com.talnemex.baselib.app.BaseApplication;

import java.io.IOException;

final class LogUploadBody extends MultipartFormEntity {
  public LogUploadBody(String userText) throws IOException {
    super();

    addFormField("user_text", userText);
    {
      StringBuilder info = AppLog.appendDeviceInfo(new StringBuilder(4000), BaseApplication.getInstance());
      addFormField("dev_data", info.toString());
    }
    // This part has no terminator of its own; the logcat text, the dump and the closing boundary
    // written next form its content.
    addFileField("user_log_file", "tvlog.txt");
    {
      StringBuilder log = AppLog.appendCommandOutput(new StringBuilder(4000), LogSubmitReceiver.LOGCAT_ARGS);

      // the app's own log is appended only when debugging is enabled
      if (AppLog.isDebugEnabled()) {
        LoggerHolder.getInstance().getWriter().dump(log);
      }

      buffer.writeAscii(log.toString());
    }
    appendDumpFile();
    // A boundary followed by "--" marks the end of the multipart body.
    buffer.writeAscii("\r\n--");
    buffer.writeAscii(boundary);
    buffer.writeAscii("--\r\n");
    buffer.flush();
  }
}
