/*
 * Merges one task's request result into the accumulated bundle shared by a loader's tasks.
 */
package com.talnemex.tv5.e.loader;

import android.content.Context;
import android.os.Bundle;

public interface ResultCallback {
    void onResult(Bundle accumulatedData, Bundle lastRunResult, Context context);
}
