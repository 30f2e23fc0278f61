/*
 * Collects external-storage directories the app can read or write, as absolute path strings. It
 * starts from the app's own external files dirs and works out the app's path below the primary
 * storage root. It then probes that path on mount points from /proc/mounts and on entries in the
 * EXTERNAL_STORAGE and SECONDARY_STORAGE variables, skipping any mount that already prefixes a
 * collected path.
 */
package com.talnemex.utils;

import android.content.Context;
import android.os.Environment;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;

import com.talnemex.baselib.app.BaseApplication;

import java.io.BufferedReader;
import java.io.Closeable;
import java.io.File;
import java.io.FileReader;
import java.util.List;
import java.util.StringTokenizer;
import java.util.concurrent.CopyOnWriteArrayList;

public abstract class StorageUtils {

    /**
     * Swallows any Throwable from close, so it can run in a finally block without hiding an
     * earlier error.
     */
    public static void closeQuietly(Closeable c) {
        try {
            if (null != c)
                c.close();
        } catch (Throwable ignored) {
        }
    }

    /**
     * Keeps each non-null app external files dir that passes canWrite when needWrite is set, or
     * canRead otherwise.
     */
    public static List<String> getAppExternalDirs(final boolean needWrite) {
        final List<String> dirs = new CopyOnWriteArrayList<>();
        final Context context = BaseApplication.getInstance();
        final File[] appDirs = ContextCompat.getExternalFilesDirs(context, null);
        for (final File f : appDirs) {
            if (f != null && ((needWrite && f.canWrite()) || (!needWrite && f.canRead()))) {
                dirs.add(f.getAbsolutePath());
            }
        }
        // If none pass, the first dir is still returned when it is non-null, so callers get at
        // least one path.
        if (dirs.isEmpty()) {
            if (appDirs.length > 0 && appDirs[0] != null) {
                dirs.add(appDirs[0].getAbsolutePath());
            }
        }
        return dirs;
    }


    /**
     * Finds the first known directory that starts with the given mount point
     * (cut to its first three path parts if isAny is set) and returns the rest of that directory's path.
     */
    private static String stripMountPrefix(final List<String> allowedPrefixes, final String mount, final boolean isAny) {
        final String checkedMount;
        if (isAny) {
            final StringBuilder builder = new StringBuilder();
            // With isAny, /mnt/media_rw/sdcard1 splits into an empty part, mnt, media_rw and
            // sdcard1. The first three rebuild to /mnt/media_rw, so any collected dir under that
            // tree matches.
            final String[] split = mount.split("/");
            for (int i = 0; i < 3 && i < split.length; ++i) {
                builder.append(split[i]).append('/');
            }
            if (builder.length() > 0) {
                builder.setLength(builder.length() - 1);
            }
            checkedMount = builder.toString();
        } else {
            checkedMount = mount;
        }
        // Returns the rest of the first listed path that starts with the mount, or null if none
        // does. For example, /storage/emulated/0 against
        // /storage/emulated/0/Android/data/pkg/files gives /Android/data/pkg/files.
        for (final String prefix : allowedPrefixes) {
            if (prefix.startsWith(checkedMount)) {
                return prefix.substring(checkedMount.length());
            }
        }
        return null;
    }

