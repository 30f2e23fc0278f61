/*
 * Orders Country objects by name ignoring case, e.g. "albania" sorts before "Belgium", where a
 * plain compareTo would put the uppercase B first.
 */
package com.talnemex.tv5.lebara.fragments;

import com.talnemex.tv5.lebara.data.Country;

import java.util.Comparator;

final class CountryNameComparator implements Comparator {

    @Override
    public int compare(Object a, Object b) {
        Country left = (Country) a;
        Country right = (Country) b;
        return compareByName(left, right);
    }

    public int compareByName(Country a, Country b) {
        return a.getName().compareToIgnoreCase(b.getName());
    }


}
