/*
 * Maps t to 1 + (t-1)^5, which rises quickly and then eases: 0 gives 0, 0.5 gives 0.96875 and 1
 * gives 1.
 */
package com.talnemex.widgets.verticalpager;

import android.view.animation.Interpolator;

final class EaseOutQuintInterpolator implements Interpolator
{
    @Override
    public float getInterpolation(float t) {
        t -= 1.0f;
        return t * t * t * t * t + 1.0f;
    }
}
