/*
 * Holds image bytes in a growable in-memory buffer and writes them to, or reads them from, a file
 * under the app cache directory, using the relative path that ParcelUtil.fileUriToPath derives
 * from a file URI. Call setFileName before save. save writes on the calling thread when given no
 * executor, or submits this object as a Runnable otherwise. run closes the buffer itself once the
 * write attempt ends.
 */
package com.talnemex.utils;

import com.talnemex.baselib.app.BaseApplication;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.concurrent.ExecutorService;

public class ImageFileBuffer extends ExpandingByteStream implements Runnable {

    private static final String MARKER = new String(new char[]{'\uffd8'});

    private String fileName;
    private final File cacheDir;
    /**
     * Set by save just before run is called or submitted; it only decides whether run lowers its
     * thread priority.
     */
    private boolean asyncWrite;

    public ImageFileBuffer(int initialCapacity) {
        super(initialCapacity);
        this.cacheDir = BaseApplication.getInstance().getCacheDir();
    }

    public void setFileName(String fileName) {
        this.fileName = fileName;
    }

    public void save(ExecutorService ex) {
        if (ex == null) {
            asyncWrite = false;
            run();
        } else {
            asyncWrite = true;
            ex.submit(this);
        }
    }

    public static ImageFileBuffer loadFromCache(String fileUri) {
        FileInputStream fis = null;
        try {
            String path = ParcelUtil.fileUriToPath(fileUri);
            File cacheDir = BaseApplication.getInstance().getCacheDir();
            File file = new File(cacheDir, path);
            fis = new FileInputStream(file);
            // The buffer starts sized to the file's length so reading it in needs no growth.
            ImageFileBuffer buffer = new ImageFileBuffer((int) file.length());
            buffer.readFrom(fis);
            fis.close();
            return buffer;
        } catch(FileNotFoundException ex) {
            // A missing file is logged and gives null; any other failure prints its stack trace
            // and also gives null.
            AppLog.debug("ImageBuffer", "File not found - " + ParcelUtil.fileUriToPath(fileUri));
            return null;
        } catch (Exception ex) {
            ex.printStackTrace();
            return null;
        } finally {
            if (fis != null) {
                try {
                    fis.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * Any Throwable, such as one from the path conversion, counts as not cached.
     */
    public static boolean isCached(String fileUri) {
        try {
            String path = ParcelUtil.fileUriToPath(fileUri);
            File cacheDir = BaseApplication.getInstance().getCacheDir();
            File file = new File(cacheDir, path);
            return file.exists();
        } catch (Throwable ex) {
            return false;
        }
    }

    @Override
    public void run() {
        if (asyncWrite) {
            // Only an executor thread is lowered to the lowest priority, so a synchronous save
            // never changes the caller's thread priority.
            android.os.Process.setThreadPriority(android.os.Process.THREAD_PRIORITY_LOWEST);
        }
        FileOutputStream fos = null;
        File file = null;
        try {
            String path = ParcelUtil.fileUriToPath(fileName);
            file = new File(cacheDir, path);
            fos = new FileOutputStream(file);
            fos.write(getBuffer(), 0, size());
        } catch (Throwable ex) {
            // write failures are ignored; a partially written file is removed
            if (fos != null) {
                // fos is non-null only if the file was opened, so the delete targets a file this
                // call created or truncated.
                StorageUtils.closeQuietly(fos);
                file.delete();
            }
        } finally {
            StorageUtils.closeQuietly(fos);
            // The buffer is closed after every write attempt, whether it succeeded or failed.
            StorageUtils.closeQuietly(this);
        }
    }
}
