/*
 * Names each page with a string constant of the form page_<name>, built by pageName. The first
 * group holds one value per page, and the second gives upper-case aliases, so several pages can be
 * reached under two names. Because pageName is a method call, none of these fields is a
 * compile-time constant. They are set in textual order when the class initializes, and every alias
 * copies a field declared above it. LoginActivity, for example, uses setLanguagesPage as an intent
 * action.
 */
package com.talnemex.tv5.lebara.pages;

public class PageNames {

    /**
     * Adds the page_ prefix; for example, pageName("movies") returns page_movies. Every constant
     * goes through this method, so changing the prefix renames all pages at once.
     */
    private static String pageName(final String name) {
        return "page_" + name;
    }

    /**
     * These are not compile-time constants, so they cannot be used as switch case labels; compare
     * them with equals instead.
     */
    public static final String moviesPage = pageName("movies");
    public static final String aboutPage = pageName("about");
    public static final String termsPage = pageName("terms");
    public static final String privacyPage = pageName("privacy");
    public static final String mePage = pageName("me");

    public static final String channelPage = pageName("channel");
    public static final String moviePage = pageName("movie");
    public static final String signInPage = pageName("sign_in");
    public static final String resetPasswordPage = pageName("reset_password");
    public static final String subscriptionsPage = pageName("subscriptions");
    public static final String purchaseHistoryPage = pageName("purchase_history");
    public static final String devicesPage = pageName("devices");
    public static final String castMembersPage = pageName("cast_members");

    public static final String trailerPage = pageName("trailer");

    public static final String moviesByGenrePage = pageName("movies_by_genre");

    public static final String devicePage = pageName("device");
    public static final String personPage = pageName("person");
    public static final String eventPage = pageName("event");

    public static final String searchPage = pageName("search");
    public static final String moviesSearchPage = pageName("movies_search");
    public static final String channelsSearchPage = pageName("channels_search");
    public static final String directorsSearchPage = pageName("directors_search");
    public static final String actorsSearchPage = pageName("actors_search");
    public static final String eventsSearchPage = pageName("events_search");

    public static final String programGridPage = pageName("program_grid");
    public static final String channelsPage = pageName("channels");
    public static final String channelsByGenrePage = pageName("channels_by_genre");

    public static final String ftuPage = pageName("ftu");
    /**
     * This page and languagesPage are different pages: page_set_languages is the one LoginActivity
     * opens when no language is set.
     */
    public static final String setLanguagesPage = pageName("set_languages");
    public static final String languagesPage = pageName("languages");

    public static final String profilePage = pageName("profile");
    public static final String startPage = pageName("start");
    public static final String startRegistrationFlowPage = pageName("start_registration_flow");
    public static final String signUpPage = pageName("sign_up");
    public static final String signUpCompletePage = pageName("sign_up_complete");
    public static final String homePage = pageName("home");
    public static final String moviesGridPage = pageName("movies_grid");
    public static final String channelsGridPage = pageName("channels_grid");
    public static final String subscribePage = pageName("subscribe");
    public static final String validateEmailPage = pageName("validate_email");
    public static final String changePasswordPage = pageName("change_password");
    public static final String buyPage = pageName("buy");
    public static final String watchedProgramsPage = pageName("watched_programs");
    public static final String watchedMoviesPage = pageName("watched_movies");
    public static final String watchedChannelsPage = pageName("watched_channels");

    /**
     * The names the app wiring (AppInitializer) and the screens use for the same pages, each the
     * page_* value of the page that registers under it.
     */
    public static final String HOME = homePage;
    /**
     * Each alias must stay below its source field. Moved above it, the simple-name reference fails
     * to compile as an illegal forward reference, and a PageNames-qualified reference would read
     * null.
     */
    public static final String START = startPage;
    /**
     * LOGIN and SIGN_IN_PAGE hold the same string, page_sign_in, so either one equals the other.
     */
    public static final String LOGIN = signInPage;
    public static final String SIGN_IN_PAGE = signInPage;
    public static final String SIGNUP = signUpPage;
    /**
     * SIGNUP_CHECK_EMAIL is page_sign_up_complete, and the two email names below share
     * page_validate_email; these are two separate pages.
     */
    public static final String SIGNUP_CHECK_EMAIL = signUpCompletePage;
    public static final String EMAIL_VERIFICATION = validateEmailPage;
    public static final String VALIDATE_EMAIL_PAGE = validateEmailPage;
    /**
     * REGISTRATION_FLOW_ACTION and START_REGISTRATION_FLOW_PAGE are both
     * page_start_registration_flow.
     */
    public static final String REGISTRATION_FLOW_ACTION = startRegistrationFlowPage;
    public static final String START_REGISTRATION_FLOW_PAGE = startRegistrationFlowPage;
    public static final String RESET_PASSWORD = resetPasswordPage;
    public static final String CHANGE_PASSWORD = changePasswordPage;
    public static final String TERMS = termsPage;
    public static final String PRIVACY_POLICY = privacyPage;
    public static final String FREE_TRIAL = ftuPage;
    public static final String LANGUAGES = languagesPage;
    /**
     * LANGUAGE_SUGGESTION is page_set_languages, and LANGUAGES is the separate page_languages.
     */
    public static final String LANGUAGE_SUGGESTION = setLanguagesPage;
    /**
     * ACCOUNT is page_profile and MY_PAGE is page_me; they are two different pages.
     */
    public static final String ACCOUNT = profilePage;
    public static final String MY_PAGE = mePage;
    public static final String ABOUT = aboutPage;
    public static final String SUBSCRIPTIONS = subscriptionsPage;
    public static final String SUBSCRIBE = subscribePage;
    public static final String BUY_MOVIE = buyPage;
    public static final String PURCHASE_HISTORY = purchaseHistoryPage;
    public static final String DEVICES = devicesPage;
    public static final String DEVICE = devicePage;
    public static final String MOVIES = moviesPage;
    public static final String MOVIE = moviePage;
    public static final String MOVIES_CATEGORY = moviesByGenrePage;
    public static final String MOVIES_GUIDE = moviesGridPage;
    public static final String CAST_LIST = castMembersPage;
    public static final String PERSON = personPage;
    public static final String TRAILER = trailerPage;
    public static final String CHANNELS = channelsPage;
    public static final String CHANNEL = channelPage;
    public static final String CHANNEL_CATEGORY = channelsByGenrePage;
    /**
     * CHANNEL_GUIDE is page_program_grid and CHANNELS_GUIDE is page_channels_grid; despite the
     * similar names they differ.
     */
    public static final String CHANNEL_GUIDE = programGridPage;
    public static final String CHANNELS_GUIDE = channelsGridPage;
    public static final String EVENT = eventPage;
    public static final String SEARCH = searchPage;
    public static final String MOVIES_SEARCH = moviesSearchPage;
    /**
     * CHANNEL_GUIDE_SEARCH is page_channels_search, the same page that channelsSearchPage names.
     */
    public static final String CHANNEL_GUIDE_SEARCH = channelsSearchPage;
    public static final String ACTORS_SEARCH = actorsSearchPage;
    public static final String DIRECTORS_SEARCH = directorsSearchPage;
    public static final String EVENT_SEARCH = eventsSearchPage;
    public static final String WATCHED_MOVIES = watchedMoviesPage;
    public static final String WATCHED_CHANNELS = watchedChannelsPage;
    /**
     * WATCHED_TV is page_watched_programs.
     */
    public static final String WATCHED_TV = watchedProgramsPage;
}
