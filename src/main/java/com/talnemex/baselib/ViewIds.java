/*
 * Holds integer ids for views as public static final int fields listed by name, for other code to
 * read. Some fields are constants set in their declarations. The others are blank finals filled by
 * the static block when the class is first initialized. There are no methods and no mutable state,
 * and the static block completes before any other class can read a blank final.
 */
package com.talnemex.baselib;

// View resource ids.
public final class ViewIds {
    /**
     * The values do not follow name order. action0 holds 2131689925 while the next field,
     * action_bar, holds 2131689617, so no value can be inferred from where a field sits in the
     * list.
     */
    public static final int action0 = 2131689925;
    public static final int action_bar = 2131689617;
    /**
     * action_bar_activity_content holds 2131689472, the smallest value in this class.
     * action_bar_spinner, action_menu_divider, action_menu_presenter and actionbar_compat_title
     * follow at 2131689473 through 2131689476.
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
    public static final int all = 2131689544;
    public static final int always = 2131689559;
    /**
     * audio_view has no value in its declaration, so it must receive exactly one assignment in the
     * static block. Because it is not a constant expression, it also cannot serve as a switch case
     * label.
     */
    public static final int audio_view;
    public static final int bandwidths_radio_group;
    public static final int beginning = 2131689554;
    public static final int bookshelf_seekbar = 2131689699;
    public static final int bottom_panel = 2131689849;
    /**
     * bottom_to_top, left_to_right, right_to_left and top_to_bottom take 2131689550 through
     * 2131689553, although they sit far apart in this list. beginning at 2131689554 and middle at
     * 2131689555 follow on.
     */
    public static final int bottom_to_top = 2131689550;
    public static final int branding_layout;
    public static final int brightness = 2131689938;
    public static final int build;
    /**
     * The panel ids form one unbroken run of ten values. It goes from parentPanel at 2131689598
     * through topPanel, title_template, alertTitle, contentPanel, scrollView, textSpacerNoButtons,
     * customPanel and custom, to buttonPanel at 2131689607.
     */
    public static final int buttonPanel = 2131689607;
    public static final int cancel_action = 2131689926;
    public static final int chartsView;
    public static final int checkbox = 2131689609;
    public static final int chronometer = 2131689931;
    public static final int close;
    public static final int collapseActionView = 2131689560;
    public static final int container;
    public static final int content;
    public static final int contentPanel = 2131689602;
    public static final int copyright;
    public static final int custom = 2131689606;
    public static final int customPanel = 2131689605;
    public static final int decor_content_parent = 2131689615;
    public static final int default_activity_button = 2131689594;
    public static final int deviceList = 2131689694;
    public static final int dialog = 2131689564;
    public static final int dialog_rate_rate = 2131689697;
    public static final int disableHome = 2131689517;
    public static final int downloading = 2131689924;
    public static final int drawer_layout;
    public static final int dropdown = 2131689565;
    public static final int edit_query = 2131689619;
    public static final int empty_loading = 2131689923;
    public static final int end = 2131689536;
    public static final int end_padder = 2131689935;
    public static final int expand_activities_button = 2131689592;
    public static final int expanded_menu = 2131689608;
    public static final int feature_description;
    public static final int feature_title;
    public static final int fullscreen = 2131689483;
    /**
     * The five fullscreen_buttons_ fields get 2131689852 through 2131689856 in the static block.
     * They are assigned in the order fast_rewind, rewind, pause, forward, fast_forward, which
     * differs from their name order here.
     */
    public static final int fullscreen_buttons_fast_forward;
    public static final int fullscreen_buttons_fast_rewind;
    public static final int fullscreen_buttons_forward;
    public static final int fullscreen_buttons_pause;
    public static final int fullscreen_buttons_rewind;
    /**
     * With bottom_panel at 2131689849, the fullscreen controls fill 2131689848 through 2131689858.
     * Only bottom_panel and fullscreen_control_buttons are constants; the other nine values come
     * from the static block.
     */
    public static final int fullscreen_control_buttons = 2131689851;
    public static final int fullscreen_elapsed_time;
    public static final int fullscreen_main;
    public static final int fullscreen_main_container;
    public static final int fullscreen_main_video;
    public static final int fullscreen_main_video_texture;
    /**
     * fullscreen_main_visibility_controller is the only constant in the run 2131689660 to
     * 2131689666. fullscreen_main, fullscreen_main_video, audio_view, preference_view,
     * fullscreen_main_container and fullscreen_main_video_texture take the other six values.
     */
    public static final int fullscreen_main_visibility_controller = 2131689664;
    public static final int fullscreen_seek_relative_time;
    public static final int fullscreen_total_time;
    public static final int fullscreen_vod_timeline;
    public static final int grid = 2131689768;
    public static final int hide_menu;
    public static final int home = 2131689484;
    public static final int homeAsUp = 2131689518;
    /**
     * This icon is 2131689596 and shares only its name with DrawableIds.icon. Static-importing
     * both classes makes an unqualified icon ambiguous.
     */
    public static final int icon = 2131689596;
    public static final int icon_frame = 2131689940;
    public static final int ifRoom = 2131689561;
    public static final int image = 2131689593;
    public static final int image_view_tag_key;
    public static final int info = 2131689934;
    /**
     * all, left_bottom, left_top, right_bottom and right_top hold 2131689544 through 2131689548,
     * one apart, in that order.
     */
    public static final int left_bottom = 2131689545;
    public static final int left_drawer = 2131689671;
    public static final int left_to_right = 2131689551;
    public static final int left_top = 2131689546;
    public static final int legal;
    /**
     * line1, chronometer, text2, line3, info and end_padder take 2131689930 through 2131689935, in
     * that order.
     */
    public static final int line1 = 2131689930;
    public static final int line3 = 2131689933;
    public static final int listMode = 2131689514;
    public static final int list_item = 2131689595;
    public static final int loading_dialog = 2131689922;
    public static final int login = 2131689944;
    public static final int logo;
    public static final int logo_panel;
    public static final int low_speed;
    public static final int main;
    public static final int main_activity_menu;
    public static final int main_activity_switcher;
    public static final int main_container;
    public static final int media_actions = 2131689928;
    /**
     * menu_audio_processing is a constant at 2131689489. Its neighbours are main_activity_menu at
     * 2131689488 and menu_lock, menu_scale, menu_select_bandwidth and menu_sleep_timer at
     * 2131689490 to 2131689493, all of them set in the static block. A switch over these ids can
     * therefore use only menu_audio_processing as a case label.
     */
    public static final int menu_audio_processing = 2131689489;
    public static final int menu_lock;
    public static final int menu_refresh;
    public static final int menu_scale;
    public static final int menu_search;
    public static final int menu_select_bandwidth;
    public static final int menu_sleep_timer;
    public static final int message = 2131689700;
    public static final int middle = 2131689555;
    public static final int mini_controller_container = 2131689642;
    public static final int mode = 2131689683;
    public static final int multiply = 2131689569;
    public static final int name;
    public static final int never = 2131689562;
    public static final int next_button;
    public static final int next_button_last;
    /**
     * listMode, normal, tabMode, disableHome, homeAsUp, none, showCustom, showHome, showTitle and
     * useLogo are all constants. Together they fill 2131689514 through 2131689523 without a gap.
     */
    public static final int none = 2131689519;
    public static final int normal = 2131689515;
    public static final int null_value;
    public static final int page_indicator;
    public static final int pager;
    public static final int pager_layout;
    public static final int parentPanel = 2131689598;
    public static final int pass = 2131689945;
    public static final int password_edit;
    public static final int password_label;
    public static final int player_type;
    public static final int preference_view;
    public static final int progress;
    public static final int progress_circular = 2131689501;
    public static final int progress_horizontal = 2131689502;
    public static final int provider_container = 2131689943;
    public static final int radio = 2131689611;
    public static final int rate;
    public static final int registration_button_ok;
    public static final int registration_button_skip;
    public static final int registration_container;
    public static final int right_bottom = 2131689547;
    public static final int right_to_left = 2131689552;
    public static final int right_top = 2131689548;
    public static final int screen = 2131689570;
    public static final int scrollView = 2131689603;
    /**
     * The search ids hold 2131689619, for edit_query, through 2131689630, for search_voice_btn,
     * but not in name order. search_close_btn at 2131689627 comes after search_src_text at
     * 2131689626 although it sorts before it.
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
    public static final int skip_button;
    /**
     * From split_action_bar at 2131689506, the values run one apart through switcher_root_row1,
     * switcher_root_row2 and toggle_marker to up at 2131689510. version and version_and_build take
     * 2131689511 and 2131689512 in the static block.
     */
    public static final int split_action_bar = 2131689506;
    /**
     * multiply, screen, src_atop, src_in and src_over hold 2131689569 through 2131689573.
     */
    public static final int src_atop = 2131689571;
    public static final int src_in = 2131689572;
    public static final int src_over = 2131689573;
    public static final int status = 2131689946;
    public static final int status_bar_latest_event_content = 2131689927;
    public static final int submit_area = 2131689628;
    public static final int switchWidget = 2131689941;
    public static final int switcher_root_row1 = 2131689507;
    public static final int switcher_root_row2 = 2131689508;
    public static final int tabMode = 2131689516;
    public static final int text;
    public static final int text2 = 2131689932;
    public static final int textSpacerNoButtons = 2131689604;
    public static final int time = 2131689728;
    public static final int timer_radio_group;
    public static final int title = 2131689597;
    public static final int title_template = 2131689600;
    public static final int toast_layout_root;
    public static final int toggle_marker = 2131689509;
    public static final int topPanel = 2131689599;
    public static final int top_to_bottom = 2131689553;
    public static final int tracks_radio_group = 2131689685;
    public static final int triangle_layout;
    public static final int triangle_progress;
    public static final int up = 2131689510;
    public static final int useLogo = 2131689523;
    public static final int version;
    public static final int version_and_build;
    /**
     * view_full and view_empty get 2131689936 and 2131689937 in the static block. That places them
     * directly after end_padder at 2131689935 and before brightness and volume_icon at 2131689938
     * and 2131689939.
     */
    public static final int view_empty;
    public static final int view_full;
    public static final int volume_icon = 2131689939;
    public static final int waiting;
    public static final int webview_container;
    /**
     * always, collapseActionView, ifRoom, never and withText hold 2131689559 to 2131689563. dialog
     * and dropdown follow at 2131689564 and 2131689565.
     */
    public static final int withText = 2131689563;
    public static final int wrap_content = 2131689568;

