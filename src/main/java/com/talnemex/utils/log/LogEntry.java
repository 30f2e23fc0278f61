package com.talnemex.utils.log;

/**
 * One log call kept by LogWriter: when it was made, its android.util.Log level, tag and text.
 */
final class LogEntry {

    final long timestamp;
    final int level;
    final String tag;
    final String message;

    LogEntry(long timestamp, int level, String tag, String message) {
        this.timestamp = timestamp;
        this.level = level;
        this.tag = tag;
        this.message = message;
    }
}
