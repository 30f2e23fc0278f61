/*
 * Checks UrlUtils: parseQuery splits on both "&" and ";", decodes percent escapes, and gives a
 * name without "=" a null value; formatQuery joins pairs with "&" and writes a space as "+".
 */
package com.talnemex.utils.http;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import java.net.URI;
import java.util.List;

import org.apache.http.NameValuePair;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class UrlUtilsTest {

    @Test
    public void queryIsSplitOnBothDelimitersDecodedAndFormattedBack() {
        final List<NameValuePair> params = UrlUtils.parseQuery(URI.create("http://h/p?a=1;b=x%20y&c"), "UTF-8");
        assertEquals(3, params.size());
        assertEquals("x y", params.get(1).getValue());
        assertEquals("c", params.get(2).getName());
        assertNull(params.get(2).getValue());
        assertEquals("a=1&b=x+y", UrlUtils.formatQuery(params.subList(0, 2), "UTF-8"));
        // A URI with no query parses to a list that formats to null, not to an empty string.
        assertNull(UrlUtils.formatQuery(UrlUtils.parseQuery(URI.create("http://h/p"), "UTF-8"), "UTF-8"));
    }

    /**
     * A parameter with two "=" signs is rejected with IllegalArgumentException.
     */
    @Test(expected = IllegalArgumentException.class)
    public void parameterWithTwoEqualsSignsIsRejected() {
        UrlUtils.parseQuery(URI.create("http://h/p?a=b=c"), "UTF-8");
    }
}
