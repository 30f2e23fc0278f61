/*
 * Supplies an int derived from a request bundle; the shared constants return the fixed values -1,
 * 0, 1, 6 and 7.
 */
package com.talnemex.tv5.e.args;

import android.os.Bundle;

public interface IntSource {
    int getInt(Bundle args);

    IntSource NEG_ONE = new ConstantIntArg(-1);
    IntSource ZERO = new ConstantIntArg(0);
    IntSource ONE = new ConstantIntArg(1);

    IntSource SEVEN = new ConstantIntArg(7);
    IntSource SIX = new ConstantIntArg(6);
}
