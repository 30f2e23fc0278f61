/*
 * A plain field holder with no behavior; PagerItemPositionComparator orders instances by position.
 */
package com.talnemex.widgets.verticalpager;

class ArrayAdapterBase {
    Object item;
    int position;
    boolean scrolling;
    float offset;
    float extraSize;
    float widthFactor;
}
