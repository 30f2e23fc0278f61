/*
 * Abstract base that keeps one Bundle, fixed at construction, and returns it.
 */
package com.talnemex.page;

import android.os.Bundle;

public abstract class BundleHolder {
	
	private final Bundle bundle;
	public BundleHolder(Bundle bundle) {
		super();
		this.bundle = bundle;
	}
	public Bundle getBundle() {
		return bundle;
	}

}
