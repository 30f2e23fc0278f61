/*
 * Maps names to fixed int identifiers for strings through public static final fields, with no
 * methods, no instance state and no lookup logic. Every value written here has the high 16 bits
 * 0x7f07, unlike the 0x7f02 prefix in DrawableResources, so an int from one class never equals one
 * from the other. Fields are listed by name while their values jump around, so position says
 * nothing about value. Three fields (app_name, push_sender_id, switch_push_notifications) are set
 * in the static initializer and read at run time; the rest are inlined.
 */
package com.norvolin.tv.push;

/**
 * Final and without instance state, so callers use only its static ints. Java's implicit public
 * no-argument constructor still allows instances, and they hold nothing.
 */
public final class StringResources {

	/**
	 * Lowest value in the class: 0x7f070001 is 2131165185 in decimal (127·2^24 + 7·2^16 + 1), well
	 * within int range. The highest value, 0x7f0702a0 on wifi_account_xml_url, is also in range.
	 * No field holds 0x7f070000.
	 */
	public static final int abc_action_bar_home_description = 0x7f070001;
	/**
	 * The value jumps from 0x0001 to 0x0214 and falls back to 0x0002 two lines later, so the name
	 * order and the value order are unrelated. Code must not locate or step through ids by
	 * position or by adding one.
	 */
	public static final int abc_action_bar_home_description_format = 0x7f070214;
	public static final int abc_action_bar_home_subtitle_description_format = 0x7f070215;
	public static final int abc_action_bar_up_description = 0x7f070002;
	public static final int abc_action_menu_overflow_description = 0x7f070003;
	public static final int abc_action_mode_done = 0x7f070004;
	public static final int abc_activity_chooser_view_see_all = 0x7f070005;
	public static final int abc_activitychooserview_choose_application = 0x7f070006;
	public static final int abc_search_hint = 0x7f070216;
	public static final int abc_searchview_description_clear = 0x7f070007;
	public static final int abc_searchview_description_query = 0x7f070008;
	public static final int abc_searchview_description_search = 0x7f070009;
	public static final int abc_searchview_description_submit = 0x7f07000a;
	public static final int abc_searchview_description_voice = 0x7f07000b;
	public static final int abc_shareactionprovider_share_with = 0x7f07000c;
	public static final int abc_shareactionprovider_share_with_application = 0x7f07000d;
	public static final int abc_toolbar_collapse_description = 0x7f070217;
	public static final int about = 0x7f07002a;
	public static final int accept = 0x7f07002b;
	/**
	 * Holds only an int id. No address text is stored in this class, and the same holds for the
	 * other fields whose names mention urls, versions, ids or ports.
	 */
	public static final int account_xml_url = 0x7f070218;
	public static final int action_bar_accept = 0x7f07002c;
	public static final int action_bar_cancel = 0x7f07002d;
	public static final int ad_counter = 0x7f0701be;
	public static final int ad_skip = 0x7f0701bf;
	public static final int add = 0x7f07002e;
	public static final int ads_force_xml_url = 0x7f070219;
	public static final int advertisement = 0x7f07002f;
	public static final int allow_notifications = 0x7f070030;
	public static final int app_core_version = 0x7f07025a;
	public static final int app_hash_tag = 0x7f07025b;
	/**
	 * Blank final with no initializer, so it is not a compile-time constant. It cannot be a switch
	 * case label or annotation value, and any read from another class first runs this class's
	 * static initializer. The static block gives it 0x7f07009e, one below app_name_short's
	 * 0x7f07009f on the next line.
	 */
	public static final int app_name;
	public static final int app_name_short = 0x7f07009f;
	public static final int asb_switch_off = 0x7f07025d;
	public static final int asb_switch_on = 0x7f07025e;
	public static final int audio = 0x7f0701c0;
	public static final int audio_processing = 0x7f0701e6;
	public static final int auto = 0x7f0701c1;
	public static final int back = 0x7f070031;
	public static final int birthday = 0x7f070032;
	public static final int bitrate_format = 0x7f070033;
	public static final int buy = 0x7f070034;
	public static final int calendar_excuses = 0x7f070035;
	public static final int cannot_open_channel = 0x7f070036;
	public static final int change_language = 0x7f070037;
	public static final int change_video_quality = 0x7f0700ba;
	public static final int channel_available_packages_header = 0x7f070038;
	public static final int channel_available_subscriptions_header = 0x7f070039;
	public static final int channel_details = 0x7f07003a;
	public static final int channel_disabled = 0x7f07003b;
	public static final int channels_not_selected = 0x7f07003c;
	public static final int choose = 0x7f0701c2;
	public static final int clear_history = 0x7f07003d;
	public static final int clear_history_confirm = 0x7f0701c3;
	public static final int clear_history_summary = 0x7f07003e;
	public static final int click_to_view_details = 0x7f07003f;
	public static final int close = 0x7f070040;
	public static final int coming_soon = 0x7f070041;
	/**
	 * The common_* fields from here through common_signin_button_text_long run 0x7f07000e to
	 * 0x7f070029 in unbroken steps of one, 28 fields. This is one of the few stretches where
	 * consecutive lines hold consecutive values. The next field, config_pid, jumps to 0x7f070262.
	 */
	public static final int common_android_wear_notification_needs_update_text = 0x7f07000e;
	public static final int common_android_wear_update_text = 0x7f07000f;
	public static final int common_android_wear_update_title = 0x7f070010;
	public static final int common_google_play_services_enable_button = 0x7f070011;
	public static final int common_google_play_services_enable_text = 0x7f070012;
	public static final int common_google_play_services_enable_title = 0x7f070013;
	public static final int common_google_play_services_error_notification_requested_by_msg = 0x7f070014;
	public static final int common_google_play_services_install_button = 0x7f070015;
	public static final int common_google_play_services_install_text_phone = 0x7f070016;
	public static final int common_google_play_services_install_text_tablet = 0x7f070017;
	public static final int common_google_play_services_install_title = 0x7f070018;
	public static final int common_google_play_services_invalid_account_text = 0x7f070019;
	public static final int common_google_play_services_invalid_account_title = 0x7f07001a;
	public static final int common_google_play_services_needs_enabling_title = 0x7f07001b;
	public static final int common_google_play_services_network_error_text = 0x7f07001c;
	public static final int common_google_play_services_network_error_title = 0x7f07001d;
	public static final int common_google_play_services_notification_needs_installation_title = 0x7f07001e;
	public static final int common_google_play_services_notification_needs_update_title = 0x7f07001f;
	public static final int common_google_play_services_notification_ticker = 0x7f070020;
	public static final int common_google_play_services_unknown_issue = 0x7f070021;
	public static final int common_google_play_services_unsupported_text = 0x7f070022;
	public static final int common_google_play_services_unsupported_title = 0x7f070023;
	public static final int common_google_play_services_update_button = 0x7f070024;
	public static final int common_google_play_services_update_text = 0x7f070025;
	public static final int common_google_play_services_update_title = 0x7f070026;
	public static final int common_open_on_phone = 0x7f070027;
	public static final int common_signin_button_text = 0x7f070028;
	public static final int common_signin_button_text_long = 0x7f070029;
	/**
	 * Like its neighbours through config_user_agent, this is a plain int constant. javac copies
	 * 0x7f070262 into every class that reads it, so changing it here does not reach callers that
	 * are already compiled until they are rebuilt.
	 */
	public static final int config_pid = 0x7f070262;
	public static final int config_platform = 0x7f070263;
	public static final int config_proxy = 0x7f070264;
	public static final int config_proxy_port = 0x7f070265;
	public static final int config_storefront = 0x7f070266;
	public static final int config_user_agent = 0x7f070267;
	public static final int copyright = 0x7f070269;
	public static final int create_calendar_message = 0x7f07026a;
	public static final int create_calendar_title = 0x7f07026b;
	public static final int decline = 0x7f070042;
	public static final int devices_limit_exceeded = 0x7f070043;
	public static final int disabled = 0x7f0701c4;
	public static final int dont_change = 0x7f0701c5;
	public static final int downloaded = 0x7f0701c6;
	public static final int downloaded_quality = 0x7f0701c7;
	public static final int downloaded_quality_high = 0x7f0701c8;
	public static final int downloaded_quality_low = 0x7f0701c9;
	public static final int downloaded_quality_medium = 0x7f0701ca;
	public static final int downloading = 0x7f070044;
	public static final int drag_to_reorder = 0x7f070045;
	public static final int email = 0x7f070046;
	public static final int enabled = 0x7f0701ef;
	public static final int english = 0x7f070047;
	public static final int episode = 0x7f0701cb;
	public static final int error = 0x7f070048;
	public static final int external_storage = 0x7f0701cc;
	public static final int feedback = 0x7f070049;
	public static final int fill_all_fields = 0x7f07004a;
	public static final int font_family_light = 0x7f0701e4;
	public static final int font_family_thin = 0x7f0701e5;
	public static final int free = 0x7f07004b;
	public static final int free_space = 0x7f0701cd;
	public static final int full_wide = 0x7f0700f9;
	public static final int gb = 0x7f0701ce;
	public static final int gender = 0x7f07004c;
	public static final int general = 0x7f07004d;
	public static final int general_template = 0x7f070270;
	public static final int google_play_compaign = 0x7f070271;
	public static final int history_cleared = 0x7f07004e;
	public static final int hls_enabled = 0x7f070272;
	public static final int hq = 0x7f070273;
	public static final int hud = 0x7f0700fe;
	public static final int internal_storage = 0x7f0701cf;
	public static final int invalid_email = 0x7f07004f;
	public static final int kb = 0x7f070050;
	public static final int legal = 0x7f070051;
	public static final int license_and_notice = 0x7f070275;
	public static final int lock = 0x7f0701f6;
	public static final int lock_screen = 0x7f0701f7;
	public static final int login = 0x7f070052;
	public static final int logout = 0x7f070053;
	public static final int lq = 0x7f070277;
	public static final int make_call = 0x7f070054;
	public static final int manage_channels = 0x7f070055;
	public static final int market_title = 0x7f070056;
	public static final int mb = 0x7f070057;
	public static final int menu_favorites = 0x7f070058;
	public static final int menu_share = 0x7f070059;
	public static final int more = 0x7f07005a;
	public static final int move_bottom = 0x7f07005b;
	public static final int move_down = 0x7f07005c;
	public static final int move_top = 0x7f07005d;
	public static final int move_up = 0x7f07005e;
	public static final int my_channels = 0x7f07005f;
	public static final int need_headphones = 0x7f0701f8;
	public static final int next = 0x7f070060;
	public static final int no = 0x7f070061;
	public static final int no_subscriptions_found = 0x7f070062;
	public static final int not_found = 0x7f070063;
	public static final int on_any_network = 0x7f0701d0;
	public static final int one_hour = 0x7f0701fb;
	public static final int only_build = 0x7f070064;
	public static final int only_on_wifi = 0x7f0701d1;
	public static final int only_version = 0x7f070065;
	public static final int open_link = 0x7f070066;
	public static final int original = 0x7f07013e;
	public static final int package_name = 0x7f070278;
	public static final int parental_lock = 0x7f070067;
	public static final int parental_lock_disabled = 0x7f070068;
	public static final int parental_lock_enabled = 0x7f070069;
	public static final int parental_lock_password_bad = 0x7f07006a;
	public static final int password = 0x7f07006b;
	public static final int paused = 0x7f0701d2;
	public static final int play = 0x7f07006c;
	public static final int player_descripton_advanced = 0x7f0701d3;
	public static final int player_descripton_legacy = 0x7f0701d4;
	public static final int player_descripton_standart = 0x7f0701d5;
	public static final int player_filters_url = 0x7f070279;
	public static final int player_tutorial = 0x7f07014e;
	public static final int please_wait = 0x7f07006d;
	public static final int preferences = 0x7f0701d6;
	public static final int preferences_about = 0x7f07027a;
	public static final int preferences_birthday = 0x7f07027b;
	public static final int preferences_decoders = 0x7f07027c;
	public static final int preferences_downloaded_network = 0x7f07027d;
	public static final int preferences_downloaded_quality = 0x7f07027e;
	public static final int preferences_email = 0x7f07027f;
	public static final int preferences_feedback = 0x7f070281;
	public static final int preferences_gender = 0x7f070285;
	public static final int preferences_gender_values_default = 0x7f070286;
	public static final int preferences_privacy_policy = 0x7f070288;
	public static final int preferences_restore = 0x7f07028a;
	public static final int preferred_quality_question = 0x7f0701d7;
	public static final int preparing_data_authorization = 0x7f0701d8;
	public static final int privacy_policy = 0x7f07006e;
	public static final int privacy_policy_text = 0x7f07006f;
	public static final int privacy_policy_text_can_send_email = 0x7f0701d9;
	/**
	 * push_api_version, push_application_id and push_receiver_class hold 0x7f07028c to 0x7f07028e.
	 * push_sender_id continues the run at 0x7f07028f through the static block, so the four form
	 * one consecutive range even though one is assigned differently.
	 */
	public static final int push_api_version = 0x7f07028c;
	public static final int push_application_id = 0x7f07028d;
	public static final int push_receiver_class = 0x7f07028e;
	/**
	 * Blank final, set in the static block to 0x7f07028f. Because it is not inlined, callers read
	 * whatever value this class holds when they run.
	 */
	public static final int push_sender_id;
	public static final int rate_channel = 0x7f070070;
	public static final int rate_reject_title = 0x7f070071;
	public static final int rate_this_app = 0x7f0701da;
	public static final int rating = 0x7f070154;
	public static final int rating_with_colon = 0x7f0701db;
	public static final int registration_settings = 0x7f070072;
	public static final int remove = 0x7f070073;
	public static final int reset_parental_lock = 0x7f070074;
	public static final int reset_password = 0x7f070075;
	public static final int restore_subscriptions = 0x7f070076;
	public static final int restore_subscriptions_summary = 0x7f070077;
	public static final int russian = 0x7f070078;
	public static final int save_channels = 0x7f070079;
	public static final int sd_card = 0x7f0701dc;
	public static final int search_hint_market = 0x7f07007a;
	public static final int season = 0x7f0701dd;
	public static final int send_email = 0x7f07007b;
	public static final int send_log = 0x7f07007c;
	public static final int set_parental_lock = 0x7f07007d;
	public static final int settings = 0x7f07007e;
	public static final int settings_auth = 0x7f070292;
	public static final int settings_general = 0x7f070293;
	public static final int settings_screen = 0x7f070294;
	public static final int shadow_dy = 0x7f070295;
	public static final int share_via = 0x7f07007f;
	public static final int show_all = 0x7f0701de;
	public static final int sign_in = 0x7f070080;
	public static final int skip = 0x7f070081;
	public static final int skip_adv = 0x7f070082;
	public static final int sleep_timer = 0x7f070200;
	public static final int sleep_timer_canceled = 0x7f070201;
	public static final int status_bar_notification_info_overflow = 0x7f070297;
	public static final int store_picture_message = 0x7f070298;
	public static final int store_picture_title = 0x7f070299;
	public static final int stream_audio_only = 0x7f070208;
	public static final int stream_audio_only_reason = 0x7f070209;
	public static final int stream_quality_selected = 0x7f070182;
	public static final int subscribe = 0x7f070083;
	public static final int subscribed = 0x7f070084;
	public static final int subscription_details = 0x7f070085;
	public static final int subscription_disabled = 0x7f0701df;
	public static final int subscription_included_channels = 0x7f070086;
	public static final int subscriptions = 0x7f070087;
	public static final int supported_languages = 0x7f07029a;
	public static final int switch_channel = 0x7f070088;
	public static final int switch_language = 0x7f07029b;
	public static final int switch_parental_lock = 0x7f07029c;
	public static final int switch_player = 0x7f07029d;
	/**
	 * Blank final; the static block sets 0x7f07029e, one past switch_player's 0x7f07029d two lines
	 * above. The same limits as app_name apply: it cannot be used in switch labels or annotation
	 * values.
	 */
	public static final int switch_push_notifications;
	public static final int template_default = 0x7f070089;
	public static final int thirty_minute = 0x7f07020c;
	public static final int too_many_requests = 0x7f07020d;
	public static final int tv = 0x7f07008a;
	public static final int tv_turned_off = 0x7f07020e;
	public static final int tv_will_turn_off = 0x7f07020f;
	public static final int two_hour = 0x7f070210;
	public static final int unlock = 0x7f070211;
	public static final int unlock_message = 0x7f070212;
	public static final int unsubscribe = 0x7f07008b;
	public static final int unsupported_device = 0x7f0701e0;
	public static final int used = 0x7f0701e1;
	public static final int username = 0x7f07008c;
	public static final int version = 0x7f07008d;
	public static final int video_player = 0x7f0701e2;
	public static final int wallet_buy_button_place_holder = 0x7f0701bd;
	/**
	 * Holds the largest value in the class, 0x7f0702a0, even though yes, your_review and zoom come
	 * after it by name.
	 */
	public static final int wifi_account_xml_url = 0x7f0702a0;
	public static final int yes = 0x7f07008e;
	public static final int your_review = 0x7f07008f;
	/**
	 * Last field by position, yet 0x7f0701bc is one below wallet_buy_button_place_holder's
	 * 0x7f0701bd four lines up. This is another place where the name order and the value order
	 * disagree.
	 */
	public static final int zoom = 0x7f0701bc;

	static {
		// Runs once, when the class is initialized, after the constant fields already hold their
		// values. Java requires each blank final to be assigned exactly once, so deleting or
		// duplicating any of these three lines fails compilation.
		app_name = 0x7f07009e;
		// Read by callers at run time, so a caller compiled earlier picks up a changed value here
		// without being rebuilt, unlike the inlined constants above.
		push_sender_id = 0x7f07028f;
		// None of the three assignments reads another, so their order inside the block does not
		// affect the values.
		switch_push_notifications = 0x7f07029e;
	}
}
