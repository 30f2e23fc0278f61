/*
 * Pager adapter that creates each page's fragment from its PageInfo by reflection and takes titles
 * and count from the same list. getItem calls the class's no-argument constructor and sets the
 * page arguments when there are any. If that constructor cannot be called, the exception is
 * printed and null is returned.
 */
package com.talnemex.tv5.fragments;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;

import com.talnemex.tv5.view.RestorableFragmentPagerAdapter;

import java.util.List;

final class PagerFragmentAdapter extends RestorableFragmentPagerAdapter {
    final PagerFragment owner;
    @SuppressWarnings("unchecked")
    private final List<PageInfo> pages;

    @SuppressWarnings("unchecked")
    public PagerFragmentAdapter(PagerFragment host, FragmentManager fm, List pages) {
        super(fm);
        owner = host;
        this.pages = pages;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return pages.get(position).title;
    }

    @Override
    public Fragment getItem(int position) {
        Fragment fragment = null;
        try {
            final PageInfo pageInfo = pages.get(position);
            fragment = pageInfo.fragmentClass.newInstance();
            // Pages with null arguments keep whatever arguments the new fragment has by default.
            if (pageInfo.arguments != null) {
                fragment.setArguments(pageInfo.arguments);
            }
        } catch (InstantiationException e) {
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        }
        return fragment;
    }

    @Override
    public int getCount() {
        return pages.size();
    }
}
