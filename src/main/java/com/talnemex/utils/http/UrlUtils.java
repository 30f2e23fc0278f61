/*
 * Parses and builds URL query strings as NameValuePair lists. parseQuery takes a URI's raw query
 * and passes it to parseInto, which splits it on '&' or ';' and percent-decodes each name and
 * value with the given charset. A null charset means ISO-8859-1 in encode and decode. formatQuery
 * builds a query string from pairs through URLEncodedUtils, and encode is the public counterpart
 * of the private decode.
 */
package com.talnemex.utils.http;

import java.io.UnsupportedEncodingException;
import java.net.URI;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.nio.charset.Charset;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Scanner;

import org.apache.http.NameValuePair;
import org.apache.http.client.utils.URLEncodedUtils;
import org.apache.http.message.BasicNameValuePair;

public class UrlUtils {
	
	public static final Charset UTF8 = Charset.forName("UTF-8");
	
	 /**
	  * Both characters separate parameters; below they are joined into the regex character class
	  * "[&;]".
	  */
	 private static final char[] DELIMITERS = new char[] { '&', ';' };

	  /**
	   * Regex character class matching any of the delimiters
	   */
	  private static final String DELIMITER_PATTERN = "[" + new String(DELIMITERS) + "]";

	public static List<NameValuePair> parseQuery(URI uri, String charset) {
		    final List<NameValuePair> result;
		    final String text = uri.getRawQuery();
		    // An absent or empty query yields Collections.emptyList(), which is immutable, so
		    // callers cannot add to the result in that case.
		    if (text != null && text.length() > 0) {
		      result = new ArrayList<NameValuePair>();
		      final Scanner scanner = new Scanner(text);
		      parseInto(result, scanner, DELIMITER_PATTERN, charset);
		    } else {
		      result = Collections.emptyList();
		    }
		    return result;
		  }

	public static void parseInto(final List<NameValuePair> dest, final Scanner scanner, final String delimiters, final String charset) {
		    scanner.useDelimiter(delimiters);
		    while (scanner.hasNext()) {
		      final String item = scanner.next();
		      // split drops trailing empty strings. So "a=" gives one fragment and a null value,
		      // "=b" gives an empty name, a bare "=" gives no fragments and is rejected, and
		      // "a=b=c" gives three fragments and is also rejected.
		      final String[] frags = item.split("=");
		      if (frags.length == 0 || frags.length > 2) {
		        throw new IllegalArgumentException("bad parameter");
		      }
		      String name = null;
		      String value = null;
		      // URLDecoder turns '+' into a space and %XX escapes into bytes of the charset. A
		      // malformed escape makes it throw IllegalArgumentException, which stops parsing with
		      // pairs already added to dest.
		      name  = decode(frags[0], charset);
		      if (frags.length == 2) {
		        value  = decode(frags[1], charset);
		      }
		      dest.add(new BasicNameValuePair(name, value));
		    }
		  }
	
	 public static String encode(String content, String charset) {
		    try {
		      // An unsupported charset name is rethrown as the unchecked IllegalArgumentException,
		      // so callers need not handle the checked exception.
		      return URLEncoder.encode(content, charset != null ? charset : "ISO-8859-1");
		    } catch (UnsupportedEncodingException problem) {
		      throw new IllegalArgumentException(problem);
		    }
		  }
	
	   private static String decode (
			    final String content, final String charset) {
			    try {
			      return URLDecoder.decode(content, charset != null ? charset : "ISO-8859-1");
			    } catch (UnsupportedEncodingException problem) {
			      throw new IllegalArgumentException(problem);
			    }
			  }
   
	    public static String formatQuery(final List <? extends NameValuePair> parameters, final String charset) {
        	 // A null or empty list gives null, not an empty string, so callers must check for
        	 // null before appending the result to a URL.
        	 return (parameters != null && !parameters.isEmpty()) 
        			 ? URLEncodedUtils.format(parameters, charset) 
        					 : null;
        }
	    
	
}