    // These ids are assigned at class initialization rather than as compile-time constants.
    static {
        // Each blank final above gets its single assignment here. The class does not compile if
        // one is left out or assigned twice, so adding a field without a declared value means
        // adding a line to this block.
        audio_view = 2131689662;
        bandwidths_radio_group = 2131689686;
        branding_layout = 2131689652;
        build = 2131689478;
        chartsView = 2131689800;
        close = 2131689672;
        container = 2131689641;
        content = 2131689479;
        copyright = 2131689480;
        drawer_layout = 2131689636;
        feature_description = 2131689659;
        feature_title = 2131689658;
        fullscreen_buttons_fast_forward = 2131689856;
        fullscreen_buttons_fast_rewind = 2131689852;
        fullscreen_buttons_forward = 2131689855;
        fullscreen_buttons_pause = 2131689854;
        fullscreen_buttons_rewind = 2131689853;
        fullscreen_elapsed_time = 2131689850;
        fullscreen_main = 2131689660;
        fullscreen_main_container = 2131689665;
        fullscreen_main_video = 2131689661;
        fullscreen_main_video_texture = 2131689666;
        fullscreen_seek_relative_time = 2131689848;
        fullscreen_total_time = 2131689857;
        fullscreen_vod_timeline = 2131689858;
        hide_menu = 2131689801;
        image_view_tag_key = 2131689485;
        legal = 2131689635;
        logo = 2131689634;
        logo_panel = 2131689632;
        low_speed = 2131689684;
        main = 2131689682;
        main_activity_menu = 2131689488;
        main_activity_switcher = 2131689650;
        main_container = 2131689645;
        // menu_refresh at 2131689960 is the largest value in this class, above menu_search at
        // 2131689956. Neither sits next to the other menu_ values, which are at 2131689490 to
        // 2131689493.
        menu_lock = 2131689490;
        menu_refresh = 2131689960;
        menu_scale = 2131689491;
        menu_search = 2131689956;
        menu_select_bandwidth = 2131689492;
        menu_sleep_timer = 2131689493;
        name = 2131689494;
        next_button = 2131689654;
        next_button_last = 2131689657;
        null_value = 2131689495;
        page_indicator = 2131689655;
        pager = 2131689653;
        pager_layout = 2131689651;
        password_edit = 2131689696;
        password_label = 2131689695;
        player_type = 2131689799;
        preference_view = 2131689663;
        progress = 2131689673;
        rate = 2131689633;
        registration_button_ok = 2131689668;
        registration_button_skip = 2131689669;
        registration_container = 2131689667;
        skip_button = 2131689656;
        // text at 2131689698 sits among constants: deviceList at 2131689694, dialog_rate_rate at
        // 2131689697, bookshelf_seekbar at 2131689699 and message at 2131689700. password_label
        // and password_edit take 2131689695 and 2131689696 in this block.
        text = 2131689698;
        timer_radio_group = 2131689947;
        toast_layout_root = 2131689948;
        triangle_layout = 2131689687;
        triangle_progress = 2131689688;
        version = 2131689511;
        version_and_build = 2131689512;
        view_empty = 2131689937;
        view_full = 2131689936;
        waiting = 2131689674;
        // webview_container is assigned last. Reordering these lines changes nothing, because each
        // value is a literal and no assignment depends on another field.
        webview_container = 2131689675;
    }
}
