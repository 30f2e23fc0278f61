/*
 * Declares one method, onResult, which receives a Bundle named state.
 */
package com.talnemex.utils.http;

import android.os.Bundle;

public interface ResultCallback {
	
	void onResult(Bundle state);

}
