/*
 * Wraps another PagerAdapter and exposes a window onto it, where wrapper position p maps to
 * wrapped position offset + p. The count is capped so the window does not run past the wrapped
 * adapter's end. Most calls forward to the wrapped adapter with the position shifted. Observer
 * registration, saved state and update calls pass through unchanged, so change notifications from
 * the wrapped adapter reach observers registered here. Page heights do not come from the wrapped
 * adapter; they come from the owning ViewPagerHorizontalWithHeader through PageHeightProvider.
 */
package com.talnemex.widgets.verticalpager;

import android.database.DataSetObserver;
import android.os.Parcelable;
import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

final class HeaderOffsetPagerAdapter extends PagerAdapter implements PageHeightProvider {

    final ViewPagerHorizontalWithHeader header;
    private final PagerAdapter adapter;
    private final int offset;
    private final int count;

    /**
     * With 10 wrapped items, offset 3 and a requested count of 9, only 7 items remain, so count
     * becomes 7. The count is fixed here and does not follow later changes in the wrapped
     * adapter's size.
     */
    public HeaderOffsetPagerAdapter(ViewPagerHorizontalWithHeader header, PagerAdapter adapter, int offset, int count) {
        this.header = header;
        this.adapter = adapter;
        this.offset = offset;
        final int leftCount = adapter.getCount() - offset;

        if (leftCount < count) {
            this.count = leftCount;
        } else {
            this.count = count;
        }
    }

    @Override
    public int getCount() {
        return count;
    }

    private int toAdapterPosition(int position) {
        return offset + position;
    }

    @Override
    public boolean isViewFromObject(View view, Object o) {
        return adapter.isViewFromObject(view, o);
    }

    @Override
    public void destroyItem(View container, int position, Object object) {
        adapter.destroyItem(container, toAdapterPosition(position), object);
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        adapter.destroyItem(container, toAdapterPosition(position), object);
    }

    @Override
    public void finishUpdate(View container) {
        adapter.finishUpdate(container);
    }

    @Override
    public void finishUpdate(ViewGroup container) {
        adapter.finishUpdate(container);
    }

    /**
     * Concrete positions are shifted back by offset into this wrapper's numbering.
     */
    @Override
    public int getItemPosition(Object object) {
        final int position = adapter.getItemPosition(object);
        // Negative results such as POSITION_UNCHANGED and POSITION_NONE pass through unshifted.
        if (position < 0) {
            return position;
        }
        final int shifted = position - offset;
        // A wrapped position outside the window is reported as gone. With offset 3 and count 7,
        // position 2 shifts to -1 and position 12 shifts to 9, and both become POSITION_NONE.
        return shifted < 0 || shifted >= count ? POSITION_NONE : shifted;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return adapter.getPageTitle(toAdapterPosition(position));
    }

    @Override
    public float getPageWidth(int position) {
        // Widths still come from the wrapped adapter, while heights come from getPageHeight below.
        return adapter.getPageWidth(toAdapterPosition(position));
    }

    @Override
    public Object instantiateItem(View container, int position) {
        return adapter.instantiateItem(container, toAdapterPosition(position));
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        return adapter.instantiateItem(container, toAdapterPosition(position));
    }

    @Override
    public void notifyDataSetChanged() {
        // Because registration is forwarded, notifying the wrapped adapter also reaches this
        // wrapper's observers.
        adapter.notifyDataSetChanged();
    }

    @Override
    public void registerDataSetObserver(DataSetObserver observer) {
        adapter.registerDataSetObserver(observer);
    }

    @Override
    public void restoreState(Parcelable state, ClassLoader loader) {
        adapter.restoreState(state, loader);
    }

    @Override
    public Parcelable saveState() {
        return adapter.saveState();
    }

    @Override
    public void setPrimaryItem(View container, int position, Object object) {
        adapter.setPrimaryItem(container, toAdapterPosition(position), object);
    }

    @Override
    public void setPrimaryItem(ViewGroup container, int position, Object object) {
        adapter.setPrimaryItem(container, toAdapterPosition(position), object);
    }

    @Override
    public void startUpdate(View container) {
        adapter.startUpdate(container);
    }

    @Override
    public void startUpdate(ViewGroup container) {
        adapter.startUpdate(container);
    }

    @Override
    public void unregisterDataSetObserver(DataSetObserver observer) {
        adapter.unregisterDataSetObserver(observer);
    }

    @Override
    public float getPageHeight(int position) {
        // The height factor takes the position unshifted, in this wrapper's numbering.
        return header.getItemHeightFactor(position);
    }
}
