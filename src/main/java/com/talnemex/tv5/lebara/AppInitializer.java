/*
 * Configures the app at startup by overriding AppReceiverSetup hooks. Apart from initSubsystems,
 * which does some work before calling the base, each override that calls the base does so first
 * and then adds this app's entries. The registrations are linked by shared string keys:
 * registerActivities maps container keys such as "main" or "settings" to activity classes picked
 * by orientation, and setupServices files each page name under one of those keys with a fragment
 * class and an analytics title. Loader creators, receivers, page levels and deep-link routes go to
 * the application and to the PageNavigator, PageLevels, LocalyticsTracker and DeeplinkRouter
 * singletons.
 */
package com.talnemex.tv5.lebara;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.IntentFilter;
import android.os.Handler;
import android.support.v4.app.Fragment;

import com.talnemex.baselib.app.ActivityTracker;
import com.talnemex.baselib.recievers.async.UrlTaskReceiver;
import com.talnemex.deeplink.DeeplinkRouter;
import com.talnemex.tv5.activity.ActivityDetailsPort;
import com.talnemex.tv5.activity.ActivityMainLand;
import com.talnemex.tv5.activity.ActivityMainPlayerLand;
import com.talnemex.tv5.activity.ActivityMainPort;
import com.talnemex.tv5.app.AppReceiverSetup;
import com.talnemex.tv5.app.TvApplication;
import com.talnemex.tv5.app.receivers.NoInternetReceiver;
import com.talnemex.tv5.lebara.activities.ActivityLoginPhone;
import com.talnemex.tv5.lebara.activities.ActivityLoginTablet;
import com.talnemex.tv5.lebara.activities.ActivityPlayerPort;
import com.talnemex.tv5.lebara.activities.ActivitySettingsPhone;
import com.talnemex.tv5.lebara.activities.ActivitySettingsTablet;
import com.talnemex.tv5.lebara.activities.ActivityTrailer;
import com.talnemex.tv5.lebara.activities.ActivityWebViewContainer;
import com.talnemex.tv5.lebara.analytics.CustomDimensions;
import com.talnemex.tv5.lebara.analytics.LocalyticsTracker;
import com.talnemex.tv5.lebara.analytics.PageTagReceiver;
import com.talnemex.tv5.lebara.analytics.SessionTracker;
import com.talnemex.tv5.lebara.analytics.UncaughtExceptionTracker;
import com.talnemex.tv5.lebara.analytics.UsageReceiver;
import com.talnemex.tv5.lebara.api.request.AccessApiConfig;
import com.talnemex.tv5.lebara.api.request.AccessesRequest;
import com.talnemex.tv5.lebara.api.request.ActorRequest;
import com.talnemex.tv5.lebara.api.request.AutoRenewRequest;
import com.talnemex.tv5.lebara.api.request.ChangePasswordRequest;
import com.talnemex.tv5.lebara.api.request.ChangePinRequest;
import com.talnemex.tv5.lebara.api.request.ChannelRequest;
import com.talnemex.tv5.lebara.api.request.ChannelsRequest;
import com.talnemex.tv5.lebara.api.request.ChannelsWatchHistoryRequest;
import com.talnemex.tv5.lebara.api.request.CollectionItemsRequest;
import com.talnemex.tv5.lebara.api.request.CollectionItemsRequest2;
import com.talnemex.tv5.lebara.api.request.ContentLanguagesRequest;
import com.talnemex.tv5.lebara.api.request.ContentWarningRequest;
import com.talnemex.tv5.lebara.api.request.CountriesRequest;
import com.talnemex.tv5.lebara.api.request.CurrentlyWatchingRequest;
import com.talnemex.tv5.lebara.api.request.DevicesRequest;
import com.talnemex.tv5.lebara.api.request.DirectorCreditsRequest;
import com.talnemex.tv5.lebara.api.request.EpgEventsRequest;
import com.talnemex.tv5.lebara.api.request.EpgEventsRequest2;
import com.talnemex.tv5.lebara.api.request.EpgEventsRequest3;
import com.talnemex.tv5.lebara.api.request.EpgRangeRequest;
import com.talnemex.tv5.lebara.api.request.FavoriteMoviesRequest;
import com.talnemex.tv5.lebara.api.request.FavoritesApiConfig;
import com.talnemex.tv5.lebara.api.request.FavoritesBatchLoaderFactory;
import com.talnemex.tv5.lebara.api.request.FavoritesRequest;
import com.talnemex.tv5.lebara.api.request.FrequentChannelsApiConfig;
import com.talnemex.tv5.lebara.api.request.FtuApiConfig;
import com.talnemex.tv5.lebara.api.request.GenresApiConfig;
import com.talnemex.tv5.lebara.api.request.ImagesApiConfig;
import com.talnemex.tv5.lebara.api.request.LandingPageLoaderFactory;
import com.talnemex.tv5.lebara.api.request.LanguagesRequest;
import com.talnemex.tv5.lebara.api.request.LinkDeviceRequest;
import com.talnemex.tv5.lebara.api.request.MoviesRequest;
import com.talnemex.tv5.lebara.api.request.MoviesWatchHistoryRequest;
import com.talnemex.tv5.lebara.api.request.OfferRequest;
import com.talnemex.tv5.lebara.api.request.PersonsRequest;
import com.talnemex.tv5.lebara.api.request.PrivacyPolicyRequest;
import com.talnemex.tv5.lebara.api.request.ProfileRequest;
import com.talnemex.tv5.lebara.api.request.ProgramEventsWatchHistoryRequest;
import com.talnemex.tv5.lebara.api.request.PromotedMoviesRequest;
import com.talnemex.tv5.lebara.api.request.PurchaseHistoryRequest;
import com.talnemex.tv5.lebara.api.request.RecommendedMoviesRequest;
import com.talnemex.tv5.lebara.api.request.RegisterDeviceRequest;
import com.talnemex.tv5.lebara.api.request.ReminderRequest;
import com.talnemex.tv5.lebara.api.request.RemindersRequest;
import com.talnemex.tv5.lebara.api.request.RemoveWatchedBatchLoaderFactory;
import com.talnemex.tv5.lebara.api.request.RentalsRequest;
import com.talnemex.tv5.lebara.api.request.ResendVerificationEmailRequest;
import com.talnemex.tv5.lebara.api.request.ResetPasswordCodeRequest;
import com.talnemex.tv5.lebara.api.request.ResetPasswordRequest;
import com.talnemex.tv5.lebara.api.request.ShareImageLoaderFactory;
import com.talnemex.tv5.lebara.api.request.SharedRequestLoaderFactory;
import com.talnemex.tv5.lebara.api.request.SignupLoaderFactory;
import com.talnemex.tv5.lebara.api.request.StreamRequest;
import com.talnemex.tv5.lebara.api.request.SubscriptionsRequest;
import com.talnemex.tv5.lebara.api.request.TermsRequest;
import com.talnemex.tv5.lebara.api.request.TrialRequest;
import com.talnemex.tv5.lebara.api.request.TypedLanguagesRequest;
import com.talnemex.tv5.lebara.api.request.UpdateDeviceDetailsRequest;
import com.talnemex.tv5.lebara.api.request.UpdateDeviceRequest;
import com.talnemex.tv5.lebara.api.request.UpdateProfileRequest;
import com.talnemex.tv5.lebara.api.request.UserRequest;
import com.talnemex.tv5.lebara.api.request.VerifyEmailRequest;
import com.talnemex.tv5.lebara.fragments.AboutFragment;
import com.talnemex.tv5.lebara.fragments.AccountEditFragment;
import com.talnemex.tv5.lebara.fragments.ActorSearchFragment;
import com.talnemex.tv5.lebara.fragments.CastMembersFragment;
import com.talnemex.tv5.lebara.fragments.CategoriesFragment;
import com.talnemex.tv5.lebara.fragments.ChangePasswordFragment;
import com.talnemex.tv5.lebara.fragments.ChannelGridFragment;
import com.talnemex.tv5.lebara.fragments.ChannelPlayerFragment;
import com.talnemex.tv5.lebara.fragments.DataFragment;
import com.talnemex.tv5.lebara.fragments.DeviceFragment;
import com.talnemex.tv5.lebara.fragments.DevicesFragment;
import com.talnemex.tv5.lebara.fragments.DirectorSearchFragment;
import com.talnemex.tv5.lebara.fragments.EmailVerificationFragment;
import com.talnemex.tv5.lebara.fragments.EmptySearchFragment;
import com.talnemex.tv5.lebara.fragments.EulaFragment;
import com.talnemex.tv5.lebara.fragments.EventSearchFragment;
import com.talnemex.tv5.lebara.fragments.FeaturedMoviesFragment;
import com.talnemex.tv5.lebara.fragments.FlaggedFragment;
import com.talnemex.tv5.lebara.fragments.FtuFragment;
import com.talnemex.tv5.lebara.fragments.GenreMoviesFragment;
import com.talnemex.tv5.lebara.fragments.GenresFragment;
import com.talnemex.tv5.lebara.fragments.HomeFragment;
import com.talnemex.tv5.lebara.fragments.LandingFragment2;
import com.talnemex.tv5.lebara.fragments.LanguagesFragment;
import com.talnemex.tv5.lebara.fragments.MostPopularFragment;
import com.talnemex.tv5.lebara.fragments.MovieDetailsFragment;
import com.talnemex.tv5.lebara.fragments.MoviesFragment;
import com.talnemex.tv5.lebara.fragments.MoviesGridFragment;
import com.talnemex.tv5.lebara.fragments.MoviesHomeFragment;
import com.talnemex.tv5.lebara.fragments.MoviesHomeListFragment;
import com.talnemex.tv5.lebara.fragments.MyChannelsFragment;
import com.talnemex.tv5.lebara.fragments.MyMoviesFragment;
import com.talnemex.tv5.lebara.fragments.MyPageFragment;
import com.talnemex.tv5.lebara.fragments.NewReleasesFragment;
import com.talnemex.tv5.lebara.fragments.PersonMoviesFragment;
import com.talnemex.tv5.lebara.fragments.PrivacyPolicyFragment;
import com.talnemex.tv5.lebara.fragments.PurchaseHistoryFragment;
import com.talnemex.tv5.lebara.fragments.RemindersFragment;
import com.talnemex.tv5.lebara.fragments.RentMovieFragment;
import com.talnemex.tv5.lebara.fragments.ResetPasswordFragment;
import com.talnemex.tv5.lebara.fragments.SearchMoviesFragment;
import com.talnemex.tv5.lebara.fragments.SearchResultsFragment;
import com.talnemex.tv5.lebara.fragments.SignInFragment;
import com.talnemex.tv5.lebara.fragments.SignUpFragment;
import com.talnemex.tv5.lebara.fragments.StartFragment;
import com.talnemex.tv5.lebara.fragments.SubscribeFragment;
import com.talnemex.tv5.lebara.fragments.SubscriptionsFragment;
import com.talnemex.tv5.lebara.fragments.TrackedChannelsFragment;
import com.talnemex.tv5.lebara.fragments.TrailerPlayerFragment;
import com.talnemex.tv5.lebara.fragments.TvGuideFragment;
import com.talnemex.tv5.lebara.fragments.WatchHistoryFragment;
import com.talnemex.tv5.lebara.fragments.WatchedChannelsFragment;
import com.talnemex.tv5.lebara.fragments.WatchedMoviesFragment;
import com.talnemex.tv5.lebara.fragments.WatchedTvFragment;
import com.talnemex.tv5.lebara.notices.AnonymizerDialogReceiver;
import com.talnemex.tv5.lebara.notices.NextActionReceiver;
import com.talnemex.tv5.lebara.notices.PushRegistrationReceiver;
import com.talnemex.tv5.lebara.notices.ShareReceiver;
import com.talnemex.tv5.lebara.notices.WebViewReceiver;
import com.talnemex.tv5.lebara.pages.PageNames;
import com.talnemex.tv5.navigation.PageLevels;
import com.talnemex.tv5.navigation.PageNavigator;
import com.talnemex.tv5.search.SearchQueryReceiver;
import com.talnemex.tv5.utils.NoInternetNotifier;
import com.talnemex.utils.BroadcastRegistry;
import com.talnemex.utils.DeviceType;

