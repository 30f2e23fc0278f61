/*
 * Produces a single string value, possibly null, from a request bundle.
 */
package com.talnemex.tv5.e.args;

import android.os.Bundle;

public interface StringSource {
    String getValue(Bundle args);
}
