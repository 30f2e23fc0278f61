/*
 * Abstract parcelable base holding a state bundle, a history list of strings and a position, all
 * starting empty or at zero.
 */
package com.talnemex.utils;

import android.os.Bundle;

import com.talnemex.baselib.parcelables.BaseParcelable;

import java.util.ArrayList;

public abstract class PageBackStack extends BaseParcelable {
    private final Bundle state = new Bundle(16);
    private final ArrayList<String> history = new ArrayList<>(16);
    private int position = 0;
}
