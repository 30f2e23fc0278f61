/*
 * Callback interface that hands a Bundle to its single onBundle method.
 */
package com.talnemex.baselib.pageparser;

import android.os.Bundle;

public interface BundleCallback {

	public void onBundle(Bundle bundle);
}
