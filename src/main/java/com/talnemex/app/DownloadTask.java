/*
 * Fetches one URL with an HTTP GET into the file given by AdCacheManager.cacheFileFor, then
 * updates the owner's entry. On success the entry is touched, which ends its downloading state; on
 * any failure it is removed, and both paths save the owner. When a socket is set, the body is also
 * relayed to it as a minimal HTTP/1.1 response while being written to the file. Map changes happen
 * under the owner's lock, and save() takes that ReentrantLock again, which a reentrant lock allows
 * from the same thread.
 */
package com.talnemex.app;

import android.net.Uri;

import com.talnemex.baselib.app.BaseApplication;
import com.talnemex.utils.AppLog;
import com.talnemex.utils.StorageUtils;
import com.talnemex.utils.UiUtils;
import com.talnemex.widgets.HUDDebug;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.Socket;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.StatusLine;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;

final class DownloadTask implements Runnable {

    final AdCacheManager owner;

    private String url;

    private Socket socket;

    /**
     * Plain download, without streaming to a socket.
     */
    DownloadTask(AdCacheManager owner, String url) {
        this.owner = owner;
        this.url = url;
        this.socket = null;
    }

    @Override
    public void run() {

        File resultFile = null;
        BufferedOutputStream resultOS = null;
        InputStream bufferedIS = null;
        BufferedOutputStream bufferedOS = null;

        // Android priority 1 is slightly below the default of 0, so plain downloads yield to
        // normal work; the socket branch uses -1, slightly above the default.
        if (socket == null) {
            android.os.Process.setThreadPriority(1);
            AppLog.debug("AdCacheManager", "Start download: " + url);
            final String message = "Start download: " + UiUtils.truncate(url, 100);
            HUDDebug.sendLogWithCode(1, android.graphics.Color.CYAN, message);
        } else {
            android.os.Process.setThreadPriority(-1);
            final String message = "Start download and play: " + url;
            AppLog.debug("AdCacheManager", message);
            final String showMessage = "Start download and play: " + UiUtils.truncate(url, 100);
            HUDDebug.sendLogWithCode(1, android.graphics.Color.CYAN, showMessage);

            // A failure to get either stream is ignored; a stream left null simply disables
            // skipping or relaying.
            try {
                bufferedIS = socket.getInputStream();
                bufferedOS = new BufferedOutputStream(socket.getOutputStream(), 65536);
            } catch (Throwable ignored) {

            }
        }

        // Saving first writes the entries as they stand, so an entry still at timestamp 0 is on
        // disk. If the process ends mid-download, the next AdCacheManager constructor submits that
        // entry again.
        owner.save();

        try {
            HttpClient client = BaseApplication.getInstance().createHttpClient();
            try {
                if (bufferedIS != null) {
                    // Discards up to 99999 bytes already sent by the peer; InputStream.skip may
                    // discard fewer and can block.
                    bufferedIS.skip(99999);
                }
                
                HttpGet get = new HttpGet(Uri.encode(url, ":/?=&#+"));
                HttpResponse response = client.execute(get);
                StatusLine status = response.getStatusLine();
                // Any status other than 200 skips the update below and removes the entry instead,
                // as does an error thrown here.
                if (status != null && status.getStatusCode() == 200) {
                    boolean failure = false;
                    HttpEntity entity = response.getEntity();
                    if (entity != null) {
                        resultFile = AdCacheManager.cacheFileFor(url);
                        boolean writeTerminated = false;
                        try {
                            long length = entity.getContentLength();
                            final String message = "Content length: " + length;
                            AppLog.debug("AdCacheManager",  message);
                            resultOS = new BufferedOutputStream(new FileOutputStream(resultFile), 65536);
                            
                            if (bufferedOS != null) {
                                // Relay the content to the socket as an HTTP response while caching it
                                final byte[] buffer = new byte[8192];
                                // Writes the status line and headers before any body bytes.
                                // Content-Length is the entity's reported length, and Connection:
                                // close plus Accept-Ranges: none tell the peer to read the body
                                // once, to the end.
                                bufferedOS.write(String.format("HTTP/1.1 200 OK\r\nContent-Length: %d\r\nContent-Type: video/mpeg\r\nAccept-Ranges: none\r\nConnection: close\r\n\r\n", length).getBytes());

                                InputStream content = entity.getContent();
                                for (;;) {
                                    int read = content.read(buffer);
                                    if (read < 0) {
                                        break;
                                    } else if (0 != read) {
                                        if (bufferedOS != null) {
                                            try {
                                                bufferedOS.write(buffer, 0, read);
                                            } catch (Throwable ignored) {
                                                StorageUtils.closeQuietly(bufferedOS);
                                                bufferedOS = null;
                                            }
                                        }
                                        resultOS.write(buffer, 0, read);
                                    }
                                }
                            } else {
                                entity.writeTo(resultOS);
                            }
                        } catch (Throwable e) {
                            failure = true;
                            writeTerminated = true;
                            final String message = "URL: " + url + ". Error: " + e;
                            AppLog.error("AdCacheManager", message);
                            final String showMessage = "AdCacheManager Error: " + e.toString() + " url: " + UiUtils.truncate(url, 100);
                            HUDDebug.sendLogWithCode(1, android.graphics.Color.RED, showMessage);
                        } finally {
                            if (resultOS != null) {
                                StorageUtils.closeQuietly(resultOS);
                                if (writeTerminated) {
                                    resultFile.delete();
                                }
                            }
                            if (bufferedOS != null) {
                                bufferedOS.flush();
                            }
                            // Releases the response content whether the copy succeeded or not.
                            entity.consumeContent();
                        }
                    } else {
                        failure = true;
                    }

                    owner.lock.lock();
                    try {
                        if (!failure) {
                            AppLog.debug("AdCacheManager", "Finish download");
                            final String message = "Finish download: " + UiUtils.truncate(url, 100);
                            HUDDebug.sendLogWithCode(1, android.graphics.Color.BLUE, message);
                            // touch sets a non-zero GMT timestamp, which ends isDownloading. If
                            // the entry has been removed in the meantime, get returns null and the
                            // exception goes to the outer catch, which removes the entry again.
                            owner.entries.get(url).touch();
                        } else {
                            owner.entries.remove(url);
                        }
                        owner.save();
                    } finally {
                        owner.lock.unlock();
                    }
                } else {
                    removeEntry();
                }
            } catch (Throwable e) {
                // Errors from the request itself or from the update above remove the entry; a
                // failure inside removeEntry is swallowed, so run still reaches the finally.
                final String message = "URL : " + url + ". Error: " + e;
                AppLog.error("AdCacheManager", message);
                final String showMessage = "AdCacheManager Error2: " + e.toString() + " url: " + UiUtils.truncate(url, 100);
                HUDDebug.sendLogWithCode(1, android.graphics.Color.RED, showMessage);
                try {
                    removeEntry();
                } catch (Throwable ignored) {
                }
            }
        } finally {
            // Socket resources are closed only here, after the file work, so the relay stays open
            // for the whole copy.
            if (socket != null) {
                if (bufferedIS != null) {
                    StorageUtils.closeQuietly(bufferedIS);
                }

                if (bufferedOS != null) {
                    StorageUtils.closeQuietly(bufferedOS);
                }

                try {
                    socket.close();
                } catch (Throwable ignored) {
                }
            }
        }
    }

    /**
     * Removes the entry and saves, both under the owner's lock; save locks again, which is allowed
     * because the lock is reentrant.
     */
    private void removeEntry() {
        owner.lock.lock();
        try {
            owner.entries.remove(url);
            owner.save();
        } finally {
            owner.lock.unlock();
        }
    }
}
