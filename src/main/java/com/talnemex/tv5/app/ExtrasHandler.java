/*
 * Interface for reading and storing Bundles under a string tag.
 */
package com.talnemex.tv5.app;

import android.os.Bundle;

public interface ExtrasHandler {
    Bundle getBundle(String tag);
    void dispatch(String tag, Bundle bundle);
}
