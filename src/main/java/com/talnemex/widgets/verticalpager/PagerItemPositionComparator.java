/*
 * Orders ArrayAdapterBase records by their position field. compare delegates to compareByPosition,
 * which returns the difference: 4 and 1 give 3.
 */
package com.talnemex.widgets.verticalpager;

import java.util.Comparator;

final class PagerItemPositionComparator implements Comparator<ArrayAdapterBase>
{
    //sorts positions in ascending order
    @Override
    public int compare(ArrayAdapterBase lhs, ArrayAdapterBase rhs) {
        return compareByPosition(lhs, rhs);
    }

    public int compareByPosition(ArrayAdapterBase lhs, ArrayAdapterBase rhs)
    {
        return lhs.position - rhs.position;
    }
}
