/*
 * A singleton provider of one lazily created LogWriter. getLogger returns it while AppLog debug
 * logging is enabled. Otherwise getLogger drops it and returns null, so enabling again starts with
 * an empty buffer. getWriter creates the writer whatever the debug setting is.
 */
package com.talnemex.utils.log;

import com.talnemex.utils.AppLog;

public class LoggerHolder implements LoggerProvider {

    private static LoggerHolder instance;

    private LogWriter writer;

    public static LoggerHolder getInstance() {
        if (instance == null)
            instance = new LoggerHolder();
        return instance;
    }

    private LoggerHolder() {
        // singleton
    }

    public LogWriter getWriter() {
        if (writer == null) {
            writer = new LogWriter();
        }
        return writer;
    }

    @Override
    public Logger getLogger() {
        // the writer is kept only while debug logging is enabled
        if (AppLog.isDebugEnabled()) {
            getWriter();
        } else {
            writer = null;
        }
        return writer;
    }

}
