/*
 * Abstract page element that carries a fixed URL and name, set at construction.
 */
package com.talnemex.baselib.pageparser;

import java.net.URL;

public abstract class UrlElement extends PageElement {

	public final URL url;
	public final String name;

	public UrlElement(URL url, String name) {
		this.url = url;
		this.name = name;
	}

}
