package com.talnemex.tv.player.info;

import java.util.Comparator;

final class AppVersionComparator implements Comparator<int[]> {
    @Override
    public int compare(int[] lhs, int[] rhs) {
        return compareVersions(lhs, rhs);
    }

    /**
     * Returns the difference of the first unequal part: {1, 4} vs {1, 2} gives 2. Extra parts
     * count only when the shorter array ends in 0: {1, 0, 5} vs {1, 0} gives 1, but {1, 2, 5} vs
     * {1, 2} gives 0.
     */
    public int compareVersions(int[] lhs, int[] rhs) {
        int lLen = lhs.length;
        int rLen = rhs.length;

        int len = Math.min(lLen, rLen);

        for (int idx = 0; idx < len; ++idx) {
            int ret = lhs[idx] - rhs[idx];
            if (0 != ret) {
                return ret;
            }
        }

        if (lLen > rLen && 0 == rhs[len - 1]) {
            // If lhs contains more subversions than rhs and the
            // last subversion of rhs is 0, any extra subversion
            // of lhs greater than 0 means we return 1 (gt)
            for (; len < lLen; ++len) {
                if (lhs[len] > 0) {
                    return 1;
                }
            }

        } else if (lLen < rLen && 0 == lhs[len - 1]) {
            // If lhs contains less subversions than rhs and the
            // last subversion of lhs is 0, any extra subversion
            // of rhs greater than 0 means we return -1 (lt)
            for (; len < rLen; ++len) {
                if (rhs[len] > 0) {
                    return -1;
                }
            }
        }

        return 0;
    }
}
