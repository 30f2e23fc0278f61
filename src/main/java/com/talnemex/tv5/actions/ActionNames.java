package com.talnemex.tv5.actions;

/**
 * Broadcast actions of the platform. AlertReceiver shows the alert, error and no-internet ones; a
 * critical error marks the open page for reload once the connection is back.
 */
public final class ActionNames {
    public static final String SHOW_ALERT = "show_alert";
    public static final String SHOW_ERROR = "show_error";
    public static final String SHOW_CRITICAL_ERROR = "show_critical_error";
    public static final String SHOW_NO_INTERNET = "show_no_internet";

    private ActionNames() {
    }
}
