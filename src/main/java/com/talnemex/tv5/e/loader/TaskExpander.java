/*
 * Returns follow-up tasks from the accumulated bundle and the latest result; null means none.
 */
package com.talnemex.tv5.e.loader;

import android.content.Context;
import android.os.Bundle;

import java.util.List;

public interface TaskExpander {
    List<LoadTask> expand(Bundle accumulatedData, Bundle lastRunResult, Context context);
}
