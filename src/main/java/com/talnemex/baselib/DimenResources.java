/*
 * Holds dimension resource IDs: every field copies the R.dimen entry of the same name into a
 * public static final int, and the class has no methods or state besides these constants. Callers
 * pass an ID to a Resources getter, which applies the device's density and configuration to
 * produce pixels. The values are set at class initialization and equal R.dimen one for one.
 */
package com.talnemex.baselib;

/**
 * Nothing here is computed; the class only gathers dimension IDs under one type, so every use is a
 * static field read followed by a Resources lookup.
 */
public final class DimenResources {

    /**
     * getDimension returns float pixels, getDimensionPixelSize rounds and raises any non-zero
     * result to at least 1, and getDimensionPixelOffset truncates: 4.5px gives 5 and 4, and 0.3px
     * gives 1 and 0.
     */
    public static final int abc_action_bar_content_inset_material = R.dimen.abc_action_bar_content_inset_material;
    public static final int abc_action_bar_default_height = R.dimen.abc_action_bar_default_height;
    public static final int abc_action_bar_default_height_material = R.dimen.abc_action_bar_default_height_material;
    public static final int abc_action_bar_default_padding_material = R.dimen.abc_action_bar_default_padding_material;
    public static final int abc_action_bar_icon_vertical_padding_material = R.dimen.abc_action_bar_icon_vertical_padding_material;
    public static final int abc_action_bar_navigation_padding_start_material = R.dimen.abc_action_bar_navigation_padding_start_material;
    public static final int abc_action_bar_overflow_padding_end_material = R.dimen.abc_action_bar_overflow_padding_end_material;
    public static final int abc_action_bar_overflow_padding_start_material = R.dimen.abc_action_bar_overflow_padding_start_material;
    /**
     * The same ID can yield different pixel counts on different devices or after a configuration
     * change, because density and size qualifiers pick the XML value; re-resolve rather than
     * caching pixels across changes.
     */
    public static final int abc_action_bar_progress_bar_size = R.dimen.abc_action_bar_progress_bar_size;
    public static final int abc_action_bar_stacked_max_height = R.dimen.abc_action_bar_stacked_max_height;
    public static final int abc_action_bar_stacked_tab_max_width = R.dimen.abc_action_bar_stacked_tab_max_width;
    public static final int abc_action_bar_subtitle_bottom_margin_material = R.dimen.abc_action_bar_subtitle_bottom_margin_material;
    public static final int abc_action_bar_subtitle_top_margin_material = R.dimen.abc_action_bar_subtitle_top_margin_material;
    public static final int abc_action_button_min_height_material = R.dimen.abc_action_button_min_height_material;
    public static final int abc_action_button_min_width_material = R.dimen.abc_action_button_min_width_material;
    public static final int abc_action_button_min_width_overflow_material = R.dimen.abc_action_button_min_width_overflow_material;
    public static final int abc_alert_dialog_button_bar_height = R.dimen.abc_alert_dialog_button_bar_height;
    public static final int abc_button_inset_horizontal_material = R.dimen.abc_button_inset_horizontal_material;

