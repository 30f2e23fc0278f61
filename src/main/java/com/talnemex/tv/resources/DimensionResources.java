/*
 * Maps dimension names to fixed int identifiers that other code can pass in place of the names.
 * Only public static final int fields live here, with no methods. Class initialization does
 * nothing but assign control_expanded_margin_top in the static block. The other fields have
 * constant initializers, so the compiler inlines their values into the classes that read them. A
 * changed number here therefore reaches those classes only once they are recompiled.
 */
package com.talnemex.tv.resources;

/**
 * Values run from 2131361792 (abc_alert_dialog_button_bar_height) to 2131362005
 * (volume_scale_value). The lowest identifier in ColorResources, 2131558400, is 196395 above this
 * class's highest value, so an int taken from one class never equals one taken from the other.
 */
public final class DimensionResources {
  /**
   * Fields are ordered by name, not by value. abc_action_bar_content_inset_material (2131361815)
   * is listed before abc_action_bar_default_height_material (2131361793), so neither a field's
   * position nor its neighbours' values tell its own.
   */
  public static final int abc_action_bar_content_inset_material = 2131361815;
  public static final int abc_action_bar_default_height = 2131361841;
  public static final int abc_action_bar_default_height_material = 2131361793;
  public static final int abc_action_bar_default_padding_material = 2131361794;
  public static final int abc_action_bar_icon_vertical_padding_material = 2131361842;
  public static final int abc_action_bar_navigation_padding_start_material = 2131361816;
  public static final int abc_action_bar_overflow_padding_end_material = 2131361817;
  public static final int abc_action_bar_overflow_padding_start_material = 2131361843;
  public static final int abc_action_bar_progress_bar_size = 2131361795;
  public static final int abc_action_bar_stacked_max_height = 2131361844;
  public static final int abc_action_bar_stacked_tab_max_width = 2131361845;
  public static final int abc_action_bar_subtitle_bottom_margin_material = 2131361846;
  public static final int abc_action_bar_subtitle_top_margin_material = 2131361847;
  public static final int abc_action_button_min_height_material = 2131361848;
  public static final int abc_action_button_min_width_material = 2131361849;
  public static final int abc_action_button_min_width_overflow_material = 2131361850;
  /**
   * abc_alert_dialog_button_bar_height holds the lowest value of the class despite its place in
   * the list.
   */
  public static final int abc_alert_dialog_button_bar_height = 2131361792;
  public static final int abc_button_inset_horizontal_material = 2131361851;
  public static final int abc_button_inset_vertical_material = 2131361852;
  public static final int abc_button_padding_horizontal_material = 2131361853;
  public static final int abc_button_padding_vertical_material = 2131361854;
  public static final int abc_config_prefDialogWidth = 2131361807;
  public static final int abc_control_corner_material = 2131361855;
  public static final int abc_control_inset_material = 2131361856;
  public static final int abc_control_padding_material = 2131361857;
  public static final int abc_dialog_list_padding_vertical_material = 2131361858;
  public static final int abc_dialog_min_width_major = 2131361859;
  public static final int abc_dialog_min_width_minor = 2131361860;
  public static final int abc_dialog_padding_material = 2131361861;
  public static final int abc_dialog_padding_top_material = 2131361862;
  public static final int abc_disabled_alpha_material_dark = 2131361863;
  public static final int abc_disabled_alpha_material_light = 2131361864;
  public static final int abc_dropdownitem_icon_width = 2131361865;
  public static final int abc_dropdownitem_text_padding_left = 2131361866;
  public static final int abc_dropdownitem_text_padding_right = 2131361867;
  public static final int abc_edit_text_inset_bottom_material = 2131361868;
  public static final int abc_edit_text_inset_horizontal_material = 2131361869;
  public static final int abc_edit_text_inset_top_material = 2131361870;
  public static final int abc_floating_window_z = 2131361871;
  public static final int abc_list_item_padding_horizontal_material = 2131361872;
  public static final int abc_panel_menu_list_width = 2131361873;
  public static final int abc_search_view_preferred_width = 2131361874;
  public static final int abc_search_view_text_min_width = 2131361808;
  public static final int abc_switch_padding = 2131361839;
  /**
   * The abc_text_size_ entries mostly climb by one, from 2131361875 for body_1 to 2131361889 for
   * title. The two toolbar variants break the run at 2131361796 and 2131361797, so one size's
   * identifier cannot be reached by adding an offset to another's.
   */
  public static final int abc_text_size_body_1_material = 2131361875;
  public static final int abc_text_size_body_2_material = 2131361876;
  public static final int abc_text_size_button_material = 2131361877;
  public static final int abc_text_size_caption_material = 2131361878;
  public static final int abc_text_size_display_1_material = 2131361879;
  public static final int abc_text_size_display_2_material = 2131361880;
  public static final int abc_text_size_display_3_material = 2131361881;
  public static final int abc_text_size_display_4_material = 2131361882;
  public static final int abc_text_size_headline_material = 2131361883;
  public static final int abc_text_size_large_material = 2131361884;
  public static final int abc_text_size_medium_material = 2131361885;
  public static final int abc_text_size_menu_material = 2131361886;
  public static final int abc_text_size_small_material = 2131361887;
  public static final int abc_text_size_subhead_material = 2131361888;
  public static final int abc_text_size_subtitle_material_toolbar = 2131361796;
  public static final int abc_text_size_title_material = 2131361889;
  public static final int abc_text_size_title_material_toolbar = 2131361797;
  public static final int action_bar_offset = 2131361891;
  public static final int actionbar_compat_button_width = 2131361892;
  public static final int appbar_elevation = 2131361893;
  public static final int bandwidth_progress_stroke_width = 2131361894;
  public static final int bandwidth_select_padding = 2131361895;
  public static final int button_margin = 2131361897;
  public static final int cast_item_padding = 2131361898;
  public static final int cast_progress_height = 2131361899;
  public static final int cast_time_width = 2131361801;
  public static final int channel_separator_height = 2131361900;
  public static final int circle_indicator_radius = 2131361901;
  public static final int content_entry_medium_size = 2131361902;
  /**
   * This blank final has no initializer; the static block at the end gives it 2131361903. That
   * block must assign it exactly once, or compilation fails. It therefore cannot be used as a
   * switch case label or an annotation value. Reads from other classes happen at run time rather
   * than being inlined.
   */
  public static final int control_expanded_margin_top;
  public static final int control_padding = 2131361904;
  public static final int description_name_wdth = 2131361905;
  public static final int dgv_overlap_if_switch_straight_line = 2131361906;
  /**
   * The dialog_fixed_ height and width entries come in major and minor pairs on consecutive
   * values, 2131361809 to 2131361812. Lookups must still go by name, since that pairing is only a
   * property of these numbers and nothing checks it.
   */
  public static final int dialog_fixed_height_major = 2131361809;
  public static final int dialog_fixed_height_minor = 2131361810;
  public static final int dialog_fixed_width_major = 2131361811;
  public static final int dialog_fixed_width_minor = 2131361812;
  public static final int disabled_alpha_material_dark = 2131361907;
  public static final int disabled_alpha_material_light = 2131361908;
  public static final int dragging_area_top = 2131361909;
  public static final int fab_border_width = 2131361912;
  public static final int fab_content_size = 2131361913;
  public static final int fab_elevation = 2131361914;
  public static final int fab_size_mini = 2131361915;
  public static final int fab_size_normal = 2131361916;
  public static final int fab_translation_z_pressed = 2131361917;
  public static final int fame_team_icon_margin = 2131361918;
  public static final int gallery_spacing = 2131361920;
  public static final int game_item_padding = 2131361921;
  public static final int intro_button_margins = 2131361926;
  public static final int item_coming_soon_padding_h = 2131361927;
  public static final int item_coming_soon_padding_v = 2131361928;
  public static final int item_coming_soon_preview_padding_h = 2131361929;
  public static final int item_touch_helper_max_drag_scroll_per_frame = 2131361930;
  public static final int login_view_margins = 2131361934;
  public static final int market_action_bar_height = 2131361935;
  public static final int menu_border_width = 2131361936;
  public static final int menu_header_aspect = 2131361802;
  public static final int menu_icon_padding = 2131361803;
  public static final int menu_item_margin_left = 2131361804;
  public static final int menu_item_text_margin = 2131361937;
  public static final int menu_text_size = 2131361805;
  public static final int navigation_elevation = 2131361940;
  public static final int navigation_icon_padding = 2131361941;
  public static final int navigation_icon_size = 2131361942;
  public static final int navigation_max_width = 2131361943;
  public static final int navigation_padding_bottom = 2131361944;
  /**
   * navigation_padding_top_default (2131361840) and navigation_spinner_subtitle_size (2131361813)
   * sit far below the other navigation_ entries, which run from 2131361940 to 2131361945.
   */
  public static final int navigation_padding_top_default = 2131361840;
  public static final int navigation_separator_vertical_padding = 2131361945;
  public static final int navigation_spinner_subtitle_size = 2131361813;
  public static final int notification_large_icon_height = 2131361946;
  public static final int notification_large_icon_width = 2131361947;
  public static final int notification_subtext_size = 2131361948;
  public static final int pager_progress_margin_top = 2131361949;
  public static final int plan_paddings = 2131361954;
  public static final int play_button_size = 2131361955;
  public static final int player_cast_padding = 2131361961;
  public static final int player_option_button_width = 2131361962;
  public static final int player_touch_precision = 2131361963;
  public static final int preference_icon_minWidth = 2131361838;
  public static final int preference_item_padding_inner = 2131361964;
  public static final int preference_item_padding_side = 2131361965;
  public static final int preference_widget_width = 2131361800;
  public static final int preview_badge_min_width = 2131361966;
  public static final int preview_width = 2131361967;
  public static final int showcase_radius = 2131361973;
  public static final int showcase_radius_inner = 2131361974;
  public static final int showcase_radius_outer = 2131361975;
  public static final int small_badge_min_width = 2131361977;
  public static final int small_play_button_size = 2131361978;
  /**
   * The snackbar_ entries split the same way: those at 2131361827 to 2131361832 are interleaved by
   * name with those at 2131361979 to 2131361982.
   */
  public static final int snackbar_action_inline_max_width = 2131361827;
  public static final int snackbar_background_corner_radius = 2131361828;
  public static final int snackbar_elevation = 2131361979;
  public static final int snackbar_extra_spacing_horizontal = 2131361829;
  public static final int snackbar_max_width = 2131361830;
  public static final int snackbar_min_width = 2131361831;
  public static final int snackbar_padding_horizontal = 2131361980;
  public static final int snackbar_padding_vertical = 2131361981;
  public static final int snackbar_padding_vertical_2lines = 2131361832;
  public static final int snackbar_text_size = 2131361982;
  public static final int switcher_width = 2131361806;
  public static final int tab_max_width = 2131361983;
  public static final int tab_min_width = 2131361833;
  /**
   * The text_ size entries are named by a scale word but valued by alphabetical position, so
   * text_large (2131361987) is lower than text_small (2131361995). No ordering of sizes can be
   * read from these numbers.
   */
  public static final int text_large = 2131361987;
  public static final int text_larger = 2131361988;
  public static final int text_largest = 2131361989;
  public static final int text_medium = 2131361990;
  public static final int text_micro = 2131361991;
  public static final int text_nano = 2131361992;
  public static final int text_padding = 2131361993;
  public static final int text_pico = 2131361994;
  public static final int text_small = 2131361995;
  public static final int video_item_padding = 2131361996;
  public static final int vod_control_button_padding_horizontal = 2131361997;
  public static final int vod_control_button_padding_vertical = 2131361998;
  public static final int vod_control_gradient_radius = 2131361999;
  public static final int vod_control_height = 2131362000;
  public static final int vod_control_margin = 2131362001;
  public static final int vod_control_pause_padding_horizontal = 2131362002;
  public static final int vod_control_pause_padding_vertical = 2131362003;
  public static final int vod_timeline_step = 2131362004;
  public static final int volume_scale_value = 2131362005;

  // Assigned here, so it is not a compile-time constant
  static {
    // 2131361903 lies between content_entry_medium_size (2131361902) and control_padding
    // (2131361904), and no other field here holds it. The assignment runs once, when the class is
    // initialized. That happens on the first run-time read of this field, since reads of the
    // inlined constants above never trigger it.
    control_expanded_margin_top = 2131361903;
  }
}
