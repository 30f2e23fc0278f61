/*
 * Supplies a Bundle of extras on request; PlayerEventDispatcher calls it whenever a data source is
 * set.
 */
package com.talnemex.tv.mediaplayer;

import android.os.Bundle;

public interface BundleProvider {
	
	Bundle getExtras();
	
}
