/*
 * A VerticalViewPager in which every page but the last shares a header height and the last page
 * gets the full view height. The header size comes from XML in priority order: a fixed header
 * height, then a width-to-height aspect ratio, then the view height minus a bottom offset. Each
 * onMeasure recomputes the per-page height factor and repopulates when the factor changes.
 * setAdapter wraps the adapter in HeaderOffsetPagerAdapter so that page heights come from
 * getItemHeightFactor. Scroll changes go to an optional ScrollListener.
 */
package com.talnemex.widgets.verticalpager;

import android.content.Context;
import android.content.res.TypedArray;
import android.support.v4.view.PagerAdapter;
import android.util.AttributeSet;
import android.view.View;

import com.talnemex.baselib.StyleableRes;

public class ViewPagerHorizontalWithHeader extends VerticalViewPager {

    private float headerBottomOffset;
    private float headerAspectRatio;
    private float headerHeight;
    private float headerRelativeHeight;
    private ScrollListener scrollListener;

    public ViewPagerHorizontalWithHeader(Context context, AttributeSet attrs) {
        super(context, attrs);
        TypedArray typedArray = context.getTheme().obtainStyledAttributes(attrs, StyleableRes.PagerWithHeader, 0, 0);
        try {
            headerAspectRatio = typedArray.getFloat(StyleableRes.PagerWithHeader_header_aspect_ratio, 0f);
            headerBottomOffset = typedArray.getDimension(StyleableRes.PagerWithHeader_header_bottom_offset, 0f);
            headerHeight = typedArray.getDimension(StyleableRes.PagerWithHeader_header_height, 0f);
            headerRelativeHeight = typedArray.getFloat(StyleableRes.PagerWithHeader_header_relative_height, 1f);
        } finally {
            typedArray.recycle();
        }
        initHeader(context);
    }

    public ViewPagerHorizontalWithHeader(Context context) {
        super(context);
        // Without XML attributes the factor starts at 1, so every page is full height until
        // setHeaderBottomOffset sets a positive offset and a measure pass follows.
        headerRelativeHeight = 1f;
        initHeader(context);
    }

    private void initHeader(Context context) {
    }

    public void setHeaderBottomOffset(float offsetBottom){
        headerBottomOffset = offsetBottom;
    }

    public float getHeaderBottomOffset(){
        return headerBottomOffset;
    }

    /**
     * Returns the total header height in pixels: the per-page factor times the view height,
     * multiplied back by the number of header pages when there are more than two pages. With
     * factor 0.2, height 1000 and 4 pages, the result is 200 * 3 = 600.
     */
    public float getHeaderHeight() {
        final float headerInnerHeight = headerRelativeHeight * getHeight();
        if (getAdapter() != null && getAdapter().getCount() > 2) {
            return headerInnerHeight * (getAdapter().getCount() - 1);
        } else {
            return headerInnerHeight;
        }
    }

    public void setOnScrollListener(ScrollListener listener) {
        scrollListener = listener;
    }

    @Override
    public void setAdapter(PagerAdapter adapter) {
        // The wrapper spans the whole adapter, with offset 0 and the full count, so positions are
        // unchanged and the wrapper only supplies page heights. The adapter must not be null,
        // since its count is read here.
        super.setAdapter(new HeaderOffsetPagerAdapter(this, adapter, 0, adapter.getCount()));
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The measured size is set first because computeRelativeHeight reads getMeasuredWidth and
        // getMeasuredHeight.
        setMeasuredDimension(getDefaultSize(0, widthMeasureSpec), getDefaultSize(0, heightMeasureSpec));

        final float ratio = computeRelativeHeight(getMeasuredWidth(), getMeasuredHeight(), headerRelativeHeight);
        // Pages are repopulated only when the factor actually changes, and this happens before
        // super.onMeasure runs.
        if (ratio != headerRelativeHeight) {
            headerRelativeHeight = ratio;
            populate(0);
        }

        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    @Override
    protected boolean canScroll(View v, boolean checkV, int dx, int x, int y) {
        // Child scrolling is considered only on the last page; on any header page this returns
        // false. An adapter must be set.
        return getCurrentItem() == getAdapter().getCount() - 1 && super.canScroll(v, checkV, dx, x, y);
    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);

        if (scrollListener != null) {
            scrollListener.onScrolled(this, l, t, oldl, oldt);
        }
    }

    protected float computeRelativeHeight(int width, int height, float currentRelativeHeight) {
        if (width > 0 && height > 0) {
            final float headerInnerHeight;
            if (headerHeight > 0){
                headerInnerHeight = headerHeight;
            } else if (headerAspectRatio > 0) {
                // Aspect ratio is width over height: width 1080 and ratio 1.8 give a header 600
                // pixels high.
                headerInnerHeight = ((float) width) / headerAspectRatio;
            } else if (headerBottomOffset > 0){
                headerInnerHeight = height - headerBottomOffset;
            } else {
                return currentRelativeHeight;
            }

            final float itemHeight;
            // With more than two pages, the header is split evenly among all pages but the last: a
            // 600-pixel header over 4 pages gives 200 per page. With two pages or fewer, one
            // header page takes the whole header.
            if (getAdapter() != null && getAdapter().getCount() > 2) {
                itemHeight = headerInnerHeight / (getAdapter().getCount() - 1);
            } else {
                itemHeight = headerInnerHeight;
            }

            // The result is a fraction of the view height: 200 of 1000 gives 0.2.
            return itemHeight / height;
        }

        // Until the view has a nonzero size, the current factor is kept.
        return currentRelativeHeight;
    }

    protected float getItemHeightFactor(int i) {
        // Every page but the last uses the header factor, and the last takes the full height.
        return i < getAdapter().getCount() - 1 ? headerRelativeHeight : 1f;
    }
}
