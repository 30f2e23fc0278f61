/*
 * Parses definition strings such as "<21" or "=17" into integer operators for the api and build
 * filters, comparing values through IntegerComparator. parse reuses the prefix helpers from
 * BaseOperator, and parseAll applies parse to each string in a list.
 */
package com.talnemex.tv.player.info;

import java.util.Comparator;

public final class IntegerOperator extends BaseOperator<Integer> {
    private static final Comparator<Integer> VALUE_COMPARATOR = new IntegerComparator();

    private static final IntegerOperator[] EMPTY = new IntegerOperator[0];

    @Override
    protected Comparator<Integer> comparator() {
        return VALUE_COMPARATOR;
    }

    private IntegerOperator(int operator, Integer value) {
        super(operator, value);
    }

    public static IntegerOperator[] parseAll(String[] what) {
        if (what == null || what.length == 0) {
            return EMPTY;
        } else {
            int len = what.length;
            IntegerOperator[] ret = new IntegerOperator[len];

            try {
                // initialize "ret" fields

                for (int i = 0; i < len; ++i) {
                    ret[i] = parse(what[i]);
                }
            } catch (Exception e) {
                e.printStackTrace();
                return EMPTY;
            }

            return ret;
        }
    }

    public static IntegerOperator parse(String what) {
        IntegerOperator ret;

        try {
            int parsedOp = BaseOperator.parseOperator(what);
            String numPart = BaseOperator.stripOperator(what, parsedOp);
            // stripOperator has already trimmed the spaces; anything else that is not a number,
            // and null input, falls into the catch.
            int value = Integer.parseInt(numPart);

            ret = new IntegerOperator(parsedOp, value);
        } catch (Exception e) {
            e.printStackTrace();
            // Operator 0 never matches, so a bad definition such as ">=abc" disables only that
            // entry.
            ret = new IntegerOperator(0, 0);
        }

        return ret;
    }
}
