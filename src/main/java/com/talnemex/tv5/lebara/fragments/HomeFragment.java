/*
 * Builds the home screen from the inherited sections list, turning each section into a list
 * adapter by its describeContents() code. A highlights section also gets a header ViewPager placed
 * in a separate container. refreshContent() does the build once the view exists. Scroll, layout
 * and touch helpers then call loadUserIfNeeded() and getSectionTop() to move that container at
 * half the speed of the list's first row and to place a background view at row sectionCount. A
 * handler-driven AutoScrollTask advances the pager every 10 seconds.
 */
package com.talnemex.tv5.lebara.fragments;

import android.annotation.SuppressLint;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;

import com.lebara.lebaraplay.R;
import com.talnemex.tv5.adapter.Category;
import com.talnemex.tv5.adapter.CategoryAdapter;
import com.talnemex.tv5.lebara.adapters.BundleHeaderAdapter;
import com.talnemex.tv5.lebara.adapters.ChannelAdapter;
import com.talnemex.tv5.lebara.adapters.FtuMovieSectionAdapter;
import com.talnemex.tv5.lebara.adapters.FtuSingleMovieAdapter;
import com.talnemex.tv5.lebara.adapters.FtuVerifyEmailSectionAdapter;
import com.talnemex.tv5.lebara.adapters.HighlightAdapter;
import com.talnemex.tv5.lebara.adapters.MovieAdapter;
import com.talnemex.tv5.lebara.adapters.MoviePagerAdapter;
import com.talnemex.tv5.lebara.adapters.PaddingAdapter;
import com.talnemex.tv5.lebara.adapters.SectionHeaderAdapter;
import com.talnemex.tv5.lebara.adapters.TitleSectionAdapter;
import com.talnemex.tv5.lebara.data.BundleHeaderSection;
import com.talnemex.tv5.lebara.data.ChannelsSection;
import com.talnemex.tv5.lebara.data.FtuRegisterNowSection;
import com.talnemex.tv5.lebara.data.FtuWatchNowSection;
import com.talnemex.tv5.lebara.data.HighlightsSection;
import com.talnemex.tv5.lebara.data.LandingSection;
import com.talnemex.tv5.lebara.data.MoviesSection;
import com.talnemex.tv5.lebara.data.TitleSection;
import com.talnemex.tv5.lebara.data.WrapperSection;
import com.talnemex.utils.AppLog;
import com.talnemex.widgets.FixedDurationScroller;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

/**
 * Fields without private are read and written by the listener and task classes in this package, so
 * renaming them or changing when they are set affects those classes too.
 */
public class HomeFragment extends LandingFragment {
    /**
     * Most recently built highlights pager; it is replaced each time createHighlightsView runs and
     * is read by AutoScrollTask.
     */
    ViewPager pager;
    RecyclerView list;

    private View contentView2;
    private View backgroundView;

    private int columnCount;
    /**
     * Number of views added to container by the last refreshContent; also the list position whose
     * top ends the header area for the background and the touch band.
     */
    int sectionCount;

    /**
     * A single shared instance: removeCallbacks drops every queued post of it, so each reschedule
     * leaves one pending.
     */
    Runnable autoScrollTask = new AutoScrollTask(this);

    private ViewTreeObserver.OnGlobalLayoutListener layoutListener = new GlobalLayoutListener(this);

    private View.OnTouchListener touchListener = new PagerTouchListener(this);

    private RecyclerView.OnScrollListener scrollListener = new ListScrollListener(this);

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Restores the highlighted page across recreation; createHighlightsView resets it if the
        // new item list is too short.
        if (savedInstanceState != null) {
            pageNumber = savedInstanceState.getInt("key_last_poster_expanded");
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putInt("key_last_poster_expanded", pageNumber);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_home_phone, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        container = (ViewGroup) view.findViewById(R.id.container);
        backgroundView = view.findViewById(R.id.background_stub);
        list = (RecyclerView) view.findViewById(R.id.list);
        // Scroll, touch and layout events from the list and container all lead back into this
        // fragment, keeping the header in step with the list.
        list.addOnScrollListener(scrollListener);
        list.setOnTouchListener(touchListener);
        container.getViewTreeObserver().addOnGlobalLayoutListener(layoutListener);
        contentView = view.findViewById(R.id.loading);
        contentView2 = view.findViewById(R.id.content);
        columnCount = getResources().getInteger(R.integer.home_num_column);
        refreshContent();
    }

