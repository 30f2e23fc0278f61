/*
 * Holds int identifiers for colors as public static final fields, which other code passes to the
 * Android Resources API to look up an actual color; GCMIntentService, for instance, hands
 * default_accent_color to getResources().getColor when it tints its notification. The class has no
 * methods and no declared constructor, so it is used only by reading its fields by name. Every
 * field except default_accent_color is initialised with a literal and is therefore a compile-time
 * constant, which affects how edits to the values reach other classes.
 */
package com.norvolin.tv.push;

/**
 * Being final, the class cannot be subclassed. With no declared constructor, the compiler still
 * supplies a public no-argument one, though an instance would expose nothing beyond these static
 * fields.
 */
public final class ColorResources {

    // Assigned in the static initializer, so it is not a compile-time constant.
    public static final int default_accent_color;

    static {
        // The value is stored only when the class is initialised, so any class that reads
        // default_accent_color fetches it from here at run time, and the first read triggers
        // ColorResources initialisation. It cannot serve as a switch case label, because that
        // needs a constant expression. A changed number here therefore reaches GCMIntentService
        // without recompiling it.
        default_accent_color = 2131558466;
    }

    /**
     * Each field from here on has a literal initialiser, which makes it a constant variable. javac
     * copies its value into the bytecode of every class that reads it, so editing a number here
     * does not change classes compiled earlier against the old value until they are rebuilt too.
     * These fields may also appear as switch case labels, unlike default_accent_color.
     */
    public static final int abc_search_url_text_normal = 2131558403;
    public static final int abc_search_url_text_pressed = 2131558404;
    public static final int abc_search_url_text_selected = 2131558405;
    /**
     * Many names come as pairs ending in _dark and _light, declared next to each other, such as
     * accent_material_dark and accent_material_light. A caller picks one of the pair by name,
     * since nothing in this class chooses between them.
     */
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
    /**
     * abc_input_method_navigation_guard sits after advertisement_background yet holds a smaller
     * value than the entries around it. Declaration order follows no numeric sort, so checking
     * whether a number is already used means searching the whole class rather than looking at
     * neighbours.
     */
    public static final int abc_input_method_navigation_guard = 2131558402;
    public static final int background_floating_material_dark = 2131558417;
    public static final int background_floating_material_light = 2131558418;
    public static final int background_material_dark = 2131558419;
    public static final int background_material_light = 2131558420;
    public static final int background_tab_pressed = 2131558421;
    public static final int bandwidth_choice_bar_color = 2131558422;
    public static final int bandwidth_choice_bar_color_background = 2131558423;
    /**
     * black and black_transparent, like grey, lightgrey and darkgrey further down, are plain ids
     * as well. The colour each one resolves to comes from the resources that getColor reads, not
     * from this class.
     */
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
    public static final int cast_background_color = 2131558437;
    public static final int cast_content_accent_color = 2131558438;
    public static final int cast_content_color= 2131558439;
    public static final int cast_text_color = 2131558400;
    public static final int cast_description_color = 2131558441;
    public static final int cast_time_accent_color = 2131558442;
    public static final int cast_time_color = 2131558443;
    public static final int cast_time_text_color = 2131558444;
    public static final int cast_title_shadow_color = 2131558445;
    public static final int cast_title_text_color = 2131558446;
    public static final int casts_pager_background = 2131558447;
    public static final int casts_pager_title = 2131558448;
    public static final int coming_soon_color = 2131558453;
    public static final int common_action_bar_splitter = 2131558454;
    /**
     * The common_signin_btn_ fields run in sequence here, while the two common_signin_btn_text_
     * fields just below take values from a much higher range, so neighbouring names do not imply
     * neighbouring values.
     */
    public static final int common_signin_btn_dark_text_default = 2131558455;
    public static final int common_signin_btn_dark_text_disabled = 2131558456;
    public static final int common_signin_btn_dark_text_focused = 2131558457;
    public static final int common_signin_btn_dark_text_pressed = 2131558458;
    public static final int common_signin_btn_default_background = 2131558459;
    public static final int common_signin_btn_light_text_default = 2131558460;
    public static final int common_signin_btn_light_text_disabled = 2131558461;
    public static final int common_signin_btn_light_text_focused = 2131558462;
    public static final int common_signin_btn_light_text_pressed = 2131558463;
    public static final int common_signin_btn_text_dark = 2131558623;
    public static final int common_signin_btn_text_light = 2131558624;
    public static final int darkgrey = 2131558465;
    public static final int dim_foreground_disabled_material_dark = 2131558467;
    public static final int dim_foreground_disabled_material_light = 2131558468;
    public static final int dim_foreground_material_dark = 2131558469;
    public static final int dim_foreground_material_light = 2131558470;
    public static final int focus_fade_color = 2131558478;
    public static final int free_color = 2131558479;
    public static final int fullscreen_cast_background = 2131558480;
    public static final int fullscreen_text_color = 2131558481;
    public static final int grey = 2131558489;
    public static final int grid_vod_text_color = 2131558490;
    public static final int highlighted_text_material_dark = 2131558491;
    public static final int highlighted_text_material_light = 2131558492;
    public static final int hint_foreground_material_dark = 2131558493;
    public static final int hint_foreground_material_light = 2131558494;
    public static final int icon_accent_color = 2131558495;
    public static final int icon_secondary_accent_color = 2131558496;
    public static final int lightgrey = 2131558498;
    public static final int link_text_material_dark = 2131558500;
    public static final int link_text_material_light = 2131558501;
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
    public static final int nearly_black = 2131558532;
    public static final int normal_dot_color = 2131558533;
    public static final int pager_devider_color = 2131558537;
    public static final int pager_stripe_background = 2131558538;
    public static final int pip_cast_text_color = 2131558541;
    public static final int preview_fill_color = 2131558543;
    public static final int preview_text_color = 2131558544;
    public static final int price_color = 2131558545;
    public static final int primary_dark_material_dark = 2131558553;
    public static final int primary_dark_material_light = 2131558554;
    public static final int primary_material_dark = 2131558555;
    public static final int primary_material_light = 2131558556;
    public static final int primary_text_disabled_material_dark = 2131558560;
    public static final int primary_text_disabled_material_light = 2131558561;
    public static final int ripple_material_dark = 2131558565;
    public static final int ripple_material_light = 2131558566;
    public static final int schedule_back = 2131558567;
    public static final int secondary_text_default_material_dark = 2131558575;
    public static final int secondary_text_default_material_light = 2131558576;
    public static final int secondary_text_disabled_material_dark = 2131558577;
    public static final int secondary_text_disabled_material_light = 2131558578;
    public static final int shadow_transparent = 2131558582;
    public static final int showcase_color = 2131558583;
    public static final int switch_thumb_disabled_material_dark = 2131558586;
    public static final int switch_thumb_disabled_material_light = 2131558587;
    public static final int switch_thumb_material_dark = 2131558629;
    public static final int switch_thumb_material_light = 2131558630;
    public static final int switch_thumb_normal_material_dark = 2131558588;
    public static final int switch_thumb_normal_material_light = 2131558589;
    public static final int text_accent_color = 2131558590;
    public static final int text_background_accent_color = 2131558591;
    public static final int text_secondary_accent_color = 2131558592;
    public static final int titlebar_shadow_color = 2131558594;
    public static final int white = 2131558611;

