/*
 * Turns a landing page description into an ordered list of page sections plus the load tasks that
 * fill them. The constructor reads the page and its type and resolves the display language.
 * buildSections then walks the highlights and the page sections, and each add method appends its
 * section to mSections. Where data must be fetched, it also appends LoadTasks to mRequests, whose
 * callbacks (ItemsResultHandler, TitleResultHandler and the others in this package) later write
 * into those same section objects. The language list and the promo bundles are fetched
 * immediately, during construction and building, instead of being queued; both lists here stay
 * empty until buildSections runs.
 */
package com.talnemex.tv5.lebara.api.request;

import android.content.Context;
import android.os.Bundle;
import android.os.Parcelable;
import android.text.TextUtils;

import com.lebara.lebaraplay.R;
import com.talnemex.tv5.app.TvApplication;
import com.talnemex.tv5.e.args.ConstantArg;
import com.talnemex.tv5.e.args.StringArg;
import com.talnemex.tv5.e.args.StringArrayListArg;
import com.talnemex.tv5.e.args.StringSingletonListArg;
import com.talnemex.tv5.e.loader.LoadTask;
import com.talnemex.tv5.e.loader.LoadTaskBuilder;
import com.talnemex.tv5.e.loader.ResultCallback;
import com.talnemex.tv5.e.loader.TaskExpander;
import com.talnemex.tv5.lebara.AuthManager;
import com.talnemex.tv5.lebara.analytics.PpvStatusListener;
import com.talnemex.tv5.lebara.analytics.SubscriptionListener;
import com.talnemex.tv5.lebara.analytics.UserResultListener;
import com.talnemex.tv5.lebara.catalog.ApiBuilder;
import com.talnemex.tv5.lebara.catalog.LanguageManager;
import com.talnemex.tv5.lebara.data.BundleHeaderSection;
import com.talnemex.tv5.lebara.data.BundledChannelsSection;
import com.talnemex.tv5.lebara.data.BundledMoviesSection;
import com.talnemex.tv5.lebara.data.Channel;
import com.talnemex.tv5.lebara.data.ChannelsSection;
import com.talnemex.tv5.lebara.data.ContentBundle;
import com.talnemex.tv5.lebara.data.ContentCollection;
import com.talnemex.tv5.lebara.data.ContentLink;
import com.talnemex.tv5.lebara.data.ContentPageSection;
import com.talnemex.tv5.lebara.data.ContentSourceParams;
import com.talnemex.tv5.lebara.data.FtuRegisterNowSection;
import com.talnemex.tv5.lebara.data.FtuWatchNowSection;
import com.talnemex.tv5.lebara.data.Genre;
import com.talnemex.tv5.lebara.data.HighlightsSection;
import com.talnemex.tv5.lebara.data.IContent;
import com.talnemex.tv5.lebara.data.ItemsSection;
import com.talnemex.tv5.lebara.data.LandingPage;
import com.talnemex.tv5.lebara.data.LandingSection;
import com.talnemex.tv5.lebara.data.Language;
import com.talnemex.tv5.lebara.data.Meta;
import com.talnemex.tv5.lebara.data.Movie;
import com.talnemex.tv5.lebara.data.MoviesSection;
import com.talnemex.tv5.lebara.data.Offer;
import com.talnemex.tv5.lebara.data.PageSection;
import com.talnemex.tv5.lebara.data.RegistrationPromoSection;
import com.talnemex.tv5.lebara.data.SelectedPromoSection;
import com.talnemex.tv5.lebara.data.Subscription;
import com.talnemex.tv5.lebara.data.TitleSection;
import com.talnemex.tv5.lebara.data.User;
import com.talnemex.tv5.lebara.data.WrapperSection;
import com.talnemex.tv5.lebara.pages.PageNames;
import com.talnemex.tv5.loader.HttpRequestRunner;
import com.talnemex.tv5.loader.LoaderBuilder;
import com.talnemex.tv5.loader.ServerUrlRequest;
import com.talnemex.tv5.loader.StatusFlagHandler;
import com.talnemex.utils.AppLog;

import java.util.ArrayList;
import java.util.HashSet;

final class LandingSectionBuilder {
    private final Context mContext;
    private final String mLanguage;
    private final boolean mIsMoviesHome;
    private final LandingPage mPage;
    /**
     * Each task refers to its section object directly, not to a position in mSections.
     */
    private final ArrayList<LoadTask> mRequests = new ArrayList<>();
    /**
     * Sections in the order they were added, which follows the order buildSections visits
     * highlights, title and page sections.
     */
    private final ArrayList<LandingSection> mSections = new ArrayList<>();

