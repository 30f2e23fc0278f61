/*
 * Produces a list of strings from a request bundle; implementations may return null.
 */
package com.talnemex.tv5.e.args;

import android.os.Bundle;

import java.util.List;

public interface StringListSource {
    List<String> getList(Bundle args);
}
