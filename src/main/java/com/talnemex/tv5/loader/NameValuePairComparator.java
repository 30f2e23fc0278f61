/*
 * Orders name/value pairs by name with case-sensitive String.compareTo, so sorted query lists give
 * stable cache keys. Arguments that are not pairs throw ClassCastException.
 */
package com.talnemex.tv5.loader;

import java.util.Comparator;

import org.apache.http.NameValuePair;

final class NameValuePairComparator implements Comparator {
    @Override
    public int compare(Object param1, Object param2) {
        return compareNames((NameValuePair) param1, (NameValuePair) param2);

    }

    public int compareNames(NameValuePair pair1, NameValuePair pair2) {
        return pair1.getName().compareTo(pair2.getName());
    }
}
