/*
 * Portrait player screen that only overrides the orientation value passed to ActivityPlayerPort2.
 */
package com.talnemex.tv5.lebara.activities;

import com.talnemex.tv5.activity.ActivityPlayerPort2;

public class ActivityPlayerPort extends ActivityPlayerPort2 {
    @Override
    protected int getScreenOrientation() {
        return 1;
    }
}
