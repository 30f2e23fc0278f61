/*
 * Interpolator f(t)=(t-1)^5+1: 0 maps to 0, 1 maps to 1, and 0.5 maps to 0.96875, so most of the
 * motion comes early.
 */
package com.talnemex.widgets;

import android.view.animation.Interpolator;

final class EaseOutQuintInterpolator implements Interpolator {
    @Override
    public float getInterpolation(float input) {
        float t = input - 1;
        return t*t*t*t*t + 1;
    }
}
