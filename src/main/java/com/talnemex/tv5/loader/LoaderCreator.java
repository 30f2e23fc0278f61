/*
 * Factory contract for building a Bundle loader from a context and request arguments.
 */
package com.talnemex.tv5.loader;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.content.Loader;

public interface LoaderCreator {
    Loader<Bundle> createLoader(Context context, Bundle params);
}
