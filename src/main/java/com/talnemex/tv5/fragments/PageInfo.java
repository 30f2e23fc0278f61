/*
 * Immutable description of one pager page: its tab title, the fragment class that
 * PagerFragmentAdapter instantiates through a no-argument constructor, and optional arguments.
 */
package com.talnemex.tv5.fragments;

import android.os.Bundle;

import com.talnemex.baselib.fragment.IdleRequestFragment;

public final class PageInfo {
    public final CharSequence title;
    public final Class<? extends IdleRequestFragment> fragmentClass;
    /**
     * Null when the two-argument constructor is used; the adapter then leaves the fragment's
     * arguments unset.
     */
    public final Bundle arguments;

    public PageInfo(Class<? extends IdleRequestFragment> fragment, CharSequence pageTitle) {
        this(fragment, pageTitle, null);
    }

    public PageInfo(Class<? extends IdleRequestFragment> fragment, CharSequence pageTitle, Bundle args) {
        fragmentClass = fragment;
        title = pageTitle;
        arguments = args;
    }
}