    /**
     * args must hold the page under "page" and may hold page arguments under "args". A "type" of
     * "movies_home" there picks the movies title and restricts bundle offers and sections to
     * movie-only bundles.
     */
    LandingSectionBuilder(Context context, Bundle args) {
        mContext = context;
        final Bundle pageArgs = args.getBundle("args");
        mPage = args.getParcelable("page");
        mIsMoviesHome = pageArgs != null && TextUtils.equals("movies_home", pageArgs.getString("type"));
        // May run a blocking languages request; see resolveLanguage.
        mLanguage = resolveLanguage(context);
    }

    public ArrayList<LoadTask> getRequests() {
        return mRequests;
    }

    public ArrayList<LandingSection> getSections() {
        return mSections;
    }

    /**
     * A null page adds nothing. A page with highlights but a null or empty section list gets the
     * highlights only and no title section.
     */
    public void buildSections() {
        if (mPage == null) {
            return;
        }
        addHighlights();

        // "Landing sections"
        if (mPage.getSections() == null || mPage.getSections().isEmpty()) {
            return;
        }
        addTitleSection();
        for (PageSection section : mPage.getSections()) {
            if (section == null) {
                continue;
            }
            addSection(section);
        }
    }

    private void addSection(PageSection section) {
        // describeContents() serves as a type tag, and each case casts to the subclass that goes
        // with its tag; any other tag is ignored. The 203 case does not use the section object and
        // builds from the promo bundles fetched in addBundles.
        switch (section.describeContents()) {
            case 201:
                addContentSection((ContentPageSection) section);
                break;
            case 202:
                addRegistrationPromo((RegistrationPromoSection) section);
                break;
            case 204:
                addSelectedPromo((SelectedPromoSection) section);
                break;
            case 203:
                addBundles();
                break;
        }
    }

    private void addContentSection(ContentPageSection section) {
        if (section.getSource() == null) {
            return;
        }
        // Any exception while building this one section is logged and the section is skipped; this
        // includes the NullPointerException that a null source type raises in the string switch.
        // An unknown type adds nothing. Anything already added to mSections or mRequests before
        // the exception stays.
        try {
            switch (section.getSource().getType()) {
                case "collection":
                    addCollectionSection(mContext, section);
                    break;
                case "movies":
                    addMoviesSection(mContext, section);
                    break;
                case "channels":
                    addChannelsSection(mContext, section);
                    break;
            }
        } catch (Exception ex) {
            AppLog.logException(this, ex);
        }
    }

    private void addCollectionSection(Context context, ContentPageSection section) {
        // A collection is fetched in two steps: this task loads the collection itself, then its
        // expander chooses the section type and returns the items task. The WrapperSection is
        // listed now so its position in mSections is fixed even though its content is chosen
        // later. An empty or null collection id adds nothing.
        if (!TextUtils.isEmpty(section.getSource().getCollectionId())) {
            final Bundle itemsArgs = new Bundle();
            itemsArgs.putString("collection", section.getSource().getCollectionId());

            final WrapperSection sectionView = new WrapperSection();
            final HttpRequestRunner collectionRequest = buildCollectionRequest(context);
            final TaskExpander requestExpander = createCollectionLoader(section, sectionView);
            mRequests.add(new LoadTaskBuilder()
                    .setTarget(collectionRequest)
                    .setChainer(requestExpander)
                    .setArgs(itemsArgs)
                    .build());
            mSections.add(sectionView);
        }
    }

    private HttpRequestRunner buildCollectionRequest(Context context) {
        return ApiBuilder.createApiClient(context)
                .setUrlBuilder(new ServerUrlRequest(R.string.api_collection))
                .addUrlArg(new StringArg("collection"))
                .addParcelable("collection", ContentCollection.class)
                .build();
    }

    private TaskExpander createCollectionLoader(ContentPageSection section, WrapperSection sectionView) {
        return new CollectionSectionLoader(section, sectionView);
    }

    /**
     * Also used by CollectionSectionLoader. The collection id comes from the task's "collection"
     * argument, and the list is parsed as "items", the key ItemsResultHandler reads.
     */
    static HttpRequestRunner buildCollectionItemsRequest(Context context, Class<? extends Parcelable> clazz) {
        return buildLimitRequest(context)
                .setUrlBuilder(new ServerUrlRequest(R.string.api_collection_items))
                .addUrlArg(new StringArg("collection"))
                .addQueryArray("languages", LanguageManager.getInstance())
                .addParcelableArray("items", clazz).build();
    }

