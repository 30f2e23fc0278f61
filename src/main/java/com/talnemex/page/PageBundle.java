/*
 * Concrete BundleHolder; the no-argument constructor wraps a new empty Bundle.
 */
package com.talnemex.page;

import android.os.Bundle;

public class PageBundle extends BundleHolder {
	
	public PageBundle(Bundle bundle) {
		super(bundle);
	}

	public PageBundle() {
		super(new Bundle());
	}
	

}
