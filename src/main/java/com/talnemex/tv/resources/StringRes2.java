/*
 * Gives each named string entry a fixed integer identifier in a public static final int field,
 * read elsewhere as StringRes2.name. Fields with an initializer are constant expressions that get
 * copied into each calling class when that class is compiled, so changing one here reaches callers
 * only after they are recompiled. Blank fields get their values in the static block instead, and
 * callers read those at run time. Names such as about, hud and player_tutorial also appear in
 * LayoutRes2 or IdRes with different values, so the owning class must be named.
 */
package com.talnemex.tv.resources;

public final class StringRes2 {

	/**
	 * about holds 2131165226 here but 2130903065 in LayoutRes2, so the same name yields different
	 * values depending on the class it is read from.
	 */
	public static final int about = 2131165226;
	/**
	 * account_xml_url holds 2131165720 and wifi_account_xml_url holds 2131165856; they are
	 * separate entries, not two forms of one value.
	 */
	public static final int account_xml_url = 2131165720;
	public static final int wifi_account_xml_url = 2131165856;
	public static final int ad_counter = 2131165630;
	public static final int ad_skip = 2131165631;
	public static final int add = 2131165230;
	public static final int accept = 2131165227;
	public static final int action_bar_accept = 2131165228;
	public static final int action_bar_cancel = 2131165229;
	/**
	 * The abc_ entries fall into two runs, 2131165185 to 2131165197 and 2131165716 to 2131165719,
	 * so they do not form one contiguous block.
	 */
	public static final int abc_action_bar_home_description = 2131165185;
	public static final int abc_action_bar_home_description_format = 2131165716;
	public static final int abc_action_bar_home_subtitle_description_format = 2131165717;
	public static final int abc_action_bar_up_description = 2131165186;
	public static final int abc_action_menu_overflow_description = 2131165187;
	public static final int abc_action_mode_done = 2131165188;
	public static final int abc_activity_chooser_view_see_all = 2131165189;
	public static final int abc_activitychooserview_choose_application = 2131165190;
	public static final int abc_searchview_description_clear = 2131165191;
	public static final int abc_searchview_description_query = 2131165192;
	public static final int abc_searchview_description_search = 2131165193;
	public static final int abc_searchview_description_submit = 2131165194;
	public static final int abc_searchview_description_voice = 2131165195;
	public static final int abc_shareactionprovider_share_with = 2131165196;
	public static final int abc_shareactionprovider_share_with_application = 2131165197;
	public static final int abc_search_hint = 2131165718;
	public static final int abc_toolbar_collapse_description = 2131165719;
	public static final int ads_force_xml_url = 2131165721;
	/**
	 * asb_switch_off and asb_switch_on hold 2131165789 and 2131165790, and
	 * appbar_scrolling_view_behavior, listed after them, holds the lower 2131165788.
	 */
	public static final int asb_switch_off = 2131165789;
	public static final int asb_switch_on = 2131165790;
	public static final int appbar_scrolling_view_behavior = 2131165788;
	public static final int advertisement = 2131165231;
	public static final int allow_notifications = 2131165232;
	public static final int app_name = 2131165342;
	public static final int app_name_short = 2131165343;
	public static final int app_core_version = 2131165786;
	public static final int app_hash_tag = 2131165787;
	public static final int actors = 2131165329;
	public static final int back = 2131165233;
	/**
	 * bitrate_format holds 2131165235 and birthday, listed after it, holds 2131165234.
	 */
	public static final int bitrate_format = 2131165235;
	public static final int birthday = 2131165234;
	public static final int buy = 2131165236;
	public static final int calendar_excuses = 2131165237;
	/**
	 * subscribe and subscribed hold 2131165315 and 2131165316, but unsubscribe holds 2131165323,
	 * so none of these values can be derived from another by adding an offset.
	 */
	public static final int subscribe = 2131165315;
	public static final int subscribed = 2131165316;
	public static final int change_language = 2131165239;
	public static final int change_video_quality = 2131165370;
	public static final int unsubscribe = 2131165323;
	public static final int channels_not_selected = 2131165244;
	public static final int cannot_open_channel = 2131165238;
	public static final int channel_available_packages_header = 2131165240;
	public static final int channel_available_subscriptions_header = 2131165241;
	public static final int channel_details = 2131165242;
	public static final int channel_disabled = 2131165243;
	public static final int subscription_included_channels = 2131165318;
	public static final int clear_history = 2131165245;
	public static final int clear_history_confirm = 2131165635;
	public static final int clear_history_summary = 2131165246;
	public static final int feedback = 2131165257;
	public static final int close = 2131165248;
	public static final int coming_soon = 2131165249;
	public static final int config_json = 2131165793;
	public static final int config_pid = 2131165794;
	public static final int config_platform = 2131165795;
	public static final int config_proxy = 2131165796;
	public static final int config_proxy_port = 2131165797;
	/**
	 * config_storefront gets 2131165798 in the static block, between config_proxy_port at
	 * 2131165797 and config_user_agent at 2131165799, so among the config_ fields it alone is read
	 * at run time.
	 */
	public static final int config_storefront;
	public static final int config_user_agent = 2131165799;
	/**
	 * connection_error_message gets 2131165379 in the static block and cannot appear as a switch
	 * case label.
	 */
	public static final int connection_error_message;
	public static final int copyright = 2131165801;
	public static final int country = 2131165384;
	public static final int director = 2131165391;
	public static final int decline = 2131165250;
	public static final int devices_limit_exceeded = 2131165251;
	public static final int click_to_view_details = 2131165247;
	public static final int error = 2131165256;
	public static final int exit = 2131165413;
	public static final int gender = 2131165260;
	public static final int genre = 2131165683;
	public static final int history_cleared = 2131165262;
	/**
	 * hud here holds 2131165438, while IdRes.hud holds 2131755012, so the two names are not
	 * interchangeable.
	 */
	public static final int hud = 2131165438;
	public static final int incorrect_email_or_pass = 2131165439;
	public static final int downloading = 2131165252;
	public static final int drag_to_reorder = 2131165253;
	public static final int email = 2131165254;
	public static final int english = 2131165255;
	public static final int favorites_empty_message = 2131165680;
	public static final int fill_all_fields = 2131165258;
	/**
	 * force_push_application_id gets 2131165807 at run time and is a separate field from
	 * push_application_id, which is a constant 2131165837.
	 */
	public static final int force_push_application_id;
	public static final int free = 2131165259;
	/**
	 * full_wide gets 2131165433 in the static block.
	 */
	public static final int full_wide;
	public static final int lock_screen = 2131165687;
	public static final int general = 2131165261;
	public static final int general_template = 2131165808;
	public static final int incorrect_phone_or_pass = 2131165684;
	/**
	 * The four move_ fields hold consecutive values from 2131165275 to 2131165278, in name order
	 * bottom, down, top, up.
	 */
	public static final int move_bottom = 2131165275;
	public static final int move_down = 2131165276;
	public static final int move_top = 2131165277;
	public static final int move_up = 2131165278;
	public static final int invalid_email = 2131165263;
	public static final int login = 2131165266;
	public static final int logout = 2131165267;
	public static final int make_call = 2131165268;
	public static final int manage_channels = 2131165269;
	public static final int market_title = 2131165270;
	public static final int menu_favorites = 2131165272;
	public static final int menu_share = 2131165273;
	public static final int more = 2131165274;
	public static final int my_channels = 2131165279;
	public static final int need_headphones = 2131165688;
	public static final int next = 2131165280;
	public static final int no_subscriptions_found = 2131165282;
	/**
	 * The message and title pair get 2131165488 and 2131165489 in the static block, one apart.
	 */
	public static final int no_internet_connection_message;
	public static final int no_internet_connection_title;
	/**
	 * no holds 2131165281 and no_subscriptions_found, listed before it, holds 2131165282.
	 */
	public static final int no = 2131165281;
	public static final int not_found = 2131165283;
	public static final int only_build = 2131165284;
	public static final int only_version = 2131165285;
	public static final int open_link = 2131165286;
	public static final int parental_lock = 2131165287;
	public static final int parental_lock_disabled = 2131165288;
	public static final int parental_lock_enabled = 2131165289;
	public static final int parental_lock_password_bad = 2131165290;
	public static final int password = 2131165291;
	public static final int paused = 2131165650;
	public static final int rating = 2131165524;
	public static final int play = 2131165292;
	public static final int preparing_data_authorization = 2131165656;
	public static final int please_wait = 2131165293;
	/**
	 * player_tutorial here holds 2131165518, while LayoutRes2.player_tutorial holds 2130903301.
	 */
	public static final int player_tutorial = 2131165518;
	public static final int privacy_policy = 2131165294;
	public static final int privacy_policy_text = 2131165295;
	public static final int proceed = 2131165522;
	/**
	 * The push_ fields hold 2131165836 to 2131165839, but in listed order they read 836, 839, 837,
	 * 838, and only push_api_version is assigned in the static block.
	 */
	public static final int push_api_version;
	public static final int push_sender_id = 2131165839;
	public static final int push_application_id = 2131165837;
	public static final int push_receiver_class = 2131165838;
	public static final int rate_channel = 2131165296;
	public static final int rate_reject_title = 2131165297;
	public static final int rate_this_app = 2131165658;
	public static final int register_text = 2131165694;
	public static final int registration_settings = 2131165298;
	public static final int downloaded = 2131165638;
	/**
	 * outdated_api gets 2131165692 in the static block.
	 */
	public static final int outdated_api;
	public static final int lock = 2131165686;
	/**
	 * lq holds 2131165815, hq 2131165811 and original, set in the static block, 2131165502, so
	 * comparing these identifiers does not rank the entries they name.
	 */
	public static final int lq = 2131165815;
	public static final int hq = 2131165811;
	public static final int original;
	public static final int remove = 2131165299;
	public static final int reset_password = 2131165301;
	public static final int russian = 2131165304;
	public static final int save_channels = 2131165305;
	public static final int search_hint_market = 2131165306;
	public static final int send_email = 2131165307;
	public static final int send_log = 2131165308;
	public static final int set_parental_lock = 2131165309;
	public static final int reset_parental_lock = 2131165300;
	public static final int settings = 2131165310;
	public static final int sign_in = 2131165312;
	public static final int skip = 2131165313;
	public static final int tv = 2131165322;
	public static final int season = 2131165661;
	public static final int selected = 2131165695;
	public static final int show_all = 2131165662;
	public static final int share_via = 2131165311;
	public static final int subscription_details = 2131165317;
	public static final int subscriptions = 2131165319;
	public static final int switch_channel = 2131165320;
	public static final int videos = 2131165715;
	public static final int touch_to_expand;
	public static final int username = 2131165324;
	public static final int version = 2131165325;
	public static final int yes = 2131165326;
	public static final int year = 2131165618;
	public static final int your_review = 2131165327;
	/**
	 * server_url gets 2131165841 in the static block, while the two server_error_ fields get
	 * 2131165558 and 2131165559, far from it.
	 */
	public static final int server_url;
	public static final int server_error_message;
	public static final int server_error_title;
	public static final int privacy_policy_text_can_send_email = 2131165657;
	public static final int legal = 2131165265;
	public static final int disabled = 2131165636;
	public static final int dont_change = 2131165637;
	public static final int downloaded_quality = 2131165639;
	/**
	 * high, low and medium hold 2131165640, 2131165641 and 2131165642 in alphabetical order, so
	 * the identifiers cannot be compared to pick a higher or lower setting.
	 */
	public static final int downloaded_quality_high = 2131165640;
	public static final int downloaded_quality_low = 2131165641;
	public static final int downloaded_quality_medium = 2131165642;
	public static final int episode = 2131165643;
	public static final int external_storage = 2131165644;
	public static final int internal_storage = 2131165647;
	public static final int sd_card = 2131165660;
	public static final int only_on_wifi = 2131165649;
	public static final int on_any_network = 2131165648;
	/**
	 * kb, mb and gb hold 2131165264, 2131165271 and 2131165646, which follow no size order.
	 */
	public static final int kb = 2131165264;
	public static final int mb = 2131165271;
	public static final int gb = 2131165646;
	public static final int free_space = 2131165645;
	/**
	 * ok gets 2131165496 in the static block.
	 */
	public static final int ok;
	public static final int choose = 2131165634;
	/**
	 * auto gets 2131165633 and audio, declared below it, gets 2131165632, both in the static
	 * block.
	 */
	public static final int auto;
	public static final int no_password = 2131165689;
	public static final int audio;
	public static final int unsupported_device = 2131165664;
	public static final int subscription_disabled = 2131165663;
	public static final int used = 2131165665;
	public static final int audio_processing = 2131165670;
	public static final int video_player = 2131165666;
	/**
	 * standart holds 2131165653, advanced 2131165651 and legacy 2131165652; the names are kept as
	 * they are spelled.
	 */
	public static final int player_descripton_standart = 2131165653;
	public static final int player_descripton_advanced = 2131165651;
	public static final int player_descripton_legacy = 2131165652;
	public static final int authorisation_in_progress = 2131165673;
	public static final int auth_succeded = 2131165672;
	public static final int auth_failed = 2131165671;
	public static final int complete = 2131165674;
	public static final int days_left = 2131165675;
	public static final int downloads_empty_message = 2131165676;
	public static final int downloads_empty_message_actions = 2131165677;
	public static final int enabled = 2131165679;
	public static final int fullscreen_expand = 2131165681;
	public static final int fullscreen_playing = 2131165682;
	/**
	 * font_family_light gets 2131165668 at run time, while font_family_thin is a constant
	 * 2131165669.
	 */
	public static final int font_family_light;
	public static final int font_family_thin = 2131165669;
	public static final int downloads_empty_message_more_info = 2131165678;
	public static final int tv_will_turn_off = 2131165711;
	public static final int sleep_timer = 2131165696;
	public static final int sleep_timer_canceled = 2131165697;
	public static final int sms_code = 2131165846;
	public static final int something_left = 2131165698;
	public static final int offline_content = 2131165690;
	public static final int intro_label = 2131165685;
	public static final int unlock = 2131165713;
	public static final int unlock_message = 2131165714;
	public static final int profile = 2131165693;
	public static final int stream_audio_only_reason = 2131165705;
	public static final int stream_audio_only = 2131165704;
	public static final int studio = 2131165706;
	public static final int preferred_quality_question = 2131165655;
	public static final int preferences = 2131165654;
	public static final int skip_adv = 2131165314;
	/**
	 * The five status_ fields get consecutive values from 2131165699 to 2131165703 in alphabetical
	 * name order, starting with incorrect_password, rather than in the order listed here; since
	 * all five are set in the static block, none can be a switch case label, so callers must
	 * compare them with if and else.
	 */
	public static final int status_subscription_required;
	public static final int status_incorrect_password;
	public static final int status_user_does_not_exists;
	public static final int status_not_confirmed;
	public static final int status_too_many_streams;
	/**
	 * one_hour holds 2131165691, two_hour 2131165712 and thirty_minute 2131165708, so the values
	 * do not follow the durations the names mention.
	 */
	public static final int one_hour = 2131165691;
	public static final int two_hour = 2131165712;
	public static final int thirty_minute = 2131165708;
	public static final int preferences_about = 2131165818;
	public static final int preferences_birthday = 2131165819;
	public static final int preferences_decoders = 2131165820;
	public static final int preferences_downloaded_network = 2131165821;
	public static final int preferences_downloaded_quality = 2131165822;
	public static final int preferences_email = 2131165823;
	public static final int preferences_favorite_team_id = 2131165824;
	public static final int preferences_feedback = 2131165825;
	public static final int preferences_first_name = 2131165826;
	/**
	 * The two fullscreen_play fields get 2131165827 and 2131165828 in the static block, between
	 * preferences_first_name at 2131165826 and preferences_gender at 2131165829.
	 */
	public static final int preferences_fullscreen_play;
	public static final int preferences_fullscreen_play_tutorial;
	public static final int preferences_gender = 2131165829;
	public static final int preferences_gender_values_default = 2131165830;
	public static final int preferences_last_name = 2131165831;
	public static final int preferences_profile = 2131165833;
	public static final int preferences_restore = 2131165834;
	public static final int preferences_privacy_policy = 2131165832;
	public static final int preferences_subscription = 2131165835;
	public static final int settings_general = 2131165843;
	public static final int settings_auth = 2131165842;
	/**
	 * stream_quality_selected gets 2131165570 in the static block.
	 */
	public static final int stream_quality_selected;
	public static final int player_filters_url = 2131165817;
	public static final int package_name = 2131165816;
	public static final int status_bar_notification_info_overflow = 2131165847;
	public static final int hls_enabled = 2131165810;
	public static final int license_and_notice = 2131165813;
	/**
	 * zoom gets 2131165628 in the static block.
	 */
	public static final int zoom;
	public static final int restore_subscriptions = 2131165302;
	public static final int restore_subscriptions_summary = 2131165303;
	public static final int tv_turned_off = 2131165710;
	public static final int template_default = 2131165321;
	public static final int too_many_requests = 2131165709;
	public static final int google_play_compaign = 2131165809;
	public static final int settings_screen = 2131165844;
	public static final int shadow_dy = 2131165845;
	public static final int score_separator = 2131165840;
	public static final int rating_with_colon = 2131165659;
	public static final int switch_player = 2131165853;
	public static final int supported_languages = 2131165850;
	public static final int switch_language = 2131165851;
	public static final int switch_parental_lock = 2131165852;
	public static final int switch_push_notifications = 2131165854;
	public static final int subscription = 2131165707;

