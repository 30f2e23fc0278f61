/*
 * Drives a movie page through three loaders whose results all arrive in handleLoaderResult: loader
 * 12 reads or changes the bookmark, loader 4 fetches either the movie itself or its related
 * movies, and loader 39 turns the poster URL into a share URI. The favorite field is a tri-state
 * Boolean shared by these paths, and retryDeviceRegistration maps it onto the three bookmark
 * views. After a load, UI work is posted to handler as ArgumentsSuccessTask, ReloadTask or
 * UriTask. showParentalPinDialog requests related movies and showGeoRestrictedDialog draws them
 * into the section that addDetails inflates.
 */
package com.talnemex.tv5.lebara.fragments;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.content.Loader;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.TextView;
import android.widget.Toast;

import com.lebara.lebaraplay.R;
import com.talnemex.tv5.data.interfaces.IImage;
import com.talnemex.tv5.lebara.AuthManager;
import com.talnemex.tv5.lebara.data.CastMember;
import com.talnemex.tv5.lebara.data.CertificationRating;
import com.talnemex.tv5.lebara.data.ContentBundle;
import com.talnemex.tv5.lebara.data.Genre;
import com.talnemex.tv5.lebara.data.Movie;
import com.talnemex.tv5.lebara.data.Rating;
import com.talnemex.tv5.lebara.pages.PageNames;
import com.talnemex.tv5.utils.TransitionUtils;
import com.talnemex.tv5.view.ImageViewTv5;

import java.util.ArrayList;
import java.util.Collections;

/**
 * Details page for one movie: bookmark state, buy and rent labels, synopsis, cast and related
 * movies. The movie comes from the "item" argument, or only its "id" (a deep link), and then
 * loader 4 fetches it. Most methods dereference it, so only hasContent, getSourceName,
 * getContentKey and hasSubscriptionBundles tolerate it being null.
 */
public class MovieDetailsFragment extends ContentDetailsFragment {

    private View buyButton;
    private TextView costText;
    private View bookmarkButton;
    private View bookmarkMarkedButton;
    private View bookmarkProgress;
    private TextView detailsText;
    private View watchTrailerButton;
    private ViewGroup synopsisContainer;
    private View synopsisMoreButton;
    private TextView synopsisText;

    private View relatedMoviesHeader;
    private LinearLayout relatedMoviesContainer;
    private View paidLabel;
    private TextView paidLabelText;

    /**
     * Null while the bookmark state is unknown or a loader 12 request is pending; otherwise true
     * when bookmarked. It is saved only when non-null.
     */
    private Boolean favorite;
    /**
     * Comes from the arguments in onCreate, or from the first item of a loader 4 result.
     * handleLoaderResult assigns it only while it is still null.
     */
    private Movie movie;
    /**
     * Null until loader 4 answers for related movies. It is restored only together with
     * is_favorites, so a null favorite also means the related movies are fetched again.
     */
    private ArrayList<Movie> relatedMovies;

    /**
     * Assumes every loader result is a Bundle; any other type would throw ClassCastException
     * before routing in handleLoaderResult.
     */
    @Override
    public void onLoadFinished(Loader loader, Object data) {
        handleLoaderResult(loader, (Bundle) data);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        Bundle args = getArguments();
        if (args != null) {
            movie = args.getParcelable("item");
        }

        // State is restored only if is_favorites was saved. Otherwise favorite stays null, which
        // makes loadBookmarkState ask loader 12 again, and relatedMovies stays null, which makes
        // showParentalPinDialog refetch.
        if (savedInstanceState == null || !savedInstanceState.containsKey("is_favorites")) {
            favorite = null;
        } else {
            favorite = savedInstanceState.getBoolean("is_favorites");
            relatedMovies = savedInstanceState.getParcelableArrayList("movies");
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);

        // Written only when known, so a pending bookmark request is repeated after recreation
        // rather than being saved as false.
        if (favorite != null) {
            outState.putBoolean("is_favorites", favorite);
        }
        outState.putParcelableArrayList("movies", relatedMovies);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        if (movie == null) {
            // Opened with only the movie's id (a deep link): loader 4 fetches the movie first, in
            // whatever language it is (an empty list rather than the chosen languages).
            final Bundle loadMovie = new Bundle();
            // Precondition: when no item was passed, the arguments must exist and hold an id,
            // because getArguments() is not null-checked here.
            loadMovie.putStringArrayList("ids", new ArrayList<>(Collections.singletonList(getArguments().getString("id"))));
            loadMovie.putStringArrayList("languages", new ArrayList<String>());
            // restartLoader drops any earlier loader 4 request and forceLoad starts the fetch at
            // once. The return skips the bookmark and related loads, since both need
            // movie.getId().
            getLoaderManager().restartLoader(4, loadMovie, this).forceLoad();
            return;
        }
        // Bookmark state is requested first, then related movies; both send only when their state
        // is still unknown.
        loadBookmarkState();
        showParentalPinDialog();
    }