    private void addChannelsSection(Context context, ContentPageSection section) {
        // The page source's filter values become the task arguments read by the query parameters
        // of buildChannelsRequest; the same bundle is also given to the section.
        final Bundle sourceArgs = buildSourceParams(section.getSource().getParams());
        sourceArgs.putString("title", section.getTitle());
        final ChannelsSection sectionView = new ChannelsSection(section.getTitle(), PageNames.channelsGridPage, sourceArgs);
        final HttpRequestRunner channelsRequest = buildChannelsRequest(context);
        final ResultCallback sectionLoader = createItemsLoader(sectionView);
        mRequests.add(new LoadTaskBuilder()
                .setTarget(channelsRequest)
                .setCallback(sectionLoader)
                .setArgs(sourceArgs)
                .build());
        mSections.add(sectionView);
    }

    private HttpRequestRunner buildChannelsRequest(Context context) {
        return buildLimitRequest(context)
                .addQueryArray("languages", LanguageManager.getInstance())
                .setUrlBuilder(new ServerUrlRequest(R.string.api_channels))
                .addQueryParam("sort", new StringArg("sort"))
                .addQueryArray("distribution", new StringArrayListArg("distribution"))
                .addQueryArray("genres", new StringArrayListArg("genres"))
                .addQueryParam("direction", new StringArg("direction"))
                .addParcelableArray("channels", "items", Channel.class)
                .build();
    }

    private void addMoviesSection(Context context, ContentPageSection section) {
        final Bundle sourceArgs = buildSourceParams(section.getSource().getParams());
        sourceArgs.putString("title", section.getTitle());
        final MoviesSection sectionView = new MoviesSection(section.getTitle(), PageNames.moviesGridPage, sourceArgs);
        final HttpRequestRunner moviesRequest = buildMoviesRequest(context);
        final ResultCallback sectionLoader = createItemsLoader(sectionView);
        final LoadTask requestRunner = new LoadTaskBuilder()
                .setTarget(moviesRequest)
                .setCallback(sectionLoader)
                .setArgs(sourceArgs)
                .build();
        mRequests.add(requestRunner);
        mSections.add(sectionView);

        // A movie_genre link with an id adds a second task with no arguments, because the genre id
        // is put into the URL as a constant. When it loads, GenreSeeAllHandler points this
        // section's see-all at that genre.
        final ContentLink link = section.getLink();
        if (link != null && link.isType("movie_genre") && !TextUtils.isEmpty(link.getId())) {
            final HttpRequestRunner request = buildGenreRequest(context, link.getId());
            final ResultCallback callback = createMoviesLoader(sectionView);
            mRequests.add(new LoadTaskBuilder()
                    .setTarget(request)
                    .setCallback(callback)
                    .build());
        }
    }

    private HttpRequestRunner buildMoviesRequest(Context context) {
        return buildLimitRequest(context)
                .setUrlBuilder(new ServerUrlRequest(R.string.api_movies))
                .addQueryParam("sort", new StringArg("sort"))
                .addQueryArray("distribution", new StringArrayListArg("distribution"))
                .addQueryArray("genres", new StringArrayListArg("genres"))
                .addQueryArray("languages", LanguageManager.getInstance())
                .addQueryParam("direction", new StringArg("direction"))
                .addParcelableArray("movies", "items", Movie.class)
                .build();
    }

    private HttpRequestRunner buildGenreRequest(Context context, String id) {
        return ApiBuilder.createApiClient(context)
                .setUrlBuilder(new ServerUrlRequest(R.string.api_genre))
                .addUrlArg(new ConstantArg(id))
                .addParcelable("genre", Genre.class)
                .build();
    }

    private ResultCallback createMoviesLoader(MoviesSection section) {
        return new GenreSeeAllHandler(section);
    }

    /**
     * A null source yields an empty bundle, so the sort, distribution, genres and direction keys
     * are all absent.
     */
    private Bundle buildSourceParams(ContentSourceParams source) {
        final Bundle args = new Bundle();
        if (source != null) {
            args.putString("sort", source.getSort());
            args.putStringArrayList("distribution", source.getDistribution());
            args.putStringArrayList("genres", source.getGenres());
            args.putString("direction", source.getDirection());
        }
        return args;
    }

