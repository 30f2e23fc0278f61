/*
 * Holds a table of named int handles for drawables: the final class has only public static final
 * int fields set from int literals, with no methods and no mutable state. Because each field is a
 * compile-time constant, javac copies its number into every class that reads it, so a changed
 * literal reaches those classes only after they are recompiled. The handles lie between 2130837504
 * and 2130837771, below every number in IntegerResources and IdResources, so a value alone shows
 * which of the three tables it came from.
 */
package com.talnemex.tv.resources;

/**
 * Final only stops subclassing; with no constructor declared the class still gets an implicit
 * public one, but an instance would hold nothing because every member is static.
 */
public final class DrawableResources {
    /**
     * The 63 names from here through actionbar_shadow are numbered one per line from 2130837504 to
     * 2130837566 with no gap, in the same order as they are listed.
     */
    public static final int abc_ab_share_pack_mtrl_alpha = 2130837504;
    public static final int abc_ab_solid_dark_holo = 2130837505;
    public static final int abc_btn_borderless_material = 2130837506;
    public static final int abc_btn_check_material = 2130837507;
    public static final int abc_btn_check_to_on_mtrl_000 = 2130837508;
    public static final int abc_btn_check_to_on_mtrl_015 = 2130837509;
    public static final int abc_btn_default_mtrl_shape = 2130837510;
    public static final int abc_btn_radio_material = 2130837511;
    public static final int abc_btn_radio_to_on_mtrl_000 = 2130837512;
    public static final int abc_btn_radio_to_on_mtrl_015 = 2130837513;
    public static final int abc_btn_rating_star_off_mtrl_alpha = 2130837514;
    public static final int abc_btn_rating_star_on_mtrl_alpha = 2130837515;
    /**
     * The suffix digits are not the handle: the _00001 and _00012 switch frames are still adjacent
     * numbers, 2130837516 and 2130837517.
     */
    public static final int abc_btn_switch_to_on_mtrl_00001 = 2130837516;
    public static final int abc_btn_switch_to_on_mtrl_00012 = 2130837517;
    public static final int abc_cab_background_internal_bg = 2130837518;
    public static final int abc_cab_background_top_material = 2130837519;
    public static final int abc_cab_background_top_mtrl_alpha = 2130837520;
    public static final int abc_dialog_material_background_dark = 2130837521;
    public static final int abc_dialog_material_background_light = 2130837522;
    public static final int abc_edit_text_material = 2130837523;
    public static final int abc_ic_ab_back_mtrl_am_alpha = 2130837524;
    public static final int abc_ic_clear_mtrl_alpha = 2130837525;
    public static final int abc_ic_commit_search_api_mtrl_alpha = 2130837526;
    public static final int abc_ic_go_search_api_mtrl_alpha = 2130837527;
    public static final int abc_ic_menu_copy_mtrl_am_alpha = 2130837528;
    public static final int abc_ic_menu_cut_mtrl_alpha = 2130837529;
    public static final int abc_ic_menu_moreoverflow_mtrl_alpha = 2130837530;
    public static final int abc_ic_menu_paste_mtrl_am_alpha = 2130837531;
    public static final int abc_ic_menu_selectall_mtrl_alpha = 2130837532;
    public static final int abc_ic_menu_share_mtrl_alpha = 2130837533;
    public static final int abc_ic_search_api_mtrl_alpha = 2130837534;
    public static final int abc_ic_voice_search_api_mtrl_alpha = 2130837535;
    public static final int abc_item_background_holo_dark = 2130837536;
    public static final int abc_item_background_holo_light = 2130837537;
    public static final int abc_list_divider_mtrl_alpha = 2130837538;
    public static final int abc_list_focused_holo = 2130837539;
    public static final int abc_list_longpressed_holo = 2130837540;
    public static final int abc_list_pressed_holo_dark = 2130837541;
    public static final int abc_list_pressed_holo_light = 2130837542;
    /**
     * Dark and light variants alternate: the transition pair is 2130837543 and 2130837544, then
     * the disabled pair is 2130837545 and 2130837546, following the alphabetical order of the
     * names.
     */
    public static final int abc_list_selector_background_transition_holo_dark = 2130837543;
    public static final int abc_list_selector_background_transition_holo_light = 2130837544;
    public static final int abc_list_selector_disabled_holo_dark = 2130837545;
    public static final int abc_list_selector_disabled_holo_light = 2130837546;
    public static final int abc_list_selector_holo_dark = 2130837547;
    public static final int abc_list_selector_holo_light = 2130837548;
    public static final int abc_menu_hardkey_panel_mtrl_mult = 2130837549;
    public static final int abc_popup_background_mtrl_mult = 2130837550;
    public static final int abc_ratingbar_full_material = 2130837551;
    public static final int abc_spinner_mtrl_am_alpha = 2130837552;
    public static final int abc_spinner_textfield_background_material = 2130837553;
    public static final int abc_switch_thumb_material = 2130837554;
    public static final int abc_switch_track_mtrl_alpha = 2130837555;
    public static final int abc_tab_indicator_material = 2130837556;
    public static final int abc_tab_indicator_mtrl_alpha = 2130837557;
    public static final int abc_text_cursor_mtrl_alpha = 2130837558;
    public static final int abc_textfield_activated_mtrl_alpha = 2130837559;
    public static final int abc_textfield_default_mtrl_alpha = 2130837560;
    public static final int abc_textfield_search_activated_mtrl_alpha = 2130837561;
    public static final int abc_textfield_search_default_mtrl_alpha = 2130837562;
    public static final int abc_textfield_search_material = 2130837563;
    public static final int about_logo = 2130837564;
    public static final int action_bar_player_background = 2130837565;
    public static final int actionbar_shadow = 2130837566;

