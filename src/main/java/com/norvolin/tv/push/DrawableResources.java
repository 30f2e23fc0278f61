/*
 * Holds fixed int identifiers for drawables as public static final fields, with no methods, no
 * instance state and no lookup or validation logic. Callers read a field by name and pass the int
 * on. Every value written here has the high 16 bits 0x7f02. The low halves have gaps and do not
 * follow the name order, so no id can be worked out from another. All fields except icon are
 * compile-time constants that javac copies into each class that reads them; icon is set in the
 * static initializer and read at run time.
 */
package com.norvolin.tv.push;

/**
 * Final, so it cannot be subclassed. It declares no constructor, so Java supplies a public
 * no-argument one, and an instance would carry no data of its own.
 */
public final class DrawableResources {

	/**
	 * Lowest value in the class: 0x7f020000 is 2130837504 in decimal (127·2^24 + 2·2^16). It is
	 * positive because the top byte 0x7f is below 0x80, so it and the larger values here fit a
	 * signed int without wrapping. From here through actionbar_shadow (0x7f02003e), consecutive
	 * lines hold consecutive values, 63 fields for 0x00 to 0x3e.
	 */
	public static final int abc_ab_share_pack_mtrl_alpha = 0x7f020000;
	public static final int abc_ab_solid_dark_holo = 0x7f020001;
	public static final int abc_btn_borderless_material = 0x7f020002;
	public static final int abc_btn_check_material = 0x7f020003;
	public static final int abc_btn_check_to_on_mtrl_000 = 0x7f020004;
	public static final int abc_btn_check_to_on_mtrl_015 = 0x7f020005;
	public static final int abc_btn_default_mtrl_shape = 0x7f020006;
	public static final int abc_btn_radio_material = 0x7f020007;
	public static final int abc_btn_radio_to_on_mtrl_000 = 0x7f020008;
	public static final int abc_btn_radio_to_on_mtrl_015 = 0x7f020009;
	public static final int abc_btn_rating_star_off_mtrl_alpha = 0x7f02000a;
	public static final int abc_btn_rating_star_on_mtrl_alpha = 0x7f02000b;
	public static final int abc_btn_switch_to_on_mtrl_00001 = 0x7f02000c;
	public static final int abc_btn_switch_to_on_mtrl_00012 = 0x7f02000d;
	public static final int abc_cab_background_internal_bg = 0x7f02000e;
	public static final int abc_cab_background_top_material = 0x7f02000f;
	public static final int abc_cab_background_top_mtrl_alpha = 0x7f020010;
	public static final int abc_dialog_material_background_dark = 0x7f020011;
	public static final int abc_dialog_material_background_light = 0x7f020012;
	public static final int abc_edit_text_material = 0x7f020013;
	public static final int abc_ic_ab_back_mtrl_am_alpha = 0x7f020014;
	public static final int abc_ic_clear_mtrl_alpha = 0x7f020015;
	public static final int abc_ic_commit_search_api_mtrl_alpha = 0x7f020016;
	public static final int abc_ic_go_search_api_mtrl_alpha = 0x7f020017;
	public static final int abc_ic_menu_copy_mtrl_am_alpha = 0x7f020018;
	public static final int abc_ic_menu_cut_mtrl_alpha = 0x7f020019;
	public static final int abc_ic_menu_moreoverflow_mtrl_alpha = 0x7f02001a;
	public static final int abc_ic_menu_paste_mtrl_am_alpha = 0x7f02001b;
	public static final int abc_ic_menu_selectall_mtrl_alpha = 0x7f02001c;
	public static final int abc_ic_menu_share_mtrl_alpha = 0x7f02001d;
	public static final int abc_ic_search_api_mtrl_alpha = 0x7f02001e;
	public static final int abc_ic_voice_search_api_mtrl_alpha = 0x7f02001f;
	public static final int abc_item_background_holo_dark = 0x7f020020;
	public static final int abc_item_background_holo_light = 0x7f020021;
	public static final int abc_list_divider_mtrl_alpha = 0x7f020022;
	public static final int abc_list_focused_holo = 0x7f020023;
	public static final int abc_list_longpressed_holo = 0x7f020024;
	public static final int abc_list_pressed_holo_dark = 0x7f020025;
	public static final int abc_list_pressed_holo_light = 0x7f020026;
	public static final int abc_list_selector_background_transition_holo_dark = 0x7f020027;
	public static final int abc_list_selector_background_transition_holo_light = 0x7f020028;
	public static final int abc_list_selector_disabled_holo_dark = 0x7f020029;
	public static final int abc_list_selector_disabled_holo_light = 0x7f02002a;
	public static final int abc_list_selector_holo_dark = 0x7f02002b;
	public static final int abc_list_selector_holo_light = 0x7f02002c;
	public static final int abc_menu_hardkey_panel_mtrl_mult = 0x7f02002d;
	public static final int abc_popup_background_mtrl_mult = 0x7f02002e;
	public static final int abc_ratingbar_full_material = 0x7f02002f;
	public static final int abc_spinner_mtrl_am_alpha = 0x7f020030;
	public static final int abc_spinner_textfield_background_material = 0x7f020031;
	public static final int abc_switch_thumb_material = 0x7f020032;
	public static final int abc_switch_track_mtrl_alpha = 0x7f020033;
	public static final int abc_tab_indicator_material = 0x7f020034;
	public static final int abc_tab_indicator_mtrl_alpha = 0x7f020035;
	public static final int abc_text_cursor_mtrl_alpha = 0x7f020036;
	public static final int abc_textfield_activated_mtrl_alpha = 0x7f020037;
	public static final int abc_textfield_default_mtrl_alpha = 0x7f020038;
	public static final int abc_textfield_search_activated_mtrl_alpha = 0x7f020039;
	public static final int abc_textfield_search_default_mtrl_alpha = 0x7f02003a;
	public static final int abc_textfield_search_material = 0x7f02003b;
	public static final int about_logo = 0x7f02003c;
	public static final int action_bar_player_background = 0x7f02003d;
	public static final int actionbar_shadow = 0x7f02003e;
	/**
	 * The low half jumps from 0x003e on the line above to 0x0041 here. Similar jumps recur further
	 * down, such as 0x0055 to 0x0058 and 0x0069 to 0x0070, so code must not find a neighbouring id
	 * by adding one.
	 */
	public static final int api_tv_control_fast_forward = 0x7f020041;
	public static final int api_tv_control_fast_forward_select = 0x7f020042;
	public static final int api_tv_control_fast_rewind = 0x7f020043;
	public static final int api_tv_control_fast_rewind_select = 0x7f020044;
	public static final int api_tv_control_forward = 0x7f020045;
	public static final int api_tv_control_forward_select = 0x7f020046;
	public static final int api_tv_control_pause = 0x7f020047;
	public static final int api_tv_control_pause_select = 0x7f020048;
	public static final int api_tv_control_play = 0x7f020049;
	public static final int api_tv_control_play_select = 0x7f02004a;
	public static final int api_tv_control_rewind = 0x7f02004b;
	public static final int api_tv_control_rewind_select = 0x7f02004c;
	public static final int api_tv_control_stop = 0x7f02004d;
	public static final int api_tv_control_stop_select = 0x7f02004e;
	public static final int api_tv_controller_overlay_button_fast_forward = 0x7f02004f;
	public static final int api_tv_controller_overlay_button_fast_rewind = 0x7f020050;
	public static final int api_tv_controller_overlay_button_forward = 0x7f020051;
	public static final int api_tv_controller_overlay_button_fullscreen = 0x7f020052;
	public static final int api_tv_controller_overlay_button_play = 0x7f020053;
	public static final int api_tv_controller_overlay_button_rewind = 0x7f020054;
	public static final int background_tab = 0x7f020055;
	public static final int bkgd_tile_black = 0x7f020058;
	public static final int bookshelf_collapsed_overlay = 0x7f02005a;
	public static final int brightness_max = 0x7f02005b;
	public static final int brightness_min = 0x7f02005c;
	public static final int btn_check_buttonless_off = 0x7f02005d;
	public static final int btn_check_buttonless_on = 0x7f02005e;
	public static final int btn_check_holo_dark = 0x7f02005f;
	public static final int btn_check_off_disabled_focused_holo_dark = 0x7f020060;
	public static final int btn_check_off_disabled_holo_dark = 0x7f020061;
	public static final int btn_check_off_focused_holo_dark = 0x7f020062;
	public static final int btn_check_off_holo_dark = 0x7f020063;
	public static final int btn_check_off_pressed_holo_dark = 0x7f020064;
	public static final int btn_check_on_disabled_focused_holo_dark = 0x7f020065;
	public static final int btn_check_on_disabled_holo_dark = 0x7f020066;
	public static final int btn_check_on_focused_holo_dark = 0x7f020067;
	public static final int btn_check_on_holo_dark = 0x7f020068;
	public static final int btn_check_on_pressed_holo_dark = 0x7f020069;
	public static final int cast_progress = 0x7f020070;
	public static final int common_full_open_on_phone = 0x7f020079;
	public static final int common_ic_googleplayservices = 0x7f02007a;
	/**
	 * From here through common_signin_btn_text_pressed_light, the 24 fields run 0x7f02007b to
	 * 0x7f020092 in steps of one. Around this run, the values skip again.
	 */
	public static final int common_signin_btn_icon_dark = 0x7f02007b;
	public static final int common_signin_btn_icon_disabled_dark = 0x7f02007c;
	public static final int common_signin_btn_icon_disabled_focus_dark = 0x7f02007d;
	public static final int common_signin_btn_icon_disabled_focus_light = 0x7f02007e;
	public static final int common_signin_btn_icon_disabled_light = 0x7f02007f;
	public static final int common_signin_btn_icon_focus_dark = 0x7f020080;
	public static final int common_signin_btn_icon_focus_light = 0x7f020081;
	public static final int common_signin_btn_icon_light = 0x7f020082;
	public static final int common_signin_btn_icon_normal_dark = 0x7f020083;
	public static final int common_signin_btn_icon_normal_light = 0x7f020084;
	public static final int common_signin_btn_icon_pressed_dark = 0x7f020085;
	public static final int common_signin_btn_icon_pressed_light = 0x7f020086;
	public static final int common_signin_btn_text_dark = 0x7f020087;
	public static final int common_signin_btn_text_disabled_dark = 0x7f020088;
	public static final int common_signin_btn_text_disabled_focus_dark = 0x7f020089;
	public static final int common_signin_btn_text_disabled_focus_light = 0x7f02008a;
	public static final int common_signin_btn_text_disabled_light = 0x7f02008b;
	public static final int common_signin_btn_text_focus_dark = 0x7f02008c;
	public static final int common_signin_btn_text_focus_light = 0x7f02008d;
	public static final int common_signin_btn_text_light = 0x7f02008e;
	public static final int common_signin_btn_text_normal_dark = 0x7f02008f;
	public static final int common_signin_btn_text_normal_light = 0x7f020090;
	public static final int common_signin_btn_text_pressed_dark = 0x7f020091;
	public static final int common_signin_btn_text_pressed_light = 0x7f020092;
	public static final int ic_action_cancel = 0x7f02009b;
	public static final int ic_action_fitscan = 0x7f02009c;
	public static final int ic_action_hud = 0x7f02009d;
	public static final int ic_action_noscan = 0x7f02009e;
	public static final int ic_action_overscan = 0x7f02009f;
	public static final int ic_action_pause = 0x7f0200a0;
	public static final int ic_action_play = 0x7f0200a1;
	public static final int ic_brightness_tutorial = 0x7f0200a2;
	public static final int ic_drawer = 0x7f0200a5;
	public static final int ic_full_screen = 0x7f0200a7;
	public static final int ic_launcher = 0x7f0200a9;
	public static final int ic_lock_outline_white_24dp = 0x7f0200aa;
	public static final int ic_menu_crop = 0x7f0200ac;
	public static final int ic_menu_search = 0x7f0200b1;
	public static final int ic_menu_share = 0x7f0200b2;
	public static final int ic_pip_fullscreen = 0x7f0200b6;
	public static final int ic_plusone_medium_off_client = 0x7f0200b7;
	public static final int ic_plusone_small_off_client = 0x7f0200b8;
	public static final int ic_plusone_standard_off_client = 0x7f0200b9;
	public static final int ic_plusone_tall_off_client = 0x7f0200ba;
	public static final int ic_timer_off_white_24dp = 0x7f0200bf;
	public static final int ic_timer_white_24dp = 0x7f0200c0;
	public static final int ic_vidcontrol_fullscreen_off = 0x7f0200c1;
	public static final int ic_vidcontrol_fullscreen_on = 0x7f0200c2;
	public static final int ic_vidcontrol_hd = 0x7f0200c3;
	public static final int ic_vidcontrol_hd_off = 0x7f0200c4;
	public static final int ic_vidcontrol_hd_on = 0x7f0200c5;
	public static final int ic_voice_search = 0x7f0200cb;
	public static final int ic_volume_tutorial = 0x7f0200cc;
	public static final int ic_vpn_key_white_24dp = 0x7f0200cd;
	/**
	 * Blank final, so it is not a constant expression. A switch case label or annotation element
	 * cannot name it, and reading it from another class first triggers initialization of this
	 * class. Java requires exactly one assignment, which the static block makes; removing it or
	 * adding a second one fails compilation.
	 */
	public static final int icon;
	/**
	 * Here the name order and the value order disagree. 0x7f020109 is larger than the 0x7f0200d6
	 * on the next line, so a search that assumes values rise with position would go wrong at this
	 * point.
	 */
	public static final int notification_template_icon_bg = 0x7f020109;
	public static final int overlay_focused = 0x7f0200d6;
	public static final int overlay_pressed = 0x7f0200d7;
	public static final int pinstripe_actionbar_tile = 0x7f0200da;
	public static final int play_icon = 0x7f0200df;
	public static final int play_icon_small = 0x7f0200e0;
	public static final int powered_by_google_dark = 0x7f0200ee;
	public static final int powered_by_google_light = 0x7f0200ef;
	/**
	 * With transparent below, this holds a higher value (0x010a, 0x010b) than volume_max and
	 * volume_min that follow. Transparent's 0x7f02010b is the largest value written in the class.
	 */
	public static final int translucent_background = 0x7f02010a;
	public static final int transparent = 0x7f02010b;
	/**
	 * This and volume_min (0x0104, 0x0105) are the last fields by position but not by value. No
	 * field here holds 0x0106 to 0x0108.
	 */
	public static final int volume_max = 0x7f020104;
	public static final int volume_min = 0x7f020105;

	static {
		// Assigning the value here, not at the declaration, keeps icon from being inlined, so a
		// reader compiled against an earlier value still sees 0x7f0200cf at run time. Changing any
		// of the other fields needs every class that reads it to be recompiled. The value keeps
		// the 0x7f02 prefix of the rest, and no field holds 0x7f0200ce.
		icon = 0x7f0200cf;
	}
}
