/*
 * Holds a table of named int ids with the same structure as the other tables: a final class of
 * public static final int fields set from int literals, with no methods and no mutable state.
 * Because each field is a constant expression, a number can be matched against these fields in
 * switch case labels, and changing a literal takes effect in other classes only after they are
 * recompiled. The ids lie between 2131689472 (action_bar_activity_content) and 2131689964
 * (menu_share). That is above every number in DrawableResources and IntegerResources, so an id
 * never equals a handle from those tables.
 */
package com.talnemex.tv.resources;

/**
 * Every member is static, so an instance of this final class would carry nothing; the fields are
 * read through the class.
 */
public final class IdResources {
    /**
     * action0 is 2131689925, far above action_bar at 2131689617 right after it. The list is
     * ordered by name, not by number, so a shared name prefix does not mean a contiguous range of
     * ids.
     */
    public static final int action0 = 2131689925;
    public static final int action_bar = 2131689617;
    /**
     * This entry holds the lowest id in the table, and the low block counts up from it:
     * action_bar_spinner is 2131689473 and action_menu_divider is 2131689474.
     */
    public static final int action_bar_activity_content = 2131689472;
    public static final int action_bar_container = 2131689616;
    public static final int action_bar_root = 2131689612;
    public static final int action_bar_spinner = 2131689473;
    public static final int action_bar_subtitle = 2131689589;
    public static final int action_bar_title = 2131689588;
    public static final int action_context_bar = 2131689618;
    public static final int action_divider = 2131689929;
    public static final int action_menu_divider = 2131689474;
    public static final int action_menu_presenter = 2131689475;
    public static final int action_mode_bar = 2131689614;
    public static final int action_mode_bar_stub = 2131689613;
    public static final int action_mode_close_button = 2131689590;
    public static final int actionbar_compat_title = 2131689476;
    public static final int activity_chooser_view_content = 2131689591;
    public static final int activity_test_container = 2131689670;
    public static final int adapter_view_holder = 2131689477;
    public static final int alertTitle = 2131689601;
    /**
     * all takes 2131689544, just below the corner names left_bottom, left_top, right_bottom and
     * right_top at 2131689545 to 2131689548.
     */
    public static final int all = 2131689544;

    public static final int always = 2131689559;
    public static final int appbar = 2131689638;
    public static final int audio_view = 2131689662;
    public static final int bandwidths_radio_group = 2131689686;

    /**
     * beginning and middle are adjacent, at 2131689554 and 2131689555, but end is 2131689536
     * inside the placement run.
     */
    public static final int beginning = 2131689554;
    public static final int bookshelf_seekbar = 2131689699;
    /**
     * bottom starts a run of fourteen consecutive ids. The run goes on through center,
     * center_horizontal, center_vertical, clip_horizontal, clip_vertical, end, fill,
     * fill_horizontal, fill_vertical, left, right and start, and ends at top with 2131689543.
     * Sorting by name scatters these entries across the listing.
     */
    public static final int bottom = 2131689530;
    public static final int bottom_panel = 2131689849;
    /**
     * bottom_to_top 2131689550, left_to_right 2131689551, right_to_left 2131689552 and
     * top_to_bottom 2131689553 form another four-number block declared far apart.
     */
    public static final int bottom_to_top = 2131689550;
    public static final int branding_layout = 2131689652;
    public static final int brightness = 2131689938;
    public static final int build = 2131689478;
    public static final int buttonPanel = 2131689607;
    public static final int cancel_action = 2131689926;
    public static final int center = 2131689531;
    public static final int center_horizontal = 2131689532;
    public static final int center_vertical = 2131689533;
    public static final int chartsView = 2131689800;
    public static final int checkbox = 2131689609;
    public static final int chronometer = 2131689931;

    public static final int clip_horizontal = 2131689534;
    public static final int clip_vertical = 2131689535;
    public static final int close = 2131689672;
    public static final int collapseActionView = 2131689560;
    public static final int collapsing_toolbar = 2131689639;

