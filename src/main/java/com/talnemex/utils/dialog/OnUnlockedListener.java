/*
 * Callback that ParentalLockDialog calls through getDelegate after a button press.
 */
package com.talnemex.utils.dialog;

public interface OnUnlockedListener {

	public abstract void getDelegate();
}
