/*
 * Keeps the most recent 1024 log entries in memory as a ring buffer and turns them into text on
 * demand. Each level method stores a timestamped LogEntry at writeIndex masked by BUFFER_SIZE - 1,
 * overwriting the oldest slot once the buffer is full. dump appends a header, then every stored
 * entry from oldest to newest with time, level letter, tag, process id and message. While dump
 * runs, enqueue discards new entries, so the buffer does not change under the loop.
 */
package com.talnemex.utils.log;

import android.os.Process;
import android.util.Log;

import java.text.SimpleDateFormat;
import java.util.Date;

public class LogWriter implements Logger {

    /**
     * The size must be a power of two, because masking with BUFFER_SIZE - 1 wraps indices
     * correctly only then: 2^10 = 1024, mask 1023.
     */
    private static final int BUFFER_SIZE = (int) Math.pow(2, 10);

    private static final ThreadLocal<SimpleDateFormat> DATE_FORMAT = new DateFormatHolder();

    private final String pidPrefix;
    private final LogEntry[] entries;

    private int writeIndex;
    private int indexMask;
    /**
     * A single Date is reused for each formatted entry instead of allocating one per line.
     */
    private Date timestamp;
    private boolean dumping;

    public LogWriter() {
        timestamp = new Date();
        pidPrefix = "(" + Process.myPid() + "): ";

        entries = new LogEntry[BUFFER_SIZE];
        indexMask = BUFFER_SIZE - 1;

        // A size of zero or less would start in dumping mode, so enqueue would never write into
        // the empty array.
        dumping = BUFFER_SIZE > 0 ? false : true;
    }

    @Override
    public void debug(String tag, String msg) {
        enqueue(Log.DEBUG, tag, msg);
    }

    @Override
    public void info(String tag, String msg) {
        enqueue(Log.INFO, tag, msg);
    }

    @Override
    public void error(String tag, String msg) {
        enqueue(Log.ERROR, tag, msg);
    }

    @Override
    public void verbose(String tag, String msg) {
        enqueue(Log.VERBOSE, tag, msg);
    }

    @Override
    public void warn(String tag, String msg) {
        enqueue(Log.WARN, tag, msg);
    }

    public StringBuilder dump(StringBuilder builder) {
        appendHeader(builder);
        dumping = true;
        // Starting at writeIndex, the oldest slot after wrapping, and going BUFFER_SIZE steps
        // visits each slot once. For example, writeIndex 1030 reads slots 6 to 1023 and then 0 to
        // 5. Slots not yet written are null and skipped by appendEntry.
        for (int i = writeIndex, size = i + BUFFER_SIZE; i < size; ++i) {
            appendEntry(entries[i & indexMask], builder);
        }
        dumping = false;
        return builder;
    }

    private StringBuilder appendEntry(final LogEntry entry, StringBuilder sb) {
        if (entry != null) {
            timestamp.setTime(entry.timestamp);

            sb.append(DATE_FORMAT.get().format(timestamp)).append(" ");
            sb.append(levelPrefix(entry.level));
            // Null tags and messages print as "NULL" instead of failing.
            sb.append(entry.tag == null ? "NULL" : entry.tag);
            sb.append(pidPrefix);
            sb.append(entry.message == null ? "NULL" : entry.message);
            sb.append("\n");
        }

        return sb;
    }

    private StringBuilder appendHeader(StringBuilder sb) {
        sb.append("\n\n===================================\n\n");
        sb.append("\n=============").append("Log Writer").append("============\n\n");
        return sb.append("\n===================================\n\n");
    }

    private void enqueue(int level, String tag, String message) {
        if (!dumping) {
            long now = System.currentTimeMillis();
            LogEntry entry = new LogEntry(now, level, tag, message);
            // writeIndex keeps growing, and the mask keeps each slot in 0..1023: index 1030 lands
            // in slot 6.
            entries[writeIndex++ & indexMask] = entry;
        }
    }

    /**
     * Only the five Log levels passed by the public methods are mapped; any other value prints
     * "WTF/".
     */
    private static final String levelPrefix(int level) {
        switch (level) {
            case Log.ERROR:
                return "E/";
            case Log.WARN:
                return "W/";
            case Log.DEBUG:
                return "D/";
            case Log.VERBOSE:
                return "V/";
            case Log.INFO:
                return "I/";
            default:
                return "WTF/";
        }
    }
}
