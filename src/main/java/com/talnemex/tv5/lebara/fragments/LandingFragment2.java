/*
 * Builds the tablet landing screen by turning each section in the inherited sections list into a
 * view and stacking those views in a container inside a custom scroll view. createSectionView
 * dispatches on the section's type code to one builder per kind of section: highlights carousel,
 * movie or channel rows, title, bundle header, first-time-user cards, or a wrapper that unwraps
 * recursively. The home highlights carousel auto-scrolls, and that is controlled by three sources
 * sharing highlightsAdapter and highlightsVisible: the outer scroll position, the carousel's own
 * scroll state (LandingScrollListener) and the fragment lifecycle. pageNumber, the carousel's
 * current page, is kept across state restores.
 */
package com.talnemex.tv5.lebara.fragments;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.lebara.lebaraplay.R;
import com.talnemex.tv5.lebara.adapters.ChannelAdapter;
import com.talnemex.tv5.lebara.adapters.LandingMovieAdapter;
import com.talnemex.tv5.lebara.adapters.MovieAdapter;
import com.talnemex.tv5.lebara.data.BundleHeaderSection;
import com.talnemex.tv5.lebara.data.ChannelsSection;
import com.talnemex.tv5.lebara.data.FtuRegisterNowSection;
import com.talnemex.tv5.lebara.data.FtuWatchNowSection;
import com.talnemex.tv5.lebara.data.HighlightsSection;
import com.talnemex.tv5.lebara.data.ItemsSection;
import com.talnemex.tv5.lebara.data.LandingSection;
import com.talnemex.tv5.lebara.data.Movie;
import com.talnemex.tv5.lebara.data.MoviesSection;
import com.talnemex.tv5.lebara.data.TitleSection;
import com.talnemex.tv5.lebara.data.WrapperSection;
import com.talnemex.tv5.view.CustomScrollView;
import com.talnemex.tv5.view.ImageViewTv5;
import com.talnemex.tv5.view.ScrollListener;

public class LandingFragment2 extends LandingFragment implements ScrollListener {