    public static final int abc_button_inset_vertical_material = R.dimen.abc_button_inset_vertical_material;
    public static final int abc_button_padding_horizontal_material = R.dimen.abc_button_padding_horizontal_material;
    public static final int abc_button_padding_vertical_material = R.dimen.abc_button_padding_vertical_material;
    /**
     * The mixed camelCase in abc_config_prefDialogWidth is part of the resource name and must
     * match it character for character, or R.dimen has no such field.
     */
    public static final int abc_config_prefDialogWidth = R.dimen.abc_config_prefDialogWidth;
    public static final int abc_control_corner_material = R.dimen.abc_control_corner_material;
    public static final int abc_control_inset_material = R.dimen.abc_control_inset_material;
    public static final int abc_control_padding_material = R.dimen.abc_control_padding_material;
    public static final int abc_dialog_list_padding_vertical_material = R.dimen.abc_dialog_list_padding_vertical_material;
    public static final int abc_dialog_min_width_major = R.dimen.abc_dialog_min_width_major;
    public static final int abc_dialog_min_width_minor = R.dimen.abc_dialog_min_width_minor;
    public static final int abc_dialog_padding_material = R.dimen.abc_dialog_padding_material;
    public static final int abc_dialog_padding_top_material = R.dimen.abc_dialog_padding_top_material;
    /**
     * These sit under R.dimen like the rest; if the XML item holds a plain float rather than a
     * dimension, getDimension throws, and the value has to be read through getValue into a
     * TypedValue.
     */
    public static final int abc_disabled_alpha_material_dark = R.dimen.abc_disabled_alpha_material_dark;
    public static final int abc_disabled_alpha_material_light = R.dimen.abc_disabled_alpha_material_light;
    public static final int abc_dropdownitem_icon_width = R.dimen.abc_dropdownitem_icon_width;
    public static final int abc_dropdownitem_text_padding_left = R.dimen.abc_dropdownitem_text_padding_left;
    public static final int abc_dropdownitem_text_padding_right = R.dimen.abc_dropdownitem_text_padding_right;
    public static final int abc_edit_text_inset_bottom_material = R.dimen.abc_edit_text_inset_bottom_material;
    public static final int abc_edit_text_inset_horizontal_material = R.dimen.abc_edit_text_inset_horizontal_material;

    public static final int abc_edit_text_inset_top_material = R.dimen.abc_edit_text_inset_top_material;
    /**
     * A field here is an ID, not a length; handing it to setPadding or setElevation as a pixel
     * count gives a meaningless size.
     */
    public static final int abc_floating_window_z = R.dimen.abc_floating_window_z;
    public static final int abc_list_item_padding_horizontal_material = R.dimen.abc_list_item_padding_horizontal_material;
    public static final int abc_panel_menu_list_width = R.dimen.abc_panel_menu_list_width;
    public static final int abc_search_view_preferred_width = R.dimen.abc_search_view_preferred_width;
    public static final int abc_search_view_text_min_width = R.dimen.abc_search_view_text_min_width;
    public static final int abc_switch_padding = R.dimen.abc_switch_padding;
    /**
     * TextView.setTextSize(float) reads its argument as sp, but getDimension has already converted
     * to pixels, so use setTextSize(TypedValue.COMPLEX_UNIT_PX, value) or the size is scaled
     * twice.
     */
    public static final int abc_text_size_body_1_material = R.dimen.abc_text_size_body_1_material;
    public static final int abc_text_size_body_2_material = R.dimen.abc_text_size_body_2_material;
    public static final int abc_text_size_button_material = R.dimen.abc_text_size_button_material;
    public static final int abc_text_size_caption_material = R.dimen.abc_text_size_caption_material;
    public static final int abc_text_size_display_1_material = R.dimen.abc_text_size_display_1_material;
    public static final int abc_text_size_display_2_material = R.dimen.abc_text_size_display_2_material;
    public static final int abc_text_size_display_3_material = R.dimen.abc_text_size_display_3_material;
    public static final int abc_text_size_display_4_material = R.dimen.abc_text_size_display_4_material;
    public static final int abc_text_size_headline_material = R.dimen.abc_text_size_headline_material;
    public static final int abc_text_size_large_material = R.dimen.abc_text_size_large_material;
    public static final int abc_text_size_medium_material = R.dimen.abc_text_size_medium_material;
    public static final int abc_text_size_menu_material = R.dimen.abc_text_size_menu_material;
    public static final int abc_text_size_small_material = R.dimen.abc_text_size_small_material;
    public static final int abc_text_size_subhead_material = R.dimen.abc_text_size_subhead_material;

    public static final int abc_text_size_subtitle_material_toolbar = R.dimen.abc_text_size_subtitle_material_toolbar;
    public static final int abc_text_size_title_material = R.dimen.abc_text_size_title_material;
    public static final int abc_text_size_title_material_toolbar = R.dimen.abc_text_size_title_material_toolbar;

