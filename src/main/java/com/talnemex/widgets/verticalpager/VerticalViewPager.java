/*
 * Turns a PagerAdapter into a vertically scrolling stack of page views and moves between them by
 * touch or from code. populate is the hub: it makes a page current, instantiates and destroys
 * adapter objects so that only the ones near it stay in the items list, and flags children whose
 * size or position changed for measuring. Children are matched to those entries through the
 * adapter's isViewFromObject. A drag scrolls directly through performDrag, a release picks a page
 * in determineTargetPage, and setCurrentItemInternal then jumps or animates there with the
 * Scroller, while computeScroll drives each frame and pageScrolled reports every position. Saved
 * state that arrives before an adapter is held until setAdapter.
 */
package com.talnemex.widgets.verticalpager;

import android.content.Context;
import android.os.Parcel;
import android.os.Parcelable;
import android.support.v4.os.ParcelableCompat;
import android.support.v4.view.AbsSavedState;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewCompat;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.Scroller;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Iterator;

/**
 * Pager that shows its adapter's pages one under another and pages between them by vertical drags
 * and flings. A page's height is the pager's times its factor, which an adapter that is a
 * PageHeightProvider gives (1 otherwise); page i starts at the sum of the factors before it.
 * Children that are PagerListenerMarkers are decor: they stay at the top or bottom
 * (layout_gravity) over the scrolling pages.
 */
public class VerticalViewPager extends ViewGroup {
    static final int[] LAYOUT_ATTRS = {android.R.attr.layout_gravity};

    /**
     * Values passed to PageChangeListener.onPageScrollStateChanged through setScrollState.
     */
    private static final int SCROLL_STATE_IDLE = 0;
    private static final int SCROLL_STATE_DRAGGING = 1;
    private static final int SCROLL_STATE_SETTLING = 2;
    /**
     * Upper bound on any animated settle, whatever the distance or velocity.
     */
    private static final int MAX_SETTLE_DURATION = 600; // ms
    /**
     * Both fling thresholds are converted to pixels with the display density in the constructor.
     */
    private static final int MIN_DISTANCE_FOR_FLING = 25; // dips
    private static final int MIN_FLING_VELOCITY = 400; // dips per second
    // Pages kept on each side of the visible ones, in pager heights
    private static final int OFFSCREEN_PAGES = 1;

    PagerAdapter adapter;
    int currentItem;
    /**
     * The adapter objects currently instantiated, each with its position, height factor and
     * offset; populate re-sorts it with itemOrder after every change.
     */
    private final ArrayList<ArrayAdapterBase> items = new ArrayList<>();
    private final Comparator<ArrayAdapterBase> itemOrder = new PagerItemPositionComparator();
    private final Comparator<View> drawingOrder = new ChildLayoutComparator();
    private final ArrayList<View> drawingOrderedChildren = new ArrayList<>();
    private final Scroller scroller;
    /**
     * Posted from computeScroll once a settle has run out, and run directly when a touch lands on
     * a nearly finished settle.
     */
    private final Runnable endScrollRunnable = new ScrollSettleTask(this);
    private PagerAdapterObserver observer;
    private int scrollState = SCROLL_STATE_IDLE;
    private PageChangeListener pageChangeListener;
    private PageTransformer pageTransformer;
    private AdapterChangeListener adapterChangeListener;
    /**
     * True until the first onLayout, so page changes made before then only request a layout and
     * onLayout scrolls straight to the current page.
     */
    private boolean firstLayout = true;
    /**
     * Set while onMeasure runs populate, so populate does not request another layout and views
     * added then go through addViewInLayout.
     */
    private boolean inLayout;

    // State restored before an adapter was set
    private int restoredCurItem = -1;
    /**
     * Only meaningful while restoredCurItem is 0 or more; setAdapter clears all three together.
     */
    private Parcelable restoredAdapterState;
    private ClassLoader restoredClassLoader;

    /**
     * The paging slop from ViewConfiguration, in pixels, used both to start a drag and to hand a
     * sideways gesture away.
     */
    private final int touchSlop;
    private final int minimumVelocity;
    private final int maximumVelocity;
    private final int flingDistance;
    private VelocityTracker velocityTracker;
    private boolean isBeingDragged;
    private boolean isUnableToDrag;
    private float lastMotionX;
    private float lastMotionY;
    private float initialMotionY;
    /**
     * -1 when no pointer is being followed; endDrag resets it.
     */
    private int activePointerId = -1;

    public VerticalViewPager(Context context) {
        this(context, null);
    }

