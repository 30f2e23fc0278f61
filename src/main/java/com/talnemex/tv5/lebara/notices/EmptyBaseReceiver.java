/*
 * Subclasses PushNotificationReceiver without adding or overriding any behavior.
 */
package com.talnemex.tv5.lebara.notices;

public class EmptyBaseReceiver
        extends com.talnemex.tv5.app.receivers.PushNotificationReceiver {
}