    private void addSelectedPromo(SelectedPromoSection section) {
        // Added only with a device token. count is the number of whole days until expiry, or 30
        // when no expiry is set. Division truncates, so an expiry 36 hours ahead gives 129,600,000
        // / 86,400,000 = 1, and a past expiry gives 0 or a negative number.
        if (AuthManager.getInstance().hasDeviceToken()) {
            int count = 30;
            if (section.getExpiresAt() != null) {
                count = (int) ((section.getExpiresAt().getTime() - System.currentTimeMillis()) / (1000 * 60 * 60 * 24L));
            }
            final FtuWatchNowSection ftu = new FtuWatchNowSection(section.getItem(), count);
            final HttpRequestRunner request = buildUserRequest();
            // EmailVerifiedUpdater receives this section, so the user response can be applied to
            // it after it is listed.
            final ResultCallback callback = createWatchNowLoader(ftu);
            mSections.add(ftu);
            mRequests.add(new LoadTaskBuilder().setTarget(request).setCallback(callback).build());
        }
    }

    private ResultCallback createWatchNowLoader(FtuWatchNowSection ftu) {
        return new EmailVerifiedUpdater(ftu);
    }

    private HttpRequestRunner buildUserRequest() {
        // Besides the task's callback, AuthManager is registered as request listener and
        // UserResultListener also handles the response.
        return ApiBuilder.createApiClient(mContext)
                .setUrlBuilder(new ServerUrlRequest(R.string.api_user))
                .setRequestListener(AuthManager.getInstance())
                .addParcelable("user", User.class)
                .addResponseHandler(new UserResultListener())
                .build();
    }

    private void addRegistrationPromo(RegistrationPromoSection section) {
        // Needs no request: the section is built entirely from page data.
        mSections.add(new FtuRegisterNowSection(section.getItem()));
    }

    /**
     * Fetches the promo bundles synchronously; with none, no header or bundle sections are added.
     * Example: bundles A (movie-only), B (live-only) and C (mixed) on a normal landing page give
     * offer ids [A, B, C] and sections header, A, B. On movies_home they give ids [A] and sections
     * header, A.
     */
    private void addBundles() {
        final ArrayList<ContentBundle> bundles = fetchBundles();
        if (bundles == null || bundles.isEmpty()) {
            return;
        }
        final BundleHeaderSection sectionView = new BundleHeaderSection(mLanguage);
        // The header task is queued before the per-bundle tasks. Its hasMovies and hasChannels
        // flags are set during the loop below.
        mRequests.add(buildBundleHeaderRequest(sectionView, bundles));
        mSections.add(sectionView);
        for (ContentBundle bundle : bundles) {
            final Bundle args = new Bundle();
            args.putString("bundle", bundle.getId());
            // "bundle" feeds the single-item bundles query list, "sort" is fixed to
            // position_in_bundle, and "title" is the promo title.
            args.putString("sort", "position_in_bundle");
            args.putString("title", bundle.getPromoTitle());
            if (bundle.isMovieOnlyBundle()) {
                sectionView.setHasMovies(true);
                addBundledMovies(bundle, args);
            } else if (bundle.isLiveOnlyBundle() && !mIsMoviesHome) {
                sectionView.setHasChannels(true);
                addBundledChannels(bundle, args);
            }
        }
    }

    private void addBundledChannels(ContentBundle bundle, Bundle sourceArgs) {
        final BundledChannelsSection sectionView = new BundledChannelsSection(bundle.getPromoTitle(), PageNames.channelsGridPage, sourceArgs);
        final HttpRequestRunner request = buildLimitRequest(mContext)
                .setUrlBuilder(new ServerUrlRequest(R.string.api_channels))
                .addQueryArray("languages", LanguageManager.getInstance())
                .addQueryParam("sort", new StringArg("sort"))
                .addQueryArray("bundles", new StringSingletonListArg("bundle"))
                .addParcelableArray("channels", "items", Channel.class)
                .build();
        final ResultCallback callback = createItemsLoader(sectionView);
        mRequests.add(new LoadTaskBuilder()
                .setTarget(request)
                .setCallback(callback)
                .setArgs(sourceArgs)
                .build());
        mSections.add(sectionView);
    }

