/*
 * Drives a VerticalViewPager with synthetic touch events inside a Robolectric activity. showPager
 * builds a pager with a three-page adapter, optionally restores saved state first, makes it the
 * activity content and idles the main looper so layout runs. drag sends a down, two moves and an
 * up over two seconds. It then advances the looper clock in 16 ms steps while drawing, so the
 * settling scroll can finish. One test checks that a long upward drag lands on page 1 and that
 * this survives a parcel round trip of the saved state; the other checks that a short slow drag
 * returns to page 0.
 */
package com.talnemex.widgets.verticalpager;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.os.Parcel;
import android.os.Parcelable;
import android.os.SystemClock;
import android.support.v4.view.PagerAdapter;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class VerticalViewPagerTest {
    private Activity activity;

    @Before
    public void setUp() {
        activity = Robolectric.buildActivity(Activity.class).setup().get();
    }

    /**
     * State is applied before setAdapter, so the saved page has to be taken up once the adapter
     * arrives.
     */
    private VerticalViewPager showPager(Parcelable restoredState) {
        final VerticalViewPager pager = new VerticalViewPager(activity);
        if (restoredState != null) {
            pager.onRestoreInstanceState(restoredState);
        }
        pager.setAdapter(new PagesAdapter());
        activity.setContentView(pager);
        shadowOf(Looper.getMainLooper()).idle();
        return pager;
    }

    /**
     * Slow drag from fromFraction to toFraction of the pager's height, then the settle.
     */
    private void drag(VerticalViewPager pager, float fromFraction, float toFraction) {
        // Every event shares one down time, making them one gesture; steps a second apart keep the
        // drag slow rather than a fling.
        final long down = SystemClock.uptimeMillis();
        final float from = pager.getHeight() * fromFraction;
        final float to = pager.getHeight() * toFraction;
        touch(pager, down, down, MotionEvent.ACTION_DOWN, from);
        // The move passes the midpoint, e.g. 0.9 to 0.2 of an 800 px pager goes 720, 440, 160.
        touch(pager, down, down + 1000, MotionEvent.ACTION_MOVE, (from + to) / 2);
        touch(pager, down, down + 2000, MotionEvent.ACTION_MOVE, to);
        // The up comes at the same time and place as the last move, so it adds no further motion.
        touch(pager, down, down + 2000, MotionEvent.ACTION_UP, to);
        // A second of frames, drawn as the screen would, for the settle
        final Canvas canvas = new Canvas(Bitmap.createBitmap(1, 1, Bitmap.Config.ARGB_8888));
        for (int frame = 0; frame < 60; frame++) {
            // Each step moves the looper clock on by one frame; drawing the decor view runs
            // computeScroll, which scroller-driven views use to advance.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(16));
            activity.getWindow().getDecorView().draw(canvas);
        }
        // Runs whatever is still queued after the sixty frames.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static void touch(View view, long downTime, long time, int action, float y) {
        // x stays at 10 and only y changes; meta state is 0.
        final MotionEvent event = MotionEvent.obtain(downTime, time, action, 10, y, 0);
        view.dispatchTouchEvent(event);
        event.recycle();
    }

    @Test
    public void draggingUpTurnsToTheNextPageWhichSurvivesSavedState() {
        final VerticalViewPager pager = showPager(null);
        drag(pager, 0.9f, 0.2f);
        assertEquals(1, pager.getCurrentItem());
        // Page 1 sits one pager height down, so once settled the scroll offset equals the height.
        assertEquals(pager.getHeight(), pager.getScrollY());

        // Writes the saved state into a Parcel and reads it back, as on recreation, so the
        // restored pager gets a rebuilt copy rather than the same object.
        final Parcel parcel = Parcel.obtain();
        parcel.writeParcelable(pager.onSaveInstanceState(), 0);
        parcel.setDataPosition(0);
        // The test's class loader is used to find the state class while unparceling.
        final Parcelable state = parcel.readParcelable(getClass().getClassLoader());
        parcel.recycle();

        final VerticalViewPager restored = showPager(state);
        assertEquals(1, restored.getCurrentItem());
        assertEquals(restored.getHeight(), restored.getScrollY());
    }

    @Test
    public void aShortSlowDragSettlesBackOnTheSamePage() {
        final VerticalViewPager pager = showPager(null);
        // A drag over 30% of the height, made slowly, must not turn the page.
        drag(pager, 0.8f, 0.5f);
        assertEquals(0, pager.getCurrentItem());
        assertEquals(0, pager.getScrollY());
    }

    /**
     * Three text pages.
     */
    private static class PagesAdapter extends PagerAdapter {
        @Override
        public int getCount() {
            return 3;
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            final TextView page = new TextView(container.getContext());
            page.setText("page " + position);
            container.addView(page);
            return page;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((View) object);
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }
    }
}
