package com.talnemex.widgets;

/**
 * Two ints, such as the resource ids at both ends of a range.
 */
public class IntPair {
    public final int first;
    public final int second;

    public IntPair(int first, int second) {
        this.first = first;
        this.second = second;
    }
}
