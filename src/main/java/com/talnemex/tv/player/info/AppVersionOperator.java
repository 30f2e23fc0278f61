/*
 * Turns definition strings such as ">=2.1" into operators over dotted app versions held as int
 * arrays, and tests a device version against them. parse splits off the operator prefix with the
 * BaseOperator helpers, then parseVersionParts turns the rest into numbers; parseAll does this for
 * every string in a list. Matching compares the stored version and the device version part by part
 * through AppVersionComparator, then applies the operator in BaseOperator.matches.
 */
package com.talnemex.tv.player.info;

import android.text.TextUtils;

import java.util.Comparator;

public class AppVersionOperator extends BaseOperator<int[]> {
    private static final Comparator<int[]> VERSION_COMPARATOR = new AppVersionComparator();

    private static final int[] EMPTY_VERSION = new int[0];
    private static final AppVersionOperator[] EMPTY_OPERATORS = new AppVersionOperator[0];

    @Override
    protected Comparator<int[]> comparator() {
        return VERSION_COMPARATOR;
    }

    protected AppVersionOperator(int operator, int[] value) {
        super(operator, value);
    }

    public static AppVersionOperator[] parseAll(String[] what) {
        if (what == null || what.length == 0) {
            return EMPTY_OPERATORS;
        } else {
            int len = what.length;
            AppVersionOperator[] ret = new AppVersionOperator[len];

            try {
                for (int i = 0; i < len; ++i) {
                    ret[i] = parse(what[i]);
                }
            } catch (Exception e) {
                e.printStackTrace();
                // Any exception here discards every definition and returns the empty array, which
                // Filter treats as no app_ver restriction.
                return EMPTY_OPERATORS;
            }

            return ret;
        }
    }

    /**
     * Any failure, including null input or a version that parses empty, yields operator 0, which
     * never matches.
     */
    public static AppVersionOperator parse(String what) {
        AppVersionOperator ret;

        try {
            int parsedOp = BaseOperator.parseOperator(what);
            String versionPart = BaseOperator.stripOperator(what, parsedOp);

            int[] value = AppVersionOperator.parseVersionParts(versionPart);
            // An empty version forces operator 0, so matches returns before the comparator runs on
            // an empty array; for example "<=1.x" parses empty and never matches.
            ret = new AppVersionOperator(value.length == 0 ? 0 : parsedOp, value);
        } catch (Exception e) {
            // A null definition lands here, because parseOperator calls startsWith on it.
            ret = new AppVersionOperator(0, EMPTY_VERSION);
        }

        return ret;

    }

    /**
     * An empty device version, one that did not parse, matches no definition.
     */
    @Override
    public boolean matches(int[] with) {
        return with.length != 0 && super.matches(with);
    }

    public static int[] parseVersionParts(String versions) {
        if (TextUtils.isEmpty(versions)) {
            return EMPTY_VERSION;
        }

        // split takes a regex, so the dot is escaped; "2.10.3" gives {"2","10","3"}, and a
        // trailing dot adds no empty part.
        String[] strParts = versions.split("\\.");
        if (strParts == null || strParts.length == 0) {
            return EMPTY_VERSION;
        }

        try {
            int len = strParts.length;
            int[] ret = new int[len];

            for (int i = 0; i < len; ++i) {
                // One part that is not an int, such as "b" in "1.2b", makes the whole version
                // empty rather than partly parsed.
                ret[i] = Integer.parseInt(strParts[i]);
            }

            return ret;
        } catch (Exception e) {
            e.printStackTrace();

            return EMPTY_VERSION;
        }
    }
}
