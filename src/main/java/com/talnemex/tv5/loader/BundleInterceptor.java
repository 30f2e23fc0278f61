/*
 * Hooks that supply an early bundle and see each final response.
 */
package com.talnemex.tv5.loader;

import android.os.Bundle;

public interface BundleInterceptor {
    Bundle intercept(Bundle args);

    void onIntercepted(Bundle responseBundle);
}