    /**
     * Like every field here, this value is only as stable as the build that generated R;
     * persisting it across app updates may point it at another resource.
     */
    public static final int actionbar_compat_button_width = R.dimen.actionbar_compat_button_width;
    public static final int bandwidth_progress_stroke_width = R.dimen.bandwidth_progress_stroke_width;
    public static final int bandwidth_select_padding = R.dimen.bandwidth_select_padding;
    public static final int circle_indicator_radius = R.dimen.circle_indicator_radius;
    public static final int content_entry_medium_size = R.dimen.content_entry_medium_size;
    /**
     * The four dialog_fixed fields are separate resources; which one applies is up to the calling
     * code, not to anything in this class.
     */
    public static final int dialog_fixed_height_major = R.dimen.dialog_fixed_height_major;
    public static final int dialog_fixed_height_minor = R.dimen.dialog_fixed_height_minor;
    public static final int dialog_fixed_width_major = R.dimen.dialog_fixed_width_major;
    public static final int dialog_fixed_width_minor = R.dimen.dialog_fixed_width_minor;
    public static final int disabled_alpha_material_dark = R.dimen.disabled_alpha_material_dark;
    public static final int disabled_alpha_material_light = R.dimen.disabled_alpha_material_light;

    /**
     * Blank lines here only group entries for reading and do not affect values or lookups.
     */
    public static final int dragging_area_top = R.dimen.dragging_area_top;
    public static final int gallery_spacing = R.dimen.gallery_spacing;

    public static final int market_action_bar_height = R.dimen.market_action_bar_height;
    public static final int notification_large_icon_height = R.dimen.notification_large_icon_height;
    public static final int notification_large_icon_width = R.dimen.notification_large_icon_width;
    public static final int notification_subtext_size = R.dimen.notification_subtext_size;
    /**
     * Distances compared against touch coordinates should be resolved to pixels first, since
     * MotionEvent positions are in pixels while the resource may be declared in dp.
     */
    public static final int player_touch_precision = R.dimen.player_touch_precision;
    public static final int preference_icon_minWidth = R.dimen.preference_icon_minWidth;
    public static final int preference_item_padding_inner = R.dimen.preference_item_padding_inner;
    public static final int preference_item_padding_side = R.dimen.preference_item_padding_side;
    public static final int preference_widget_width = R.dimen.preference_widget_width;

    public static final int preview_width = R.dimen.preview_width;
    /**
     * The text_ series has eight separate size resources; how they relate in size is set by their
     * XML definitions, not by their names or their order here.
     */
    public static final int text_large = R.dimen.text_large;
    public static final int text_larger = R.dimen.text_larger;
    public static final int text_largest = R.dimen.text_largest;
    public static final int text_medium = R.dimen.text_medium;
    public static final int text_micro = R.dimen.text_micro;
    public static final int text_nano = R.dimen.text_nano;
    public static final int text_pico = R.dimen.text_pico;
    public static final int text_small = R.dimen.text_small;
    /**
     * The vod_control padding fields come as horizontal and vertical pairs, for normal and pause,
     * and each member is resolved on its own.
     */
    public static final int vod_control_button_padding_horizontal = R.dimen.vod_control_button_padding_horizontal;
    public static final int vod_control_button_padding_vertical = R.dimen.vod_control_button_padding_vertical;
    public static final int vod_control_gradient_radius = R.dimen.vod_control_gradient_radius;
    public static final int vod_control_height = R.dimen.vod_control_height;
    public static final int vod_control_margin = R.dimen.vod_control_margin;

    public static final int vod_control_pause_padding_horizontal = R.dimen.vod_control_pause_padding_horizontal;
    public static final int vod_control_pause_padding_vertical = R.dimen.vod_control_pause_padding_vertical;
    public static final int vod_timeline_step = R.dimen.vod_timeline_step;
    /**
     * If volume_scale_value is declared in dp or sp, getDimension multiplies it by the display
     * density, so a caller wanting the raw number must read it through TypedValue rather than as a
     * dimension.
     */
    public static final int volume_scale_value = R.dimen.volume_scale_value;
}