    private void loadBookmarkState() {
        // Loader 12 with action 5 is sent only when the state is unknown and a device token
        // exists; with a known favorite, no request goes out.
        if (favorite == null && AuthManager.getInstance().hasDeviceToken()) {
            changeBookmark(5);
        }
    }

    @Override
    protected String getSourceName() {
        // Null-safe, so it gives null before a deep-link load finishes or when the movie has no
        // language.
        return movie == null || movie.getLanguage() == null ? null : movie.getLanguage().getName();
    }

    @Override
    protected ArrayList<ContentBundle> getContentBundles() {
        return movie.getBundles();
    }

    @Override
    protected boolean isFreeContent() {
        return movie.isFree();
    }

    @Override
    protected String getContentId() {
        return movie.getId();
    }

    @Override
    protected String getContentType() {
        return "movies";
    }

    @Override
    protected boolean hasContent() {
        return this.movie != null;
    }

    @Override
    protected String getSessionKey() {
        return movie.getName();
    }

    @Override
    protected String getContentKey() {
        // Prefers a non-empty getIabCategoryId() and falls back to the movie id when that value is
        // null or empty.
        return movie == null ? null :
                !TextUtils.isEmpty(movie.getIabCategoryId()) ? movie.getIabCategoryId() : movie.getId();
    }