    /**
     * The sequence steps from 2130837566 on actionbar_shadow to 2130837569 here. A handle
     * therefore cannot be found by adding an offset to a neighbouring constant and has to be read
     * by its name.
     */
    public static final int api_tv_control_fast_forward = 2130837569;

    /**
     * Each api_tv_control state has a _select partner whose number is one higher, for example play
     * 2130837577 and play_select 2130837578. That pairing holds only as the literals stand, so
     * using the _select field still works if either literal changes, and adding 1 does not.
     */
    public static final int api_tv_control_fast_forward_select = 2130837570;

    public static final int api_tv_control_fast_rewind = 2130837571;

    public static final int api_tv_control_fast_rewind_select = 2130837572;

    public static final int api_tv_control_forward = 2130837573;

    public static final int api_tv_control_forward_select = 2130837574;

    public static final int api_tv_control_pause = 2130837575;

    public static final int api_tv_control_pause_select = 2130837576;

    public static final int api_tv_control_play = 2130837577;

    public static final int api_tv_control_play_select = 2130837578;

    public static final int api_tv_control_rewind = 2130837579;

    public static final int api_tv_control_rewind_select = 2130837580;

    public static final int api_tv_control_stop = 2130837581;

    public static final int api_tv_control_stop_select = 2130837582;

    /**
     * The six overlay-button handles run from 2130837583 to 2130837588 in listing order. They come
     * right after the fourteen control entries that end at 2130837582.
     */
    public static final int api_tv_controller_overlay_button_fast_forward = 2130837583;

    public static final int api_tv_controller_overlay_button_fast_rewind = 2130837584;

    public static final int api_tv_controller_overlay_button_forward = 2130837585;

    public static final int api_tv_controller_overlay_button_fullscreen = 2130837586;

    public static final int api_tv_controller_overlay_button_play = 2130837587;