public class AppInitializer
  extends AppReceiverSetup
{
  /**
   * Order matters here. The session tracker and the DeviceType provider are set before the base
   * setup runs, so anything the base does with them sees these instances. The crash handler is
   * installed last.
   */
  @Override
  protected void initSubsystems(TvApplication application)
  {
    application.registerLifecycleCallback(new SessionTracker(application));
    // DeviceTypeResolver answers type 1 when the configuration's smallestScreenWidthDp is 600 or
    // more and type 0 below that. A 720dp-wide tablet gives 1 and a 360dp-wide phone gives 0.
    DeviceType.setProvider(new DeviceTypeResolver(this));
    super.initSubsystems(application);
    // One NoInternetNotifier instance is used two ways. It is added as a callback on the
    // connectivity receiver, and DelayedStartTask below also feeds it the current network type
    // once, so it gets a reading even before any change is reported.
    NoInternetNotifier localNoInternetNotifier = new NoInternetNotifier();
    application.getConnectivityReceiver().addCallback(localNoInternetNotifier);
    // new Handler() with no argument binds to the calling thread's Looper, so this method has to
    // run on a thread that has one, normally the main thread during application start. postDelayed
    // counts in milliseconds, so the first network check runs three seconds after this line.
    new Handler().postDelayed(new DelayedStartTask(this, localNoInternetNotifier, application), 3000L);
    CustomDimensions.restoreDimensions();
    // Thread.getDefaultUncaughtExceptionHandler() is evaluated before
    // setDefaultUncaughtExceptionHandler replaces it, so the tracker receives whatever handler was
    // the default until now. That value is null if no default had been set.
    Thread.setDefaultUncaughtExceptionHandler(new UncaughtExceptionTracker(Thread.getDefaultUncaughtExceptionHandler()));
  }
  
  @Override
  protected void registerActivities(TvApplication paramTvApplication)
  {
    super.registerActivities(paramTvApplication);
    // 805339136: NEW_TASK | SINGLE_TOP | CLEAR_TASK intent flags
    if (paramTvApplication.isLandscapeDevice())
    {
      // Devices for which isLandscapeDevice() is true get the tablet activities. Web pages open in
      // ActivityWebViewContainer and the player container in ActivityMainPlayerLand.
      PageNavigator.getInstance().registerActivity("fragment_web_view", ActivityWebViewContainer.class);
      PageNavigator.getInstance().registerActivity("settings", ActivitySettingsTablet.class);
      // "login" and "start" map to the same login activity and differ only in the flag value given
      // to "start". Only "main" and "start" carry those flags, so opening either one begins a
      // fresh task instead of stacking on the current one.
      PageNavigator.getInstance().registerActivity("login", ActivityLoginTablet.class);
      PageNavigator.getInstance().registerActivity("main", ActivityMainLand.class, 805339136);
      PageNavigator.getInstance().registerActivity("start", ActivityLoginTablet.class, 805339136);
      PageNavigator.getInstance().registerActivity("fragment_player", ActivityMainPlayerLand.class);
    }
    else
    {
      // All other devices get the phone activities; here web pages are hosted by
      // ActivityDetailsPort and the player container by ActivityPlayerPort.
      PageNavigator.getInstance().registerActivity("fragment_web_view", ActivityDetailsPort.class);
      PageNavigator.getInstance().registerActivity("settings", ActivitySettingsPhone.class);
      PageNavigator.getInstance().registerActivity("login", ActivityLoginPhone.class);
      PageNavigator.getInstance().registerActivity("main", ActivityMainPort.class, 805339136);
      PageNavigator.getInstance().registerActivity("start", ActivityLoginPhone.class, 805339136);
      PageNavigator.getInstance().registerActivity("fragment_player", ActivityPlayerPort.class);
    }
    // "trailer" sits outside the orientation branch, so it maps to ActivityTrailer on every
    // device.
    PageNavigator.getInstance().registerActivity("trailer", ActivityTrailer.class);
  }
  
  @Override
  protected BroadcastReceiver createMainReceiver(TvApplication paramTvApplication, BroadcastRegistry paramBroadcastRegistry)
  {
    // No main receiver is supplied; this override returns null for every input.
    return null;
  }
  
  @Override
  protected UrlTaskReceiver createPushReceiver()
  {
    // PushRegistrationReceiver is returned as this app's UrlTaskReceiver for push registration.
    return new PushRegistrationReceiver();
  }
  
  @Override
  protected void registerReceivers(Context paramContext, BroadcastRegistry paramBroadcastRegistry, ActivityTracker paramActivityTracker)
  {
    // Base receivers are registered first. The filter variable is reused afterwards, but each
    // registration gets a newly built IntentFilter, so no two receivers share a filter object.
    super.registerReceivers(paramContext, paramBroadcastRegistry, paramActivityTracker);
    IntentFilter filter = new IntentFilter("anonymous_blocked");
    paramBroadcastRegistry.register(new AnonymizerDialogReceiver(paramActivityTracker), filter);
    // SearchQueryReceiver handles the platform search action. It is given PageNames.SEARCH, the
    // page that setupServices files under "details" with SearchResultsFragment.
    filter = new IntentFilter("android.intent.action.SEARCH");
    paramBroadcastRegistry.register(new SearchQueryReceiver(paramContext, PageNames.SEARCH), filter);
    filter = new IntentFilter("action_share");
    paramBroadcastRegistry.register(new ShareReceiver(paramActivityTracker), filter);
    filter = new IntentFilter(PageNames.REGISTRATION_FLOW_ACTION);
    // NextActionReceiver is the only receiver here registered through registerWithPriority, with
    // priority 20; the others use plain register.
    paramBroadcastRegistry.registerWithPriority(new NextActionReceiver(), filter, 20);
    filter = new IntentFilter(".handle_web_target");
    paramBroadcastRegistry.register(new WebViewReceiver(paramActivityTracker, paramContext), filter);
    // The last three filters come from the inherited createFilter and are built from page names or
    // an action name rather than a single action string. PageNames.TRAILER ties NoInternetReceiver
    // to the trailer page that setupServices registers.
    filter = createFilter(20, PageNames.TRAILER);
    paramBroadcastRegistry.register(new NoInternetReceiver(), filter);
    filter = createFilter(20, "action_page_showed");
    paramBroadcastRegistry.register(new PageTagReceiver(), filter);
    // UsageReceiver is given four page names at once. As filed in setupServices, one of them is a
    // login page (change password) and three are settings pages (languages, account, devices).
    filter = createFilter(20, PageNames.CHANGE_PASSWORD, PageNames.LANGUAGES, PageNames.ACCOUNT, PageNames.DEVICES);
    paramBroadcastRegistry.register(new UsageReceiver(), filter);
  }
  
  @Override
  protected void setupExtras(TvApplication paramTvApplication)
  {
    super.setupExtras(paramTvApplication);
    // Each loader creator is registered under an integer id. The ids here run from 1 to 65, each
    // used at most once, with 18 and 33 absent, so a new loader needs an id not already in this
    // list.
    paramTvApplication.registerLoaderCreator(1, new EpgEventsRequest2());
    paramTvApplication.registerLoaderCreator(2, new ChannelsRequest());
    paramTvApplication.registerLoaderCreator(3, new EpgRangeRequest());
    paramTvApplication.registerLoaderCreator(4, new MoviesRequest());
    paramTvApplication.registerLoaderCreator(5, new GenresApiConfig());
    paramTvApplication.registerLoaderCreator(6, new SignupLoaderFactory());
    paramTvApplication.registerLoaderCreator(7, new StreamRequest());
    paramTvApplication.registerLoaderCreator(8, new SharedRequestLoaderFactory());
    paramTvApplication.registerLoaderCreator(9, new UserRequest());
    paramTvApplication.registerLoaderCreator(10, new UpdateProfileRequest());
    paramTvApplication.registerLoaderCreator(11, new RecommendedMoviesRequest());
    paramTvApplication.registerLoaderCreator(12, new FavoritesApiConfig());
    paramTvApplication.registerLoaderCreator(13, new LanguagesRequest());
    paramTvApplication.registerLoaderCreator(14, new LinkDeviceRequest());
    paramTvApplication.registerLoaderCreator(15, new DevicesRequest());
    paramTvApplication.registerLoaderCreator(16, new UpdateDeviceDetailsRequest());
    paramTvApplication.registerLoaderCreator(17, new UpdateDeviceRequest());
    paramTvApplication.registerLoaderCreator(19, new TermsRequest());
    paramTvApplication.registerLoaderCreator(20, new FavoritesRequest());
    // The numbers in class names do not follow the ids: EpgEventsRequest2 is id 1,
    // EpgEventsRequest is 21 and EpgEventsRequest3 is 32. Favorites likewise have four ids (12,
    // 20, 29, 56), so match loaders by id, not by name.
    paramTvApplication.registerLoaderCreator(21, new EpgEventsRequest());
    paramTvApplication.registerLoaderCreator(22, new ResetPasswordCodeRequest());
    paramTvApplication.registerLoaderCreator(23, new ResetPasswordRequest());
    paramTvApplication.registerLoaderCreator(24, new PersonsRequest());
    paramTvApplication.registerLoaderCreator(25, new TypedLanguagesRequest());
    paramTvApplication.registerLoaderCreator(26, new ChangePinRequest());
    // Id 28 is registered just before 27, so the calls are not in strict id order.
    paramTvApplication.registerLoaderCreator(28, new ContentLanguagesRequest());
    paramTvApplication.registerLoaderCreator(27, new ReminderRequest());
    paramTvApplication.registerLoaderCreator(29, new FavoriteMoviesRequest());
    paramTvApplication.registerLoaderCreator(30, new CountriesRequest());
    paramTvApplication.registerLoaderCreator(31, new SubscriptionsRequest());
    paramTvApplication.registerLoaderCreator(32, new EpgEventsRequest3());
    paramTvApplication.registerLoaderCreator(34, new PromotedMoviesRequest());
    paramTvApplication.registerLoaderCreator(35, new PurchaseHistoryRequest());
    paramTvApplication.registerLoaderCreator(36, new ActorRequest());
    paramTvApplication.registerLoaderCreator(37, new DirectorCreditsRequest());
    paramTvApplication.registerLoaderCreator(38, new AccessApiConfig());
    paramTvApplication.registerLoaderCreator(39, new ShareImageLoaderFactory());
    paramTvApplication.registerLoaderCreator(40, new ContentWarningRequest());
    paramTvApplication.registerLoaderCreator(41, new FtuApiConfig());
    paramTvApplication.registerLoaderCreator(42, new ChannelRequest());
    paramTvApplication.registerLoaderCreator(43, new LandingPageLoaderFactory());
    paramTvApplication.registerLoaderCreator(44, new RentalsRequest());
    paramTvApplication.registerLoaderCreator(45, new FrequentChannelsApiConfig());
    paramTvApplication.registerLoaderCreator(46, new CurrentlyWatchingRequest());
    paramTvApplication.registerLoaderCreator(47, new ProfileRequest());
    paramTvApplication.registerLoaderCreator(48, new CollectionItemsRequest());
    paramTvApplication.registerLoaderCreator(49, new CollectionItemsRequest2());
    paramTvApplication.registerLoaderCreator(50, new OfferRequest());
    paramTvApplication.registerLoaderCreator(51, new RemindersRequest());
    paramTvApplication.registerLoaderCreator(52, new ImagesApiConfig());
    paramTvApplication.registerLoaderCreator(53, new ResendVerificationEmailRequest());
    paramTvApplication.registerLoaderCreator(54, new VerifyEmailRequest());
    paramTvApplication.registerLoaderCreator(55, new ChangePasswordRequest());
    paramTvApplication.registerLoaderCreator(56, new FavoritesBatchLoaderFactory());
    paramTvApplication.registerLoaderCreator(57, new RemoveWatchedBatchLoaderFactory());
    paramTvApplication.registerLoaderCreator(58, new TrialRequest());
    paramTvApplication.registerLoaderCreator(59, new AutoRenewRequest());
    paramTvApplication.registerLoaderCreator(60, new PrivacyPolicyRequest());
    paramTvApplication.registerLoaderCreator(61, new MoviesWatchHistoryRequest());
    paramTvApplication.registerLoaderCreator(62, new ChannelsWatchHistoryRequest());
    paramTvApplication.registerLoaderCreator(63, new ProgramEventsWatchHistoryRequest());
    paramTvApplication.registerLoaderCreator(64, new RegisterDeviceRequest());
    paramTvApplication.registerLoaderCreator(65, new AccessesRequest());
  }
  
  @Override
  protected void setupServices(TvApplication paramTvApplication)
  {
    super.setupServices(paramTvApplication);
    // HOME becomes the default page; which fragment it shows depends on the tablet check below.
    PageNavigator.getInstance().setDefaultPage(PageNames.HOME);
    // MY_PAGE and MOVIES go through addMainFragment, which passes a null title, so their screen
    // tags are registered with null. DEVICE below is registered the same way with an explicit
    // null.
    addMainFragment(PageNames.MY_PAGE, MyPageFragment.class);
    addMainFragment(PageNames.MOVIES, MoviesFragment.class);
    // This layout choice uses DeviceType.detect(...).isTablet(), a different test from the
    // isLandscapeDevice() check that registerActivities uses to pick activities. On a tablet, HOME
    // shows LandingFragment2 and CHANNELS shows TvGuideFragment titled "TV Guide". Otherwise HOME
    // is HomeFragment and CHANNELS is CategoriesFragment titled "Live TV by category".
    if (DeviceType.detect(paramTvApplication).isTablet())
    {
      addMainScreen(PageNames.HOME, LandingFragment2.class, "Home");
      addMainScreen(PageNames.CHANNELS, TvGuideFragment.class, "TV Guide");
    }
    else
    {
      addMainScreen(PageNames.HOME, HomeFragment.class, "Home");
      addMainScreen(PageNames.CHANNELS, CategoriesFragment.class, "Live TV by category");
    }
    // Trailer pages go to the "trailer" container, which registerActivities maps to
    // ActivityTrailer on every device.
    addTrailerFragment(PageNames.TRAILER, TrailerPlayerFragment.class, "Trailer");
    // Movie details and TV programs both use the "fragment_player" container, so they open in
    // ActivityMainPlayerLand on landscape devices and in ActivityPlayerPort otherwise. MOVIE is
    // also a deep-link route at the end of this method.
    addPlayerFragment(PageNames.MOVIE, MovieDetailsFragment.class, "Movie");
    addPlayerFragment(PageNames.EVENT, ChannelPlayerFragment.class, "TV Program");
    // Settings pages reach ActivitySettingsTablet or ActivitySettingsPhone through the "settings"
    // key, chosen by orientation.
    addSettingsFragment(PageNames.ACCOUNT, AccountEditFragment.class, "Account");
    addSettingsFragment(PageNames.SUBSCRIPTIONS, SubscriptionsFragment.class, "Subscriptions");
    addSettingsFragment(PageNames.LANGUAGES, LanguagesFragment.class, "Viewing preference");
    addSettingsFragment(PageNames.PURCHASE_HISTORY, PurchaseHistoryFragment.class, "Purchase history");
    addSettingsFragment(PageNames.DEVICE, DeviceFragment.class, null);
    addSettingsFragment(PageNames.DEVICES, DevicesFragment.class, "Device management");
    addSettingsFragment(PageNames.EMAIL_VERIFICATION, EmailVerificationFragment.class, "Email verification");
    addSettingsFragment(PageNames.ABOUT, AboutFragment.class, "About");
    // Details pages use the "details" key. CHANNEL is also a deep-link route below, next to MOVIE.
    addDetailsFragment(PageNames.CHANNEL, DataFragment.class, "TV Station");
    addDetailsFragment(PageNames.MOVIES_CATEGORY, GenreMoviesFragment.class, "Movies by genre");
    addDetailsFragment(PageNames.CAST_LIST, CastMembersFragment.class, "Cast members");
    addDetailsFragment(PageNames.PERSON, PersonMoviesFragment.class, "Person");
    // Six pages share the analytics title "Search", each with its own fragment class, so the title
    // alone does not tell them apart.
    addDetailsFragment(PageNames.SEARCH, SearchResultsFragment.class, "Search");
    addDetailsFragment(PageNames.MOVIES_SEARCH, SearchMoviesFragment.class, "Search");
    addDetailsFragment(PageNames.CHANNEL_GUIDE_SEARCH, EmptySearchFragment.class, "Search");
    addDetailsFragment(PageNames.ACTORS_SEARCH, ActorSearchFragment.class, "Search");
    addDetailsFragment(PageNames.DIRECTORS_SEARCH, DirectorSearchFragment.class, "Search");
    // TvGuideFragment is also the tablet CHANNELS screen, so on tablets the same class is filed
    // under two page names and two containers, titled "TV Guide" both times.
    addDetailsFragment(PageNames.CHANNEL_GUIDE, TvGuideFragment.class, "TV Guide");
    addDetailsFragment(PageNames.CHANNEL_CATEGORY, TrackedChannelsFragment.class, "Live TV by category");
    addDetailsFragment(PageNames.EVENT_SEARCH, EventSearchFragment.class, "Search");
    addDetailsFragment(PageNames.MOVIES_GUIDE, MoviesGridFragment.class, "Movies");
    addDetailsFragment(PageNames.CHANNELS_GUIDE, ChannelGridFragment.class, "Live TV");
    addDetailsFragment(PageNames.WATCHED_MOVIES, WatchedMoviesFragment.class, "Watched movies");
    addDetailsFragment(PageNames.WATCHED_CHANNELS, WatchedChannelsFragment.class, "Watched channels");
    addDetailsFragment(PageNames.WATCHED_TV, WatchedTvFragment.class, "Watched programs");
    // Login-flow pages use the "login" key. The sign-in, sign-up and follow-up pages here are the
    // ones given levels further down.
    addLoginFragment(PageNames.LOGIN, SignInFragment.class, "Sign In");
    // LanguagesFragment serves both this login page and the LANGUAGES settings page with the same
    // title, so its screen tag is registered twice with one value.
    addLoginFragment(PageNames.LANGUAGE_SUGGESTION, LanguagesFragment.class, "Viewing preference");
    addLoginFragment(PageNames.RESET_PASSWORD, ResetPasswordFragment.class, "Reset password");
    addLoginFragment(PageNames.TERMS, EulaFragment.class, "Terms and conditions");
    addLoginFragment(PageNames.FREE_TRIAL, FtuFragment.class, "Free movie selection");
    addLoginFragment(PageNames.SIGNUP, SignUpFragment.class, "Sign Up");
    addLoginFragment(PageNames.SIGNUP_CHECK_EMAIL, FlaggedFragment.class, "Email verification");
    addLoginFragment(PageNames.CHANGE_PASSWORD, ChangePasswordFragment.class, "Change password");
    addLoginFragment(PageNames.PRIVACY_POLICY, PrivacyPolicyFragment.class, "Privacy policy");
    // Subscribe and rent pages go to "fragment_web_view", hosted by ActivityWebViewContainer on
    // landscape devices and by ActivityDetailsPort otherwise.
    addWebFragment(PageNames.SUBSCRIBE, SubscribeFragment.class, "Subscribe");
    addWebFragment(PageNames.BUY_MOVIE, RentMovieFragment.class, "Rent movie");
    // START is hosted through the "start" key, which maps to the login activity with the
    // task-clearing flags. It is also the deep-link fallback set below.
    addStartFragment(PageNames.START, StartFragment.class, "SignIn SignUp");
    // Only seven pages get a level here: the two entry pages HOME and START get 0, sign-in and
    // sign-up get 1, and the language suggestion, free trial and check-email login pages get 2.
    PageLevels.getInstance().setLevel(PageNames.HOME, 0);
    PageLevels.getInstance().setLevel(PageNames.START, 0);
    PageLevels.getInstance().setLevel(PageNames.LOGIN, 1);
    PageLevels.getInstance().setLevel(PageNames.SIGNUP, 1);
    PageLevels.getInstance().setLevel(PageNames.LANGUAGE_SUGGESTION, 2);
    PageLevels.getInstance().setLevel(PageNames.FREE_TRIAL, 2);
    PageLevels.getInstance().setLevel(PageNames.SIGNUP_CHECK_EMAIL, 2);
    // These fragments get screen tags directly because none of them is registered as a page in
    // this method. The two movies-home fragments share the tag "Movies home".
    LocalyticsTracker.getInstance().registerScreenTag(MoviesHomeListFragment.class, "Movies home");
    LocalyticsTracker.getInstance().registerScreenTag(MoviesHomeFragment.class, "Movies home");
    LocalyticsTracker.getInstance().registerScreenTag(NewReleasesFragment.class, "Movies New releases");
    LocalyticsTracker.getInstance().registerScreenTag(MostPopularFragment.class, "Movies Popular");
    LocalyticsTracker.getInstance().registerScreenTag(FeaturedMoviesFragment.class, "Movies Featured");
    LocalyticsTracker.getInstance().registerScreenTag(GenresFragment.class, "Movies Genres");
    LocalyticsTracker.getInstance().registerScreenTag(MyMoviesFragment.class, "My movies");
    LocalyticsTracker.getInstance().registerScreenTag(WatchHistoryFragment.class, "My viewing");
    LocalyticsTracker.getInstance().registerScreenTag(MyChannelsFragment.class, "My TV");
    LocalyticsTracker.getInstance().registerScreenTag(RemindersFragment.class, "My reminders");
    // setFallbackAction returns the router, so the calls chain. START is the fallback, and MOVIE
    // and CHANNEL are routes that each take a parameter named "id", matching the pages registered
    // above with MovieDetailsFragment and DataFragment.
    DeeplinkRouter.getInstance().setFallbackAction(PageNames.START).registerRoute(PageNames.MOVIE, "id")
        .registerRoute(PageNames.CHANNEL, "id");
  }
  
  /**
   * The add* helpers differ only in the container key they pass to registerFragmentScreen. Apart
   * from "details", each key is one that registerActivities maps to an activity.
   */
  private void addDetailsFragment(String pageName, Class<? extends Fragment> fragmentClass, String title)
  {
    registerFragmentScreen(pageName, fragmentClass, "details", title);
  }
  
  private void addLoginFragment(String pageName, Class<? extends Fragment> fragmentClass, String title)
  {
    registerFragmentScreen(pageName, fragmentClass, "login", title);
  }
  
  /**
   * Main screens registered without a title; the null reaches registerScreenTag unchanged.
   */
  private void addMainFragment(String pageName, Class<? extends Fragment> fragmentClass)
  {
    addMainScreen(pageName, fragmentClass, null);
  }
  
  private void addMainScreen(String pageName, Class<? extends Fragment> fragmentClass, String title)
  {
    registerFragmentScreen(pageName, fragmentClass, "main", title);
  }
  
  private void addPlayerFragment(String pageName, Class<? extends Fragment> fragmentClass, String title)
  {
    registerFragmentScreen(pageName, fragmentClass, "fragment_player", title);
  }
  
  private void addSettingsFragment(String pageName, Class<? extends Fragment> fragmentClass, String title)
  {
    registerFragmentScreen(pageName, fragmentClass, "settings", title);
  }
  
  private void addStartFragment(String pageName, Class<? extends Fragment> fragmentClass, String title)
  {
    registerFragmentScreen(pageName, fragmentClass, "start", title);
  }
  
  private void addTrailerFragment(String pageName, Class<? extends Fragment> fragmentClass, String title)
  {
    registerFragmentScreen(pageName, fragmentClass, "trailer", title);
  }
  
  private void addWebFragment(String pageName, Class<? extends Fragment> fragmentClass, String title)
  {
    registerFragmentScreen(pageName, fragmentClass, "fragment_web_view", title);
  }
  
  /**
   * The screen tag is keyed by fragment class and the page by name, so a class used for two pages
   * has its tag set once per page. Every page is registered with true as the last argument.
   */
  private void registerFragmentScreen(String pageName, Class<? extends Fragment> fragmentClass, String containerKey, String title)
  {
    LocalyticsTracker.getInstance().registerScreenTag(fragmentClass, title);
    PageNavigator.getInstance().registerFragment(pageName, containerKey, fragmentClass, true);
  }
}
