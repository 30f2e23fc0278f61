/*
 * Holds color resource IDs: every field copies the R.color entry of the same name into a public
 * static final int, and the class has no methods or other state. Callers pass these IDs to a
 * Context or Resources to get an actual color, so this class is only an index of names. The values
 * are fixed when the class is initialized and match R.color one for one.
 */
package com.talnemex.baselib;

/**
 * A final class that declares no constructor still gets the implicit public one, but an instance
 * carries no data; every member is reached statically.
 */
public final class ColorResources {
    /**
     * Each field name has to match its resource name exactly, because R.color.name is resolved at
     * compile time; renaming or deleting the resource makes this class fail to compile until the
     * line is changed too.
     */
    public static final int abc_background_cache_hint_selector_material_dark = R.color.abc_background_cache_hint_selector_material_dark;
    public static final int abc_background_cache_hint_selector_material_light = R.color.abc_background_cache_hint_selector_material_light;
    public static final int abc_input_method_navigation_guard = R.color.abc_input_method_navigation_guard;
    /**
     * If a resource here is a color state list, getColor returns only its default color, while
     * getColorStateList keeps the per-state entries.
     */
    public static final int abc_primary_text_disable_only_material_dark = R.color.abc_primary_text_disable_only_material_dark;
    public static final int abc_primary_text_disable_only_material_light = R.color.abc_primary_text_disable_only_material_light;
    /**
     * These ints are resource IDs, not ARGB colors; passing one straight to setBackgroundColor or
     * Paint.setColor paints whatever color the ID's bits happen to spell, so resolve it with
     * getColor first.
     */
    public static final int abc_primary_text_material_dark = R.color.abc_primary_text_material_dark;
    public static final int abc_primary_text_material_light = R.color.abc_primary_text_material_light;
    public static final int abc_search_url_text = R.color.abc_search_url_text;
    public static final int abc_search_url_text_normal = R.color.abc_search_url_text_normal;
    public static final int abc_search_url_text_pressed = R.color.abc_search_url_text_pressed;
    public static final int abc_search_url_text_selected = R.color.abc_search_url_text_selected;
    public static final int abc_secondary_text_material_dark = R.color.abc_secondary_text_material_dark;
    public static final int abc_secondary_text_material_light = R.color.abc_secondary_text_material_light;
    /**
     * Fields ending in _dark and _light come in pairs that share a stem, such as
     * accent_material_dark and accent_material_light; adding or removing one half without the
     * other leaves the pair unmatched.
     */
    public static final int accent_material_dark = R.color.accent_material_dark;
    public static final int accent_material_light = R.color.accent_material_light;
    /**
     * If R's fields are compile-time constants, the compiler folds them into these fields; if they
     * are not, each value is read when this class initializes. Either way the number equals the
     * R.color entry.
     */
    public static final int action_bar_background = R.color.action_bar_background;
    public static final int active_dot_color = R.color.active_dot_color;
    public static final int actionbar_player_color = R.color.actionbar_player_color;
    public static final int actionbar_subtitle_color = R.color.actionbar_subtitle_color;
    public static final int actionbar_title_color = R.color.actionbar_title_color;
    public static final int activity_background = R.color.activity_background;
    public static final int ads_enabled_color = R.color.ads_enabled_color;
    public static final int advertisement_background = R.color.advertisement_background;
    public static final int background_floating_material_dark = R.color.background_floating_material_dark;
    public static final int background_floating_material_light = R.color.background_floating_material_light;
    public static final int background_material_dark = R.color.background_material_dark;
    public static final int background_material_light = R.color.background_material_light;
    public static final int background_tab_pressed = R.color.background_tab_pressed;
    public static final int bandwidth_choice_bar_color = R.color.bandwidth_choice_bar_color;
    public static final int bandwidth_choice_bar_color_background = R.color.bandwidth_choice_bar_color_background;
    /**
     * A name such as black says nothing binding about the shade; the actual color, alpha included,
     * is defined in the resource XML and may differ per configuration.
     */
    public static final int black = R.color.black;
    public static final int black_transparent = R.color.black_transparent;
    public static final int bookshelf_active_dot_color = R.color.bookshelf_active_dot_color;
    public static final int bookshelf_name_shadow = R.color.bookshelf_name_shadow;
    public static final int bookshelf_normal_dot_color = R.color.bookshelf_normal_dot_color;
    public static final int bright_foreground_disabled_material_dark = R.color.bright_foreground_disabled_material_dark;
    public static final int bright_foreground_disabled_material_light = R.color.bright_foreground_disabled_material_light;
    public static final int bright_foreground_inverse_material_dark = R.color.bright_foreground_inverse_material_dark;
    public static final int bright_foreground_inverse_material_light = R.color.bright_foreground_inverse_material_light;
    public static final int bright_foreground_material_dark = R.color.bright_foreground_material_dark;
    public static final int bright_foreground_material_light = R.color.bright_foreground_material_light;
    public static final int button_material_dark = R.color.button_material_dark;
    public static final int button_material_light = R.color.button_material_light;
    /**
     * The cast_ fields run on past the blank line below; blank lines in this class only group
     * entries visually and change no value.
     */
    public static final int cast_background_color = R.color.cast_background_color;
    public static final int cast_content_accent_color = R.color.cast_content_accent_color;
    public static final int cast_content_color = R.color.cast_content_color;