    public static List<String> findStorageDirs(final boolean needWrite) {
        // Every later step appends to this list, so it is also what new mounts are checked
        // against.
        final List<String> ret = getAppExternalDirs(needWrite);
        BufferedReader buf_reader = null;
        try {
            final File defaultDir = Environment.getExternalStorageDirectory();

            final String subDir;
            if (defaultDir != null) {
                // checkDir is the app's sub-path below the primary root, found by stripping that
                // root from a collected dir. The same sub-path is then probed under each other
                // mount.
                subDir = stripMountPrefix(ret, defaultDir.getAbsolutePath(), false);
            } else {
                subDir = null;
            }
            final String checkDir;
            if (subDir != null) {
                checkDir = subDir;
            } else {
                // Used when no collected dir lies under the primary root.
                checkDir = "/Android/data/" + BaseApplication.getInstance().getPackageName() + "/files";
            }

            buf_reader = new BufferedReader(new FileReader("/proc/mounts"));
            String line;

            // /dev/block/vold/179:25 /mnt/media_rw/sdcard1 vfat rw,dirsync,nosuid,nodev,noexec,relatime,uid=1000,gid=1015,fmask=0002,dmask=0002,allow_utime=0020,codepage=cp437,iocharset=iso8859-1,shortname=mixed,utf8,errors=remount-ro 0 0
            while ((line = buf_reader.readLine()) != null) {
                final StringTokenizer tokens = new StringTokenizer(line, " ");
                // Fields are split on spaces as device, mount point and type. A line with fewer
                // fields throws, and the catch below handles it.
                final String physicalDev = tokens.nextToken();
                final String mountPoint = tokens.nextToken();
                final String type = tokens.nextToken();
                // A mount whose first three path parts already prefix a collected dir counts as
                // covered.
                if (stripMountPrefix(ret, mountPoint, true) != null) continue;
                // Pseudo and memory filesystems are dropped, first by device name and then by
                // type.
                if (physicalDev.equals("rootfs"))
                    continue;
                if (physicalDev.equals("tmpfs"))
                    continue;
                if (physicalDev.equals("dvpts"))
                    continue;
                if (physicalDev.equals("proc"))
                    continue;
                if (physicalDev.equals("sysfs"))
                    continue;
                if (physicalDev.equals("none"))
                    continue;

                if (type.equals("tmpfs"))
                    continue;
                if (type.equals("rootfs"))
                    continue;
                if (type.equals("romfs"))
                    continue;
                if (type.equals("devpts"))
                    continue;
                if (type.equals("sysfs"))
                    continue;
                if (type.equals("proc"))
                    continue;
                if (type.equals("cgroup"))
                    continue;
                if (type.equals("debugfs"))
                    continue;
                // Only vold block devices remain, minus secure, asec, obb and device-mapper
                // mounts.
                if (!line.contains("/dev/block/vold")) continue;

                if (line.contains("/mnt/secure"))
                    continue;
                if (line.contains("/mnt/asec"))
                    continue;
                if (line.contains("/mnt/obb"))
                    continue;
                if (line.contains("/dev/mapper"))
                    continue;

                // The full probed path, mount point plus checkDir, is what gets added.
                final File file = new File(mountPoint + checkDir);
                if ((needWrite && file.canWrite()) || (!needWrite && file.canRead())) {
                    ret.add(file.getAbsolutePath());
                }
            }

            // ///////////////////////////////////////////////////////////////////////
            // Find external SD card(s) using environment variables
            // ///////////////////////////////////////////////////////////////////////

            String lst = System.getenv("EXTERNAL_STORAGE");
            if (!TextUtils.isEmpty(lst)) {
                final String ss[] = lst.split(":");
                for (final String s : ss) {
                    if (stripMountPrefix(ret, s, true) != null) continue;
                    final File file = new File(s + checkDir);
                    // These loops add the bare entry s, not s plus checkDir, and the isDirectory
                    // test applies only when needWrite is set.
                    if ((file.isDirectory() && needWrite && file.canWrite())
                            || (!needWrite && file.canRead())) {
                        ret.add(s);
                    }
                }
            }

            // ///////////////////////////////////////////////////////////////////////
            // Find secondary storage using environment variables
            // ///////////////////////////////////////////////////////////////////////

            lst = System.getenv("SECONDARY_STORAGE");
            if (!TextUtils.isEmpty(lst)) {
                final String[] ss = lst.split(":");
                for (final String s : ss) {
                    if (stripMountPrefix(ret, s, true) != null) continue;
                    final File file = new File(s + checkDir);
                    if ((file.isDirectory() && needWrite && file.canWrite())
                            || (!needWrite && file.canRead())) {
                        ret.add(s);
                    }
                }
            }

        } catch (Throwable e) {
            // Any failure ends the scan, and the list built so far is still returned.
            e.printStackTrace();
        } finally {
            StorageUtils.closeQuietly(buf_reader);
        }

        return ret;
    }


}
