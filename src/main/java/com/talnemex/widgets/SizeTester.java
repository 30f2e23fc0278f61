package com.talnemex.widgets;

import android.graphics.RectF;

/**
 * Tells whether text at suggestedSize fits availableSpace. TextSizeTester returns -1 when it fits
 * and 1 when it doesn't.
 */
interface SizeTester {
    // Interface for the measurement of the text
    public int testSize(final int suggestedSize, final RectF availableSpace);
}