    /**
     * Resource IDs are only stable within one build, so storing one in preferences or saved state
     * that outlives an app update may later point at a different resource.
     */
    public static final int cast_description_color = R.color.cast_description_color;
    public static final int cast_text_color = R.color.cast_text_color;
    public static final int cast_time_accent_color = R.color.cast_time_accent_color;
    public static final int cast_time_color = R.color.cast_time_color;
    public static final int cast_time_text_color = R.color.cast_time_text_color;
    public static final int cast_title_shadow_color = R.color.cast_title_shadow_color;
    public static final int cast_title_text_color = R.color.cast_title_text_color;
    public static final int casts_pager_background = R.color.casts_pager_background;
    public static final int casts_pager_title = R.color.casts_pager_title;
    public static final int coming_soon_color = R.color.coming_soon_color;
    /**
     * Comparing two of these fields with == tells whether they name the same resource, not whether
     * they resolve to the same color; two distinct IDs may share one color value.
     */
    public static final int darkgrey = R.color.darkgrey;
    public static final int default_accent_color = R.color.default_accent_color;
    public static final int dim_foreground_disabled_material_dark = R.color.dim_foreground_disabled_material_dark;
    public static final int dim_foreground_disabled_material_light = R.color.dim_foreground_disabled_material_light;
    public static final int dim_foreground_material_dark = R.color.dim_foreground_material_dark;
    public static final int dim_foreground_material_light = R.color.dim_foreground_material_light;

    /**
     * ContextCompat.getColor(context, id) resolves an ID on every API level;
     * Resources.getColor(int) without a theme is deprecated from API 23, where the themed
     * getColor(int, Theme) applies theme attributes.
     */
    public static final int focus_fade_color = R.color.focus_fade_color;
    public static final int free_color = R.color.free_color;
    public static final int fullscreen_cast_background = R.color.fullscreen_cast_background;
    public static final int fullscreen_text_color = R.color.fullscreen_text_color;
    public static final int grey = R.color.grey;
    public static final int grid_vod_text_color = R.color.grid_vod_text_color;
    public static final int highlighted_text_material_dark = R.color.highlighted_text_material_dark;
    public static final int highlighted_text_material_light = R.color.highlighted_text_material_light;
    public static final int hint_foreground_material_dark = R.color.hint_foreground_material_dark;
    public static final int hint_foreground_material_light = R.color.hint_foreground_material_light;
    public static final int icon_accent_color = R.color.icon_accent_color;
    public static final int icon_secondary_accent_color = R.color.icon_secondary_accent_color;
    /**
     * lightgrey, grey and darkgrey are three independent resources; nothing in this class orders
     * them by brightness.
     */
    public static final int lightgrey = R.color.lightgrey;
    public static final int link_text_material_dark = R.color.link_text_material_dark;
    public static final int link_text_material_light = R.color.link_text_material_light;
    public static final int main_background_color = R.color.main_background_color;
    public static final int main_border_color = R.color.main_border_color;
    public static final int main_focused_color = R.color.main_focused_color;
    public static final int main_foreground_color_transparent = R.color.main_foreground_color_transparent;
    public static final int main_foreground_color_transparent_20p = R.color.main_foreground_color_transparent_20p;

