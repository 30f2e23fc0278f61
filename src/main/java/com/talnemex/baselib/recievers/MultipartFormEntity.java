/*
 * Builds a multipart/form-data HTTP body fully in memory and sends it in one piece. A subclass
 * opens parts with addFormField or addFileField, appends raw content through appendDumpFile or the
 * buffer, and writes the closing boundary itself. writeTo copies the buffer out, and
 * getContentLength reports its size. The boundary is fixed per instance, so the Content-Type set
 * in the constructor matches every part.
 */
package com.talnemex.baselib.recievers;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.SystemClock;
import android.text.TextUtils;
import android.util.Base64;

import com.talnemex.utils.ExpandingByteStream;

import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.io.OutputStream;

import org.apache.http.entity.AbstractHttpEntity;

import com.talnemex.baselib.app.BaseApplication;

class MultipartFormEntity extends AbstractHttpEntity {

  public MultipartFormEntity() {
    // Field initializers run before this body, so boundary already holds its value here.
    setContentType("multipart/form-data; charset=utf-8; boundary=" + boundary);
  }

  @Override
  public long getContentLength() {
    return buffer.size();
  }

  @Override
  public boolean isRepeatable() {
    // The buffer can be copied out any number of times, so the body can be resent.
    return true;
  }

  @Override
  public boolean isStreaming() {
    return false;
  }

  @Override
  public InputStream getContent() {
    // No stream is offered; the body is only reachable through writeTo.
    return null;
  }

  @Override
  public void writeTo(OutputStream out) {
    try {
      buffer.writeTo(out);
      out.flush();
    } catch (Throwable locator) {
      throw sneakyThrow(locator);
    }
  }

  /**
   * Writes the part separator and the header only up to the opening quote of the field name. The
   * caller must write the name, close the quote and add the blank line.
   */
  public void startPart() {
    buffer.writeAscii("--");
    buffer.writeAscii(boundary);
    buffer.writeAscii("\r\nContent-Disposition: form-data; name=\"");
  }

  @SuppressLint({"NewApi", "InlinedApi"})
  public void addFormField(String name, String value) {
    try {
      // A null or empty value adds no part at all.
      if (!TextUtils.isEmpty(value)) {
        startPart();
        buffer.writeAscii(name);
        buffer.writeAscii("\"\r\n\r\n");
        // Flag 0 is Base64.DEFAULT, which breaks lines every 76 characters and ends with a
        // newline. For example, "hi" is written as "aGk=\n" before the CRLF.
        buffer.write(Base64.encode(value.getBytes(), 0));
        buffer.writeAscii("\r\n");
      }
    } catch (Throwable inorganic) {
      throw sneakyThrow(inorganic);
    }
  }

  public void addFileField(String name, String fileName) {
    startPart();
    buffer.writeAscii(name);
    buffer.writeAscii("\"; filename=\"");
    buffer.writeAscii(fileName);
    buffer.writeAscii("\"\r\nContent-Type: text/plain\r\n\r\n");
  }

  /**
   * Looks in the app's private "files" directory for a file named dump.dat, copies its bytes
   * between begin and end markers, then deletes it. Errors while finding or reading the file are
   * ignored, so with no dump the body is unchanged. Only an exception from close reaches the outer
   * catch and is rethrown.
   */
  public void appendDumpFile() {
    try {
      InputStream dump = null;
      try {
        final BaseApplication app = BaseApplication.getInstance();
        final File files = app.getDir("files", Context.MODE_PRIVATE);
        String dumpFile = null;
        if (files != null && files.exists()) {
          for (File entry : files.listFiles()) {
            if (entry.isFile() && TextUtils.equals(entry.getName(), "dump.dat")) {
              dumpFile = entry.getPath();
              break;
            }
          }
        }
        if (dumpFile != null) {
          dump = new FileInputStream(dumpFile);
          if (dump != null) {
            buffer.writeAscii("\n*** player dump begin ***\n");
            buffer.readFrom(dump);
            buffer.writeAscii("\n*** player dump end ***\n");
            (new File(dumpFile)).delete();
          }
        }
      } catch (Throwable ignored) {
      } finally {
        if (dump != null)
          dump.close();
      }
    } catch (Throwable caught) {
      throw sneakyThrow(caught);
    }
  }

  /**
   * Elapsed realtime in base 36 inside braces; for example, 1000000 ms gives "{{{lfls}}}".
   */
  protected final String boundary = "{{{" + Long.toString(SystemClock.elapsedRealtime(), 36) + "}}}";
  protected final ExpandingByteStream buffer = new ExpandingByteStream(0x10000);

  @SuppressWarnings("unchecked")
  private static <T extends Throwable> RuntimeException sneakyThrow(Throwable caught) throws T {
    throw (T)caught; // sneaky
  }

}
