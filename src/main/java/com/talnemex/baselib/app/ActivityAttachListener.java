/*
 * Callback that receives a BaseActivity; BaseActivity calls it from onUserInteraction when a
 * listener is held.
 */
package com.talnemex.baselib.app;

public interface ActivityAttachListener {
	void onAttached(BaseActivity activity);
}
