/*
 * Callback for the sort dialog; the shown callers pass "name", "rating" or "release_date".
 */
package com.talnemex.tv5.lebara.fragments.dialogs;

public interface SortListener {
    void onSortSelected(String sortKey);
}
