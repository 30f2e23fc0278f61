/*
 * Gives each named layout a fixed integer identifier in a public static final int field, read by
 * other code as LayoutRes2.name. Fields with an initializer are constant expressions, so their
 * values are copied into calling classes when those classes are compiled. The twelve blank finals
 * get their values in the static block, so callers fetch them at run time, and the first such read
 * initializes the class. Values run from 2130903040 to 2130903320, and the order of declaration
 * does not follow numeric order.
 */
package com.talnemex.tv.resources;

public final class LayoutRes2 {

	/**
	 * about comes first but holds 2130903065, above the abc_ entries that start at 2130903040, so
	 * a field's position here says nothing about its value.
	 */
	public static final int about = 2130903065;
	public static final int abc_action_bar_title_item = 2130903040;
	public static final int abc_action_bar_up_container = 2130903041;
	public static final int abc_action_bar_view_list_nav_layout = 2130903042;
	/**
	 * This field holds 2130903044 and the next holds 2130903043, so the two are listed in the
	 * reverse of their numeric order.
	 */
	public static final int abc_action_menu_layout = 2130903044;
	public static final int abc_action_menu_item_layout = 2130903043;
	public static final int abc_action_mode_bar = 2130903045;
	public static final int abc_action_mode_close_item_material = 2130903046;
	public static final int abc_activity_chooser_view = 2130903047;
	public static final int abc_activity_chooser_view_list_item = 2130903048;
	public static final int abc_alert_dialog_material = 2130903049;
	public static final int abc_dialog_title_material = 2130903050;
	public static final int abc_expanded_menu_layout = 2130903051;
	public static final int abc_list_menu_item_checkbox = 2130903052;
	public static final int abc_list_menu_item_icon = 2130903053;
	public static final int abc_list_menu_item_layout = 2130903054;
	public static final int abc_list_menu_item_radio = 2130903055;
	public static final int abc_popup_menu_item_layout = 2130903056;
	public static final int abc_screen_content_include = 2130903057;
	public static final int abc_screen_simple = 2130903058;
	public static final int abc_screen_simple_overlay_action_mode = 2130903059;
	public static final int abc_screen_toolbar = 2130903060;
	public static final int abc_search_dropdown_item_icons_2line = 2130903061;
	public static final int abc_search_view = 2130903062;
	public static final int abc_select_dialog_material = 2130903063;
	public static final int abc_simple_dropdown_hint = 2130903064;
	/**
	 * activity_about is 2130903067, while about above is 2130903065; these are separate fields
	 * with separate values, so pick the one the caller needs.
	 */
	public static final int activity_about = 2130903067;
	public static final int activity_collapsing_toolbar = 2130903068;
	public static final int activity_eula = 2130903069;
	public static final int activity_launcher = 2130903070;
	/**
	 * activity_main and the three fields after it get 2130903072 to 2130903075 in the static
	 * block, which places them between activity_launcher at 2130903070 and activity_menu_content
	 * at 2130903076; because they are not constants, none of the four can be a switch case label.
	 */
	public static final int activity_main;
	public static final int activity_main_player;
	public static final int activity_main_port;
	public static final int activity_main_tablet;
	/**
	 * activity_details is a constant at 2130903318, but its port and tablet variants get
	 * 2130903319 and 2130903320 only at class initialization, so a switch over these three can use
	 * only activity_details as a case label.
	 */
	public static final int activity_details = 2130903318;
	public static final int activity_details_port;
	public static final int activity_details_tablet;
	public static final int activity_menu_content = 2130903076;
	public static final int activity_new_features = 2130903077;
	public static final int activity_player = 2130903078;
	public static final int activity_preferences = 2130903079;
	public static final int activity_registration = 2130903080;
	public static final int activity_test = 2130903082;
	public static final int activity_webview = 2130903083;
	public static final int audio_mode = 2130903086;
	public static final int audio_track_option_list = 2130903087;
	public static final int bandwidth_option_list = 2130903088;
	public static final int branding_logo_layout = 2130903089;
	public static final int custom_message = 2130903094;
	public static final int devices_dialog = 2130903100;
	public static final int dialog_password = 2130903101;
	public static final int dialog_rate = 2130903102;
	public static final int fragment_bookshelf = 2130903104;
	public static final int fragment_grid = 2130903122;
	public static final int fragment_menu = 2130903127;
	/**
	 * fragment_pager and fragment_player are set to 2130903138 and 2130903139 in the static block,
	 * just below fragment_player_bandwidth_info at 2130903140.
	 */
	public static final int fragment_pager;
	public static final int fragment_player;
	public static final int fragment_player_bandwidth_info = 2130903140;
	public static final int fragment_player_gallery = 2130903141;
	public static final int fragment_player_offline_storage_save = 2130903142;
	public static final int fragment_player_vod = 2130903143;
	public static final int fullscreen_player = 2130903165;
	public static final int fullscreen_vod_controls = 2130903166;
	public static final int handy = 2130903167;
	public static final int item_bandwidth_radio = 2130903169;
	public static final int item_bookshelf_expanded = 2130903170;
	public static final int item_details = 2130903188;
	/**
	 * item_incremental_loading gets 2130903209 at run time, while its fill_height variant at
	 * 2130903210 is a constant that callers inline, so editing only one of them changes callers at
	 * different times.
	 */
	public static final int item_incremental_loading;
	public static final int item_incremental_loading_fill_height = 2130903210;
	public static final int item_navigation_spinner = 2130903225;
	public static final int item_player_cast = 2130903230;
	/**
	 * The channel and port control fields get 2130903231 and 2130903232 in the static block,
	 * between item_player_cast at 2130903230 and item_player_vod at 2130903233.
	 */
	public static final int item_player_channel_control;
	public static final int item_player_port_control;
	public static final int item_player_vod = 2130903233;
	public static final int layout_snackbar = 2130903278;
	public static final int layout_snackbar_include = 2130903279;
	/**
	 * layout_tab_text holds 2130903281 and layout_tab_icon 2130903280, again the reverse of their
	 * listed order.
	 */
	public static final int layout_tab_text = 2130903281;
	public static final int layout_tab_icon = 2130903280;
	public static final int loading_dialog = 2130903282;
	public static final int notification_media_action = 2130903292;
	public static final int notification_media_cancel_action = 2130903293;
	public static final int notification_template_big_media = 2130903294;
	public static final int notification_template_big_media_narrow = 2130903295;
	public static final int notification_template_lines = 2130903296;
	public static final int notification_template_media = 2130903297;
	public static final int notification_template_part_chronometer = 2130903298;
	public static final int notification_template_part_time = 2130903299;
	public static final int player_preference = 2130903300;
	public static final int player_tutorial = 2130903301;
	public static final int preference = 2130903302;
	public static final int preference_list_content = 2130903303;
	public static final int preference_widget_switch = 2130903304;
	public static final int select_dialog_item_material = 2130903306;
	public static final int select_dialog_multichoice_material = 2130903307;
	public static final int select_dialog_singlechoice_material = 2130903308;
	public static final int share_dialog = 2130903309;
	public static final int share_item = 2130903310;
	public static final int showcase_button = 2130903311;
	public static final int signin_dialog = 2130903312;
	public static final int slip_timer_list = 2130903314;
	public static final int support_simple_spinner_dropdown_item = 2130903315;
	public static final int switcher_row = 2130903316;
	/**
	 * toast gets 2130903317 in the static block, between switcher_row at 2130903316 and
	 * activity_details at 2130903318.
	 */
	public static final int toast;
	/**
	 * The design_navigation_ fields hold 2130903095 to 2130903099, between custom_message at
	 * 2130903094 and devices_dialog at 2130903100, even though they are listed last.
	 */
	public static final int design_navigation_item = 2130903095;
	public static final int design_navigation_item_header = 2130903096;
	public static final int design_navigation_item_separator = 2130903097;
	public static final int design_navigation_item_subheader = 2130903098;
	public static final int design_navigation_menu = 2130903099;

	// Assigned at class initialization, so these are not compile-time constants
	static {
		// Java requires each blank final above to be assigned exactly once, here, before the class
		// finishes initializing; dropping a line or assigning a field twice stops compilation.
		// Because callers do not inline these values, changing one here reaches them without
		// recompiling them.
		activity_details_port = 2130903319;
		activity_details_tablet = 2130903320;
		activity_main = 2130903072;
		activity_main_player = 2130903073;
		activity_main_port = 2130903074;
		activity_main_tablet = 2130903075;
		fragment_pager = 2130903138;
		fragment_player = 2130903139;
		item_incremental_loading = 2130903209;
		item_player_channel_control = 2130903231;
		item_player_port_control = 2130903232;
		toast = 2130903317;
	}

}