    private void addBundledMovies(ContentBundle bundle, Bundle sourceArgs) {
        final BundledMoviesSection sectionView = new BundledMoviesSection(bundle.getPromoTitle(), PageNames.moviesGridPage, sourceArgs);
        final HttpRequestRunner request = buildLimitRequest(mContext)
                .setUrlBuilder(new ServerUrlRequest(R.string.api_movies))
                .addQueryArray("languages", LanguageManager.getInstance())
                .addQueryParam("sort", new StringArg("sort"))
                .addQueryArray("bundles", new StringSingletonListArg("bundle"))
                .addParcelableArray("movies", "items", Movie.class)
                .build();
        final ResultCallback callback = createItemsLoader(sectionView);
        mRequests.add(new LoadTaskBuilder()
                .setTarget(request)
                .setCallback(callback)
                .setArgs(sourceArgs)
                .build());
        mSections.add(sectionView);
    }

    private <T extends Parcelable> ResultCallback createItemsLoader(ItemsSection<T> sectionView) {
        return new ItemsResultHandler<>(sectionView);
    }

    /**
     * Gives 0 when the result or its "meta" entry is missing; used by ItemsResultHandler.
     */
    static int extractTotalCount(Bundle result) {
        int totalCount = 0;
        if (result != null) {
            final Meta meta = result.getParcelable("meta");
            if (meta != null) {
                totalCount = meta.getTotalCount();
            }
        }
        return totalCount;
    }

    /**
     * Base client for list requests; its "limit" query value comes from LimitProvider.
     */
    private static LoaderBuilder buildLimitRequest(Context context) {
        return ApiBuilder.createApiClient(context)
                .addQueryParam("limit", new LimitProvider());
    }

    private LoadTask buildBundleHeaderRequest(BundleHeaderSection sectionView, ArrayList<ContentBundle> bundles) {
        final ArrayList<String> bundleIds = collectBundleIds(bundles);
        final Bundle args = new Bundle();
        args.putStringArrayList("ids", bundleIds);
        final HttpRequestRunner request = buildOfferRequest();
        final ResultCallback callback = createBundleHeaderLoader(sectionView);
        return new LoadTaskBuilder()
                .setTarget(request)
                .setCallback(callback)
                .setArgs(args)
                .build();
    }

    private ResultCallback createBundleHeaderLoader(BundleHeaderSection sectionView) {
        return new BundleHeaderOfferHandler(sectionView);
    }

    /**
     * On movies_home only movie-only bundle ids are offered, matching the sections addBundles
     * creates there. Otherwise every id goes in, including mixed bundles that get no section.
     */
    private ArrayList<String> collectBundleIds(ArrayList<ContentBundle> bundles) {
        final ArrayList<String> bundleIds = new ArrayList<>(bundles.size());
        for (ContentBundle bundle : bundles) {
            if (mIsMoviesHome && !bundle.isMovieOnlyBundle()) {
                continue;
            }
            bundleIds.add(bundle.getId());
        }
        return bundleIds;
    }

    /**
     * Payment method and period are fixed constants; the bundle ids come from the task's "ids"
     * argument.
     */
    private HttpRequestRunner buildOfferRequest() {
        return ApiBuilder.createApiClient(mContext)
                .setUrlBuilder(new ServerUrlRequest(R.string.api_offer))
                .addQueryArray("bundles", new StringArrayListArg("ids"))
                .addQueryParam("payment_method", new ConstantArg("adyen_payments"))
                .addQueryParam("period", new ConstantArg("month"))
                .addParcelable("offer", Offer.class)
                .build();
    }

    /**
     * Runs at once on the calling thread with null arguments rather than as a LoadTask, so
     * buildSections waits for its result.
     */
    private ArrayList<ContentBundle> fetchBundles() {
        final Bundle result = ApiBuilder.createApiClient(mContext)
                .setUrlBuilder(new ServerUrlRequest(R.string.api_bundles_promo))
                .addQueryArray("languages", LanguageManager.getInstance())
                .addParcelableArray("bundles", ContentBundle.class)
                .build()
                .execute(mContext, null);

        return result.getParcelableArrayList("bundles");
    }