	// Assigned at class initialization, so these are not compile-time constants
	static {
		// Each blank final above must receive exactly one assignment here, or compilation fails.
		// All the right-hand sides are literals, so the order of these lines does not change any
		// value, and changing a number here reaches callers without recompiling them, since they
		// never inlined it.
		audio = 2131165632;
		auto = 2131165633;
		config_storefront = 2131165798;
		connection_error_message = 2131165379;
		font_family_light = 2131165668;
		force_push_application_id = 2131165807;
		full_wide = 2131165433;
		no_internet_connection_message = 2131165488;
		no_internet_connection_title = 2131165489;
		ok = 2131165496;
		original = 2131165502;
		outdated_api = 2131165692;
		preferences_fullscreen_play = 2131165827;
		preferences_fullscreen_play_tutorial = 2131165828;
		push_api_version = 2131165836;
		server_error_message = 2131165558;
		server_error_title = 2131165559;
		server_url = 2131165841;
		status_incorrect_password = 2131165699;
		status_not_confirmed = 2131165700;
		status_subscription_required = 2131165701;
		status_too_many_streams = 2131165702;
		status_user_does_not_exists = 2131165703;
		stream_quality_selected = 2131165570;
		touch_to_expand = 2131165588;
		zoom = 2131165628;
	}

}
