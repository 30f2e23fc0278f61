package com.talnemex.tv5.lebara.pages;

/**
 * Page identifiers, used as Intent actions (see openPage(new Intent(...)) in LoginActivity). Every
 * value starts with "page_".
 */
public class PageNames {

    /**
     * Example: pageName("sign_in") gives "page_sign_in". Changing the prefix or a name changes the
     * action string carried by every Intent built from these constants.
     */
    private static String pageName(final String name) {
        return "page_" + name;
    }

    /**
     * pageName is a static method and needs no initialisation. The order of these field
     * declarations therefore does not affect their values.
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
     * LoginActivity opens setLanguagesPage when the language is unset, or when the language check
     * reports false.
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
}