    /**
     * Without a device token the title is set at once, formatted with the language and page title.
     * With a token it stays unset until the subscriptions task's TitleResultHandler chooses its
     * wording.
     */
    protected void addTitleSection() {
        final TitleSection section = new TitleSection();
        final String pageTitle;
        if (mIsMoviesHome) {
            pageTitle = mContext.getString(R.string.movies);
        } else {
            pageTitle = mContext.getString(R.string.tv_and_movies);
        }
        if (AuthManager.getInstance().hasDeviceToken()) {
            final HttpRequestRunner subscriptionsRequest = buildSubscriptionsRequest(mContext);
            final ResultCallback titleLoader = createTitleLoader(section, mLanguage, pageTitle);
            mRequests.add(new LoadTaskBuilder().setTarget(subscriptionsRequest).setCallback(titleLoader).build());

            // The rentals task has no callback; its response goes to PpvStatusListener, with limit
            // set to 0.
            final HttpRequestRunner ppvRequest = buildRentalsRequest(mContext);
            mRequests.add(new LoadTask(ppvRequest));
        } else {
            section.setTitle(mContext.getString(R.string.landing_free_title, mLanguage, pageTitle));
        }
        mSections.add(section);
    }

    protected void addHighlights() {
        // Only items whose describeContents tag is 102 are kept and cast to Movie. Null
        // highlights, or none with that tag, add no section.
        final ArrayList<IContent> items = mPage.getHighlights();
        final ArrayList<Movie> highlights = new ArrayList<>();
        if (items != null) {
            for (IContent item : items) {
                if (item.describeContents() == 102) {
                    highlights.add((Movie) item);
                }
            }
        }
        if (!highlights.isEmpty()) {
            // The set starts empty and is shared by the section and every favorites callback, so
            // it fills in as responses arrive. One favorites request is queued per highlighted
            // movie, and only on landscape devices with a device token.
            final HashSet<String> favoriteIds = new HashSet<>();
            mSections.add(new HighlightsSection(highlights, favoriteIds));
            if (TvApplication.showHudNow().isLandscapeDevice() && AuthManager.getInstance().hasDeviceToken()) {
                for (Movie movie : highlights) {
                    final HttpRequestRunner request = buildFavoritesRequest(mContext);
                    final ResultCallback callback = createFavoritesLoader(favoriteIds);
                    final Bundle args = new Bundle();
                    args.putString("id", movie.getId());
                    final LoadTask task = new LoadTaskBuilder()
                            .setTarget(request)
                            .setCallback(callback)
                            .setArgs(args)
                            .build();
                    mRequests.add(task);
                }
            }
        }
    }

    /**
     * If no language name is set yet, it fetches the languages list immediately so
     * LanguageManager's listener can set one, then reads the name again. The name can still be
     * empty if that fetch set none.
     */
    private static String resolveLanguage(Context context) {
        String language = LanguageManager.getInstance().getCurrentLanguageName();
        if (TextUtils.isEmpty(language)) {
            ApiBuilder.createApiClient(context)
                    .setUrlBuilder(new ServerUrlRequest(R.string.api_languages))
                    .addResponseHandler(LanguageManager.getInstance().getListener())
                    .addParcelableArray("languages", Language.class)
                    .build()
                    .execute(context, null);
            language = LanguageManager.getInstance().getCurrentLanguageName();
        }
        return language;
    }

    private static ResultCallback createTitleLoader(TitleSection section, String language, String pageTile) {
        return new TitleResultHandler(section, language, pageTile);
    }

    private static HttpRequestRunner buildSubscriptionsRequest(Context context) {
        return ApiBuilder.createApiClient(context)
                .setUrlBuilder(new ServerUrlRequest(R.string.api_subscriptions))
                .addResponseHandler(new SubscriptionListener())
                .addParcelableArray("subscriptions", "items", Subscription.class)
                .build();
    }

    private static HttpRequestRunner buildRentalsRequest(Context context) {
        return ApiBuilder.createApiClient(context)
                .setUrlBuilder(new ServerUrlRequest(R.string.api_user_rentals))
                .addQueryParam("limit", new ConstantArg(0))
                .addResponseHandler(new PpvStatusListener())
                .build();
    }

    private static ResultCallback createFavoritesLoader(HashSet<String> favoriteIds) {
        return new FavoriteIdsCollector(favoriteIds);
    }

    private static HttpRequestRunner buildFavoritesRequest(Context context) {
        // The URL takes "movies" and the movie id from the task's "id" argument. StatusFlagHandler
        // sets the "is_favorites" flag, tied to status 200, that FavoriteIdsCollector checks.
        return ApiBuilder.createApiClient(context)
                .setUrlBuilder(new ServerUrlRequest(R.string.api_favorites))
                .addUrlArg(new ConstantArg("movies"))
                .addUrlArg(new StringArg("id"))
                .addResponseHandler(new StatusFlagHandler("is_favorites", 200))
                .build();
    }
}
