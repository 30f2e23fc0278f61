/*
 * Holds named int constants and nothing else: there are no methods and no state that changes after
 * class initialization. Most fields get their values from literal initializers, which makes them
 * compile-time constants. Five fields (ad_counter, ad_skip, advertisement, app_name, skip_adv) are
 * declared blank and assigned in the static block at the end. Other code reads all of them as
 * ResourceIds.name, but the two kinds are compiled differently at those reads, as the field
 * comments explain.
 */
package com.talnemex.advertisement;

/**
 * Being final, the class cannot be subclassed, and since every field is static, callers never need
 * an instance. Across the whole list, including the five fields set in the static block, no value
 * repeats, so each value identifies exactly one name; a new field given an existing value would
 * end that one-to-one match.
 */
public final class ResourceIds {
    /**
     * A static final int with a constant initializer is a constant variable, so the compiler
     * copies 2131165185 into every class that reads abc_action_bar_home_description. Changing the
     * number here has no effect on those classes until they are recompiled, because they keep the
     * old literal. The same holds for every field in this class that is initialized on its
     * declaration line.
     */
    public static final int abc_action_bar_home_description = 2131165185;
    /**
     * Values do not follow the order of the lines: this one is 2131165716, while the lines
     * directly above and below hold 2131165185 and 2131165717. The lines are sorted by name, so
     * nothing should assume that adjacent fields hold adjacent numbers.
     */
    public static final int abc_action_bar_home_description_format = 2131165716;
    public static final int abc_action_bar_home_subtitle_description_format = 2131165717;
    public static final int abc_action_bar_up_description = 2131165186;
    public static final int abc_action_menu_overflow_description = 2131165187;
    public static final int abc_action_mode_done = 2131165188;
    public static final int abc_activity_chooser_view_see_all = 2131165189;
    public static final int abc_activitychooserview_choose_application = 2131165190;
    public static final int abc_search_hint = 2131165718;
    /**
     * The five abc_searchview_description_ fields take the consecutive values 2131165191 to
     * 2131165195. This continues the run that starts at abc_action_bar_up_description
     * (2131165186), except where a _format or hint field breaks in with a value from another
     * range.
     */
    public static final int abc_searchview_description_clear = 2131165191;
    public static final int abc_searchview_description_query = 2131165192;
    public static final int abc_searchview_description_search = 2131165193;
    public static final int abc_searchview_description_submit = 2131165194;
    public static final int abc_searchview_description_voice = 2131165195;
    public static final int abc_shareactionprovider_share_with = 2131165196;
    public static final int abc_shareactionprovider_share_with_application = 2131165197;
    public static final int abc_toolbar_collapse_description = 2131165719;
    /**
     * From here the values move to a range that starts at 2131165226. The abc_ fields above sit in
     * 2131165185 to 2131165197, plus four in 2131165716 to 2131165719.
     */
    public static final int about = 2131165226;
    public static final int accept = 2131165227;
    public static final int account_xml_url = 2131165720;
    public static final int action_bar_accept = 2131165228;
    public static final int action_bar_cancel = 2131165229;
    /**
     * ad_counter has no initializer, so it is a blank final that the static block must assign
     * exactly once; the compiler rejects the class if the block omits it or assigns it twice.
     * Because it is not a constant variable, reads from other classes load the field at run time
     * instead of inlining a literal, so a new value takes effect without recompiling them.
     */
    public static final int ad_counter;
    /**
     * Blank final like ad_counter; its value 2131165631 comes from the static block, one above
     * ad_counter's 2131165630.
     */
    public static final int ad_skip;
    public static final int add = 2131165230;
    public static final int ads_force_xml_url = 2131165721;
    public static final int adv_click_target = 2131165722;
    /**
     * Assigned in the static block, not here. Because it is not a compile-time constant,
     * advertisement cannot appear as a case label in a switch or as an annotation element value;
     * code that needs one of those must compare with if statements instead.
     */
    public static final int advertisement;
    public static final int allow_notifications = 2131165232;
    public static final int app_core_version = 2131165786;
    public static final int app_hash_tag = 2131165787;
    /**
     * Another field set in the static block. Reading it from another class first triggers
     * initialization of ResourceIds, so the caller sees 2131165342 and not the default 0.
     */
    public static final int app_name;
    public static final int app_name_short = 2131165343;
    public static final int asb_switch_off = 2131165789;
    public static final int asb_switch_on = 2131165790;
    public static final int audio = 2131165632;
    public static final int audio_processing = 2131165670;
    public static final int auto = 2131165633;
    public static final int back = 2131165233;
    public static final int birthday = 2131165234;
    public static final int bitrate_format = 2131165235;
    public static final int buy = 2131165236;
    public static final int calendar_excuses = 2131165237;
    public static final int cannot_open_channel = 2131165238;
    public static final int change_language = 2131165239;
    public static final int change_video_quality = 2131165370;
    public static final int channel_available_packages_header = 2131165240;
    public static final int channel_available_subscriptions_header = 2131165241;
    public static final int channel_details = 2131165242;
    public static final int channel_disabled = 2131165243;
    public static final int channels_not_selected = 2131165244;
    public static final int choose = 2131165634;
    public static final int clear_history = 2131165245;
    public static final int clear_history_confirm = 2131165635;
    public static final int clear_history_summary = 2131165246;
    public static final int click_to_view_details = 2131165247;
    public static final int close = 2131165248;
    public static final int coming_soon = 2131165249;
    /**
     * The six config_ fields hold the consecutive values 2131165794 to 2131165799, in the same
     * order as their names.
     */
    public static final int config_pid = 2131165794;
    public static final int config_platform = 2131165795;
    public static final int config_proxy = 2131165796;
    public static final int config_proxy_port = 2131165797;
    public static final int config_storefront = 2131165798;
    public static final int config_user_agent = 2131165799;
    public static final int copyright = 2131165801;
    public static final int decline = 2131165250;
    public static final int devices_limit_exceeded = 2131165251;
    public static final int disabled = 2131165636;
    public static final int dont_change = 2131165637;
    public static final int downloaded = 2131165638;
    public static final int downloaded_quality = 2131165639;
    public static final int downloaded_quality_high = 2131165640;
    public static final int downloaded_quality_low = 2131165641;
    public static final int downloaded_quality_medium = 2131165642;
    public static final int downloading = 2131165252;
    public static final int drag_to_reorder = 2131165253;
    public static final int email = 2131165254;
    public static final int enabled = 2131165679;
    public static final int english = 2131165255;
    public static final int episode = 2131165643;
    public static final int error = 2131165256;
    public static final int external_storage = 2131165644;
    public static final int feedback = 2131165257;
    public static final int fill_all_fields = 2131165258;
    public static final int font_family_light = 2131165668;
    public static final int font_family_thin = 2131165669;
    public static final int free = 2131165259;
    public static final int free_space = 2131165645;
    public static final int full_wide = 2131165433;
    public static final int gb = 2131165646;
    public static final int gender = 2131165260;
    public static final int general = 2131165261;
    public static final int general_template = 2131165808;
    public static final int google_play_compaign = 2131165809;
    public static final int history_cleared = 2131165262;
    public static final int hls_enabled = 2131165810;
    public static final int hq = 2131165811;
    public static final int hud = 2131165438;
    public static final int internal_storage = 2131165647;
    public static final int invalid_email = 2131165263;
    public static final int kb = 2131165264;
    public static final int legal = 2131165265;
    public static final int license_and_notice = 2131165813;
    public static final int lock = 2131165686;
    public static final int lock_screen = 2131165687;
    public static final int login = 2131165266;
    public static final int logout = 2131165267;
    public static final int lq = 2131165815;
    public static final int make_call = 2131165268;
    public static final int manage_channels = 2131165269;
    public static final int market_title = 2131165270;
    public static final int mb = 2131165271;
    public static final int menu_favorites = 2131165272;
    public static final int menu_share = 2131165273;
    public static final int more = 2131165274;
    public static final int move_bottom = 2131165275;
    public static final int move_down = 2131165276;
    public static final int move_top = 2131165277;
    public static final int move_up = 2131165278;
    public static final int my_channels = 2131165279;
    public static final int need_headphones = 2131165688;
    public static final int next = 2131165280;
    public static final int no = 2131165281;
    public static final int no_subscriptions_found = 2131165282;
    public static final int not_found = 2131165283;
    public static final int on_any_network = 2131165648;
    public static final int one_hour = 2131165691;
    public static final int only_build = 2131165284;
    public static final int only_on_wifi = 2131165649;
    public static final int only_version = 2131165285;
    public static final int open_link = 2131165286;
    public static final int original = 2131165502;
    public static final int package_name = 2131165816;
    public static final int parental_lock = 2131165287;
    public static final int parental_lock_disabled = 2131165288;
    public static final int parental_lock_enabled = 2131165289;
    public static final int parental_lock_password_bad = 2131165290;
    public static final int password = 2131165291;
    public static final int paused = 2131165650;
    public static final int play = 2131165292;
    public static final int player_descripton_advanced = 2131165651;
    public static final int player_descripton_legacy = 2131165652;
    public static final int player_descripton_standart = 2131165653;
    public static final int player_filters_url = 2131165817;
    public static final int player_tutorial = 2131165518;
    public static final int please_wait = 2131165293;
    /**
     * preferences itself is 2131165654, while the preferences_ fields below it lie between
     * 2131165818 and 2131165834; a shared name prefix says nothing about the value.
     */
    public static final int preferences = 2131165654;
    public static final int preferences_about = 2131165818;
    public static final int preferences_birthday = 2131165819;
    public static final int preferences_decoders = 2131165820;
    public static final int preferences_downloaded_network = 2131165821;
    public static final int preferences_downloaded_quality = 2131165822;
    public static final int preferences_email = 2131165823;
    public static final int preferences_feedback = 2131165825;
    public static final int preferences_gender = 2131165829;
    public static final int preferences_gender_values_default = 2131165830;
    public static final int preferences_privacy_policy = 2131165832;
    public static final int preferences_restore = 2131165834;
    public static final int preferred_quality_question = 2131165655;
    public static final int preparing_data_authorization = 2131165656;
    public static final int privacy_policy = 2131165294;
    public static final int privacy_policy_text = 2131165295;
    public static final int privacy_policy_text_can_send_email = 2131165657;
    public static final int push_api_version = 2131165836;
    public static final int push_application_id = 2131165837;
    public static final int push_receiver_class = 2131165838;
    public static final int push_sender_id = 2131165839;
    public static final int rate_channel = 2131165296;
    public static final int rate_reject_title = 2131165297;
    public static final int rate_this_app = 2131165658;
    public static final int rating = 2131165524;
    public static final int rating_with_colon = 2131165659;
    public static final int registration_settings = 2131165298;
    public static final int remove = 2131165299;
    public static final int reset_parental_lock = 2131165300;
    public static final int reset_password = 2131165301;
    public static final int restore_subscriptions = 2131165302;
    public static final int restore_subscriptions_summary = 2131165303;
    public static final int russian = 2131165304;
    public static final int save_channels = 2131165305;
    public static final int sd_card = 2131165660;
    public static final int search_hint_market = 2131165306;
    public static final int season = 2131165661;
    public static final int send_email = 2131165307;
    public static final int send_log = 2131165308;
    public static final int set_parental_lock = 2131165309;
    public static final int settings = 2131165310;
    public static final int settings_auth = 2131165842;
    public static final int settings_general = 2131165843;
    public static final int settings_screen = 2131165844;
    public static final int shadow_dy = 2131165845;
    public static final int share_via = 2131165311;
    public static final int show_all = 2131165662;
    public static final int sign_in = 2131165312;
    public static final int skip = 2131165313;
    /**
     * skip_adv, ad_skip and skip hold three different values (2131165314, 2131165631 and
     * 2131165313), so the three are not interchangeable.
     */
    public static final int skip_adv;
    public static final int sleep_timer = 2131165696;
    public static final int sleep_timer_canceled = 2131165697;
    public static final int status_bar_notification_info_overflow = 2131165847;
    public static final int stream_audio_only = 2131165704;
    public static final int stream_audio_only_reason = 2131165705;
    public static final int stream_quality_selected = 2131165570;
    public static final int subscribe = 2131165315;
    public static final int subscribed = 2131165316;
    public static final int subscription_details = 2131165317;
    public static final int subscription_disabled = 2131165663;
    public static final int subscription_included_channels = 2131165318;
    public static final int subscriptions = 2131165319;
    public static final int supported_languages = 2131165850;
    public static final int switch_channel = 2131165320;
    public static final int switch_language = 2131165851;
    public static final int switch_parental_lock = 2131165852;
    public static final int switch_player = 2131165853;
    public static final int switch_push_notifications = 2131165854;
    public static final int template_default = 2131165321;
    public static final int thirty_minute = 2131165708;
    public static final int too_many_requests = 2131165709;
    public static final int tv = 2131165322;
    public static final int tv_turned_off = 2131165710;
    public static final int tv_will_turn_off = 2131165711;
    public static final int two_hour = 2131165712;
    public static final int unlock = 2131165713;
    public static final int unlock_message = 2131165714;
    public static final int unsubscribe = 2131165323;
    public static final int unsupported_device = 2131165664;
    public static final int used = 2131165665;
    public static final int username = 2131165324;
    public static final int version = 2131165325;
    public static final int video_player = 2131165666;
    public static final int wifi_account_xml_url = 2131165856;
    public static final int yes = 2131165326;
    public static final int your_review = 2131165327;
    public static final int zoom = 2131165628;

    static {
        // Runs once when the class is initialized, before any read of these five fields can
        // complete. Each assignment fills a blank final declared above, and the order of the five
        // statements does not matter because none of them reads another.
        ad_counter = 2131165630;
        ad_skip = 2131165631;
        advertisement = 2131165231;
        app_name = 2131165342;
        skip_adv = 2131165314;
    }
}
