/*
 * Abstract BaseReceiver subtype with no members; AlertReceiver and NoInternetReceiver extend it.
 */
package com.talnemex.tv5.app.receivers;

import com.talnemex.baselib.recievers.BaseReceiver;

public abstract class BaseStartupReceiver extends BaseReceiver {

}
