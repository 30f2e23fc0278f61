package com.talnemex.tv5.e.args;

import android.os.Bundle;

/**
 * Argument, the value of which is constant and defined at creation time.
 */
public class ConstantIntArg implements IntSource {
    public final int value;

    public ConstantIntArg(int value) {
        this.value = value;
    }


    /**
     * Ignores the bundle entirely, so a null bundle is accepted.
     */
    @Override
    public int getInt(Bundle args) {
        return value;
    }
}
