/*
 * Holds the HTTP method names and a helper that builds a slash-prefixed path.
 */
package com.talnemex.baselib.pageparser;

public class HttpUtils {
	public static final String[] HTTP_METHODS = new String[] { "PUT",
			"DELETE", "HEAD", "OPTIONS", "TRACE", "GET", "POST","PATCH" };

	/**
	 * Prefixes each part with a slash, so ("api", "v1") gives "/api/v1" and no parts give an empty
	 * string.
	 */
	public static String joinPath(String... path) {
		StringBuilder builder = new StringBuilder();
		for (String p : path) {
			builder.append("/");
			builder.append(p);
		}
		return builder.toString();
	}

}
