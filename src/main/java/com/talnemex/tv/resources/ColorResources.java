/*
 * Maps colour names to fixed int identifiers, so other code can pass these numbers around in place
 * of the names. The class holds only public static final int fields and no methods. Class
 * initialization does one thing: it assigns the single field set in the static block. Every other
 * field has a constant initializer, which makes it a compile-time constant. The compiler copies
 * such a constant into each class that reads it, so a changed value here reaches those classes
 * only after they are recompiled.
 */
package com.talnemex.tv.resources;

/**
 * Values here run from 2131558400 (cast_text_color) up to 2131558630
 * (switch_thumb_material_light), all below Integer.MAX_VALUE of 2147483647, so each is positive
 * with 15925017 of headroom. Fields are ordered by name, not by value, so an entry's neighbours
 * say nothing about its own number: cast_text_color, listed between cast_description_color and
 * cast_time_accent_color, holds the lowest value of the class.
 */
public final class ColorResources {
  /**
   * The dark and light variants of one colour often sit on adjacent values, as 2131558612 and
   * 2131558613 do here, but the code keeps no such rule: abc_search_url_text is 2131558618 while
   * its _normal, _pressed and _selected forms are 2131558403 to 2131558405.
   */
  public static final int abc_background_cache_hint_selector_material_dark = 2131558612;
  public static final int abc_background_cache_hint_selector_material_light = 2131558613;
  public static final int abc_input_method_navigation_guard = 2131558402;
  public static final int abc_primary_text_disable_only_material_dark = 2131558614;
  public static final int abc_primary_text_disable_only_material_light = 2131558615;
  public static final int abc_primary_text_material_dark = 2131558616;
  public static final int abc_primary_text_material_light = 2131558617;
  public static final int abc_search_url_text = 2131558618;
  public static final int abc_search_url_text_normal = 2131558403;
  public static final int abc_search_url_text_pressed = 2131558404;
  public static final int abc_search_url_text_selected = 2131558405;
  public static final int abc_secondary_text_material_dark = 2131558619;
  public static final int abc_secondary_text_material_light = 2131558620;
  public static final int accent_material_dark = 2131558406;
  public static final int accent_material_light = 2131558407;
  public static final int action_bar_background = 2131558408;
  public static final int actionbar_player_color = 2131558410;
  public static final int actionbar_subtitle_color = 2131558411;
  public static final int actionbar_title_color = 2131558412;
  public static final int active_dot_color = 2131558413;
  public static final int activity_background = 2131558414;
  public static final int ads_enabled_color = 2131558415;
  public static final int advertisement_background = 2131558416;
  public static final int background_floating_material_dark = 2131558417;
  public static final int background_floating_material_light = 2131558418;
  public static final int background_material_dark = 2131558419;
  public static final int background_material_light = 2131558420;
  public static final int background_tab_pressed = 2131558421;
  public static final int bandwidth_choice_bar_color = 2131558422;
  public static final int bandwidth_choice_bar_color_background = 2131558423;
  public static final int black = 2131558424;
  public static final int black_transparent = 2131558425;
  public static final int bookshelf_active_dot_color = 2131558426;
  public static final int bookshelf_name_shadow = 2131558427;
  public static final int bookshelf_normal_dot_color = 2131558428;
  public static final int bright_foreground_disabled_material_dark = 2131558429;
  public static final int bright_foreground_disabled_material_light = 2131558430;
  public static final int bright_foreground_inverse_material_dark = 2131558431;
  public static final int bright_foreground_inverse_material_light = 2131558432;
  public static final int bright_foreground_material_dark = 2131558433;
  public static final int bright_foreground_material_light = 2131558434;
  public static final int button_material_dark = 2131558435;
  public static final int button_material_light = 2131558436;
  /**
   * The cast_ entries do not form one block: cast_text_color is 2131558400 while the rest of the
   * group runs from 2131558437 to 2131558446, so the members of a group cannot be found by a range
   * of values.
   */
  public static final int cast_background_color = 2131558437;
  public static final int cast_content_accent_color = 2131558438;
  public static final int cast_content_color = 2131558439;
  public static final int cast_current_background = 2131558440;
  public static final int cast_description_color = 2131558441;
  public static final int cast_text_color = 2131558400;
  public static final int cast_time_accent_color = 2131558442;
  public static final int cast_time_color = 2131558443;
  public static final int cast_time_text_color = 2131558444;
  public static final int cast_title_shadow_color = 2131558445;
  public static final int cast_title_text_color = 2131558446;
  public static final int casts_pager_background = 2131558447;
  public static final int casts_pager_title = 2131558448;
  public static final int channel_separator_color = 2131558449;
  public static final int channel_shadow_color = 2131558450;
  /**
   * Between channel_shadow_color (2131558450) and coming_soon_color (2131558453), the values
   * 2131558451 and 2131558452 belong to no field, so the numbers are not a dense sequence that an
   * index could walk.
   */
  public static final int coming_soon_color = 2131558453;
  public static final int darkgrey = 2131558465;
  public static final int default_accent_color = 2131558466;
  public static final int dim_foreground_disabled_material_dark = 2131558467;
  public static final int dim_foreground_disabled_material_light = 2131558468;
  public static final int dim_foreground_material_dark = 2131558469;
  public static final int dim_foreground_material_light = 2131558470;
  public static final int error_color = 2131558472;
  public static final int fab_stroke_end_inner_color = 2131558474;
  public static final int fab_stroke_end_outer_color = 2131558475;
  public static final int fab_stroke_top_inner_color = 2131558476;
  public static final int fab_stroke_top_outer_color = 2131558477;
  public static final int focus_fade_color = 2131558478;
  public static final int free_color = 2131558479;
  public static final int fullscreen_cast_background = 2131558480;
  public static final int fullscreen_text_color = 2131558481;
  public static final int game_state_color = 2131558482;
  public static final int grey = 2131558489;
  public static final int grid_vod_text_color = 2131558490;
  public static final int highlighted_text_material_dark = 2131558491;
  public static final int highlighted_text_material_light = 2131558492;
  public static final int hint_foreground_material_dark = 2131558493;
  public static final int hint_foreground_material_light = 2131558494;
  public static final int icon_accent_color = 2131558495;
  public static final int icon_secondary_accent_color = 2131558496;
  public static final int layout_menu_switcher_color = 2131558497;
  public static final int lightgrey = 2131558498;
  public static final int link_text_material_dark = 2131558500;
  public static final int link_text_material_light = 2131558501;
  public static final int login_background = 2131558502;
  public static final int login_button_background = 2131558503;
  public static final int main_background_color = 2131558506;
  public static final int main_border_color = 2131558507;
  public static final int main_focused_color = 2131558508;
  public static final int main_foreground_color_transparent = 2131558509;
  public static final int main_foreground_color_transparent_20p = 2131558510;
  public static final int market_details_background = 2131558513;
  public static final int market_details_content_text_color = 2131558514;
  public static final int market_details_divider = 2131558515;
  public static final int market_details_screenshot_background = 2131558516;
  public static final int market_item_background = 2131558517;
  public static final int market_item_bottom = 2131558518;
  public static final int market_item_text_primary = 2131558519;
  public static final int market_item_text_secondary = 2131558520;
  public static final int market_main_background = 2131558521;
  public static final int market_pager_background = 2131558522;
  public static final int market_pager_title = 2131558523;
  public static final int market_pager_title_text = 2131558524;
  public static final int market_summary_title_background = 2131558525;
  public static final int material_blue_grey_800 = 2131558526;
  public static final int material_blue_grey_900 = 2131558527;
  public static final int material_blue_grey_950 = 2131558528;
  public static final int material_deep_teal_200 = 2131558529;
  public static final int material_deep_teal_500 = 2131558530;
  /**
   * menu_background holds 2131558401, the second-lowest value, though it is listed among the m
   * entries. Reordering or adding fields must leave each name's value unchanged, because callers
   * that are already compiled carry the old number inline.
   */
  public static final int menu_background = 2131558401;
  public static final int menu_border = 2131558531;
  public static final int nearly_black = 2131558532;
  public static final int normal_dot_color = 2131558533;
  public static final int opaque_background_color = 2131558534;
  public static final int pager_devider_color = 2131558537;
  public static final int pager_stripe_background = 2131558538;
  public static final int pager_tab_indicator_color = 2131558539;
  public static final int pip_cast_text_color = 2131558541;
  /**
   * This blank final has no initializer; the static block below gives it 2131558542. That block
   * must assign it exactly once, or the class fails to compile. Unlike its neighbours, it cannot
   * serve as a switch case label. Each read from another class happens at run time and first
   * triggers this class's initialization.
   */
  public static final int player_action_bar_color;
  public static final int preview_fill_color = 2131558543;
  public static final int preview_text_color = 2131558544;
  public static final int price_color = 2131558545;
  public static final int primary_dark_material_dark = 2131558553;
  public static final int primary_dark_material_light = 2131558554;
  public static final int primary_material_dark = 2131558555;
  public static final int primary_material_light = 2131558556;
  public static final int primary_text_default_material_dark = 2131558558;
  public static final int primary_text_default_material_light = 2131558559;
  public static final int primary_text_disabled_material_dark = 2131558560;
  public static final int primary_text_disabled_material_light = 2131558561;
  public static final int progress_bar_background = 2131558562;
  public static final int progress_bar_color = 2131558563;
  public static final int progress_stub_background = 2131558564;
  public static final int ripple_material_dark = 2131558565;
  public static final int ripple_material_light = 2131558566;
  public static final int schedule_back = 2131558567;
  public static final int secondary_text_default_material_dark = 2131558575;
  public static final int secondary_text_default_material_light = 2131558576;
  public static final int secondary_text_disabled_material_dark = 2131558577;
  public static final int secondary_text_disabled_material_light = 2131558578;
  public static final int shadow_end_color = 2131558579;
  public static final int shadow_mid_color = 2131558580;
  public static final int shadow_start_color = 2131558581;
  public static final int shadow_transparent = 2131558582;
  public static final int showcase_color = 2131558583;
  public static final int snackbar_background_color = 2131558584;
  public static final int switch_thumb_disabled_material_dark = 2131558586;
  public static final int switch_thumb_disabled_material_light = 2131558587;
  /**
   * switch_thumb_material_dark and _light (2131558629 and 2131558630) hold the two highest values
   * of the class. They are listed amid the switch_thumb_disabled_ and _normal_ entries, which sit
   * at 2131558586 to 2131558589.
   */
  public static final int switch_thumb_material_dark = 2131558629;
  public static final int switch_thumb_material_light = 2131558630;
  public static final int switch_thumb_normal_material_dark = 2131558588;
  public static final int switch_thumb_normal_material_light = 2131558589;
  public static final int text_accent_color = 2131558590;
  public static final int text_background_accent_color = 2131558591;
  public static final int text_secondary_accent_color = 2131558592;
  public static final int titlebar_shadow_color = 2131558594;
  public static final int video_description_shadow = 2131558597;
  public static final int white = 2131558611;

  // Assigned here, so it is not a compile-time constant
  static {
    // 2131558542 falls between pip_cast_text_color (2131558541) and preview_fill_color
    // (2131558543), and no other field here holds it. This assignment runs once, when the class is
    // first initialized.
    player_action_bar_color = 2131558542;
  }
}