    /**
     * Colors read from these IDs can change with configuration, for example with night-mode
     * qualifiers, so a value cached in a field goes stale after a configuration change while the
     * ID itself stays valid.
     */
    public static final int market_details_background = R.color.market_details_background;
    public static final int market_details_content_text_color = R.color.market_details_content_text_color;
    public static final int market_details_divider = R.color.market_details_divider;
    public static final int market_details_screenshot_background = R.color.market_details_screenshot_background;
    public static final int market_item_background = R.color.market_item_background;
    public static final int market_item_bottom = R.color.market_item_bottom;
    public static final int market_item_text_primary = R.color.market_item_text_primary;
    public static final int market_item_text_secondary = R.color.market_item_text_secondary;
    public static final int market_main_background = R.color.market_main_background;
    public static final int market_pager_background = R.color.market_pager_background;
    public static final int market_pager_title = R.color.market_pager_title;
    public static final int market_pager_title_text = R.color.market_pager_title_text;
    public static final int market_summary_title_background = R.color.market_summary_title_background;
    public static final int material_blue_grey_800 = R.color.material_blue_grey_800;
    public static final int material_blue_grey_900 = R.color.material_blue_grey_900;
    public static final int material_blue_grey_950 = R.color.material_blue_grey_950;
    public static final int material_deep_teal_200 = R.color.material_deep_teal_200;
    public static final int material_deep_teal_500 = R.color.material_deep_teal_500;
    public static final int nearly_black = R.color.nearly_black;
    public static final int normal_dot_color = R.color.normal_dot_color;
    /**
     * The field keeps the resource's spelling devider; writing divider here would name an R.color
     * entry that does not exist and the class would no longer compile.
     */
    public static final int pager_devider_color = R.color.pager_devider_color;
    public static final int pager_stripe_background = R.color.pager_stripe_background;
    public static final int pip_cast_text_color = R.color.pip_cast_text_color;
    public static final int preview_fill_color = R.color.preview_fill_color;
    public static final int preview_text_color = R.color.preview_text_color;
    public static final int price_color = R.color.price_color;
    public static final int primary_dark_material_dark = R.color.primary_dark_material_dark;
    public static final int primary_dark_material_light = R.color.primary_dark_material_light;
    public static final int primary_material_dark = R.color.primary_material_dark;
    public static final int primary_material_light = R.color.primary_material_light;
    public static final int primary_text_default_material_dark = R.color.primary_text_default_material_dark;
    public static final int primary_text_default_material_light = R.color.primary_text_default_material_light;
    public static final int primary_text_disabled_material_dark = R.color.primary_text_disabled_material_dark;
    public static final int primary_text_disabled_material_light = R.color.primary_text_disabled_material_light;
    public static final int ripple_material_dark = R.color.ripple_material_dark;
    public static final int ripple_material_light = R.color.ripple_material_light;
    public static final int schedule_back = R.color.schedule_back;
    public static final int secondary_text_default_material_dark = R.color.secondary_text_default_material_dark;
    public static final int secondary_text_default_material_light = R.color.secondary_text_default_material_light;
    public static final int secondary_text_disabled_material_dark = R.color.secondary_text_disabled_material_dark;
    public static final int secondary_text_disabled_material_light = R.color.secondary_text_disabled_material_light;
    /**
     * How transparent shadow_transparent and black_transparent really are comes from the alpha
     * byte in their XML definitions, not from anything in this class.
     */
    public static final int shadow_transparent = R.color.shadow_transparent;
    public static final int showcase_color = R.color.showcase_color;
    public static final int switch_thumb_disabled_material_dark = R.color.switch_thumb_disabled_material_dark;
    public static final int switch_thumb_disabled_material_light = R.color.switch_thumb_disabled_material_light;
    public static final int switch_thumb_material_dark = R.color.switch_thumb_material_dark;
    public static final int switch_thumb_material_light = R.color.switch_thumb_material_light;
    public static final int switch_thumb_normal_material_dark = R.color.switch_thumb_normal_material_dark;
    public static final int switch_thumb_normal_material_light = R.color.switch_thumb_normal_material_light;
    /**
     * The text_ accent fields are plain IDs like the rest; to tint text with one, resolve it first
     * and pass the resulting color, or the state list, to setTextColor.
     */
    public static final int text_accent_color = R.color.text_accent_color;
    public static final int text_background_accent_color = R.color.text_background_accent_color;
    public static final int text_secondary_accent_color = R.color.text_secondary_accent_color;

    /**
     * titlebar_shadow_color stands alone between blank lines; that spacing has no effect on its
     * value or on lookups.
     */
    public static final int titlebar_shadow_color = R.color.titlebar_shadow_color;

    /**
     * A new color is added by declaring the resource in XML and then a line here in the same form;
     * the field compiles only once R.color holds the name.
     */
    public static final int white = R.color.white;
}
