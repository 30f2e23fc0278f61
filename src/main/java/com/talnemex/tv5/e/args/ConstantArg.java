package com.talnemex.tv5.e.args;

import android.os.Bundle;

/**
 * Argument, the value of which is constant and defined at creation time.
 */
public class ConstantArg implements StringSource {
    /**
     * Fixed at construction and returned for any bundle, including null; ConstantArg(7) yields
     * "7".
     */
    private final String value;

    public ConstantArg(String value) {
        this.value = value;
    }

    public ConstantArg(boolean value) {
        this.value = String.valueOf(value);
    }

    public ConstantArg(int value) {
        this.value = String.valueOf(value);
    }

    @Override
    public String getValue(Bundle args) {
        return value;
    }
}
