/*
 * Fragment that shows a ViewPager of child fragments described by a PageInfo list, with an
 * optional tab strip. setupPager attaches the adapter only when the view exists, pages are set and
 * no adapter is present. It therefore takes effect on whichever comes second, onViewCreated or
 * setPages. resetPager clears both the pages and the adapter, so a later setPages builds a new
 * one.
 */
package com.talnemex.tv5.fragments;

import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.talnemex.tv.resources.IdResources;
import com.talnemex.tv.resources.LayoutRes2;
import com.talnemex.widgets.PagerSlidingTabStrip;

import java.util.ArrayList;

public class PagerFragment extends ContentFragment implements ViewPager.OnPageChangeListener {
    protected ViewPager viewPager;
    protected PagerSlidingTabStrip tabStrip;
    private ArrayList<PageInfo> pages;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(getLayoutId(), container, false);
    }

    protected int getLayoutId() {
        return LayoutRes2.fragment_pager;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        viewPager = (ViewPager) view.findViewById(IdResources.pager);
        // This fragment receives page events itself, and the tab strip is given it again in
        // setupPager.
        viewPager.setOnPageChangeListener(this);

        final View _indicator = view.findViewById(IdResources.pager_indicator);
        // The tab strip is optional; a layout without it, or with another view type under that id,
        // still pages.
        if (_indicator != null && _indicator instanceof PagerSlidingTabStrip) {
            tabStrip = (PagerSlidingTabStrip) _indicator;
        }

        setupPager();
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        //Do nothing
    }

    @Override
    public void onPageSelected(int position) {
        //Do nothing
    }

    @Override
    public void onPageScrollStateChanged(int state) {
        //Do nothing
    }

    protected void resetPager() {
        pages = null;
        // Detaching the adapter lets the next setupPager pass its adapter-null check.
        if (isViewCreated() && viewPager != null && viewPager.getAdapter() != null) {
            viewPager.setAdapter(null);
        }
    }

    protected void setPages(ArrayList<PageInfo> pages) {
        this.pages = pages;
        setupPager();
    }

    protected ArrayList<PageInfo> getPages() {
        return pages;
    }

    protected void setupPager() {
        // Example: setPages before the view exists only stores the list, and onViewCreated later
        // builds the adapter; a second setPages while an adapter is attached changes nothing on
        // screen.
        if (isViewCreated() && pages != null && viewPager.getAdapter() == null) {
            // The child fragment manager keeps page fragments nested under this fragment.
            viewPager.setAdapter(new PagerFragmentAdapter(this, getChildFragmentManager(), pages));
            viewPager.setAddStatesFromChildren(true);
            viewPager.setCurrentItem(getInitialPage());
            if (tabStrip != null) {
                tabStrip.setViewPager(viewPager);
                tabStrip.setOnPageChangeListener(this);
            }
        }
    }

    protected int getInitialPage() {
        return 0;
    }
}
