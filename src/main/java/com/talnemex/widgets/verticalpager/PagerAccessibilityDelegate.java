/*
 * Labels the vertical pager's accessibility events and node info with its class name. It marks the
 * pager scrollable when the adapter has more than one page, and offers and performs forward and
 * backward scrolls by moving currentItem one page. The node info and the actions use identical
 * checks, so an action is advertised only when performing it would succeed.
 */
package com.talnemex.widgets.verticalpager;

import android.os.Bundle;
import android.support.v4.view.AccessibilityDelegateCompat;
import android.support.v4.view.accessibility.AccessibilityNodeInfoCompat;
import android.view.View;
import android.view.accessibility.AccessibilityEvent;

/**
 * Wrapper around our accessibility functionality
 */
class PagerAccessibilityDelegate extends AccessibilityDelegateCompat
{
    final VerticalViewPager pager;

    PagerAccessibilityDelegate(VerticalViewPager pager)
    {
        this.pager = pager;
    }

    @Override
    public void onInitializeAccessibilityEvent(View host, AccessibilityEvent event)
    {
        super.onInitializeAccessibilityEvent(host, event);
        event.setClassName(VerticalViewPager.class.getName());
    }

    @Override
    public void onInitializeAccessibilityNodeInfo(View host, AccessibilityNodeInfoCompat info)
    {
        super.onInitializeAccessibilityNodeInfo(host, info);
        info.setClassName(VerticalViewPager.class.getName());
        info.setScrollable(pager.adapter != null && pager.adapter.getCount() > 1);
        // Forward needs a next page: with 5 pages, items 0 through 3 qualify and item 4 does not.
        if (pager.adapter != null && pager.currentItem >= 0 && pager.currentItem < pager.adapter.getCount() - 1)
        {
            info.addAction(AccessibilityNodeInfoCompat.ACTION_SCROLL_FORWARD);
        }
        // Backward needs a previous page, so item 0 is excluded; the upper bound keeps a
        // currentItem past the end from qualifying.
        if (pager.adapter != null && pager.currentItem > 0 && pager.currentItem < pager.adapter.getCount())
        {
            info.addAction(AccessibilityNodeInfoCompat.ACTION_SCROLL_BACKWARD);
        }
    }

    @Override
    public boolean performAccessibilityAction(View host, int action, Bundle args)
    {
        // Actions that the base delegate handles are not handled again here.
        if (super.performAccessibilityAction(host, action, args)) return true;

        switch (action)
        {
            case AccessibilityNodeInfoCompat.ACTION_SCROLL_FORWARD:
            {
                if (pager.adapter != null && pager.currentItem >= 0 && pager.currentItem < pager.adapter.getCount() - 1)
                {
                    pager.setCurrentItem(pager.currentItem + 1);
                    return true;
                }
            }
            return false;
            case AccessibilityNodeInfoCompat.ACTION_SCROLL_BACKWARD:
            {
                if (pager.adapter != null && pager.currentItem > 0 && pager.currentItem < pager.adapter.getCount())
                {
                    pager.setCurrentItem(pager.currentItem - 1);
                    return true;
                }
            }
            return false;
        }

        return false;
    }

}