    public static final int api_tv_controller_overlay_button_rewind = 2130837588;
    /**
     * Numbering continues at 2130837589, one past the last overlay button.
     */
    public static final int background_tab = 2130837589;
    public static final int bg_vidcontrol_middle_focused = 2130837590;
    public static final int bg_vidcontrol_middle_focused_large = 2130837591;
    public static final int bkgd_tile_black = 2130837592;
    /**
     * bkgd_tile_black above holds 2130837592 and this entry holds 2130837594, so the table skips a
     * number here.
     */
    public static final int bookshelf_collapsed_overlay = 2130837594;
    public static final int brightness_max = 2130837595;
    public static final int brightness_min = 2130837596;
    public static final int btn_check_buttonless_off = 2130837597;
    public static final int btn_check_buttonless_on = 2130837598;
    /**
     * The check-box group starts here at 2130837599. It is followed by five off variants,
     * 2130837600 to 2130837604, and five on variants, 2130837605 to 2130837609, with each state
     * suffix used once on each side.
     */
    public static final int btn_check_holo_dark = 2130837599;
    public static final int btn_check_off_disabled_focused_holo_dark = 2130837600;
    public static final int btn_check_off_disabled_holo_dark = 2130837601;
    public static final int btn_check_off_focused_holo_dark = 2130837602;
    public static final int btn_check_off_holo_dark = 2130837603;
    public static final int btn_check_off_pressed_holo_dark = 2130837604;
    public static final int btn_check_on_disabled_focused_holo_dark = 2130837605;
    public static final int btn_check_on_disabled_holo_dark = 2130837606;
    public static final int btn_check_on_focused_holo_dark = 2130837607;
    public static final int btn_check_on_holo_dark = 2130837608;
    public static final int btn_check_on_pressed_holo_dark = 2130837609;
    public static final int btn_cling_normal = 2130837610;
    public static final int btn_cling_pressed = 2130837611;
    public static final int button = 2130837614;
    public static final int button_normal = 2130837615;
    public static final int cast_progress = 2130837616;
    public static final int channel_progress_bar = 2130837617;
    public static final int check = 2130837618;
    public static final int cling = 2130837622;
    public static final int cling_bleached = 2130837623;
    public static final int cling_button_bg = 2130837624;
    /**
     * fab_background is 2130837653, 29 above cling_button_bg.
     */
    public static final int fab_background = 2130837653;
    public static final int hand = 2130837658;
    public static final int ic_action_cancel = 2130837659;
    public static final int ic_action_fitscan = 2130837660;
    public static final int ic_action_hud = 2130837661;
    public static final int ic_action_noscan = 2130837662;
    public static final int ic_action_overscan = 2130837663;
    public static final int ic_action_pause = 2130837664;
    public static final int ic_action_play = 2130837665;
    public static final int ic_brightness_tutorial = 2130837666;
    public static final int ic_download = 2130837668;
    public static final int ic_drawer = 2130837669;
    public static final int ic_full_screen = 2130837671;
    public static final int ic_kinopoisk = 2130837672;
    public static final int ic_launcher = 2130837673;
    public static final int ic_lock_outline_white_24dp = 2130837674;
    public static final int ic_menu_close_clear_cancel = 2130837675;
    public static final int ic_menu_crop = 2130837676;
    public static final int ic_menu_delete = 2130837677;
    public static final int ic_menu_search = 2130837681;
    public static final int ic_menu_share = 2130837682;
    public static final int ic_oskar = 2130837685;
    public static final int ic_pip_fullscreen = 2130837686;
    public static final int ic_timer_off_white_24dp = 2130837695;
    public static final int ic_timer_white_24dp = 2130837696;
    public static final int ic_vidcontrol_fullscreen_off = 2130837697;
    public static final int ic_vidcontrol_fullscreen_on = 2130837698;
    /**
     * The hd feature has three handles: plain 2130837699, _off 2130837700 and _on 2130837701. The
     * hq pair that follows has just off and on, at 2130837702 and 2130837703.
     */
    public static final int ic_vidcontrol_hd = 2130837699;
    public static final int ic_vidcontrol_hd_off = 2130837700;
    public static final int ic_vidcontrol_hd_on = 2130837701;
    public static final int ic_vidcontrol_hq_off = 2130837702;
    public static final int ic_vidcontrol_hq_on = 2130837703;
    /**
     * play, play_disabled and play_pressed take the consecutive numbers 2130837704 to 2130837706.
     * They are separate handles, and each button state needs its own field.
     */
    public static final int ic_vidcontrol_play = 2130837704;
    public static final int ic_vidcontrol_play_disabled = 2130837705;
    public static final int ic_vidcontrol_play_pressed = 2130837706;
    public static final int ic_voice_search = 2130837707;
    public static final int ic_volume_tutorial = 2130837708;
    public static final int ic_vpn_key_white_24dp = 2130837709;
    /**
     * DrawableResources.icon (2130837711) shares its simple name with IdResources.icon
     * (2131689596). The numbers differ, so the class prefix has to stay when both are in scope.
     */
    public static final int icon = 2130837711;
    public static final int intro_button_background = 2130837712;
    public static final int menu_item_background = 2130837716;
    /**
     * The listing stops following numeric order here: 2130837769 sits between menu_item_background
     * at 2130837716 and overlay_focused at 2130837718, so declaration order cannot be used to sort
     * or search the values.
     */
    public static final int notification_template_icon_bg = 2130837769;
    public static final int overlay_focused = 2130837718;
    public static final int overlay_pressed = 2130837719;
    public static final int pinstripe_actionbar_tile = 2130837722;
    public static final int play_action_button_background = 2130837723;
    public static final int play_button_background = 2130837724;
    public static final int play_button_background_pressed = 2130837725;
    public static final int play_button_background_transparent = 2130837726;
    /**
     * DrawableResources.play_icon is 2130837727 and IdResources.play_icon is 2131689500; a bare
     * play_icon needs the class name to pick the right table.
     */
    public static final int play_icon = 2130837727;
    public static final int play_icon_small = 2130837728;
    public static final int player_play = 2130837736;
    public static final int player_small_screen_action_bar = 2130837737;
    public static final int player_stop = 2130837738;
    public static final int player_vod_pause = 2130837739;
    public static final int player_vod_play = 2130837740;
    public static final int snackbar_background = 2130837756;
    /**
     * translucent_background and transparent, at 2130837770 and 2130837771, hold the highest
     * numbers in the table, yet volume_max and volume_min after them drop back to 2130837764 and
     * 2130837765.
     */
    public static final int translucent_background = 2130837770;
    public static final int transparent = 2130837771;
    public static final int volume_max = 2130837764;
    public static final int volume_min = 2130837765;
}
