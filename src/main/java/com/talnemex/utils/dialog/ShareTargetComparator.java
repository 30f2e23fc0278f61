/*
 * Orders targets by their package's index in ShareDialog.primaryActionProviders, with unlisted
 * packages last. With ["a","b"], "a" sorts before "b", and "b" sorts before an unlisted "c"
 * because -1 becomes Integer.MAX_VALUE.
 */
package com.talnemex.utils.dialog;

import java.util.Comparator;

final class ShareTargetComparator implements Comparator<ShareTarget> {
	public int compare(final ShareTarget lhs, final ShareTarget rhs) {
		return compareByPriority(lhs, rhs);
	}

	public int compareByPriority(final ShareTarget lhs, final ShareTarget rhs) {

		int lhsIndex = ShareDialog.primaryActionProviders
				.indexOf(lhs.resolveInfo.activityInfo.packageName);
		int rhsIndex = ShareDialog.primaryActionProviders
				.indexOf(rhs.resolveInfo.activityInfo.packageName);
		// Equal indexes, including two unlisted packages, compare equal.
		if (lhsIndex == rhsIndex)
			return 0; 

		if (lhsIndex == -1)
			lhsIndex = 2147483647; 

		if (rhsIndex == -1)
			rhsIndex = 2147483647; 

		if (rhsIndex < lhsIndex)
			return 1; 

		if (lhsIndex < rhsIndex)
			return -1; 

		return 0; 
	}
}
