/*
 * Copies each array resource ID from this package's R into a public static final int of the same
 * name, so callers read array IDs through this class and pass them to Resources calls such as
 * getStringArray.
 */
package com.talnemex.baselib;

public final class ArrayResources {
    public static final int custom_action_providers = R.array.custom_action_providers;
    public static final int mpeg4_only_devices = R.array.mpeg4_only_devices;
    /**
     * This field's stem starts with preference while its values twin further down starts with
     * preferences, so a search by one prefix finds only half of the pair.
     */
    public static final int preference_downloaded_quality_entries = R.array.preference_downloaded_quality_entries;
    /**
     * The entries and values fields point at two separate arrays, and code that pairs them by
     * index depends on both resources having the same length.
     */
    public static final int preference_player_entries = R.array.preference_player_entries;
    public static final int preference_player_values = R.array.preference_player_values;
    public static final int preferences_download_network_entries = R.array.preferences_download_network_entries;
    public static final int preferences_download_network_values = R.array.preferences_download_network_values;
    public static final int preferences_downloaded_quality_values = R.array.preferences_downloaded_quality_values;
    public static final int preferences_gender_entries = R.array.preferences_gender_entries;
    public static final int preferences_gender_values = R.array.preferences_gender_values;
    public static final int preferred_protocols = R.array.preferred_protocols;
    public static final int preferred_video_codecs = R.array.preferred_video_codecs;
    public static final int primary_action_providers = R.array.primary_action_providers;
    public static final int subscription_types = R.array.subscription_types;
    public static final int subscription_types_description = R.array.subscription_types_description;
    public static final int switch_language_entries = R.array.switch_language_entries;
    public static final int switch_language_values = R.array.switch_language_values;
}