    /**
     * Fields from here on follow white after a blank line. The wallet_ group and the abc_ and
     * primary_text_default_ fields after it are not kept in name order with the block above, so a
     * name search is the reliable way to find an existing entry before adding one.
     */
    public static final int wallet_bright_foreground_disabled_holo_light = 2131558598;
    public static final int wallet_bright_foreground_holo_dark = 2131558599;
    public static final int wallet_bright_foreground_holo_light = 2131558600;
    public static final int wallet_dim_foreground_disabled_holo_dark = 2131558601;
    public static final int wallet_dim_foreground_holo_dark = 2131558602;
    public static final int wallet_dim_foreground_inverse_disabled_holo_dark = 2131558603;
    public static final int wallet_dim_foreground_inverse_holo_dark = 2131558604;
    public static final int wallet_highlighted_text_holo_dark = 2131558605;
    public static final int wallet_highlighted_text_holo_light = 2131558606;
    public static final int wallet_hint_foreground_holo_dark = 2131558607;
    public static final int wallet_hint_foreground_holo_light = 2131558608;
    public static final int wallet_holo_blue_light = 2131558609;
    public static final int wallet_link_text_light = 2131558610;
    public static final int wallet_primary_text_holo_light = 2131558631;
    public static final int wallet_secondary_text_holo_dark = 2131558632;
    /**
     * In these abc_ entries, _dark sometimes comes before _light and sometimes after; for example,
     * abc_primary_text_disable_only_material_light precedes its _dark twin. Callers reach each
     * field by name, so the order has no effect.
     */
    public static final int abc_secondary_text_material_dark = 2131558619;
    public static final int abc_secondary_text_material_light = 2131558620;
    public static final int abc_search_url_text = 2131558618;
    public static final int abc_primary_text_material_dark = 2131558616;
    public static final int abc_primary_text_material_light = 2131558617;
    public static final int abc_primary_text_disable_only_material_light = 2131558615;
    public static final int abc_primary_text_disable_only_material_dark = 2131558614;
    public static final int abc_background_cache_hint_selector_material_dark = 2131558612;
    public static final int abc_background_cache_hint_selector_material_light = 2131558613;
    /**
     * These two are declared here rather than beside the primary_text_disabled_ pair above. Fields
     * are accessed by name, so where they are placed does not change any behaviour.
     */
    public static final int primary_text_default_material_light = 2131558559;
    public static final int primary_text_default_material_dark = 2131558558;

}