    public VerticalViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
        setFocusable(true);
        setDescendantFocusability(FOCUS_AFTER_DESCENDANTS);
        setChildrenDrawingOrderEnabled(true);
        scroller = new Scroller(context, new EaseOutQuintInterpolator());
        final ViewConfiguration configuration = ViewConfiguration.get(context);
        final float density = context.getResources().getDisplayMetrics().density;
        // Fling velocities are in pixels per second, matching the velocityTracker units used in
        // onTouchEvent.
        touchSlop = configuration.getScaledPagingTouchSlop();
        maximumVelocity = configuration.getScaledMaximumFlingVelocity();
        minimumVelocity = (int) (MIN_FLING_VELOCITY * density);
        flingDistance = (int) (MIN_DISTANCE_FOR_FLING * density);
        ViewCompat.setAccessibilityDelegate(this, new PagerAccessibilityDelegate(this));
    }

    //region adapter and current page
    public void setAdapter(PagerAdapter adapter) {
        // The old adapter's objects are destroyed and only non-decor children removed, so decor
        // survives an adapter swap.
        final PagerAdapter oldAdapter = this.adapter;
        if (oldAdapter != null) {
            oldAdapter.unregisterDataSetObserver(observer);
            oldAdapter.startUpdate(this);
            for (ArrayAdapterBase ii : items) {
                oldAdapter.destroyItem(this, ii.position, ii.item);
            }
            oldAdapter.finishUpdate(this);
            items.clear();
            // Walks backwards so removeViewAt does not shift the indices still to be visited.
            for (int i = getChildCount() - 1; i >= 0; i--) {
                if (!((VerticalPagerLayoutParams) getChildAt(i).getLayoutParams()).isDecor) {
                    removeViewAt(i);
                }
            }
            currentItem = 0;
            scrollTo(0, 0);
        }
        this.adapter = adapter;
        if (adapter != null) {
            if (observer == null) {
                observer = new PagerAdapterObserver(this);
            }
            adapter.registerDataSetObserver(observer);
            // Pending saved state wins over the current page: the adapter gets its state back
            // first, then always=true forces the page even if it equals currentItem.
            if (restoredCurItem >= 0) {
                adapter.restoreState(restoredAdapterState, restoredClassLoader);
                setCurrentItemInternal(restoredCurItem, false, true, 0);
                restoredCurItem = -1;
                restoredAdapterState = null;
                restoredClassLoader = null;
            } else {
                populate();
            }
            requestLayout();
        }
        // Fires only on a real change, including from an adapter to null.
        if (adapterChangeListener != null && oldAdapter != adapter) {
            adapterChangeListener.onAdapterChanged(oldAdapter, adapter);
        }
    }

    public PagerAdapter getAdapter() {
        return adapter;
    }

    public int getCurrentItem() {
        return currentItem;
    }

    /**
     * Scrolls smoothly to the page once the pager is laid out; before that, it starts there.
     */
    public void setCurrentItem(int item) {
        // Not yet laid out means no smooth scroll; onLayout positions the page instead.
        setCurrentItemInternal(item, !firstLayout, false, 0);
    }

    public void setOnPageChangeListener(PageChangeListener listener) {
        pageChangeListener = listener;
    }

    public void setPageTransformer(PageTransformer transformer) {
        pageTransformer = transformer;
    }

    public void setOnAdapterChangeListener(AdapterChangeListener listener) {
        adapterChangeListener = listener;
    }

    /**
     * Requires an adapter with at least one page. always forces the work even when item already
     * equals currentItem; the check also lets a first call through while items is empty.
     */
    private void setCurrentItemInternal(int item, boolean smoothScroll, boolean always, int velocity) {
        if (adapter == null || adapter.getCount() <= 0) {
            return;
        }
        if (!always && currentItem == item && !items.isEmpty()) {
            return;
        }
        // Out-of-range requests are clamped, e.g. 9 with 5 pages becomes 4 and -2 becomes 0.
        item = Math.max(0, Math.min(item, adapter.getCount() - 1));
        // Compared before populate, which overwrites currentItem.
        final boolean selected = currentItem != item;
        populate(item);
        if (selected && pageChangeListener != null) {
            pageChangeListener.onPageSelected(item);
        }
        // Before the first layout the client height is not known yet, so targetScrollY would be
        // wrong; onLayout scrolls once sizes exist.
        if (firstLayout) {
            requestLayout();
        } else if (smoothScroll) {
            smoothScrollTo(targetScrollY(item), velocity);
        } else {
            // Any running settle is finished first so its final frame cannot later overwrite this
            // jump.
            completeScroll();
            scrollTo(0, targetScrollY(item));
            pageScrolled(getScrollY());
        }
    }

    /**
     * Follows the adapter's changes: removed pages are destroyed, moved ones take their new
     * position, and the current page follows its object or stays in range.
     */
    void dataSetChanged() {
        final int count = adapter.getCount();
        // Stays on the old index if the current object is removed or unchanged; the clamp below
        // keeps it in range, e.g. current 4 with the count down to 3 gives 2.
        int newCurrentItem = currentItem;
        adapter.startUpdate(this);
        for (Iterator<ArrayAdapterBase> it = items.iterator(); it.hasNext(); ) {
            final ArrayAdapterBase ii = it.next();
            // The adapter reports each kept object's new index, POSITION_UNCHANGED, or
            // POSITION_NONE for removal.
            final int position = adapter.getItemPosition(ii.item);
            if (position == PagerAdapter.POSITION_NONE) {
                it.remove();
                adapter.destroyItem(this, ii.position, ii.item);
            } else if (position != PagerAdapter.POSITION_UNCHANGED) {
                if (ii.position == currentItem) {
                    newCurrentItem = position;
                }
                ii.position = position;
            }
        }
        adapter.finishUpdate(this);
        // Moved positions can break the order populate and determineTargetPage rely on.
        Collections.sort(items, itemOrder);
        populate(Math.max(0, Math.min(newCurrentItem, count - 1)));
        requestLayout();
    }

    void populate() {
        populate(currentItem);
    }

    /**
     * Makes newCurrentItem current and keeps exactly the pages within a pager height or so of the
     * visible ones, instantiating and destroying through the adapter.
     */
    void populate(int newCurrentItem) {
        currentItem = newCurrentItem;
        if (adapter == null) {
            return;
        }
        final int count = adapter.getCount();
        // Capped at maxOffset so a page near the end keeps the same window the pager can actually
        // scroll to.
        final float top = Math.min(offsetOf(currentItem), maxOffset());
        // Window in pager heights. With six pages of factor 1 and page 3 current, top is 3, low 2
        // and high 5, so pages 2, 3 and 4 are kept.
        final float low = top - OFFSCREEN_PAGES;
        final float high = top + 1 + OFFSCREEN_PAGES;
        adapter.startUpdate(this);
        for (Iterator<ArrayAdapterBase> it = items.iterator(); it.hasNext(); ) {
            final ArrayAdapterBase ii = it.next();
            // Factors and offsets are refreshed before the range test, since a PageHeightProvider
            // may have changed them.
            if (ii.position < count) {
                ii.widthFactor = pageHeight(ii.position);
                ii.offset = offsetOf(ii.position);
            }
            // A page is dropped when its position no longer exists or it lies wholly outside low
            // to high; touching an edge counts as outside.
            if (ii.position >= count || ii.offset + ii.widthFactor <= low || ii.offset >= high) {
                it.remove();
                adapter.destroyItem(this, ii.position, ii.item);
            }
        }
        float offset = 0;
        // Walks from page 0, summing factors to get each offset, and stops once it passes the
        // window's bottom.
        for (int position = 0; position < count && offset < high; position++) {
            final float factor = pageHeight(position);
            ArrayAdapterBase ii = infoForPosition(position);
            // Only missing pages that reach into the window are instantiated; pages already held
            // just take the new geometry.
            if (ii == null && offset + factor > low) {
                ii = new ArrayAdapterBase();
                ii.position = position;
                ii.item = adapter.instantiateItem(this, position);
                items.add(ii);
            }
            if (ii != null) {
                ii.widthFactor = factor;
                ii.offset = offset;
            }
            offset += factor;
        }
        Collections.sort(items, itemOrder);
        final ArrayAdapterBase current = infoForPosition(currentItem);
        // A null object is passed when the current page is not instantiated.
        adapter.setPrimaryItem(this, currentItem, current != null ? current.item : null);
        adapter.finishUpdate(this);

        boolean resized = false;
        // Decor is skipped, as is any child no entry claims.
        for (int i = 0; i < getChildCount(); i++) {
            final View child = getChildAt(i);
            final VerticalPagerLayoutParams lp = (VerticalPagerLayoutParams) child.getLayoutParams();
            final ArrayAdapterBase ii = lp.isDecor ? null : infoForChild(child);
            // A changed factor or position flags the child so onLayout measures it again before
            // placing it.
            if (ii != null && (lp.widthFactor != ii.widthFactor || lp.position != ii.position)) {
                lp.widthFactor = ii.widthFactor;
                lp.position = ii.position;
                lp.needsMeasure = true;
                resized = true;
            }
        }
        sortChildDrawingOrder();
        // When called from onMeasure, the children are measured right after, so another layout
        // pass is not needed.
        if (resized && !inLayout) {
            requestLayout();
        }
    }

    /**
     * Linear search; items holds only the few pages inside the window.
     */
    private ArrayAdapterBase infoForPosition(int position) {
        for (ArrayAdapterBase ii : items) {
            if (ii.position == position) {
                return ii;
            }
        }
        return null;
    }

    private ArrayAdapterBase infoForChild(View child) {
        for (ArrayAdapterBase ii : items) {
            if (adapter.isViewFromObject(child, ii.item)) {
                return ii;
            }
        }
        return null;
    }

    /**
     * The last page whose top is at or above the top of the visible area.
     */
    private ArrayAdapterBase infoForCurrentScrollPosition() {
        final int height = getClientHeight();
        // Scroll position in pager heights, so it compares directly with the offsets.
        final float scrollOffset = height > 0 ? (float) getScrollY() / height : 0;
        ArrayAdapterBase found = items.isEmpty() ? null : items.get(0);
        for (ArrayAdapterBase ii : items) {
            // The small tolerance absorbs float rounding, so a page whose top sits exactly at the
            // scroll position still counts.
            if (ii.offset <= scrollOffset + 0.0001f) {
                found = ii;
            }
        }
        // Falls back to the first entry when none qualifies, and is null only while items is
        // empty.
        return found;
    }
    //endregion

    //region page geometry
    private float pageHeight(int position) {
        // Factors are fractions of the pager's client height, e.g. 0.5 makes a half-height page.
        return adapter instanceof PageHeightProvider ? ((PageHeightProvider) adapter).getPageHeight(position) : 1f;
    }

    /**
     * Sums every earlier factor, so each call costs time in proportion to position.
     */
    private float offsetOf(int position) {
        float offset = 0;
        for (int i = 0; i < position; i++) {
            offset += pageHeight(i);
        }
        return offset;
    }

    /**
     * The furthest scroll, in pager heights: the last page's bottom at the pager's bottom.
     */
    private float maxOffset() {
        final int count = adapter == null ? 0 : adapter.getCount();
        // E.g. factors 1 and 0.5 give 1 + 0.5 - 1 = 0.5. A single page of 0.8 would give -0.2, so
        // the result is floored at 0.
        return count == 0 ? 0 : Math.max(0, offsetOf(count - 1) + pageHeight(count - 1) - 1);
    }

    private int targetScrollY(int item) {
        // With a client height of 1000 and three full pages, item 2 gives 2000, and later items
        // give the same because of the cap.
        return (int) (getClientHeight() * Math.min(offsetOf(item), maxOffset()));
    }

    private int getClientHeight() {
        return getMeasuredHeight() - getPaddingTop() - getPaddingBottom();
    }
    //endregion

    //region children, measure and layout
    @Override
    public void addView(View child, int index, ViewGroup.LayoutParams params) {
        // Foreign params are replaced with defaults, so any values they carried are lost.
        if (!checkLayoutParams(params)) {
            params = generateLayoutParams(params);
        }
        final VerticalPagerLayoutParams lp = (VerticalPagerLayoutParams) params;
        // Or-ed so a decor flag already set in the params is kept.
        lp.isDecor |= child instanceof PagerListenerMarker;
        if (inLayout) {
            // addViewInLayout requests no layout, so the child is flagged to be measured in
            // onLayout.
            lp.needsMeasure = true;
            addViewInLayout(child, index, params);
        } else {
            super.addView(child, index, params);
        }
    }

    @Override
    protected ViewGroup.LayoutParams generateDefaultLayoutParams() {
        return new VerticalPagerLayoutParams();
    }

    @Override
    protected ViewGroup.LayoutParams generateLayoutParams(ViewGroup.LayoutParams p) {
        return generateDefaultLayoutParams();
    }

    @Override
    protected boolean checkLayoutParams(ViewGroup.LayoutParams p) {
        return p instanceof VerticalPagerLayoutParams && super.checkLayoutParams(p);
    }

    @Override
    public ViewGroup.LayoutParams generateLayoutParams(AttributeSet attrs) {
        return new VerticalPagerLayoutParams(getContext(), attrs);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The pager takes whatever size its parent allows; children do not affect it.
        setMeasuredDimension(getDefaultSize(0, widthMeasureSpec), getDefaultSize(0, heightMeasureSpec));
        inLayout = true;
        populate();
        inLayout = false;
        final int width = getMeasuredWidth() - getPaddingLeft() - getPaddingRight();
        final int height = getClientHeight();
        for (int i = 0; i < getChildCount(); i++) {
            final View child = getChildAt(i);
            if (child.getVisibility() != GONE) {
                measurePage(child, width, height);
            }
        }
    }

    private void measurePage(View child, int width, int height) {
        final VerticalPagerLayoutParams lp = (VerticalPagerLayoutParams) child.getLayoutParams();
        // Decor may be up to the client height; a page is exactly its factor of it, e.g. 800 times
        // 0.5 gives 400.
        final int heightSpec = lp.isDecor ? MeasureSpec.makeMeasureSpec(height, MeasureSpec.AT_MOST)
                : MeasureSpec.makeMeasureSpec((int) (height * lp.widthFactor), MeasureSpec.EXACTLY);
        child.measure(MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY), heightSpec);
        lp.needsMeasure = false;
    }

    /**
     * Pages go at their offsets below each other. While no scroll or drag is under way, the pager
     * then rests on the current page, so a new size or a new current page shows at once.
     */
    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        final int height = getClientHeight();
        for (int i = 0; i < getChildCount(); i++) {
            final View child = getChildAt(i);
            final VerticalPagerLayoutParams lp = (VerticalPagerLayoutParams) child.getLayoutParams();
            final ArrayAdapterBase ii = lp.isDecor ? null : infoForChild(child);
            // Children with no matching adapter entry get no position and are left where they are.
            if (child.getVisibility() == GONE || (!lp.isDecor && ii == null)) {
                continue;
            }
            if (lp.needsMeasure) {
                measurePage(child, r - l - getPaddingLeft() - getPaddingRight(), height);
            }
            // Pages sit at their offset in client heights, e.g. offset 1.5 with a height of 800
            // puts the top 1200 below the top padding.
            final int top = lp.isDecor ? decorTop(child) : getPaddingTop() + (int) (height * ii.offset);
            child.layout(getPaddingLeft(), top, getPaddingLeft() + child.getMeasuredWidth(),
                    top + child.getMeasuredHeight());
        }
        // A running settle or drag keeps its scroll position; otherwise the pager snaps to the
        // current page.
        if (firstLayout || (scroller.isFinished() && !isBeingDragged)) {
            scrollTo(0, targetScrollY(currentItem));
        }
        pageScrolled(getScrollY());
        firstLayout = false;
    }

    private int decorTop(View decor) {
        final int gravity = ((VerticalPagerLayoutParams) decor.getLayoutParams()).gravity;
        // Adding the scroll keeps decor inside the visible area; bottom gravity aligns its bottom
        // with the bottom padding, anything else sits at the top padding.
        return getScrollY() + ((gravity & Gravity.VERTICAL_GRAVITY_MASK) == Gravity.BOTTOM
                ? getMeasuredHeight() - getPaddingBottom() - decor.getMeasuredHeight() : getPaddingTop());
    }

    private void sortChildDrawingOrder() {
        drawingOrderedChildren.clear();
        for (int i = 0; i < getChildCount(); i++) {
            final View child = getChildAt(i);
            ((VerticalPagerLayoutParams) child.getLayoutParams()).childIndex = i;
            drawingOrderedChildren.add(child);
        }
        Collections.sort(drawingOrderedChildren, drawingOrder);
    }

    /**
     * Pages draw in page order, decor over them.
     */
    @Override
    protected int getChildDrawingOrder(int childCount, int i) {
        // A size mismatch means children were added or removed since the last sort.
        if (drawingOrderedChildren.size() != childCount) {
            sortChildDrawingOrder();
        }
        return ((VerticalPagerLayoutParams) drawingOrderedChildren.get(i).getLayoutParams()).childIndex;
    }
    //endregion

    //region scrolling
    void setScrollState(int newState) {
        // Repeated states are swallowed, so the listener hears each change once.
        if (scrollState != newState) {
            scrollState = newState;
            if (pageChangeListener != null) {
                pageChangeListener.onPageScrollStateChanged(newState);
            }
        }
    }

    /**
     * Jumps to the end of a running scroll and populates around the current page.
     */
    void completeScroll() {
        // Only a running scroll is cut short; populate then runs either way.
        if (!scroller.isFinished()) {
            scroller.abortAnimation();
            scrollTo(scroller.getFinalX(), scroller.getFinalY());
            pageScrolled(getScrollY());
        }
        populate();
    }

    private void smoothScrollTo(int y, int velocity) {
        final int startY = getScrollY();
        final int dy = y - startY;
        // Already there: no animation, just populate and report idle.
        if (dy == 0) {
            completeScroll();
            setScrollState(SCROLL_STATE_IDLE);
            return;
        }
        setScrollState(SCROLL_STATE_SETTLING);
        final int height = Math.max(1, getClientHeight());
        velocity = Math.abs(velocity);
        // With a velocity the time is four times the travel time at that speed, e.g. 600 px at
        // 3000 px/s gives 800 and is capped to 600 ms. Without one, a full height takes 200 ms.
        final int duration = velocity > 0 ? 4 * Math.round(1000 * Math.abs((float) dy / velocity))
                : (int) ((Math.abs((float) dy) / height + 1) * 100);
        scroller.startScroll(0, startY, 0, dy, Math.min(duration, MAX_SETTLE_DURATION));
        ViewCompat.postInvalidateOnAnimation(this);
    }

    @Override
    public void computeScroll() {
        // Each frame moves to the Scroller's current point and asks for another frame until it
        // finishes.
        if (!scroller.isFinished() && scroller.computeScrollOffset()) {
            scrollTo(scroller.getCurrX(), scroller.getCurrY());
            pageScrolled(getScrollY());
            ViewCompat.postInvalidateOnAnimation(this);
        } else if (scrollState == SCROLL_STATE_SETTLING) {
            // Removed first so a repeated computeScroll does not queue the task twice.
            removeCallbacks(endScrollRunnable);
            ViewCompat.postOnAnimation(this, endScrollRunnable);
        }
    }

    /**
     * Keeps decor in place and tells the listener and the transformer where the pages are.
     */
    private void pageScrolled(int scrollY) {
        final int height = getClientHeight();
        for (int i = 0; i < getChildCount(); i++) {
            final View child = getChildAt(i);
            final VerticalPagerLayoutParams lp = (VerticalPagerLayoutParams) child.getLayoutParams();
            if (lp.isDecor) {
                // Decor is shifted by the difference so it stays at decorTop while pages scroll.
                child.offsetTopAndBottom(decorTop(child) - child.getTop());
            } else if (pageTransformer != null && height > 0) {
                // The position is in pager heights from the visible top: 0 when the page's top is
                // at the top, 1 one height below, negative above.
                pageTransformer.transformPage(child, (float) (child.getTop() - getPaddingTop() - scrollY) / height);
            }
        }
        final ArrayAdapterBase ii = infoForCurrentScrollPosition();
        if (ii != null && pageChangeListener != null && height > 0) {
            // The fraction is taken against the page's own height, e.g. a half-height page at
            // offset 1 with scrollY 1250 and height 1000 gives 250 px and 0.5.
            final int offsetPixels = scrollY - (int) (ii.offset * height);
            pageChangeListener.onPageScrolled(ii.position, offsetPixels / (ii.widthFactor * height), offsetPixels);
        }
    }

    /**
     * Whether v or a child of it under x, y (in v's coordinates) can scroll its content for a drag
     * of dy; checkV leaves v itself out.
     */
    protected boolean canScroll(View v, boolean checkV, int dy, int x, int y) {
        if (v instanceof ViewGroup) {
            final ViewGroup group = (ViewGroup) v;
            final int scrollX = v.getScrollX();
            final int scrollY = v.getScrollY();
            // Last children first, so the topmost child under the point is tested first.
            for (int i = group.getChildCount() - 1; i >= 0; i--) {
                final View child = group.getChildAt(i);
                // The point is shifted by the group's scroll, then made relative to the child
                // before recursing.
                if (x + scrollX >= child.getLeft() && x + scrollX < child.getRight()
                        && y + scrollY >= child.getTop() && y + scrollY < child.getBottom()
                        && canScroll(child, true, dy, x + scrollX - child.getLeft(), y + scrollY - child.getTop())) {
                    return true;
                }
            }
        }
        // A finger moving down, positive dy, needs content that can scroll up, hence the negated
        // direction.
        return checkV && v.canScrollVertically(-dy);
    }
    //endregion

    //region touch
    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        final int action = ev.getActionMasked();
        // The gesture is over; the pager keeps no drag state into the next one.
        if (action == MotionEvent.ACTION_CANCEL || action == MotionEvent.ACTION_UP) {
            endDrag();
            return false;
        }
        // Once this gesture is decided either way, later moves are not examined again.
        if (action != MotionEvent.ACTION_DOWN && (isBeingDragged || isUnableToDrag)) {
            return isBeingDragged;
        }
        trackVelocity(ev);
        if (action == MotionEvent.ACTION_DOWN) {
            lastMotionX = ev.getX();
            lastMotionY = initialMotionY = ev.getY();
            activePointerId = ev.getPointerId(0);
            isUnableToDrag = false;
            scroller.computeScrollOffset();
            // A settle more than the slop from its end is stopped and becomes a drag, so the
            // finger takes hold of the moving page.
            if (scrollState == SCROLL_STATE_SETTLING && Math.abs(scroller.getFinalY() - scroller.getCurrY()) > touchSlop) {
                // The finger catches the settling page
                scroller.abortAnimation();
                startDrag();
            } else if (scrollState == SCROLL_STATE_SETTLING) {
                // A nearly finished settle is ended at once instead of being caught.
                endScrollRunnable.run();
            }
        } else if (action == MotionEvent.ACTION_MOVE) {
            final int index = ev.findPointerIndex(activePointerId);
            if (index < 0) {
                return false;
            }
            final float x = ev.getX(index);
            final float y = ev.getY(index);
            final float dy = y - lastMotionY;
            // Nested content that can scroll this way gets the gesture, and the pager stays out
            // until the next down.
            if (dy != 0 && canScroll(this, false, (int) dy, (int) x, (int) y)) {
                // A child scrolls this way: the gesture is its own
                isUnableToDrag = true;
                return false;
            }
            // A drag needs more than the slop vertically and more than twice the horizontal
            // travel, e.g. 20 down with 8 sideways and a slop of 16. lastMotionX is not updated on
            // moves, so horizontal travel counts from the down.
            if (Math.abs(dy) > touchSlop && Math.abs(dy) * 0.5f > Math.abs(x - lastMotionX)) {
                startDrag();
                // Starting the reference one slop from the down point makes the pages move only by
                // the travel beyond the slop.
                lastMotionY = dy > 0 ? initialMotionY + touchSlop : initialMotionY - touchSlop;
                performDrag(y);
            } else if (Math.abs(x - lastMotionX) > touchSlop) {
                isUnableToDrag = true;
            }
        }
        return isBeingDragged;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (adapter == null || adapter.getCount() == 0) {
            return false;
        }
        // Also guarantees that velocityTracker exists when ACTION_UP reads it.
        trackVelocity(ev);
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                // A running settle was ended or caught in onInterceptTouchEvent
                lastMotionX = ev.getX();
                lastMotionY = initialMotionY = ev.getY();
                activePointerId = ev.getPointerId(0);
                break;
            case MotionEvent.ACTION_MOVE: {
                final int index = ev.findPointerIndex(activePointerId);
                if (index < 0) {
                    break;
                }
                final float y = ev.getY(index);
                if (!isBeingDragged && Math.abs(y - lastMotionY) > touchSlop) {
                    startDrag();
                    lastMotionY = y > initialMotionY ? initialMotionY + touchSlop : initialMotionY - touchSlop;
                }
                if (isBeingDragged) {
                    performDrag(y);
                }
                break;
            }
            case MotionEvent.ACTION_UP:
                // determineTargetPage reads the first and last entries, so it needs a non-empty
                // items list.
                if (isBeingDragged && !items.isEmpty()) {
                    velocityTracker.computeCurrentVelocity(1000, maximumVelocity);
                    final int velocity = (int) velocityTracker.getYVelocity(activePointerId);
                    final int index = ev.findPointerIndex(activePointerId);
                    // Falls back to the last known y when the tracked pointer is not in this
                    // event.
                    final int totalDelta = (int) ((index < 0 ? lastMotionY : ev.getY(index)) - initialMotionY);
                    final ArrayAdapterBase ii = infoForCurrentScrollPosition();
                    final int height = Math.max(1, getClientHeight());
                    // How far, as a fraction of its own height, the page at the top of the view is
                    // scrolled past.
                    final float pageOffset = ((float) getScrollY() / height - ii.offset) / ii.widthFactor;
                    setCurrentItemInternal(determineTargetPage(ii.position, pageOffset, velocity, totalDelta), true, true, velocity);
                }
                endDrag();
                break;
            case MotionEvent.ACTION_CANCEL:
                if (isBeingDragged) {
                    // A cancelled drag goes back to the page that was current, with no fling.
                    smoothScrollTo(targetScrollY(currentItem), 0);
                }
                endDrag();
                break;
            default:
                break;
        }
        // The pager keeps every event of a gesture it received.
        return true;
    }

    /**
     * A fling goes to the page in its direction; a slow release goes to the page that shows more,
     * leaning back towards the page the drag started on.
     */
    private int determineTargetPage(int currentPage, float pageOffset, int velocity, int deltaY) {
        int target;
        if (Math.abs(deltaY) > flingDistance && Math.abs(velocity) > minimumVelocity) {
            // A positive velocity means the finger moved down, towards earlier pages, so the page
            // at the top is chosen; otherwise the next one.
            target = velocity > 0 ? currentPage : currentPage + 1;
        } else {
            // Dragging forward from page 2, 0.6 of the way to 3 is needed to reach it. Dragging
            // back from 3, page 2 must be over 0.4 visible, e.g. pageOffset 0.5 plus 0.6 truncates
            // to 1 and stays on 3.
            final float truncator = currentPage >= currentItem ? 0.4f : 0.6f;
            target = currentPage + (int) (pageOffset + truncator);
        }
        // The result is limited to pages already instantiated.
        final int first = items.get(0).position;
        final int last = items.get(items.size() - 1).position;
        return Math.max(first, Math.min(target, last));
    }

    private void performDrag(float y) {
        // A finger moving up gives a positive dy and scrolls the content further down the pages.
        final float dy = lastMotionY - y;
        lastMotionY = y;
        // Clamped between the first page and the furthest scroll from maxOffset.
        final float scrollY = Math.max(0, Math.min(getScrollY() + dy, getClientHeight() * maxOffset()));
        // The part of a pixel that scrollTo drops is kept for the next move
        lastMotionY += scrollY - (int) scrollY;
        scrollTo(getScrollX(), (int) scrollY);
        pageScrolled((int) scrollY);
    }

    private void startDrag() {
        isBeingDragged = true;
        final ViewParent parent = getParent();
        if (parent != null) {
            // Keeps ancestors from taking the gesture away while this pager drags.
            parent.requestDisallowInterceptTouchEvent(true);
        }
        setScrollState(SCROLL_STATE_DRAGGING);
    }

    private void endDrag() {
        isBeingDragged = false;
        isUnableToDrag = false;
        activePointerId = -1;
        if (velocityTracker != null) {
            // Recycled after each gesture; trackVelocity obtains a fresh one on the next event.
            velocityTracker.recycle();
            velocityTracker = null;
        }
    }

    private void trackVelocity(MotionEvent ev) {
        if (velocityTracker == null) {
            velocityTracker = VelocityTracker.obtain();
        }
        velocityTracker.addMovement(ev);
    }
    //endregion

    //region saved state
    @Override
    public Parcelable onSaveInstanceState() {
        final SavedState state = new SavedState(super.onSaveInstanceState());
        state.position = currentItem;
        if (adapter != null) {
            // The adapter's own state is saved as well, and goes back through restoreState.
            state.adapterState = adapter.saveState();
        }
        return state;
    }

    /**
     * Without an adapter yet, the state waits for setAdapter.
     */
    @Override
    public void onRestoreInstanceState(Parcelable state) {
        if (!(state instanceof SavedState)) {
            super.onRestoreInstanceState(state);
            return;
        }
        final SavedState saved = (SavedState) state;
        super.onRestoreInstanceState(saved.getSuperState());
        if (adapter != null) {
            adapter.restoreState(saved.adapterState, saved.loader);
            // always=true reapplies the page even if it matches currentItem.
            setCurrentItemInternal(saved.position, false, true, 0);
        } else {
            restoredCurItem = saved.position;
            restoredAdapterState = saved.adapterState;
            restoredClassLoader = saved.loader;
        }
    }

    /**
     * The current page and the adapter's own state.
     */
    public static class SavedState extends AbsSavedState {
        /**
         * The creator passes the loader through to the Parcel constructor.
         */
        public static final Parcelable.Creator<SavedState> CREATOR = ParcelableCompat.newCreator(new SavedStateCreator());

        int position;
        Parcelable adapterState;
        ClassLoader loader;

        SavedState(Parcelable superState) {
            super(superState);
        }

        SavedState(Parcel in, ClassLoader loader) {
            super(in, loader);
            // With no loader given, the class's own loader reads the adapter state.
            if (loader == null) {
                loader = getClass().getClassLoader();
            }
            position = in.readInt();
            adapterState = in.readParcelable(loader);
            // The loader is not written to the parcel; it is kept only for handing to
            // restoreState.
            this.loader = loader;
        }

        @Override
        public void writeToParcel(Parcel out, int flags) {
            super.writeToParcel(out, flags);
            // Must stay in the same order as the reads in the Parcel constructor: position first,
            // then the adapter state.
            out.writeInt(position);
            out.writeParcelable(adapterState, flags);
        }
    }
    //endregion
}
