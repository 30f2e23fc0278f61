/*
 * Common base for a comparison definition: an operator code plus a value of type T, with each
 * subclass supplying the Comparator. The static helpers split the operator prefix from a
 * definition string, and matches compares the stored value with a device value and maps the sign
 * of the result onto the operator.
 */
package com.talnemex.tv.player.info;

import java.util.Comparator;

/**
 * Operator codes: 0 - none, 1 - "<", 2 - "<=", 3 - ">", 4 - ">=", 5 - "=".
 */
public abstract class BaseOperator<T> {
    private final T value;
    protected final int operator;

    protected BaseOperator(int operator, T value) {
        this.operator = operator;

        this.value = value;
    }

    protected abstract Comparator<T> comparator();

    /**
     * Two-character prefixes are tested first, so "<=5" is not read as "<" followed by "=5"; a
     * string with no leading < or >, including a bare number, counts as "=" (5).
     */
    protected static final int parseOperator(String what) {
        // {<=, >=, <, >, =}

        if (what.startsWith("<=")) {
            return 2;
        } else if (what.startsWith(">=")) {
            return 4;
        } else if (what.startsWith("<")) {
            return 1;
        } else if (what.startsWith(">")) {
            return 3;
        } else {
            return 5;
        }
    }

    /**
     * For code 5 every "=" in the string is removed, so "=3" and "3" both give "3".
     */
    protected static String stripOperator(String str, int op) {
        if (op == 2 || op == 4) {
            return str.substring(2).trim();
        }

        if (op == 1 || op == 3) {
            return str.substring(1).trim();
        }

        // "=" or no operator

        return str.replace("=", "").trim();
    }

    public boolean matches(T with) {
        if (operator == 0) {
            // Do not use unwanted parameters.
            return false;
        }

        // The stored value is passed first and the device value second, so for ">=10" and a device
        // value of 12 the result is negative and operator 4 matches.
        int cmp = comparator().compare(value, with);

        if (cmp == 0) {
            if (operator == 5 ||
                    operator == 2 ||
                    operator == 4) {
                return true;
            }
        } else if (cmp < 0) { // value < with
            if (operator == 3 ||
                    operator == 4) {
                return true;
            }
        } else { //  cmp > 0.    value > with
            if (operator == 1 ||
                    operator == 2) {
                return true;
            }
        }

        return false;
    }

    @Override
    public String toString() {
        return "BaseOperator [mOperator=" + operator + ", mValue=" + value
                + "]";
    }
}
