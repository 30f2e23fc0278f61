/*
 * Declares static final int constants, one per named flag, inside a final class. Each is
 * initialized with a literal, so it is a compile-time constant that Java copies into any class
 * that uses it. Changing a value therefore only takes effect in callers after they are recompiled
 * too.
 */
package com.talnemex.advertisement;

public final class BoolResources {
    public static final int abc_action_bar_embed_tabs=2131492866;
    /**
     * The values are not in declaration order; this one is lower than the constant declared above
     * it.
     */
    public static final int abc_action_bar_embed_tabs_pre_jb=2131492864;
    public static final int abc_action_bar_expanded_action_views_exclusive=2131492868;
    public static final int abc_config_actionMenuItemAllCaps=2131492869;
    public static final int abc_config_allowActionMenuItemTextWithIcon=2131492865;
    public static final int abc_config_closeDialogWhenTouchOutside=2131492870;
    public static final int abc_config_showMenuShortcutsWhenKeyboardPresent=2131492871;
    public static final int action_bar_hides_on_drawer_opens=2131492872;
    public static final int bugsnag_enabled=2131492874;
    public static final int digivive=2131492875;
    public static final int drm_player_only=2131492876;
    public static final int enable_request_account_on_start=2131492877;
    public static final int in_app_purchase=2131492878;
    public static final int native_player_supported=2131492867;
    public static final int offline_supported=2131492879;
    public static final int parental_enabled=2131492880;
    public static final int player_analytics=2131492881;
    public static final int push_action_without_dialog=2131492882;
    public static final int registration_enabled=2131492883;
    public static final int use_feedback=2131492885;
    public static final int use_new_ad_api=2131492886;
    public static final int user_rating_enabled=2131492887;
}