    /**
     * Height in pixels of the highlights section, used as the scroll offset past which the
     * carousel counts as scrolled out of sight.
     */
    private float highlightsHeight;
    /**
     * Null until a home highlights view is built and again after onDestroyView, so every user
     * null-checks it. Package-private because LandingScrollListener reads it.
     */
    LandingMovieAdapter highlightsAdapter;
    /**
     * True while the highlights are considered on screen. It gates every call that starts
     * auto-scroll, while calls that stop it do not depend on it.
     */
    boolean highlightsVisible;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        if (savedInstanceState != null) {
            // Restores the carousel page saved in onSaveInstanceState, and
            // createHomeHighlightsView passes it to the new adapter.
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
        return inflater.inflate(R.layout.fragment_home_tablet, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Read here rather than in onScrollChanged so the threshold is computed once per view.
        highlightsHeight = getResources().getDimension(R.dimen.landing_highlights_section_height);
        container = (ViewGroup) view.findViewById(R.id.container);
        // contentView is the loading indicator. hideActionBar and showActionBar toggle it against
        // container.
        contentView = view.findViewById(R.id.loading);
        ((CustomScrollView) view.findViewById(R.id.scroll)).setOnScrollViewListener(this);
        // Builds the sections straight away if they are already available when the view is
        // created.
        refreshContent();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Drops the adapter along with its views so onResume, onPause and the scroll listeners no
        // longer drive a detached carousel.
        highlightsAdapter = null;
    }

    @Override
    protected void refreshContent() {
        // Needs both a view and loaded sections. Otherwise the call does nothing, and the loading
        // view stays as it was.
        if (isViewCreated() && sections != null) {
            contentView.setVisibility(View.GONE);
            container.setVisibility(View.VISIBLE);
            // Clears previous section views so a repeated refresh rebuilds the list without
            // duplicating it.
            container.removeAllViews();
            final LayoutInflater inflater = LayoutInflater.from(getActivity());
            for (final LandingSection section : sections) {
                final View view = createSectionView(section, inflater);
                // Builders return null for empty rows and unknown section types, and those
                // sections are skipped.
                if (view != null) {
                    container.addView(view);
                }
            }
        }
    }

    @Override
    public void hideActionBar() {
        if (isViewCreated()) {
            contentView.setVisibility(View.VISIBLE);
            container.setVisibility(View.GONE);
        }
    }

    @Override
    public void showActionBar() {
        if (isViewCreated()) {
            contentView.setVisibility(View.GONE);
            container.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Resumes auto-scroll only if the highlights were on screen when the fragment paused.
        if (highlightsAdapter != null && highlightsVisible) {
            highlightsAdapter.startAutoScroll();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // Always stops on pause regardless of visibility, because stopping is harmless when
        // already stopped.
        if (highlightsAdapter != null) {
            highlightsAdapter.stopAutoScroll();
        }
    }

    /**
     * Returns null for a null section or an unrecognised type code, and refreshContent then adds
     * no view for it. Each case casts the section to the class its builder expects, so the type
     * code must match the section's class.
     */
    private View createSectionView(LandingSection section, LayoutInflater inflater) {
        if (section == null) {
            return null;
        }
        // describeContents() carries the section type code
        switch (section.describeContents()) {
            case 204:
                // The same highlights section becomes the auto-scrolling poster carousel only when
                // the content type is "home", and a plain promoted-movies row otherwise.
                return TextUtils.equals(getContentType(), "home") ?
                        createHomeHighlightsView((HighlightsSection) section, inflater) :
                        createPromotedHighlightsView((HighlightsSection) section, inflater);
            case 205:
                return createMoviesView((MoviesSection) section, inflater);
            case 206:
                return createChannelsView((ChannelsSection) section, inflater);
            case 212:
                return createTitleView((TitleSection) section, inflater);
            case 213:
                // A wrapper is unwrapped and built as its inner section. A null inner section
                // returns null through the check at the top.
                return createSectionView(((WrapperSection) section).getWrapped(), inflater);
            case 207:
                return createFtuRegisterView((FtuRegisterNowSection) section, inflater);
            case 208:
                return createFtuWatchView((FtuWatchNowSection) section, inflater);
            case 209:
                return createBundleHeaderView((BundleHeaderSection) section, inflater);
            case 210:
                return createBundledMoviesView((MoviesSection) section, inflater);
            case 211:
                return createBundledChannelsView((ChannelsSection) section, inflater);
            default:
                return null;
        }
    }

    private View createTitleView(TitleSection section, LayoutInflater inflater) {
        View view = inflater.inflate(R.layout.item_landing_title, container, false);
        ((TextView) view.findViewById(R.id.title)).setText(section.getTitle());
        return view;
    }

    private View createPromotedHighlightsView(HighlightsSection section, LayoutInflater inflater) {
        View view = inflater.inflate(R.layout.item_header_promoted_movies, container, false);
        final RecyclerView recycler = (RecyclerView) view.findViewById(R.id.list);

        recycler.setAdapter(new MovieAdapter(R.layout.item_video_banner_fill_height, section.getItems(), "promo", "poster"));
        return view;
    }

    private View createHomeHighlightsView(HighlightsSection section, LayoutInflater inflater) {
        // Keeps a restored page within range. For example, a saved page 5 with 3 items falls back
        // to page 1.
        if (pageNumber >= section.getItems().size()) {
            pageNumber = 1;
        }
        final View view = inflater.inflate(R.layout.item_landing, container, false);
        final RecyclerView recycler = (RecyclerView) view.findViewById(R.id.list);
        final View posterContainer = view.findViewById(R.id.poster_container);
        final ImageViewTv5 posterImage = (ImageViewTv5) view.findViewById(R.id.poster);
        // The binder receives this fragment so selections write back into pageNumber.
        final HighlightPosterBinder callback = new HighlightPosterBinder(this, posterImage, posterContainer);
        if (highlightsAdapter != null) {
            // Stops the adapter being replaced, so a carousel the field no longer references is
            // not left auto-scrolling.
            highlightsAdapter.stopAutoScroll();
        }
        highlightsAdapter = new LandingMovieAdapter(section, pageNumber, callback, getLoaderManager());
        recycler.setAdapter(highlightsAdapter);
        recycler.addOnScrollListener(new LandingScrollListener(this));
        // Assumes the new carousel is visible, so onResume or the carousel's scroll-idle state can
        // start it. The next onScrollChanged corrects this from the actual scroll position.
        highlightsVisible = true;
        return view;
    }

    private View createMoviesView(MoviesSection section, LayoutInflater inflater) {
        // A null or empty item list yields no view, so the row is left out entirely.
        return section.getItems() == null || section.getItems().isEmpty() ? null : createSectionGroupView(section, inflater, new MovieAdapter(R.layout.item_free_video_fill_height, section.getItems()), R.layout.item_tablet_home_items_group);
    }

    private View createChannelsView(ChannelsSection section, LayoutInflater inflater) {
        return section.getItems() == null || section.getItems().isEmpty() ? null : createSectionGroupView(section, inflater, new ChannelAdapter(section.getItems(), R.layout.item_home_channel_fill_height), R.layout.item_tablet_home_channels_group);
    }

    private View createBundleHeaderView(BundleHeaderSection section, LayoutInflater inflater) {
        final View view = inflater.inflate(R.layout.bundled_home_header, container, false);
        // With subscriptions disabled by resources, the button is hidden. A click listener is
        // still attached, but it cannot be reached while the button is gone.
        if (!getResources().getBoolean(R.bool.subscriptions_enabled)) {
            view.findViewById(R.id.find_out_more).setVisibility(View.GONE);
        }
        view.findViewById(R.id.find_out_more).setOnClickListener(new FindOutMoreClickListener(this));
        final TextView header = (TextView) view.findViewById(R.id.header);
        final TextView cost = (TextView) view.findViewById(R.id.cost);
        final TextView trialPeriod = (TextView) view.findViewById(R.id.trial_period);
        // Chooses the header text from the section's content flags. No movies gives the TV text,
        // movies without channels gives the movies text, and both gives the combined text, all
        // filled with the section's language.
        if (!section.isHasMovies()) {
            header.setText(view.getContext().getString(R.string.subscribe_for_tv_by_language, section.getLanguage()));
        } else if (!section.isHasChannels()) {
            header.setText(view.getContext().getString(R.string.subscribe_for_movies_by_language, section.getLanguage()));
        } else {
            header.setText(view.getContext().getString(R.string.subscribe_for_tv_and_movies_by_language, section.getLanguage()));
        }
        // Without an offer, the cost and trial views keep whatever the layout inflated.
        if (section.getOffer() != null) {
            String costString = view.getContext().getString(R.string.bundled_header_cost, section.getOffer().getDiscountedPrice().format(view.getContext()));
            cost.setText(costString);
            final int trialInDays = section.getOffer().getTrialInDays();
            // A positive trial length shows a plural-aware string, so for example 7 selects the
            // plural form filled with 7. Zero or negative hides the trial line.
            if (trialInDays > 0) {
                trialPeriod.setVisibility(View.VISIBLE);
                final String trial = trialPeriod.getContext().getResources().getQuantityString(R.plurals.bundled_header_days_free, trialInDays, trialInDays);
                trialPeriod.setText(trial);
            } else {
                trialPeriod.setVisibility(View.GONE);
            }
        }
        return view;
    }

    private View createBundledMoviesView(MoviesSection section, LayoutInflater inflater) {
        return section.getItems() == null || section.getItems().isEmpty() ? null : createSectionGroupView(section, inflater, new MovieAdapter(R.layout.item_bundled_video_fill_height, section.getItems()), R.layout.bundled_horizontal_movies_list);
    }

    private View createBundledChannelsView(ChannelsSection section, LayoutInflater inflater) {
        return section.getItems() == null || section.getItems().isEmpty() ? null : createSectionGroupView(section, inflater, new ChannelAdapter(section.getItems(), R.layout.item_bundled_home_channel_fill_height), R.layout.bundled_horizontal_channels_list);
    }

    /**
     * Shared builder for movie and channel rows. It inflates the given row layout, sets the title
     * and an optional "see all" link, and attaches the supplied adapter. Callers have already
     * checked that the items are non-null and non-empty.
     */
    private View createSectionGroupView(ItemsSection section, LayoutInflater inflater, RecyclerView.Adapter<RecyclerView.ViewHolder> adapter, int layoutId) {
        View view = inflater.inflate(layoutId, container, false);
        final RecyclerView list = (RecyclerView) view.findViewById(R.id.list);
        final TextView title = (TextView) view.findViewById(R.id.title);
        final View seeAll = view.findViewById(R.id.see_all);
        // "See all" appears only when the section holds fewer items than its total. For example, a
        // total of 40 with 10 loaded shows it, and the link uses the section's own action and
        // arguments.
        if (section.getTotalCount() > section.getItems().size()) {
            seeAll.setVisibility(View.VISIBLE);
            seeAll.setOnClickListener(new SeeAllClickListener(section.getSeeAllAction(), section.getSeeAllArgs()));
        } else {
            seeAll.setVisibility(View.GONE);
        }
        // A positive total is shown next to the title through the header format string, for
        // example the title with 40. A total of 0 shows the bare title.
        if (section.getTotalCount() > 0) {
            title.setText(getString(R.string.landing_section_header, section.getTitle(), section.getTotalCount()));
        } else {
            title.setText(section.getTitle());
        }
        list.setAdapter(adapter);
        return view;
    }

    private View createFtuRegisterView(FtuRegisterNowSection section, LayoutInflater inflater) {
        return createFtuMovieView(inflater, R.layout.item_ftu_movie, section.getItem());
    }

    private View createFtuWatchView(FtuWatchNowSection section, LayoutInflater inflater) {
        // Users with a verified email get the watch-now card, and others get the variant that asks
        // them to verify their email.
        return section.isEmailVerified() ?
                createFtuMovieView(inflater, R.layout.item_user_ftu_movie, section.getItem()) :
                createFtuMovieView(inflater, R.layout.item_user_ftu_verify_email, section.getItem());
    }

    /**
     * Fills a first-time-user movie card and attaches one FtuMovieClickListener to every clickable
     * part. The listener picks the destination from the clicked view's id.
     */
    private View createFtuMovieView(LayoutInflater inflater, int layoutId, Movie movie) {
        final View view = inflater.inflate(layoutId, container, false);
        final ImageViewTv5 background = (ImageViewTv5) view.findViewById(R.id.blurred_background);
        final ImageViewTv5 posterImageView = (ImageViewTv5) view.findViewById(R.id.poster);
        final TextView daysToWatch = (TextView) view.findViewById(R.id.days_to_watch);
        // The same poster image fills both the poster and the blurred background.
        posterImageView.setImageEntity(movie.getImage("poster"));
        background.setImageEntity(movie.getImage("poster"));
        daysToWatch.setText(getString(R.string.over_150_tv_and_3000_movies));
        final View.OnClickListener callback = new FtuMovieClickListener(movie);
        final View register = view.findViewById(R.id.register);
        // The card layouts differ in which buttons they contain, so each button is optional and
        // wired only when present.
        if (register != null) {
            register.setOnClickListener(callback);
        }
        final View watchNow = view.findViewById(R.id.watch_now);
        if (watchNow != null) {
            watchNow.setOnClickListener(callback);
        }
        final View verify = view.findViewById(R.id.verify_email);
        if (verify != null) {
            verify.setOnClickListener(callback);
        }
        // Unlike the buttons, poster_container is used without a null check, so every card layout
        // passed here must contain it.
        view.findViewById(R.id.poster_container).setOnClickListener(callback);
        return view;
    }

    // Auto-scroll the highlights only while they are within the visible scroll range
    @Override
    public void onScrollChanged(CustomScrollView scrollView, int x, int y, int oldx, int oldy) {
        // Visibility is judged by how far the outer view has scrolled. For example, with a
        // threshold of 400 px, y = 399 counts as visible and y = 400 does not. The adapter is only
        // touched when this state flips.
        boolean newVisibility = y < highlightsHeight;
        if (highlightsVisible != newVisibility) {
            highlightsVisible = newVisibility;
            if (highlightsAdapter != null) {
                if (highlightsVisible) {
                    highlightsAdapter.startAutoScroll();
                } else {
                    highlightsAdapter.stopAutoScroll();
                }
            }
        }
    }
}