    public static final int container = 2131689641;
    public static final int container_root = 2131689637;
    public static final int content = 2131689479;
    public static final int contentPanel = 2131689602;
    public static final int control = 2131689797;
    public static final int control_expanded = 2131689798;
    public static final int copyright = 2131689480;
    public static final int crop = 2131689481;
    public static final int custom = 2131689606;
    public static final int customPanel = 2131689605;

    /**
     * The modifiers are written as final static rather than static final. Modifier order has no
     * meaning in Java, so date and decor_content_parent are constants exactly like their
     * neighbours.
     */
    public final static int date = 2131689901;
    public final static int decor_content_parent = 2131689615;
    public static final int default_activity_button = 2131689594;
    public static final int description = 2131689897;
    public static final int deviceList = 2131689694;
    public static final int dgv_wobble_tag = 2131689482;
    public static final int dialog = 2131689564;
    public static final int dialog_rate_rate = 2131689697;

    public static final int disableHome = 2131689517;

    public static final int downloading = 2131689924;
    public static final int drawer_layout = 2131689636;
    public static final int drawer_menu = 2131689644;
    public static final int dropdown = 2131689565;
    public static final int edit_query = 2131689619;
    public static final int empty_loading = 2131689923;
    public static final int end = 2131689536;
    public static final int end_padder = 2131689935;
    /**
     * enterAlways 2131689524, enterAlwaysCollapsed 2131689525, exitUntilCollapsed 2131689526,
     * scroll 2131689527, parallax 2131689528 and pin 2131689529 are consecutive and end just below
     * bottom at 2131689530.
     */
    public static final int enterAlways = 2131689524;
    public static final int enterAlwaysCollapsed = 2131689525;
    public static final int exitUntilCollapsed = 2131689526;
    public static final int expand_activities_button = 2131689592;
    public static final int expanded_menu = 2131689608;
    public static final int feature_description = 2131689659;
    public static final int feature_title = 2131689658;
    public static final int fill = 2131689537;
    public static final int fill_horizontal = 2131689538;
    public static final int fill_vertical = 2131689539;
    public static final int fixed = 2131689566;
    public static final int fullscreen = 2131689483;
    /**
     * The five fullscreen_buttons ids are declared alphabetically but numbered fast_rewind
     * 2131689852, rewind 2131689853, pause 2131689854, forward 2131689855 and fast_forward
     * 2131689856, so numeric order and declaration order differ.
     */
    public static final int fullscreen_buttons_fast_forward = 2131689856;
    public static final int fullscreen_buttons_fast_rewind = 2131689852;
    public static final int fullscreen_buttons_forward = 2131689855;
    public static final int fullscreen_buttons_pause = 2131689854;
    public static final int fullscreen_buttons_rewind = 2131689853;
    /**
     * This entry is 2131689851 and sits between fullscreen_elapsed_time at 2131689850 and the
     * first button id at 2131689852.
     */
    public static final int fullscreen_control_buttons = 2131689851;
    public static final int fullscreen_elapsed_time = 2131689850;
    public static final int fullscreen_main = 2131689660;
    public static final int fullscreen_main_container = 2131689665;
    public static final int fullscreen_main_video = 2131689661;
    public static final int fullscreen_main_video_texture = 2131689666;
    public static final int fullscreen_main_visibility_controller = 2131689664;
    public static final int fullscreen_seek_relative_time = 2131689848;
    public static final int fullscreen_total_time = 2131689857;
    public static final int fullscreen_vod_timeline = 2131689858;
    public static final int gallery = 2131689802;

