/*
 * Implemented by a content fragment that wants to refresh after a sign-in or sign-out.
 */
package com.talnemex.tv5.lebara.fragments.refresh;

public interface UserChangeListener {
    void onUserChanged();
}
