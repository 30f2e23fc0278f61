package com.talnemex.tv.player.info;

import java.util.Comparator;

/**
 * Raw Comparator; both arguments are cast to Integer. The sign follows lhs minus rhs, so 3 vs 5
 * gives -2.
 */
final class IntegerComparator implements Comparator {
    @Override
    public int compare(Object lhs, Object rhs) {
        return compareIntegers((Integer)lhs, (Integer)rhs);
    }

    public int compareIntegers(Integer lhs, Integer rhs) {
        // Should be > 0 if lhs is greater than
        // rhs. And should be < 0 in slightly
        // different case. And 0 if they are
        // equal.

        return lhs - rhs;
    }
}
