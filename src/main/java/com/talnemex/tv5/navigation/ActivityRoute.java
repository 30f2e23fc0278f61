/*
 * Holds an activity class and the intent flags that PageNavigator adds when it starts that
 * activity.
 */
package com.talnemex.tv5.navigation;

import android.app.Activity;

final class ActivityRoute {
    final Class<? extends Activity> activityClass;
    final int flags;

    ActivityRoute(Class<? extends Activity> activityClass, int flags) {
        this.activityClass = activityClass;
        this.flags = flags;
    }
}
