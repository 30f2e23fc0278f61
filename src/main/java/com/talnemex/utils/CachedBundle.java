package com.talnemex.utils;

import android.os.Bundle;

/**
 * Cache entry pairing a bundle with the hash recorded when it was loaded.
 */
final class CachedBundle {
    Bundle bundle;
    // hash of the bundle when it was loaded
    int hash;
}
