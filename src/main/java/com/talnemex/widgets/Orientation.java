package com.talnemex.widgets;

/**
 * Each value combines an axis with a direction. The rtl variants run from the far end.
 */
enum Orientation {
    LeftToRight, // : horizontal and ltr
    RightToLeft, // : horizontal and rtl
    TopToBottom, // : vertical and ltr
    BottomToTop // : vertical and rtl
}
