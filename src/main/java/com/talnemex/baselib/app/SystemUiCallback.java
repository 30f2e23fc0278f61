/*
 * Callbacks that SystemUiVisibilityHandler drives when the system bars change.
 */
package com.talnemex.baselib.app;

public interface SystemUiCallback {
	boolean isInteractive();

	void onSystemUiHidden();

	void onSystemUiShown();
}