    @SuppressLint("NewApi")
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Stops the auto-advance chain; AutoScrollTask also stops re-posting itself once the
        // fragment is no longer resumed.
        handler.removeCallbacks(autoScrollTask);
        if (list != null) {
            list.removeOnScrollListener(scrollListener);
        }
        if (container != null) {
            // removeOnGlobalLayoutListener exists only from API 16; older releases use the
            // deprecated spelling, which does the same thing.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                container.getViewTreeObserver().removeOnGlobalLayoutListener(layoutListener);
            } else {
                container.getViewTreeObserver().removeGlobalOnLayoutListener(layoutListener);
            }
        }
    }

    @Override
    protected void refreshContent() {
        // Needs both the views from onViewCreated and a non-null sections list, and returns
        // quietly if either is missing.
        if (!isViewCreated() || sections == null) {
            return;
        }
        // Clears the previous build so repeated calls do not stack header views or keep stale
        // counts and adapters.
        container.removeAllViews();
        sectionCount = 0;
        list.setAdapter(null);
        List sectionAdapters = new ArrayList<>();
        LayoutInflater inflater = LayoutInflater.from(getActivity());
        // A section can yield a container view, a list adapter, both (highlights, code 204) or
        // neither (null sections and unknown codes, which are skipped).
        for (LandingSection section : sections) {
            View sectionView = createSectionView(section, inflater);
            RecyclerView.Adapter sectionAdapter = createSectionAdapter(section);
            if (sectionView != null) {
                container.addView(sectionView);
                sectionCount++;
            }
            if (sectionAdapter != null) {
                sectionAdapters.add(new Category(sectionAdapter));
            }
        }
        // With no adapters the list keeps its null adapter and its visibility is left unchanged.
        if (!sectionAdapters.isEmpty()) {
            CategoryAdapter categoryAdapter = new CategoryAdapter<>(sectionAdapters);
            list.setAdapter(categoryAdapter);
            list.setVisibility(View.VISIBLE);
        }
        contentView.setVisibility(View.GONE);
        container.setVisibility(View.VISIBLE);
    }

    @Override
    public void hideActionBar() {
        // Shows the view under R.id.loading and hides the container, the list and the content
        // view; showActionBar reverses each step. Both do nothing before the view exists.
        if (isViewCreated()) {
            contentView.setVisibility(View.VISIBLE);
            container.setVisibility(View.GONE);
            list.setVisibility(View.GONE);
            contentView2.setVisibility(View.GONE);
        }
    }

    @Override
    public void showActionBar() {
        if (isViewCreated()) {
            contentView.setVisibility(View.GONE);
            container.setVisibility(View.VISIBLE);
            list.setVisibility(View.VISIBLE);
            contentView2.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Runs on every scroll and global layout so the header container and the background follow the
     * list's current row positions.
     */
    final void loadUserIfNeeded() {
        layoutContainer();
        layoutBackground();
    }

    private void layoutBackground() {
        if (backgroundView != null) {
            // The background starts at the top of list row sectionCount; with one highlights
            // section that is row 1.
            int top = getSectionTop(sectionCount);
            // Visibility follows row 0: once it has no view holder, getSectionTop returns
            // Integer.MIN_VALUE and the background is hidden.
            if (getSectionTop(0) == Integer.MIN_VALUE) {
                backgroundView.setVisibility(View.GONE);
            } else {
                backgroundView.setVisibility(View.VISIBLE);
            }
            // Sized from the parent: a stub that was gone has no size of its own until the next layout pass.
            View parent = (View) backgroundView.getParent();
            backgroundView.layout(0, top, parent.getWidth(), top + parent.getHeight());
        }
    }

    private void layoutContainer() {
        // Nothing to position until both the header container and the list have children.
        if (container == null || container.getChildCount() == 0 || list == null || list.getChildCount() == 0) {
            return;
        }
        // When row 0 is not laid out, the container is made INVISIBLE, so it keeps its layout
        // space.
        if (getSectionTop(0) == Integer.MIN_VALUE) {
            container.setVisibility(View.INVISIBLE);
        } else {
            container.setVisibility(View.VISIBLE);
        }
        // Parallax offset, moving the container at half the speed of row 0: with padding 0 and row
        // 0 at -300 px, the container top is -150 px.
        int top = (getSectionTop(0) - container.getPaddingTop()) / 2;
        int bottom = top + container.getHeight();
        int right = container.getRight();
        int left = container.getLeft();

        // A direct layout() call lasts only until the parent lays out again, which is why this
        // also runs from the global layout listener.
        container.layout(left, top, right, bottom);
    }

    /**
     * Returns the decorated top (the item top minus its top decoration inset) of the row at the
     * given layout position. When that row has no view holder, for example because it is off
     * screen, it returns Integer.MIN_VALUE as a sentinel.
     */
    int getSectionTop(int section) {
        RecyclerView.ViewHolder viewholder = list.findViewHolderForLayoutPosition(section);
        return viewholder != null
                ? list.getLayoutManager().getDecoratedTop(viewholder.itemView)
                : Integer.MIN_VALUE;
    }

    private View createSectionView(LandingSection section, LayoutInflater inflater) {
        // Only highlights sections (code 204) get a view in the header container; every other code
        // returns null here.
        if (section != null) {
            // Section type codes are reported by describeContents()
            switch (section.describeContents()) {
                case 204: // highlights
                    return createHighlightsView((HighlightsSection) section, inflater);
                default:
                    break;
            }
        }
        return null;
    }

    private View createHighlightsView(HighlightsSection section, LayoutInflater inflater) {
        // A stored page past the end is reset to 1, not 0: with 3 items, a saved page of 5 becomes
        // 1.
        if (pageNumber >= section.getItems().size()) {
            pageNumber = 1;
        }
        View highlight = inflater.inflate(R.layout.item_highlight, container, false);
        ViewPager pager = (ViewPager) highlight.findViewById(R.id.pager);
        if (pager != null) {
            // With several highlights sections, this field ends up pointing at the last pager
            // built.
            this.pager = pager;
            pager.setAdapter(new MoviePagerAdapter(section.getItems(), getChildFragmentManager()));
            pager.setCurrentItem(pageNumber);
            // This listener restarts the 10 s auto-advance timer each time a scroll settles back
            // to idle.
            pager.setOnPageChangeListener(new PagerPageListener(this));
            // Replaces ViewPager's private mScroller through reflection so page changes animate
            // with FixedDurationScroller. If the field is missing or not accessible, the exception
            // is logged and the default scroller stays.
            try {
                Field scroller = ViewPager.class.getDeclaredField("mScroller");
                scroller.setAccessible(true);
                FixedDurationScroller fixedScroller =
                        new FixedDurationScroller(pager.getContext());
                fixedScroller.setDurationPercent(350);
                scroller.set(pager, fixedScroller);
            } catch (NoSuchFieldException | IllegalArgumentException | IllegalAccessException e) {
                AppLog.logException(this, e);
            }
            // First auto-advance is 10 s after the pager is built; the last pager's chain stops.
            handler.removeCallbacks(autoScrollTask);
            handler.postDelayed(autoScrollTask, 10000L);
        }
        return highlight;
    }

    /**
     * Maps a section's describeContents() code to a list adapter; a null section or an unknown
     * code gives null, which refreshContent skips.
     */
    private RecyclerView.Adapter<RecyclerView.ViewHolder> createSectionAdapter(LandingSection section) {
        if (section != null) {
            // Section type codes are reported by describeContents()
            switch (section.describeContents()) {
                case 204: // highlights
                    // Highlights are added to the list as a vertical adapter while also getting
                    // the header pager from createHighlightsView.
                    return createHighlightsAdapter((HighlightsSection) section, true);
                case 205: // free movies
                    return createFreeMoviesAdapter((MoviesSection) section);
                case 206: // home channels
                    return createHomeChannelsAdapter((ChannelsSection) section);
                case 207: // register now
                    return createRegisterNowAdapter((FtuRegisterNowSection) section);
                case 208: // watch now
                    return createFtuWatchNowAdapter((FtuWatchNowSection) section);
                case 209: // bundle header
                    return createBundleHeaderAdapter((BundleHeaderSection) section);
                case 210: // bundled movies
                    return createMoviesAdapter((MoviesSection) section);
                case 211: // bundled channels
                    return createChannelsAdapter((ChannelsSection) section);
                case 212: // title
                    return createTitleAdapter((TitleSection) section);
                case 213: // wrapper
                    WrapperSection wrapper = (WrapperSection) section;
                    // Wrapper sections (213) are unwrapped recursively, so nested wrappers resolve
                    // to the innermost section's adapter; a null wrapped section gives null.
                    return createSectionAdapter(wrapper.getWrapped());
                default:
                    break;
            }
        }
        return null;
    }

    private RecyclerView.Adapter<RecyclerView.ViewHolder> createFtuWatchNowAdapter(FtuWatchNowSection section) {
        // An email-verified section gets the movie section adapter; otherwise the same section is
        // shown with the verify-email adapter.
        return section.isEmailVerified() ? new FtuMovieSectionAdapter(section) : new FtuVerifyEmailSectionAdapter(section);
    }

    private RecyclerView.Adapter<RecyclerView.ViewHolder> createTitleAdapter(TitleSection section) {
        return new TitleSectionAdapter(section);
    }

    private RecyclerView.Adapter<RecyclerView.ViewHolder> createRegisterNowAdapter(FtuRegisterNowSection section) {
        return new FtuSingleMovieAdapter(section.getItem());
    }

    private RecyclerView.Adapter<RecyclerView.ViewHolder> createChannelsAdapter(ChannelsSection section) {
        ChannelAdapter adapter = new ChannelAdapter(section.getItems(), R.layout.item_bundled_home_channel);
        // Bundled channels are wrapped twice: first in a PaddingAdapter with the stub layout and
        // columnCount, then in a SectionHeaderAdapter with the bundled title layout.
        PaddingAdapter paddedChannels = new PaddingAdapter(adapter, R.layout.item_bundled_stub, columnCount);
        return new SectionHeaderAdapter(paddedChannels, R.layout.bundled_title, section);
    }

    private RecyclerView.Adapter<RecyclerView.ViewHolder> createMoviesAdapter(MoviesSection section) {
        MovieAdapter adapter = new MovieAdapter(R.layout.item_bundled_video, section.getItems());
        PaddingAdapter paddedChannels = new PaddingAdapter(adapter, R.layout.item_bundled_stub, columnCount);
        return new SectionHeaderAdapter(paddedChannels, R.layout.bundled_title, section);
    }

    private RecyclerView.Adapter<RecyclerView.ViewHolder> createBundleHeaderAdapter(BundleHeaderSection section) {
        return new BundleHeaderAdapter(section);
    }

    private RecyclerView.Adapter<RecyclerView.ViewHolder> createHomeChannelsAdapter(ChannelsSection section) {
        ChannelAdapter adapter = new ChannelAdapter(section.getItems(), R.layout.item_home_channel);
        // Home channels and free movies skip the padding layer and use the two-argument
        // SectionHeaderAdapter, with no title layout.
        return new SectionHeaderAdapter(adapter, section);
    }

    private RecyclerView.Adapter<RecyclerView.ViewHolder> createFreeMoviesAdapter(MoviesSection section) {
        MovieAdapter adapter = new MovieAdapter(R.layout.item_free_video, section.getItems());
        return new SectionHeaderAdapter(adapter, section);
    }

    private RecyclerView.Adapter<RecyclerView.ViewHolder> createHighlightsAdapter(HighlightsSection section, boolean isVertical) {
        return new HighlightAdapter(section.getItems(), getChildFragmentManager(), isVertical);
    }
}
