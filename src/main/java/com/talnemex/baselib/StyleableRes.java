/*
 * Re-exports the baselib declare-styleable arrays and their attribute indexes as plain constants,
 * so views can read their XML attributes without naming R directly. A view passes one array to
 * obtainStyledAttributes, then reads each attribute with the index constant from the same group.
 */
package com.talnemex.baselib;

/**
 * Each array lists the attributes of one declare-styleable and each int is an index into the
 * TypedArray that obtainStyledAttributes returns for that array, as R.styleable gives them.
 */
public final class StyleableRes {
    /**
     * Each index with the DrawerMainMenu_ prefix is a position within this array, so it is only
     * meaningful in a TypedArray obtained with this array; used with another array it reads a
     * different attribute.
     */
    public static final int[] DrawerMainMenu = R.styleable.DrawerMainMenu;
    public static final int DrawerMainMenu_layout_menu = R.styleable.DrawerMainMenu_layout_menu;
    public static final int DrawerMainMenu_layout_content = R.styleable.DrawerMainMenu_layout_content;
    public static final int DrawerMainMenu_layout_main = R.styleable.DrawerMainMenu_layout_main;
    public static final int DrawerMainMenu_hide_action_bar_on_drawer_open = R.styleable.DrawerMainMenu_hide_action_bar_on_drawer_open;
    public static final int[] FontableTextView = R.styleable.FontableTextView;
    public static final int FontableTextView_text_font_asset = R.styleable.FontableTextView_text_font_asset;
    public static final int[] ImageProgressBar = R.styleable.ImageProgressBar;
    public static final int ImageProgressBar_progress_orientation = R.styleable.ImageProgressBar_progress_orientation;
    /**
     * These four header sizing indexes are positions within PagerWithHeader, not global attribute
     * ids.
     */
    public static final int[] PagerWithHeader = R.styleable.PagerWithHeader;
    public static final int PagerWithHeader_header_aspect_ratio = R.styleable.PagerWithHeader_header_aspect_ratio;
    public static final int PagerWithHeader_header_bottom_offset = R.styleable.PagerWithHeader_header_bottom_offset;
    public static final int PagerWithHeader_header_height = R.styleable.PagerWithHeader_header_height;
    public static final int PagerWithHeader_header_relative_height = R.styleable.PagerWithHeader_header_relative_height;
    public static final int[] ViewSize = R.styleable.ViewSize;
    public static final int ViewSize_aspect_ratio = R.styleable.ViewSize_aspect_ratio;
    public static final int ViewSize_max_aspect_ratio = R.styleable.ViewSize_max_aspect_ratio;
}
