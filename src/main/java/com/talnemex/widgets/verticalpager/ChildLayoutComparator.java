/*
 * Compares two pager children by reading only their VerticalPagerLayoutParams, so a child with any
 * other params type makes the cast throw ClassCastException. Within one decor group the result is
 * the position difference: positions 2 and 5 give -3.
 */
package com.talnemex.widgets.verticalpager;

import android.view.View;

import java.util.Comparator;

class ChildLayoutComparator implements Comparator<View>
{
    //orders by position:ascending, decor:last, undecor:first
    @Override
    public int compare(View lhs, View rhs) {
        return compareLayoutOrder(lhs, rhs);
    }

    public int compareLayoutOrder(View lhs, View rhs)
    {
        VerticalPagerLayoutParams llp = (VerticalPagerLayoutParams) lhs.getLayoutParams();
        VerticalPagerLayoutParams rlp = (VerticalPagerLayoutParams) rhs.getLayoutParams();
        if (llp.isDecor != rlp.isDecor)
        {
            return llp.isDecor ? 1 : -1;
        }
        return llp.position - rlp.position;
    }
}