    public static final int grid = 2131689768;
    public static final int header_container = 2131689640;
    public static final int hide_menu = 2131689801;
    public static final int home = 2131689484;
    public static final int homeAsUp = 2131689518;
    /**
     * IdResources.icon 2131689596 has a namesake, DrawableResources.icon 2130837711. The two
     * cannot be swapped, and the numbers show which table each came from.
     */
    public static final int icon = 2131689596;
    public static final int icon_frame = 2131689940;
    public static final int ifRoom = 2131689561;
    public static final int image = 2131689593;
    public static final int image_view_tag_key = 2131689485;
    public static final int info = 2131689934;
    public static final int item_player_vod_id = 2131689900;
    public static final int item_touch_helper_previous_elevation = 2131689486;
    public static final int left = 2131689540;
    public static final int left_bottom = 2131689545;
    public static final int left_drawer = 2131689671;
    public static final int left_to_right = 2131689551;
    public static final int left_top = 2131689546;
    public static final int legal = 2131689635;
    public static final int line1 = 2131689930;
    public static final int line3 = 2131689933;
    public static final int list = 2131689487;
    /**
     * listMode 2131689514, normal 2131689515 and tabMode 2131689516 are consecutive and follow
     * view_offset_helper at 2131689513.
     */
    public static final int listMode = 2131689514;
    public static final int list_item = 2131689595;
    public static final int loading = 2131689770;
    public static final int loading_dialog = 2131689922;
    public static final int loading_progress = 2131689643;
    public static final int login = 2131689944;
    public static final int logo = 2131689634;
    public static final int logo_panel = 2131689632;
    public static final int low_speed = 2131689684;
    public static final int main = 2131689682;
    public static final int main_activity_menu = 2131689488;
    public static final int main_activity_switcher = 2131689650;
    public static final int main_container = 2131689645;
    public static final int media_actions = 2131689928;
    /**
     * The menu_ ids fall in two bands. menu_audio_processing, menu_lock, menu_scale,
     * menu_select_bandwidth and menu_sleep_timer hold 2131689489 to 2131689493. menu_download,
     * menu_pip, menu_crop and the remaining ones lie between 2131689950 and 2131689964.
     */
    public static final int menu_audio_processing = 2131689489;
    public static final int menu_channels = 2131689958;
    public static final int menu_crop = 2131689952;
    public static final int menu_download = 2131689950;
    public static final int menu_hud = 2131689955;
    public static final int menu_lock = 2131689490;
    public static final int menu_pip = 2131689951;
    public static final int menu_player_main_group = 2131689957;
    public static final int menu_refresh = 2131689960;
    public static final int menu_rotate = 2131689953;
    public static final int menu_scale = 2131689491;
    public static final int menu_search = 2131689956;
    public static final int menu_select_bandwidth = 2131689492;
    public static final int menu_share = 2131689964;
    public static final int menu_sleep_timer = 2131689493;
    public static final int message = 2131689700;
    public static final int middle = 2131689555;
    public static final int mini = 2131689549;
    public static final int mini_controller_container = 2131689642;
    public static final int mode = 2131689683;
    public static final int multiply = 2131689569;
    public static final int name = 2131689494;
    public static final int never = 2131689562;
    public static final int next_button = 2131689654;
    public static final int next_button_last = 2131689657;
    /**
     * none is 2131689519, between disableHome and homeAsUp below it at 2131689517 and 2131689518
     * and showCustom, showHome, showTitle and useLogo above it at 2131689520 to 2131689523.
     */
    public static final int none = 2131689519;
    public static final int normal = 2131689515;
    public static final int null_value = 2131689495;
    public static final int page_channel = 2131689496;
    public static final int page_games = 2131689497;
    public static final int page_indicator = 2131689655;
    public static final int page_photos = 2131689498;
    public static final int page_videos = 2131689499;
    public static final int pager = 2131689653;
    public static final int pager_indicator = 2131689711;
    public static final int pager_layout = 2131689651;
    public static final int parallax = 2131689528;
    public static final int parentPanel = 2131689598;
    public static final int pass = 2131689945;
    public static final int password_edit = 2131689696;
    public static final int password_label = 2131689695;
    public static final int pause = 2131689899;
    public static final int pin = 2131689529;
    public static final int play = 2131689721;
    /**
     * IdResources.play_icon 2131689500 and DrawableResources.play_icon 2130837727 share a simple
     * name, so the class prefix decides which table a reference reads.
     */
    public static final int play_icon = 2131689500;
    public static final int player_type = 2131689799;
    public static final int preference_view = 2131689663;
    public static final int preview = 2131689796;
    public static final int progress = 2131689673;
    public static final int progress_circular = 2131689501;
    public static final int progress_horizontal = 2131689502;
    public static final int provider_container = 2131689943;
    public static final int radio = 2131689611;
    public static final int rate = 2131689633;
    public static final int registration_button_ok = 2131689668;
    public static final int registration_button_skip = 2131689669;
    public static final int registration_container = 2131689667;
    public static final int right = 2131689541;
    public static final int right_bottom = 2131689547;
    public static final int right_to_left = 2131689552;
    public static final int right_top = 2131689548;
    public static final int screen = 2131689570;
    public static final int scroll = 2131689527;
    public static final int scrollView = 2131689603;
    public static final int scrollable = 2131689567;
    /**
     * Eleven consecutive ids run from search_bar 2131689620 through search_voice_btn 2131689630.
     * submit_area 2131689628 is one of them even though it sorts elsewhere by name.
     */
    public static final int search_badge = 2131689621;
    public static final int search_bar = 2131689620;
    public static final int search_button = 2131689622;
    public static final int search_close_btn = 2131689627;
    public static final int search_edit_frame = 2131689623;
    public static final int search_go_btn = 2131689629;
    public static final int search_mag_icon = 2131689624;
    public static final int search_plate = 2131689625;
    public static final int search_src_text = 2131689626;
    public static final int search_voice_btn = 2131689630;
    public static final int select_dialog_listview = 2131689631;
    public static final int shortcut = 2131689610;
    public static final int showCustom = 2131689520;
    public static final int showHome = 2131689521;
    public static final int showTitle = 2131689522;
    public static final int showcase_button = 2131689503;
    public static final int showcase_sub_text = 2131689504;
    public static final int showcase_title_text = 2131689505;
    public static final int skip_button = 2131689656;
    /**
     * snackbar_action is one above snackbar_text at 2131689920, the reverse of their declared
     * order.
     */
    public static final int snackbar_action = 2131689921;

