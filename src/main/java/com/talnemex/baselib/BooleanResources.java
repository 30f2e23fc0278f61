/*
 * Copies each boolean resource ID from this package's R into a public static final int of the same
 * name, giving other code one place to reach flag resources. Each field holds an ID, not the flag
 * itself, so the flag is read at runtime with Resources.getBoolean.
 */
package com.talnemex.baselib;

public final class BooleanResources {
    /**
     * Because the flag is looked up at runtime, resource qualifiers such as screen size or API
     * level can give the same ID a different true or false value on different devices.
     */
    public static final int abc_action_bar_embed_tabs = R.bool.abc_action_bar_embed_tabs;
    public static final int abc_action_bar_embed_tabs_pre_jb = R.bool.abc_action_bar_embed_tabs_pre_jb;
    public static final int abc_action_bar_expanded_action_views_exclusive = R.bool.abc_action_bar_expanded_action_views_exclusive;
    public static final int abc_config_actionMenuItemAllCaps = R.bool.abc_config_actionMenuItemAllCaps;
    public static final int abc_config_allowActionMenuItemTextWithIcon = R.bool.abc_config_allowActionMenuItemTextWithIcon;
    public static final int abc_config_closeDialogWhenTouchOutside = R.bool.abc_config_closeDialogWhenTouchOutside;
    public static final int abc_config_showMenuShortcutsWhenKeyboardPresent = R.bool.abc_config_showMenuShortcutsWhenKeyboardPresent;
    public static final int action_bar_hides_on_drawer_opens = R.bool.action_bar_hides_on_drawer_opens;
    /**
     * Being an int, a field here cannot stand in an if test; it must go through getBoolean first,
     * and an ID that matches no boolean resource makes that call throw
     * Resources.NotFoundException.
     */
    public static final int bugsnag_enabled = R.bool.bugsnag_enabled;
    public static final int digivive = R.bool.digivive;
    public static final int drm_player_only = R.bool.drm_player_only;
    public static final int in_app_purchase = R.bool.in_app_purchase;
    public static final int native_player_supported = R.bool.native_player_supported;
    public static final int offline_supported = R.bool.offline_supported;
    public static final int parental_enabled = R.bool.parental_enabled;
    public static final int player_analytics = R.bool.player_analytics;
    public static final int push_action_without_dialog = R.bool.push_action_without_dialog;
    public static final int registration_enabled = R.bool.registration_enabled;
    public static final int use_feedback = R.bool.use_feedback;
    public static final int user_rating_enabled = R.bool.user_rating_enabled;
}
