package com.talnemex.tv5.utils;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.TextUtils;

import com.talnemex.baselib.app.BaseActivity;
import com.talnemex.tv5.navigation.PageLevels;

import java.util.ArrayList;
import java.util.Stack;

/**
 * Page stack. Provides navigation between pages by the levels of their tags.
 */
public class PageStack {

    /**
     * Saved pages, most recent on top. Each entry holds a tag, arguments and saved fragment state.
     */
    private Stack<StackEntry> entries = new Stack<>();

    private final BaseActivity host;
    private final int containerId;

    /**
     * Create PageStack for the host activity.
     *
     * @param host activity that shows the pages.
     * @param containerId Container id in the host view hierarchy.
     */
    public PageStack(BaseActivity host, int containerId) {
        this.host = host;
        this.containerId = containerId;
    }

    public void saveState(Bundle outState) {
        // Stack iteration runs bottom to top, and restoreState pushes in that same order, so the
        // top entry stays on top.
        outState.putParcelableArrayList("PageStack_entries", new ArrayList<>(entries));
    }

    public void restoreState(Bundle inState) {
        //noinspection unchecked
        ArrayList<StackEntry> entriesSaved = inState.getParcelableArrayList("PageStack_entries");
        // A bundle without the key leaves the current entries untouched.
        if (entriesSaved != null) {
            entries.clear();
            for (StackEntry entry : entriesSaved) {
                entries.push(entry);
            }
        }
    }

    /**
     * Restores the previous page from the stack.
     * @return true if a previous page was shown, false otherwise
     */
    public boolean goBack() {
        // Returns false on an empty stack. It also returns false if the fragment cannot be
        // created, but the entry has already been popped by then.
        if (!entries.isEmpty()) {
            StackEntry entry = entries.pop();
            Fragment fragment = FragmentHelper.createFragment(entry.key, entry.args);
            if (fragment != null) {
                fragment.setInitialSavedState(entry.savedState);
                host.setFragment(fragment, entry.key, containerId);
                return true;
            }
        }
        return false;
    }

    public void open(Class<? extends Fragment> fragmentClass, String key, boolean addToBackStack, Bundle fragmentArgs) {
        // Null arguments are replaced with an empty Bundle.
        if (fragmentArgs == null) {
            fragmentArgs = new Bundle();
        }
        Fragment currentFragment = host.findFragment(containerId, Fragment.class);
        if (currentFragment != null) {
            // A no-history page is never pushed. If the stack top has the requested key, that
            // entry is dropped.
            if (hasNoHistory(currentFragment)) {
                //This page has no history, if we are returning to it,
                //we should remove it from the stack
                if (!entries.isEmpty() && entries.peek().key.equals(key)) {
                    entries.pop();
                }
            } else {
                //Add current fragment to the stack
                //if we going to a child pageType (higher level number) or ot 'none' pageType
                String selfKey = currentFragment.getTag();
                int selfLevel = getTagLevel(selfKey);
                int requestedLevel = getTagLevel(key);
                // Push only when moving to a deeper level or to an unleveled tag (-1), and never
                // when reopening the same tag. With the current page at level 1, requesting level
                // 2 pushes; requesting level 1 or 0 does not.
                if ((requestedLevel == -1 || (requestedLevel > selfLevel))
                        && !TextUtils.equals(selfKey, key)) {
                    entries.push(createEntry(currentFragment));
                }
            }
        }

        Fragment fragment = FragmentHelper.createFragment(fragmentClass, fragmentArgs);
        // takeEntry runs even if the fragment cannot be created, so matching entries are still
        // popped.
        StackEntry entry = takeEntry(key);
        if (fragment != null) {
            if (entry != null) {
                fragment.setInitialSavedState(entry.savedState);
            }
            host.setFragment(fragment, key, addToBackStack, containerId);
        }
    }

    protected boolean hasNoHistory(Fragment currentFragment) {
        // Pages opt out of history with the boolean argument "PageStack_NO_HISTORY". A page with
        // no arguments keeps history.
        return currentFragment.getArguments() != null && currentFragment.getArguments().getBoolean("PageStack_NO_HISTORY");
    }

    /**
     * Pops until an entry with the same key and level is found, and returns it. Entries at level
     * -1 or at or above the requested level are discarded on the way. A lower-level entry stops
     * the search and stays. For example, with A(1), B(2), C(3) and C on top, requesting B drops C,
     * returns B and keeps A. An unleveled pageType returns null and leaves the stack alone.
     */
    protected StackEntry takeEntry(String pageType) {
        int requestedLevel = getTagLevel(pageType);
        if (requestedLevel >= 0) {
            while (!entries.isEmpty()) {
                StackEntry entry = entries.peek();
                int entryLevel = getTagLevel(entry.key);
                if (entryLevel == requestedLevel && TextUtils.equals(pageType, entry.key)) {
                    return entries.pop();
                } else if (entryLevel == -1 || entryLevel >= requestedLevel) {
                    entries.pop();
                } else {
                    break;
                }
            }
        }
        return null;
    }

    private StackEntry createEntry(Fragment fragment) {
        StackEntry entry = new StackEntry();
        entry.key = fragment.getTag();
        entry.args = fragment.getArguments();
        //noinspection ConstantConditions
        entry.savedState = host.getSupportFragmentManager().saveFragmentInstanceState(fragment);

        return entry;
    }

    private int getTagLevel(String pageType) {
        return PageLevels.getInstance().getLevel(pageType);
    }
}