    public static final int snackbar_text = 2131689920;
    public static final int split_action_bar = 2131689506;
    public static final int splash = 2131689649;
    public static final int src_atop = 2131689571;
    public static final int src_in = 2131689572;
    public static final int src_over = 2131689573;
    public static final int start = 2131689542;
    public static final int status = 2131689946;
    public static final int status_bar_latest_event_content = 2131689927;
    public static final int stop = 2131689898;
    public static final int submit_area = 2131689628;
    public static final int subtitle = 2131689730;
    public static final int switchWidget = 2131689941;
    public static final int switcher_root_row1 = 2131689507;
    public static final int switcher_root_row2 = 2131689508;
    public static final int tabMode = 2131689516;
    public static final int text = 2131689698;
    public static final int text2 = 2131689932;
    public static final int textSpacerNoButtons = 2131689604;
    public static final int time = 2131689728;
    public static final int timer_radio_group = 2131689947;
    public static final int title = 2131689597;
    /**
     * topPanel 2131689599 is declared before title_template 2131689600, which breaks name order
     * but changes nothing for code that reads the fields by name.
     */
    public static final int topPanel = 2131689599;
    public static final int title_template = 2131689600;
    public static final int toast_layout_root = 2131689948;
    public static final int toggle_marker = 2131689509;
    public static final int top = 2131689543;
    public static final int top_to_bottom = 2131689553;
    public static final int tracks_radio_group = 2131689685;
    public static final int triangle_layout = 2131689687;
    public static final int triangle_progress = 2131689688;
    /**
     * up 2131689510 lies in the low block beside toggle_marker 2131689509 and version 2131689511,
     * far from top at 2131689543.
     */
    public static final int up = 2131689510;
    public static final int useLogo = 2131689523;
    public static final int value = 2131689875;
    public static final int version = 2131689511;
    public static final int version_and_build = 2131689512;
    public static final int video = 2131689795;
    public static final int video_frame_layout_holder = 2131689794;
    public static final int view_empty = 2131689937;
    public static final int view_full = 2131689936;
    public static final int view_offset_helper = 2131689513;
    public static final int volume_icon = 2131689939;
    public static final int waiting = 2131689674;
    public static final int webview_container = 2131689675;
    public static final int withText = 2131689563;
    /**
     * wrap_content 2131689568 is part of a consecutive run that goes from always 2131689559
     * through withText, dialog, dropdown, fixed and scrollable to multiply, screen, src_atop,
     * src_in and src_over at 2131689573.
     */
    public static final int wrap_content = 2131689568;
}
