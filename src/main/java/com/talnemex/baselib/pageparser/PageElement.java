/*
 * Base for parsed page parts: begin registers handlers, and onText2 ignores text by default.
 */
package com.talnemex.baselib.pageparser;

public abstract class PageElement {

	public abstract void begin(PagesParser parser);
	public void onText2(String data) {
	}
}