    @Override
    protected void onShareRequested() {
        // Without a poster, the share goes out at once with a null URI and loader 39 is never
        // started.
        if (getImage2() == null) {
            shareMovie(null);
            return;
        }
        Bundle loaderData = new Bundle();
        // The poster URL is sized to playerContainer's current width and height, so the container
        // must already be laid out for a useful size.
        loaderData.putString("url", getImage2().getImageUrl(playerContainer.getWidth(), playerContainer.getHeight()));

        Loader<Bundle> loader = getLoaderManager().restartLoader(39, loaderData, this);
        loader.forceLoad();

        // The action bar stays hidden until loader 39 answers; handleLoaderResult shows it again
        // before posting UriTask.
        hideActionBar();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Without the movie there is nothing to show until loader 4 brings it.
        return movie == null ? null : inflater.inflate(R.layout.fragment_movie, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // Sets the bookmark views from favorite and the device token before the layout is filled.
        retryDeviceRegistration();
        updateLayout();

        // Passing true shows the more button and caps the synopsis at 3 lines, or 5 on a tablet.
        // SynopsisToggleListener also starts at true, so the first tap uncaps it.
        setSynopsisExpanded(true);
    }

    @Override
    protected void bindViews(View view) {
        super.bindViews(view);

        TextView nameText = (TextView) view.findViewById(R.id.name);
        TextView genreText = (TextView) view.findViewById(R.id.genre);
        RatingBar ratingBar = (RatingBar) view.findViewById(R.id.rating);
        buyButton = view.findViewById(R.id.buy);
        costText = (TextView) view.findViewById(R.id.cost);
        bookmarkButton = view.findViewById(R.id.bookmark);
        bookmarkMarkedButton = view.findViewById(R.id.bookmark_marked);
        bookmarkProgress = view.findViewById(R.id.bookmark_progress);
        synopsisText = (TextView) view.findViewById(R.id.synopsis);
        synopsisMoreButton = view.findViewById(R.id.synopsis_more);
        synopsisContainer = (ViewGroup) view.findViewById(R.id.synopsis_container);
        paidLabel = view.findViewById(R.id.paid_label);
        paidLabelText = (TextView) view.findViewById(R.id.paid_label_text);
        watchTrailerButton = view.findViewById(R.id.watch_trailer);
        detailsText = (TextView) view.findViewById(R.id.details);

        // This fragment listens for all four buttons, and onClick routes them by view id.
        bookmarkButton.setOnClickListener(this);
        bookmarkMarkedButton.setOnClickListener(this);
        buyButton.setOnClickListener(this);
        watchTrailerButton.setOnClickListener(this);

        nameText.setText(movie.getName());
        // The rating is optional; without one, the bar keeps its layout default.
        if (movie.getRating() != null) {
            ratingBar.setRating(movie.getRating().getRate());
        }
        // A fresh toggle is made per bind, starting at true to match the state onViewCreated sets.
        synopsisContainer.setOnClickListener(new SynopsisToggleListener(this));

        setGenresText(genreText);
    }

    @Override
    protected void addDetails(ViewGroup container) {
        LayoutInflater layouter = LayoutInflater.from(getActivity());
        View content = layouter.inflate(R.layout.item_movie_details, container, false);

        View showAllButton = content.findViewById(R.id.show_all_cast_members);
        View castLabel = content.findViewById(R.id.cast_members_header);
        ViewGroup containerCast = (ViewGroup) content.findViewById(R.id.cast_members_container);
        View directorsLabel = content.findViewById(R.id.director_header);
        ViewGroup containerDirectors = (ViewGroup) content.findViewById(R.id.director_container);
        relatedMoviesHeader = content.findViewById(R.id.related_movies_header);
        relatedMoviesContainer = (LinearLayout) content.findViewById(R.id.related_movies_container);
        container.addView(content);

        showAllButton.setOnClickListener(this);

        bindCastMembers(showAllButton, castLabel, containerCast, directorsLabel, containerDirectors);
    }

    @Override
    protected void onLayoutUpdated() {
        super.onLayoutUpdated();

        // Draws any related movies already held, such as a list restored from saved state; it does
        // nothing while the section views are unbound.
        showGeoRestrictedDialog();

        // The synopsis block is hidden for a null or empty description.
        if (TextUtils.isEmpty(movie.getDescription())) {
            synopsisContainer.setVisibility(View.GONE);
        } else {
            synopsisContainer.setVisibility(View.VISIBLE);
            synopsisText.setText(movie.getDescription());
        }

        // This only hides the trailer button and never shows it, so otherwise its visibility comes
        // from the layout.
        if (TextUtils.isEmpty(movie.getTrailerId())) {
            watchTrailerButton.setVisibility(View.GONE);
        }

        // Builds "label: value" pairs joined by ", ", with labels from string resources. For
        // example, a 6330 s duration becomes "01:45:30". The year is always added, even 0, because
        // appendDetail turns the int into text.
        StringBuilder details = new StringBuilder();
        appendDetailText(details, R.string.duration, formatDuration(movie.getDuration()));
        appendDetail(details, R.string.year, movie.getYear());
        CertificationRating rating = movie.getCertificationRating();
        if (rating != null) {
            appendDetailText(details, R.string.rating, rating.getTag());
        }
        detailsText.setText(details);
    }

    @Override
    protected void updatePlayButton() {
        super.updatePlayButton();

        //Buy button
        if (access != null && !access.isAllowed() && movie.isRentable() && movie.getPrice() != null) {
            if (getResources().getBoolean(R.bool.subscriptions_enabled)) {
                buyButton.setVisibility(View.VISIBLE);
            } else {
                buyButton.setVisibility(View.GONE);
            }
            costText.setText(movie.getPrice().format(buyButton.getContext()));
        } else {
            buyButton.setVisibility(View.GONE);
        }

        //'Paid till' label
        if (access != null && movie.isRentable() && access.isAllowed() && access.getExpiresAt() != null) {
            paidLabel.setVisibility(View.VISIBLE);
            paidLabelText.setText(getString(R.string.expires_on, access.getExpiresAtString()));
        } else {
            paidLabel.setVisibility(View.GONE);
        }
    }

    @Override
    public void handleLoaderResult(Loader<Bundle> loader, Bundle data) {
        // Null data skips every branch here but is still passed to super below.
        if (data != null) {
            if (loader.getId() == 12) {
                // Loader 12 answers both reads and changes; favorite is set before
                // ArgumentsSuccessTask is posted with the same data.
                favorite = data.getBoolean("is_favorites");
                handler.post(new ArgumentsSuccessTask(this, data));
            } else if (loader.getId() == 4 && movie == null) {
                final ArrayList<Movie> movies = data.getParcelableArrayList("items");
                // A missing or empty list leaves movie null, and onCreateView then keeps returning
                // no view.
                if (movies != null && !movies.isEmpty()) {
                    movie = movies.get(0);
                    // The page is built again around the movie, as when it comes in the arguments.
                    getFragmentManager().beginTransaction().detach(this).attach(this).commit();
                }
            } else if (loader.getId() == 4) {
                // With movie set, loader 4 results are the related movies requested by
                // showParentalPinDialog; ReloadTask is posted to show them.
                relatedMovies = data.getParcelableArrayList("items");
                handler.post(new ReloadTask(this));
            } else if (loader.getId() == 39) {
                Uri uri = data.getParcelable("uri");
                // Restores the action bar that onShareRequested hid, then posts UriTask with the
                // URI, which may be null.
                showActionBar();
                handler.post(new UriTask(this, uri));
            }
        }
        super.handleLoaderResult(loader, data);
    }

    @Override
    public void onUserChanged() {
        super.onUserChanged();
        // Forgets the previous user's bookmark state. With a token it is fetched again; without
        // one, retryDeviceRegistration shows the plain bookmark button.
        favorite = null;

        if (AuthManager.getInstance().hasDeviceToken()) {
            loadBookmarkState();
        } else {
            retryDeviceRegistration();
        }
    }

    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.show_all_cast_members) {
            Intent intent = new Intent(PageNames.castMembersPage);
            intent.putParcelableArrayListExtra("items", movie.getCastMembers());
            sendIntent(intent);
        } else if (view.getId() == R.id.watch_trailer) {
            Intent intent = new Intent(PageNames.trailerPage);
            intent.putExtra("id", movie.getTrailerId());
            sendIntent(intent);
        } else if (view.getId() == R.id.bookmark) {
            // Bookmarking, unbookmarking and buying all need a device token; without one, each
            // sends the sign-in page instead.
            if (AuthManager.getInstance().hasDeviceToken()) {
                // Action 0 comes from the unmarked button and action 1 from the marked one;
                // loadBookmarkState uses 5.
                changeBookmark(0);
            } else {
                sendIntent(new Intent(PageNames.signInPage));
            }
        } else if (view.getId() == R.id.bookmark_marked) {
            if (AuthManager.getInstance().hasDeviceToken()) {
                changeBookmark(1);
            } else {
                sendIntent(new Intent(PageNames.signInPage));
            }
        } else if (view.getId() == R.id.buy) {
            if (AuthManager.getInstance().hasDeviceToken()) {
                Intent intent = new Intent(PageNames.buyPage);
                intent.putExtra("id", movie.getId());
                sendIntent(intent);
            } else {
                sendIntent(new Intent(PageNames.signInPage));
            }
        } else {
            super.onClick(view);
        }
    }

    @Override
    public IImage getImage2() {
        // Dereferences movie, so it may only be called once hasContent() is true. onShareRequested
        // relies on it returning null when there is no poster.
        return movie.getImage("poster");
    }

    /**
     * With true, lines are capped at 3 (5 on tablets) and the more button shows; with false, the
     * cap goes to Integer.MAX_VALUE and the button hides.
     */
    void setSynopsisExpanded(boolean expanded) {
        TransitionUtils.beginTransition(synopsisContainer);
        if (expanded) {
            synopsisMoreButton.setVisibility(View.VISIBLE);
            synopsisText.setMaxLines(isTablet() ? 5 : 3);
        } else {
            synopsisMoreButton.setVisibility(View.GONE);
            synopsisText.setMaxLines(Integer.MAX_VALUE);
        }
    }

    /**
     * Sends action_share with the movie name and a URI that is null when no poster exists.
     */
    protected void shareMovie(Uri uri) {
        Intent intent = new Intent("action_share");
        intent.putExtra("movie", movie.getName());
        intent.putExtra("uri", uri);
        sendIntent(intent);
    }

    protected void setGenresText(TextView genreText) {
        String genres = movie.createGenresString();
        // For a null or empty genre string, the view keeps its layout text.
        if (!TextUtils.isEmpty(genres)) {
            genreText.setText(genres);
        }
    }

    /**
     * Splits members by role: only an exact "director" goes to directors, and anything else,
     * including a null role, goes to cast. At most 5 cast rows are added, and show-all appears as
     * soon as the fifth is added, so 5 members show the button and 4 do not. Every director is
     * shown.
     */
    protected void bindCastMembers(View showAllButton,
                                   View castLabel, ViewGroup containerCast,
                                   View directorsLabel, ViewGroup containerDirectors) {
        ArrayList<CastMember> cast = new ArrayList<>();
        ArrayList<CastMember> directors = new ArrayList<>();
        if (movie.getCastMembers() != null) {
            for (CastMember member : movie.getCastMembers()) {
                if (TextUtils.equals(member.getRole(), "director")) {
                    directors.add(member);
                } else {
                    cast.add(member);
                }
            }
        }

        LayoutInflater layoutInflater = LayoutInflater.from(getActivity());
        if (!cast.isEmpty()) {
            castLabel.setVisibility(View.VISIBLE);
            containerCast.setVisibility(View.VISIBLE);

            int displayedCount = 0;
            for (CastMember castMember : cast) {
                addCastMemberView(containerCast, layoutInflater, castMember);
                if (++displayedCount >= 5) {
                    showAllButton.setVisibility(View.VISIBLE);
                    break;
                }
            }
        }

        if (!directors.isEmpty()) {
            directorsLabel.setVisibility(View.VISIBLE);
            containerDirectors.setVisibility(View.VISIBLE);

            for (CastMember director : directors) {
                addCastMemberView(containerDirectors, layoutInflater, director);
            }
        }
    }

    protected void addCastMemberView(ViewGroup containerCast, LayoutInflater layoutInflater, CastMember castMember) {
        View itemView = layoutInflater.inflate(R.layout.item_cast_member, containerCast, false);
        ImageViewTv5 iconImage = (ImageViewTv5) itemView.findViewById(R.id.icon);
        TextView nameText = (TextView) itemView.findViewById(R.id.name);
        TextView roleText = (TextView) itemView.findViewById(R.id.role);

        // Each member must have a person, because getPerson() is dereferenced without a check.
        iconImage.setImageEntity(castMember.getPerson().getImage("portrait"));
        nameText.setText(castMember.getPerson().getFullName());
        itemView.setOnClickListener(new CastMemberClickListener(this, castMember));
        // The role line hides when the character name is null or empty.
        if (TextUtils.isEmpty(castMember.getCharacterName())) {
            roleText.setVisibility(View.GONE);
        } else {
            roleText.setText(castMember.getCharacterName());
        }

        containerCast.addView(itemView);
    }

    protected void addRelatedMovieView(ViewGroup containerCast, LayoutInflater layoutInflater, Movie relatedMovie) {
        View itemView = layoutInflater.inflate(R.layout.item_related_movie, containerCast, false);
        ImageViewTv5 iconImage = (ImageViewTv5) itemView.findViewById(R.id.poster);
        TextView nameText = (TextView) itemView.findViewById(R.id.name);
        TextView genreText = (TextView) itemView.findViewById(R.id.genre);
        TextView priceText = (TextView) itemView.findViewById(R.id.price);
        RatingBar ratingBar = (RatingBar) itemView.findViewById(R.id.rating);

        iconImage.setImageEntity(relatedMovie.getImage("poster"));
        nameText.setText(relatedMovie.getName());

        ArrayList<Genre> genres = relatedMovie.getGenres();
        // Only the first genre is shown, and a null first entry leaves the text unset.
        if (genres != null && !genres.isEmpty()) {
            Genre genre = genres.get(0);
            if (genre != null) {
                genreText.setText(genre.getName());
            }
        }

        Rating rating = relatedMovie.getRating();
        if (rating != null) {
            ratingBar.setRating(rating.getRate());
        }

        // Price label precedence: free first, then the formatted price of a rentable priced movie,
        // otherwise the bundle label.
        if (relatedMovie.isFree()) {
            priceText.setText(R.string.free);
        } else if (relatedMovie.isRentable() && relatedMovie.getPrice() != null) {
            priceText.setText(relatedMovie.getPrice().format(priceText.getContext()));
        } else {
            priceText.setText(R.string.bundle);
        }

        itemView.setOnClickListener(new MovieClickListener(this, relatedMovie));

        containerCast.addView(itemView);
    }

    private void appendDetail(StringBuilder sb, int hintResId, int value) {
        appendDetailText(sb, hintResId, String.valueOf(value));
    }

    /**
     * Skips null or empty text and puts ", " before every entry except the first.
     */
    private void appendDetailText(StringBuilder sb, int hintResId, String text) {
        if (!TextUtils.isEmpty(text)) {
            if (sb.length() > 0) {
                sb.append(", ");
            }

            sb.append(getString(hintResId)).append(": ").append(text);
        }
    }

    /**
     * Converts seconds to HH:MM:SS. For 6330, min is 105 and hrs is 1, giving "01:45:30". Hours
     * are not capped, so 90000 gives "25:00:00".
     */
    private String formatDuration(int durationSec) {
        final int min = durationSec / 60;
        final int hrs = min / 60;
        return String.format("%02d:%02d:%02d", hrs, min % 60, durationSec % 60);
    }

    protected void showGeoRestrictedDialog() {
        // Nothing happens until addDetails has bound both views.
        if (relatedMoviesHeader != null && relatedMoviesContainer != null) {
            if (relatedMovies != null && !relatedMovies.isEmpty()) {
                relatedMoviesHeader.setVisibility(View.VISIBLE);
                relatedMoviesContainer.setVisibility(View.VISIBLE);
                // Old rows are cleared first, so repeated calls, for example after a reload, do
                // not duplicate related movies.
                relatedMoviesContainer.removeAllViews();

                LayoutInflater layoutInflater = LayoutInflater.from(getActivity());

                for (Movie relatedMovie : relatedMovies) {
                    addRelatedMovieView(relatedMoviesContainer, layoutInflater, relatedMovie);
                }
            } else {
                relatedMoviesHeader.setVisibility(View.GONE);
                relatedMoviesContainer.setVisibility(View.GONE);
            }
        }
    }

    /**
     * favorite must be non-null here, or unboxing throws. On success, true means added and false
     * means removed; on failure, true means removal failed and false means adding failed.
     */
    void showBookmarkToast(boolean success) {
        if (success) {
            if (favorite) {
                Toast.makeText(getActivity(), R.string.added_to_bookmarks, Toast.LENGTH_SHORT).show();
            } else {
                Toast.makeText(getActivity(), R.string.removed_from_bookmarks, Toast.LENGTH_SHORT).show();
            }
        } else if (favorite) {
            Toast.makeText(getActivity(), R.string.cannot_remove_from_bookmarks, Toast.LENGTH_SHORT).show();
        } else {
            Toast.makeText(getActivity(), R.string.cannot_add_to_bookmarks, Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Maps the token and favorite onto the bookmark views, so exactly one is visible: no token
     * gives the unmarked button, null gives progress, true the marked button and false the
     * unmarked one. It is skipped until the view exists.
     */
    final void retryDeviceRegistration() {
        if (isViewCreated()) {
            if (!AuthManager.getInstance().hasDeviceToken()) {
                bookmarkProgress.setVisibility(View.GONE);
                bookmarkButton.setVisibility(View.VISIBLE);
                bookmarkMarkedButton.setVisibility(View.GONE);
            } else if (favorite == null) {
                bookmarkProgress.setVisibility(View.VISIBLE);
                bookmarkButton.setVisibility(View.GONE);
                bookmarkMarkedButton.setVisibility(View.GONE);
            } else if (favorite) {
                bookmarkProgress.setVisibility(View.GONE);
                bookmarkButton.setVisibility(View.GONE);
                bookmarkMarkedButton.setVisibility(View.VISIBLE);
            } else {
                bookmarkProgress.setVisibility(View.GONE);
                bookmarkButton.setVisibility(View.VISIBLE);
                bookmarkMarkedButton.setVisibility(View.GONE);
            }
        }
    }

    protected void changeBookmark(int action) {
        // Clearing favorite first makes the retryDeviceRegistration call below show progress until
        // loader 12 answers.
        favorite = null;

        Bundle args = new Bundle();
        args.putString("type", "movies");
        args.putString("id", movie.getId());
        args.putInt("action", action);

        // restartLoader replaces any bookmark request still running, so rapid taps keep only the
        // latest action.
        getLoaderManager().restartLoader(12, args, this).forceLoad();

        retryDeviceRegistration();
    }

    protected void showParentalPinDialog() {
        // Requests related movies only when none are held, so a list restored from saved state is
        // not fetched again; it asks for at most 2 starting at offset 0.
        if (relatedMovies == null) {
            Bundle loadMovies = new Bundle();
            loadMovies.putString("related_to", movie.getId());
            loadMovies.putInt("offset", 0);
            loadMovies.putInt("limit", 2);
            getLoaderManager().restartLoader(4, loadMovies, this).forceLoad();
        }
    }

    @Override
    protected boolean hasSubscriptionBundles() {
        // Null-safe: it gives false until the movie is known.
        return movie != null && movie.isRentable();
    }
}
